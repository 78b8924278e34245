/*
 * Packs many small UI actions into one Runnable. taskId picks a branch, and that branch casts
 * target to the type it expects, so each id must come with a matching target, or a
 * ClassCastException is thrown. Ids 24 to 26 throw UnsupportedOperationException. The else branch
 * handles 28 and every id not listed, negatives included. Several branches first check that the
 * owning activity is still alive or not finishing, since they may run after that screen has
 * closed.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import app.dispatch3.SwitchingCallback
import com.renvalio.beautylib.interop.GPUPixel
import com.renvalio.beautylib.view.GPUPixelView
import com.selvovan.util.MediaFileUtils
import com.zaldadex.upgradelib.UpgradeManager
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import com.ga.editor.basecommon.language.LanguageUtils
import app.util4.RemoteConfig
import app.dispatch9.TaskRunnable2
import app.download.CacheDownloadTask
import app.ui.callbacks.MultiCallback
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.MoreActivity
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeTaskRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.video.EditorVideoActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.locker.LockerForgetPasswordActivity
import gallery.photogallery.pictures.vault.album.activity.scan.scanData.ScanFileModel
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import gallery.photogallery.pictures.vault.album.activity.video.view.TopOperateView
import gallery.photogallery.pictures.vault.album.ads.v2.splash.SplashAdLogicHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageBinding
import gallery.photogallery.pictures.vault.album.databinding.ActivityMoreNewBinding
import gallery.photogallery.pictures.vault.album.databinding.DialogNumberPickerBinding
import gallery.photogallery.pictures.vault.album.dialog.LockMainMoreDialog
import gallery.photogallery.pictures.vault.album.dialog.NotificationPermissionDialog
import gallery.photogallery.pictures.vault.album.fragment.PreviewImageFragment
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper
import gallery.photogallery.pictures.vault.album.update.RedDotUpdateListener
import gallery.photogallery.pictures.vault.album.update.UpgradeHelper
import gallery.photogallery.pictures.vault.album.viewmodel.MoveCopyModel
import gallery.photogallery.pictures.vault.album.viewmodel.MoveCopyStateHandler
import gallery.photogallery.pictures.vault.album.viewmodel.PopupPositionUpdater
import gallery.photogallery.pictures.vault.album.viewmodel.PreviewDismissListener
import gallery.photogallery.pictures.vault.album.viewmodel.PreviewEditModeModel
import host.ActivityHost
import app.lock.fragment.BaseLockFragment
import logging.Logger
import app.ads.policy.AppPolicyHelper
import storage.PreferenceStore

/** Runnable wrapper with small ids. */
class CollageTask(val target: Any, val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            // Removes the GL preview view from the activity's root layout; both references come
            // from the same viewBinding.
            0 -> { val a = target as EditorCollageActivity; (a.viewBinding as ActivityEditCollageBinding).rootLayout.removeView((a.viewBinding as ActivityEditCollageBinding).glPreview); return }
            1 -> { EditorCollageExplainActivity.showExplain(target as EditorCollageExplainActivity); return }
            // Logs the event and starts the AI cutout with false only while the helper's activity
            // is still alive.
            2 -> { val h = target as CutOutHelper; if (CompatUtil.isActivityAlive(h.activity)) { h.logEvent(CommonHelper.decodeString("", "")); h.startAiCutOut(false) }; return }
            3 -> { (target as EditorVideoActivity).excludeSystemGesture(); return }
            4 -> { MediumListActivity.onBannerHeightRequest(target as MediumListActivity); return }
            // Gives the outer activity's edit-mode model a SwitchingCallback with id 28 bound to
            // this listener.
            5 -> { val l = target as MediumListActivity.EditModeListener; MediumListActivity.getEditModeModel(l.outer).setCallback(SwitchingCallback(l, 28)); return }
            6 -> {
                val a = target as LockerForgetPasswordActivity
                // Showing a dialog on a finishing or destroyed activity fails, so both states are
                // checked; a null dialog is skipped.
                if (!a.isFinishing && !a.isDestroyed) { a.forgetPasswordDialog?.show() }
                return
            }
            7 -> { VideoPlayActivity.changeViewByOrientationCallback(target as VideoPlayActivity); return }
            // Makes the content layout visible again and records that brightness is no longer
            // shown.
            8 -> { val v = target as TopOperateView; v.contentBinding.contentLayout.visibility = View.VISIBLE; v.viewModel.isBrightnessShown = false; return }
            9 -> {
                val h = target as SplashAdLogicHelper
                val delay = h.delay
                h.activity?.hasWindowFocus()
                // The flag is set before the check, so pending work is dismissed only when
                // animation is enabled.
                h.animationFinished = true
                if (h.animationEnabled) { h.dismissPendingTask() }
                return
            }
            10 -> {
                (target as LockMainMoreDialog).dismiss()
                // Dismisses first, then schedules TaskRunnable2 with id 5 on the main handler, to
                // run 200 ms later.
                ThreadUtils.mainHandler.postDelayed(TaskRunnable2(5), 200)
                return
            }
            // Releases the video player and then the audio player held by the dialog's player.
            11 -> { val d = target as NotificationPermissionDialog; d.player.videoPlayer.release(); d.player.audioPlayer.release(); return }
            12 -> { SystemUtil.focusEditText((target as DialogNumberPickerBinding).inputEdit); return }
            // false switches to the first page without a smooth scroll.
            13 -> { (target as ViewPager2).setCurrentItem(0, false); return }
            14 -> { PreviewImageFragment.notifySaveCancelled(target as PreviewImageFragment); return }
            15 -> {
                val f = (target as PreviewImageFragment.RotateCallback).outer
                // Stops if the fragment's activity is gone, and rotates by 90 only while the view
                // binding is still set.
                if (!CompatUtil.isActivityAlive(f.activity)) return
                if (f.viewBinding != null) { f.rotateImageBy(90) }
                return
            }
            16 -> {
                val h = target as HomeDialogHelper
                if (!h.activity.isFinishing && !h.activity.isDestroyed) {
                    // Clears the new-version flag before deciding whether to listen for upgrades
                    // again.
                    UpgradeHelper.hasNewVersion = false
                    val v = MyApp.isForeground
                    val s = RemoteConfig.getString("is_enable_setting_update", "1")
                    Logger.log("cloud config,is_enable_setting_update==>" + s)
                    // An empty remote value counts as "1": "" or "1" adds a RedDotUpdateListener,
                    // while "0" adds none.
                    if ((if (TextUtils.isEmpty(s)) "1" else s) == "1") {
                        UpgradeManager.addUpgradeListener(RedDotUpdateListener())
                    }
                }
                return
            }
            17 -> {
                val m = target as MoveCopyModel
                // activityRef may be null or hold null, in which case a is null when passed to
                // observe.
                val a = m.activityRef?.get() as ActivityHost?
                m.utilHelper.observe(a, MoveCopyStateHandler(m))
                return
            }
            18 -> {
                val m = target as PreviewEditModeModel
                // Continues only if the model is enabled, has an activity, is visible and that
                // activity is alive.
                if (!m.enabled) return
                val a = m.activity
                if (a == null || !m.visible) return
                if (!CompatUtil.isActivityAlive(a)) return
                if (!MultiCallback.getBooleanFlag("", "", false)
                    || MultiCallback.getBooleanFlag("", "", false)
                ) {
                    return
                }
                try {
                    // Allows at most one hint popup per model: an existing morePopup or a missing
                    // bottom binding ends this run, skipping the delayed post below as well.
                    if (m.morePopup != null) return
                    val binding = m.bottomBinding ?: return
                    val itemView = binding.option8
                    val iconView = binding.imageView2

                    // Anchors on the icon's screen position; the popup is then shown at that x and
                    // one item height above y.
                    val loc = IntArray(2)
                    iconView.getLocationOnScreen(loc)
                    var x = loc[0]
                    val y = loc[1]
                    val h = itemView.height
                    val w = itemView.width
                    val desWidth = CompatUtil.dimenToPx(2131165426)
                    val desHalfWidth = CompatUtil.dimenToPx(2131165454)
                    val marginBottom = CompatUtil.dimenToPx(2131165382)

                    val contentView = LayoutInflater.from(a).inflate(2131558511, null)
                    val tv = contentView.findViewById<TextView>(R.id.tv)
                    tv.text = String.format(
                        CompatUtil.getString2(2131887054),
                        CompatUtil.getString2(2131887150)
                    )

                    // With an item width of 200 px and a desWidth of 30 px, paddingOffset is 70 px
                    // of right padding in left-to-right layouts. In RTL that padding is dropped,
                    // and x moves right by half the icon width minus desHalfWidth.
                    val paddingOffset = w / 2 - desWidth
                    val rtlOffset = iconView.width / 2 - desHalfWidth
                    if (LanguageUtils.isRtl(a)) {
                        contentView.setPadding(0, marginBottom, 0, marginBottom)
                        x += rtlOffset
                    } else {
                        contentView.setPadding(0, marginBottom, paddingOffset, marginBottom)
                    }

                    // -2 is WRAP_CONTENT for both sizes; storing the popup on the model is what
                    // the morePopup guard above checks.
                    val popup = PopupWindow(contentView, -2, -2)
                    m.morePopup = popup
                    popup.isOutsideTouchable = true
                    popup.setOnDismissListener(PreviewDismissListener(m))
                    popup.showAtLocation(contentView, 0, x, y - h)

                    // The property value swings through 0, -20, 0, 20, 0 every 1500 ms and repeats
                    // forever; the animator is kept on the model.
                    val anim = ObjectAnimator.ofFloat(
                        popup.contentView, CommonHelper.decodeString("", ""), 0f, -20f, 0f, 20f, 0f
                    )
                    anim.repeatCount = ValueAnimator.INFINITE
                    m.animator = anim
                    anim.setDuration(1500)
                    anim.start()
                } catch (e: Exception) {
                    GLog.e(e)
                }
                // Reached when the try block finishes or throws; the returns inside it skip this
                // post.
                MainHandler.get().postDelayed(PopupPositionUpdater(m, 0), 2000)
                return
            }
            // Skips start when the animator is already started, so a repeated run does not restart
            // it.
            19 -> { val a = target as ValueAnimator; if (!a.isStarted) { a.start() }; return }
            20 -> { val t = target as Toolbar; t.collapseActionView(); return }
            // INVISIBLE hides the error text but keeps its space, so the layout does not shift.
            21 -> { (target as BaseLockFragment).errorTextView.visibility = View.INVISIBLE; return }
            22 -> { GPUPixel.nativeResetMVPMatrix(); (target as GPUPixelView).requestRender(); return }
            // The callback runs with true at most once, because the field is set to null right
            // after the call.
            23 -> { val h = target as com.my.target.b_2; val callback = h.b; if (callback != null) { callback.onBitmapLoaded(true); h.b = null }; return }
            // 24: ad SDK internals, reached only inside that SDK.
            24 -> throw UnsupportedOperationException("CollageTask task $taskId")
            // 25, 26: CameraX internals, reached only inside that library.
            25, 26 -> throw UnsupportedOperationException("CollageTask task $taskId")
            27 -> {
                val t = target as CacheDownloadTask
                // Calls the listener, if one is set, with a RuntimeException carrying a fixed
                // message.
                t.listener?.onError(RuntimeException("download file failed"))
                return
            }
            else -> { // 28
                val s = target as ScanFileModel
                // Does nothing when scanCallback is null. Otherwise it marks the scan complete,
                // sets progress to 100 and shows the size read from preferences, formatted as a
                // file size.
                s.scanCallback?.let {
                    val a = it.activity
                    MoreActivity.markHadComplete(a)
                    MoreActivity.setProgressData(a, 100)
                    MoreActivity.applyLoadVisible(a)
                    val binding = a.viewBinding as ActivityMoreNewBinding
                    (binding.typeFaceTextView9).text = MediaFileUtils.formatFileSize(PreferenceStore.getLong(
                        CommonHelper.decodeString("", "")
                    ) as Long)
                }
                return
            }
        }
    }
}
