/*
 * Shows five rating boxes inflated from a layout and turns taps into a rating. A tap on any of the
 * five tap targets goes through setStarValue, which rechecks every box against the number in its
 * content description, and then calls onRateChanged without passing the rating. The listener reads
 * the rating back through getStarValue, which reports the highest checked box field.
 */
package com.talvelor.feedback.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout

import gallery.photogallery.pictures.vault.album.R

class RateLayout(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(
    context, attrs
) {
    /**
     * Public, and also set by setClickListener; while it is null, taps still update the boxes but
     * nothing is notified.
     */
    var listener: RateChangeListener? = null
    private lateinit var checkBox5: CheckBox
    private lateinit var checkBox4: CheckBox
    private lateinit var checkBox3: CheckBox
    private lateinit var checkBox2: CheckBox
    private lateinit var checkBox1: CheckBox

    init {
        // Inflated without a parent and added as the first child, so the ids looked up below are
        // found inside it.
        val layout = View.inflate(context, R.layout.view_layout_rate, null)
        this.addView(layout, 0)
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
        findViewById<View>(R.id.view1).setOnClickListener { notifyListener(1) }
        checkBox1 = findViewById(R.id.cb_rate1)
        checkBox2 = findViewById(R.id.cb_rate2)
        checkBox3 = findViewById(R.id.cb_rate3)
        checkBox4 = findViewById(R.id.cb_rate4)
        checkBox5 = findViewById(R.id.cb_rate5)
        findViewById<View>(R.id.view2).setOnClickListener { notifyListener(2) }
        findViewById<View>(R.id.view3).setOnClickListener { notifyListener(3) }
        findViewById<View>(R.id.view4).setOnClickListener { notifyListener(4) }
        findViewById<View>(R.id.view5).setOnClickListener { notifyListener(5) }
    }

    /**
     * All five boxes are compared with one threshold, so a single call sets every box's state.
     */
    private fun updateStars(stars: Int) {
        setBoxChecked(checkBox1, stars)
        setBoxChecked(checkBox2, stars)
        setBoxChecked(checkBox3, stars)
        setBoxChecked(checkBox4, stars)
        setBoxChecked(checkBox5, stars)
    }

    /**
     * The boxes change before the listener runs, so onRateChanged already sees the new value.
     */
    private fun notifyListener(rating: Int) {
        setStarValue(rating)
        if (listener != null) {
            listener!!.onRateChanged()
        }
    }

    /**
     * Unchecks the boxes directly, without reading descriptions or notifying the listener.
     */
    fun clearStars() {
        checkBox1.isChecked = false
        checkBox2.isChecked = false
        checkBox3.isChecked = false
        checkBox4.isChecked = false
        checkBox5.isChecked = false
    }

    fun setStarValue(starValue: Int) {
        // Only 0..5 are accepted; other values leave the boxes unchanged. The value is shifted
        // down by one: 3 checks boxes numbered at most 2, and 0 clears them all.
        if (starValue >= 0 && starValue <= 5) {
            updateStars(starValue - 1)
        }
    }

    /**
     * Checks from box 5 downward: with only boxes 2 and 4 checked the result is 4, and with none
     * checked it is 0.
     */
    fun getStarValue(): Int {
        if (checkBox5.isChecked) return 5
        if (checkBox4.isChecked) return 4
        if (checkBox3.isChecked) return 3
        if (checkBox2.isChecked) return 2
        return if (checkBox1.isChecked) 1 else 0
    }

    // Each box holds its star number in its content description
    private fun setBoxChecked(checkBox: CheckBox, stars: Int) {
        // A description that is not a whole number makes parseInt throw NumberFormatException.
        val value = Integer.parseInt(checkBox.contentDescription.toString())
        checkBox.isChecked = value <= stars
    }

    fun setClickListener(listener: RateChangeListener) {
        this.listener = listener
    }

    interface RateChangeListener {
        fun onRateChanged()
    }

    companion object {
        private const val DEFAULT_RATING = 0
    }
}
