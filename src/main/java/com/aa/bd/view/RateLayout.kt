/*
 * A centered LinearLayout that inflates a five-check-box rating view and exposes the rating as
 * starValue, from 0 to 5. Reading walks the boxes from the fifth down and returns the position of
 * the first checked one. Writing goes through applyRating, which checks each box by comparing the
 * rank stored in its contentDescription with the value, so those layout descriptions decide which
 * boxes light up.
 */
package com.aa.bd.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout

class RateLayout @JvmOverloads constructor(private val context: Context, attr: AttributeSet?) :
    LinearLayout(context, attr) {

    companion object {
        private const val DEFAULT_VALUE = 0

        private fun setStarChecked(box: CheckBox, value: Int) {
            // Each box's contentDescription must hold its rank as an integer, or this throws
            // NumberFormatException; a box is checked when its rank is at most value, so value 3
            // checks ranks 0 to 3 (ranks count from 0).
            box.isChecked = Integer.parseInt(box.contentDescription.toString()) <= value
        }
    }

    interface OnSubmitListener {
         fun onSubmit()
    }

    private val cbRate1: CheckBox
    private val cbRate2: CheckBox
    private val cbRate3: CheckBox
    private val cbRate4: CheckBox
    private val cbRate5: CheckBox

    /**
     * Only the highest checked box counts. If just the fifth box is checked the value is 5 even
     * with boxes 1 to 4 unchecked, and no checked box gives DEFAULT_VALUE, 0.
     */
    var starValue: Int
        get() = if (cbRate5.isChecked) 5 else if (cbRate4.isChecked) 4 else if (cbRate3.isChecked) 3 else if (cbRate2.isChecked) 2 else if (cbRate1.isChecked) 1 else DEFAULT_VALUE
        set(value) {
            // Values outside 0 to 5 are ignored and leave the boxes unchanged.
            if (value >= 0 && value <= 5) {
                // The value is shifted down by one to match ranks that count from 0. Setting
                // starValue to 3 passes 2, checking ranks 0 to 2, which is three boxes. Setting 0
                // passes -1 and clears them all.
                applyRating(value - 1)
            }
        }

    init {
        val rateView = View.inflate(context, R.layout.view_rate, null)
        // The view is inflated without a parent and then added here, so the findViewById calls
        // below find its children only because they run after this line.
        addView(rateView, 0)
        this.setGravity(Gravity.CENTER)


        val img = findViewById<View>(R.id.iv_img)
        img.setOnClickListener {

        }

        cbRate1 = findViewById(R.id.cb_rate1)
        cbRate2 = findViewById(R.id.cb_rate2)
        cbRate3 = findViewById(R.id.cb_rate3)
        cbRate4 = findViewById(R.id.cb_rate4)
        cbRate5 = findViewById(R.id.cb_rate5)

        val positiveBtn = findViewById<View>(R.id.btn_submit)
        positiveBtn.setOnClickListener{


        }
        val negativeBtn = findViewById<View>(R.id.btn_not_now)
        negativeBtn.setOnClickListener{


        }
        findViewById<View>(R.id.btn_rate).setOnClickListener {

        }
        findViewById<View>(R.id.btn_close).setOnClickListener {

        }

    }

    fun applyRating(value: Int) {
        setStarChecked(cbRate1, value)
        setStarChecked(cbRate2, value)
        setStarChecked(cbRate3, value)
        setStarChecked(cbRate4, value)
        setStarChecked(cbRate5, value)
    }

    fun onRatingChanged(value: Int) {}

    fun setClickListener(listener: OnSubmitListener) {
    }
}
