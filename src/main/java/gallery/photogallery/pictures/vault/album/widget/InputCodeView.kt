/*
 * Draws a row of inputCount rounded boxes for entering a numeric code and collects digit key
 * presses into inputBuffer. init sets colors from CommonHelper.decodeString and sizes from
 * dimension resources. onMeasure fits the view to the row, and onDraw paints every box fill and
 * then one centered digit per typed character. Each digit or delete key updates the buffer,
 * redraws the view and calls notifyCallBack. notifyCallBack passes the current code, and whether
 * it matches originalText, to the SendEmailActivity behind a SwitchingDelegate callback.
 */
package gallery.photogallery.pictures.vault.album.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import font.FontLoader
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.SwitchingDelegate
import gallery.photogallery.pictures.vault.album.activity.setEmail.SendEmailActivity
import listener.ClickListener
import com.ga.editor.basecommon.baseUtil.DimensionUtil

open class InputCodeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Read only when a delete key passes it back to setActiveLineColor.
     */
    private val activeLineColor: Int
    private var strokeColor = 0

    private var activeBgColor = 0

    private var numberColor = 0


    /**
     * Typed digits, at most inputCount of them; read by currentCode and compared with originalText
     * in notifyCallBack.
     */
    val inputBuffer = StringBuilder()
    /**
     * Code the input is compared against; when it is null, no input matches.
     */
    var originalText: String? = null

    /**
     * Number of boxes drawn and the cap on typed digits.
     */
    var inputCount: Int = 4

    private var textSize: Int

    private val strokeWidth: Int

    private var boxSize: Int = 0
    private var boxSpacing: Int = 0
    private var cornerRadius: Int = 0

    private val strokePaint: Paint
    private val fillPaint: Paint
    private val textPaint: Paint
    private val boxRect = RectF()
    var callBack: CallBack? = null

    init {
        activeLineColor = Color.parseColor(CommonHelper.decodeString("", ""))
        Color.parseColor(CommonHelper.decodeString("", ""))
        Color.parseColor(CommonHelper.decodeString("", ""))
        strokeColor = Color.parseColor(CommonHelper.decodeString("", ""))
        Color.parseColor(CommonHelper.decodeString("", ""))
        activeBgColor = Color.parseColor(CommonHelper.decodeString("", ""))
        Color.parseColor(CommonHelper.decodeString("", ""))
        numberColor = Color.parseColor(CommonHelper.decodeString("", ""))
        Handler(Looper.getMainLooper())
        inputCount = 4
        // These pixel values are computed first and then replaced by the dimension resources
        // below, so text size, box size, spacing and corner radius end up from text_large, dimen44
        // and dimen2.
        textSize = (24 * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
        // The stroke width is not replaced later, so it stays 1.5dp in layout and drawing.
        strokeWidth = DimensionUtil.dp2px(context, 1.5f)
        dpToPx(10)
        boxSize = dpToPx(56)
        boxSpacing = dpToPx(16)
        cornerRadius = dpToPx(8)

        textSize = context.resources.getDimensionPixelSize(R.dimen.text_large)
        context.resources.getDimensionPixelSize(R.dimen.dimen2)
        boxSize = context.resources.getDimensionPixelSize(R.dimen.dimen44)
        boxSpacing = context.resources.getDimensionPixelSize(R.dimen.dimen2)
        cornerRadius = context.resources.getDimensionPixelSize(R.dimen.dimen2)

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        strokePaint.setStyle(Paint.Style.STROKE)
        strokePaint.setStrokeCap(Paint.Cap.ROUND)
        strokePaint.setStrokeWidth(strokeWidth.toFloat())

        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        fillPaint.setStyle(Paint.Style.FILL)

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        textPaint.setTextSize(textSize.toFloat())
        textPaint.setTextAlign(Paint.Align.CENTER)
        textPaint.setColor(numberColor)
        textPaint.setTypeface(FontLoader.load(R.font.font_bold, context))
        setOnClickListener(ClickListener(this))
    }


    fun dpToPx(dp: Int): Int {
        val density = context.getResources().getDisplayMetrics().density
        // Rounds half away from zero: 10dp at density 2.625 is 26.25 + 0.5, which truncates to 26,
        // and -10dp gives -26.
        return (dp * density + if (dp >= 0) 0.5f else -0.5f).toInt()
    }


    val currentCode: String
        get() = inputBuffer.toString()

    protected override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Requests focus on attach so that key events can be routed to onKeyDown.
        requestFocus()
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // Tells the input method to expect numbers.
        outAttrs.inputType = EditorInfo.TYPE_CLASS_NUMBER
        return super.onCreateInputConnection(outAttrs)
    }

    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val context = context
        requestFocus()
        // Hides the soft keyboard for the application window when the view leaves the window.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val code = inputBuffer
        val inputNum = code.length
        // Baseline that puts the glyph's vertical center at the view's middle: half the height
        // minus the mean of descent and the negative ascent. For height 100, ascent -40 and
        // descent 10, it is 50 + 15 = 65.
        val textHeightOffset =
            (height shr 1) - (textPaint.fontMetrics.descent + textPaint.fontMetrics.ascent) / 2f

        for (i in 0..<inputCount) {
            // Boxes start half a stroke in from the left, repeat every boxSize + boxSpacing and
            // are centered vertically. With boxSize 100, spacing 4 and stroke 4, box i = 2 starts
            // at 2 + 208 = 210.
            val boxLeft = strokeWidth / 2f + i * (boxSize + boxSpacing)
            val boxTop = height / 2f
            val boxHalfSize = boxSize / 2f
            boxRect.set(boxLeft, boxTop - boxHalfSize, boxLeft + boxSize, boxTop + boxHalfSize)
            fillPaint.setColor(activeBgColor)
            canvas.drawRoundRect(boxRect, cornerRadius.toFloat(), cornerRadius.toFloat(), fillPaint)
        }
        // Digits are drawn only for typed characters, each at its box's horizontal center.
        for (i in 0..<inputNum) {
            val centerX = strokeWidth / 2f + (boxSize / 2f + i * (boxSize + boxSpacing))
            canvas.drawText("" + code[i], centerX, textHeightOffset, textPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Wrap-content size: four 100-pixel boxes with 4-pixel gaps and a 4-pixel stroke give 400
        // + 12 + 8 = 420 wide and 108 tall. An EXACTLY spec uses the parent's size instead.
        val totalWidth = (boxSize * inputCount) + (boxSpacing * (inputCount - 1)) + strokeWidth * 2
        val totalHeight = boxSize + strokeWidth * 2

        val width =
            if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) totalWidth else widthSize
        val height =
            if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) totalHeight else heightSize

        setMeasuredDimension(width, height)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val stringBuilder = inputBuffer
        // Delete removes the last digit. With an empty buffer it only falls through to super.
        if (KeyEvent.KEYCODE_DEL == keyCode && stringBuilder.length > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
            setActiveLineColor(activeLineColor)
            setActiveBgColor(activeBgColor)
            invalidate()
            notifyCallBack()
        } else if (KeyEvent.KEYCODE_0 <= keyCode && KeyEvent.KEYCODE_9 >= keyCode) {
            // Digits beyond inputCount are not stored.
            if (stringBuilder.length >= inputCount) {
                return super.onKeyDown(keyCode, event)
            }

            // Appends the digit's value, for example KEYCODE_7 minus KEYCODE_0 is 7.
            stringBuilder.append(keyCode - KeyEvent.KEYCODE_0)
            invalidate()
            notifyCallBack()
        }
        // Every path also hands the key to super, so default key handling still runs.
        return super.onKeyDown(keyCode, event)
    }

    fun notifyCallBack() {
        if (callBack != null) {
            // A match needs non-empty input equal to originalText.
            val islogin = !TextUtils.isEmpty(inputBuffer.toString())
                    && inputBuffer.toString() == originalText
            // The casts require callBack to be a SwitchingDelegate whose target is a
            // SendEmailActivity; any other CallBack throws ClassCastException here.
            SendEmailActivity.onCodeInputChanged(
                (callBack as SwitchingDelegate).target as SendEmailActivity,
                inputBuffer.toString(),
                islogin
            )
        }
    }

    /**
     * 设置数字颜色
     */
    fun setNumberColor(color: Int) {
        // Skips the repaint when the color is unchanged.
        if (color == numberColor) {
            return
        }
        numberColor = color
        textPaint.setColor(numberColor)
        invalidate()
    }

    /**
     * 设置边框颜色
     */
    fun setStrokeColor(color: Int) {
        if (color == strokeColor) {
            return
        }
        strokeColor = color
        invalidate()
    }

    /**
     * Only requests a redraw; onDraw keeps filling boxes with the activeBgColor set in init.
     */
    fun setActiveBgColor(color: Int) {
        invalidate()
    }

    fun setActiveLineColor(color: Int) {
        invalidate()
    }

    interface CallBack {
    }
}
