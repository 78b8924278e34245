package verify

/**
 * 核验接口响应实体类
 */
data class HttpVerifyResponse(
    /** 响应码 */
    val code: Int,
    /** 响应描述文本 */
    val message: String
) {
    /** code 是否为 200 */
    val isHttpOk: Boolean get() = code == 200

    /** code 是否为 1010 */
    val isCodeVerified: Boolean get() = code == 1010
}
