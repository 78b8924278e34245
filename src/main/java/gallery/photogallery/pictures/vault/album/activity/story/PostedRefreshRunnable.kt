package gallery.photogallery.pictures.vault.album.activity.story

/** Posted after the story list changed: [kind] 0 reports the thumbnails now visible. */
class PostedRefreshRunnable(private val activity: StoryListActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) activity.trackVisibleThumbnails()
    }
}
