/*
 * Drives the guide pager. Each selected page plays its video through the helper, stores that URL
 * as the current guide video and rewrites the hint text. Page 0 shows the all-caps try-now text.
 * Later pages show the cut-out hint and log two events, each at most once per helper, because the
 * flags live on the helper.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import androidx.viewpager.widget.ViewPager
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal class GuidePageListener(
    private val firstVideoUrl: String,
    private val secondVideoUrl: String,
    private val helper: CutOutHelper
) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        (if (position == 0) firstVideoUrl else secondVideoUrl).let {
            helper.run {
                playGuideVideo(it)
                guideVideoUrl = it

                guideBinding.hintText.let { tv ->
                    when (position) {
                        0 -> {
                            tv.setAllCaps(true)
                            tv.setText(CompatUtil.getString(R.string.artbloom_home_try_now))
                        }

                        else -> {
                            tv.setAllCaps(false)
                            tv.setText(CompatUtil.getString(R.string.edit_cut_out_hint_text))
                            // Each flag is set before its event is logged, so switching back to
                            // page 0 and returning logs nothing new.
                            if (!guidePageLogged) {
                                guidePageLogged = true
                                helper.logEvent(CommonHelper.decrypt("", ""))
                            }
                            if (!guideHintLogged) {
                                guideHintLogged = true
                                helper.logEvent(CommonHelper.decrypt("", ""))
                            }
                        }
                    }
                }
            }
        }

    }

    override fun onPageScrollStateChanged(state: Int) {
    }

}
