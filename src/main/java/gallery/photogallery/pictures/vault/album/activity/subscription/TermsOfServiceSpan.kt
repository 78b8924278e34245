/*
 * Underlined, tappable link in the subscription text that hands the terms-of-service URL resource
 * to WebUrlLauncher.
 */
package gallery.photogallery.pictures.vault.album.activity.subscription

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.setting.WebUrlLauncher

class TermsOfServiceSpan(val activity:SubscriptionActivity): ClickableSpan() {
    override fun onClick(widget: View) {
        WebUrlLauncher.openWebPage(activity, activity.getString(R.string.terms_service_url))
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base call sets the default link color first; the lines below then replace it and set
        // the px36 text size.
        super.updateDrawState(ds)
        ds.apply {
            isUnderlineText = true
            color = CompatUtil.getColor2(R.color.color9E8297)
            textSize = CompatUtil.dimenToPx(R.dimen.px36).toFloat()
        }
    }
}
