/*
 * Turns a stretch of subscription-screen text into an underlined, tappable link that passes the
 * privacy URL string resource to LocaleUrlLauncher.
 */
package gallery.photogallery.pictures.vault.album.activity.subscription

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.setting.LocaleUrlLauncher

class PrivacyPolicySpan(val activity: SubscriptionActivity) : ClickableSpan() {

    override fun onClick(view: View) {
        LocaleUrlLauncher.openWebPage(activity, CompatUtil.getString2(R.string.privacy_url))
    }

    override fun updateDrawState(paint: TextPaint) {
        // The base call applies the default link color and underline first, so the values below
        // replace that color and add the px36 text size.
        super.updateDrawState(paint)
        paint.apply {
            isUnderlineText = true
            color = CompatUtil.getColor2(R.color.color9E8297)
            textSize = CompatUtil.dimenToPx(R.dimen.px36).toFloat()
        }
    }

}
