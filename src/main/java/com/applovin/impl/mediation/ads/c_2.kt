package com.applovin.impl.mediation.ads

import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.activity.uninstall.ProtectionActivity
import prefs.PreferenceStore

/**
 * The app's own flag reader under this name: a boolean preference read under a hidden key, false until set.
 * An instance is one of the app's small callbacks, picked by [type].
 */
class c_2(@JvmField val type: Int) : PrivateUnlockComponent.UnlockCondition, io.reactivex.functions.Consumer<Any?> {
    companion object {
        @JvmStatic
        fun l(s: String, s1: String): Boolean = PreferenceStore.getBoolean(CommonHelper.decodeString(s, s1), false)

        /** The string [resId] that a screen fills into [format]; the hidden pair ([s], [s1]) is the check message. */
        @JvmStatic
        fun j(resId: Int, s: String, s1: String, format: String?): String = CompatUtil.getString(resId)
    }

    // 15: the arrange load's done signal (the loader posts its own lists); 21, 22: the error side of a
    // big-image card or folder-popup load, which is logged.
    override fun accept(t: Any?) {
        (t as? Throwable)?.printStackTrace()
    }

    // 20: the uninstall-protection screen's unlock condition.
    override fun isUnlockEnabled(): Boolean = ProtectionActivity.dispatchAlwaysTrue()
}
