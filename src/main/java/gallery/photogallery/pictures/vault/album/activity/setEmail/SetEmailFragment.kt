/*
 * Drives a screen where the user enters a recovery e-mail address, either typed twice to confirm
 * or picked once from the system account chooser, then stores it or, in change mode, has it
 * verified over HTTP. onCreate reads changeEmail and hadVerify from the fragment arguments.
 * onInitViews then wires the text watcher, the click listeners, the HttpConnectionModel, the
 * keyboard adjuster and the banner ad, and onResume opens the account chooser on the first resume
 * only. Taps go through handleSendClick to either sendEmail or nextAction, and nextAction advances
 * the inputEmail step counter, comparing a later entry with oneInputEmail or the stored address.
 * The companion's static functions forward outside callbacks to the private handlers, and
 * isSelectEmail is static state that a chooser result sets and any text edit clears.
 */
package gallery.photogallery.pictures.vault.album.activity.setEmail

import ads.preinstall.PreInstallBannerAdK
import analytics.EventTracker
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import cache.CacheEntry
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.baseUtil.SoftKeyBoardListener
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.BaseFragment
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.component.artificial.story.process.processor.ProcessorState
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.safe.SetRecoveryMethodActivity
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.EmptyAdListener
import gallery.photogallery.pictures.vault.album.connection.HttpConnectionModel
import gallery.photogallery.pictures.vault.album.databinding.CalFragmentEmailSetBinding
import gallery.photogallery.pictures.vault.album.viewmodel.EmailViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.SubscriptionStatusViewModel
import java.util.HashMap
import me.selnotec.imaging.utils.SoftInputAdjuster
import verify.HttpVerifyResponse
import prefs.PreferenceStore
import settings.SettingsHolder
import app.base.ToastHelper

/**
 * Binds EmailViewModel as the fragment's view model (isCommonViewModel returns true); this
 * fragment observes its back event and sets its finish and saved events.
 */
@ViewModelBinding(EmailViewModel::class)
class SetEmailFragment : BaseFragment<EmptyPresenter, EmailViewModel, CalFragmentEmailSetBinding>() {

    /**
     * Set from the arguments when an existing address is being changed; it picks the
     * recovery-manage events, the server path in handleSendClick and the button label in
     * showNextText.
     */
    private var changeEmail: Boolean = false
    /**
     * Read from the arguments; in change mode a true value skips sendEmail and goes straight to
     * nextAction, and the button and title take their alternative labels.
     */
    private var hadVerify: Boolean = false
    /**
     * Created and given its result listener in initEvent; sendEmail must not run before that, and
     * it is reached only from a click after onInitViews.
     */
    private lateinit var httpConnectionModel: HttpConnectionModel

    /**
     * Step counter: 1 for the first entry, 2 once toResetEmail asks for the address again, and
     * higher after each confirmation attempt in nextAction; toResetEmailNew sets it back to 1.
     */
    private var inputEmail = 1
    /**
     * First typed address, kept while the user retypes it; null makes the confirmation compare
     * against the stored address instead.
     */
    private var oneInputEmail: String? = null
    private var isSetFirst = false
    private var fromDifferentOperate = 0

    /**
     * Static bridges that let outside dispatchers and callbacks reach the private handlers of a
     * given instance.
     */
    companion object {
        /** The e-mail field takes the focus again. */
        @JvmStatic
        fun runDelayed(fragment: SetEmailFragment) = fragment.handleRefocus()

        /** An e-mail address handed in by the view model fills the field (DispatchObserver 4). */
        @JvmStatic
        fun onEmailEvent(fragment: SetEmailFragment, content: String) = fragment.updateEmailText(content)

        /**
         * Request code for the account chooser launched from handleChooseAccount and onResume;
         * onActivityResult fills the field only for this code with RESULT_OK.
         */
        private const val REQUEST_CODE = 100

        /**
         * Static, so every instance shares it: set after a chooser result fills the field and
         * cleared by any later text change, which lets nextAction save a chosen address without a
         * second entry.
         */
        @JvmField
        var isSelectEmail = false

        /** The click dispatchers' entries: a tap on the page background, and the send button. */
        @JvmStatic
        fun onViewClick(fragment: SetEmailFragment, v: View) = fragment.handleKeyboardClick(v)

        @JvmStatic
        fun handleClick(fragment: SetEmailFragment, v: View) = fragment.handleSendClick(v)

        /** The pro-status event (ActivityObserver 8). */
        @JvmStatic
        fun onToggleEvent(fragment: SetEmailFragment, isPro: Boolean) = fragment.handleProStatusChange(isPro)

        /** The verify-code answer (MultiCallback's HttpConnectionModel.ResultListener). */
        @JvmStatic
        fun onVerifyResult(fragment: SetEmailFragment, result: HttpVerifyResponse) = fragment.handleVerifyResult(result)

        /** The page's scroll (SetEmailScrollListener 0): the title shows in the bar once scrolled away. */
        @JvmStatic
        fun handleScrollChange(fragment: SetEmailFragment, v: View, l: Int, t: Int, r: Int, b: Int) = fragment.onSoftInputLayout(v, l, t, r, b)
    }

    override fun isCommonViewModel() = true

    private var twoSetEmailSuccess = false

    /**
     * False until the first onResume, which is the only one that opens the account chooser
     * automatically.
     */
    private var mFirstResume = false
    /**
     * Watches the back event, creates the HTTP model and adds it to this fragment's lifecycle as
     * an observer; the result listener is set before any request can be sent.
     */
    fun initEvent() {
        viewModel.pageBackEvent.observe(this) { handlePageBack(it) }

        httpConnectionModel = HttpConnectionModel()
        httpConnectionModel.listener = HttpConnectionModel.ResultListener { handleVerifyResult(it) }

        lifecycle.addObserver(httpConnectionModel)
    }

    /**
     * Skipped once the host activity is no longer alive; otherwise registers the keyboard
     * listener, the text watcher and the four click handlers.
     */
    fun initListener() {

        if (!CompatUtil.isActivityAlive(activity)) return


        SoftKeyBoardListener.register(activity, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun onKeyboardShown() {
            }

            override fun onKeyboardHidden() {
            }
        })


        viewBinding.emailEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit, including the setText in updateEmailText, marks the text as no longer
                // coming from the account chooser.
                isSelectEmail = false
            }

            override fun afterTextChanged(s: Editable?) {
                // Example: one character enables next and clear, and deleting the last one
                // disables them again; either way setBtnEnable also hides the error text.
                val isValid = (s?.length ?: 0 ) > 0
                setBtnEnable(isValid)
            }

        })

        viewBinding.backgroundView.setOnClickListener { v -> handleKeyboardClick(v) }

        viewBinding.nextButton.setOnClickListener { v -> handleSendClick(v) }
        viewBinding.clearButton.setOnClickListener { v -> clearEmailClick(v) }
        viewBinding.chooseAccountText.setOnClickListener { v -> handleChooseAccount(v) }
    }

    private fun goHome(toHome: Boolean) {}

    private fun handlePageBack(type: String?) {
        onPageBack()
    }

    private fun onPageBack() {
        getContext()
    }

    /**
     * A tap on the background closes the keyboard, and only when it is open.
     */
    private fun handleKeyboardClick(v: View) {
        if (SystemUtil.isKeyboardOpen(activity)) {
            SystemUtil.hideSoftKeyboard(v)
        }
    }

    /**
     * Change mode checks the text before acting, while outside change mode nextAction does all the
     * checking itself. Empty text or a null buffer does nothing.
     */
    private fun handleSendClick(v: View) {
        if (changeEmail) {
            val txt = viewBinding.emailEdit.text ?: return
            val emailText = txt.toString()
            if (!TextUtils.isEmpty(emailText)) {
                // A pattern mismatch logs an event chosen by step and button label, then shows the
                // error string used for mismatches and stops.
                if (!emailText.matches(Regex(CommonHelper.decodeString("", "")))) {
                    if (hadVerify) {
                        if (inputEmail == 1) {
                            // The button carries this label only when showNextText ran with
                            // changeEmail set and hadVerify clear, so the comparison tells which
                            // label is shown.
                            if (viewBinding.nextButton.text.toString() != CompatUtil.getString2(2131887264)) {
                                EventTracker.logLockerRecoveryManage(CommonHelper.decodeString("", "") + if (isSelectEmail) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", ""))
                            }
                        } else if (inputEmail > 1) {
                            toSendNextAgainEvent()
                        }
                    } else {
                        if (viewBinding.nextButton.text.toString() == CompatUtil.getString2(2131887264) && !hadVerify) {
                            EventTracker.logLockerRecoveryManage(CommonHelper.decodeString("", "") + if (isSelectEmail) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", ""))
                        }
                    }
                    changeErrorText(2131886464, true)
                    return
                }
                if (!TextUtils.isEmpty(PreferenceStore.getString(CommonHelper.decodeString("", "")))
                    && !hadVerify
                ) {
                    if (inputEmail == 1) {
                        if (viewBinding.nextButton.text.toString() != CompatUtil.getString2(2131887264)) {
                            EventTracker.logLockerRecoveryManage(CommonHelper.decodeString("", "") + if (isSelectEmail) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", ""))
                        }
                    }
                    var old = oneInputEmail
                    if (old == null) {
                        old = PreferenceStore.getString(CommonHelper.decodeString("", ""))
                    }
                    if (!TextUtils.equals(emailText, old) && inputEmail >= 1) {
                        if (viewBinding.nextButton.text.toString() == CompatUtil.getString2(2131887264) && !hadVerify) {
                            EventTracker.logLockerRecoveryManage(CommonHelper.decodeString("", "") + if (isSelectEmail) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", ""))
                        }
                        changeErrorText(2131886707, true)
                        return
                    }
                }
                // Verified users go on through the local two-step entry; otherwise the address
                // goes to the server through sendEmail.
                if (hadVerify) {
                    if (inputEmail == 1) {
                        if (viewBinding.nextButton.text.toString() != CompatUtil.getString2(2131887264)) {
                            EventTracker.logLockerRecoveryManage(CommonHelper.decodeString("", "") + if (isSelectEmail) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", ""))
                        }
                    }
                    nextAction()
                } else {
                    EventTracker.logLockerRecoveryManage(CommonHelper.decodeString("", "") + if (isSelectEmail) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", ""))
                    sendEmail()
                }
            }
        } else {
            // Logs this event only on the first attempt without verification.
            if (!hadVerify && inputEmail == 1) {
                EventTracker.logLockerPassNew(CommonHelper.decodeString("", "") + if (isSelectEmail) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", ""))
            }
            nextAction()
        }
    }

    /**
     * Fills the request map through CommonHelper according to changeEmail and posts true on a
     * LiveEventBus channel before the request; handleVerifyResult posts false on a channel when
     * the answer arrives.
     */
    private fun sendEmail() {
        val bundle = HashMap<String, String>()
        CommonHelper.putEmailParams(bundle, changeEmail)
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(true)
        httpConnectionModel.submitRequest(bundle)
    }

    /**
     * Clearing goes through updateEmailText, so the watcher also disables the buttons.
     */
    private fun clearEmailClick(v: View?) {
        updateEmailText("")
    }

    private fun setSettingsFlagOnChoose(isSettings: Boolean) {
        SettingsHolder.getInstance().isSettings = isSettings
    }

    /**
     * Logs the entry event outside change mode, then opens the system account chooser limited to
     * the two listed account types. The settings flag becomes true even when no intent is
     * returned, and false if creating or starting the intent throws.
     */
    private fun handleChooseAccount(v: View) {
        sendInputEmailEvent()
        try {
            val googleAccounts = AccountManager.newChooseAccountIntent(null, null, arrayOf("com.google", "com.google.android.legacyimap"), null, null, null, null)
            if (googleAccounts != null) {
                startActivityForResult(googleAccounts, REQUEST_CODE)
            }
            setSettingsFlagOnChoose(true)
        } catch (th: Throwable) {
            setSettingsFlagOnChoose(false)
        }
    }

    private fun sendInputEmailEvent() {
        if (!changeEmail) {
            EventTracker.logLockerPassNew(CommonHelper.decodeString("", ""))
        }
    }

    /**
     * Records that a result arrived, then fills the field from an OK chooser result only when the
     * extra matches the pattern. Any other request code, and any cancel, refocuses the field
     * instead. Throwables are swallowed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            viewModel.hasActivityResult = true
            if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                if (!CompatUtil.isActivityAlive(activity)) return
                data?.let {
                    SettingsHolder.getInstance().isSettings = true
                    val extra = it.getStringExtra(CommonHelper.decodeString("", ""))
                    if (extra != null && extra.matches(Regex(CommonHelper.decodeString("", "")))) {
                        updateEmailText(extra)
                        // Must come after updateEmailText, because the setText there fires the
                        // watcher that resets isSelectEmail to false.
                        isSelectEmail = true
                    }
                }
            } else {
                SettingsHolder.getInstance().isSettings = true

                // Runs handleRefocus 500 ms later on the main handler, and the live-activity check
                // is repeated at that point.
                MainHandler.getInstance().postDelayed({ handleRefocus() }, 500L)
            }
        } catch (t: Throwable) {
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
        }
    }

    /**
     * Focuses the e-mail field only while the activity is alive and the binding exists.
     */
    private fun handleRefocus() {
        if (CompatUtil.isActivityAlive(activity)) {
            val binding = viewBinding
            if (binding != null && binding.emailEdit != null) {
                SystemUtil.focusEditText(binding.emailEdit)
            }
        }
    }


    /**
     * Replaces the field text, which runs the text watcher, puts the cursor after non-empty text
     * and focuses the field. Does nothing once the activity is gone, and swallows any throwable.
     */
    private fun updateEmailText(content: String) {
        try {
            if (!CompatUtil.isActivityAlive(activity)) return
            viewBinding.emailEdit.setText(content)
            viewBinding.emailEdit.isCursorVisible = true
            if (!TextUtils.isEmpty(content)) {
                viewBinding.emailEdit.setSelection(content.length)
            }
            viewBinding.emailEdit.requestFocus()
        } catch (t: Throwable) {
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
        }
    }


    /**
     * Moves to the confirmation step: logs the entry event only on step 1, clears the field,
     * disables next and sets inputEmail to 2, keeping oneInputEmail for the comparison.
     */
    fun toResetEmail() {
        if (inputEmail == 1) {
            if (changeEmail) {
                EventTracker.logLockerRecoveryManage(CommonHelper.decodeString("", ""))
            } else {
                EventTracker.logLockerPassNew(CommonHelper.decodeString("", ""))
            }
        }

        // Pins the title's layout height to its current measured height before the text changes;
        // assigning the params back requests a new layout.
        viewBinding.titleText.layoutParams.height = viewBinding.titleText.height
        viewBinding.titleText.layoutParams = viewBinding.titleText.layoutParams
        updateEmailText("")
        setBtnEnable(false)
        viewBinding.titleText.text = CompatUtil.getString2(2131887277)
        inputEmail = 2
    }

    /**
     * Returns to the first entry step: clears the field and oneInputEmail, and in change mode with
     * an address stored restores the title chosen by hadVerify.
     */
    fun toResetEmailNew() {
        viewBinding.titleText.layoutParams.height = viewBinding.titleText.height
        viewBinding.titleText.layoutParams = viewBinding.titleText.layoutParams
        updateEmailText("")
        setBtnEnable(false)
        inputEmail = 1
        oneInputEmail = null
        if (!TextUtils.isEmpty(PreferenceStore.getString(CommonHelper.decodeString("", "")))
            && changeEmail
        ) {
            if (hadVerify) {
                viewBinding.titleText.text = CompatUtil.getString2(2131886490)
            } else {
                viewBinding.titleText.text = CompatUtil.getString2(2131886492)
            }
        }
    }

    /**
     * True only on a confirmation step in change mode.
     */
    fun toInputNewEmail(): Boolean {
        return inputEmail > 1 && changeEmail
    }

    /**
     * Missing arguments leave changeEmail and hadVerify false and fromDifferentOperate 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            changeEmail = it.getBoolean(CommonHelper.decodeString("", ""))
            hadVerify = it.getBoolean(CommonHelper.decodeString("", ""))
            fromDifferentOperate = it.getInt(CommonHelper.decodeString("", ""))
        }
    }

    /**
     * Does nothing once the activity is gone. Otherwise posts false on a LiveEventBus channel,
     * then opens SendEmailActivity with isCodeVerified and the message when the HTTP call
     * succeeded or the code was verified, and shows a toast in every other case.
     */
    private fun handleVerifyResult(result: HttpVerifyResponse) {
        if (!CompatUtil.isActivityAlive(activity)) return
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(false)

        val ok = result.isHttpOk || result.isCodeVerified
        if (ok) {
            SendEmailActivity.startSendEmail(
                requireActivity(),
                true,
                result.isCodeVerified,
                result.message
            )
        } else {
            ToastHelper.show(2131232041, 2131232582, CompatUtil.getString2(2131887263))
        }
    }

    /**
     * Resets the settings flag and detaches adListener from the banner manager, whose callbacks
     * write to viewBinding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        SettingsHolder.getInstance().isSettings = false
        PreInstallBannerAdK.bannerAd.removeListener(adListener)
    }

    /**
     * Sets finishEvent on the view model rather than finishing the activity here.
     */
    private fun finishActivity() {
        viewModel.finishEvent.value = true
    }


    /**
     * The pro value is ignored; each change reruns the banner check, which hides the banner or
     * loads it.
     */
    private fun handleProStatusChange(isPro: Boolean?) {
        loadAndShowAdBanner()
    }

    /**
     * Hides the container when AdController disallows ads; otherwise shows it and loads with
     * adListener, which later fills or hides it.
     */
    private fun loadAndShowAdBanner() {
        val manager = PreInstallBannerAdK.bannerAd
        if (!AdController.isAdAllowed(manager)) {
            CommonHelper.decodeString("", "")
            viewBinding.bannerContainer.visibility = View.GONE
            return
        }
        if (activity == null) return
        viewBinding.bannerContainer.visibility = View.VISIBLE

        manager.loadAd(activity!!, adListener)
    }

    /**
     * Banner callbacks: a prepared ad is shown in the container, an error or failure hides the
     * container, and completion sets hasShow once for a true adType.
     */
    private val adListener = object : EmptyAdListener() {
        override fun onAdPrepared(context: Context?, adManager: AdManager?, adType: Boolean
        ) {
            onAdEvent(adManager)

            PreInstallBannerAdK.bannerAd.showBanner(viewBinding.bannerContainer)
        }

        override fun onAdError(message: String?) {
            viewBinding.bannerContainer.visibility = View.GONE
        }

        override fun onAdFailed(message: String?) {
            viewBinding.bannerContainer.visibility = View.GONE
        }

        override fun onAdCompleted(adType: Boolean) {
            if (!adType) return
            if (hasShow) return
            hasShow = true
        }
    }

    /**
     * Order matters: the button starts disabled before the watcher exists, initEvent creates the
     * HTTP model before any click can reach sendEmail, and the banner loads before pro status is
     * observed, whose updates reload it.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        setIsFirstOpen()
        viewBinding.chooseAccountText.visibility = View.VISIBLE
        val fullText = String.format(CommonHelper.decodeString("", ""), CompatUtil.getString2(2131886802))
        viewBinding.chooseAccountText.text = Html.fromHtml(fullText)

        // canEdit is false only in change mode with an address stored; then the tip is hidden and
        // the title depends on hadVerify.
        val canEdit = TextUtils.isEmpty(PreferenceStore.getString(CommonHelper.decodeString("", ""))) || !changeEmail

        if (!canEdit) {
            viewBinding.tipView.visibility = View.GONE
            viewBinding.titleText.text = if (hadVerify) CompatUtil.getString2(2131886490)
            else CompatUtil.getString2(2131886492)
        } else {
            viewBinding.tipView.visibility = View.VISIBLE
        }

        setBtnEnable(false)

        initListener()

        initEvent()
        showNextText()
        softInputAdjust()

        // Load and show ad banner
        loadAndShowAdBanner()
        // Observe pro status changes
        observeProStatus()
    }

    /**
     * Uses a SubscriptionStatusViewModel scoped to this fragment and reloads the banner on each
     * pro status value.
     */
    private fun observeProStatus() {
        val viewModel = ViewModelProvider(this).get(SubscriptionStatusViewModel::class.java)
        viewModel.proStatus.observe(this) { handleProStatusChange(it) }
    }

    /**
     * Sends keyboard visibility changes to onSoftInputChanged, and only while no address is stored
     * listens to scrolling so the activity title can follow.
     */
    private fun softInputAdjust() {
        val contentLayout = viewBinding.contentLayout
        val window = requireActivity().window
        SoftInputAdjuster.adjustWindowForKeyboard(window, contentLayout, contentLayout, 0) { visible -> onSoftInputChanged(visible) }

        if (TextUtils.isEmpty(PreferenceStore.getString(CommonHelper.decodeString("", "")))) {
            viewBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                onSoftInputLayout(v, scrollX, scrollY, oldScrollX, oldScrollY)
            })
        }
    }

    // Lifts the banner above the keyboard while it is shown and resets it when hidden.
    private fun onSoftInputChanged(visible: Boolean?) {
        // Returns early when there is no host activity or no root insets.
        val host = activity ?: return
        val decorView = host.window.decorView
        val insets = ViewCompat.getRootWindowInsets(decorView) ?: return
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val navBarBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val rect = Rect()
        viewBinding.bannerContainer.getGlobalVisibleRect(rect)
        val bottom = rect.bottom
        val extra = adjustVivoY25(bottom, navBarBottom)
        // Example: a decor height of 2000, an IME inset of 800 and no extra give keyboardTop 1200;
        // with the banner bottom at 1900 the offset is 700, which becomes the bottom margin.
        val keyboardTop = host.window.decorView.height - imeInsets.bottom + extra
        val layoutParams = viewBinding.bannerContainer.layoutParams as ConstraintLayout.LayoutParams
        if (imeVisible) {
            val offset = bottom - keyboardTop
            // An offset of 0 means the banner already sits on the keyboard top, so no new layout
            // is requested.
            if (offset == 0) return
            layoutParams.bottomMargin = offset
            viewBinding.bannerContainer.layoutParams = layoutParams
            // After the banner moves, brings the e-mail field into view.
            scrollToEmailInput()
        } else {
            layoutParams.bottomMargin = 0
            viewBinding.bannerContainer.layoutParams = layoutParams
        }
    }

    // On one device model the banner bottom equals the decor height, so the navigation bar inset is added back.
    private fun adjustVivoY25(bannerBottom: Int, navBarBottom: Int): Int {
        val height = activity!!.window.decorView.height
        // Example: a decor height of 2000, a banner bottom of 2000 and a navigation inset of 120
        // return 120, which moves keyboardTop down by 120; any other model or position returns 0.
        if (Build.MODEL == CommonHelper.decodeString("", "") && bannerBottom == height) {
            return navBarBottom
        }
        return 0
    }

    /**
     * The scroll values are ignored; getLocalVisibleRect returns false once titleText is fully
     * scrolled out, which tells the host to show its own title. The host must be a
     * SetEmailActivity or the cast throws.
     */
    private fun onSoftInputLayout(root: View, l: Int, t: Int, r: Int, b: Int) {
        val rect = Rect()
        viewBinding.scrollView.getHitRect(rect)
        val localVisibleRect = viewBinding.titleText.getLocalVisibleRect(rect)
        (requireActivity() as SetEmailActivity).isShowSetEmailTitle(!localVisibleRect)
    }

    /**
     * Maps the field's drawing rect into scroll view coordinates and posts the smooth scroll, so
     * it runs after the pending layout.
     */
    private fun scrollToEmailInput() {
        val rect = Rect()
        viewBinding.emailEdit.getDrawingRect(rect)
        val binding = viewBinding
        binding.scrollView.offsetDescendantRectToMyCoords(binding.emailEdit, rect)
        val top = rect.top
        viewBinding.scrollView.post { scrollToY(top) }
    }

    private fun scrollToY(y: Int) {
        viewBinding.scrollView.smoothScrollTo(0, y)
    }

    /**
     * Only on the first resume, opens the account chooser and focuses the field; later resumes,
     * including the one after the chooser closes, skip this.
     */
    override fun onResume() {
        super.onResume()
        if (!mFirstResume) {
            try {
                val googleAccounts = AccountManager.newChooseAccountIntent(null, null, arrayOf("com.google", "com.google.android.legacyimap"), null, null, null, null)
                if (googleAccounts != null) {
                    startActivityForResult(googleAccounts, REQUEST_CODE)
                }
                setSettingsFlagOnResume(true)
            } catch (th: Throwable) {
                setSettingsFlagOnResume(false)
            }
            viewBinding.emailEdit.requestFocus()
        }
        mFirstResume = true
    }

    /**
     * Sets isSetFirst when no address is stored yet.
     */
    private fun setIsFirstOpen() {
        if (TextUtils.isEmpty(PreferenceStore.getString(CommonHelper.decodeString("", "")))) {
            isSetFirst = true
        }
    }

    private var hasShow = false

    /**
     * Every call hides the error text, so typing clears a shown error. When disabled, the clear
     * button keeps its space but is invisible, and next is dimmed to half alpha.
     */
    private fun setBtnEnable(enable: Boolean) {
        changeErrorText(0, false)

        viewBinding.clearButton.visibility = if (enable) View.VISIBLE else View.INVISIBLE

        viewBinding.nextButton.isEnabled = enable
        viewBinding.nextButton.isClickable = enable
        viewBinding.nextButton.alpha = if (enable) 1.0f else 0.5f

    }

    /**
     * Logs the retry event for the current mode, and only past the first step.
     */
    private fun toSendNextAgainEvent() {
        if (inputEmail > 1) {
            if (changeEmail) {
                EventTracker.logLockerRecoveryManage(CommonHelper.decodeString("", ""))
            } else {
                EventTracker.logLockerPassNew(CommonHelper.decodeString("", ""))
            }
        }
    }

    private fun setSettingsFlagOnResume(isSettings: Boolean) {
        SettingsHolder.getInstance().isSettings = isSettings
    }

    /**
     * Only change mode sets the label, choosing it by hadVerify; otherwise the label from the
     * layout stays.
     */
    private fun showNextText() {
        if (changeEmail) {
            if (!hadVerify) {
                viewBinding.nextButton.text = CompatUtil.getString2(2131887264)
            } else {
                viewBinding.nextButton.text = CompatUtil.getString2(2131887198)
            }
        }
    }

    /**
     * An errorId of 0 only toggles visibility and keeps the previous text.
     */
    private fun changeErrorText(errorId: Int, show: Boolean) {
        viewBinding.errorText.visibility = when (show) {
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }

        if (errorId != 0) {
            viewBinding.errorText.text = CompatUtil.getString2(errorId)
        }
    }

    /**
     * Checks the trimmed text, then takes one of three paths: a first typed entry, an address
     * picked from the chooser on step 1, or a confirmation compared with the earlier entry.
     */
    private fun nextAction() {
        val emailBuffer = viewBinding.emailEdit.text ?: return
        val email = emailBuffer.toString().trim()
        if (!email.matches(Regex(CommonHelper.decodeString("", "")))) {
            if (inputEmail > 1) {
                toSendNextAgainEvent()
            }
            changeErrorText(2131886464, true)
            return
        }
        changeErrorText(0, false)
        if (inputEmail == 1 && !isSelectEmail) {
            oneInputEmail = email
            toResetEmail()
        } else if (isSelectEmail && inputEmail == 1) {
            // A chooser pick on step 1 is saved without retyping.
            twoSetEmailSuccess = true

            if (TextUtils.isEmpty(PreferenceStore.getString(CommonHelper.decodeString("", "")))) {
                CacheEntry.entries
            }

            // Saves the address to PreferenceStore. Change mode then posts on a LiveEventBus
            // channel, resets ProcessorState.step and opens SetRecoveryMethodActivity; otherwise
            // emailSavedEvent is set.
            PreferenceStore.putString(email, CommonHelper.decodeString("", ""))
            if (changeEmail) {
                LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""))
                ProcessorState.step = 0
                SetRecoveryMethodActivity.start(context, true)
            } else {
                viewModel.emailSavedEvent.value = true
            }
            if (!changeEmail) {
                EventTracker.logLockerPassNew(CommonHelper.decodeString("", "") + if (inputEmail > 1) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", ""))
            } else {
                EventTracker.logLockerRecoveryManage(CommonHelper.decodeString("", "") + if (inputEmail > 1) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", ""))
            }
            finishActivity()

        } else {

            // Compares with oneInputEmail when present, else with the stored address, trimming
            // both of leading and trailing characters at or below a space.
            val oldEmail = oneInputEmail
            val isSame = if (oldEmail != null) {
                TextUtils.equals(oldEmail, email.trim { it <= ' ' })
            } else {
                TextUtils.equals(
                    PreferenceStore.getString(CommonHelper.decodeString("", "")).trim { it <= ' ' },
                    email.trim { it <= ' ' }
                )
            }
            if (isSame) {
                twoSetEmailSuccess = true
                toSendNextAgainEvent()
                if (TextUtils.isEmpty(PreferenceStore.getString(CommonHelper.decodeString("", "")))) {
                    CacheEntry.entries
                }

                PreferenceStore.putString(email, CommonHelper.decodeString("", ""))
                if (changeEmail) {
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""))
                    ProcessorState.step = 0
                    SetRecoveryMethodActivity.start(context, true)
                } else {
                    viewModel.emailSavedEvent.value = true
                }

                finishActivity()
                if (!changeEmail) {
                    EventTracker.logLockerPassNew(CommonHelper.decodeString("", "") + if (inputEmail > 1) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", ""))
                } else {
                    EventTracker.logLockerRecoveryManage(CommonHelper.decodeString("", "") + if (inputEmail > 1) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", ""))
                }

            } else {
                // On a mismatch toResetEmail sets inputEmail to 2 and the increment below makes it
                // 3; oneInputEmail is kept, so the next try is still compared with the first
                // entry.
                twoSetEmailSuccess = false

                toResetEmail()
                toSendNextAgainEvent()
                viewBinding.errorText.visibility = View.VISIBLE
                viewBinding.errorText.text = CompatUtil.getString2(2131886707)
            }
            // Runs on both the saved path and the mismatch path.
            inputEmail++
        }
    }
}
