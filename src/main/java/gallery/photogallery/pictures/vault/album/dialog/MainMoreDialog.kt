/*
 * A bottom-sheet menu dialog picks one of three row layouts and shows or hides its menu rows to
 * match. The choice is made in initData from two values read once when the dialog is built:
 * all-file display mode first, then an ad mode taken from an integer preference. Two flags decide
 * whether the dividers appear, and another preference sets the wording of titleTwo. Every row then
 * gets a debounced click listener that receives this dialog and an index.
 */
package gallery.photogallery.pictures.vault.album.dialog

import app.analytics.AnalyticsLogger
import android.os.Bundle
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import config.FlagReader
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore
import gallery.photogallery.pictures.vault.album.databinding.DialogMainMoreBinding
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel
import prefs.PreferenceStore

class MainMoreDialog : BaseBottomSheetHideNavigationDialog<DialogMainMoreBinding> {

    var clickModel: MoreClickModel? = null
    /**
     * Read once at construction, so a later change to the display type only affects a newly
     * created dialog; it wins over isAdModel in the when below.
     */
    val isNewLayout = DisplayTypeStore.isAllFileDisplay()

    /**
     * True only when the preference returns exactly 2, and only consulted when isNewLayout is
     * false.
     */
    val isAdModel = CallbackDispatcher.getIntPreference(1, "", "") == 2

    constructor(context: BaseAppActivity<*, *, *>) : super(context) {
        // Closes the dialog straight away when the base class produced no binding, because
        // initData uses binding without a null check.
        if (binding == null) dismiss()
    }

    override fun initViews() {}

    override fun initData(savedInstanceState: Bundle?) {
        with(binding) {
            // Each layout model shows its own subset of menu entries
            when {
                // All-file mode shows the container plus titleEight, titleSix and titleOne, and
                // hides titleNine, titleFour, titleEleven and titleTwelve.
                isNewLayout -> {
                    containerLayout.setVisible()
                    titleEight.setVisible()
                    textFive.run {
                        // The tag shows only while this preference is true; a missing key reads as
                        // false and hides it.
                        if (PreferenceStore.getBoolean(KEY_DAY_MONTH_TAG_VISIBLE, false)) {
                            setVisible()
                        } else {
                            setGone()
                        }
                    }
                    titleSix.setVisible()
                    titleNine.setGone()
                    titleOne.setVisible()
                    titleFour.setGone()
                    titleEleven.setGone()
                    titleTwelve.setGone()
                    if (PreferenceStore.getInt(1, CommonHelper.decrypt("", "")) == 1) {
                        AnalyticsLogger.logHome2More(CommonHelper.decrypt("", ""))
                    } else {
                        AnalyticsLogger.logHome2More(CommonHelper.decrypt("", ""))
                    }
                }

                // Ad mode shows titleNine, titleFour and titleEleven and hides the rest of the
                // switchable rows, including titleTwelve.
                isAdModel -> {
                    containerLayout.setGone()
                    titleEight.setGone()
                    titleSix.setGone()
                    titleNine.setVisible()
                    titleOne.setGone()
                    titleFour.setVisible()
                    titleEleven.setVisible()
                    titleTwelve.setGone()
                }
                else -> {
                    // The default layout matches ad mode except that it shows titleOne and
                    // titleTwelve and hides titleEleven.
                    containerLayout.setGone()
                    titleEight.setGone()
                    titleSix.setGone()
                    titleNine.setVisible()
                    titleOne.setVisible()
                    titleFour.setVisible()
                    titleEleven.setGone()
                    titleTwelve.setVisible()
                }
            }
            if (FlagReader.readFlag("", "", false)) {
                dividerOne.setVisible()
            } else {
                dividerOne.setGone()
            }
            if (FlagReader.readFlag("", "", false)) {
                dividerTwo.setVisible()
                // Showing dividerTwo also writes false into a boolean preference, so that write
                // happens only on this branch.
                PreferenceStore.putBoolean(false, CommonHelper.decrypt("", ""))
            } else {
                dividerTwo.setGone()
            }
            if (CallbackDispatcher.getIntPreference(1, "", "") == 1) {
                // Only the value 1 selects the "full" text; every other value, including
                // unexpected ones, falls back to "exact".
                titleTwo.text = CompatUtil.getString(R.string.full)
            } else {
                titleTwo.text = CompatUtil.getString(R.string.exact)
            }

            // Listeners are attached whatever the chosen layout, so hidden rows keep their
            // handlers; one listener class serves several rows and tells them apart by index, e.g.
            // MainMoreActionListener gets 0 for titleThree, 1 for titleTen and 2 for titleSix.
            titleNine.setDebouncedClickListener(MainMoreActionHandler(this@MainMoreDialog, 0))
            titleEight.setDebouncedClickListener(MainMoreSwitchListener(this@MainMoreDialog, 1))
            containerLayout.setDebouncedClickListener(MainMoreTagListener(this@MainMoreDialog, 1))
            titleOne.setDebouncedClickListener(MainMoreTagListener(this@MainMoreDialog, 0))
            titleSeven.setDebouncedClickListener(MainMoreActionHandler(this@MainMoreDialog, 2))
            titleTwelve.setDebouncedClickListener(MainMoreSwitchListener(this@MainMoreDialog, 0))
            titleEleven.setDebouncedClickListener(MainMoreSwitchListener(this@MainMoreDialog, 2))
            titleTen.setDebouncedClickListener(MainMoreActionListener(this@MainMoreDialog, 1))
            titleFour.setDebouncedClickListener(MainMoreLockListener(this@MainMoreDialog, 1))
            titleSix.setDebouncedClickListener(MainMoreActionListener(this@MainMoreDialog, 2))
            topLayout.setDebouncedClickListener(MainMoreLockListener(this@MainMoreDialog, 0))
            titleThree.setDebouncedClickListener(MainMoreActionListener(this@MainMoreDialog, 0))
            bottomLayout.setDebouncedClickListener(MainMoreActionHandler(this@MainMoreDialog, 1))
        }
    }

    companion object {
        /**
         * Same key that initData checks to decide whether textFive is shown.
         */
        const val KEY_DAY_MONTH_TAG_VISIBLE = "day_month_switch_new_tag_need_show"
    }

}
