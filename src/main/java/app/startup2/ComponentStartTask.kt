/*
 * Wraps a StartableComponent as a startup task that reports priority 5 and starts the component
 * when its result is created.
 */
package app.startup2

import android.content.Context
import app.startup3.BaseStartupTask
import base.UnitValue
import ke.StartableComponent

class ComponentStartTask(
    val component: StartableComponent
) : BaseStartupTask<UnitValue>() {

    override fun getPriority(): Int {
        return 5
    }

    override fun createResult(context: Context): UnitValue {
        // Starts the component again on each call, and the result carries no data.
        component.start()
        return UnitValue
    }
}
