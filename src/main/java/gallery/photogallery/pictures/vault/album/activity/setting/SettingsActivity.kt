/*
 * Builds the settings screen and keeps four toggles in step with stored preferences, their
 * switches and the analytics log. onInitViews first runs a signature check, then calls setView,
 * which restores the toggles, wires the rows and finishes with initProView to draw the
 * subscription card and observe pro status. The isOpen* fields, the PreferenceStore flags and the
 * switches hold the same state. A row click flips the field and sets its switch. That fires the
 * switch's checked-change handler, which stores the value and logs it, and for two of the toggles
 * also posts a MessageBus event. SettingsHolder.isRateDialogShowing is shared state that holds
 * back app-open ads while the rate dialog is up.
 */
package gallery.photogallery.pictures.vault.album.activity.setting

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton

import androidx.lifecycle.ViewModelProvider
import com.velbetec.basecommon.widget.MyLinearLayoutManager

import com.applovin.impl.sdk.MainThreadTask
import com.selvovan.room.AppDatabase
import com.zaldadex.upgradelib.UpgradeManager
import com.ga.editor.basecommon.IMock
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.NetworkUtils
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import com.ga.editor.basecommon.baseUtil.Utils
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.liveeventbus.MessageBus
import com.ga.editor.basecommon.mock.IUpgradeMock
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.lanbetec.photo.component.transfer.ui.activity.TransferDeviceActivity

import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.adapter.LanguageListAdapter
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivitySettingsBinding
import gallery.photogallery.pictures.vault.album.dialog.LanguageOptionsDialog
import gallery.photogallery.pictures.vault.album.helper.UpgradeNotificationHelper
import gallery.photogallery.pictures.vault.album.update.SettingClickListener
import gallery.photogallery.pictures.vault.album.update.UpgradeHelper
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.utils.RateUsHelper
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.viewmodel.SettingsViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.SubscriptionStatusViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Arrays

import activitystack.ActivityStack
import appopen.ads.AppOpenAdChecker
import click.ClickListener
import app.ui.callbacks.MultiCallback
import app.config.AdConfig
import app.analytics.AnalyticsLogger
import prefs.PreferenceStore
import security.SignatureVerifier
import startup.ActivityStartup
import settings.SettingsHolder
import app.base.ToastHelper

@ViewModelBinding(SettingsViewModel::class)
class SettingsActivity : BaseAppActivity<EmptyPresenter, SettingsViewModel, ActivitySettingsBinding>(),
    AppOpenAdChecker {

    /**
     * setView loads these four fields. After that, the row-click and checked-change handlers are
     * the only code in this class that changes them.
     */
    private var isOpenWhatsApp = false
    private var isOpenMemory = false
    private var isOpenVdAutomatically = false
    private var isOpenMoveToRecycle = false

    /**
     * Assigned in updateProStatusChanged, which runs only through setView and initProView, so
     * reading it before onInitViews throws UninitializedPropertyAccessException.
     */
    private lateinit var subscriptionStatusViewModel: SubscriptionStatusViewModel
    /**
     * One helper per screen: onInitViews registers it for update callbacks, and
     * onUpgradeCheckClick hands it to SettingClickListener.
     */
    private val mUpgradeHelper = UpgradeHelper()
    /**
     * The name chosen in the language dialog. onSelect and onLanguageSelected overwrite it, and
     * onLanguageSelected appends it to the analytics event.
     */
    var language = CommonHelper.decodeString("", "")

    override fun initModelObserve() {}

    /**
     * Shows the fixed restore-photos icon toast from resources; the size argument does not change
     * its text.
     */
    override fun showToast(size: Int) {
        ToastHelper.showIconToast(
            R.drawable.ic_toast_delete,
            R.drawable.toast_background_recycle,
            CompatUtil.getString2(R.string.you_can_restore_the_photos_withinday)
        )
    }

    /**
     * Open ads are held back while the shared flag is set; onDebugClick raises it just before the
     * rate dialog appears.
     */
    override fun canShowOpenAd() = !SettingsHolder.isRateDialogShowing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindowInsets(viewBinding.rootView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag sits in a shared holder and outlives this screen, so it is lowered here;
        // without this, open ads would stay blocked after the screen is gone.
        SettingsHolder.isRateDialogShowing = false
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        // Compares part of the app signature with the expected bytes and stops when they differ
        try {
            // substring throws when the signature text has fewer than 2835 characters; the catch
            // below turns that, like any other exception in this block, into onTampered.
            val signature = SignatureVerifier.getSignature(this).substring(2804, 2835)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // The form of the check depends on whether the current millisecond count is even. When
            // even, a random-length prefix is compared byte by byte. When odd, the whole arrays
            // must match through Arrays.equals.
            if (System.currentTimeMillis() % 2 == 0L) {
                // The upper bound is exclusive, so 31 single-byte characters give a bound of 15
                // and a checkLength from 0 to 14. A bound of 0 throws and lands in the catch.
                val checkLength = SignatureVerifier.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                // Compares indices 0 through checkLength inclusive, so a checkLength of 3 checks
                // four bytes. A mismatch exits with 16; passing checkLength exits with 134217728.
                // Reading past the end of expected throws and is caught below.
                while (true) {
                    if (index > checkLength) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                // 134217728 equals 0x8000000, so the xor is zero only when the loop ran past
                // checkLength without a mismatch. The mismatch value 16 gives a non-zero result
                // and calls onTampered.
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.onTampered()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.onTampered()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.onTampered()
        }
        ActivityStartup.prepare(this)
        viewBinding.titleBar.titleText.text = CompatUtil.getStringForContext(R.string.settings, this)
        // setView must run before the upgrade block below; it also builds the pro card at its end.
        setView()
        viewBinding.textView4.setOnClickListener { onInstructionsClick(it) }
        viewBinding.titleBar.backIcon.setOnClickListener(object : ClickListener() {
            override fun onClicked(view: View) {
                finish()
            }
        })
        // The upgrade card shows when a newer version is known or a mock upgrade service asks for
        // it. The helper is registered for update callbacks only in that case.
        if (UpgradeHelper.hasNewVersion || isDebugUpgradeMode()) {
            mUpgradeHelper.registerForUpdate(this)
            AnalyticsLogger.logUpdate(CommonHelper.decodeString("", ""))
            viewBinding.cardView1.visibility = View.VISIBLE
            // iconView2 follows a stored boolean here. onUpgradeNotificationClick lowers that
            // boolean and hides the icon on the spot.
            if (PreferenceStore.getBoolean(CommonHelper.decodeString("", ""), false)) {
                viewBinding.iconView2.visibility = View.VISIBLE
            } else {
                viewBinding.iconView2.visibility = View.GONE
            }
        } else {
            viewBinding.cardView1.visibility = View.GONE
        }
    }

    private fun isDebugUpgradeMode(): Boolean {
        // With no mock service loaded this returns false, so the card then depends only on
        // UpgradeHelper.hasNewVersion.
        val mock = IMock.loadMockService(IUpgradeMock::class.java) ?: return false
        return mock.isSettingUpgradeVisible()
    }

    override fun onResume() {
        super.onResume()
        // Logs a settings event on each resume unless the app-wide skip flag is set or the holder
        // reports logging as suppressed.
        if (!MyApp.skipSettingsLog) {
            if (!SettingsHolder.isLogSuppressed()) {
                AnalyticsLogger.logSettings(CommonHelper.decodeString("", ""))
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on each focus change, whether focus is gained or lost, and posts a task to the main
        // handler 200 ms later.
        ThreadUtils.mainHandler.postDelayed(MainThreadTask(this, 21), 200L)
    }

    private fun setView() {
        // When nothing is stored, isOpenMemory and isOpenMoveToRecycle default to true and the
        // other two fields to false.
        isOpenWhatsApp = MultiCallback.getBooleanFlag("", "", false)
        isOpenMemory = MultiCallback.getBooleanFlag("", "", true)
        isOpenVdAutomatically = MultiCallback.getBooleanFlag("", "", false)
        isOpenMoveToRecycle = MultiCallback.getBooleanFlag("", "", true)
        // The switches are set before their listeners are attached below, so restoring the state
        // does not fire the checked-change handlers, their logging or their bus posts.
        viewBinding.switch3.isChecked = isOpenVdAutomatically
        viewBinding.switch2.isChecked = isOpenMoveToRecycle
        viewBinding.switch4.isChecked = isOpenWhatsApp
        viewBinding.switch1.isChecked = isOpenMemory
        // Kotlin reads this as (permission granted && package enabled) || flag, so the flag alone
        // is enough to show layout5.
        if (PermissionHelper.isPermissionGranted() && Utils.isPackageEnabled(
                this,
                CommonHelper.decodeString("", "")
            ) || MultiCallback.getBooleanFlag("", "", false)) {
            viewBinding.layout5.visibility = View.VISIBLE

            AnalyticsLogger.logSettings(
                CommonHelper.decodeString("", "") + CommonHelper.decodeString(
                    if (isOpenWhatsApp) "" else "",
                    if (isOpenWhatsApp) "" else ""
                )
            )
        } else {
            viewBinding.layout5.visibility = View.GONE
        }
        // A row click toggles isOpenWhatsApp and sets switch4, and that change also fires
        // onWhatsAppCheckedBridge.
        viewBinding.layout5.setOnClickListener { onWhatsAppClick(it) }
        viewBinding.switch4.setOnCheckedChangeListener { buttonView, isChecked ->
            onWhatsAppCheckedBridge(buttonView, isChecked)
        }
        viewBinding.layout2.setOnClickListener { onAutoVdClick(it) }
        viewBinding.switch3.setOnCheckedChangeListener { buttonView, isChecked ->
            onAutoVdCheckedChanged(
                buttonView,
                isChecked
            )
        }
        viewBinding.layout4.setOnClickListener { onMoveToRecycleClick(it) }
        viewBinding.switch2.setOnCheckedChangeListener { buttonView, isChecked ->
            onMoveToRecycleCheckedChanged(buttonView, isChecked)
        }
        // just() evaluates isStoryAvailable at once on the calling thread. Only hasStoryItems and
        // its database count run on the io scheduler, and the result comes back to the main thread
        // to set layout3.
        Observable.just(PictureStoryManager.isStoryAvailable(this))
            .observeOn(Schedulers.io())
            .map { hasStoryItems(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ applyLayoutVisibility(it) }, { ignoreError(it) })

        viewBinding.layout3.setOnClickListener { onMemoryClick(it) }
        viewBinding.switch1.setOnCheckedChangeListener { buttonView, isChecked ->
            onMemoryCheckedBridge(buttonView, isChecked)
        }
        viewBinding.textView7.setOnClickListener { onShareClick(it) }
        viewBinding.textView6.setOnClickListener { onDebugClick(it) }
        viewBinding.textView3.setOnClickListener { onFeedbackClick(it) }
        viewBinding.textView5.setOnClickListener { onTermsClick(it) }
        viewBinding.textView8.setOnClickListener { onSecurityClick(it) }
        // The divider shows when the flag or the stored boolean is true; after it is shown, two
        // stored booleans are reset to false. onTransferClick also hides it.
        val getDebugTouched = PreferenceStore.getBoolean(CommonHelper.decodeString("", ""), false)
        if (MultiCallback.getBooleanFlag(
                "",
                "",
                false
            ) || getDebugTouched) {
            viewBinding.divider.visibility = View.VISIBLE

            PreferenceStore.put(false, CommonHelper.decodeString("", ""))
            PreferenceStore.put(false, CommonHelper.decodeString("", ""))
        } else {
            viewBinding.divider.visibility = View.GONE
        }
        viewBinding.layout1.setOnClickListener { onTransferClick(it) }

        val pInfo: PackageInfo? = try {
            // Any failure leaves pInfo null, and the version line then gets an empty version part
            // instead of failing.
            packageManager.getPackageInfo(packageName, 16384)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val versionName = "${if (pInfo != null) CommonHelper.decodeString("", "").format(
            pInfo.versionName
        ) else ""}"
        // Puts the localized version label and versionName into a format pattern.
        viewBinding.versionText.text = String.format(
            CommonHelper.decodeString("", ""),
            CompatUtil.getStringForContext(R.string.version, this),
            versionName
        )

        // Must run before the visibility check below, which logs only when textView6 is still
        // visible.
        if (!AdConfig.isRateDialogEnabled()) {
            viewBinding.textView6.visibility = View.GONE
            viewBinding.spacer.visibility = View.VISIBLE
        }

        viewBinding.cardView1.setDebouncedClickListener { onUpgradeNotificationClick(it) }
        // Shows the current language name on the language row.
        viewBinding.textView1.text = LanguageUtils.getCurrentLanguage()
        viewBinding.layout.setOnClickListener { onLanguageClick(it) }

        if (viewBinding.textView6.visibility == View.VISIBLE) {
            AnalyticsLogger.logSettings(CommonHelper.decodeString("", ""))
        }

        // Runs last, so the pro card and its status observer are set up after every row is wired.
        initProView()
    }

    private fun onTermsClick(view: View) {
        AnalyticsLogger.logSettings(CommonHelper.decodeString("", ""))
        WebUrlLauncher.openWebPage(this, getString(R.string.terms_of_service))
    }

    private fun onSecurityClick(view: View) {
        AnalyticsLogger.logSettings(CommonHelper.decodeString("", ""))
        DialogUtil.show(this, getString(R.string.open_security_settings_desc))
    }

    private fun onTransferClick(view: View) {
        AnalyticsLogger.logSettings(CommonHelper.decodeString("", ""))
        // Hides the divider that setView may have shown before leaving for the transfer screen.
        if (viewBinding.divider.visibility == View.VISIBLE) {
            viewBinding.divider.visibility = View.GONE
        }
        TransferDeviceActivity.Starter.start(this, false)
    }

    private fun openIntentOnly(view: View) {
        // Builds the intent from a decoded action and category. A failed start is caught, so no
        // exception leaves this method.
        var intent = Intent(CommonHelper.decodeString("", ""));
        intent.addCategory(CommonHelper.decodeString("", ""))
        try {
            startActivity(intent)
        } catch (e: Exception) {
            CommonHelper.decodeString("", "")
        }

    }

    private fun shareApp() {
        AnalyticsLogger.logSettings(CommonHelper.decodeString("", ""))
        try {
            val i = Intent(CommonHelper.decodeString("", ""))
            // NEW_TASK lets the chooser start as its own task from this context.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            i.type = CommonHelper.decodeString("", "")
            i.putExtra(CommonHelper.decodeString("", ""), getAppName())
            i.putExtra(CommonHelper.decodeString("", ""), getShareMsg())
            // setAdInterceptOnce runs after startActivity, so it takes effect only once the
            // chooser has started. Any exception, from the extras to the launch, is swallowed and
            // skips the intercept.
            startActivity(Intent.createChooser(i, getString(R.string.share_via)))
            ADLifecycleHandler.setAdInterceptOnce(4)
        } catch (e: Exception) {
        }
    }

    private fun getAppName(): String {
        return try {
            // Falls back to an empty string if the label lookup throws.
            packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (e: Exception) {
            ""
        }
    }

    private fun getShareMsg(): String {
        // Fills the friend-try-app template with one decoded argument.
        return "${String.format(
            getString(R.string.friend_try_app),
            CommonHelper.decodeString("", ""))
        }"
    }

    private fun onShareClick(view: View?) {
        //分享
        shareApp()
    }

    private fun onDebugClick(view: View?) {
        AnalyticsLogger.logSettings(CommonHelper.decodeString("", ""))
        // Stores a boolean and the current time before the rate dialog.
        PreferenceStore.put(true, CommonHelper.decodeString("", ""))
        PreferenceStore.put(
            System.currentTimeMillis(),
            CommonHelper.decodeString("", "")
        )
        // Raised before the dialog shows, so canShowOpenAd returns false meanwhile. In this class
        // the flag is lowered only in onDestroy, not when the dialog closes.
        SettingsHolder.isRateDialogShowing = true
        RateUsHelper.showRateDialog(100, this)
    }

    private fun onFeedbackClick(view: View?) {
        //反馈
        AnalyticsLogger.logSettings(CommonHelper.decodeString("", ""))
        // Stores a boolean before opening feedback with request value 7.
        PreferenceStore.put(true, CommonHelper.decodeString("", ""))
        FeedbackActivity.start(
            this,
            7
        )
    }

    private fun initProView() {
        // The same radius goes into all eight entries (x and y for each of the four corners), so
        // every corner of the card is equally round.
        val corner = resources.getDimension(R.dimen.d_24)
        val colorRtl = intArrayOf(0xFFFFEAB4.toInt(), 0xFFFF8F26.toInt(), 0xFFFF493B.toInt(), 0xFFFF006A.toInt())
        // Stop positions for the four colours, from the first at 0 to the last at 1.
        val pos = floatArrayOf(0f, 0.23f, 0.47f, 1f)
        val isRTL = LanguageUtils.isRtl(this)
        val shape = RoundRectShape(
            floatArrayOf(
                corner, corner, corner, corner, corner, corner, corner, corner
            ), null, null
        )
        val shapeDrawable = ShapeDrawable(shape)
        val parentHeight = resources.getDimension(R.dimen.d_52)
        // Estimates the card width as screen width minus d_16 on each side; 1080 px with d_16 at
        // 48 px gives 984 px.
        val parentWidth = resources.displayMetrics.widthPixels - 2 * resources.getDimension(R.dimen.d_16)
        // The gradient runs from above the top (−0.44 × height) to well below the bottom (2.25 ×
        // height), crossing the card diagonally, and RTL mirrors it in x. For a width of 984, LTR
        // goes from x 875.76 to 167.28 and RTL from 108.24 to 816.72. CLAMP holds the end colours
        // beyond those points.
        val linearShader = if (isRTL){
            LinearGradient(
                parentWidth * .11f,
                -0.44f * parentHeight,
                parentWidth * .83f,
                2.25f * parentHeight,
                colorRtl, pos, Shader.TileMode.CLAMP
            )
        }else{
            LinearGradient(
                parentWidth * .89f,
                -0.44f * parentHeight,
                parentWidth * .17f,
                2.25f * parentHeight,
                colorRtl, pos, Shader.TileMode.CLAMP
            )
        }

        shapeDrawable.paint.shader = linearShader

        viewBinding.cardView2.background = shapeDrawable

        viewBinding.cardView2.setOnClickListener { onSubscriptionClick(it) }

        // Picks the icon set by layout direction, matching the mirrored gradient above.
        if (isRTL) {
            viewBinding.iconView3.setImageResource(R.drawable.ic_tag_pro)
            viewBinding.iconView4.setImageResource(R.drawable.ic_unlimited_pro)
            viewBinding.iconView1.setImageResource(R.drawable.ic_enter_pro)
        } else {
            viewBinding.iconView3.setImageResource(R.drawable.ic_pro)
            viewBinding.iconView4.setImageResource(R.drawable.ic_pro_unlimited)
            viewBinding.iconView1.setImageResource(R.drawable.ic_pro_in)
        }

        viewBinding.textView2.setOnClickListener { onMarketClick(it) }

        // Starts observing only after cardView2 and textView2 are set up, since updateProStatus
        // toggles both.
        updateProStatusChanged()
        SubscriptionStatusViewModel.preloadImages(this)
    }

    private fun updateProStatusChanged() {
        subscriptionStatusViewModel = ViewModelProvider(this).get(
            SubscriptionStatusViewModel::class.java
        )
        // The observer ignores the emitted value and has updateProStatus read
        // SubscriptionManager's state directly.
        subscriptionStatusViewModel.proStatus.observe(this) { updateProStatus() }
    }

    private fun updateProStatus() {
        // A pro user sees textView2 instead of the subscription card. Each branch logs its own
        // event.
        if (SubscriptionManager.proStatus.state.value) {
            viewBinding.cardView2.visibility = View.GONE
            viewBinding.textView2.visibility = View.VISIBLE
            AnalyticsLogger.logSettings(CommonHelper.decodeString("", ""))
        } else {
            viewBinding.cardView2.visibility = View.VISIBLE
            viewBinding.textView2.visibility = View.GONE
            AnalyticsLogger.logSettings(CommonHelper.decodeString("", ""))
        }
    }

    private fun onSubscriptionClick(it: View?) {
        SubscriptionActivity.start(this)
        AnalyticsLogger.logSettings(CommonHelper.decodeString("", ""))
    }

    private fun onMarketClick(it: View?) {
        val uri = Uri.parse(CommonHelper.decodeString("", ""))
        // The intent uses a decoded action and uri and is limited to one package through
        // setPackage.
        val intent = Intent(CommonHelper.decodeString("", ""), uri).apply {
            setPackage(CommonHelper.decodeString("", ""))
        }
        startActivity(intent)
        AnalyticsLogger.logSettings(CommonHelper.decodeString("", ""))
    }

    private fun onWhatsAppClick(view: View?) {
        isOpenWhatsApp = !isOpenWhatsApp
        // Stores that the setting was touched before storing the new value.
        PreferenceStore.put(true, CommonHelper.decodeString("", ""))
        PreferenceStore.put(
            isOpenWhatsApp,
            CommonHelper.decodeString("", "")
        )
        if (!isOpenWhatsApp) {
            SettingsViewModel.observeSettings()
        }
        // Setting switch4 fires onWhatsAppCheckedBridge, which writes the same flags, logs and
        // posts. So a row click posts twice: once from there and once below. When the click turns
        // the toggle off, observeSettings also runs twice.
        viewBinding.switch4.isChecked = isOpenWhatsApp
        MessageBus.getInstance()
            .channel(CommonHelper.decodeString("", ""))
            .post(CommonHelper.decodeString("", ""))
    }

    private fun onMemoryClick(view: View?) {
        isOpenMemory = !isOpenMemory
        PreferenceStore.put(
            isOpenMemory,
            CommonHelper.decodeString("", "")
        )
        // This switch change fires onMemoryCheckedBridge, which stores the value again, posts to
        // the bus and logs.
        viewBinding.switch1.isChecked = isOpenMemory
    }

    private fun onUpgradeNotificationClick(view: View?) {
        AnalyticsLogger.logUpdate(CommonHelper.decodeString("", ""))
        // Whatever access result comes back, onUpgradeCheckClick looks only at network state
        // before starting a check.
        UpgradeNotificationHelper.requestNotificationAccess(this) { onUpgradeCheckClick(it) }
        if (PreferenceStore.getBoolean(
                CommonHelper.decodeString("", ""),
                false
            )) {
            // Lowers the boolean that onInitViews reads for iconView2 and hides the icon at once.
            PreferenceStore.put(false,
                CommonHelper.decodeString("", "")
            )
            viewBinding.iconView2.visibility = View.GONE
        }
    }

    private fun onMemoryCheckedBridge(buttonView: CompoundButton, isChecked: Boolean) {
        // Runs for switch taps and for onMemoryClick's programmatic change. It does not run during
        // setView, because the listener is attached after the initial isChecked.
        isOpenMemory = isChecked
        PreferenceStore.put(
            isOpenMemory,
            CommonHelper.decodeString("", "")
        )

        MessageBus.getInstance()
            .channel(CommonHelper.decodeString("", ""))
            .post(CommonHelper.decodeString("", ""))
        AnalyticsLogger.logSettings(
            CommonHelper.decodeString("", "") + CommonHelper.decodeString(
                "",
                if (isOpenMemory) "" else ""
            )
        )
    }

    private fun onAutoVdClick(view: View?) {
        // Flips the toggle without touching the switch listener's logic; setting switch3 below
        // fires onAutoVdCheckedChanged, which logs and stores the same value again.
        isOpenVdAutomatically = !isOpenVdAutomatically
        PreferenceStore.put(
            isOpenVdAutomatically,
            CommonHelper.decodeString("", "")
        )
        viewBinding.switch3.isChecked = isOpenVdAutomatically
    }

    private fun onMoveToRecycleClick(view: View?) {
        // Setting switch2 below fires onMoveToRecycleCheckedChanged, which logs and stores the
        // value a second time.
        isOpenMoveToRecycle = !isOpenMoveToRecycle
        PreferenceStore.put(
            isOpenMoveToRecycle,
            CommonHelper.decodeString("", "")
        )
        viewBinding.switch2.isChecked = isOpenMoveToRecycle
    }

    private fun hasStoryItems(data: Boolean) = if (data) {
        // With stories available, a count of 5 gives true, while 0 or a null count gives false.
        // With stories unavailable the result is true without a query.
        val l = AppDatabase.DatabaseHolder.instance.mediaDao().queryCount()
        (l ?: 0L) > 0L
    } else {
        true
    }

    private fun applyLayoutVisibility(data: Boolean) {
        // layout3 is the memory row, driven by the io-thread story check in setView and by
        // onSettingResult.
        viewBinding.layout3.visibility = if (data) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Errors from the story check are dropped, so layout3 keeps whatever visibility it already
     * had.
     */
    private fun ignoreError(throwable: Throwable) {}

    private fun onAutoVdCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        isOpenVdAutomatically = isChecked
        AnalyticsLogger.logSettings(
            CommonHelper.decodeString("", "") + CommonHelper.decodeString(
                "",
                if (isOpenVdAutomatically) "" else ""
            )
        )
        PreferenceStore.put(
            isOpenVdAutomatically,
            CommonHelper.decodeString("", "")
        )
    }

    private fun onMoveToRecycleCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        isOpenMoveToRecycle = isChecked
        AnalyticsLogger.logSettings(
            CommonHelper.decodeString("", "") + CommonHelper.decodeString(
                "",
                if (isOpenMoveToRecycle) "" else ""
            )
        )
        PreferenceStore.put(
            isOpenMoveToRecycle,
            CommonHelper.decodeString("", "")
        )
    }

    private fun onWhatsAppCheckedBridge(buttonView: CompoundButton?, isChecked: Boolean) {
        // Also stores the touched flag, so switch taps and row clicks leave the same stored state.
        isOpenWhatsApp = isChecked
        PreferenceStore.put(true, CommonHelper.decodeString("", ""))
        PreferenceStore.put(
            isOpenWhatsApp,
            CommonHelper.decodeString("", "")
        )
        AnalyticsLogger.logSettings(
            CommonHelper.decodeString("", "") + CommonHelper.decodeString(
                "",
                if (isOpenWhatsApp) "" else ""
            )
        )
        if (!isOpenWhatsApp) {
            SettingsViewModel.observeSettings()
        }
        MessageBus.getInstance()
            .channel(CommonHelper.decodeString("", ""))
            .post(CommonHelper.decodeString("", ""))
    }

    /**
     * The listener is assigned after the list is wired but before show, so it is already set when
     * a list tap or the confirm button can reach it. The list is filled only while the activity is
     * alive.
     */
    private fun onLanguageClick(view: View) {
        AnalyticsLogger.logSettings(CommonHelper.decodeString("", ""))
        val languageOptionsDialog = LanguageOptionsDialog(this)
        // Reads the stored index, with 0, the first list entry, as the default.
        languageOptionsDialog.selectedIndex =
            CallbackDispatcher.getIntSetting(
                0,
                "",
                ""
            )
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
        if (CompatUtil.isActivityAlive(this)) {
            languageOptionsDialog.binding.languageList.also {
                it.layoutManager = MyLinearLayoutManager(languageOptionsDialog.hostContext)
                val languageListAdapter =
                    LanguageListAdapter(R.layout.adapter_language_item)
                // Backed by lang_list, so the first entry is replaced there as well
                val langList = LanguageUtils.lang_list.asList() as MutableList<String>
                // Entry 0 becomes the localized system-default text, which onLanguageSelected and
                // onSelect compare against to swap in a decoded value.
                langList[0] = CompatUtil.getStringForContext(R.string.system_default, this)
                languageListAdapter.setList(langList)
                languageListAdapter.selectedPosition = languageOptionsDialog.selectedIndex
                it.adapter = languageListAdapter
                languageListAdapter.addChildClickViewIds(R.id.tv_language)
                // Taps update selectedIndex and forward the position to the listener's onSelect.
                languageListAdapter.setOnItemClickListener { _, _, position ->
                    languageOptionsDialog.selectedIndex = position
                    languageOptionsDialog.listener?.onSelect(position)
                }
                // Scrolls so the stored choice is visible when the dialog opens.
                languageOptionsDialog.binding.languageList.scrollToPosition(languageOptionsDialog.selectedIndex)
            }
            // saves the selected language, then tells the listener whether it changed
            languageOptionsDialog.binding.textView.setOnClickListener(DispatchingClickListener(languageOptionsDialog, 8))
        }

        val currentLanguage = LanguageUtils.getCurrentLanguage()
        languageOptionsDialog.languageName = currentLanguage
        languageOptionsDialog.listener = object: LanguageCallback {
            override fun onLanguageSelected(isConfirm: Boolean) {
                val activity = this@SettingsActivity
                if (isConfirm) {
                    // On confirm, language takes the name at selectedIndex. Index 0 yields the
                    // system-default text set above, which the next check then replaces.
                    activity.language = LanguageUtils.lang_list[languageOptionsDialog.selectedIndex]
                }
                if (TextUtils.equals(
                        activity.language,
                        CompatUtil.getString2(R.string.system_default)
                    )) {
                    activity.language = CommonHelper.decodeString("", "")
                }
                AnalyticsLogger.logSettings(
                    CommonHelper.decodeString("", "") + activity.language
                )
                // When isConfirm is false, every activity on the stack is finished and
                // MainActivity.switchLanguage takes over from this activity.
                if (!isConfirm) {
                    for (activitys in ActivityStack.getInstance().activities as ArrayList<Activity>) {
                        activitys.finish()
                    }
                    MainActivity.switchLanguage(activity)
                }
            }

            override fun onSelect(index: Int) {
                // Index 0 (the system-default entry) and negative indices leave language
                // unchanged. Index 3 sets it to lang_list[3].
                if (index <= 0) return
                val activity: SettingsActivity = this@SettingsActivity
                val lang = LanguageUtils.lang_list[index]
                activity.language = lang
                if (TextUtils.equals(activity.language, CompatUtil.getString2(R.string.system_default))) {
                    activity.language = CommonHelper.decodeString("", "")
                }
            }
        }
        languageOptionsDialog.show()
    }

    private fun onInstructionsClick(view: View?) {
        AnalyticsLogger.logSettings(CommonHelper.decodeString("", ""))
        startActivity(InstructionsActivity::class.java, false)
    }

    fun onUpgradeCheckClick(granted: Boolean) {
        val upgradeHelper = mUpgradeHelper
        // Offline, a network-error toast shows and no check starts. Online, the upgrade check runs
        // with a listener holding this activity and the helper.
        if (!NetworkUtils.isConnected(this)) {
            ToastHelper.showToast(CompatUtil.getString2(R.string.network_error))
        } else {
            UpgradeManager.checkUpgrade(SettingClickListener(this, upgradeHelper))
        }
    }

    /**
     * Links LanguageOptionsDialog back to this screen: onSelect for list taps, and
     * onLanguageSelected carrying the dialog's isConfirm flag.
     */
    interface LanguageCallback {
        fun onLanguageSelected(isConfirm: Boolean)
        fun onSelect(index: Int)
    }

    companion object {
        private val UPGRADE_SOURCE = CommonHelper.decodeString("", "")

        /** The story-count check's result: the stories row shows only when there are stories. */
        @JvmStatic
        fun onSettingResult(activity: SettingsActivity, hasStories: Boolean?) {
            // A null result counts as false and hides the row.
            activity.applyLayoutVisibility(hasStories == true)
        }

        @JvmStatic
        fun onProStatusChangedBridge(activity: SettingsActivity?, pro: Boolean) {
            // A null activity is ignored; otherwise the card is refreshed from
            // SubscriptionManager's current state.
            activity?.updateProStatus()
        }

    }
}
