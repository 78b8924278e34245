package util

/** What a progress display shows: a title and how far a batch of [total] items has come. */
class ProgressInfo {
    @JvmField var title: String? = null
    @JvmField var total: Int = 0
    @JvmField var current: Int = 0
}
