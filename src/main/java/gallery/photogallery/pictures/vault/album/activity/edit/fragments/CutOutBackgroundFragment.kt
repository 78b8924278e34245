/*
 * Shows the cut-out background color controls and forwards each chosen color to a CutOutHelper
 * that the owner assigns. Colors arrive from three sources: the palette dialog through a
 * BgSelectionHandler in mode 1, the shape-mask view's color callbacks, and color events collected
 * from an activity-scoped CutOutViewModel. The swatch behind viewEffect shows the cover color
 * until an event supplies a real color. Every helper call is null-safe, so nothing is forwarded
 * before the helper is set.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.CutOutViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgSelectionHandler
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlinx.coroutines.launch
import me.selnotec.imaging.databinding.FragmentBackgroundBinding
import me.selnotec.imaging.dialog.Gallery1PaletteDialog
import me.selnotec.imaging.fragment.FragmentTrackHelper

class CutOutBackgroundFragment : BaseCutOutFragment() {
    /**
     * The view model is scoped to the activity, so its color flow is shared with other screens in
     * the same activity.
     */
    val colorPicker by lazy { ViewModelProvider(requireActivity())[CutOutViewModel::class.java] }

    /**
     * The binding is inflated on first access from the fragment's own inflater and then reused for
     * the life of this fragment instance.
     */
    private val bindingHolder = lazy(LazyThreadSafetyMode.NONE) { FragmentBackgroundBinding.inflate(layoutInflater) }
    val binding: FragmentBackgroundBinding by bindingHolder
    private val trackHelper = lazy { FragmentTrackHelper() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater and container passed in go unused, and the lazily created binding root is
        // returned.
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tracking observer is bound to the view lifecycle, so it follows view creation and
        // destruction rather than the fragment's own lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(trackHelper.value)

        binding.viewShapeMask.refresh()
        binding.viewEffect.setOnClickListener { v: View ->
            val handler = BgSelectionHandler(this, -1000000, 1)
            Gallery1PaletteDialog(requireContext(), -1000000) { color, status ->
                handler.invoke(color, status)
            }.show()
        }
        binding.ivSlctColor.setOnClickListener {
            // 点击取消
            resetPalette()
            helper?.hideColorPicker()
        }
        // When a block is chosen on the mask, the helper gets the color and the swatch goes back
        // to the cover color.
        binding.viewShapeMask.colorBlock = { r: Int ->
            applyColor(r)
            applyBackgroundColor()
            val helper = helper
            helper?.refreshBackgroundSetting()
        }
        binding.rlColors.setOnClickListener {
            val h = helper
            h?.showImageColorPicker()
        }
        binding.viewShapeMask.colorClick = {
            applyBackgroundColor()
            val helper = helper
            helper?.showActionLayout()
            true
        } // 点击色块
        // The swatch starts at the cover color before any event arrives.
        applyBackgroundColor()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled on stop and
            // starts again on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                colorPicker.absorbColorFlow.collect { event ->
                    // Only background color events (type 2) are handled here.
                    if (event.type != 2) return@collect
                    // Events that arrive while the view is started but not resumed are dropped,
                    // not queued.
                    if (!isResumed) return@collect
                    val color: Int = event.color
                    // Any exception in this block is swallowed, including a failed
                    // GradientDrawable cast.
                    runCatching {
                        val drawable =
                            binding.viewEffect.background as GradientDrawable
                        val r = Color.red(color)
                        val g = Color.green(color)
                        val b = Color.blue(color)
                        // A color counts as near white only when every channel exceeds 220. For
                        // example, (230, 240, 250) shows the warning circle, but (230, 100, 250)
                        // does not.
                        if (r > 220 && g > 220 && b > 220) {
                            binding.viewShapeMaskIv.setImageResource(R.drawable.my_circle_warn)
                        } else {
                            binding.viewShapeMaskIv.setImageResource(
                                R.drawable.my_circle
                            )
                        }
                        // For -1000000, the mask focus is left as it is and the swatch shows the
                        // cover color.
                        if (color != -1000000) {
                            binding.viewShapeMask.focusColor(color)
                            drawable.setColor(color)
                        } else {
                            drawable.setColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.cover
                                )
                            )
                        }
                        helper?.showActionLayout()
                    }
                }
            }
        }
        // This runs last, so the mask starts each view with no selection and its default state.
        resetPalette()
    }

    fun resetPalette() {
        binding.viewShapeMask.clearSelection()
        binding.viewShapeMask.resetToDefaults()
    }

    /**
     * Does nothing while helper is null.
     */
    fun applyColor(i: Int) {
        helper?.setBackColor(i)
    }


    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // The mask is refreshed each time the fragment becomes menu-visible again.
        if (menuVisible) {
            binding.viewShapeMask.refresh()
        }
    }

    var helper: CutOutHelper? = null

    fun applyBackgroundColor() {
        val drawable =
            binding.viewEffect.background as GradientDrawable
        drawable.setColor(ContextCompat.getColor(requireContext(), R.color.cover))
    }

    companion object {
        private val TAG = CommonHelper.decodeString("", "")
    }
}
