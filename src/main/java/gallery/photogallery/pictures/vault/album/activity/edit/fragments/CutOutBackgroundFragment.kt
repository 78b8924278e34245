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
import me.selnotec.imaging.dialog.PaletteDialog
import me.selnotec.imaging.fragment.FragmentTrackHelper

class CutOutBackgroundFragment : BaseCutOutFragment() {
    val colorPicker by lazy { ViewModelProvider(requireActivity())[CutOutViewModel::class.java] }

    private val bindingHolder = lazy(LazyThreadSafetyMode.NONE) { FragmentBackgroundBinding.inflate(layoutInflater) }
    val binding: FragmentBackgroundBinding by bindingHolder
    private val trackHelper = lazy { FragmentTrackHelper("CutoutBg") }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.a
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycle.addObserver(trackHelper.value)

        binding.b.k()
        binding.d.setOnClickListener { v: View ->
            ImageColorHelper.showImageColorPicker(
                this, -1000000,
                PaletteDialog.Status.IMAGE_EDIT, PaletteDialog.Mode.ALL,
                BgSelectionHandler(this, -1000000, 1)
            )
        }
        binding.e.setOnClickListener {
            // 点击取消
            resetPalette()
            backMain()
        }
        binding.b.setColorBlock { r: Int ->
            applyColor(r)
            applyBackgroundColor()
            val helper = helper
            helper?.updateToolbar()
        }
        binding.c.setOnClickListener {
            val h = helper
            h?.showImageColorPicker()
        }
        binding.b.setColorClick { v: View?, color: Int ->
            applyColor(color)
            applyBackgroundColor()
            val helper = helper
            helper?.showToolbar()
        } // 点击色块
        applyBackgroundColor()

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                colorPicker.absorbColorFlow.collect { event ->
                    // Only background color events (type 2) are handled here.
                    if (event.type != 2) return@collect
                    if (!isResumed) return@collect
                    val color: Int = event.color
                    runCatching {
                        val drawable =
                            binding.d.background as GradientDrawable
                        val r = Color.red(color)
                        val g = Color.green(color)
                        val b = Color.blue(color)
                        if (r > 220 && g > 220 && b > 220) {
                            binding.f.setImageResource(R.drawable.my_circle_warn)
                        } else {
                            binding.f.setImageResource(
                                R.drawable.my_circle
                            )
                        }
                        if (color != -1000000) {
                            binding.b.d(color)
                            drawable.setColor(color)
                        } else {
                            drawable.setColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.cover
                                )
                            )
                        }
                        helper?.showToolbar()
                    }
                }
            }
        }
        resetPalette()
    }

    fun resetPalette() {
        binding.b.h()
        binding.b.j()
    }

    fun applyColor(i: Int) {
        helper?.setBackColor(i)
    }


    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            binding.b.e()
        }
    }

    var helper: CutOutHelper? = null

    fun applyBackgroundColor() {
        val drawable =
            binding.d.background as GradientDrawable
        drawable.setColor(ContextCompat.getColor(requireContext(), R.color.cover))
    }

    companion object {
        private val TAG = CommonHelper.decodeString("", "")
    }
}
