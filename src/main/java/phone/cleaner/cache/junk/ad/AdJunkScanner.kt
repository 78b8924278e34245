/*
 * Wraps collectJunks in a cold flow, so nothing is scanned until a collector starts collecting.
 */
package phone.cleaner.cache.junk.ad

import android.app.Application
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object AdJunkScanner {
    fun getJunks(ctx: Application): Flow<AdJunk> = flow { collectJunks(ctx) }
}
