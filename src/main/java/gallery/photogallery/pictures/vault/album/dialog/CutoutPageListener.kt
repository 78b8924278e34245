/*
 * Reacts to page changes in the cutout explanation dialog's pager. It swaps the explain image
 * background between two drawables and posts a task carrying that page's source text to the same
 * image. It logs an event the first time page 1 is selected.
 */
package gallery.photogallery.pictures.vault.album.dialog

import androidx.viewpager2.widget.ViewPager2

import com.ga.editor.basecommon.baseUtil.CompatUtil

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringCodec
import gallery.photogallery.pictures.vault.album.databinding.DialogShowCutoutExplainBinding

class CutoutPageListener(@JvmField val owner: ShowCutoutExplainDialog) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val dialog = owner
        (dialog.binding as DialogShowCutoutExplainBinding).explainImage.setBackground(
            if (position == 0) CompatUtil.getDrawable(2131230946) else CompatUtil.getDrawable(
                2131230947
            )
        )
        // Any position other than 0 takes the second source, matching the drawable choice above.
        val text: String = if (position == 0) dialog.firstSource else dialog.secondSource
        (dialog.binding as DialogShowCutoutExplainBinding).explainImage.post(
            com.applovin.impl.PostedTask(
                18, dialog,
                text
            )
        )
        // secondPageLogged lives on the dialog, so later visits to page 1 from the same dialog log
        // nothing more.
        if (position == 1 && !dialog.secondPageLogged) {
            dialog.secondPageLogged = true
            dialog.logEvent(StringCodec.decode("", ""))
        }
    }
}
