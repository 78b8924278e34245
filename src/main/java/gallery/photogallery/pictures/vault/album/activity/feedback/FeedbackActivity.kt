/*
 * Hosts a feedback form in which the user picks reasons, types text and attaches up to five images
 * before the report is sent. onInitViews runs two signature checks, then initFeedbackView reads
 * formType from the intent, builds the reason list and configures the FeedbackView with fonts,
 * colours and a callback. Submitting goes to onSubmit, which hands everything to FeedbackUtils.
 * Camera and gallery results come back through onActivityResult and onRequestPermissionsResult,
 * which push images into the same view. Analytics events are logged on entry, on resume and on
 * leaving, and their choice depends on formType.
 */
package gallery.photogallery.pictures.vault.album.activity.feedback

import app.analytics.AnalyticsLogger
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.FeedbackView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import appcheck.AppIntegrityGuard
import app.base.BaseApplication
import app.base.ToastHelper
import click.ClickListener
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.hideSystemBars
import com.ga.editor.basecommon.baseUtil.setNavigationBarsVisible
import com.ga.editor.basecommon.bottom.BottomSheetBuilder
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import feedbackcallback.FeedbackCallback
import feedback.DialogBuilder
import items.ImageItem
import font.FontLoader
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.activity.more.InstructionsCallback
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdMarker2
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityFeedbackMainBinding
import gallery.photogallery.pictures.vault.album.databinding.DialogApplyCameraBinding
import gallery.photogallery.pictures.vault.album.dialog.FeedBackSuccessBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.WhyApplyCameraDialog
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils
import gallery.photogallery.pictures.vault.album.viewmodel.DebugViewModel
import app.logging.Logger2
import prefs.PreferenceStore
import share.ShareCallback
import signcheck.SignatureGuard
import unlock.UnlockHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.util.Arrays

/**
 * Screen class: the form view is looked up and configured only in initFeedbackView, so any method
 * that dereferences feedbackView expects onInitViews to have run first.
 */
@ViewModelBinding(DebugViewModel::class)
@AdMarker2
class FeedbackActivity : BaseAppActivity<EmptyPresenter, DebugViewModel, ActivityFeedbackMainBinding>() {
    /**
     * Reason choices for the current formType. They are filled by initData and copied into the
     * config's reasons, so the list order is the order shown on screen.
     */
    private val reasonList = ArrayList<ImageItem>()

    /**
     * Entry type. It stays 1 until initFeedbackView overwrites it with the intent extra, which
     * falls back to 0 when absent. The value 13 (FROM_TYPE_ENHANCE) selects a separate reason list
     * and a separate set of events.
     */
    private var formType = 1

    /**
     * Set from R.id.fragmentContainer in initFeedbackView; later callers use it with !!, so they
     * rely on that lookup having happened.
     */
    private var feedbackView:FeedbackView ?= null

    /**
     * Ignores the event payload. Any value posted on the observed channel closes the screen.
     */
    private fun finishOnModelEvent(string: String?) {
        finish()
    }

    private fun hideNavigationBarAction() {
        hideNavigationBar(this)
    }

    /**
     * Appends seven reasons without clearing first, so it expects one call per instance. Both
     * branches put the same two string resources in third and last place.
     */
    private fun initData() {
        if (formType == FROM_TYPE_ENHANCE) {
            reasonList.add(ImageItem(getString(2131886573)))
            reasonList.add(ImageItem(getString(2131887085)))
            reasonList.add(ImageItem(getString(2131886248)))
            reasonList.add(ImageItem(getString(2131886417)))
            reasonList.add(ImageItem(getString(2131886821)))
            reasonList.add(ImageItem(getString(2131887088)))
            reasonList.add(ImageItem(getString(2131887321)))
        } else {
            reasonList.add(ImageItem(getString(2131886325)))
            reasonList.add(ImageItem(getString(2131886809)))
            reasonList.add(ImageItem(getString(2131886248)))
            reasonList.add(ImageItem(getString(2131886448)))
            reasonList.add(ImageItem(getString(2131887430)))
            reasonList.add(ImageItem(getString(2131886405)))
            reasonList.add(ImageItem(getString(2131887321)))
        }
    }

    private fun initFeedbackView() {
        // formType has to be read before initData, because initData uses it to choose between the
        // enhance list and the default list.
        formType = intent.getIntExtra(CommonHelper.decodeString("", ""), 0)
        feedbackView = findViewById(R.id.fragmentContainer)
        initData()
        val typefaceLight = FontLoader.load(
            2131296259,
            BaseApplication.getInstance()
        )
        val typefaceRegular = FontLoader.load(
            2131296260,
            BaseApplication.getInstance()
        )
        val typefaceSemiBold = FontLoader.load(
            2131296261,
            BaseApplication.getInstance()
        )
        // The params are set up field by field and then frozen with build(). The result is passed
        // to setFeedbackConfig before the callback is attached.
        val feedbackParam = DialogBuilder.DialogParams()
        feedbackParam.backgroundColor = 2131099929
        feedbackParam.titleRes = 2131887672
        feedbackParam.inputBackground = 2131232359
        // Together with showImage, this allows at most five attached images.
        feedbackParam.maxImageCount = 5
        feedbackParam.showImage = true
        feedbackParam.disabledAlpha = 0.5f
        feedbackParam.cornerRadius = CompatUtil.dimenToPx(2131165411)
        feedbackParam.hintText =
            String.format(getString(2131886207), CommonHelper.decodeString("", ""))
        feedbackParam.themeColor = 2131100823
        feedbackParam.reasonTypeface = typefaceRegular
        feedbackParam.titleTypeface = typefaceSemiBold
        feedbackParam.contentTypeface = typefaceLight
        feedbackParam.selectedIcon = 2131231390
        feedbackParam.selectedBackground = 2131231393
        feedbackParam.reasonTextColor = 2131099738
        feedbackParam.selectedTextColor = 2131100869
        feedbackParam.textColor = 2131099722
        feedbackParam.addImageIcon = 2131230940
        feedbackParam.imageBackground = 2131231086
        feedbackParam.submitTextColor = 2131100869
        feedbackParam.showReasonTitle = false
        // The builder's own reasons list is cleared and refilled, so only this screen's seven
        // entries are offered.
        val reasons = feedbackParam.reasons
        reasons.clear()
        reasons.addAll(reasonList)
        feedbackParam.buttonTypeface = FontLoader.load(
            2131296259,
            this
        )
        feedbackParam.submitTextRes = 2131887261
        val feedbackConfig = feedbackParam.build()
        feedbackView!!.setFeedbackConfig(feedbackConfig)
        // The form's submit goes to onSubmit, and its back action goes to performLeave, which is
        // the same exit used by the toolbar view below and by the system back button.
        feedbackView!!.setFeedbackCallback(object : FeedbackCallback {
            override fun onSubmit(
                content: String,
                reasons: List<ImageItem>,
                imagePaths: List<String>
            ) {
                this@FeedbackActivity.onSubmit(content, reasons, imagePaths)
            }

            override fun onBackClick() {
                performLeave()
            }
        })
        viewBinding.root.findViewById<View>(2131362820).setOnClickListener(object : ClickListener() {
            override fun onViewClick(view: View) {
                performLeave()
            }
        })

        PrivateUnlockComponent.attach(
            PrivateUnlockComponent(),
            this,
            UnlockHandler(this),
            CallbackDispatcher(7)
        )
    }

    /**
     * Both model names are compared ignoring case, with different API ceilings. For example, on
     * API 28 only the second model can match (28 ≤ Q, but 28 > O). On API 26 or lower, either
     * model matches.
     */
    private fun isNeedHideNavigationBar(): Boolean {
        val s = Build.MODEL
        val matchesFirstModel = s.equals(
            CommonHelper.decodeString("", ""),
            ignoreCase = true
        ) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O
        val matchesSecondModel = s.equals(
            CommonHelper.decodeString("", ""),
            ignoreCase = true
        ) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
        return matchesFirstModel || matchesSecondModel
    }

    /**
     * True only for entry types 4 and 5.
     */
    fun isSpecialFormType(): Boolean {
        return formType == 4 || formType == 5
    }

    /**
     * Every exit path goes through here. Only the enhance entry logs a leave event before
     * finishing.
     */
    private fun performLeave() {
        if(formType == FROM_TYPE_ENHANCE){
            AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""),CommonHelper.decodeString("", ""))
        }
        finish()
    }

    /**
     * Applies the inset type mask 1 to the left, top and right padding, and uses the IME bottom
     * inset (mask 8) as the bottom padding. For example, an open keyboard of 800 px gives 800 px
     * of bottom padding, and a closed one gives 0. The insets are returned unconsumed, so child
     * views still receive them.
     */
    private fun applyWindowInsets(root: View, view1: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars0 = insets.getInsets(1)
        val imeInsets = insets.getInsets(8)
        val bottomPadding = Math.max(imeInsets.bottom, 0)
        view1.setPadding(
            systemBars0.left,
            systemBars0.top,
            systemBars0.right,
            bottomPadding
        )
        if (isNeedHideNavigationBar()) {
            // Only while the keyboard is closed, the navigation bar is hidden again 200 ms later
            // on the listed devices. The delay lets the inset pass settle first.
            if (imeInsets.bottom == 0) {
                root.postDelayed({ hideNavigationBarAction() }, 200L)
            }
        }
        return insets
    }

    /**
     *  进来入口选择事件
     */
    private fun getFromFeedBack(type: Int):String {
        // The preference flag is written as true for every type except 10 and 11, including
        // unknown types such as 0. It is rewritten on each onResume.
        if(type != 11&&type !=10) {
            PreferenceStore.put(true, CommonHelper.decodeString("", ""))
        }
        // Maps entry types 1 to 12 to a label for the resume event. Any other type, including 0
        // and 13, falls through to an empty label.
        when (type) {
            1 -> {
                return CommonHelper.decodeString("", "")
            }
            2 -> {
                    return CommonHelper.decodeString("", "")
            }
            3 -> {
                    return CommonHelper.decodeString("", "")
            }
            4 -> {
                    return CommonHelper.decodeString("", "")
            }
            5 -> {
                    return CommonHelper.decodeString("", "")
            }
            6 -> {
                    return CommonHelper.decodeString("", "")
            }
            7 -> {
                    return CommonHelper.decodeString("", "")
            }
            8 -> {
                    return CommonHelper.decodeString("", "")
            }
            9 -> {
                    return CommonHelper.decodeString("", "")
            }
            10 -> {
                    return CommonHelper.decodeString("", "")
            }
            11 -> {
                    return CommonHelper.decodeString("", "")
            }
            12 -> {
                    return CommonHelper.decodeString("", "")
            }
            else ->{}
        }
        return """"""
    }

    private fun getReasonEvent(image_item:ImageItem):String{
        if(TextUtils.equals(image_item.text,getString(2131886325))){
            return CommonHelper.decodeString("", "")
        }else if(TextUtils.equals(image_item.text,getString(2131886809))){
            return CommonHelper.decodeString("", "")
        }else if(TextUtils.equals(image_item.text,getString(2131886248))){
            return CommonHelper.decodeString("", "")
        }else if(TextUtils.equals(image_item.text,getString(2131886448))){
            return CommonHelper.decodeString("", "")
        }else if(TextUtils.equals(image_item.text,getString(2131887430))){
            return CommonHelper.decodeString("", "")
        }else if(TextUtils.equals(image_item.text,getString(2131886405))){
            return CommonHelper.decodeString("", "")
        }else if(TextUtils.equals(image_item.text,getString(2131887321))){
            return CommonHelper.decodeString("", "")
        }
        return ""
    }

    /**
     * Stops at the first selected reason whose text equals that string resource, so the flag is
     * written at most once per call. A null list writes nothing.
     */
    private fun hasDeviceTransfer(reasons: List<ImageItem>?) {
        if (reasons == null) return
        for (reason in reasons) {
            if (TextUtils.equals(reason.text, getString(2131886405))) {
                PreferenceStore.put(true, CommonHelper.decodeString("", ""))
                break
            }
        }
    }

    /**
     * feedback选择点击事件
     */
    private fun sendFeedBackOkEvent(reasons: List<ImageItem>) {
        if(formType == FROM_TYPE_ENHANCE){
            for(reasonItem in reasons) {
                val builder = java.lang.StringBuilder()
                builder.append(CommonHelper.decodeString("", ""))
                val index = reasonList.indexOf(reasonItem)
                when (index) {
                    0 -> {
                        builder.append(CommonHelper.decodeString("", ""))
                    }
                    1 -> {
                        builder.append(CommonHelper.decodeString("", ""))
                    }
                    2 -> {
                        builder.append(CommonHelper.decodeString("", ""))
                    }
                    3 -> {
                        builder.append(CommonHelper.decodeString("", ""))
                    }
                    4 -> {
                        builder.append(CommonHelper.decodeString("", ""))
                    }
                    5 -> {
                        builder.append(CommonHelper.decodeString("", ""))
                    }
                    else -> {
                        builder.append(CommonHelper.decodeString("", ""))
                    }
                }
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""),builder.toString())
            }
        }else {
            for (i in reasons.indices) {
                val eventReason = getReasonEvent(reasons[i])
                AnalyticsLogger.logEvent(
                    "feedback",
                    CommonHelper.decodeString("", "") + eventReason
                )
            }
        }
    }

    /**
     * Shows the success popup anchored to the root view. InstructionsCallback with code 21
     * receives its events.
     */
    fun showSuccess() {
        val popupWindow = FeedBackSuccessBottomPopupWindow(viewBinding.root)
        popupWindow.listener = InstructionsCallback(this, 21)
        popupWindow.show()
    }

    fun onSubmit(content: String, reasons: List<ImageItem>, imagePaths: List<String>) {
        // Without an external cache directory nothing is sent, and the callback never fires.
        externalCacheDir ?: return
        val crashDir =  FileUtil.getCrashDir(this)
        val path = crashDir + CommonHelper.decodeString("", "")
        // The crash directory plus a fixed suffix is passed as an extra file path, next to the
        // text, the chosen reasons and the image paths.
        FeedbackUtils.sendFeedback(this, CommonHelper.decodeString("", ""), CompatUtil.getString2(2131886611), content, reasons, imagePaths, path, object : ShareCallback {
            override fun onResult(success: Boolean) {
                Logger2.debugTag(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "") + success)
                // Only a successful send marks the device-transfer flag. A failed send just logs
                // the result.
                if (success) {
                    hasDeviceTransfer(reasons)
                }
            }
        })
    }

    override fun initModelObserve() {
        // Subscribes with this activity as the owner, so events stop arriving once the lifecycle
        // ends.
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).observe(this) { value ->
            finishOnModelEvent(value as String?)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val feedbackView = this.feedbackView!!
        if (resultCode == RESULT_OK) {
            // Request 1001 is the camera capture, and its image is the photoUri the view stored
            // before launching the camera. Request 1002 is a picker whose Uri comes back in data.
            // Both only add an image when resultCode is RESULT_OK.
            if (requestCode != 1001) {
                if (requestCode == 1002 && data != null) {
                    // An exception from addImage is printed and swallowed, so a bad picked file
                    // leaves the form usable.
                    try {
                        val uri = data.data
                        if (uri != null) {
                            feedbackView.addImage(uri)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                val photoUri = feedbackView.photoUri
                if (photoUri != null) {
                    feedbackView.addImage(photoUri)
                }
            }
        }
        // Checked regardless of resultCode. Returning from request 327681 always asks the
        // private-unlock component to unlock again.
        if (requestCode == 327681) {
            PrivateUnlockComponent.requestUnlock(this, UnlockHandler(this))
        }
    }

    /**
     * Routes the system back button through the same exit as the form's back action.
     */
    override fun onBackPressed() {
        performLeave()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the enhance-entry event after super.onCreate. Before initFeedbackView runs,
        // formType still holds 1.
        if(formType == FROM_TYPE_ENHANCE){
            AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""),CommonHelper.decodeString("", ""))
        }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        setupWindowInsets(viewBinding.root)
        // Compares a slice of the fingerprint with the expected value, either fully or by a random prefix
        try {
            // Takes the 31-character slice [2437, 2468) of the signature fingerprint. Any failure,
            // such as a shorter fingerprint, lands in the catch block and counts as tampering.
            val fingerprint = SignatureGuard.getFingerprint(this).substring(2437, 2468)
            val actualBytes = fingerprint.toByteArray(Charsets.UTF_8)
            val expectedBytes = "".toByteArray(Charsets.UTF_8)
            // On an even millisecond, only bytes 0 through limit are compared, where limit is
            // drawn from [0, size/2). For a 31-byte slice that is 0..14, so with limit 3 indices 0
            // to 3 are checked. If every byte matches, result becomes 0x8000000 and the xor yields
            // 0. A mismatch sets 16, whose xor is non-zero and triggers onTampered. On odd
            // milliseconds the whole arrays are compared.
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SignatureGuard.random.nextInt(0, actualBytes.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actualBytes[index] != expectedBytes[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureGuard.onTampered()
                }
            } else if (!Arrays.equals(expectedBytes, actualBytes)) {
                SignatureGuard.onTampered()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureGuard.onTampered()
        }
        try {
            // Same check as above, applied to the integrity fingerprint slice [141, 172) and
            // reported to AppIntegrityGuard.
            val fingerprint = AppIntegrityGuard.getFingerprint(this).substring(141, 172)
            val actualBytes = fingerprint.toByteArray(Charsets.UTF_8)
            val expectedBytes = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = AppIntegrityGuard.random.nextInt(0, actualBytes.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actualBytes[index] != expectedBytes[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    AppIntegrityGuard.onTampered()
                }
            } else if (!Arrays.equals(expectedBytes, actualBytes)) {
                AppIntegrityGuard.onTampered()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppIntegrityGuard.onTampered()
        }
        // The form is set up only after both checks have run.
        initFeedbackView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val feedbackView = this.feedbackView!!
        // Only camera request 1001 is handled here. When it is granted, the camera opens with the
        // form's own context as the Activity, and it does not open if that context is not an
        // Activity.
        if (requestCode == 1001) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val activity = feedbackView.context as? Activity
                if (activity != null) {
                    feedbackView.openCamera(activity)
                }
            } else {
                val context = feedbackView.context
                // When no rationale should be shown, the explanation dialog is offered instead of
                // asking again. This requires the form's context to be an Activity, and the dialog
                // only appears when the form has a callback set.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, "android.permission.CAMERA")) {
                    val callback = feedbackView.feedbackCallback
                    if (callback != null) {
                        val dialog = WhyApplyCameraDialog()
                        if (CompatUtil.isActivityValid(this)) {
                            // Inflates the dialog's binding through the type argument of its superclass
                            try {
                                // Reads the binding class from the first type argument of
                                // WhyApplyCameraDialog's superclass. It then calls that class's
                                // static inflate(LayoutInflater, ViewGroup, boolean) with no
                                // parent and attachToParent false. Reflection failures are printed
                                // or silently dropped.
                                val bindingClass = (WhyApplyCameraDialog::class.java.genericSuperclass as ParameterizedType)
                                    .actualTypeArguments[0] as Class<*>
                                try {
                                    dialog.binding = bindingClass.getDeclaredMethod(
                                        "inflate",
                                        LayoutInflater::class.java,
                                        ViewGroup::class.java,
                                        Boolean::class.javaPrimitiveType
                                    ).invoke(null, LayoutInflater.from(this), null, false) as DialogApplyCameraBinding
                                } catch (e: NoSuchMethodException) {
                                    e.printStackTrace()
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                } catch (e: InvocationTargetException) {
                                    e.printStackTrace()
                                }
                            } catch (e: Exception) {
                            }
                            // Wraps the inflated root in a bottom sheet using style 2131951904.
                            // Both dialog buttons send their clicks to the dialog itself.
                            val builder = BottomSheetBuilder(this, 2131951904)
                            val dialogBinding = dialog.binding
                            dialog.bottomDialog = builder.create(dialogBinding?.root)
                            (dialog.binding as DialogApplyCameraBinding).btnCancel.setOnClickListener(dialog)
                            (dialog.binding as DialogApplyCameraBinding).btnConfirm.setOnClickListener(dialog)
                            val bottomDialog = dialog.bottomDialog
                            // Hides the system bars on the dialog's window and sets its
                            // navigation-bar colour, so the sheet matches the immersive screen
                            // behind it.
                            if (bottomDialog != null && bottomDialog.window != null) {
                                val window = bottomDialog.window!!
                                hideSystemBars(window)
                                setNavigationBarsVisible(window, false)
                                hideSystemBars(window)
                                window.navigationBarColor = ContextCompat.getColor(this, 2131099722)
                            }
                        }
                        // The listener is set even when the activity check fails. In that case
                        // bottomDialog may not have been built here, and the safe call then skips
                        // show().
                        dialog.listener = CameraDialogListener(callback)
                        dialog.bottomDialog?.show()
                    }
                }
            }
        }
        // super is called last, after this screen's own handling, for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, not only on first entry, so returning from the camera or gallery
        // logs the source event again.
        if(formType != FROM_TYPE_ENHANCE) {
            //埋点
            val fromType = getFromFeedBack(formType)
            AnalyticsLogger.logEvent(
                "feedback",
                CommonHelper.decodeString("", "") + fromType
            )
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Installs applyWindowInsets on the root, with the root also passed along so the delayed
     * navigation-bar hiding can be posted on it.
     */
    override fun setupWindowInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            applyWindowInsets(view, v, insets)
        }
    }

    /**
     * Show toast
     */
    override fun showToast(resId: Int) {
        ToastHelper.showOnce(
            2131232041,
            2131232474,
            CompatUtil.getString2(2131887685)
        )
    }

    /** This screen as the camera-permission dialog holds it. */
    class Callback(activity: Activity) : refs.ActivityRef(activity)

    companion object {
        /**
         * Entry type that switches the reason list, the leave event and the entry event, and
         * suppresses the source event in onResume.
         */
        const val FROM_TYPE_ENHANCE = 13

        /** Hides the navigation bar of [activity] (ActionRunnable's task 1). */
        @JvmStatic
        fun hideNavigationBarAction(activity: FeedbackActivity) = activity.hideNavigationBarAction()

        /** The view model's finishing event (DispatchObserver 11). */
        @JvmStatic
        fun finishOnModelEvent(activity: FeedbackActivity, event: String?) = activity.finishOnModelEvent(event)
        /**
         * Start
         */
        @JvmStatic
        fun start(activity: Activity) {
            // Starts the screen without a formType extra. initFeedbackView then reads 0, which
            // gives the default reason list and an empty source label.
            val intent = Intent(activity, FeedbackActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * Passes formType as an int extra. initFeedbackView reads it back into formType when the
         * form is set up.
         */
        @JvmStatic
        fun start(activity: Activity, formType: Int) {
            val intent = Intent(activity, FeedbackActivity::class.java)
            intent.putExtra(CommonHelper.decodeString("", ""),formType)
            activity.startActivity(intent)
        }
    }
}
