/*
 * Wraps an Android Context; the Int constructor argument is discarded.
 */
package app.context

import android.content.Context

class ContextHolder(val context: Context, n: Int)
