package com.zaldadex.upgradelib

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import gallery.photogallery.pictures.vault.album.activity.ActivityHolder

/** One screen's update flow: its result launcher, the chosen update type (1 immediate, 2 flexible) and whether it started. */
class UpgradeSession {
    var started = false
    var updateType = 0
    var launcher: ActivityResultLauncher<IntentSenderRequest>? = null
    var activityHolder: ActivityHolder? = null
}
