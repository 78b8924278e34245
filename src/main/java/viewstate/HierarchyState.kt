package viewstate

/** The saved state of one sticker view in a hierarchy snapshot, under the name the add-image panel gives it. */
typealias HierarchyState = app.sticker.overlay.OverlaySavedState
