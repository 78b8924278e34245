package gallery.photogallery.pictures.vault.album.activity.story.manager

object StoryListHolder {
    val items: ArrayList<Any> = ArrayList()
}
