/*
 * Holds a medium's id, file path and creation time as one value.
 */
package app.detect

data class DetectMetadata(

    val mediumId: Long,
    val path: String,
    val createTime: Long
)
