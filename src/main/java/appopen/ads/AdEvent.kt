package appopen.ads

/** [isFirstAd]: the event answers the first request of the screen waiting for it. */
sealed class AdEvent(val isFirstAd: Boolean = true) {
    class AdLoadedEvent : AdEvent()
    class AdFailedEvent : AdEvent()
    class AdClickedEvent : AdEvent()
}
