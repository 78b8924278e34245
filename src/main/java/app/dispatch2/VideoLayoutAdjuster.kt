/*
 * Rearranges the playback control row inside rootView, which holds the volume, play and next
 * icons, the rewind and forward labels, and tv_voice_pre. Style 2 selects one set of constraint
 * biases and margins, and any other value selects the other. rootView must be assigned before
 * applyLayout is called, or the call returns without changing anything. Each view's
 * ConstraintLayout.LayoutParams is read, edited and assigned back so that the change takes effect.
 */
package app.dispatch2

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.query.DispatchingFunction

import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.language.LanguageUtils

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import gallery.photogallery.pictures.vault.album.databinding.GalleryActivityVideoPlayBinding

class VideoLayoutAdjuster(
    activity: VideoPlayActivity,
    binding: GalleryActivityVideoPlayBinding,
    val controls: VideoPlaybackController,
    val callback: (Boolean) -> Unit,
) {

    /**
     * Assigned from outside after construction; applyLayout does nothing while it is null.
     */
    var rootView: View? = null

    val activity: VideoPlayActivity
    val binding: GalleryActivityVideoPlayBinding

    init {
        this.activity = activity
        this.binding = binding
    }

    fun applyLayout(style: Int) {
        if (rootView == null) {
            return
        }

        // The lookups are null-safe, but the later !! casts throw if any of these ids is missing
        // from rootView.
        val vol =rootView?.findViewById<ImageView>(R.id.ivVolume)
        val play = rootView?.findViewById<ImageView>(R.id.ivPlay)
        val next =rootView?.findViewById<ImageView>(R.id.ivNext)
        val tvVoicePre =rootView?.findViewById<TextView>(R.id.tv_voice_pre)
        val rewindLabel = rootView?.findViewById<TextView>(R.id.rewindLabel)
        val fwdLabel = rootView?.findViewById<TextView>(R.id.fwdLabel)

        // Style 2 groups the icons more tightly, with bias 0.365, _25sdp side margins and next
        // centred at 0.5. Other styles use bias 0.305, _40sdp margins and next at 0.689.
        if (style == 2) {
            vol?.setImageResource(R.drawable.ic_vol_btn)
            play?.setImageResource(R.drawable.ic_pause)
            next?.setImageResource(R.drawable.ic_next)
            // Volume and play share the same bias and are pushed apart by equal margins, marginEnd
            // on volume and marginStart on play.
            var constraintParam = vol!!.layoutParams as ConstraintLayout.LayoutParams
            constraintParam.horizontalBias = 0.365f
            constraintParam.marginEnd = CompatUtil.dimenToPx(R.dimen._25sdp)
            vol.layoutParams = constraintParam
            constraintParam = play!!.layoutParams as ConstraintLayout.LayoutParams
            constraintParam.horizontalBias = 0.365f
            constraintParam.marginStart = CompatUtil.dimenToPx(R.dimen._25sdp)
            play.layoutParams = constraintParam
            constraintParam = next!!.layoutParams as ConstraintLayout.LayoutParams
            constraintParam.horizontalBias = 0.5f
            next.layoutParams = constraintParam
            constraintParam = rewindLabel!!.layoutParams as ConstraintLayout.LayoutParams
            // In RTL the rewind label gets a _10sdp end margin; otherwise it gets none.
            constraintParam.marginEnd = if (LanguageUtils.isRtl(activity)) CompatUtil.dimenToPx(R.dimen._10sdp) else 0
            // -1 is ConstraintLayout's UNSET value, so this removes the label's start-to-start
            // constraint, as endToEnd does for the forward label.
            constraintParam.startToStart = -1
            rewindLabel.layoutParams = constraintParam
            constraintParam = fwdLabel!!.layoutParams as ConstraintLayout.LayoutParams
            constraintParam.marginStart = if (LanguageUtils.isRtl(activity)) CompatUtil.dimenToPx(R.dimen._10sdp) else 0
            constraintParam.endToEnd = -1
            fwdLabel.layoutParams = constraintParam
            constraintParam = tvVoicePre!!.layoutParams as ConstraintLayout.LayoutParams
            constraintParam.width = CompatUtil.dimenToPx(R.dimen._18sdp)
            // The bottom margin is the only tv_voice_pre value that differs between styles: _10sdp
            // here and _35sdp in the other branch.
            constraintParam.bottomMargin = CompatUtil.dimenToPx(R.dimen._10sdp)
            tvVoicePre.layoutParams = constraintParam
        } else {
            vol?.setImageResource(R.drawable.ic_vol_btn)
            play?.setImageResource(R.drawable.ic_pause)
            // Unlike style 2, the next icon is dereferenced here before its image is set, so a
            // missing view throws at this point.
            next!!.setImageResource(R.drawable.ic_next)
            var tvBrightnessParam = vol!!.layoutParams as ConstraintLayout.LayoutParams
            tvBrightnessParam.horizontalBias = 0.305f
            tvBrightnessParam.marginEnd = CompatUtil.dimenToPx(R.dimen._40sdp)
            vol.layoutParams = tvBrightnessParam
            tvBrightnessParam = play!!.layoutParams as ConstraintLayout.LayoutParams
            tvBrightnessParam.horizontalBias = 0.305f
            tvBrightnessParam.marginStart = CompatUtil.dimenToPx(R.dimen._40sdp)
            play.layoutParams = tvBrightnessParam
            tvBrightnessParam = next.layoutParams as ConstraintLayout.LayoutParams
            // Places next further toward the end than style 2's centred 0.5.
            tvBrightnessParam.horizontalBias = 0.689f
            next.layoutParams = tvBrightnessParam
            tvBrightnessParam = rewindLabel!!.layoutParams as ConstraintLayout.LayoutParams
            tvBrightnessParam.marginEnd = if (LanguageUtils.isRtl(activity)) CompatUtil.dimenToPx(R.dimen._10sdp) else 0
            tvBrightnessParam.startToStart = -1
            rewindLabel.layoutParams = tvBrightnessParam
            tvBrightnessParam = fwdLabel!!.layoutParams as ConstraintLayout.LayoutParams
            tvBrightnessParam.marginStart = if (LanguageUtils.isRtl(activity)) CompatUtil.dimenToPx(R.dimen._10sdp) else 0
            tvBrightnessParam.endToEnd = -1
            fwdLabel.layoutParams = tvBrightnessParam
            tvBrightnessParam = tvVoicePre!!.layoutParams as ConstraintLayout.LayoutParams
            tvBrightnessParam.width = CompatUtil.dimenToPx(R.dimen._18sdp)
            tvBrightnessParam.bottomMargin = CompatUtil.dimenToPx(R.dimen._35sdp)
            tvVoicePre.layoutParams = tvBrightnessParam
        }
    }
}
