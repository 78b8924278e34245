package com.selvovan.move

/**
 * What one copy or move of a file did: whether it [success]ed, the source and target paths, the
 * byte counts expected and found at the target, whether anything was [written], and why it
 * failed. The second set of names is the one the private-folder mover reads.
 */
class MoveResult(
    @JvmField val success: Boolean,
    @JvmField val src: String,
    @JvmField val dst: String,
    @JvmField val expected: Long,
    @JvmField val actual: Long,
    @JvmField val written: Boolean,
    @JvmField val failReason: FailReason?
) {
    @JvmField
    val targetPath: String = dst

    @JvmField
    val writeOk: Boolean = written

    @JvmField
    val expectedSize: Long = expected

    @JvmField
    val actualSize: Long = actual

    enum class FailReason {
        SRC_INVALID,
        WRITE_FAIL,
        SIZE_MISMATCH,
        EXCEPTION
    }
}
