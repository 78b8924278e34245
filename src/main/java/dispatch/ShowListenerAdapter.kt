package dispatch

/**
 * The story service handle that the splash and the media index pass to
 * PictureStoryManager.startStoryProcess, which keeps it for the session; the worker itself reads
 * the story tables through app.dispatch.AppUtils.
 */
open class ShowListenerAdapter
