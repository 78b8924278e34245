package dispatch

/** The story service handle that the splash and the media index pass to PictureStoryManager.startStoryProcess. */
typealias ShowListenerAdapter = app.dispatch.ShowListenerAdapter
