/*
 * Image view that, each time a drawable is set, puts the drawable and itself into the activated
 * state when the locale language and the device country both match fixed decoded values, and
 * clears that state otherwise.
 */
package gallery.photogallery.pictures.vault.album.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.async.AppUtils
import com.ga.editor.basecommon.language.LanguageUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class OverrideRuImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {
    /**
     * Read again on every access; a null country becomes an empty string.
     */
    private val countryCode: String
        get() = AppUtils.getCountryCode(context).orEmpty()

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        val language = LanguageUtils.getLocaleLang().language
        val isRu = CommonHelper.decode("", "") == language && countryCode == CommonHelper.decode("", "")
        drawable?.setState(if (isRu) intArrayOf(android.R.attr.state_activated) else intArrayOf())
        isActivated = isRu
    }
}
