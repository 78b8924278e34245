package refs

import android.app.Activity

/** A screen held by a dialog that acts on it (opens its settings page). */
open class ActivityRef(@JvmField val activity: Activity)
