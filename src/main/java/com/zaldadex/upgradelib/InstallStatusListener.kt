package com.zaldadex.upgradelib

import app.util5.UpgradeInfo

/** Gets the update state UpgradeManager asked Play for; null when it could not be had. */
fun interface InstallStatusListener {
    fun onInstallStatus(info: UpgradeInfo?)
}
