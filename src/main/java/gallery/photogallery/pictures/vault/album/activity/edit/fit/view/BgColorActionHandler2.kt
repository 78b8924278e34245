/*
 * Handles three callbacks chosen by type. Type 0 readies the colour fragment, clears the colour
 * selection and asks for the absorb view. Type 1 forwards a confirm click to BgPatternDetailView.
 * Any other type applies a picked colour int. Each branch casts target to its own class, so a
 * mismatched type and target throws ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.view.View
import analytics.EventTracker
import editor.state.FitAction
import editor.state.PhotoStyle
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.PageType

class BgColorActionHandler2(private val target: Any, private val type: Int) : Function1<Any?, Any?> {
    override fun invoke(param: Any?) : Any? {
        when (type) {
            0 -> {
                val fragment = target as BgColorFragment
                fragment.prepare()
                fragment.binding.colorView.resetSelection()
                fragment.viewModel.postEvent(FitAction.ShowAbsorbView(fragment.pageType))
				// pendingUpdate is cleared before logging, so one pending update produces one
				// event. The event goes through the same call on either page type.
				if(fragment.viewModel.pendingUpdate){
					fragment.viewModel.pendingUpdate =false
                    if(fragment.pageType==PageType.BG_COLOR){
                                        EventTracker.logEditFit(
                                            CommonHelper.decodeString("","")
                                        )
                                    }else{
                                        EventTracker.logEditFit(
                                            CommonHelper.decodeString("","")
                                        )
                                    }

				}
            }
			1->{
					// This branch returns onConfirmClick's result directly rather than Unit.
					return BgPatternDetailView.onConfirmClick(target as BgPatternDetailView, param as View)
			}
            else -> {
                val fragment = target as FitHelper
                // param must be a boxed Int colour; any other value fails the cast.
                val p=param as Int
                    val action = FitAction.AbsorbColor(
                           p,
                           fragment.pageType
                   )
                    // The absorbed colour is posted on every page type. Only on the BG_COLOR page
                    // does it also switch the background to COLOR and push a Color style with
                    // apply set to true.
                    fragment.viewModel.postEvent(action)
                    if (fragment.pageType == PageType.BG_COLOR) {
                        fragment.viewModel.postEvent(FitAction.BgApplyType(FitBgType.COLOR))
                        // Assigning LiveData.value must happen on the main thread.
                        fragment.viewModel.progressLiveData.value = PhotoStyle.Color(
                                color = p,
                                apply = true
                            )
                    }
            }
        }
        return Unit
    }
}
