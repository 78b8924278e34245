/*
 * Holds the Context that a scan works with.
 */
package phone.cleaner.cache.junk.residual

import android.content.Context

class ScanContext(val context: Context)
