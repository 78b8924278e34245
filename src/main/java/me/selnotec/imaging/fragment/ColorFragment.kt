/*
 * Edits one colour aspect of an IMGText: type 1 its colour and alpha, type 2 its stroke colour,
 * alpha and width, type 3 its background colour and alpha. applyText copies a text into imgText
 * and loads its values into the colour view and sliders; afterwards colour taps, slider moves and
 * picker results arriving on viewModel.absorbColorFlow write into that copy. After most of these
 * changes, the slider panel's theme is recomputed as (colorView.hasColors() or textEnabled) and
 * enabled. newInstance puts the type and a background drawable into the arguments, which onCreate
 * and onViewCreated read.
 */
package me.selnotec.imaging.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.AppConfig
import com.ga.editor.basecommon.AppType
import com.ga.editor.basecommon.baseUtil.CompatUtil
import kotlinx.coroutines.launch
import me.selnotec.imaging.R
import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.databinding.FragmentColorBinding
import me.selnotec.imaging.viewmodel.IMGViewModel
import app.text.TextModel
import app.ui.text.hideView
import app.ui.text.showView
import java.io.Serializable

class ColorFragment : BaseFragment2() {

    val viewModel: IMGViewModel by lazy {
        ViewModelProvider(requireActivity())[IMGViewModel::class.java]
    }

    /**
     * Lazily inflated once per fragment instance and reused by onCreateView.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { FragmentColorBinding.inflate(layoutInflater) }
    private val trackHelper by lazy { FragmentTrackHelper() }
    /**
     * Selects which IMGText properties are edited; overwritten from the arguments in
     * onViewCreated. Any value other than 2 or 3 acts as 1 in applyText, getTypeName and
     * blockFirst, while applyColor writes nothing for it.
     */
    var type = 1
    /**
     * Null until applyText runs, so colour and slider edits made before then are dropped by the
     * safe calls.
     */
    var imgText: IMGText? = null
    var lastColor = -1
    /**
     * Outer gate from setEnabledState; the panel is enabled only when this and the colour or text
     * eligibility are both true.
     */
    var enabled = true
    /**
     * True after updateIcon(0). While set, applyText leaves textEnabled and the colour view alone,
     * and taps on firstLayout or colorView open the picker.
     */
    private var fromBgTab = false
    /**
     * Set by the picker flow when every channel of the picked colour is above 220; updateIcon uses
     * it to keep the light-colour icon.
     */
    private var lightColor: Boolean = false
    /**
     * Drawable resource id from the arguments; 0 means no background is applied.
     */
    private var bgColor = 0
    var textEnabled = false
    var menuVisible = false
    /**
     * Top padding for the slider panel; it takes effect only if set above 0 before onViewCreated.
     */
    var padding = 0

    private var blockDirty = true
    var colorDirty = true
    var clickDirty = true
    var firstDirty = true
    var secondDirty = true

    /**
     * Values in slider units: first is alpha times 100, second is stroke width times 10.
     */
    data class TextInfo(val color: Int, val first: Float, val second: Float, val enable: Boolean) :
        Serializable

    /**
     * The font pair and picker flag depend on whether the app type is the first AppType entry; the
     * result is that model's modifyPickerPaint. It needs an attached context.
     */
    fun isDarkIcon(): Boolean {
        val text = if (AppConfig.appType == AppType.entries.first()) {
            TextModel(
                ResourcesCompat.getFont(requireContext(), R.font.epoxy),
                ResourcesCompat.getFont(requireContext(), R.font.antonsans),
                true
            )
        } else {
            TextModel(
                ResourcesCompat.getFont(requireContext(), R.font.agbalumo),
                ResourcesCompat.getFont(requireContext(), R.font.agbalumo),
                false
            )
        }
        return text.modifyPickerPaint
    }

    fun applyText(text: IMGText) {
        if (!isActive()) {
            return
        }
        imgText = text.clone()
        // Example: type 2 with strokeAlpha 0.5 and strokeWidth 3 gives sliders at 50 and 30,
        // enabled by isStrokeEnable; type 1 is always enabled.
        val textInfo: TextInfo = when (type) {
            2 -> TextInfo(
                text.strokeColor,
                text.strokeAlpha * 100,
                text.strokeWidth * 10,
                text.isStrokeEnable
            )
            3 -> TextInfo(
                text.backgroundColor,
                text.backgroundAlpha * 100,
                0F,
                text.isBackgroundEnable
            )
            else -> TextInfo(
                text.color,
                text.alpha * 100,
                0F,
                true
            )
        }
        if (!fromBgTab) {
            textEnabled = textInfo.enable
            binding.colorView.focusColor(textInfo.color)
            // A disabled stroke or background clears the picker selection and returns the colour
            // view to its defaults.
            if (!textInfo.enable) {
                resetPicker()
                // 重置回初始颜色
                binding.colorView.resetToDefaults()
            }
        }

        binding.colorFunctionView.updateProgress(
            textInfo.first,
            textInfo.second,
            textInfo.enable
        )
        // eligible为true说明现在有了选择的颜色或者描边有开关
        val eligible = binding.colorView.hasColors() || textEnabled
        // The panel stays off while the outer enabled flag is false, whatever the text allows.
        setPanelEnabled(eligible && enabled)
    }

    /**
     * 更新用户选中的颜色
     */
    fun applyColor(color: Int) {
        // -1000000 表示无效颜色
        if (color == -1000000) return
        // Only types 1 to 3 write into the copy.
        when (type) {
            1 -> imgText?.setColor(color)
            2 -> imgText?.strokeColor = color
            3 -> imgText?.backgroundColor = color
        }
    }

    /**
     * Position 0 marks the background tab. A light picked colour always shows the light icon;
     * otherwise position 0 picks its icon from isDarkIcon and other positions use the RGB icon.
     */
    fun updateIcon(position: Int) {
        fromBgTab = position == 0
        if (position == 0) {
            binding.imageView.setImageResource(
                if (lightColor) {
                    R.drawable.ic_pickbackground_ff
                } else {
                    if (isDarkIcon()) {
                        R.drawable.ic_paintpan
                    } else {
                        R.drawable.ic_rgb_paintpan
                    }
                }
            )
        } else {
            binding.imageView.setImageResource(
                if (lightColor) {
                    R.drawable.ic_pickbackground_ff
                } else {
                    R.drawable.ic_rgb_paintpan
                }
            )
        }
        val eligible = binding.colorView.hasColors() || textEnabled
        setPanelEnabled(eligible && enabled)
    }

    /**
     * Disables the panel first, then sets sliders to 100 and 50 with enable false and resets the
     * colour view selection.
     */
    fun resetSlider() {
        if (!isActive()) {
            return
        }
        // 先关一下
        setPanelEnabled(false)
        binding.colorFunctionView.updateProgress(
            100F,
            50F,
            false
        )
        binding.colorView.resetSelection()
    }

    fun resetPicker() {
        binding.colorView.resetSelection()
        binding.colorView.clearSelection()
    }

    /**
     * Follows the same type mapping as applyText, with any unknown type reported as colour.
     */
    fun getTypeName(): String {
        return when (type) {
            2 -> "stroke"
            3 -> "bg"
            else -> "color"
        }
    }

    /**
     * Only the slider panel's theme changes; the colour view stays usable.
     */
    fun setPanelEnabled(enable: Boolean) {
        binding.colorFunctionView.applyTheme(enable)
    }

    fun refreshType() {
    }

    /**
     * Disabling also clears the picker and restores defaults; enabling only recomputes the panel
     * state.
     */
    fun setEnabledState(enabled: Boolean) {
        this.enabled = enabled
        val eligible = binding.colorView.hasColors() || textEnabled
        setPanelEnabled(eligible && enabled)
        if (!enabled) {
            resetPicker()
            binding.colorView.resetToDefaults()
        }
    }

    fun refreshEnabled() {
        // Skips the update when the fragment is not added.
        if (!isAdded) {
            return
        }
        val eligible = binding.colorView.hasColors() || textEnabled
        setPanelEnabled(eligible && enabled)
    }

    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        // Dirty flags are set only when visibility actually changes.
        if (visible != menuVisible) {
            colorDirty = true
            clickDirty = true
            firstDirty = true
            secondDirty = true
            blockDirty = true
        }
        menuVisible = visible
        if (visible) {
            // 再展开菜单时主动触发一次更新吧
            val eligible = binding.colorView.hasColors() || textEnabled
            setPanelEnabled(eligible && enabled)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bgColor = arguments?.getInt("color_picker_bg") ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A zero id means no argument was given and the layout's own background stays.
        if (bgColor != 0) {
            binding.secondLayout.background =
                ResourcesCompat.getDrawable(view.resources, bgColor, view.context.theme)
        }
        viewLifecycleOwner.lifecycle.addObserver(trackHelper)
        type = arguments?.getInt("type", 1) ?: 1
        // Side and bottom insets come from dimension resources; only the top uses the padding
        // field.
        if (padding > 0) {
            binding.colorFunctionView.updatePadding(
                left = CompatUtil.dimenToPx(R.dimen.dimen_33_dp),
                top = padding,
                right = CompatUtil.dimenToPx(R.dimen.dimen_33_dp),
                bottom = CompatUtil.dimenToPx(R.dimen.dimen_61_dp)
            )
        }
        // The picker's result comes back through viewModel.absorbColorFlow, collected below.
        binding.secondLayout.setOnClickListener {
            viewModel.startPicker()
        }
        binding.button.setOnClickListener {
            binding.colorView.clearSelection()
        }
        val functionBinding = binding.colorFunctionView.binding
        // 添加修改文本的title描述
        when (type) {
            // Text colour: the second slider and its labels are hidden, leaving only alpha.
            1 -> {
                binding.firstLayout.hideView()
                functionBinding.secondSeekBar.hideView()
                functionBinding.unitText.hideView()
                functionBinding.hintText.hideView()
                functionBinding.titleText.showView()
                functionBinding.titleText.text = getString(R.string.text_alpha)
            }
            // Stroke shows both sliders, alpha and width, and starts disabled until a colour or
            // enable flag arrives.
            2 -> {
                setPanelEnabled(false)
                binding.colorView.resetSelection()
                functionBinding.titleText.showView()
                functionBinding.titleText.text = getString(R.string.text_alpha)
                functionBinding.hintText.showView()
                functionBinding.hintText.text = getString(R.string.text_stroke)
            }
            // Background shows only the alpha slider and also starts disabled.
            3 -> {
                setPanelEnabled(false)
                binding.colorView.resetSelection()
                functionBinding.secondSeekBar.hideView()
                functionBinding.unitText.hideView()
                functionBinding.hintText.hideView()
                functionBinding.titleText.showView()
                functionBinding.titleText.text = getString(R.string.text_alpha)
            }
        }
        // Only type 1 publishes the chosen colour to the shared view model; every type stores it
        // in imgText and lastColor.
        binding.colorView.colorBlock = { color ->
            applyColor(color)
            if (type == 1) viewModel.selectedColor.value = color
            lastColor = color
            val eligible = binding.colorView.hasColors() || textEnabled
            setPanelEnabled(eligible && enabled)
        }
        // Progress 75 becomes alpha 0.75 on the property that matches the type.
        binding.colorFunctionView.blockFirst = { progress, _ ->
            when (type) {
                2 -> imgText?.strokeAlpha = progress / 100F
                3 -> imgText?.backgroundAlpha = progress / 100F
                else -> imgText?.alpha = progress / 100F
            }
        }
        // Progress 30 becomes stroke width 3.0; only type 2 shows this slider.
        binding.colorFunctionView.blockSecond = { progress, _ ->
            imgText?.strokeWidth = progress / 10F
        }
        binding.firstLayout.setOnClickListener {
            if (fromBgTab) {
                viewModel.startPicker()
            }
        }
        // Always returns true; the picker opens only on the background tab.
        binding.colorView.colorClick = {
            if (fromBgTab) {
                viewModel.startPicker()
            }
            true
        }
        // If the background is not a GradientDrawable the cast throws, runCatching swallows it,
        // and the background is left as set.
        runCatching {
            (binding.secondLayout.background as GradientDrawable).setColor(
                ContextCompat.getColor(requireContext(), R.color.color_default)
            )
        }
        // 用以接收Picker的数据
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the fragment's view reaches STARTED; colors arriving while
            // started but not resumed are dropped by the isResumed check.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.absorbColorFlow.collect { result ->
                    val color = result.color
                    if (isResumed) {
                        runCatching {
                            val textView = binding.secondLayout.background as GradientDrawable
                            // 颜色过浅时换用另一套取色图标
                            val light = Color.red(color) > 220 && Color.green(color) > 220 && Color.blue(color) > 220
                            if (light) {
                                lightColor = true
                                val image = binding.imageView
                                image.setImageResource(if (!isDarkIcon()) R.drawable.ic_pickbackground_ff else R.drawable.ic_paintpan)
                            } else {
                                lightColor = false
                                val icon = binding.imageView
                                icon.setImageResource(if (!isDarkIcon()) R.drawable.ic_rgb_paintpan else R.drawable.ic_paintpan)
                            }

                            // The -1000000 sentinel resets the swatch to the default colour and
                            // skips applyColor and lastColor, though the icon has already been
                            // updated.
                            if (color != -1000000) {
                                textView.setColor(color)
                                applyColor(color)
                                lastColor = color
                            } else {
                                textView.setColor(ContextCompat.getColor(requireContext(), R.color.color_default))
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Arguments carry the type and the background drawable id; onCreate and onViewCreated read
         * them back.
         */
        fun newInstance(type: Int): ColorFragment {
            val args = Bundle()
            args.putInt("type", type)
            args.putInt(
                "color_picker_bg",
                R.drawable.gradient_bg_complete_button
            )
            val picker = ColorFragment()
            picker.arguments = args
            return picker
        }
    }
}
