package scanutil

/** Made once before the first scan, which sizes its parallelism from the free memory. */
class MemoryInfoHelper {
    companion object {
        @JvmStatic
        var instance: MemoryInfoHelper? = null
    }
}
