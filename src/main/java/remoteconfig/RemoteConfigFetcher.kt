package remoteconfig

/** The fetch state of remote config. Nothing is fetched here: never fetched, no fetch made. */
class RemoteConfigFetcher private constructor() {

    class FetchState(@JvmField val lastFetchTime: Long, @JvmField val fetchCount: Int)

    fun state(): FetchState = FetchState(-1L, 0)

    companion object {
        private val INSTANCE = RemoteConfigFetcher()

        @JvmStatic
        fun getInstance(): RemoteConfigFetcher = INSTANCE
    }
}
