package gallery.photogallery.pictures.vault.album.activity.edit

/** The editor's panel animator, under the name the add-image panel takes it by. */
typealias PanelTransition = EditorPanelAnimator
