/*
 * Shows a bottom-sheet rating dialog. Five tappable feedback stars each call updateState with a
 * score from 1 to 5, which swaps the star images, cross-fades the emoji, replaces the title area
 * with the subtitle and description, and enables submit. Two fields hold the outcome: state, the
 * score, and rated, whether any score was picked. The submit button and the dismiss listener both
 * pass them to RateHelper.RatingListener.ratingCompleted. initData must run before updateState or
 * animateImageTo, because it binds the views and builds the emoji fade animators they use.
 */
package com.android.ratelib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.ratelib.databinding.RateDialogRateUsBinding
import com.ga.editor.basecommon.bottom.BaseBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.utils.RateHelper

/**
 * activity is used here only to look up strings. listener is called from two places: the submit
 * click and every dismissal.
 */
class RateUsDialog(private val activity: Activity, val listener: RateHelper.RatingListener) :
    BaseBottomSheetDialog<RateDialogRateUsBinding>(activity, R.style.BottomSheetDialogTheme) {

    private var emojiImage //Emoji logo
            : AppCompatImageView? = null
    private var titleText //Title text
            : AppCompatTextView? = null
    private var subtitleText //Sub title text
            : AppCompatTextView? = null
    private var descriptionText //Feedback message text
            : AppCompatTextView? = null
    private var ratingContainer //Rating container
            : ConstraintLayout? = null
    private var gradientText //Title text of rate app
            : AppCompatTextView? = null

    //Feedback stars
    private var feedbackStar1: AppCompatImageView? = null
    private var feedbackStar2: AppCompatImageView? = null
    private var feedbackStar3: AppCompatImageView? = null
    private var feedbackStar4: AppCompatImageView? = null
    private var feedbackStar5: AppCompatImageView? = null
    private var submitButton //Submit button
            : TextView? = null

    //Card stars
    var cardStar1: AppCompatImageView? = null
    var cardStar2: AppCompatImageView? = null
    var cardStar3: AppCompatImageView? = null
    var cardStar4: AppCompatImageView? = null
    var cardStar5: AppCompatImageView? = null

    //Star ripple animation
    var starRipple: StarRippleView? = null
    /**
     * Filled in initData from left to right, skipping any card star missing from the layout, so it
     * may hold fewer than five views. updateState and pauseAndHideStars walk it to hide the card
     * stars.
     */
    val starViews = ArrayList<AppCompatImageView>()
    @JvmField
    var state = DEFAULT_STATE

    /** Whether the user has picked a rating */
    private var rated = false

    override fun setContentView(view: View) {
        super.setContentView(view)
    }

    /**
     * Binds views by id. Any id absent from the inflated layout leaves its field null, and each
     * later use of that field is then skipped by the ?. calls.
     */
    override fun initData(savedInstanceState: Bundle?) {
        emojiImage = findViewById<AppCompatImageView>(R.id.rateEmojiImage)
        titleText = findViewById<AppCompatTextView>(R.id.rateTitleText)
        subtitleText = findViewById<AppCompatTextView>(R.id.rateSubtitleText)
        descriptionText = findViewById<AppCompatTextView>(R.id.rateDescriptionText)
        gradientText = findViewById<AppCompatTextView>(R.id.gradientText)
        ratingContainer = findViewById<ConstraintLayout>(R.id.rateUsStarView)
        //Feedback stars
        feedbackStar1 = findViewById<AppCompatImageView>(R.id.rateFaceStar1)
        feedbackStar2 = findViewById<AppCompatImageView>(R.id.rateFaceStar2)
        feedbackStar3 = findViewById<AppCompatImageView>(R.id.rateFaceStar3)
        feedbackStar4 = findViewById<AppCompatImageView>(R.id.rateFaceStar4)
        feedbackStar5 = findViewById<AppCompatImageView>(R.id.rateFaceStar5)
        submitButton = findViewById<TextView>(R.id.rateSubmitButton)
        //Card stars
        cardStar1 = findViewById<AppCompatImageView>(R.id.rateCardStar1)
        cardStar2 = findViewById<AppCompatImageView>(R.id.rateCardStar2)
        cardStar3 = findViewById<AppCompatImageView>(R.id.rateCardStar3)
        cardStar4 = findViewById<AppCompatImageView>(R.id.rateCardStar4)
        cardStar5 = findViewById<AppCompatImageView>(R.id.rateCardStar5)
        //Star ripple animation
        starRipple = findViewById<StarRippleView>(R.id.starRipple)

        //Collect the card stars in order from left to right
        cardStar1?.let {
            starViews.add(it)
        }
        cardStar2?.let {
            starViews.add(it)
        }
        cardStar3?.let {
            starViews.add(it)
        }
        cardStar4?.let {
            starViews.add(it)
        }
        cardStar5?.let {
            starViews.add(it)
        }

        titleText?.text =
            String.format(activity.getString(R.string.rate_dialog_title), activity.getString(R.string.app_name))
        submitButton?.isEnabled = false // Disable the button. will be enabled when the user picks the rating score

        //Feedback stars click listeners
        feedbackStar1?.setOnClickListener(View.OnClickListener {
            // Each feedback star passes its 1-based position. Tapping the third star calls
            // updateState(3), which fills stars 1 to 3.
            updateState(1)
        })
        feedbackStar2?.setOnClickListener(View.OnClickListener { updateState(2) })
        feedbackStar3?.setOnClickListener(View.OnClickListener { updateState(3) })
        feedbackStar4?.setOnClickListener(View.OnClickListener { updateState(4) })
        feedbackStar5?.setOnClickListener(View.OnClickListener { updateState(5) })

        //Submit button click listener
        submitButton?.setOnClickListener(View.OnClickListener {
            // Reports the current score with rated forced to true, then hands the click to
            // DispatchingClickListener with this dialog and the code 15. The dismiss listener
            // below reports separately, using the real rated flag.
            listener?.ratingCompleted(state, true) // Triggers the rating completed event.
            DispatchingClickListener(this@RateUsDialog, 15).onClick(it)
        })

        //Emoji fade out and fade in animations
        val emojiImageView: AppCompatImageView? = emojiImage
        // Both 100 ms alpha animators are built once here and reused by animateImageTo on every
        // score change. Fade-out runs from 1 to 0.4 and fade-in from 0.4 back to 1.
        emojiImageView?.let {
            fadeOutAnimator = ObjectAnimator.ofFloat(it, "alpha", 1f, 0.4f).apply {
                duration = 100
                interpolator = LinearInterpolator()
            }
            fadeInAnimator = ObjectAnimator.ofFloat(it, "alpha", 0.4f, 1f).apply {
                duration = 100
                interpolator = LinearInterpolator()
            }
        }

        //Gradient title text
        gradientText?.let { view ->
            // Define the gradient colors
            val color1 = Color.parseColor("#FFBC00")
            // The shader spans textSize times the character count in pixels from x = 0, an
            // estimate of the text width. For 20 px text of 10 characters it covers 200 px. With
            // stops at 0, 0.25, 0.5 and 0.75, CLAMP holds the last color beyond 75 percent.
            val color2 = Color.parseColor("#FFBC00")
            val color3 = Color.parseColor("#FFBC00")
            val color4 = Color.parseColor("#FFBC00")

            // Create a gradient shader
            val shader = LinearGradient(
                0f, 0f, view.paint.textSize * view.text.length, 0f,
                intArrayOf(color1, color2, color3, color4), // Four colors for the gradient
                floatArrayOf(0f, 0.25f, 0.5f, 0.75f), // Positions of the colors in the gradient
                Shader.TileMode.CLAMP
            )

            // Apply the shader to the TextView
            view.paint.shader = shader
            view.invalidate() // Redraw the TextView to apply the shader
        }

        // Runs on every dismissal, including a back-press cancel, which setCancelable(true) below
        // allows. If no score was ever picked it reports state 0 with rated false.
        setOnDismissListener { dialog ->
            listener?.ratingCompleted(state, rated)
        }

        setCanceledOnTouchOutside(false)

        // Handler() binds to the looper of the calling thread, so initData must run on the UI
        // thread for this 500 ms delayed fade to post there.
        Handler().postDelayed({
            val rateUsStarView: ConstraintLayout? = findViewById<ConstraintLayout>(R.id.rateUsStarView)
            if (rateUsStarView != null) {
                // The container's background must be a plain ColorDrawable, or this cast throws
                // ClassCastException. ArgbEvaluator then blends each color channel from that color
                // to white over 2 seconds.
                val colorFrom = (rateUsStarView.getBackground() as ColorDrawable).color
                val colorTo = Color.WHITE
                val colorAnimation = ObjectAnimator.ofObject(rateUsStarView, "backgroundColor", ArgbEvaluator(), colorFrom, colorTo)
                colorAnimation.duration = 2000 // duration of the animation in milliseconds
                colorAnimation.start()
            }
        }, 500)
        submitButton?.isAllCaps = false
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        behavior.skipCollapsed = true
        // Each time a drag starts, the sheet is forced back to STATE_EXPANDED, so the user cannot
        // slide it down. With skipCollapsed there is no collapsed stop either, and outside touches
        // are ignored, so closing is left to a back press or a dismiss call.
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, v: Float) {}
            override fun onStateChanged(view: View, i: Int) {
                if (BottomSheetBehavior.STATE_DRAGGING == i) {
                    this@RateUsDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        })

    }

    /**
     * Pauses the animation once the user has rated and hides all the card stars
     *
     * @param animator the animator object
     */
    fun pauseAndHideStars(animator: ValueAnimator) {
        // Does nothing until updateState has set rated, so an animator passed in before any pick
        // keeps running. After a pick it pauses the animator and hides the card stars the same way
        // updateState does.
        if (rated) {
            animator.pause()
            //hide all the stars
            for (view in starViews) {
                if (view.visibility != View.INVISIBLE) {
                    view.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Updates the ui when a state has been updated
     *
     * @param newState the newState updated
     */
    fun updateState(newState: Int) {
        // state is written before the when block because the visibility and button lines at the
        // end read state, not newState.
        state = newState
        // A value outside 0 to 5 matches no branch. Star images, emoji and texts then stay as they
        // were, yet rated, the visibility settings and the submit button below still change.
        when (newState) {
            0 -> {
                feedbackStar1?.setImageResource(R.drawable.shape_rate_us_unstar)
                feedbackStar2?.setImageResource(R.drawable.shape_rate_us_unstar)
                feedbackStar3?.setImageResource(R.drawable.shape_rate_us_unstar)
                feedbackStar4?.setImageResource(R.drawable.shape_rate_us_unstar)
                feedbackStar5?.setImageResource(R.drawable.shape_rate_us_unstar)
                // Score 0 clears every star and fills the description with the same formatted text
                // the title uses.
                emojiImage?.let { image ->
                    animateImageTo(image, R.drawable.rate_us_emoji_0)
                }
                subtitleText?.setText(R.string.txtMediocre)
                descriptionText?.text =
                    String.format(activity.getString(R.string.rate_dialog_title), activity.getString(R.string.app_name))
            }

            1 -> {
                feedbackStar1?.setImageResource(R.drawable.shape_rate_us_full_start)
                feedbackStar2?.setImageResource(R.drawable.shape_rate_us_unstar)
                feedbackStar3?.setImageResource(R.drawable.shape_rate_us_unstar)
                feedbackStar4?.setImageResource(R.drawable.shape_rate_us_unstar)
                feedbackStar5?.setImageResource(R.drawable.shape_rate_us_unstar)
                emojiImage?.let { image ->
                    animateImageTo(image, R.drawable.rate_us_emoji_1)
                }
                subtitleText?.setText(R.string.txtMediocre)
                descriptionText?.setText(R.string.rate_dialog_satisfied_desc)
            }

            2 -> {
                feedbackStar1?.setImageResource(R.drawable.shape_rate_us_full_start)
                feedbackStar2?.setImageResource(R.drawable.shape_rate_us_full_start)
                feedbackStar3?.setImageResource(R.drawable.shape_rate_us_unstar)
                feedbackStar4?.setImageResource(R.drawable.shape_rate_us_unstar)
                feedbackStar5?.setImageResource(R.drawable.shape_rate_us_unstar)
                emojiImage?.let { image ->
                    animateImageTo(image, R.drawable.rate_us_emoji_2)
                }
                subtitleText?.setText(R.string.txtHappy)
                descriptionText?.setText(R.string.rate_dialog_satisfied_desc)
            }

            3 -> {
                feedbackStar1?.setImageResource(R.drawable.shape_rate_us_full_start)
                feedbackStar2?.setImageResource(R.drawable.shape_rate_us_full_start)
                feedbackStar3?.setImageResource(R.drawable.shape_rate_us_full_start)
                feedbackStar4?.setImageResource(R.drawable.shape_rate_us_unstar)
                feedbackStar5?.setImageResource(R.drawable.shape_rate_us_unstar)
                emojiImage?.let { image ->
                    animateImageTo(image, R.drawable.rate_us_emoji_3)
                }
                subtitleText?.setText(R.string.txtHappy)
                descriptionText?.setText(R.string.rate_dialog_satisfied_desc)
            }

            4 -> {
                feedbackStar1?.setImageResource(R.drawable.shape_rate_us_full_start)
                feedbackStar2?.setImageResource(R.drawable.shape_rate_us_full_start)
                feedbackStar3?.setImageResource(R.drawable.shape_rate_us_full_start)
                feedbackStar4?.setImageResource(R.drawable.shape_rate_us_full_start)
                feedbackStar5?.setImageResource(R.drawable.shape_rate_us_unstar)
                emojiImage?.let { image ->
                    animateImageTo(image, R.drawable.rate_us_emoji_4)
                }
                subtitleText?.setText(R.string.txtAwesome)
                descriptionText?.setText(R.string.rate_dialog_happy_desc)
            }

            5 -> {
                feedbackStar1?.setImageResource(R.drawable.shape_rate_us_full_start)
                feedbackStar2?.setImageResource(R.drawable.shape_rate_us_full_start)
                feedbackStar3?.setImageResource(R.drawable.shape_rate_us_full_start)
                feedbackStar4?.setImageResource(R.drawable.shape_rate_us_full_start)
                feedbackStar5?.setImageResource(R.drawable.shape_rate_us_full_start)
                emojiImage?.let { image ->
                    animateImageTo(image, R.drawable.rate_us_emoji_5)
                }
                subtitleText?.setText(R.string.txtAwesome)
                descriptionText?.setText(R.string.rate_dialog_awesome_desc)
            }
        }

        // Set on every call, including updateState(0). After any call the dismiss listener
        // therefore reports rated as true, even when the score is back at 0.
        rated = true

        // start the star ripple animation as soon as the user has picked a rating
        starRipple?.animating = true

        // hide all the card stars
        for (view in starViews) {
            if (view.visibility != View.INVISIBLE) {
                view.visibility = View.INVISIBLE
            }
        }
        // At DEFAULT_STATE only the title, the star container and the gradient text show, and
        // submit stays disabled. Any other score shows the subtitle and description instead and
        // enables submit. For example, updateState(4) hides the title and shows the awesome
        // subtitle with the happy description.
        titleText?.visibility = if (state == DEFAULT_STATE) View.VISIBLE else View.INVISIBLE
        ratingContainer?.visibility = if (state == DEFAULT_STATE) View.VISIBLE else View.INVISIBLE
        gradientText?.visibility = if (state == DEFAULT_STATE) View.VISIBLE else View.INVISIBLE //gradient
        subtitleText?.visibility = if (state != DEFAULT_STATE) View.VISIBLE else View.INVISIBLE
        descriptionText?.visibility = if (state != DEFAULT_STATE) View.VISIBLE else View.INVISIBLE
        submitButton?.isEnabled = state != DEFAULT_STATE
        // Only a score of 5 labels the button as rate-us. Every other score, including the
        // disabled state 0, gets send-feedback.
        submitButton?.setText(if (state == 5) R.string.rate_dialog_rate_us else R.string.txtSendFeedback)
    }
    /**
     * Null until initData finds the emoji view. If that view is absent they stay null, and
     * animateImageTo never changes the emoji.
     */
    private var fadeOutAnimator: ObjectAnimator? = null
    private var fadeInAnimator: ObjectAnimator? = null


    /**
     * Cross-fades the emoji: it fades to 0.4 alpha, swaps the drawable in the fade-out end
     * callback, then fades back in, so the change happens at the dimmest point. A listener is
     * attached to the shared fade-out animator on each call.
     */
    private fun animateImageTo(imageView: AppCompatImageView, newImageResId: Int) {
        fadeOutAnimator?.apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    imageView.setImageResource(newImageResId)
                    fadeInAnimator?.start()
                }
            })
            start()
        }
    }

    /**
     * updateState's case 0 and every visibility check compare against this value, so the unrated
     * layout is the one shown for score 0.
     */
    companion object {
        /** The default state when the dialog is first shown */
        private const val DEFAULT_STATE = 0
    }
}
