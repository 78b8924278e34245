/*
 * Runs the photo editor's retouch panel. It sets up the beauty library once, keeps the slider
 * state of four options, and turns slider moves into intensities sent to the current GPU image
 * view. Construction reads an optional remote pixel limit, builds the model directory and name
 * from the app signer, and fills BeautyHelper's static settings. It then installs the touch
 * listener and collects the manager's busy flag to show a spinner and an overlay. showUI(true) is
 * ignored until panelReady is true, reset clears every item and hides the panel, and
 * setDefaultBeautyParam starts the first option at 50.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import adapter.ItemAdapter
import app.analytics.AnalyticsLogger
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.renvalio.beautylib.BeautyHelper
import com.renvalio.beautylib.BeautyHelper.Companion.ModeType
import com.renvalio.beautylib.interop.GPUPixel
import androidx.core.view.isVisible
import com.ga.editor.basecommon.baseUtil.AnimatorUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photo.component.retouch.DefaultRetouchGenerator
import com.lanbetec.photo.component.retouch.RetouchConfig
import com.lanbetec.photo.component.retouch.RetouchManager
import com.lanbetec.photo.component.retouch.RetouchOptionType
import com.lanbetec.photo.component.retouch.RetouchStatus
import com.lanbetec.photo.component.retouch.showRetouchImg
import com.lanbetec.photo.component.retouch.api.IRetouchGenerator
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.step.EditType
import app.util4.RemoteConfig
import app.dispatch9.ActionDispatcher3
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeTaskRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorBeautyPanelBinding
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import lib.editor.widget.CustomGradientKt
import startup.ConfigBootstrap
import app.async.AppUtils
import java.util.ServiceLoader
import kotlin.math.max

class RetouchHelper(
    @JvmField
    val activity: EditorActivity,
    @JvmField
    val beautyPanelBinding: EditorBeautyPanelBinding,
    val editorBinding: ActivityEditorBinding,
    val retouchPanel: ConstraintLayout,
    val seekBar: CustomGradientKt,
    val touchImage: ImageView,
    val editState: PhotoEditor,
    val retouchManager: RetouchManager,
) {

    /**
     * One row of the option list. typeIndex is a position in the four parallel companion lists, so
     * it must be 0..3. progress is the slider value 0..100, selected marks the highlighted row,
     * and active means a nonzero intensity is applied.
     */
    class RetouchItem(val typeIndex: Int) {
        var selected = false
        var progress = 0
        var active = false

        companion object {
            /**
             * The order fixes what typeIndex means: index 0 is BEAUTY, which setDefaultBeautyParam
             * relies on when it activates items[0].
             */
            val optionTypes = arrayListOf(
                RetouchOptionType.BEAUTY,
                RetouchOptionType.SKIN,
                RetouchOptionType.SMOOTH,
                RetouchOptionType.TEETH
            )

            /**
             * These lists match optionTypes by position, so an entry added to one must be added to
             * all of them at the same index.
             */
            val iconResIds = arrayListOf(
                2131231301,
                2131232341,
                2131231305,
                2131231306
            )

            val titleResIds = arrayListOf(
                2131886699,
                2131887182,
                2131886700,
                2131887183
            )

            val labels = arrayListOf(
                StringLookup.decodeString("", ""),
                StringLookup.decodeString("", ""),
                StringLookup.decodeString("", ""),
                StringLookup.decodeString("", "")
            )
        }
    }

    /**
     * The item the slider edits. It stays null until selectFirstItem runs, and until then slider
     * changes only refresh the adapter.
     */
    var selectedItem: RetouchItem? = null

    /**
     * Added to rootLayout at MATCH_PARENT size (-1, -1) while the manager reports busy, so it
     * covers the editor.
     */
    val overlayView = View(activity)

    /**
     * setDefaultBeautyParam and selectFirstItem both read items[0], so the list must hold an entry
     * before either runs.
     */
    val items = mutableListOf<RetouchItem>()

    val progressState = MutableStateFlow(-1)

    /**
     * The last scaled value from handleSeekBarProgressChanged, shared by all four options; the
     * launched coroutine reads it when it runs.
     */
    var intensity = 0f

    val adapterLazy = lazy(ActionDispatcher3(this, 27))

    /**
     * Shares this helper's bindings and manager; init starts it through observe().
     */
    @JvmField
    val loadingHelper = RetouchLoadingHelper(
        this,
        activity,
        editorBinding,
        beautyPanelBinding,
        editState,
        retouchManager
    )

    /**
     * Set true by setDefaultBeautyParam and false by reset.
     */
    var active = false
    /**
     * This flag and hasTouched each let their analytics event fire once until reset clears them.
     */
    var uiShownOnce = false
    var hasTouched = false

    /** The touch handling as a coroutine block, which the image's touch listener runs once the screen is resumed. */
    fun touchTask(event: MotionEvent): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { handleTouch(event) }

    // Pressing the image shows it with all retouch intensities at zero
    suspend fun handleTouch(event: MotionEvent) {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Zeroing all four intensities on the GPU view shows the image without retouching
                // while the finger is down. The values in items are not touched, so they survive
                // the press.
                touchImage.alpha = 0.5f
                retouchManager.currentImageView()?.gpuScaleImageView?.setBeautyIntensity(0f)
                retouchManager.currentImageView()?.gpuScaleImageView?.setSkinWhiteIntensity(0f)
                retouchManager.currentImageView()?.gpuScaleImageView?.setSmoothIntensity(0f)
                retouchManager.currentImageView()?.gpuScaleImageView?.setRetouchIntensity(0f)
                // Only the first press after construction or reset is logged.
                if (!hasTouched) {
                    hasTouched = true
                    AnalyticsLogger.logEditRetouch(StringLookup.decodeString("", ""))
                }
            }

            // On release, full opacity returns and the manager's showRetouchImg draws the
            // retouched image again.
            MotionEvent.ACTION_UP -> {
                touchImage.alpha = 1f
                retouchManager.showRetouchImg()
            }
        }
    }


    init {
        activity.applicationContext

        // The default cap stays when the remote value is empty. A non-numeric value makes
        // parseLong throw, which the catch absorbs, so the default is kept.
        var maxPixelSize = 4_000_000L
        try {
            ConfigBootstrap.ensureInit()
            val resolution = RemoteConfig.getString("retouch_resolution", "")
            if (!TextUtils.isEmpty(resolution)) {
                maxPixelSize = java.lang.Long.parseLong(resolution)
            }
        } catch (e: Exception) {
        }

        // With RELEASE, every generator choice below resolves to a new DefaultRetouchGenerator,
        // and the Log.e branch is skipped.
        val modelType = ModeType.RELEASE

        fun initRetouchManager(maxPixelSize: Long, modeType: ModeType) {
            try {
                // Takes the first IRetouchGenerator registered with ServiceLoader. If none is
                // found or the lookup throws, RetouchConfig.generator keeps its current value.
                val generator = ServiceLoader.load(IRetouchGenerator::class.java).firstOrNull()
                if (generator != null) {
                    RetouchConfig.generator = generator
                }
            } catch (e: Exception) {
            }
            // RetouchConfig holds these values across helpers, so they are derived only while
            // modelDir is still empty.
            if (RetouchConfig.modelDir.isEmpty()) {
                //có dùng GPUPixel hay k cũng set key iv cho RetouchConfig
                val pm = if (modeType == ModeType.RELEASE) {
                    DefaultRetouchGenerator()
                } else {
                    RetouchConfig.generator ?: DefaultRetouchGenerator()
                }
                // If the signer is not raw, it is replaced by its MD5 hex (32 characters). The
                // first 16 characters become modelDir and the rest modelName. A string shorter
                // than 16 sets nothing, so this block runs again next time.
                var key = pm.getSigner(activity)
                if (!pm.isRawSigner) key = AppUtils.md5Hex(key)!!
                if (key.length >= 16) {
                    RetouchConfig.modelDir = key.substring(0, 16)
                    RetouchConfig.modelName = key.substring(16)
                }
            }

            // These two values become BeautyHelper.key and BeautyHelper.iv below.
            val i = RetouchConfig.modelDir
            val i2 = RetouchConfig.modelName

            // A non-positive limit falls back to 4194304, and the result is never below 1000000.
            // Examples: remote "500000" gives 1000000, "0" gives 4194304, and no remote value
            // keeps 4000000.
            RetouchConfig.maxCacheBytes = max(
                if (maxPixelSize <= 0) 4194304L else maxPixelSize,
                1000000L
            )
            if (modelType != ModeType.RELEASE)
                Log.e("", "init: set RetouchPixels = " + RetouchConfig.maxCacheBytes)

            val appContext = activity.applicationContext
            val packageName = activity.packageName
            val generator =
                if (modelType == ModeType.RELEASE) DefaultRetouchGenerator() else RetouchConfig.generator
                    ?: DefaultRetouchGenerator()
            val serverUrl = generator.getServerUrl(modelType)
            val retouch =
                if (modelType == ModeType.RELEASE) (DefaultRetouchGenerator()) else RetouchConfig.generator
                    ?: DefaultRetouchGenerator()
            val modeTypeStr = retouch.getModeType(modelType)
            // Every BeautyHelper field is set first, and the native mode call comes last so it
            // reads the modeTypeStr just stored.
            BeautyHelper.appContext = appContext.applicationContext
            BeautyHelper.cipherTransformation = "AES/CBC/PKCS5Padding"
            BeautyHelper.key = i
            BeautyHelper.iv = i2
            BeautyHelper.packageName = packageName
            BeautyHelper.serverUrl = serverUrl
            BeautyHelper.modeTypeStr = modeTypeStr.typeStr
            GPUPixel.nativeSetModeType(BeautyHelper.modeTypeStr)
        }

        initRetouchManager(maxPixelSize, modelType)

        touchImage.setOnTouchListener(
            RetouchTouchListener(this)
        )

        loadingHelper.observe()


        // collectLatest cancels handling of an older value when a new one arrives. true means
        // processing has started; false means it is done.
        runInContinueScope {
            retouchManager.resultFlow
                .collectLatest {

                    if (it) {

                        beautyPanelBinding.bottomPanel.processLoading.setVisible()
                        beautyPanelBinding.bottomPanel.ivCheck.setInvisible()
                        // A View can have only one parent, so it is detached before being added to
                        // rootLayout again.
                        val parent = overlayView.parent
                        if (parent != null) {
                            (parent as ViewGroup).removeView(overlayView)
                        }
                        editorBinding.rootLayout.addView(overlayView, -1, -1)
                        // After 5000 ms, hideOverlayTask runs even if no false value has arrived
                        // yet.
                        editorBinding.rootLayout.postDelayed(hideOverlayTask, 5 * 1_000L)
                    } else {

                        beautyPanelBinding.bottomPanel.processLoading.setGone()
                        beautyPanelBinding.bottomPanel.ivCheck.setVisible()
                        val parent = overlayView.parent
                        if (parent != null) {
                            (parent as ViewGroup).removeView(overlayView)
                        }
                        // Cancels the pending hideOverlayTask once processing reports done.
                        editorBinding.rootLayout.removeCallbacks(hideOverlayTask)
                    }

                }
        }

        // Reserves bottom padding under flipFrame, taken from a dimension resource.
        editorBinding.flipFrame.setPadding(
            0,
            0,
            0,
            CompatUtil.dimenToPx(2131165412)
        )
    }

    /**
     * Posted and cancelled on rootLayout by the result collector in init.
     */
    val hideOverlayTask = ArrangeTaskRunnable(this, 3)

    /**
     * launchWhenCreated suspends the block while the activity is below CREATED. Each call starts
     * its own coroutine, so slider updates are separate jobs.
     */
    fun runInContinueScope(block: suspend () -> Unit) {
        activity.lifecycleScope.launchWhenCreated { block() }
    }


    /**
     * True if at least one option currently has a nonzero intensity.
     */
    fun hasAnyChecked(): Boolean = items?.any { it.active } ?: false


    /**
     * Acts only when the editor is in RETOUCH mode. It redraws when the side frame is hidden or
     * the last retouch result succeeded.
     */
    fun resumeRetouch() {
        if (editState.getCurrentEditType() == EditType.RETOUCH) {
            loadingHelper.animEnabled = true
            if (!loadingHelper.binding.sideFrame.isVisible || loadingHelper.retouchResult?.status == RetouchStatus.SUCCESS) {
                loadingHelper.renderResult()
            }
        }
    }


    /**
     * Hides the panel and clears all item state. showUI(false) is not blocked by panelReady, but
     * panelReady is then cleared, so showUI(true) does nothing until it is set again.
     */
    fun reset() {
        active = false
        AnimatorUtils.currentAnimator?.cancel()
        loadingHelper.timerHelper?.timedOutInBackground = false

        retouchPanel.setVisibleOrGone(false)
        hasTouched = false
        uiShownOnce = false
        // Stops the slider's pending fade and bubble animation and restores full paint alpha. This
        // is done only when a fadeAnimator exists.
        seekBar.apply {
            if (fadeAnimator != null) {
                handler.removeCallbacks(animationRunnable)
                fadeAnimator.cancel()
                bubbleShown = false
                touching = false
                trackPaint.alpha = 255
                thumbPaint.alpha = 255
                invalidate()
            }
        }
        showUI(false)
        panelReady = false
        hasTouched = false
        items.forEach {
            it.selected = false
            it.active = false
            it.progress = 0
        }

    }

    /**
     * Set from outside this file; while false, showUI(true) returns without showing anything.
     */
    @JvmField
    var panelReady = false

    /**
     * Starts with BEAUTY at slider 50. After a 400 ms delay, the GPU view gets mask intensity 1
     * and beauty 0.5, and startX is set to 0.5. The slider bubble is shown, and animationRunnable
     * is posted for 2 s later.
     */
    fun setDefaultBeautyParam() {
        active = true

        runInContinueScope {
            delay(400L)

            retouchManager.currentImageView()?.gpuScaleImageView?.setMaskIntensity(1.0f)
            retouchManager.startX = 0.5f
            retouchManager.currentImageView()?.gpuScaleImageView?.setBeautyIntensity(0.5f)
        }

        seekBar.apply {
            progress = 50
            bubbleShown = true
            invalidate()
            handler.postDelayed(animationRunnable, 2_000L)
        }

        items[0].apply {
            progress = 50
            active = true
        }
    }

    /**
     * Marks only items[0] as selected, refreshes the list, moves the slider to that item's stored
     * progress and shows the panel. Any exception, such as an empty list, is printed and not
     * rethrown.
     */
    fun selectFirstItem() {
        try {
            selectedItem = items.get(0)
            items.forEach { it.selected = false }
            selectedItem!!.selected = true
            selectedItem = selectedItem
            selectedItem!!.selected = true
            (adapterLazy.value as ItemAdapter).notifyDataSetChanged()
            val progress = selectedItem!!.progress
            seekBar.apply {
                setProgress(progress)
            }
            showUI(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showUI(state: Boolean) {
        if (!panelReady && state) return            // chặn bật lần đầu sau khi tắt
        Log.e(StringLookup.decodeString("", ""), "showUI: $state")
        retouchPanel.setVisibleOrGone(state)

        // Any running panel animation is cancelled before the fade-in starts, so two animations
        // never run at once. Hiding takes effect at once through setVisibleOrGone.
        AnimatorUtils.currentAnimator?.cancel()
        if (state) AnimatorUtils.animateIn(retouchPanel)
        seekBar.setVisibleOrGone(state)
        touchImage.setVisibleOrGone((state))

        if (state && !uiShownOnce) {
            uiShownOnce = true
            AnalyticsLogger.logEditRetouch(StringLookup.decodeString("", ""))
        }
    }

    companion object {

        /**
         * i is the slider value 0..100. Each option scales it by its own maximum: BEAUTY 0.7, SKIN
         * and SMOOTH 0.8, TEETH 0.65. For example, i=50 on TEETH gives 0.325. The result is stored
         * in one of the manager's fields (startX, startY, lastX or lastY) and applied to the GPU
         * view. The item becomes active only when i is nonzero, and the adapter is refreshed on
         * every call.
         */
        fun handleSeekBarProgressChanged(helper: RetouchHelper, i: Int) {
            val item = helper.selectedItem
            item?.apply { active = i != 0 }
            item?.typeIndex?.let { index ->
                when (RetouchItem.optionTypes[index]) {
                    RetouchOptionType.BEAUTY -> {
                        helper.intensity = (i / 100f) * 0.7f
                        helper.runInContinueScope {
                            helper.retouchManager.startX = helper.intensity
                            helper.retouchManager.currentImageView()?.gpuScaleImageView
                                ?.setBeautyIntensity(helper.intensity)
                        }
                    }

                    RetouchOptionType.SKIN -> {
                        helper.intensity = (i / 100f) * 0.8f
                        helper.runInContinueScope {
                            helper.retouchManager.startY = helper.intensity
                            helper.retouchManager.currentImageView()?.gpuScaleImageView
                                ?.setSkinWhiteIntensity(helper.intensity)
                        }
                    }

                    RetouchOptionType.SMOOTH -> {
                        helper.intensity = (i / 100f) * 0.8f
                        helper.runInContinueScope {
                            helper.retouchManager.lastX = helper.intensity
                            helper.retouchManager.currentImageView()?.gpuScaleImageView
                                ?.setSmoothIntensity(helper.intensity)
                        }
                    }

                    RetouchOptionType.TEETH -> {
                        helper.intensity = (i / 100f) * 0.65f
                        helper.runInContinueScope {
                            helper.retouchManager.lastY = helper.intensity
                            helper.retouchManager.currentImageView()?.gpuScaleImageView
                                ?.setRetouchIntensity(helper.intensity)
                        }
                    }

                    else -> Unit
                }
            }
            (helper.adapterLazy.value as ItemAdapter).notifyDataSetChanged()
        }
    }
}
