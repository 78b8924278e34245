/*
 * A second dispatcher of the same shape: the type set at construction picks a branch, and each
 * branch casts target and data before updating a screen, fragment or view model. Any type other
 * than 0 to 9 reaches the largest branch, which records a failed unlock attempt on a lock
 * fragment. That branch bumps counters, shows the wrong-input message in red, shows a toast once
 * the throttled failure count reaches four, and schedules the fragment's retry runnable three
 * seconds later.
 */
package com.ga.editor.basecommon.mvpvm

import android.view.View
import androidx.lifecycle.Observer
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.MainHandler
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.coverList.CoverListActivity
import gallery.photogallery.pictures.vault.album.activity.edit.preview.EditPreviewImageFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditSelectFragment
import gallery.photogallery.pictures.vault.album.activity.more.SearchActivity
import gallery.photogallery.pictures.vault.album.activity.select.FunctionSelectionActivity
import gallery.photogallery.pictures.vault.album.activity.setting.SettingsActivity
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.LockViewModel
import app.lock.fragment.BaseLockFragment
import app.logging.Logger2
import app.base.ToastHelper

class ViewUpdateObserver(private val target: Any?, private val type: Int) :
    Observer<Any> {
    override fun onChanged(data: Any) {
        when (type) {
            // Type 0 shows or hides the activity's loading indicator from a Boolean.
            0 -> (target as BaseActivity<*, *, *>?)!!.showLoading(data as Boolean)
            1 -> {
                val pair = data as Pair<Int?, Float>
                val defaultPosition: Int = EditPreviewImageFragment.DEFAULT_POSITION
                // The pair carries a position and an alpha. A null first value makes this cast
                // throw.
                val position: Int = pair.first as Int
                val editPreviewImageFragment = target as EditPreviewImageFragment?
                if (position == editPreviewImageFragment!!.position2) {
                    editPreviewImageFragment.overlayView?.setAlpha(pair.second)
                }


            }
            // Types 2 to 5 delegate to static bridges on the receiver's class and pass the target
            // without a non-null assertion.
            2 -> EditSelectFragment.onCacheKeyEvent(
                target as EditSelectFragment?,
                data as String
            )
            3 -> SearchActivity.updateOtherList(
                target as SearchActivity?,
                data as List<*>
            )
            4 -> FunctionSelectionActivity.onFunctionSelected(
                target as FunctionSelectionActivity?,
                data as String
            )
            5 -> SettingsActivity.onProStatusChangedBridge(
                target as SettingsActivity?,
                data as Boolean
            )
            // Type 10 in ActivityObserver does the same thing: the Boolean's value is not read,
            // and the helper moves on to its next dialog.
            6 -> {
                val z = data as Boolean
                val welcomeDialogKey: String = HomeDialogHelper.welcomeDialogKey

                Logger2.d(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                (target as HomeDialogHelper?)!!.showNextDialog()
            }
            7 -> {
                val str = data as String
                // Type 7 forwards the String to the visibility update, and only while the model is
                // resumed. ActivityObserver's type 11 passes an empty string instead.
                val baseEditModeModel = target as EditModeModel?
                if (baseEditModeModel!!.isResumed) {
                    baseEditModeModel.updateEditModeVisibility(str)
                }
            }

            // Type 8 leaves select mode whatever the payload says.
            8 -> {
                val str = data as String
                val defaultValue: Int = EditModeModel.defaultFlag

                (target as EditModeModel?)!!.exitSelectMode()
            }

            // The cast here is to a non-null type, so a null target throws at the cast itself.
            9 -> CoverListActivity.onBackResult(
                target as CoverListActivity,
                data as String
            )
            else -> {
                val str = data as String
                val defaultValue: Int = BaseLockFragment.DEFAULT_VALUE
                val baseLockFragment = target as BaseLockFragment?
                if (baseLockFragment!!.activity != null) {
                    // retryCount grows on every failure, but lastAttemptTime only moves when a
                    // failure is counted. For example, if the first of three failures 100 ms apart
                    // counts, they give retryCount 3 and lockTimeout 2: the third comes 200 ms
                    // after the last counted one.
                    baseLockFragment.retryCount++

                    // 与上次计数间隔不少于200ms的失败才计入
                    if (System.currentTimeMillis() - baseLockFragment.lastAttemptTime >= 200) {
                        baseLockFragment.lastAttemptTime = System.currentTimeMillis()
                        baseLockFragment.lockTimeout++
                    }

                    baseLockFragment.errorTextView.setText(
                        CompatUtil.getStringForContext(
                            R.string.protect_warong_input,
                            baseLockFragment.context
                        )
                    )
                    baseLockFragment.errorTextView.setTextColor(
                        CompatUtil.getColor2(R.color.protect_wronginput_red)
                    )
                    baseLockFragment.errorTextView.setVisibility(View.VISIBLE)


                    val baseLockViewModel: LockViewModel = baseLockFragment.lockViewModel
                    // The lock view model's lockMode grows on every failure, regardless of the 200
                    // ms throttle.
                    baseLockViewModel.lockMode++


                    if (baseLockFragment.lockTimeout >= 4) {
                        // The check runs on every failure, so once lockTimeout reaches 4 the
                        // max-attempts toast appears again on each later failure, counted or not.
                        val toastText6 =
                            CompatUtil.getStringForContext(
                                R.string.protect_toast_max,
                                baseLockFragment.context
                            )
                        // If showing the toast fails, the error is printed and swallowed, so the
                        // retry runnable below is still scheduled.
                        try {
                            ToastHelper.showInternal(
                                toastText6,
                                R.drawable.bg_selection_clock,
                                R.drawable.common_round_rect_red,
                                ToastHelper.DEFAULTWIDTH,
                                false
                            )
                        } catch (th: Throwable) {
                            th.printStackTrace()
                        }
                    }
                    // Each failure posts retryRunnable again 3000 ms later, and no earlier post is
                    // removed here.
                    MainHandler.getInstance()
                        .postDelayed(baseLockFragment.retryRunnable, 3000)

                }
            }
        }
    }
}
