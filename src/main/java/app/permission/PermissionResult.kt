package app.permission

/** A runtime permission's answer: granted, or refused with or without a rationale to show. */
data class PermissionResult(val name: String, val granted: Boolean, val showRationale: Boolean)
