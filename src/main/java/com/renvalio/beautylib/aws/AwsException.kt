/*
 * Sealed error type that splits failed requests from other failures.
 */
package com.renvalio.beautylib.aws

sealed class AwsException(message: String) : Exception(message) {
    class RequestException(msg: String) : AwsException(msg)
    class OtherException(msg: String) : AwsException(msg)
}
