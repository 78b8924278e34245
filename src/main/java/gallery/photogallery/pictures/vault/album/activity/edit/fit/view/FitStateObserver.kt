/*
 * Routes FitAction events to FitHelper. It opens the picker view from a coroutine, records the
 * selected or applied background type, shows blur controls only for BLUR, and hides the edit panel
 * on Dismiss. Other actions are ignored.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import editor.state.FitAction
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType
import kotlinx.coroutines.launch

class FitStateObserver(private val helper: FitHelper) : Observer<FitAction> {
    override fun onChanged(value: FitAction) {
        when (value) {
            is FitAction.ShowAbsorbView -> {
                helper.apply {
                    pageType = value.pageType
                    // Launched on the activity's lifecycleScope, so the work is cancelled when the
                    // activity is destroyed.
                    activity.lifecycleScope.launch {
                        showPickerView()
                    }
                }
            }

            is FitAction.BgSelectType -> {
                helper.apply {
                    // Selecting a type sets currentBgType, while applying one sets previousBgType.
                    // Both update blur visibility the same way.
                    currentBgType = value.type
                    setBlurVisible(value.type == FitBgType.BLUR)
                }
            }

            is FitAction.BgApplyType -> {
                helper.apply {
                    previousBgType = value.type
                    setBlurVisible(value.type == FitBgType.BLUR)
                }
            }

            FitAction.Dismiss -> {
                // If mosaicFrame holds no panel, getEditPanel returns a new detached one, and this
                // hides that one instead.
                helper.activity.getEditPanel().hideWithAnimation()
            }

            else -> {}
        }
    }
}
