// Stand-in for AndroidVideoCache's size-limited disk usage (see stubs/videoproxy): the cache's byte limit.
package diskusage

class SizeLimitedUsage(val maxBytes: Long)
