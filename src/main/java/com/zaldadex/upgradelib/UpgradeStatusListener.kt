package com.zaldadex.upgradelib

import com.google.android.play.core.install.InstallState

/** Told by UpgradeInstallListener of each install state change of a running update. */
interface UpgradeStatusListener {
    fun onUpgradeStatusChanged(state: InstallState)

    fun onUpgradeStarted()

    fun onDownloadCompleted()

    fun onUpgradeFailed()

    fun onInstalled() {
    }
}
