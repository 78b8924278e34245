/*
 * Shows three mutually exclusive image options above a two-slider panel whose value and unit
 * labels echo the sliders' progress. Selection goes through selectView, either from a tap on an
 * image or from selectTab, which maps positions 0, 1 and 2 to the second, first and third image.
 * The binding is inflated lazily and its root is returned from onCreateView. A change in menu
 * visibility sets all five dirty flags back to true.
 */
package me.selnotec.imaging.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import app.lifecycle.AppLifecycleTracker
import me.selnotec.imaging.R
import me.selnotec.imaging.databinding.FragmentArrayBinding
import me.selnotec.imaging.viewmodel.IMGViewModel

class ArrayFragment : BaseFragment2() {

    /**
     * Inflated on first access and then kept for the fragment's lifetime, so a recreated view
     * returns the same root.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { FragmentArrayBinding.inflate(layoutInflater) }
    /**
     * Obtained from the activity's ViewModelProvider, so every fragment that asks the same
     * activity gets this instance.
     */
    val viewModel: IMGViewModel by lazy {
        ViewModelProvider(requireActivity())[IMGViewModel::class.java]
    }
    /**
     * Last value passed to setMenuVisibility, kept only to detect a change.
     */
    private var visible = false
    var thirdDirty = true
    var firstDirty = true
    private var secondDirty = true
    var fourthDirty = true
    var fifthDirty = true
    private val trackHelper by lazy { FragmentTrackHelper() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on the view lifecycle, so the helper's onCreate and onDestroy follow this
        // view rather than the fragment.
        viewLifecycleOwner.lifecycle.addObserver(trackHelper)
        val functionBinding = binding.treeSelectLayout.binding
        functionBinding.titleText.text = AppLifecycleTracker.appContext().getString(R.string.text_size)
        functionBinding.hintText.text = AppLifecycleTracker.appContext().getString(R.string.text_size_hint)
        // Both sliders and both labels start at 0, so the labels match the bars before any
        // callback fires.
        functionBinding.firstSeekBar.progress = 0
        functionBinding.secondSeekBar.progress = 0
        functionBinding.valueText.text = "0"
        functionBinding.unitText.text = "0"
        // The second callback argument is ignored; only progress is shown.
        binding.treeSelectLayout.blockFirst = { progress, _ ->
            functionBinding.valueText.text = progress.toString()
        }
        binding.treeSelectLayout.blockSecond = { progress, _ ->
            functionBinding.unitText.text = progress.toString()
        }
        // The default selection is the second image, which is also what selectTab(0) picks.
        selectView(binding.secondImage)

        binding.secondImage.setOnClickListener {
            selectView(binding.secondImage)
        }
        binding.firstImage.setOnClickListener {
            selectView(binding.firstImage)
        }
        binding.thirdImage.setOnClickListener {
            selectView(binding.thirdImage)
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Flags are set only when visibility flips; calling true twice in a row leaves them as
        // they are.
        if (visible != menuVisible) {
            firstDirty = true
            secondDirty = true
            thirdDirty = true
            fourthDirty = true
            fifthDirty = true
        }
        visible = menuVisible
    }

    /**
     * All three are cleared first, so exactly one stays selected even when the tapped view was
     * already selected.
     */
    fun selectView(view: ImageView) {
        // 清除其他已选中的
        binding.secondImage.isSelected = false
        binding.firstImage.isSelected = false
        binding.thirdImage.isSelected = false
        // 指定 view 设置选中状态
        view.isSelected = true
    }

    fun selectTab(position: Int) {
        // Without a context the fragment is detached, so it returns before the lazy binding would
        // try to inflate.
        if (context == null) return
        // Positions other than 0 to 2 leave the selection unchanged.
        when (position) {
            0 -> {
                selectView(binding.secondImage)
            }
            1 -> {
                selectView(binding.firstImage)
            }
            2 -> {
                selectView(binding.thirdImage)
            }
        }
    }
}
