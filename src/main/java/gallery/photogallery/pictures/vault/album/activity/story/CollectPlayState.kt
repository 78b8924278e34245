package gallery.photogallery.pictures.vault.album.activity.story

import kotlinx.coroutines.flow.collect

/**
 * Forwards each full-screen change of the gallery view to the view model as player actions.
 */
suspend fun PlayerViewAndGalleryMediator.collectPlayState(){
    galleryView.run {
        fullScreenState.collect { isFullScreen ->
            if (isFullScreen) {
                viewModel.sendAction(ForcePlayAction(false, false))
                viewModel.sendAction(HideFullMuteAction(false))
            }
            if (!isFullScreen) {
                viewModel.sendAction(ContinueAction(false))
                viewModel.sendAction(FullAction(false))
            }
        }
    }
}
