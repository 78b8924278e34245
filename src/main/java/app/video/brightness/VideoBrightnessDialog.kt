/*
 * Shows a centered, undimmed dialog with a 0–100 seek bar that sets the owning VideoPlayActivity's
 * window brightness live. onCreate seeds the bar from the activity's current brightness and
 * registers this dialog as the seek listener. onProgressChanged then writes progress/100 into the
 * activity window's attributes and echoes the value in minText. The window is created
 * non-focusable, and show() clears that flag only after applying immersive UI flags. This keeps
 * the activity's hidden system bars from reappearing when the dialog opens.
 */
package app.video.brightness

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.hideSystemBars
import android.app.Dialog
import android.view.ViewGroup
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import gallery.photogallery.pictures.vault.album.databinding.GalleryDialogVideoPlaySettingBinding
import click.ClickListener
import kotlin.math.min

class VideoBrightnessDialog(val activity: VideoPlayActivity) : Dialog(activity, 0), SeekBar.OnSeekBarChangeListener {

    /**
     * Inflated at construction so init can install it as the content view before onCreate runs.
     */
    val binding = GalleryDialogVideoPlaySettingBinding.inflate(LayoutInflater.from(activity))

    /**
     * Holds the starting brightness percent set in onCreate; seek changes do not update it.
     */
    var brightnessLevel = 0

    init {
        this.setContentView(this.binding.root)
        // Stays non-focusable until show() clears it.
        this.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.window?.let { window ->
            window.hideSystemBars()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress as a percent of max; with max 100 this equals progress, e.g. 40 → 40.
        val currentVal = (1.0f * progress / this.binding.speedSeekBar.max * 100).toInt()
        this.binding.minText.text = currentVal.toString()
        val window = this.activity.window
        val layoutParams = window.attributes
        // Changes only the activity window's brightness, not the system setting; for example,
        // progress 40 gives 0.4f.
        layoutParams.screenBrightness = (progress).toFloat() / 100
        window.attributes = layoutParams
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            maxText.setText(R.string.gallery_brightness_max)
            resetButton.setImageResource(R.drawable.gallery_ic_brightness_null)
            increaseButton.setImageResource(R.drawable.gallery_ic_brightness_t)
            speedSeekBar.max = 100
            // A window that follows system brightness reports a negative value, which
            // coerceAtLeast maps to 0; 0.65f gives 65.
            val brightness = (activity.window.attributes.screenBrightness.coerceAtLeast(0f) * 100).toInt()
            speedSeekBar.progress = brightness
            brightnessLevel = brightness
            minText.text = brightness.toString()
            // This button only dismisses the dialog.
            decreaseButton.setOnClickListener(object : ClickListener() {
                override fun onClicked(view: View) {
                    this@VideoBrightnessDialog.dismiss()
                }
            })
            // Registered after progress is set, so seeding the initial value does not trigger
            // onProgressChanged or rewrite the brightness.
            speedSeekBar.setOnSeekBarChangeListener(this@VideoBrightnessDialog)
            setOnDismissListener(DialogDismissListener(this@VideoBrightnessDialog, 0))
        }
    }

    override fun show() {
        super.show()
        var decorView = window?.decorView
        if (decorView != null) {
            // Hides the navigation bar; sticky immersive lets swiped-in bars hide again
            // automatically.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
        this.window?.let { window ->
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    /**
     * Transparent background and width equal to the shorter screen side minus dimens_100dp in
     * pixels. For example, a 1080×2340 screen with that dimension at 300 px gives 780.
     */
    override fun onStart() {
        super.onStart()
        this.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(0))
            window.attributes?.let { params ->
                params.width =
                    (min(DimensionUtil.getScreenWidth(this.activity).toDouble(), DimensionUtil.getScreenHeight(this.activity).toDouble()) - CompatUtil.dimenToPx(
                        R.dimen.dimens_100dp
                    )).toInt()
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // No dimming, so the video behind stays fully visible while brightness is
                // adjusted.
                params.dimAmount = 0.0f
                params.gravity = Gravity.CENTER
                window.attributes = params
            }
        }
    }
}
