/*
 * Handles a tap on the junk scan screen's clean button by ignoring taps that come too quickly and
 * logging a deep-clean analytics event for each selected junk group whose path matches one of five
 * category strings. If the private-data lock is not already set, it sets the lock, launches
 * startClean in the activity's lifecycle scope and marks progress as CLEANING. The shared LongRef
 * holds the time of the last accepted tap, so every call must get the same ref for the tap filter
 * to work.
 */
package gallery.photogallery.pictures.vault.album.activity.clean

import androidx.lifecycle.lifecycleScope
import com.ga.editor.basecommon.baseUtil.CompatUtil
import app.analytics.AnalyticsLogger
import app.editor.support.PrivateDataUtil
import base.UnitValue
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import phone.cleaner.cache.junk.clean.ProgressState
import jallavan.cleaner.framework.widget.WaterRippleButton

class CleanButtonClickHandler(private val lastClickTime: Ref.LongRef, private val activity: JunkScanActivity) : Function1<Any?, Any> {
  override fun invoke(p: Any?) : Any {
          val view = p as WaterRippleButton
          activity.run {
            // ignore repeated taps within 100 ms
            if (System.currentTimeMillis() - lastClickTime.element < 100L) {
              // This leaves only the run block, so invoke still returns UnitValue.
              return@run;
            }
            lastClickTime.element = System.currentTimeMillis()

        viewModel.storage.allGroups().forEach {

          // A group counts only when both its state and size are set; for example, state 1 with
          // size 0 is skipped.
          if (it.selectedState != 0 && it.selectedSize > 0) {

          // Paths are compared with localized strings read at tap time, and a group matching none
          // of them logs nothing.
          when (it.path) {
           CompatUtil.getString2(R.string.useless_apk) -> {
             AnalyticsLogger.logDeepClean(CommonHelper.decodeString("", ""))
           }
           CompatUtil.getString2(R.string.useless_thumbnail) -> {
             AnalyticsLogger.logDeepClean(CommonHelper.decodeString("", ""))
           }
           CompatUtil.getString2(R.string.useless_tem) -> {
             AnalyticsLogger.logDeepClean(CommonHelper.decodeString("", ""))
           }
           CompatUtil.getString2(R.string.FragmentJunkSetting_cache_tit) -> {
             AnalyticsLogger.logDeepClean(CommonHelper.decodeString("", ""))
           }
           CompatUtil.getString2(R.string.useless_folder) -> {
             AnalyticsLogger.logDeepClean(CommonHelper.decodeString("", ""))
           }
          }
}
        }

        // The lock flag keeps a second tap from starting another clean, and nothing in this
        // handler clears it.
        if (!PrivateDataUtil.isPrivateLocked) {
                PrivateDataUtil.isPrivateLocked = true
                lifecycleScope.launch {
                    startClean(activity)
                }
                CommonHelper.decodeString("", "")
              progressState = ProgressState.CLEANING
            }

          val tag = source
           if (tag != CommonHelper.decodeString("", "")) {
              tag == CommonHelper.decodeString("", "")
           }

          }
          UnitValue
        }
}
