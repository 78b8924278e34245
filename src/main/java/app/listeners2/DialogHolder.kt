/*
 * Wraps one RateUsDialog in a field so it can be passed on as a single object.
 */
package app.listeners2

import com.android.ratelib.RateUsDialog

class DialogHolder(@JvmField val dialog: RateUsDialog)
