package policy

/** Says whether the app-open ad must be skipped on return (e.g. after the system unlock prompt). */
interface UnlockPolicy {
    fun shouldSkipOpenAd(): Boolean
}
