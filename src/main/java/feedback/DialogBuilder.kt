/*
 * Turns the values a screen sets on DialogParams into a fixed config. The screen fills the params,
 * calls build(), and hands the result to the form's adapters. Each value is read once in the
 * constructor, so later changes to the params do not reach a config already built. Some values
 * change names on the way, such as showImage to showAddButton and themeColor to borderColorRes.
 */
package feedback

import android.graphics.Typeface
import gallery.photogallery.pictures.vault.album.R
import items.ImageItem

/**
 * The feedback form's look: what its reason chips (ReasonAdapter) and photo strip (PhotoAdapter)
 * are drawn with. Made by [DialogParams.build].
 */
class DialogBuilder(params: DialogParams) {
    val typeface: Typeface? = params.reasonTypeface
    val textSizeRes: Int = params.reasonTextSize
    val selectedBackgroundRes: Int = params.selectedBackground
    val selectedTextColorRes: Int = params.selectedTextColor
    val normalBackgroundRes: Int = params.normalBackground
    val normalTextColorRes: Int = params.reasonTextColor
    val showAddButton: Boolean = params.showImage
    val emptyPhotoRes: Int = params.imageBackground
    val addPhotoRes: Int = params.addImageIcon
    val deleteIconRes: Int = params.deleteIcon
    val borderColorRes: Int = params.themeColor
    /**
     * The params hold a whole number that is widened here, so 12 becomes 12.0f; border returns
     * this same value.
     */
    val cornerRadius: Float = params.cornerRadius.toFloat()
    /**
     * This is a copy of the params' list: reasons added to the params after build() are missing
     * here, but the ImageItem objects themselves are shared.
     */
    val reasons: List<ImageItem> = ArrayList(params.reasons)
    val galleryOnly: Boolean = params.galleryOnly
    val backgroundColorRes: Int = params.backgroundColor
    val titleRes: Int = params.titleRes
    val inputBackgroundRes: Int = params.inputBackground
    val maxImageCount: Int = params.maxImageCount
    val disabledAlpha: Float = params.disabledAlpha
    val hintText: String? = params.hintText
    val titleTypeface: Typeface? = params.titleTypeface
    val contentTypeface: Typeface? = params.contentTypeface
    val buttonTypeface: Typeface? = params.buttonTypeface
    val selectedIconRes: Int = params.selectedIcon
    val textColorRes: Int = params.textColor
    val submitTextColorRes: Int = params.submitTextColor
    val submitTextRes: Int = params.submitTextRes
    val showReasonTitle: Boolean = params.showReasonTitle

    /** The corner radius the photo thumbnails are drawn with. */
    val border: Float get() = cornerRadius

    /** The values a screen sets before it builds the form's config. */
    class DialogParams {
        var reasonTypeface: Typeface? = null
        /**
         * This is a dimension resource id, not a size in sp; it is passed on unchanged as
         * textSizeRes.
         */
        var reasonTextSize: Int = R.dimen.sp_15
        var selectedBackground: Int = 0
        var selectedTextColor: Int = 0
        var normalBackground: Int = 0
        var reasonTextColor: Int = 0
        var showImage: Boolean = false
        var imageBackground: Int = 0
        var addImageIcon: Int = 0
        var deleteIcon: Int = 0
        var themeColor: Int = android.R.color.white
        var cornerRadius: Int = 0
        /**
         * Being a val, this list can't be replaced, so a screen adds its reasons to it; build()
         * copies it.
         */
        val reasons = ArrayList<ImageItem>()
        /** Photos come from the gallery only, with no camera choice. */
        var galleryOnly: Boolean = false
        var backgroundColor: Int = android.R.color.white
        var titleRes: Int = 0
        var inputBackground: Int = 0
        var maxImageCount: Int = 5
        var disabledAlpha: Float = 0.5f
        var hintText: String? = null
        var titleTypeface: Typeface? = null
        var contentTypeface: Typeface? = null
        var buttonTypeface: Typeface? = null
        var selectedIcon: Int = 0
        var textColor: Int = android.R.color.black
        var submitTextColor: Int = android.R.color.white
        var submitTextRes: Int = 0
        var showReasonTitle: Boolean = true

        /**
         * Each call makes a new config from the values at that moment, so one params object can
         * build several configs.
         */
        fun build(): DialogBuilder = DialogBuilder(this)
    }
}
