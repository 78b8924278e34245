/*
 * Shows one still or animated image as a page of the media preview screen. loadImage reads the
 * EXIF orientation and file extension on an io thread, and showImage then picks a path. GIFs go
 * through Glide into the subsampling zoomable view. Other images get a downscaled bitmap in
 * previewImage, with the zoomable view laid over it and hiding that bitmap once ready. Rotation
 * gestures add to mCurrentRotationDegrees, which saveImageIfRotate writes back to the file on a
 * worker thread when the page pauses; the save listener is then told the outcome on the UI thread.
 * onInitViews must run first: it sets mWasInit, which gates the visibility and configuration
 * callbacks.
 */
package gallery.photogallery.pictures.vault.album.fragment

import app.analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.opengl.GLES10
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Pair
import android.view.View
import android.widget.ImageView
import app.dispatch.AppUtils as DateUtils
import app.dispatch.MultiHandler
import app.editor.support.PrivateDataUtil
import state.AppState
import app.base.BaseApplication
import app.base.ToastHelper
import callback.OnImageSaveListener
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.MediaFileUtils
import com.lib.subscaleview.SubsamplingScaleImageView
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.ga.editor.basecommon.baseUtil.StringUtil
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.lanbetec.photoeditor.util.Utils
import app.async.AppUtils
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity
import gallery.photogallery.pictures.vault.album.databinding.FragmentPreviewImageBinding
import gallery.photogallery.pictures.vault.album.presenter.MediumPreviewPresenter
import gallery.photogallery.pictures.vault.album.utils.ImageUtils
import gallery.photogallery.pictures.vault.album.viewmodel.MediumPreviewViewModel
import text.StringConcat
import io.reactivex.internal.operators.observable.ObservableObserveOn
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import logging.Logger
import prefs.PreferenceStore
import app.dispatch5.StorageUtils
import app.image2.ScaledBitmapLoader
import app.image2.SubsamplingImageTarget

/**
 * Page fragment for one image. mImageBean, mFragmentListener, isReallyVisible and isSlideShowing
 * are inherited from BasePreviewFragment rather than declared here.
 */
@ViewModelBinding(MediumPreviewViewModel::class)
class PreviewImageFragment : BasePreviewFragment<MediumPreviewPresenter, MediumPreviewViewModel, FragmentPreviewImageBinding>(),
    View.OnClickListener {
    /**
     * Read from the arguments only when the page becomes visible, so the value 18 checked in
     * onInitViews is whatever setUserVisibleHint has stored by then.
     */
    private var fromActivity = 0
    /**
     * Set by the first load failure so its toast and placeholder appear once.
     * clearPreviewLoadFailMarks and onImageBeanUpdated clear it, and setUserVisibleHint repeats
     * the toast when a failed page is shown again.
     */
    private var isFail = false
    /**
     * Told the outcome of one rotation save. The notify methods drop it after calling it, so each
     * save reports to it at most once.
     */
    private var mOnImageSaveListener: OnImageSaveListener? = null
    /**
     * Bit flags read from the arguments and tested in sendPhotoShow to choose which analytics
     * events fire.
     */
    private var comFrom = 0
    /**
     * Real display size in pixels from measureScreen. It stays 0 until measured, and it is the
     * override size for the Glide requests.
     */
    private var mScreenWidth = 0
    private var mScreenHeight = 0
    /**
     * Starts at -1 until the loadImage result arrives. It then holds an ExifInterface orientation
     * constant, or ORIENTATION_UNDEFINED when reading failed.
     */
    private var mImageOrientation = -1
    /**
     * Mirrors the last setMenuVisibility flag. It gates the delayed zoomable-view add and raises
     * Glide priority to IMMEDIATE.
     */
    private var mIsFragmentVisible = false
    /**
     * User rotation not yet written to the file. Kotlin's % keeps the sign, so it can go negative
     * (-90 + -180 = -270), and readers normalise it before use.
     */
    private var mCurrentRotationDegrees = 0
    /**
     * Main-looper handler for the 100 ms delayed add. It is cleared whenever the zoomable view is
     * hidden or the view is destroyed, so a stale add cannot run.
     */
    private val mLoadZoomableViewHandler = Handler(Looper.getMainLooper())
    /**
     * True once addZoomableView has configured the view. It stops addZoomableViewIfVisible from
     * configuring it twice, and hideZoomableView resets it.
     */
    private var mIsSubsamplingVisible = false
    /**
     * Set at the end of onInitViews. Before that, setMenuVisibility and onConfigurationChanged do
     * nothing, because the binding and image are not ready.
     */
    private var mWasInit = false
    private var mMimeType: String = ""
    /**
     * Baseline scale that onScaleChanged compares against. It is taken at onReady, or at finger
     * lift with a floor of 1.0.
     */
    private var lastImageScale = 0f
    /**
     * True once a shrinking pinch happens with a finger down. It blocks entering full screen until
     * the finger lifts.
     */
    private var hasScalingDown = false
    private var hasFingerDown = false
    private var isFragmentVisible = false
    /**
     * When true, the next saveImageIfRotate consumes the flag and reports done without writing,
     * even if rotation is pending.
     */
    private var isHadRotate = false

    override fun onPause() {
        super.onPause()
        // Leaving the foreground is the point where a pending rotation is written to the file.
        saveImageIfRotate()
    }

    fun setHadRotate(hadRotate: Boolean) {
        isHadRotate = hadRotate
    }

    override fun onStop() {
        super.onStop()
        // Stops an animated drawable while the page is off screen; onStart restarts it.
        toggleGifPlayback(false)
    }

    /**
     * Fragment visibility hook. Once initialised, an image of any type other than 4 with a known
     * path schedules its zoomable view when it becomes visible.
     */
    override fun setMenuVisibility(isVisibleToUser: Boolean) {
        super.setMenuVisibility(isVisibleToUser)
        mIsFragmentVisible = isVisibleToUser
        if (mImageBean != null
                && mImageBean!!.imageBean != null
                && mImageBean!!.imageBean!!.path != null
        ) {
            if (mWasInit) {
                if (mImageBean!!.imageBean!!.type != 4) {
                    photoFragmentVisibilityChanged(mIsFragmentVisible)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Before onInitViews there is nothing to rebuild, and viewBinding may not exist yet.
        if (!mWasInit) return
        if (mImageBean == null
            || mImageBean!!.imageBean!!.type != 4
        ) {
            // Drops the tiles built for the old size and reloads. loadImage's result is posted
            // back to the main thread, so the measureScreen call right after still runs before
            // showImage reads the new mScreenWidth and mScreenHeight.
            hideZoomableView()
            loadImage()

            measureScreen()
        }
    }

    /**
     * Schedules the zoomable view once the page becomes visible.
     */
    private fun photoFragmentVisibilityChanged(
        isVisibleToUser: Boolean
    ) {
        // Only becoming visible acts. Hiding leaves an already added zoomable view in place.
        if (isVisibleToUser) {
            scheduleZoomableView()
        }
    }

    override fun finishWithAnimation() {
        // Without a MediumPreviewActivity the page cannot animate out, so nothing happens.
        val activity = activity as MediumPreviewActivity? ?: return
        // For flips, transpose and transverse, finishBitmap already bakes the EXIF transform into
        // the bitmap. The EXIF part is therefore removed from the view rotation: TRANSVERSE (270)
        // with view rotation 270 hands the activity 0.
        val rotateOrientation = when (mImageOrientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL, ExifInterface.ORIENTATION_FLIP_VERTICAL, ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_TRANSVERSE -> true
            else -> false
        }
        var rotation = viewBinding!!.scaleImageView.currentImageRotation
        if (rotateOrientation) {
            rotation -= degreesForRotation(mImageOrientation)
        }

        activity.finishWithAnimation(
            finishBitmap,
            viewBinding!!.scaleImageView.bitmapVisibleFrame,
            mImageBean,
            rotation,
            false,
            false
        )
    }

    /**
     * The view's current bitmap with the EXIF transform applied for the exit animation. Undefined,
     * normal and the three plain rotations come back unchanged. Every other value, including the
     * initial -1, goes through Utils.applyExifRotation. Returns null if the view holds no bitmap.
     */
    private val finishBitmap: Bitmap?
        get() {
            var image = viewBinding!!.scaleImageView.currentBitmap ?: return null
            when (mImageOrientation) {
                ExifInterface.ORIENTATION_TRANSPOSE -> image =
                    Utils.applyExifRotation(ExifInterface.ORIENTATION_TRANSPOSE, image)

                ExifInterface.ORIENTATION_TRANSVERSE -> image =
                    Utils.applyExifRotation(ExifInterface.ORIENTATION_TRANSVERSE, image)

                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> image =
                    Utils.applyExifRotation(ExifInterface.ORIENTATION_FLIP_HORIZONTAL, image)

                ExifInterface.ORIENTATION_FLIP_VERTICAL -> image =
                    Utils.applyExifRotation(ExifInterface.ORIENTATION_FLIP_VERTICAL, image)
                else -> if (!isNormalOrientation(mImageOrientation)) {
                    image = Utils.applyExifRotation(mImageOrientation, image)
                }
            }
            return image
        }

    // Maps an EXIF orientation to its rotation in degrees
    private fun degreesForRotation(value: Int): Int {
        return when (value) {
            // Transpose and transverse count their rotation part here. Flip-horizontal and
            // flip-vertical fall to 0, so finishWithAnimation subtracts nothing for them.
            ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSPOSE -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE -> 270
            else -> 0
        }
    }

    private fun getLimitSize(context: Context): Int {
        // Memory cap handed to ScaledBitmapLoader. Tier 1 gets 2880, tier 2 gets 3200, and any
        // other tier value gets 2160.
        return when (MobileUtils.getDeviceTier(context)) {
            1 -> 2880
            2 -> 3200
            else -> 2160
        }
    }

    /**
     * Configures the subsampling view: decoder factory, tiling, zoom limits, rotation and event
     * listener. It then starts decoding for non-GIFs. A GIF gets no decode here, because loadGif
     * fills the view through SubsamplingImageTarget. Returns early with no bean, and leaves
     * mIsSubsamplingVisible false then.
     */
    @SuppressLint("CheckResult")
    private fun addZoomableView() {
        if (mImageBean == null
            || mImageBean!!.imageBean == null
        ) return
        val exifRotation = degreesForRotation(mImageOrientation)
        mIsSubsamplingVisible = true
        val context = viewBinding!!.scaleImageView.context
        val dpi = getMinTileDpi(context)
        val memoryCap = getLimitSize(context)

        val imageBean = mImageBean
        // The factory builds a fresh loader per decoder request. It reads mImageBean and
        // mImageOrientation when it runs, not when it is created, so a later bean change is picked
        // up.
        val decoderFactory = com.davemorrissey.labs.subscaleview.decoder.DecoderFactory {
            ScaledBitmapLoader(
                exifRotation, mImageOrientation, memoryCap,
                ObjectKey(
                    StringUtil.appendFileTime(
                        getFilePathToShow(mImageBean)
                    )
                )
            )
        }

        // Combines the EXIF rotation with the pending user rotation, kept within 0..359. For
        // example, EXIF 90 with user -180 gives -90 % 360 = -90, which becomes 270.
        val totalRotation = (exifRotation + mCurrentRotationDegrees) % 360
        val rotation = if (totalRotation < 0) totalRotation + 360 else totalRotation

        viewBinding!!.scaleImageView.run {
            setMaxTileSize(4096)

            setMinimumTileDpi(dpi)
            background = ColorDrawable(Color.TRANSPARENT)
            this.setBitmapDecoderFactory(decoderFactory)
            maxScale = 2f

            this.setMaxLimitScale(10f)
            visibility = View.VISIBLE

            // Uses the cached mMimeType, or derives it from the shown path if it is still empty.
            val mimeType = parseMimeType(imageBean)
            val isImage = !TextUtils.isEmpty(mimeType) && (mimeType == "png" || mimeType == "jpg")
            val isGif = isGIFType(mimeType)
            // GIFs cannot be turned by finger, so their rotation stays at what setImageDegree
            // applied.
            this.setFingerRotationEnabled(!isGif)
            this.setOneToOneZoomEnabled(false)
            this.setImageDegree(rotation)
            this.setImageOrientation(mImageOrientation)
            this.setQuickScaleEnabled(true)
            if (!isGif) {
                // Below Android P, the size check runs on an io thread before loading, and the
                // load resumes on the main thread. From P on, the view decodes the path straight
                // away.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    // Checks off the main thread whether the image exceeds the GL texture limit
                    val observeOn: io.reactivex.Observable<String> = io.reactivex.Observable.just(
                        getFilePathToShow(imageBean)
                    ).observeOn(io.reactivex.schedulers.Schedulers.io())
                    // Subscribed without a local error handler, so if isOversized throws, the
                    // error goes to RxJava's missing-handler path and loadZoomableImage never
                    // runs.
                    io.reactivex.internal.operators.observable.ObservableMap<String, Boolean>(observeOn) { path: String ->
                        isOversized(path)
                    }
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({ oversized: Boolean ->
                            loadZoomableImage(isImage, oversized)
                        }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION)
                } else {
                    // Resolves to the view's loadImage through the run receiver, not the
                    // fragment's no-argument loadImage.
                    loadImage(getFilePathToShow(imageBean), false)
                }
            }
            setHandleOutDraggingMaxLimiter(true)
            setOnImageEventListener2(object : SubsamplingScaleImageView.ImageEventListener {
                // For a file in external storage on Android 10 or lower with no SD tree grant, the
                // turn is not counted. The activity's SD dialog is shown instead, and its callback
                // rebuilds the view. Otherwise i is added modulo 360: 270 + 180 gives 90.
                override fun onRotationChanged(
                    i: Int
                ) {
                    val isSdPath = MediaFileUtils.isInExternalStorage(mImageBean!!.imageBean!!.path)
                            && VersionUtils.isAtMostAndroid10() && !FileUtil.hasSdTreeUri()
                    // The fragment may be detached by the time the view reports, so a dead or
                    // foreign activity ends the callback.
                    if (!CompatUtil.isActivityAlive(activity)) {
                        return
                    }
                    if (activity !is MediumPreviewActivity) {
                        return
                    }
                    if (isSdPath) {
                        (activity as MediumPreviewActivity).showSdDialog {
                            hideZoomableView()
                            addZoomableView()
                        }
                    } else {
                        mCurrentRotationDegrees = (mCurrentRotationDegrees + i) % 360
                    }
                }

                override fun onSingleDragging(
                    offsetY: Float, isCanDismiss: Boolean
                ) {
                    handleSingleDragging(offsetY, isCanDismiss)
                }

                override fun onFingerDownChanged(
                    hasFingerDownState: Boolean
                ) {
                    // On lift, the pinch state resets. The baseline becomes the current scale with
                    // a floor of 1.0, so a view left at 0.8 compares later pinches against 1.0.
                    hasFingerDown = hasFingerDownState
                    if (!hasFingerDownState) {
                        hasScalingDown = false
                        lastImageScale = viewBinding!!.scaleImageView.currentScale.coerceAtLeast(1.0f)
                        CommonHelper.decodeString("", "")
                        CommonHelper.decodeString("", "")
                    }
                }

                override fun onScaleChanged(
                    newPoint: PointF?, newScale: Float, oldScale: Float
                ) {
                    // Without a listener there is no full-screen state to drive.
                    if (mFragmentListener == null) return

                    // With baseline 1.0, a pinch to 1.3 enters full screen unless a shrink already
                    // set hasScalingDown. A finger-held step from 0.7 to 0.9, below the baseline,
                    // sets hasScalingDown. A no-finger report with an unchanged scale resets the
                    // baseline and leaves full screen.
                    if (hasFingerDown || newScale != oldScale) {
                        if (newScale > lastImageScale) {
                            if (!hasScalingDown) {
                                mFragmentListener?.updateFullScreenState(true)
                            }
                        } else if (newScale < lastImageScale && newScale > oldScale) {
                            if (hasFingerDown) {
                                hasScalingDown = true
                            }
                        }
                    } else {
                        lastImageScale = oldScale
                        mFragmentListener?.updateFullScreenState(false)
                    }
                }

                override fun onLoadError(
                    e: Exception?
                ) {
                    // Late errors after detach, or with no bean, are dropped rather than marked.
                    if (!CompatUtil.isActivityAlive(activity)) return
                    if (mImageBean == null || mImageBean!!.imageBean == null) return
                    markPreviewLoadFailed(
                        CommonHelper.decodeString("", ""), getFilePathToShow(mImageBean), e
                    )
                }

                override fun onReady() {
                    if (CompatUtil.isActivityAlive(activity) && viewBinding != null) {
                        // The sharp tiles now cover the downscaled previewImage, which is hidden
                        // so it does not show through.
                        viewBinding!!.previewImage.visibility = View.GONE
                    }
                    // A successful decode lifts any earlier failure mark for this path, so its
                    // next failure can toast again.
                    clearPreviewLoadFailMarks(getFilePathToShow(mImageBean))
                    goneAnimateView(getFilePathToShow(mImageBean))
                    // Seeds the baseline for onScaleChanged with the fit scale the view chose.
                    lastImageScale = viewBinding!!.scaleImageView.currentScale
                }
            })
        }
    }

    /**
     * Removes the path from the three shared BaseGlideUtil maps that markPreviewLoadFailed fills,
     * and resets isFail. An empty or null path returns first and leaves isFail as it was.
     */
    private fun clearPreviewLoadFailMarks(filePathToShow: String?) {
        if (TextUtils.isEmpty(filePathToShow)) {
            return
        }
        BaseGlideUtil.gifLoadFailures.remove(filePathToShow)
        BaseGlideUtil.gifLoadFailuresCopy.remove(filePathToShow)
        BaseGlideUtil.failedGifLoads.remove(filePathToShow)
        isFail = false
    }

    private fun isGIFType(mimeType: String): Boolean {
        // Suffix match on the extension. A hit sends showImage to loadGif and turns off finger
        // rotation in addZoomableView.
        return mimeType.endsWith(CommonHelper.decodeString("", "")) || mimeType.endsWith(
            CommonHelper.decodeString("", "")
        )
    }


    private fun initClick() {
        // previewImage has no listener set here, though onClick also accepts its id.
        viewBinding!!.scaleImageView.setOnClickListener(this)
    }

    /**
     * Hides the zoomable view and cancels any pending delayed add, so the handler cannot bring the
     * view back right after this.
     */
    private fun hideZoomableView() {
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
        mIsSubsamplingVisible = false

        // Frees the view's decoded tiles and bitmap. Callers that need it again call
        // addZoomableView or loadImage.
        viewBinding!!.scaleImageView.recycle()
        mLoadZoomableViewHandler.removeCallbacksAndMessages(null)
    }

    private fun isNormalOrientation(value: Int): Boolean {
        // Values the subsampling view can show by rotation alone. finishBitmap passes anything
        // else to applyExifRotation.
        return value == ExifInterface.ORIENTATION_UNDEFINED || value == ExifInterface.ORIENTATION_NORMAL || value == ExifInterface.ORIENTATION_ROTATE_180 || value == ExifInterface.ORIENTATION_ROTATE_90 || value == ExifInterface.ORIENTATION_ROTATE_270
    }

    /*
     * 处理单指拖动
     */
    private fun handleSingleDragging(
        offsetY: Float, isCanDismiss: Boolean
    ) {
        // During a slideshow, a drag only stops the show and does not move the page toward
        // dismissal. The !! cast throws if the fragment is detached.
        if ((activity as MediumPreviewActivity?)!!.isSlideShowActive()) {
            (activity as MediumPreviewActivity?)!!.stopSlideShow()
            return
        }
        // The background fades with the drag. Offset 150 against limiter 300 gives alpha 0.5, and
        // a negative offset gives more than 1.
        val limiterValue = viewBinding!!.scaleImageView.singleDraggingMaxLimiter
        (activity as MediumPreviewActivity?)!!.changeAlphaByDraggingImage(
            1 - (offsetY / limiterValue),
            mImageBean
        )
        // Passing the limiter when dismissal is allowed closes the page. Otherwise full opacity is
        // restored.
        if (isCanDismiss && offsetY > limiterValue) {
            finishWithAnimation()
        } else if (isCanDismiss) {
            (activity as MediumPreviewActivity?)!!.changeAlphaByDraggingImage(
                1.0f,
                mImageBean
            )
        }
    }

    override fun onResume() {
        super.onResume()
        isFragmentVisible = true
        // Re-applied on each resume in case the activity set its flag while this page was paused.
        setRotateOpen()
    }

    private fun setRotateOpen() {
        val activity = activity as MediumPreviewActivity? ?: return
        // Only ever turns rotation off; nothing here turns it back on.
        if (activity.isThirdException) {
            viewBinding!!.scaleImageView.setRotationEnabled(false)
        }
    }

    private fun checkScreenDimensions() {
        // Either side still 0 means the screen was never measured, so the Glide override would be
        // 0.
        if (mScreenWidth == 0 || mScreenHeight == 0) {
            measureScreen()
        }
    }

    private fun addZoomableViewIfVisible() {
        // Runs 100 ms after scheduling, so visibility is checked again: the page may have been
        // swiped away meanwhile.
        if (mIsFragmentVisible && !mIsSubsamplingVisible) {
            addZoomableView()
        }
    }

    private fun notifySaveSuccess() {
        // Copied to a local so the listener can be called and then dropped, leaving later
        // notifications nothing to call.
        val mOnImageSaveListener = this.mOnImageSaveListener
        if (mOnImageSaveListener != null) {
            mOnImageSaveListener.onSaveSuccess()
            this.mOnImageSaveListener = null
        }
    }

    /**
     * Despite its name, it reports onSaveCancelled, then drops the listener.
     */
    private fun notifySaveDone() {
        val mOnImageSaveListener = this.mOnImageSaveListener
        if (mOnImageSaveListener != null) {
            mOnImageSaveListener.onSaveCancelled()
            this.mOnImageSaveListener = null
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onInitViews(bundle: Bundle?) {
        // Order matters. Listeners come first, then the screen size the Glide overrides need, then
        // the load. mWasInit is set last so visibility callbacks act only after this.
        initClick()
        // Returning true consumes the touch only when it closed an open edit menu. Otherwise the
        // zoomable view handles it normally.
        viewBinding!!.scaleImageView.setOnTouchListener { _, _ ->
            dismissEditMenuOnTouch()
        }
        checkScreenDimensions()
        loadImage()
        mWasInit = true
        // For this caller value, finger rotation is turned off after the view is set up.
        if (fromActivity == 18) {
            viewBinding?.scaleImageView?.setFingerRotationEnabled(false)
        }
    }

    // Closes an open edit-mode menu and consumes the touch that closed it
    private fun dismissEditMenuOnTouch(): Boolean {
        // Any throw, such as a failed cast when the activity is not MediumPreviewActivity, is
        // printed and the touch is not consumed.
        try {
            if ((activity as MediumPreviewActivity).mEditModeModel != null
                && (activity as MediumPreviewActivity).mEditModeModel!!.menuVisible
            ) {
                val editModeModel = (activity as MediumPreviewActivity).mEditModeModel!!
                val editMenuDialog = editModeModel.moreMenu
                if (editMenuDialog != null) {
                    editMenuDialog.dismiss()
                    editModeModel.menuVisible = false
                }
                // Consumes the touch whenever the menu was flagged visible, even if moreMenu was
                // null and the flag stayed set.
                return true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    private fun notifySaveCancelled() {
        val mOnImageSaveListener = this.mOnImageSaveListener
        if (mOnImageSaveListener != null) {
            mOnImageSaveListener.onSaveCancelled()
        }
        // Unlike notifySaveDone, this clears the field even when it was already null.
        this.mOnImageSaveListener = null
    }

    override fun onDestroyView() {
        // Any throw from recycling is swallowed so super.onDestroyView still runs.
        try {
            viewBinding!!.scaleImageView.recycle()
        } catch (e: Throwable) {
        }
        // A delayed add must not reach a destroyed view.
        mLoadZoomableViewHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.lanbetec.commoncvi.R.id.previewImage, R.id.scaleImageView -> {
                // Both image views pass taps to the page listener; other ids are ignored.
                mFragmentListener?.fragmentClicked()
            }
            else -> {}
        }
    }

    override fun onStart() {
        super.onStart()
        toggleGifPlayback(true)
    }

    private fun toggleGifPlayback(shouldPlay: Boolean) {
        val view = viewBinding ?: return
        // Drawables that are not Animatable, such as still bitmaps, are left alone by
        // applyAnimationControl.
        val drawable = view.scaleImageView.directDrawable
        applyAnimationControl(drawable, shouldPlay)
    }

    private fun applyAnimationControl(drawable: Drawable?, shouldStart: Boolean) {
        if (drawable !is android.graphics.drawable.Animatable) return
        if (shouldStart) {
            drawable.start()
        } else {
            drawable.stop()
        }
    }

    override fun onImageBeanUpdated() {
        // A new bean needs its extension derived again and starts without a failure state.
        mMimeType = ""
        isFail = false
    }

    fun isRotated(): Boolean {
        // True while any rotation is still unsaved, including negative values such as -90.
        return mCurrentRotationDegrees != 0
    }

    /**
     * Runs on the worker thread started by saveImageIfRotate, so listener calls are posted to the
     * UI thread. Rotation is normalised first: -90 becomes 270.
     */
    fun runSaveRotatedImage() {
        val activity = activity
        val imagePath = getFilePathToShow(mImageBean)
        var saveSucceeded = false
        if (!TextUtils.isEmpty(imagePath) && activity != null) {
            val rotation = if (mCurrentRotationDegrees < 0) mCurrentRotationDegrees + 360 else mCurrentRotationDegrees
            // A writable file gets a first attempt whose exceptions are ignored. If that fails, or
            // the file is not writable, rotateViaTempFile is tried once more.
            if (File(imagePath).canWrite()) {
                try {
                    saveSucceeded = rotateViaTempFile(activity, imagePath, rotation)
                } catch (ignored: Exception) {
                }
            }
            if (!saveSucceeded) {
                saveSucceeded = rotateViaTempFile(activity, imagePath, rotation)
            }
        }
        if (saveSucceeded) {
            // After a successful write, the pending rotation is zeroed so onPause does not rotate
            // the file again. The bean's modified time, day and size are then refreshed, with a
            // non-positive size stored as 0.
            mCurrentRotationDegrees = 0
            try {
                val savedFile = File(mImageBean!!.imageBean!!.path)
                val modified = savedFile.lastModified()
                mImageBean!!.imageBean!!.lastModified = modified
                mImageBean!!.imageBean!!.lastModifiedDay = DateUtils.formatDateEnglish(modified, "")
                val size = MediaFileUtils.getFileSize(BaseApplication.getInstance(), savedFile.path)
                mImageBean!!.imageBean!!.size = if (size <= 0L) 0L else size
                val bean = mImageBean
                if (bean != null) {
                    val path = bean.imageBean!!.path
                    val medium = bean.imageBean!!
                    // Keeps the database row in step with the rewritten file, so lists show the
                    // new time and size.
                    AppDatabase.Holder.instance.mediumDao()
                        .updateModifiedInfo(medium.lastModified, medium.lastModifiedDay, medium.size, path)
                }
                // Event-bus notice of the change, plus the path when StoryUtils.state is 1.
                LiveEventBus.getDefault().with(CommonHelper.decodeString("", ""))
                    .post(CommonHelper.decodeString("", ""))

                if (StoryUtils.state == 1) {
                    LiveEventBus.getDefault().with(CommonHelper.decodeString("", ""))
                        .post(mImageBean!!.imageBean!!.path)
                }
                val currentActivity = this.activity
                // A dead activity means no listener call at all, and the listener keeps its
                // reference.
                if (!CompatUtil.isActivityAlive(currentActivity)) return
                currentActivity!!.runOnUiThread { notifySaveSuccess() }
            } catch (e: Throwable) {
                val currentActivity = this.activity
                if (!CompatUtil.isActivityAlive(currentActivity)) return
                if (mOnImageSaveListener != null && CompatUtil.isActivityAlive(currentActivity)) {
                    currentActivity!!.runOnUiThread { notifySaveDone() }
                }
            }
        } else {
            val currentActivity = this.activity
            if (!CompatUtil.isActivityAlive(currentActivity)) return
            if (mOnImageSaveListener != null) {
                currentActivity!!.runOnUiThread { notifySaveCancelled() }
            }
        }
    }

    /**
     * Writes the rotated image through a temp file in the recycle-bin directory, named ".tmp_"
     * plus the current millis plus the display name. An output stream that fails to open returns
     * false. Saving uses the temp and original paths, and the original is then media-scanned.
     */
    private fun rotateViaTempFile(
        activity: Activity, imagePath: String?, rotation: Int
    ): Boolean {
        val tempPath = StringConcat.concat(
            StorageUtils.getRecycleBinPath(activity), "/.tmp_", "" + System.currentTimeMillis(),
            MediaFileUtils.getDisplayName(imagePath)
        )
        var out: FileOutputStream? = null
        try {
            out = MediaFileUtils.openOutputStream3(activity, tempPath)
            if (out == null) return false
            // Full-size decode with no sampling, so a very large image can raise OutOfMemoryError,
            // which is swallowed and returns false. An undecodable file gives null, and src.width
            // then throws a NullPointerException that the Exception catch turns into false.
            val src = BitmapFactory.decodeFile(imagePath, BitmapFactory.Options())
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            // The filter flag smooths the pixels when the rotation is not a multiple of 90. A
            // 4000x3000 source turned 90 comes out 3000x4000.
            val rotated = Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
            MediaFileUtils.saveBitmap(rotated, tempPath, imagePath)
            MediaFileUtils.scanFile(activity as androidx.fragment.app.FragmentActivity, imagePath!!)
            out.flush()
            out.close()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e2: OutOfMemoryError) {
        } finally {
            if (out != null) {
                try {
                    out.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return false
    }

    override fun onBackPressed(): Boolean {
        // Back is never consumed here, leaving it to the activity.
        return false
    }

    // Oversized images are loaded through Glide, others are decoded by the view itself
    private fun loadZoomableImage(isImage: Boolean, oversized: Boolean) {
        if (oversized) {
            val requestBuilder = com.bumptech.glide.Glide.with(BaseApplication.getInstance()).`as`(Drawable::class.java)
                .override(mScreenWidth, mScreenHeight)
                .signature(
                    ObjectKey(
                        StringUtil.appendFileTimeIfZero(mImageBean!!.imageBean!!.lastModified,
                            getFilePathToShow(mImageBean))
                    )
                ).skipMemoryCache(false)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
                    ): Boolean {
                        if (CompatUtil.isActivityAlive(activity) && viewBinding != null) {
                            viewBinding!!.previewImage.visibility = View.GONE
                        }
                        clearPreviewLoadFailMarks(getFilePathToShow(mImageBean))
                        goneAnimateView(getFilePathToShow(mImageBean))
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                    ): Boolean {
                        if (!CompatUtil.isActivityAlive(activity)) return false
                        if (mImageBean == null || mImageBean!!.imageBean == null) return false
                        markPreviewLoadFailed(
                            CommonHelper.decodeString("", ""),
                            getFilePathToShow(mImageBean),
                            e
                        )
                        return false
                    }
                })
                .load(getFilePathToShow(mImageBean))
            requestBuilder.into(
                SubsamplingImageTarget(viewBinding!!.scaleImageView)
            )
        } else {
            // The view decodes the path itself through the ScaledBitmapLoader factory set in
            // addZoomableView.
            viewBinding!!.scaleImageView.loadImage(
                getFilePathToShow(mImageBean), false
            )
        }
    }

    /**
     * Schedules loading the zoomable view after 100 ms
     */
    private fun scheduleZoomableView() {
        if (mImageBean == null || mImageBean!!.imageBean == null) {
            return
        }
        // Replaces any pending add, so quick visibility flips leave only one scheduled.
        mLoadZoomableViewHandler.removeCallbacksAndMessages(null)
        mLoadZoomableViewHandler.postDelayed({
            addZoomableViewIfVisible()
        }, 100)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Shared visibility flag read by the failure toasts and by fragmentOnResume.
        isReallyVisible = isVisibleToUser
        // A page that failed earlier repeats its error toast, once, when the user returns to it.
        if (isReallyVisible && isFail) {
            ToastHelper.showOnce(
                R.drawable.img_red_alert,
                R.drawable.shape_red_bg,
                CompatUtil.getString2(R.string.open_error)
            )
            mFragmentListener?.hideEditView()
        }
        if (isReallyVisible) {
            // Each argument is read with !!, so a fragment created without arguments throws here
            // once shown.
            isComeFromPrivate =
                arguments!!.getBoolean(CommonHelper.decodeString("", ""), false)
            isComeFromEditor = arguments!!.getBoolean(CommonHelper.decodeString("", ""), false)
            comFrom = arguments!!.getInt(CommonHelper.decodeString("", ""), 0)
            fromActivity = arguments!!.getInt(CommonHelper.decodeString("", ""), 0)
            // isUpdating is shared state. While it is false, this call only sets it, so counting
            // and logging start from the next visible page.
            if (PrivateDataUtil.isUpdating) {
                setLookFileNum()
                if (!isSlideShowing()) sendPhotoShow()
            }
            if (!PrivateDataUtil.isUpdating) {
                PrivateDataUtil.isUpdating = true
            }
        }
    }

    fun fragmentOnResume() {
        // Logs a view only when not in a slideshow, MyApp.isForeground is false, counting is
        // enabled and the page is visible.
        if (isSlideShowing) return
        if (!isResumedEnterForeground() && PrivateDataUtil.isUpdating && isReallyVisible) {
            sendPhotoShow()
        }
    }

    private fun isResumedEnterForeground(): Boolean {
        return MyApp.isForeground
    }

    /*
     * 根据ComeFrom来判断图片展示来源统计
     */
    private fun sendPhotoShow() {
        if (isSlideShowing()) {
            return
        }
        if (System.currentTimeMillis() - PrivateDataUtil.lastUpdateTime < 200) return
        PrivateDataUtil.lastUpdateTime = System.currentTimeMillis()
        // The first block needs a nonzero comFrom with none of the tested flags set.
        if (!AppUtils.isZero(comFrom) && !AppUtils.hasFlagBit2(comFrom) && !AppUtils.hasFlagBit9(
                comFrom
            ) && !AppUtils.hasFlagBit6OrModeOne(
                comFrom
            ) && !AppUtils.isFlag4096(comFrom)
        ) {
            if (isComeFromPrivate) {
                AnalyticsLogger.logLockerPhoto(CommonHelper.decodeString("", ""))
            } else {
                AnalyticsLogger.logPhoto(CommonHelper.decodeString("", ""))
                AnalyticsLogger.logPhoto(CommonHelper.decodeString("", ""))
            }
        }
        // Independent of the first block. Private pages log the locker event, flag-bit-2,
        // flag-bit-9 and editor pages log nothing, and the rest log a photo event.
        if (isComeFromPrivate) {
            AnalyticsLogger.logLockerPhoto(CommonHelper.decodeString("", ""))
        } else if (AppUtils.hasFlagBit2(comFrom) || AppUtils.hasFlagBit9(comFrom)) {
        } else if (isComeFromEditor) {
        } else {
            AnalyticsLogger.logPhoto(CommonHelper.decodeString("", ""))
        }
    }

    /*
     * 存储已看的本地照片数
     */
    private fun setLookFileNum() {
        if (!PrivateDataUtil.recentDataList.contains(getFilePathToShow(mImageBean))) {
            PrivateDataUtil.privateMediaTotal++
            PreferenceStore.saveInt(
                PrivateDataUtil.privateMediaTotal,
                CommonHelper.decodeString("", "")
            )
        }
        AppState.previewCount++
        PreferenceStore.saveInt(
            AppState.previewCount,
            CommonHelper.decodeString("", "")
        )
        // With no subscription or trial, no rate dialog shown yet and previewCount at 5 or more,
        // the value 4 is saved. This happens on the fifth counted view and on every one after it.
        if (AppState.isSubscribed != 1 && AppState.isTrialActive != 1 && AppState.previewCount >= 5
            && AppState.rateDialogShown < 1
        ) {
            PreferenceStore.saveInt(
                4,
                CommonHelper.decodeString("", "")
            )
        }
    }

    /**
     * A missing file, or a rotation flagged as already handled, reports done at once. A pending
     * rotation starts a worker thread. Zero rotation returns without notifying and keeps the
     * listener.
     */
    fun saveImageIfRotate() {
        if (mImageBean != null) {
            val imageBean = mImageBean!!.imageBean
            if (imageBean != null && imageBean.path != null) {
                val saveFile = File(mImageBean!!.imageBean!!.path)
                if (!saveFile.exists()) {
                    notifySaveDone()
                    return
                }
                if (isHadRotate) {
                    isHadRotate = false
                    notifySaveDone()
                    return
                }
                if (mCurrentRotationDegrees != 0) {
                    Thread { runSaveRotatedImage() }.start()
                }
                return
            }
        }
        notifySaveDone()
    }

    /**
     * With the zoomable view shown, rotation goes through the view, and its onRotationChanged adds
     * to the pending degrees. Otherwise the angle is added here (90 then 90 gives 180) and
     * loadBitmap redraws with a Rotate transform.
     */
    fun rotateImageBy(angleInDegrees: Int) {
        if (mImageBean == null || mImageBean!!.imageBean == null || mImageBean!!.imageBean!!.path == null) {
            return
        }
        val saveFile = File(mImageBean!!.imageBean!!.path)
        if (!saveFile.exists()) {
            return
        }
        viewBinding!!.scaleImageView.setTwentyDegrees(20.0)
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
        if (mIsSubsamplingVisible) {
            viewBinding!!.scaleImageView.rotateBy(angleInDegrees)
        } else {
            // Cancels a pending add so it cannot configure the view with the old rotation.
            mLoadZoomableViewHandler.removeCallbacksAndMessages(null)
            mCurrentRotationDegrees = (mCurrentRotationDegrees + angleInDegrees) % 360
            mIsSubsamplingVisible = false
            // loadBitmap calls addZoomableView, which sets mIsSubsamplingVisible back to true with
            // the new total rotation.
            loadBitmap()
        }
    }

    /*
     * Shows an error placeholder image
     */
    private fun setErrorPlaceholderImage(context: Context?) {
        // Returns when the context is null, as it is for a detached fragment, since the views need
        // one.
        if (context == null) {
            return
        }
        val rootLayout = viewBinding!!.rootView
        addErrorBackground(rootLayout)
        val errorImage: ImageView = addErrorImageView(rootLayout)
        val sizeDp = 89
        // An 89 dp square fitted with error_file_bg as the request's error image.
        val sizePx = DimensionUtil.dpToPx(sizeDp.toFloat())
        val requestBuilder = com.bumptech.glide.Glide.with(context)
            .`as`(Drawable::class.java)
        requestBuilder
            .error(requestBuilder.load(R.drawable.error_file_bg))
            .fitCenter()
            .override(sizePx, sizePx)
            .into(errorImage)
        // Taps on the placeholder go to onClick.
        errorImage.setOnClickListener(this)
    }

    /**
     * Shows a quick preview and a downscaled RGB_565 bitmap in previewImage, sized to the screen,
     * with the zoomable view stacked above. Its onReady hides previewImage once sharp tiles exist.
     * Any throw is swallowed, so a failed call leaves whatever was drawn.
     */
    @SuppressLint("CheckResult")
    private fun loadBitmap() {
        try {
            if (mImageBean == null || mImageBean!!.imageBean == null) {
                return
            }
            var bean_path: String
            viewBinding!!.previewImage.visibility = View.VISIBLE
            if (!CompatUtil.isActivityAlive(activity)) return
            // Checked again after the activity check, because the bean is shared with other
            // callbacks on this thread.
            if (mImageBean == null || mImageBean!!.imageBean == null) {
                return
            }
            bean_path = getFilePathToShow(mImageBean)
            // The visible page loads ahead of neighbouring pages.
            val priority =
                if (mIsFragmentVisible) Priority.IMMEDIATE else Priority.NORMAL
            addZoomableView()
            val options = RequestOptions().format(DecodeFormat.PREFER_RGB_565)
                .signature(
                    ObjectKey(
                        StringUtil.appendFileTimeIfZero(mImageBean!!.imageBean!!.lastModified,
                            getFilePathToShow(mImageBean))
                    )
                )
                .priority(priority)
                .override(mScreenWidth, mScreenHeight)
                .fitCenter()
            // A rotated result must not be read from or written to the disk cache under the same
            // signature as the unrotated file.
            if (mCurrentRotationDegrees != 0) {
                options.transform(com.bumptech.glide.load.resource.bitmap.Rotate(mCurrentRotationDegrees))
                options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
            }
            // Set synchronously so something shows before Glide delivers.
            val previewBitmap = getFromBitmap(bean_path)
            viewBinding!!.previewImage.setImageBitmap(previewBitmap)
            val finalaBean_path: String = bean_path
            com.bumptech.glide.Glide.with(this).load(bean_path).apply(options)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (CompatUtil.isActivityAlive(activity)) {
                            clearPreviewLoadFailMarks(finalaBean_path)
                            mFragmentListener?.loadImageSuccess()
                        }
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (!CompatUtil.isActivityAlive(activity)) return false
                        // Recording the path here means setLookFileNum will not count it later.
                        PrivateDataUtil.recentDataList.add(getFilePathToShow(mImageBean))
                        markPreviewLoadFailed(
                            CommonHelper.decodeString("", ""),
                            finalaBean_path,
                            e
                        )
                        return false
                    }
                })
                .into(viewBinding!!.previewImage)
        } catch (t: Throwable) {
        }
    }

    /**
     * Adds the zoomable view in GIF mode, then has Glide load the animated drawable into it
     * through SubsamplingImageTarget. Any exception or OutOfMemoryError falls back to loadBitmap.
     */
    private fun loadGif() {
        try {
            if (!CompatUtil.isActivityAlive(activity)) return
            if (mImageBean == null
                || mImageBean!!.imageBean == null
            ) return
            val path = getFilePathToShow(mImageBean)
            addZoomableView()
            val requestBuilder = com.bumptech.glide.Glide.with(BaseApplication.getInstance()).`as`(Drawable::class.java)
                .signature(
                    ObjectKey(
                        StringUtil.appendFileTimeIfZero(mImageBean!!.imageBean!!.lastModified, path)
                    )
                ).skipMemoryCache(false)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (CompatUtil.isActivityAlive(activity)) {
                            mFragmentListener?.loadImageSuccess()
                        }
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (!CompatUtil.isActivityAlive(activity)) return false
                        // Takes one off the viewed-media count and persists it.
                        PrivateDataUtil.privateMediaTotal--
                        PreferenceStore.saveInt(
                            PrivateDataUtil.privateMediaTotal,
                            CommonHelper.decodeString("", "")
                        )
                        // Marks two of the three failure maps; failedGifLoads is left untouched
                        // here.
                        BaseGlideUtil.gifLoadFailures[path] = true
                        BaseGlideUtil.gifLoadFailuresCopy[path] = true

                        // In a slideshow, a broken GIF moves the show on instead of stopping it.
                        mFragmentListener?.nextSlideShow()

                        // Show toast if not in slideshow and fragment is visible
                        if (!isSlideShowing) {
                            // Unlike markPreviewLoadFailed, this sets isFail without checking it
                            // first, so each GIF failure while visible can toast again.
                            isFail = true
                            if (isReallyVisible) {
                                val message = CompatUtil.getString2(R.string.open_error)
                                try {
                                    ToastHelper.showInternal(
                                        message,
                                        R.drawable.img_red_alert,
                                        R.drawable.shape_red_bg,
                                        ToastHelper.defaultWidth,
                                        true
                                    )
                                } catch (throwable: Throwable) {
                                    throwable.printStackTrace()
                                }
                            }
                        }
                        setErrorPlaceholderImage(context)
                        mFragmentListener?.hideEditView()
                        return false
                    }
                })
                .load(path)
            requestBuilder.into(
                SubsamplingImageTarget(
                    viewBinding!!.scaleImageView
                )
            )
        } catch (e: Exception) {
            loadBitmap()
        } catch (e: OutOfMemoryError) {
            loadBitmap()
        }
    }

    /** Reads the EXIF orientation and mime type off the main thread, then loads the image */
    @SuppressLint("CheckResult")
    private fun loadImage() {
        // Nothing to read without a bean. The screen is measured now so the Glide overrides have a
        // size when showImage runs.
        if (mImageBean == null || mImageBean!!.imageBean == null) return
        checkScreenDimensions()

        val observeOn: io.reactivex.Observable<String> = io.reactivex.Observable.just(mImageBean!!.imageBean!!.path).observeOn(io.reactivex.schedulers.Schedulers.io())
        io.reactivex.internal.operators.observable.ObservableMap<String, Pair<Int, String>>(observeOn) { path: String ->
            val activity = activity
            // Without an activity the orientation falls back to 0 instead of reading EXIF.
            val imageOrien = if (activity == null) 0 else ImageUtils.readExifOrientation(activity, path)
            val mimeType = MediaFileUtils.getImageExtension(path)
            Pair(
                imageOrien,
                mimeType
            )
        }.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ pair: Pair<Int, String> ->
                showImage(pair)
            }, { throwable: Throwable ->
                showImage(
                    throwable
                )
            }, io.reactivex.internal.functions.Functions.EMPTY_ACTION)
    }

    /**
     * A Pair result stores the orientation and extension, then loads by type. Anything else is
     * treated as a failure: orientation becomes undefined and the plain bitmap path loads.
     */
    private fun showImage(result: Any) {
        if (result is Pair<*, *>) {
            mImageOrientation = result.first as Int
            mMimeType = result.second as String

            if (isGIFType(mMimeType)) {
                loadGif()
            } else {
                loadBitmap()
            }
        } else {
            mImageOrientation = ExifInterface.ORIENTATION_UNDEFINED
            loadBitmap()
        }
    }

    /**
     * Logs the failure, then marks the path in all three shared maps so other code can see it
     * failed. The edit view is hidden on every call. A second call returns before the toast and
     * placeholder because isFail is already set.
     */
    private fun markPreviewLoadFailed(
        operation: String, path: String?, throwable: Throwable?
    ) {
        Logger.d(
            TAG,
            MultiHandler.startBuilder(operation)
                .append(CommonHelper.decodeString("", ""))
                .append(
                    if (throwable == null) "" else throwable.message
                )
                .append(CommonHelper.decodeString("", ""))
                .append(path)
                .append(CommonHelper.decodeString("", ""))
                .append(
                    if (mImageBean == null) CommonHelper.decodeString("", "") else mImageBean!!.imageBean
                )
                .toString()
        )
        // An empty or null path is not recorded in the maps.
        if (!TextUtils.isEmpty(path)) {
            BaseGlideUtil.gifLoadFailures[path] = true
            BaseGlideUtil.gifLoadFailuresCopy[path] = true
            BaseGlideUtil.failedGifLoads[path] = true
        }
        mFragmentListener?.hideEditView()

        // Show toast if not already failed and fragment is visible
        if (isFail) {
            return
        }
        isFail = true
        // The toast is shown only on a visible page outside a slideshow. The placeholder is added
        // in either case.
        if (isReallyVisible && !isSlideShowing) {
            val message = CompatUtil.getString2(R.string.open_error)
            try {
                ToastHelper.showInternal(
                    message,
                    R.drawable.img_red_alert,
                    R.drawable.shape_red_bg,
                    ToastHelper.defaultWidth,
                    true
                )
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
        setErrorPlaceholderImage(context)
    }

    /**
     * Measures the real screen size into mScreenWidth and mScreenHeight
     */
    private fun measureScreen() {
        // Without an activity the size stays at its previous value, possibly 0.
        if (activity == null) {
            return
        }
        val metrics = DisplayMetrics()
        // getRealMetrics includes the system bars, so this is the full panel size.
        activity!!.windowManager.defaultDisplay.getRealMetrics(metrics)
        mScreenWidth = metrics.widthPixels
        mScreenHeight = metrics.heightPixels
    }

    private fun parseMimeType(data: ImageBean?): String {
        // Computed once per bean and cached. It stays empty if the path is empty.
        if (mMimeType.isNullOrEmpty()) {
            val path = getFilePathToShow(data)
            if (!path.isNullOrEmpty()) {
                mMimeType = MediaFileUtils.getImageExtension(path)
            }
        }
        return mMimeType
    }

    fun setOnImageSaveListener(onImageSaveListener: OnImageSaveListener?) {
        mOnImageSaveListener = onImageSaveListener
    }

    /** The fragment a delayed rotate step acts on (CollageTask kind 15 turns it a quarter turn). */
    class RotateCallback(@JvmField val outer: PreviewImageFragment)

    /**
     * Static bridges through which other classes reach the private members of a given fragment.
     */
    companion object {
        private val TAG = CommonHelper.decodeString("", "")

        /** A touch on the page closes an open edit menu first (MultiTouchListener's last kind). */
        @JvmStatic
        fun handleTouch(fragment: PreviewImageFragment, view: android.view.View, event: android.view.MotionEvent): Boolean =
            fragment.dismissEditMenuOnTouch()

        /** Loads the zoomable image of [fragment] (DispatchTask's task 1, after the size check). */
        @JvmStatic
        fun loadZoomableImage(fragment: PreviewImageFragment, isImage: Boolean, oversized: Boolean) =
            fragment.loadZoomableImage(isImage, oversized)

        /** Tells the save listener the save ended (PreviewPostRunnable's task 1). */
        @JvmStatic
        fun notifySaveDone(fragment: PreviewImageFragment) = fragment.notifySaveDone()

        /** PreviewRunnable's tasks: 0 adds the zoomable view once shown, 1 is [notifySaveDone]. */
        @JvmStatic
        fun addZoomableViewIfVisible(fragment: PreviewImageFragment) = fragment.addZoomableViewIfVisible()

        /**
         * Same effect as notifySaveDone: reports cancelled and drops the listener.
         */
        @JvmStatic
        fun notifySaveFinished(fragment: PreviewImageFragment) = fragment.notifySaveDone()

        @JvmStatic
        fun notifySaveCancelled(fragment: PreviewImageFragment) = fragment.notifySaveCancelled()

        /** The orientation and mime type were read (PreviewResultConsumer's other kind): the image loads. */
        @JvmStatic
        fun applyLoadResult(fragment: PreviewImageFragment, result: Pair<*, *>) = fragment.showImage(result)

        /** Reading them failed (PreviewResultConsumer's kind 0): the image loads without them. */
        @JvmStatic
        fun onLoadError(fragment: PreviewImageFragment, error: Throwable) = fragment.showImage(error)

        /**
         * The bundle must carry the keys setUserVisibleHint reads. A null bundle makes the
         * arguments!! reads throw when the page is shown.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?): PreviewImageFragment {
            val preImg = PreviewImageFragment()
            preImg.arguments = bundle
            return preImg
        }

        // Whether the image's larger side exceeds half of the scaled GL max texture size
        private fun isOversized(path: String): Boolean {
            // Bounds-only decode reads the size without pixels. An unreadable file leaves outWidth
            // and outHeight at -1, so it is never oversized.
            val decodeBounds = BitmapFactory.Options()
            decodeBounds.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, decodeBounds)
            val where = Pair(decodeBounds.outWidth, decodeBounds.outHeight)
            val largestDim = where.first.coerceAtLeast(where.second)
            // A throwaway EGL context bound to a 64x64 pbuffer exists only to query
            // GL_MAX_TEXTURE_SIZE. It is unbound, destroyed and terminated right after.
            val egl = EGLContext.getEGL() as EGL10
            val dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            val vers = IntArray(2)
            egl.eglInitialize(dpy, vers)
            val configAttr = intArrayOf(
                EGL10.EGL_COLOR_BUFFER_TYPE,
                EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_LEVEL,
                0,
                EGL10.EGL_SURFACE_TYPE,
                EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
            )
            val configs = arrayOfNulls<EGLConfig>(1)
            val config: EGLConfig?
            val configsNum = IntArray(1)
            egl.eglChooseConfig(dpy, configAttr, configs, 1, configsNum)
            config = configs[0]
            val attr = intArrayOf(
                EGL10.EGL_WIDTH,
                64,
                EGL10.EGL_HEIGHT,
                64,
                EGL10.EGL_NONE
            )
            val surf = egl.eglCreatePbufferSurface(dpy, config, attr)
            val EGL_CONTEXT_CLIENT_VERSION = 0x3098
            val ctxAttrib = intArrayOf(
                EGL_CONTEXT_CLIENT_VERSION, 1, EGL10.EGL_NONE
            )
            val ctx = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, ctxAttrib)
            egl.eglMakeCurrent(dpy, surf, surf, ctx)
            val maxSize = IntArray(1)
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0)
            egl.eglMakeCurrent(
                dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT
            )
            egl.eglDestroySurface(dpy, surf)
            egl.eglDestroyContext(dpy, ctx)
            egl.eglTerminate(dpy)
            // A limit of 4096 becomes 4,096,000 and a threshold of 2,048,000, so a 12,000 px side
            // is not oversized. A query returning 0 gives a threshold of 5,000,000.
            var maxTextureSize = maxSize[0]
            if (maxTextureSize == 0) {
                maxTextureSize = 10000000
            } else {
                maxTextureSize *= 1000
            }
            val outMaxSize = (maxTextureSize * 0.5).toInt()
            return largestDim > outMaxSize
        }
    }
}
