package device

/** Made once before the first junk scan. */
class AppUtils(val kind: Int) {
    companion object {
        @JvmStatic
        var instance: AppUtils? = null
    }
}
