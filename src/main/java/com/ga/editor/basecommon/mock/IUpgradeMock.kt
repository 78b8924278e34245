/*
 * Mock switches that say whether upgrade handling and its settings entry are shown.
 */
package com.ga.editor.basecommon.mock

import com.ga.editor.basecommon.IMock

interface IUpgradeMock : IMock{
    /**
     * UPGRADE manager open status
     */
    fun isUpgradeOpen(): Boolean

    fun isSettingUpgradeVisible(): Boolean
}
