package com.renvalio.beautylib.exception

/**
 * 包含 errorCode 的基础异常类型。
 */
abstract class ProcessException(val errorCode: Int, cause: Throwable) : Exception(cause)
