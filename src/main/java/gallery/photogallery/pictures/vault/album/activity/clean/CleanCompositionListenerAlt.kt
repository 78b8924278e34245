package gallery.photogallery.pictures.vault.album.activity.clean

class CleanCompositionListenerAlt(val activity: JunkCleanActivity) : U2.p_2<U2.e_2> {

    override fun onResult(result: U2.e_2) {
        JunkCleanActivity.launcher
        activity.binding.animationView.setComposition(result)
        activity.binding.animationView.playAnimation()
    }
}
