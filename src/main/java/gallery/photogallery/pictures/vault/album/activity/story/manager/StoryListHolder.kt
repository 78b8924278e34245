package gallery.photogallery.pictures.vault.album.activity.story.manager

object StoryListHolder {
    @JvmField
    val items: ArrayList<Any> = ArrayList()

    /** The holder itself, as its Java callers reach it. */
    @JvmField
    val instance: StoryListHolder = this
}
