package gallery.photogallery.pictures.vault.album.ads.v2.base

open class EmptyAdListener : AdListener2 {
    final override fun onAdLoaded() {}

    final override fun onAdShown() {}

    override fun onAdCompleted(isSuccess: Boolean) {}

    override fun onAdClicked() {}

    final override fun onAdClose() {}
}
