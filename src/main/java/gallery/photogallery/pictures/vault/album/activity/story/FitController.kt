package gallery.photogallery.pictures.vault.album.activity.story

/** The player view's progress callback: moves the player's progress bar to the story's position (ms). */
class FitController(private val activity: StoryPlayerActivity) : (Float) -> Any? {
    override fun invoke(positionMs: Float): Any? {
        activity.viewBinding.controls.progress.progress = positionMs.toInt()
        return Unit
    }
}
