package log

import app.logging.Logger2

// The steps of comparing the disk with the database, logged under the compare tag.

private const val TAG = "compare"

fun log_step(tag: String, msg: String) = Logger2.infoTag(tag, msg)

fun log_failure(tag: String, msg: String) = Logger2.errorTag(tag, msg)

fun log_notice(tag: String) = Logger2.infoTag(tag, "nothing to compare")

fun log_message(msg: String) = Logger2.infoTag(TAG, msg)

fun log_exception(msg: String) = Logger2.errorTag(TAG, msg)

fun loge(tag: String, msg: String) = Logger2.errorTag(tag, msg)

fun loge_normal(tag: String, msg: String) = Logger2.infoTag(tag, msg)

fun loge_format(msg: String) = Logger2.errorTag(TAG, msg)
