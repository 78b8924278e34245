/*
 * Runs one of 26 small deferred jobs, picked by the integer action code and applied to a target
 * object passed in untyped. Any code from 0 to 25 has its own branch, and any other value falls
 * through to the last branch. Each branch casts target to the one type it expects, so the code and
 * the target must be passed as a matching pair or the cast throws ClassCastException. Most
 * branches are fire-and-forget, but the lifecycle branch also writes shared state in
 * ActivityStateTracker. The private extensions at the end of the file expose the members some
 * branches reach under other names.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.PopupWindow
import androidx.camera.camera2.internal.Camera2ReopenNode
import androidx.media3.exoplayer.source.o_2
import app.AppHolder
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.NetworkUtils
import com.galranor.effectrender.view.RView
import com.muzi.easyrv.layoutmanager.HoverLinearLayoutManager
import com.my.target.g5
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageResultActivity
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CropFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.TipDismissListener
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiController
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailFragment
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity
import gallery.photogallery.pictures.vault.album.ads.v2.splash.SplashAdLogicHelper
import gallery.photogallery.pictures.vault.album.fragment.SelectVideoListFragment
import gallery.photogallery.pictures.vault.album.utils.ActivityStateCallbacks
import gallery.photogallery.pictures.vault.album.utils.ActivityStateTracker
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.EditModelAction
import gallery.photogallery.pictures.vault.album.widget.colorpick.ColorShowView
import gallery.photogallery.pictures.vault.album.widget.colorpick.FadeOutListener
import kotlin.jvm.internal.Ref
import logging.Logger
import prefs.Prefs
import tasks.ShowTask

/**
 * Runs one of several small deferred tasks on [target], chosen by [action].
 */
class ArrangeCommandRunnable(@JvmField val target: Any, @JvmField val action: Int) : Runnable {
    /**
     * Every call does exactly one branch and returns. Nothing is kept between runs except what a
     * branch writes into its target or into a shared tracker.
     */
    override fun run() {
        when (action) {
            0 -> {
                val outer = (target as ArrangeListActivity.DefaultMoveListener).outer
                outer.moveDefault(0, null)
            }
            1 -> {
                EditorCollageResultActivity.runDelayed(target as EditorCollageResultActivity)
            }
            2 -> {
                val helper = target as CutOutHelper
                // The text is only swapped while the AI loading overlay is still showing. If the
                // overlay has already closed, the run does nothing.
                if (helper.aiLoadingShowing) {
                    val loadingView = helper.binding
                    val loadingTitleTxt = loadingView.loadingLayout
                    val msgTv = loadingTitleTxt.messageText
                    msgTv.setText(CompatUtil.getString(2131886175))
                }
            }
            3 -> {
                val fragment = target as CropFragment
                // The tip is shown only while this preference is true. Nothing in this branch
                // clears it.
                if (Prefs.getBoolean("crop_social_new_tag_need_show", false)) {
                    try {
                        val recyclerView = fragment.requireBinding().optionList
                        // getChildAt(2) is the third child the layout manager has attached. It is
                        // null when fewer than three option views are laid out, and then no popup
                        // is created.
                        val animInfo = (recyclerView.layoutManager as HoverLinearLayoutManager).getChildAt(2)
                        if (animInfo != null) {
                            val location = IntArray(2)
                            animInfo.getLocationOnScreen(location)
                            val viewRect = Rect(location[0], location[1], location[0] + animInfo.width, location[1] + animInfo.height)
                            val popupView = LayoutInflater.from(fragment.activity).inflate(2131558509, null)
                            // -2 is WRAP_CONTENT, so the popup takes the size of the inflated tip
                            // layout.
                            val newPopup = PopupWindow(popupView, -2, -2)
                            fragment.tipPopup = newPopup
                            newPopup.isOutsideTouchable = true
                            val popupWindow = fragment.tipPopup
                            popupWindow?.setOnDismissListener(TipDismissListener(fragment, 0))
                            // Centres an 18dp wide target under the option. For example, a 100px
                            // option at density 2 gives offset = (100 - 36) / 2 = 32. The x
                            // position then becomes location[0] - 32 + 14, and the y position
                            // becomes the option's top minus its measured height plus 36.
                            val offset = (animInfo.width - DimensionUtil.dpToPx(18.0f)) / 2
                            val popupWindow1 = fragment.tipPopup
                            popupWindow1?.showAtLocation(animInfo, 0, location[0] - offset + DimensionUtil.dpToPx(7.0f), (viewRect.top - animInfo.getMeasuredHeight()) + DimensionUtil.dpToPx(18.0f))
                            val popupView1 = fragment.tipPopup
                            val contentView = popupView1?.getContentView()
                            val key = CommonHelper.decode("", "")
                            // Swings the content 20px each way and back. With a 1500ms duration
                            // and INFINITE repeats, it keeps swinging until something else cancels
                            // fragment.tipAnimator.
                            val animator = ObjectAnimator.ofFloat(contentView, key, 0.0f, -20.0f, 0.0f, 20.0f, 0.0f)
                            fragment.tipAnimator = animator
                            animator.repeatCount = ValueAnimator.INFINITE
                            fragment.tipAnimator?.setDuration(1500L)
                            fragment.tipAnimator?.start()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            4 -> {
                val controller = target as GraffitiController
                // The hint is hidden first and its alpha is then reset to 1, so it is fully opaque
                // the next time it is made visible.
                controller.getHintView().visibility = View.GONE
                controller.getHintView().alpha = 1.0f
            }
            5 -> {
                val ref = target as Ref.ObjectRef<android.widget.PopupWindow>
                val popup = ref.element as android.widget.PopupWindow
                // Checking isShowing lets this run safely after the popup was already dismissed
                // some other way.
                if (popup.isShowing) {
                    popup.dismiss()
                }
            }
            6 -> {
                MediumListActivity.runDelayed(target as MediumListActivity)
            }
            7 -> {
                MediumPreviewActivity.runDelayed(target as MediumPreviewActivity)
            }
            8 -> {
                SetEmailFragment.runDelayed(target as SetEmailFragment)
            }
            9 -> {
                var color = CommonHelper.decode("", "")
                // Builds a javascript: URL that appends a style tag forcing one text colour on
                // every element with !important. trimIndent strips the shared leading spaces and
                // the blank first and last lines.
                val js = ("\n                            javascript:(function() {\n                                var style = document.createElement('style');\n                                style.type = 'text/css';\n                                style.innerHTML = '* { color: " + color + " !important; }';\n                                document.head.appendChild(style);\n                            })()\n                        ").trimIndent()
                val view = target as WebView
                // No callback is passed, so the script's result is discarded.
                view.evaluateJavascript(js, null as android.webkit.ValueCallback<String>?)
            }
            10 -> {
                val activity = target as StoryPlayerActivity
                activity.onBackPressed()
            }
            11 -> {
                val helper = target as SplashAdLogicHelper
                // The ad is shown only if it has finished loading by the time this runs. Otherwise
                // the run does nothing.
                if (helper.adLoaded) {
                    helper.showAd()
                }
            }
            12 -> {
                val fragment = target as SelectVideoListFragment
                val bindingSelf = fragment.binding
                // The binding can be null once the fragment's view is gone, so the scroll is
                // skipped in that case.
                if (bindingSelf != null) {
                    val scroll = bindingSelf.videoList
                    scroll?.scrollToPosition(0)
                }
            }
            13 -> {
                // Registers the lifecycle callbacks once, then runs the task now or keeps it for later.
                val registered = ActivityStateTracker.callbacksRegistered
                val tag = ActivityStateTracker.TAG
                // The flag is set only after registration succeeds. A failed attempt is logged and
                // will be tried again on the next run.
                if (!registered) {
                    try {
                        val report = AppHolder.getApplication()
                        report.registerActivityLifecycleCallbacks(ActivityStateCallbacks())
                        ActivityStateTracker.callbacksRegistered = true
                    } catch (t: Throwable) {
                        val msg = t.message
                        Logger.info(tag, "register lifecycle failed: $msg")
                    }
                }
                // If showing is not allowed now, the task is stored as the single pending task. A
                // second deferred task replaces the first one.
                val action = ActivityStateTracker.canShowNow()
                val task = target as ShowTask
                if (action) {
                    Logger.debug(tag, CommonHelper.decode("", ""))
                    try {
                        // A failure inside the task is logged and swallowed, so it never reaches
                        // the caller that posted this runnable.
                        task.run()
                    } catch (t: Throwable) {
                        Logger.info(ActivityStateTracker.TAG, "show action failed: " + t.message)
                    }
                } else {
                    Logger.debug(tag, CommonHelper.decode("", ""))
                    ActivityStateTracker.pendingTask = task
                }
            }
            14 -> {
                val viewModel = target as BaseEditModeModel
                // Clears the selection before the SD-card sheet is shown, so the sheet opens over
                // a screen with nothing selected.
                viewModel.clearSelection()
                var lifecycleOwner = viewModel.editState
                var it = EditModelAction(viewModel, 5)
                viewModel.taskRunner.execute(lifecycleOwner, it)
            }
            15 -> {
                val listener = target as NetworkUtils.OnNetworkStatusChangedListener
                listener.onStatusChanged()
            }
            16 -> {
                val player = target as o_2
                player.z()
            }
            17 -> {
                RView.runDelayed(target as RView)
            }
            18 -> {
                val view = target as EditText
                // Asks the system input method service to open the keyboard for this field, using
                // flags 0.
                val imm = view.context.getSystemService("input_method") as InputMethodManager
                imm.showSoftInput(view, 0)
            }
            19 -> {
                val listener = target as o1.b_2
                // Counts the target's m field down by one per run. The action on d runs only when
                // the count reaches exactly 0. A count below 0 means more runs than expected, and
                // it throws with the new value as the message.
                var count = listener.m - 1
                listener.m = count
                if (count <= 0) {
                    if (count < 0) {
                        var message = listener.m.toString()
                        throw IllegalStateException(message)
                    }
                    listener.d.a()
                }
            }
            20 -> {
                val color = target as ColorShowView
                // The fade is skipped while the user is touching the view, so it stays visible
                // during the gesture.
                if (!color.touching) {
                    // Fades from alpha 1 to 0 over 300ms, slowing toward the end. FadeOutListener
                    // receives both the view and the animator when the fade finishes.
                    val animator = ObjectAnimator.ofFloat(color, CommonHelper.decode("", ""), 1.0f, 0.0f)
                    animator.duration = 300
                    animator.interpolator = DecelerateInterpolator()
                    animator.addListener(FadeOutListener(color, animator))
                    animator.start()
                }
            }
            21 -> {
                val viewHandler = target as com.my.target.l_2
                viewHandler.c()
            }
            22 -> {
                val player = target as g5
                // Acts only while the o flag is set, and clears the flag at the end. A second run
                // before the flag is set again does nothing.
                if (player.o) {
                    player.h()
                    val controller = player.d
                    controller.e(false)
                    controller.f()
                    player.o = false
                }
            }
            23 -> {
                val action = Camera2ReopenNode(target)
                // getAndSet(true) returns the old value, so only the first run of this wrapper
                // submits the task to c. Later runs see true and skip.
                if (!action.b.getAndSet(true)) {
                    action.`this$1`.`this$0`.c.execute(androidx.camera.camera2.internal.f_2(action))
                }
            }
            24 -> {
                val player = target as u.q_2.d_2
                player.i.c()
            }
            25 -> {
                SplashActivity.runDelayed(target as SplashActivity)
            }
            else -> {
                // Any action code outside 0 to 25 ends up here, and that target must be of this
                // type.
                val helper = target as xe.b_2.f_2
                helper.b()
            }
        }
    }
}

// Members the cases name that their targets hold under other names.

/** Case 2: the message line of the editor's loading overlay. */
private val android.widget.FrameLayout.messageText: android.widget.TextView
    get() = findViewById(gallery.photogallery.pictures.vault.album.R.id.message_text)

/** Case 4: the graffiti panel's hint. */
private fun GraffitiController.getHintView(): android.view.View = graffitiPanelBinding.hintView

/** Case 14: the selection is dropped (the list and the preview fill in onClearSelection). */
private fun BaseEditModeModel.clearSelection() {
    // Both collections are emptied and the select-all flag is reset before onClearSelection runs,
    // so the callback sees a fully cleared state.
    selectedItems.clear()
    checkedItems.clear()
    isAllSelected = false
    onClearSelection()
}

/** Case 14: the screen that hosts the edit mode. */
private val BaseEditModeModel.editState: android.app.Activity
    get() = activity

/** Case 14: asks for SD-card access, then hands the answer to the action. */
private val BaseEditModeModel.taskRunner: gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper
    get() = gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper()

/**
 * Passes the activity and the listener straight to showSdcardSheet. taskRunner builds a new helper
 * on every access.
 */
private fun gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper.execute(activity: android.app.Activity, listener: app.base.ToggleListener) =
    showSdcardSheet(activity, listener)
