package app.delegate

import android.content.res.Resources
import android.text.TextUtils

/**
 * Holds one object ([delegate]) that the members below act on. The app keeps it as a handler
 * field and a subtitle decoder's result type.
 */
class DelegatingAdapter {
    @JvmField
    val delegate: Any?

    constructor(obj: Any?) {
    // Members and supertypes this class also had for ad, analytics, attribution, billing, camera,
    // Crashlytics settings, JSON encoding, Room driver and media track-name internals are reached
    // only inside those libraries and are left out.
        delegate = obj
    }

    constructor(resources: Resources) {
        delegate = resources
    }

    /** Joins the non-empty parts with the list-separator string of the held [Resources]. */
    fun joinNonEmpty(vararg strings: String): String {
        var s = ""
        for (item in strings) {
            if (item.length > 0) {
                s = if (TextUtils.isEmpty(s)) {
                    item
                } else {
                    (delegate as Resources).getString(2131886548, s, item)
                }
            }
        }
        return s
    }
}
