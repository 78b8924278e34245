/*
 * Shows a small centered dialog over the video player with one seek bar that sets either the
 * window's brightness or the media volume, depending on mode. onCreate fills in the title, icons,
 * range and starting value from the activity's window or from VolumeUtils, then registers the
 * dialog as the seek bar's listener. From then on onProgressChanged writes each change back and
 * refreshes the percentage label. When mode is 1, onKeyDown turns volume keys into seek bar moves,
 * so those changes take the same path.
 */
package gallery.photogallery.pictures.vault.album.activity.video.helper.dialog

import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.ga.editor.basecommon.baseUtil.BarUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import gallery.photogallery.pictures.vault.album.databinding.GalleryDialogVideoPlaySettingBinding
import gallery.photogallery.pictures.vault.album.utils.VolumeUtils

import i.o

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import zk.ServiceLocator

import vm.IndicatorSetupRunnable

/**
 * Keeps the VideoPlayActivity only as a FragmentActivity, whose window, lifecycleScope and system
 * services the handlers use.
 */
class VideoPlaySettingDialog(activity: VideoPlayActivity) : o(activity, 0), SeekBar.OnSeekBarChangeListener {
    val activity: FragmentActivity = activity
    val binding: GalleryDialogVideoPlaySettingBinding = GalleryDialogVideoPlaySettingBinding.inflate(LayoutInflater.from(activity))
    // 1 = volume, anything else = brightness
    val mode = 0
    /**
     * The brightness percentage read from the window in onCreate; only the brightness branch
     * writes it.
     */
    var brightness = 0

    companion object {
        @JvmField
        val DEFAULT_MODE = 0
    }

    init {
        setContentView(this.binding.root)
        // Flag 8 is set before the dialog is shown and cleared in show() only after the decor
        // view's system UI visibility has been applied.
        getWindow()?.setFlags(8, 8)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only codes 24 and 25 are taken, and only in volume mode; every other key goes to the
        // superclass.
        if (this.mode == 1 && (keyCode == 25 || keyCode == 24)) {
            val activity = this.activity
            var targetVolume = VolumeUtils.getCurrentVolume(activity)
            val maxVolume = VolumeUtils.getMaxVolume(activity)
            if (keyCode == 25) {
                targetVolume--
            } else {
                targetVolume++
            }
            // Clamps the target to 0..max, e.g. current 15 of max 15 plus one gives 16, so
            // progress stays at 15, and 0 minus one becomes 0.
            if (targetVolume <= maxVolume) {
                if (targetVolume < 0) {
                    targetVolume = 0
                }
                // Setting progress fires onProgressChanged, which applies the new volume, so this
                // method never calls the audio service itself.
                this.binding.seekBar.setProgress(targetVolume)
            } else {
                this.binding.seekBar.setProgress(maxVolume)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getWindow()?.let {
            BarUtils.setupBars(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getWindow()?.setNavigationBarColor(0)
        val mode = this.mode
        val activity = this.activity
        val binding = this.binding
        if (mode == 1) {
            binding.tvTitle.setText(R.string.str_BrowseHistory25)
            binding.ivLow.setImageResource(R.drawable.gallery_ic_touch_volume_cross)
            binding.ivHigh.setImageResource(R.drawable.gallery_ic_touch_volume_loud)
            val max = VolumeUtils.getMaxVolume(activity)
            val progressBar = binding.seekBar
            progressBar.max = max
            val current = VolumeUtils.getCurrentVolume(activity)
            progressBar.setProgress(current)
            // Shows the volume as a percentage truncated toward zero, e.g. 7 of 15 gives 46.67,
            // displayed as 46.
            binding.tvValue.setText(((current.toFloat() * 1.0f / max.toFloat() * 100.toFloat()).toInt()).toString())
        } else {
            binding.tvTitle.setText(R.string.str_brightness)
            binding.ivLow.setImageResource(R.drawable.gallery_ic_touch_moon)
            binding.ivHigh.setImageResource(R.drawable.gallery_ic_touch_sun)
            val progressBar2 = binding.seekBar
            progressBar2.max = 100
            // Window brightness is a 0..1 fraction scaled to the seek bar's 0..100 range, e.g. 0.5
            // becomes 50.
            val brightness = (activity.getWindow().getAttributes().screenBrightness * 100).toInt()
            progressBar2.setProgress(brightness)
            this.brightness = brightness
            binding.tvValue.setText(brightness.toString())
        }
        binding.btnClose.setOnClickListener(object : IndicatorSetupRunnable() {
            override fun onViewClick(v: View) {
                this@VideoPlaySettingDialog.dismiss()
            }
        })
        // The listener is attached only after the starting progress is set, so filling in the
        // initial value writes nothing back.
        binding.seekBar.setOnSeekBarChangeListener(this)
        setOnDismissListener(ExoPlayerHelper(this, 0))
    }

    override fun onStart() {
        super.onStart()
        getWindow()?.setBackgroundDrawable(ColorDrawable(0))
        val window = getWindow()
        val attributes = window?.getAttributes()
        // Width is the shorter screen side minus the dp_96 dimension, so it fits in either
        // orientation, e.g. 1080 by 2340 with a 288 px dimension gives 792.
        attributes?.width = (minOf(DimensionUtil.getScreenWidth(this.activity).toDouble(), DimensionUtil.getScreenHeight(this.activity).toDouble()) - CompatUtil.getDimension(R.dimen.dp_96)).toInt()
        attributes?.height = -2
        attributes?.dimAmount = 0.0f
        attributes?.gravity = 17
        window?.setAttributes(attributes)
    }

    override fun show() {
        super.show()
        getWindow()?.getDecorView()?.setSystemUiVisibility(4098)
        getWindow()?.clearFlags(8)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val pro = progress.toFloat()
        // The label is progress as a share of max, e.g. 7 of 15 shows 46, while brightness 50 of
        // 100 shows 50.
        this.binding.tvValue.setText((pro * 1.0f / this.binding.seekBar.getMax() * 100.0f).toInt().toString())
        val mode = this.mode
        val activity = this.activity
        // fromUser is not checked, so programmatic changes such as those from onKeyDown are
        // applied too.
        if (mode == 0) {
            val window = activity.getWindow()
            val attributes = window.getAttributes()
            // Maps progress back to the window's 0..1 scale, e.g. 50 becomes 0.5, affecting only
            // this activity's window.
            attributes.screenBrightness = pro / 100.0f
            window.setAttributes(attributes)
        } else if (CompatUtil.isActivityValid(activity)) {
            activity.lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    val audioManager = activity.getSystemService(ServiceLocator.decode("", "")) as AudioManager
                    try {
                        // A SecurityException is swallowed, leaving the seek bar and label at the
                        // new value even if the volume did not change.
                        audioManager.setStreamVolume(3, progress, 0)
                    } catch (e: SecurityException) {
                    }
                }
                withContext(Dispatchers.Main) {
                    this@VideoPlaySettingDialog::class.java
                }
            }
        }
    }
}
