package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import fitstate.FitEvent
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType
import kotlinx.coroutines.launch

class FitStateObserver(private val helper: FitHelper) : Observer<FitEvent> {
    override fun onChanged(value: FitEvent) {
        when (value) {
            is FitEvent.ShowAbsorbView -> {
                helper.apply {
                    pageType = value.pageType
                    activity.lifecycleScope.launch {
                        showAbsorbView()
                    }
                }
            }

            is FitEvent.BgSelectType -> {
                helper.apply {
                    currentBgType = value.type
                    setBlurVisible(value.type == FitBgType.BLUR)
                }
            }

            is FitEvent.BgApplyType -> {
                helper.apply {
                    previousBgType = value.type
                    setBlurVisible(value.type == FitBgType.BLUR)
                }
            }

            FitEvent.Dismiss -> {
                helper.activity.getEditPanel().hideWithAnimation()
            }

            else -> {}
        }
    }
}
