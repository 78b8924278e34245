package face.beauty

/** A presigned form upload: where and how to post the file, and the signed fields to send with it. */
data class AwsUploadSign(
    val action: String,
    val method: String,
    val enctype: String,
    val acl: String,
    val key: String,
    val xAmzCredential: String,
    val xAmzAlgorithm: String,
    val xAmzDate: String,
    val policy: String,
    val xAmzSignature: String
)
