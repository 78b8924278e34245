package com.lib.flutter.encrypt

/**
 * An error a platform-channel handler reports back to the Dart side as (code, message, details).
 */
class FlutterError(
    val code: String,
    override val message: String? = null,
    val details: Any? = null
) : Throwable()
