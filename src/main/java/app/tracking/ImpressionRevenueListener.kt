package app.tracking

/**
 * What the SD-card sheet's confirm action works with: the helper that showed the sheet, the activity
 * that asks for access and the caller's listener (SdcardPermissionHelper sets it, DispatchingClickListener reads it).
 */
class ImpressionRevenueListener(
    @JvmField val helper: Any,
    @JvmField val id: Int,
    @JvmField val activity: Any,
    @JvmField val listener: Any?,
)
