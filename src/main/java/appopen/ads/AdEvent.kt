package appopen.ads

sealed class AdEvent {
    class AdLoadedEvent : AdEvent()
    class AdFailedEvent : AdEvent()
    class AdClickedEvent : AdEvent()
}
