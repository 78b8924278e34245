/*
 * Shows the ratio picker and sends the chosen aspect ratio to the activity-scoped FitViewModel as
 * a PhotoStyle.Ratio. selectedRatio drops repeat picks of the ratio already sent. Any FitAction on
 * eventLiveData resets it to SIZE_0_0, so the next pick is sent even if it matches the previous
 * one. Collapse and expand changes of the picker are logged.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsLogger
import app.base.BaseFragment2
import gallery.crop.Size2
import gallery.crop.AspectRatio
import gallery.photogallery.pictures.vault.album.activity.edit.fit.vm.FitViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.FragmentFitRatioBinding
import editor.state.FitAction
import editor.state.PhotoStyle

class FitRatioFragment : BaseFragment2() {

    /**
     * Scoped to the host activity, so every fragment of that activity that uses activityViewModels
     * shares this instance.
     */
    val viewModel: FitViewModel by activityViewModels()

    /**
     * Inflated once on first access and reused by onCreateView; with LazyThreadSafetyMode.NONE
     * there is no locking, so it should be touched from a single thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentFitRatioBinding.inflate(layoutInflater)
    }

    private var selectedRatio: Size2 = AspectRatio.SIZE_0_0

    val ratioLimit: Int = 15

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ratioView.setOnRatioListener(object : RatioSelectedView.OnRatioListener {
            override fun onCollapsedChanged(isCollapsed: Boolean) {
                if (isCollapsed) {
                    AnalyticsLogger.logEditFit(CommonHelper.getActionNameFromKey("", ""))
                } else {
                    AnalyticsLogger.logEditFit(CommonHelper.getActionNameFromKey("", ""))
                }
            }

            override fun onOptionSelected(ratio: Size2) {
                // Re-selecting the current ratio posts nothing, so observers aren't refreshed for
                // no change.
                if (selectedRatio == ratio) return
                selectedRatio = ratio
                viewModel.progressLiveData.value = PhotoStyle.Ratio(ratio)
            }

            override fun onSelectionReset() {

            }

            override fun shouldSmoothScroll(): Boolean {
                // With ratioLimit fixed at 15, this returns false.
                return ratioLimit == 19
            }

        })
        // Tied to viewLifecycleOwner, so the reset stops once the fragment's view is destroyed.
        viewModel.eventLiveData.observe(viewLifecycleOwner, resetSelection())
    }

    private fun resetSelection(): (FitAction) -> Unit = {
        selectedRatio = AspectRatio.SIZE_0_0
    }

}
