/*
 * Drives image size from a slider ranging from -200 to 200 and writes each value to the shared
 * FitViewModel as a PhotoStyle.Size, with a percent label from FitViewModel.scaleToSeekProgress.
 * The fragment also observes progressLiveData, so a Size posted from elsewhere moves the slider
 * and label. canFlipVertical and canReset work as one-shot flags: the first progress change after
 * either is set logs an event and clears that flag.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsLogger
import app.base.BaseFragment2
import gallery.photogallery.pictures.vault.album.activity.edit.fit.vm.FitViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.FragmentFitSizeBinding
import lib.editor.widget.CustomGradientKt
import lib.editor.widget.CustomGradientKt.OnProgressChangedListener
import editor.state.PhotoStyle

class FitSizeFragment : BaseFragment2() {
    val viewModel: FitViewModel by activityViewModels()

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentFitSizeBinding.inflate(
            layoutInflater
        )
    }



    /**
     * Last slider value, starting at 0; it sets the slider's position when the view is created.
     */
    var progress: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.sizeGradient.apply {
            setLeftAndRight(true)
            setRange(-200, 200)
            setOnProgressChangedListener(object : OnProgressChangedListener {
                override fun onProgressChanged(progress: Int) {
                    if ((viewModel.canFlipVertical)) {
                        viewModel.canFlipVertical = false
                        AnalyticsLogger.logEditFit(
                            CommonHelper.getActionNameFromKey(
                                "", ""
                            )
                        )
                    }
                    if (viewModel.canReset) {
                        viewModel.canReset = false
                        AnalyticsLogger.logEditFit(CommonHelper.getActionNameFromKey("", ""))
                    }
                    // The qualifier is needed because the listener's parameter shadows this field.
                    this@FitSizeFragment.progress = progress
                    binding.sizeLabel.text =
                        FitViewModel.scaleToSeekProgress(progress).toString() + "%"
                    val originalScale = FitViewModel.scaleToSeekProgress(progress)
                    // The label and the posted Size use the same converted value, so the displayed
                    // percent matches the applied scale.
                    viewModel.progressLiveData.value = PhotoStyle.Size(progress, originalScale)
                }
                override fun onDragStart(progress: Int) {
                }

                override fun onDragEnd(progress: Int) {
                }
            })
        }
        (activity)?.run {
            // ViewModelProvider on the activity returns the same FitViewModel instance as
            // activityViewModels; this local shadows the property inside the block.
            val viewModel = ViewModelProvider(this)[FitViewModel::class.java]
            binding.sizeGradient.setProgress(progress)
            binding.sizeLabel.text = FitViewModel.scaleToSeekProgress(0).toString() + "%"
            // The activity is the lifecycle owner here, not viewLifecycleOwner, so this observer
            // stays active for as long as the activity lives, even after the fragment's view is
            // gone.
            viewModel.progressLiveData.observe(this, updateSizeProgress(binding.sizeGradient,viewModel))
        }
    }


    /**
     * Only PhotoStyle.Size values update the slider and label; Ratio and other styles pass through
     * unchanged.
     */
    private fun updateSizeProgress(
        sizeGradient:CustomGradientKt,
        viewModel:FitViewModel
    ) : (PhotoStyle?) -> Unit = {
        if (it is PhotoStyle.Size) {
            sizeGradient.setProgress(it.progress)
            binding.sizeLabel.text =
                FitViewModel.scaleToSeekProgress(it.progress).toString() + "%"
        }
    }
}
