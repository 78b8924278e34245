package com.renvalio.beautylib.exception

/**
 * Beautify 库的异常封装。
 */
class BeautifyException(errorCode: Int, cause: Throwable) : ProcessException(errorCode, cause)
