package gallery.photogallery.pictures.vault.album.activity.edit

/** The collage screen's first-run guide, as its click and player callbacks name it. */
typealias CollageEditorController = GuideViewHelper
