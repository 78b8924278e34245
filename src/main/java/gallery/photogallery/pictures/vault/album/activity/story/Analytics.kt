package gallery.photogallery.pictures.vault.album.activity.story

/** The analytics event logger, as the story screens name it. */
typealias Analytics = analytics.EventTracker
