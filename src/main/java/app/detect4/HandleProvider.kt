/*
 * Declares one getter that returns an e_2 value.
 */
package app.detect4

import com.google.android.tools.e_2

interface HandleProvider {
    fun getHandle(): e_2
}
