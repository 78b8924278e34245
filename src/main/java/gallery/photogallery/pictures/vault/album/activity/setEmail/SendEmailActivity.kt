/*
 * Screen that e-mails a verification code and checks the code the user types, for either the
 * forgotten-password flow or the change-e-mail flow chosen by intent extras. Sending goes through
 * HttpConnectionModel, and its answer arrives in handleModelResult; a LiveEventBus channel
 * receives true before each request and false after its answer, and an event on another channel
 * closes the screen. A countdown view gates the resend link, and onPause saves its remaining
 * seconds with an elapsed-realtime stamp so that getRemainTime can resume the wait on a later
 * launch. A full-length code enables the confirm control, which opens the next locker or e-mail
 * screen when the input view reported a match.
 */
package gallery.photogallery.pictures.vault.album.activity.setEmail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.Pair
import android.view.View

import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding

import app.analytics.AnalyticsLogger
import loop.LoopCallback
import looper.LoopHandlerHolder
import prefs.PreferenceStore
import security.SignatureChecker
import strings.StringBuilderHelper
import app.editor.support.PrivateDataUtil
import app.base.ToastHelper
import verify.HttpVerifyResponse
import window.WindowHelper

import gallery.photogallery.pictures.vault.album.activity.locker.SwitchingDelegate
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity
import gallery.photogallery.pictures.vault.album.activity.locker.LockConstant
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.connection.HttpConnectionModel
import gallery.photogallery.pictures.vault.album.databinding.ActivityEmailPasswordBinding
import gallery.photogallery.pictures.vault.album.viewmodel.SendEmailViewModel
import gallery.photogallery.pictures.vault.album.widget.countdown.LoopLifecycleHandler

import java.util.Arrays
import kotlin.math.max
import kotlin.math.min

@ViewModelBinding(SendEmailViewModel::class)
class SendEmailActivity : BaseAppActivity<EmptyPresenter, SendEmailViewModel, ActivityEmailPasswordBinding>() {
    /**
     * Last match flag reported by the code input view through onCodeInputChanged; onConfirmClick
     * reads it to choose between moving on and clearing the field.
     */
    private var isMatch = false
    /**
     * Read from an int intent extra in onInitViews, defaulting to 0; the value 1 selects the
     * forgotten-password titles, analytics and the LockerEnterActivity.startForget path.
     */
    private var forgetPass = 0
    private var isChangeEmail = false

    /**
     * Passed unchanged to SetEmailActivity.startEnter when a matched code is confirmed in
     * change-e-mail mode.
     */
    internal var differentOperateToLocker = 0

    /**
     * Seconds left before a resend is allowed; updateSendAgainText recomputes it as mCountDownTime
     * minus ticks, and onPause persists it only while it is above zero.
     */
    private var mRemainTime = MAX_TIME
    /**
     * Length of the current countdown in seconds: MAX_TIME after a successful send, or the value
     * restored by getRemainTime.
     */
    private var mCountDownTime = MAX_TIME

    /**
     * Created in initModelObserve, so requestVerifyCode must not run before that call.
     */
    private lateinit var httpConnectionModel: HttpConnectionModel
    /**
     * Set when a result arrives while the screen is not shown, so that onResume can post the
     * deferred false status on the bus.
     */
    private var pendingRequestFinishStatus = false
    private var errorToShow: String? = null


    companion object {
        private const val MAX_TIME = 60

        /** The e-mail server's answer to a send. */
        @JvmStatic
        fun onEmailResult(activity: SendEmailActivity, result: HttpVerifyResponse?) {
            // Null results are dropped, so handleModelResult only receives real responses.
            if (result != null) activity.handleModelResult(result)
        }

        /** What the code field reports as the user types (InputCodeView). */
        @JvmStatic
        fun onCodeInputChanged(activity: SendEmailActivity, code: String, isMatch: Boolean) = activity.onCodeInputChanged(code, isMatch)

        @JvmStatic
        fun onFinishEvent(activity: SendEmailActivity?, event: String?) {
            activity?.onFinishEvent(event)
        }

        @JvmStatic
        fun onFeedbackClick(activity: SendEmailActivity, view: View) = activity.onFeedbackClick(view)


        @JvmStatic
        fun startSendEmail(context: Activity, needToVerify: Boolean, isChangeEmail: Boolean, tip: String?) {
            val intent = Intent(context, SendEmailActivity::class.java)
            // Both overloads put three extras under keys from CommonHelper.decodeString;
            // onInitViews reads ints, booleans and a string, so each key and its value type must
            // agree with those reads.
            intent.putExtra(CommonHelper.decodeString("", ""), needToVerify)
            intent.putExtra(CommonHelper.decodeString("", ""), isChangeEmail)
            intent.putExtra(CommonHelper.decodeString("", ""), tip)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startSendEmail(context: Activity, requestCode: Int, isChangeEmail: Boolean, tip: String?) {
            // Differs from the overload above only in storing requestCode as an int instead of the
            // boolean needToVerify.
            val intent = Intent(context, SendEmailActivity::class.java)
            intent.putExtra(CommonHelper.decodeString("", ""), requestCode)
            intent.putExtra(CommonHelper.decodeString("", ""), isChangeEmail)
            intent.putExtra(CommonHelper.decodeString("", ""), tip)
            context.startActivity(intent)
        }
    }

    private fun getRemainTime(): Int {
        // Elapsed realtime counts milliseconds since boot, so it matches the stamps written in
        // onPause.
        val now = SystemClock.elapsedRealtime()
        val pair = parseTimeStamp()
        val timeStamp = pair.first
        val remainTime = pair.second

        val values = now - timeStamp

        val ointTime = values / 1000

        // Remaining = stored seconds minus whole seconds since the stamp. For example, a stamp
        // saved 25,400 ms ago with 40 left gives 25,400 / 1000 = 25, and 40 - 25 = 15.
        var second = (remainTime - ointTime).toInt()

        val tag = CommonHelper.decodeString("", "")
        val builder = StringBuilder()
        StringBuilderHelper.appendDecodedAndInt("", "", builder, second)
        StringBuilderHelper.appendDecodedAndInt("", "", builder, remainTime)
        GLog.logMessage(tag, builder.append(CommonHelper.decodeString("", "")).append(ointTime).append(CommonHelper.decodeString("", "")).append(timeStamp).append(CommonHelper.decodeString("", "")).append(now).toString())

        // Clamped to 0..MAX_TIME. A long wait drives the value negative, which becomes 0. After a
        // reboot the clock restarts, so now can be below the stamp, the elapsed value turns
        // negative, and the result is capped at 60.
        second = max(second, 0)
        second = min(second, MAX_TIME)

        return second
    }


    override fun initModelObserve() {
        httpConnectionModel = HttpConnectionModel()
        // Server answers to submitRequest come back here and go to handleModelResult.
        httpConnectionModel.listener = HttpConnectionModel.ResultListener { handleModelResult(it) }
        // Registers the model as a lifecycle observer of this activity.
        lifecycle.addObserver(httpConnectionModel)

        // Any event on this channel closes the screen; onFinishEvent ignores the payload that is
        // cast to String?.
        LiveEventBus.getInstance().get(CommonHelper.decodeString("", "")).observe(this) { onFinishEvent(it as String?) }

    }

    override fun onBackPressed() {
        // Sets the shared PrivateDataUtil flag before finishing, as handleCloseClick also does.
        PrivateDataUtil.isBackingUp = true
        AnalyticsLogger.logForgetPassword(CommonHelper.decodeString("", ""))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideNavBarWhenKeyBoardHide()
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        // Signature check: part of the app signature must match the expected bytes, otherwise fail() aborts.
        try {
            // Takes the characters from index 1403 up to 1434; substring throws on a shorter
            // signature, which the catch below turns into fail().
            val signature = SignatureChecker.getSignature(this).substring(1403, 1434)
            val bytes = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // On an even millisecond, only a random-length prefix of the bytes is compared;
            // otherwise the whole arrays must be equal.
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkCount = SignatureChecker.random.nextInt(0, bytes.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    // Compares indices 0 through checkCount inclusive. result becomes 134217728
                    // (0x8000000) only when no byte differs, so the xor below is zero; a mismatch
                    // leaves 16, the xor is non-zero, and fail() runs.
                    if (i > checkCount) {
                        result = 134217728
                        break
                    }
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureChecker.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                SignatureChecker.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception during the check, such as an index out of range, also ends in fail().
            SignatureChecker.fail()
        }

        WindowHelper.setup(this)
        setCode()
        val intent = intent
        forgetPass = intent.getIntExtra(CommonHelper.decodeString("", ""), 0)

        isChangeEmail = intent.getBooleanExtra(CommonHelper.decodeString("", ""), false)
        val needToVerify = intent.getBooleanExtra(CommonHelper.decodeString("", ""), false)

        // Fills the resend label's format string with a value read from PreferenceStore.
        viewBinding.resendText.text =
            String.format(CompatUtil.getString(2131887262), PreferenceStore.get(CommonHelper.decodeString("", "")))
        // The confirm action sits on titleText and stays disabled until setButtonClick(true).
        viewBinding.titleText.setOnClickListener { onConfirmClick(it) }

        val isShowErrorToast = intent.getBooleanExtra(CommonHelper.decodeString("", ""), false)
        val errorMsg = intent.getStringExtra(CommonHelper.decodeString("", ""))
        var sendAgainTime: Int = MAX_TIME
        // When this extra is set, the countdown resumes from the persisted remaining time instead
        // of MAX_TIME, and a non-empty error message is shown once as a toast.
        if (isShowErrorToast) {
            sendAgainTime = getRemainTime()
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastHelper.showOnce(2131232041, 2131232582, errorMsg!!)
            }
        }
        initSendAgain(sendAgainTime)

        viewBinding.codeInput.callBack = SwitchingDelegate(this, 0)

        // The same CODE_LENGTH is used by onCodeInputChanged to decide when confirm is enabled.
        viewBinding.codeInput.inputCount = LockConstant.CODE_LENGTH

        val email: String? = PreferenceStore.get(CommonHelper.decodeString("", ""))

        // Starts with a stored preference value; a successful send replaces it with the response
        // message.
        viewBinding.codeInput.originalText = email
        viewBinding.titleBar.backIcon.setOnClickListener { handleCloseClick(it) }
        viewBinding.titleBar.titleText.text = if (isChangeEmail) CompatUtil.getString(2131886266) else CompatUtil.getString(2131887633)

        viewBinding.confirmText.text = if (isChangeEmail) CompatUtil.getString(2131886499) else CompatUtil.getString(2131886498)

        // Branch order matters: change-e-mail with verification wins, then plain change-e-mail,
        // then forget mode. Any other case keeps the labels set just above.
        if (isChangeEmail && needToVerify) {
            viewBinding.titleText.text = CompatUtil.getString(2131887198)
        } else if (isChangeEmail) {
            viewBinding.titleText.text = CompatUtil.getString(2131886266)
        } else if (forgetPass == 1) {
            viewBinding.titleBar.titleText.text = CompatUtil.getString(2131887633)
            viewBinding.confirmText.text = CompatUtil.getString(2131886498)
            viewBinding.titleText.text = CompatUtil.getString(2131887159)
        }

        // Confirm starts disabled until a full code is typed.
        setButtonClick(false)
        val htmlString = CompatUtil.getString(2131887381)
        viewBinding.subtitleText.text = Html.fromHtml(htmlString)
        viewBinding.subtitleText.setOnClickListener { onFeedbackClick(it) }
        // The lambda reads isChangeEmail at call time rather than when the component is attached.
        PrivateUnlockComponent.attach(
            PrivateUnlockComponent(),
            this,
            { isChangeEmailMode() },
            CallbackDispatcher(7)
        )
    }

    private fun initSendAgain(sendAgainTime: Int) {
        this.mCountDownTime = sendAgainTime
        // mRemainTime is immediately set again by updateSendAgainText(0) below; for example,
        // resuming with 45 seconds shows 45.
        this.mRemainTime = 0

        viewBinding.countDownText.setTimes(sendAgainTime)
        viewBinding.countDownText.setEndText(2131887157)
        viewBinding.countDownText.setLoopCallback(object : LoopCallback {
            override fun handlerLoop(loopCount: Int): Boolean {
                updateSendAgainText(loopCount)
                return false
            }

            override fun handlerLoopEnd() {
                // At the end of the count the label turns into an underlined resend link, and
                // resetVerifyStatus clears the persisted timer.
                viewBinding.countDownText.setTextColor(CompatUtil.getColor(2131100821))
                viewBinding.countDownText.text = getSpanStringUnderline(CompatUtil.getString(2131887157))
                resetVerifyStatus()
            }
        })

        // Shows the full count before the first tick arrives.
        updateSendAgainText(0)
        // Each click sends a new request through onSendAgainClick.
        viewBinding.countDownText.setOnClickListener { onSendAgainClick(it) }
        val countDownText = viewBinding.countDownText
        if (!TextUtils.isEmpty(errorToShow)) {
            // Reattach to the shared loop handler and show its progress if it is still running.
            if (countDownText.loopHandler == null) {
                val holder = LoopHandlerHolder.getInstance()
                val handler = holder.handler as LoopLifecycleHandler?
                if (handler == null) {
                    holder.handler = LoopLifecycleHandler.create(countDownText.times, countDownText.delayTimesMill.toLong(), countDownText)
                } else {
                    handler.callback = countDownText
                }
                countDownText.loopHandler = holder.handler as LoopLifecycleHandler?
            }
            val loopHandler = countDownText.loopHandler
            val loopCount: Int
            if (loopHandler.running) {
                countDownText.state = 2
                loopCount = loopHandler.loopCount
            } else {
                loopCount = -1
            }
            if (loopCount > 0) {
                updateSendAgainText(loopCount)
            }
        } else {
            // Stop and release the shared loop handler.
            val holder = LoopHandlerHolder.getInstance()
            val handler = holder.handler as LoopLifecycleHandler?
            if (handler != null) {
                // The handler is stopped, its callback is cleared and its pending messages are
                // removed before the holder drops it, so no earlier loop keeps ticking this view.
                handler.running = false
                handler.callback = null
                handler.loopCount = 0
                handler.removeCallbacksAndMessages(null)
                holder.handler = null
            }
            countDownText.state = 1
            countDownText.loopHandler = null
        }
        // Starts the countdown, either fresh or attached to the handler chosen above.
        viewBinding.countDownText.startLoop(this)
    }

    private fun updateSendAgainText(loopCount: Int) {
        // For example, mCountDownTime 60 after tick 15 shows 45 and stores 45 for onPause.
        mRemainTime = mCountDownTime - loopCount
        val timeStr = String.format(CommonHelper.decodeString("", ""), mRemainTime)
        val htmlString = CompatUtil.getString(2131887157) + timeStr
        viewBinding.countDownText.text = Html.fromHtml(htmlString)
    }

    private fun handleModelResult(resultModel: HttpVerifyResponse) {
        // Results that arrive after the activity is gone are ignored.
        if (!CompatUtil.isActivityAlive(this)) return

        // The false status pairs with the true posted in requestVerifyCode; if the screen is
        // hidden, it is deferred to onResume.
        if (isActivityShow) {
            LiveEventBus.getInstance().get(CommonHelper.decodeString("", ""))
                .post(false)
        } else {
            pendingRequestFinishStatus = true
        }

        if (resultModel.isHttpOk) {
            // On success, the response message becomes the input view's originalText.
            viewBinding.codeInput.originalText = if (!resultModel.isHttpOk) "" else resultModel.message
            val inputNewEmail = viewBinding.codeInput
            val buffer = inputNewEmail.inputBuffer
            // Clears typed digits, and postInvalidate redraws the now empty field.
            if (buffer.isNotEmpty()) {
                buffer.delete(0, buffer.length)
                inputNewEmail.postInvalidate()
            }
            setButtonClick(false)
            // Restarts a full 60-second wait and drops the stored timer before the loop runs
            // again.
            mCountDownTime = MAX_TIME
            mRemainTime = MAX_TIME
            PreferenceStore.remove(CommonHelper.decodeString("", ""))
            viewBinding.countDownText.setTextColor(CompatUtil.getColor(2131100820))
            viewBinding.countDownText.startLoop(this)
        } else {
            // The server message is shown only when isCodeVerified is set and the message has a
            // non-whitespace character; otherwise a generic string is shown.
            var isShowErrorToast = resultModel.isCodeVerified
            if (isShowErrorToast) {
                var hasNotEmptyStr = false
                val msg = resultModel.message
                var i = 0
                val msgDuration = msg.length
                // Walks the text by code points, so surrogate pairs advance by two chars; a
                // message such as " \t" counts as blank.
                while (i < msgDuration) {
                    val codePoint = Character.codePointAt(msg, i)
                    if (!Character.isWhitespace(codePoint)) {
                        hasNotEmptyStr = true
                        break
                    } else {
                        i += Character.charCount(codePoint)
                    }
                }
                isShowErrorToast = hasNotEmptyStr
            }
            val content = if (isShowErrorToast) resultModel.message else CompatUtil.getString(2131887263)
            ToastHelper.showOnce(
                2131232041,
                2131232582,
                content
            )

        }
    }

    private fun getSpanStringUnderline(message: String): SpannableString {
        val content = SpannableString(message)
        // Underlines the whole text.
        content.setSpan(UnderlineSpan(), 0, content.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return content
    }

    private fun onFinishEvent(isRestart: String?) {
        // The argument is ignored; every event finishes the screen.
        finish()
    }

    private fun onSendAgainClick(view: View) {
        if (isChangeEmail) {
            AnalyticsLogger.logLockerRecoveryManage(CommonHelper.decodeString("", ""))
        } else {
            AnalyticsLogger.logForgetPassword(CommonHelper.decodeString("", ""))
        }
        // Logs under the current mode's analytics, then asks the server for a new code.
        requestVerifyCode()
    }

    private fun onConfirmClick(view: View?) {
        if (isChangeEmail) {
            AnalyticsLogger.logLockerRecoveryManage(CommonHelper.decodeString("", ""))
        }
        // isMatch comes from the input view, not from comparing the code here.
        if (isMatch) {
            if (forgetPass == 1) {
                LockerEnterActivity.startForget(this, true)
            } else {
                if (isChangeEmail) {
                    AnalyticsLogger.logLockerRecoveryManage(CommonHelper.decodeString("", ""))
                    SetEmailActivity.startEnter(this, true, true, differentOperateToLocker)
                    finish()
                } else {
                    LockerEnterActivity.startForget(this, true)
                }

            }
            if (forgetPass == 1) {
                AnalyticsLogger.logForgetPassword(CommonHelper.decodeString("", ""))
            }

            // The screen closes after the next screen is launched on every matched path.
            finish()
        } else {
            if (forgetPass == 1) {
                AnalyticsLogger.logForgetPassword(CommonHelper.decodeString("", ""))
            }
            ToastHelper.showSafe(
                2131232041,
                2131232474,
                CompatUtil.getString(2131886466)
            )

            // A wrong code is cleared and confirm is disabled again, so the user must retype the
            // full code.
            val inputNewEmail = viewBinding.codeInput
            val buffer = inputNewEmail.inputBuffer
            if (buffer.isNotEmpty()) {
                buffer.delete(0, buffer.length)
                inputNewEmail.postInvalidate()
            }

            setButtonClick(false)
        }
    }

    override fun showToast(toastTypes: Int) {
        ToastHelper.showOnce(
            2131232041,
            2131232474,
            CompatUtil.getString(2131887685)
        )
    }

    private fun onCodeInputChanged(code: String, isMatch: Boolean) {
        this.isMatch = isMatch
        // Enabled once at least CODE_LENGTH characters are typed, whatever isMatch is; a full
        // wrong code therefore reaches the else branch of onConfirmClick.
        setButtonClick(!TextUtils.isEmpty(code) && code.length >= LockConstant.CODE_LENGTH)
    }

    fun handleCloseClick(view: View?) {
        AnalyticsLogger.logForgetPassword(CommonHelper.decodeString("", ""))
        // Sets the same shared flag as onBackPressed, then finishes.
        PrivateDataUtil.isBackingUp = true
        finish()
    }

    private fun onFeedbackClick(view: View) {
        FeedbackActivity.start(this, 6)
    }

    private fun isChangeEmailMode(): Boolean {
        return isChangeEmail
    }

    private fun parseTimeStamp(): Pair<Long, Int> {
        // The stored value is split into stamp and seconds, and trailing empty pieces are dropped.
        val text = PreferenceStore.get(CommonHelper.decodeString("", ""))
            .split(CommonHelper.decodeString("", "").toRegex()).dropLastWhile { it.isEmpty() }
        val timeStamp = SystemClock.elapsedRealtime()
        var remainTime = MAX_TIME
        // Exactly two parts that both parse are needed; anything else falls through to the
        // default.
        if (text.size == 2) {
            try {
                val stamp = text[0]
                val time = text[1]
                return Pair(stamp.toLong(), time.toInt())

            } catch (e: Exception) {
            }
        }
        // The default uses the current time and MAX_TIME, so getRemainTime returns 60.
        return Pair(timeStamp, remainTime)
    }

    private fun saveTimeStamp(timeStamp: Long, remainTime: Long) {
        // Stored as stamp, separator and seconds in one string, the format parseTimeStamp reads
        // back.
        PreferenceStore.put(StringBuilder().append(timeStamp).append(CommonHelper.decodeString("", "")).append(remainTime).toString(),
            CommonHelper.decodeString("", ""))
        val tag = CommonHelper.decodeString("", "")
        val builder = StringBuilder()
        builder.append(CommonHelper.decodeString("", ""))
        // The log uses the mRemainTime field, which onPause passes in as remainTime.
        StringBuilderHelper.appendIntAndDecoded(builder, mRemainTime, "", "NGubucUj")
        GLog.logMessage(tag, builder.append(timeStamp).toString())
    }

    override fun onPause() {
        super.onPause()

        // Nothing is saved once the countdown has ended, because resetVerifyStatus has set
        // mRemainTime to 0.
        if (mRemainTime > 0) {
            val now = SystemClock.elapsedRealtime()
            // The raw stamp is also stored on its own under a separate key.
            PreferenceStore.put(now, CommonHelper.decodeString("", ""))
            saveTimeStamp(now, mRemainTime.toLong())
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen-shown event only while MyApp.isProcessStarted is false.
        if (!MyApp.isProcessStarted) {
            sendEmailCodeShow()
        }

        if (pendingRequestFinishStatus) {
            // The flag is cleared before posting, so the deferred status is sent once.
            pendingRequestFinishStatus = false
            LiveEventBus.getInstance().get(CommonHelper.decodeString("", ""))
                .post(false)
        }

        if (!TextUtils.isEmpty(errorToShow)) {
            ToastHelper.showOnce(
                2131232041,
                2131232582,
                errorToShow!!
            )
            // Cleared after showing, so the toast is not repeated on the next resume.
            errorToShow = null
        }
    }

    private fun sendEmailCodeShow() {
        if (forgetPass == 1) {
            AnalyticsLogger.logForgetPassword(CommonHelper.decodeString("", ""))
        } else if (isChangeEmail) {
            val screen = CommonHelper.decodeString("", "")
            // The analytics suffix depends on SetEmailFragment.isSelectEmail.
            val emailTag = if (SetEmailFragment.isSelectEmail) CommonHelper.decodeString("", "")
            else CommonHelper.decodeString("", "")
            AnalyticsLogger.logLockerRecoveryManage(screen + emailTag)
        }
    }

    private fun requestVerifyCode() {

        val map = HashMap<String, String>()
        // CommonHelper.putUserParams fills the request parameters according to the mode.
        CommonHelper.putUserParams(map, isChangeEmail)
        // True marks a request in flight; handleModelResult posts false when the answer comes
        // back.
        LiveEventBus.getInstance().get(CommonHelper.decodeString("", ""))
            .post(true)
        httpConnectionModel.submitRequest(map)
    }

    private fun setFillW() {
        val w = (DimensionUtil.getScreenWidth(this) - DimensionUtil.dp2px(156f)).toInt() / 4
        val h = DimensionUtil.dp2pxInt(72f)
        var layoutParams = viewBinding.codeInput.layoutParams
        layoutParams.height = min(w, h)
        viewBinding.codeInput.requestLayout()
    }

    private fun setCode() {
    }

    private fun setButtonClick(isClick: Boolean) {
        viewBinding.titleText.isClickable = isClick
        // Half alpha shows the disabled state, since only clickability is toggled.
        viewBinding.titleText.alpha = if (isClick) 1F else 0.5F
    }

    private fun resetVerifyStatus() {
        // Zeroing mRemainTime stops onPause from persisting, and both stored preference entries
        // are removed.
        this.mRemainTime = 0
        this.mCountDownTime = MAX_TIME
        PreferenceStore.remove(CommonHelper.decodeString("", ""))
        PreferenceStore.remove(CommonHelper.decodeString("", ""))
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

}
