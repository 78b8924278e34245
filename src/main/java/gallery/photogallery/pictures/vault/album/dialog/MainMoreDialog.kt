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

    var clickListener: MoreClickModel? = null
    val isNewModel = DisplayTypeStore.isAllFileDisplay()

    val isAdModel = CallbackDispatcher.getIntSetting(1, "", "") == 2

    constructor(context: BaseAppActivity) : super(context) {
        if (binding == null) dismiss()
    }

    override fun initViews() {}

    override fun initData(savedInstanceState: Bundle?) {
        with(binding) {
            // Each layout model shows its own subset of menu entries
            when {
                isNewModel -> {
                    containerLayout.setVisible()
                    titleEight.setVisible()
                    textFive.run {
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
                PreferenceStore.putBoolean(false, CommonHelper.decrypt("", ""))
            } else {
                dividerTwo.setGone()
            }
            if (CallbackDispatcher.getIntSetting(1, "", "") == 1) {
                titleTwo.text = CompatUtil.getString(R.string.full)
            } else {
                titleTwo.text = CompatUtil.getString(R.string.exact)
            }

            titleNine.setDebouncedClickListener {
                clickListener?.onClick(titleNine)
            }
            titleEight.setDebouncedClickListener {
                clickListener?.onClick(titleEight)
            }
            containerLayout.setDebouncedClickListener {
                clickListener?.onClick(containerLayout)
            }
            titleOne.setDebouncedClickListener {
                clickListener?.onClick(titleOne)
            }
            titleSeven.setDebouncedClickListener {
                clickListener?.onClick(titleSeven)
            }
            titleTwelve.setDebouncedClickListener {
                clickListener?.onClick(titleTwelve)
            }
            titleEleven.setDebouncedClickListener {
                clickListener?.onClick(titleEleven)
            }
            titleTen.setDebouncedClickListener {
                clickListener?.onClick(titleTen)
            }
            titleFour.setDebouncedClickListener {
                clickListener?.onClick(titleFour)
            }
            titleSix.setDebouncedClickListener {
                clickListener?.onClick(titleSix)
            }
            topLayout.setDebouncedClickListener {
                clickListener?.onClick(topLayout)
            }
            titleThree.setDebouncedClickListener {
                clickListener?.onClick(titleThree)
            }
            bottomLayout.setDebouncedClickListener {
                clickListener?.onClick(bottomLayout)
            }
        }
    }

    companion object {
        const val KEY_DAY_MONTH_TAG_VISIBLE = "day_month_switch_new_tag_need_show"
    }

}
