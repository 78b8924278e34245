/*
 * Runs one of 25 small deferred jobs for the album, ads and media code, picked by the integer
 * action code and applied to an untyped target. Any code from 0 to 23 has its own branch, and any
 * other value falls through to the last branch. Each branch casts target to the one type it
 * expects, so a code paired with the wrong target throws ClassCastException. Some branches work on
 * shared structures under the target's own lock: one swaps out a pending batch, and one reruns and
 * reschedules registered tasks. The reflection helpers at the end of the file give the
 * surface-release branch its read and write access to the spherical view's private fields.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange

import A.H_2
import app.dispatch9.ActionDispatcher2 as HelperAction
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.camera.camera2.internal.o_2
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import com.android.ratelib.RateUsDialog
import com.selvovan.util.PrivateMediaMover as PrivateDirUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photo.component.transfer.ui.dialog.TransferTipsDialog
import com.lanbetec.photoeditor.croprotateperspective.widgets.ScrollRulerView
import com.my.target.d9_2
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageExplainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.ManualCutoutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchHelper
import gallery.photogallery.pictures.vault.album.activity.enhance.EnhanceTipsActivity
import gallery.photogallery.pictures.vault.album.activity.enhance.HandleLoadingActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.setAs.SetAsActivity
import gallery.photogallery.pictures.vault.album.ads.v2.splash.SplashAdLogicHelper
import gallery.photogallery.pictures.vault.album.databinding.DialogPermissionRequireCBinding
import gallery.photogallery.pictures.vault.album.dialog.PermissionRequireDialogPlanC
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper
import gallery.photogallery.pictures.vault.album.utils.DebugUtil
import gallery.photogallery.pictures.vault.album.utils.hide
import gallery.photogallery.pictures.vault.album.utils.show
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashSet
import logging.Logger
import prefs.Prefs
import privatedata.PrivateDataStore
import ads3.E_2
import ads3.S0_2
import ads3.c0_2
import ads3.e1_2
import ads3.u0_2

/**
 * Runs one of several small deferred tasks on [target], chosen by [action].
 */
class ArrangeTaskRunnable(@JvmField val target: Any, @JvmField val action: Int) : Runnable {
    /**
     * Every call does exactly one branch. Only the batch and cache branches take a lock, and they
     * lock on the target object itself.
     */
    override fun run() {
        when (action) {
            0 -> {
                val outer = (target as ArrangeListActivity.DefaultMoveCallback).outer
                outer.moveDefault(1, null)
            }
            1 -> {
                EditorCollageExplainActivity.runDelayed(target as EditorCollageExplainActivity)
            }
            2 -> {
                val helper = target as ManualCutoutHelper
                val activity = helper.activity
                // The panel is touched only while the activity is still alive. If the activity is
                // finishing, the result is dropped.
                if (activity != null && !activity.isFinishing) {
                    val binding = helper.panelBinding
                    val cBinding = binding.mlSelectBottom
                    val progress = cBinding.processLoading
                    CommonHelper.decode("", "")
                    progress.hide()
                    val leftActionImg = cBinding.ivCheck
                    CommonHelper.decode("", "")
                    leftActionImg.show()
                    // The spinner is hidden, the check icon is shown and confirm is enabled
                    // together, so the panel leaves its busy state in a single run.
                    cBinding.ivConfirm.isEnabled = true
                }
            }
            3 -> {
                val helper = target as RetouchHelper
                val root = helper.overlayView
                val viewParent = root.parent
                // The overlay is removed only if it still has a parent. This keeps a second run
                // from failing.
                if (viewParent != null) {
                    (viewParent as ViewGroup).removeView(root)
                }
                val retouchModeController = helper.editorBinding.rootLayout
                val handler = retouchModeController.handler
                val runnable = helper.hideOverlayTask
                // The root layout's handler is null while the view is detached, so the pending
                // hide task is cancelled only when a handler exists.
                handler?.removeCallbacks(runnable)
            }
            4 -> {
                EnhanceTipsActivity.runDelayed(target as EnhanceTipsActivity)
            }
            5 -> {
                HandleLoadingActivity.runDelayed(target as HandleLoadingActivity)
            }
            6 -> {
                val outer = (target as MediumListActivity.EditModeCallback).outer
                val viewModel = MediumListActivity.getEditModel(outer)
                viewModel.updateSelection()
                // The title is replaced only when something is still selected after
                // updateSelection. An empty selection keeps the previous title.
                if (viewModel.selectedItems.isNotEmpty()) {
                    viewModel.setTitle(CompatUtil.getString(2131886385))
                    viewModel.setSubtitle(null)
                }
            }
            7 -> {
                SetAsActivity.runDelayed(target as SetAsActivity)
            }
            8 -> {
                val helper = target as SplashAdLogicHelper
                val task = helper.startTime
                helper.proceed()
            }
            9 -> {
                val popupWindow = target as PopupWindow
                popupWindow.dismiss()
            }
            10 -> {
                // Moves the guide view so that it lines up with the vertical centre of the anchor view.
                val dialog = target as PermissionRequireDialogPlanC
                val guidePattern = (dialog.binding as DialogPermissionRequireCBinding).anchorView
                CommonHelper.decode("", "")
                val left = guidePattern.left
                val top = guidePattern.top
                val width = guidePattern.width
                val height = guidePattern.height
                // Measures the anchor's vertical centre relative to the guide's top. For example,
                // an anchor with top 200 and height 80 has its centre at 240. With the guide's top
                // at 100 that gives 140, and a 24px dimension gives translationY 116.
                val pivotY = (top + height / 2) - (dialog.binding as DialogPermissionRequireCBinding).guideView.top
                val translateXView = (dialog.binding as DialogPermissionRequireCBinding).guideView
                val dimension = CompatUtil.getDimension(2131165395)
                translateXView.setTranslationY((pivotY - dimension).toFloat())
            }
            11 -> {
                val helper = target as HomeDialogHelper
                val activity = helper.activity
                // The dialog is shown only while the helper's activity is alive, so a late post
                // after the screen closes does nothing.
                if (CompatUtil.isActivityAlive(activity)) {
                    val viewModel = helper.getHomeState()
                    // dialogShowing is set before the dialog is shown, so other checks on the home
                    // state see a dialog as up right away.
                    viewModel.dialogShowing = true
                    Logger.debug(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
                    val onButtonClick = HelperAction(helper, 27)
                    val activity1 = helper.activity
                    TransferTipsDialog(activity1, onButtonClick).show()
                    val key = CommonHelper.decode("", "")
                    // The two preferences get opposite values, true and false, immediately after
                    // the dialog is shown.
                    Prefs.putValue(true, key)
                    val key1 = CommonHelper.decode("", "")
                    Prefs.putValue(false, key1)
                }
            }
            12 -> {
                (target as RateUsDialog).show()
            }
            13 -> {
                // The store is loaded in every build. The counting and logging below run only in
                // debug builds.
                PrivateDataStore.load()
                if (DebugUtil.isDebug()) {
                    try {
                        val list = PrivateDirUtil.getPrivateDirs() as ArrayList<File>
                        var size = 0
                        for (dir in list) {
                            val files = dir.listFiles()
                            // listFiles returns null for a path that is not a readable directory.
                            // Those folders are skipped and not counted.
                            if (files != null) {
                                Logger.info("mainData", "privateDir:" + dir.getAbsolutePath() + " , privateDirLength:" + files.size)
                                size += files.size
                            }
                        }
                        Logger.info("mainData", "privateData: privateDBList size:" + PrivateDataStore.getDbCount() + " privateJsonList size:" + PrivateDataStore.jsonCount + " privateFolder:" + PrivateDataStore.folder + " privateDiskList size:" + size)
                    } catch (e: Throwable) {
                    }
                }
            }
            14 -> {
                val view = target as EditText
                val imm = view.context.getSystemService("input_method") as InputMethodManager
                imm.showSoftInput(view, 0)
            }
            15 -> {
                val animator = target as ValueAnimator
                // The isStarted check means extra posts do not restart an animator that is already
                // running.
                if (!animator.isStarted) {
                    animator.start()
                }
            }
            16 -> {
                val view = target as ScrollRulerView
                view.recenter()
            }
            17 -> {
                val view = target as SphericalGLSurfaceView
                val surface = view.h
                if (surface != null) {
                    // Listeners are told the surface is going away only if a surface exists. Each
                    // one receives the same surface before it is released.
                    val it = view.a.iterator()
                    while (it.hasNext()) {
                        it.next().c()
                    }
                }
                // The texture and the surface are released, then both fields are cleared, so a
                // repeated run finds nulls and releases nothing twice.
                val texture = view.g
                texture?.release()
                surface?.release()
                view.g = null
                view.h = null
            }
            18 -> {
                val toolbar = target as Toolbar
                toolbar.showOverflowMenu()
            }
            19 -> {
                val videoView = target as d9_2
                val views = arrayOf<View>(videoView.j)
                val panel = videoView.f
                // The call on f, with 0 and an array holding only j, is made only while f is
                // visible.
                if (panel.visibility == View.VISIBLE) {
                    panel.a(0, views)
                }
            }
            20 -> {
                val sender = target as S0_2
                // Take the pending batch under the lock and send it outside of it.
                val queue = synchronized(sender) {
                    val current = sender.g
                    sender.g = java.util.HashMap()
                    current
                }
                if (sender.f) {
                    val context = sender.e
                    if (context != null) {
                        val measure = sender.d
                        for (entry in queue.entries) {
                            val id = entry.key as u0_2
                            val buffer = entry.value as S0_2.a_2
                            // Empty lists are skipped, so no request is built for an id or counter
                            // with nothing queued.
                            if (buffer.a.isNotEmpty()) {
                                val response = c0_2.a_2(measure, id, buffer.a)
                                c0_2.c(response, context)
                            }
                            for (entry2 in buffer.b.entries) {
                                val counter = entry2.key as E_2
                                val buffer2 = entry2.value as S0_2.b_2
                                if (buffer2.a.isNotEmpty()) {
                                    val response = c0_2.a_2(measure, id, counter, buffer2.a)
                                    c0_2.c(response, context)
                                }
                            }
                        }
                    }
                }
            }
            21 -> {
                val cache = target as e1_2
                synchronized(cache) {
                    // The keys are copied before running them, so a task that adds or removes
                    // entries in b does not disturb this loop.
                    val currentKeys = kotlin.collections.ArrayList(cache.b.keys)
                    for (task in currentKeys) {
                        val runnable = task as Runnable
                        runnable.run()
                    }
                    // The task reposts itself with delay a for as long as any key remains. When b
                    // becomes empty, the repeating stops.
                    if (cache.b.keys.size > 0) {
                        val handler = e1_2.e
                        val delay = cache.a
                        val runnable = cache.c
                        handler.postDelayed(runnable, delay)
                    }
                }
            }
            22 -> {
                val cache = target as H_2.g_2
                cache.clear()
            }
            23 -> {
                val layers = target as LinkedHashSet<o_2>
                val it = layers.iterator() as java.util.Iterator<o_2>
                while (it.hasNext()) {
                    // Each element of the set is passed back to the object returned by its own
                    // b(), in the set's insertion order.
                    val layer = it.next() as o_2
                    layer.b().h(layer)
                }
            }
            else -> {
                val builder = target as ze.c_2
                // Starts the prefetch of the default font manager, reached through the b and e
                // fields of the builder.
                builder.b.e.prefetchDefaultFontManager()
            }
        }
    }
}

// Case 17 is SphericalGLSurfaceView's detach task, written against the view's private fields
// (a = videoSurfaceListeners, g = surfaceTexture, h = surface): these reach them by reflection.
private fun sphericalField(name: String): java.lang.reflect.Field =
    SphericalGLSurfaceView::class.java.getDeclaredField(name).apply { isAccessible = true }

/**
 * Reads and writes the private surface field by name through reflection, each time it is used.
 */
private var SphericalGLSurfaceView.h: android.view.Surface?
    get() = sphericalField("surface").get(this) as android.view.Surface?
    set(value) = sphericalField("surface").set(this, value)

/**
 * Reads and writes the private surfaceTexture field the same way as the surface property.
 */
private var SphericalGLSurfaceView.g: android.graphics.SurfaceTexture?
    get() = sphericalField("surfaceTexture").get(this) as android.graphics.SurfaceTexture?
    set(value) = sphericalField("surfaceTexture").set(this, value)

/**
 * Each listener is paired with the value of h at the moment a is read. For that reason the surface
 * branch reads a before clearing h, since otherwise every call would get null and notify nobody.
 */
@Suppress("UNCHECKED_CAST")
private val SphericalGLSurfaceView.a: List<SurfaceDestroyedCall>
    get() = (sphericalField("videoSurfaceListeners").get(this) as List<SphericalGLSurfaceView.VideoSurfaceListener>)
        .map { SurfaceDestroyedCall(it, h) }

/** Tells one listener that the view's video surface is going away. */
private class SurfaceDestroyedCall(val listener: SphericalGLSurfaceView.VideoSurfaceListener, val surface: android.view.Surface?) {
    /**
     * If the surface is null, nothing is called on the listener.
     */
    fun c() = surface?.let { listener.onVideoSurfaceDestroyed(it) }
}
