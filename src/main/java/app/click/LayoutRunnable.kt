/*
 * Applies a deferred layout change chosen by `type`, with `value` as its size or position
 * argument. Kinds 0 to 2 and 5 hand the value straight to one call. Kinds 3 and 4 size a guide
 * screen's preview surface from `value`, the height available. They subtract the measured heights
 * of the surrounding views plus fixed dp gaps, fit a 343:338 box within the display width less
 * 48dp, shrink it by 48dp when the hint area already fills the height, and then set the widths of
 * nearby layouts. Because they read measured heights, which stay zero until the views are laid
 * out, these two kinds give sensible sizes only after a layout pass.
 */
package app.click

import app.font.FontLoader
import com.applovin.impl.n2_2
import com.applovin.impl.sdk.i_2
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import gallery.photogallery.pictures.vault.album.activity.edit.CollageEditorController
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayListView
import gallery.photogallery.pictures.vault.album.databinding.CutoutGuideBinding

class LayoutRunnable(
    @JvmField val value: Int,
    @JvmField val type: Int,
    @JvmField val target: Any?
) : Runnable {

    override fun run() {
        when (type) {
            // Scrolls vertically only, by `value` pixels, with animation.
            0 -> (target as PlayListView).binding.recyclerView.smoothScrollBy(0, value)
            1 -> n2_2.b(target as n2_2, value)
            2 -> i_2.b(target as i_2.a_2, value)
            3 -> {
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
                val controller = target as CollageEditorController
                // The guide content may use the display width less 48dp; this bounds both the
                // surface width and the widths set at the end.
                val screenWidth = DimensionUtil.getDisplayWidth(controller.activity) - DimensionUtil.dpToPx(48f)
                val params = controller.guideBinding.surfaceView.layoutParams
                // This sums the measured heights of the indicator, text and pager with 122dp and
                // 32dp of fixed space; what is left of `value` goes to the surface.
                val contentHeight = controller.guideBinding.indicator.height +
                    controller.guideBinding.textView.height + DimensionUtil.dpToPx(122f) +
                    controller.guideBinding.viewPager.height + DimensionUtil.dpToPx(32f)
                // Keep the guide image at 343:338 and no wider than the screen
                params.height = value - contentHeight
                // Integer division truncates. With value 1500 and contentHeight 500 the height is
                // 1000 and the width is 343000/338 = 1014. If `value` is below contentHeight, both
                // come out negative and the clamp below is skipped.
                params.width = params.height * 343 / 338
                // With screenWidth 980 the 1014-wide box is clamped to 980, and the height becomes
                // 980*338/343 = 965, keeping the ratio.
                if (params.width > screenWidth) {
                    params.width = screenWidth
                    params.height = screenWidth * 338 / 343
                }
                // Reassigning the params object makes the view take the new size.
                controller.guideBinding.surfaceView.layoutParams = params
                // This measures the hint frame rather than the pager with the 32dp gap, to test
                // whether the guide's other parts already reach the full height.
                val guideHeight = controller.guideBinding.frameLayout.height +
                    controller.guideBinding.indicator.height +
                    controller.guideBinding.textView.height + DimensionUtil.dpToPx(122f)
                CommonHelper.decodeString("", "")
                if (guideHeight >= value) {
                    val oldHeight = params.height
                    params.height = oldHeight - DimensionUtil.dpToPx(48f)
                    // The width shrinks by the same ratio as the height. For example, 980 wide by
                    // 965 high, with 48dp equal to 144px, becomes 833 by 821.
                    params.width = params.width * params.height / oldHeight
                    controller.guideBinding.surfaceView.layoutParams = params
                }
                // Here the content and frame layouts take the full usable width, whereas kind 4
                // matches its hint layout to the surface width.
                val titleParams = controller.guideBinding.contentLayout.layoutParams
                titleParams.width = screenWidth
                controller.guideBinding.contentLayout.layoutParams = titleParams
                val hintParams = controller.guideBinding.frameLayout.layoutParams
                hintParams.width = screenWidth
                controller.guideBinding.frameLayout.layoutParams = hintParams
            }
            4 -> {
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
                val helper = target as CutOutHelper
                // The same fit as kind 3, applied to the cutout guide's camera surface, dot
                // indicator, hint text and pager.
                val screenWidth = DimensionUtil.getDisplayWidth(helper.activity) - DimensionUtil.dpToPx(48f)
                val binding: CutoutGuideBinding = helper.guideBinding
                val params = binding.cameraSurface.layoutParams
                val dotIndicator = binding.dotIndicator
                val hintText = binding.hintText
                val contentHeight = dotIndicator.height + hintText.height + DimensionUtil.dpToPx(122f) +
                    binding.cutOutPager.height + DimensionUtil.dpToPx(32f)
                // Keep the guide image at 343:338 and no wider than the screen
                params.height = value - contentHeight
                params.width = params.height * 343 / 338
                if (params.width > screenWidth) {
                    params.width = screenWidth
                    params.height = screenWidth * 338 / 343
                }
                val cameraSurface = binding.cameraSurface
                cameraSurface.layoutParams = params
                val hintLayout = binding.hintLayout
                // This is the same hint-area check as kind 3, using the hint layout's measured
                // height.
                if (hintLayout.height + dotIndicator.height + hintText.height + DimensionUtil.dpToPx(122f) >= value) {
                    val oldHeight = params.height
                    params.height = oldHeight - DimensionUtil.dpToPx(48f)
                    params.width = params.width * params.height / oldHeight
                    cameraSurface.layoutParams = params
                }
                val hintParams = hintLayout.layoutParams
                // The hint layout is matched to the final surface width, so the two stay aligned
                // after any clamp or shrink.
                hintParams.width = params.width
                hintLayout.layoutParams = hintParams
            }
            5 -> MediumPreviewActivity.updatePosition(target as MediumPreviewActivity, value)
            else -> (target as font.FontLoader.Callback).onLoadFailed(value)
        }
    }
}
