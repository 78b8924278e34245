/*
 * Builds a startup task marked async that initialises NetworkUtils when its result is created and
 * registers NetworkAvailable from getResultType.
 */
package app.startup2

import android.content.Context
import app.startup3.BaseStartupTask
import base.UnitValue
import com.ga.editor.basecommon.baseUtil.NetworkAvailable
import com.ga.editor.basecommon.baseUtil.NetworkUtils
import coroutines.Continuation2

class NetworkInit : BaseStartupTask<UnitValue>() {

    override fun isAsync(): Boolean = true

    override fun createResult(
        context: Context,
    ): UnitValue {
        NetworkUtils.init()
        return UnitValue
    }

    /**
     * Ignores the continuation and returns UnitValue right away after registering.
     */
    override fun getResultType(continuation: Continuation2<*>?): UnitValue {
        NetworkAvailable.registerSelf()
        return UnitValue
    }
}
