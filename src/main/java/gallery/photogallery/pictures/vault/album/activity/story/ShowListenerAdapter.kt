package gallery.photogallery.pictures.vault.album.activity.story

/** The player view's end callback: the story has played to its end, so the view model ends the play. */
class ShowListenerAdapter(private val activity: StoryPlayerActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        activity.storyViewModel.sendAction(EndPlayAction(true))
        return Unit
    }
}
