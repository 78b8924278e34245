package com.ga.editor.basecommon.baseUtil.exception

/** Reported to Crashlytics when an activity fails to build its binding or views. */
class ActivityCreateException(cause: Throwable) : RuntimeException(cause)
