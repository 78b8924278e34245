/*
 * Shows a before/after comparison of an enhanced photo, where the user picks the original (index
 * -1) or effect 0 or 1 and confirms the choice back to the host activity. Bitmaps come from
 * EnhanceBitmapCache, keyed by the shared view model's label. When an effect is not cached,
 * onEffectSelected either opens a subscription screen (effect 1 for non-premium users) or starts
 * HandleLoadingActivity, and the result launchers carry the flow on. The selected index, slider
 * position and loadingStarted survive recreation through onSaveInstanceState and onCreate.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.enhance

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import analytics.EventTracker
import app.ui.fragment2.BaseToolbarFragment

import com.ga.editor.basecommon.language.LanguageUtils
import com.lanbetec.photoeditor.enhance.EnhanceBitmapCache

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.vm.EnhanceEffectViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.enhance.HandleLoadingActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.databinding.FragmentEditEnhanceEffectBinding
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

import kotlinx.coroutines.launch

/**
 * binding and gradientView are lateinit and set in onCreateView, so every method touching views
 * must run after it.
 */
class EnhanceEffectFragment : BaseToolbarFragment() {
    // 父Activity传递的效果Id
    var selectedIndex = 0

    // 是否点击后弹订阅界面，然后成功订阅，将此值记为此导致订阅界面弹出对应的效果Id
    // 订阅成功后，弹出加载界面，此Id为加载界面参数
    var pendingEffect = 1

    /**
     * Taken from the activity's ViewModelProvider, so label and progress are shared with the host;
     * label keys every cache lookup.
     */
    lateinit var viewModel: EnhanceEffectViewModel

    lateinit var binding: FragmentEditEnhanceEffectBinding
    lateinit var gradientView: ShaderLineView
    /**
     * Split fraction in 0..1, default 0.5; onViewCreated applies it to the divider, both
     * negativeWeight values and the clip weights.
     */
    var sliderPosition = 0.5f
    /**
     * 0 means nothing is pending, and the loading callback ignores results while it stays 0.
     */
    var pendingIndex = 0
    /**
     * Saved with the instance state; it blocks a second loading launch from the subscription
     * callback and keeps the controls hidden after recreation.
     */
    var loadingStarted = false

    companion object {
        /**
         * Compared with viewModel.progress, which holds the last effect id given to selectEffect.
         */
        const val DEFAULT_POSITION = 0
    }

    // 订阅界面 Launcher
    val subscriptionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        if (SubscriptionManager.isPremium() && !loadingStarted) {
            // Runs on any return from the subscription screen, whatever the result code; loading
            // starts only if the user is now premium.
            launchHandleLoading(pendingEffect)
        }
    }

    // 加载中界面 Launcher
    val loadingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (pendingIndex != 0 && result.resultCode == Activity.RESULT_OK && viewModel.progress != DEFAULT_POSITION) {
            // Reached only with a non-zero pendingIndex, RESULT_OK and a stored effect other than
            // 0.
            binding.dualImageView1.negativeWeight = 0F
            selectEffect(pendingIndex)
            // Clearing it makes later loading results no-ops until a new index is pending.
            pendingIndex = 0
        }
    }

    val premiumLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        if (SubscriptionManager.isPremium()) {
            // Goes back through onEffectSelected, so a cached bitmap is shown at once and a
            // missing one starts loading.
            onEffectSelected(pendingEffect)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_enhance_effect
    }

    /**
     * Only sets the result; callers finish the activity themselves. The index is also written to
     * EnhanceBitmapCache.pendingType, e.g. -1 when the original card is chosen.
     */
    fun finishWithResult(activity: FragmentActivity, resultCode: Int) {
        val resultIntent = Intent()
        resultIntent.putExtra(StringLookup.decode("", ""), selectedIndex)
        resultIntent.putExtra(StringLookup.decode("", ""), viewModel.label)
        EnhanceBitmapCache.pendingType = selectedIndex
        activity.setResult(resultCode, resultIntent)
    }

    // 根据系统方向镜像化position
    fun mirrorPosition(position: Float): Float {
        // In right-to-left layout the fraction is flipped, e.g. 0.3 becomes 0.7; other directions
        // return it unchanged.
        return when (binding.clipLayout2.layoutDirection) {
            View.LAYOUT_DIRECTION_RTL -> 1 - position
            else -> position
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        viewModel = ViewModelProvider(activity)[EnhanceEffectViewModel::class.java]
        // Saved state wins over the arguments; with neither, the index is 0.
        selectedIndex =
            (savedInstanceState ?: this.arguments)?.getInt(StringLookup.decode("", ""), 0)
                ?: 0
        sliderPosition = savedInstanceState?.getFloat(StringLookup.decode("", "")) ?: 0.5f
        loadingStarted = savedInstanceState?.getBoolean(StringLookup.decode("", "")) ?: false
        lifecycleScope.launch {
            // Collects only while resumed; each emission hides the imageView4 flag when the
            // subscription is active.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                SubscriptionManager.statusFlow.collect { active ->
                    binding.imageView4.setVisibleOrGone(!active)
                }
            }
        }
        // The event suffix depends only on whether the argument index is 0, not on saved state.
        val effectName =
            if ((this.arguments?.getInt(StringLookup.decode("", ""), 0) ?: 0) == 0) StringLookup.decode("", "") else StringLookup.decode("", "")
        EventTracker.logEvent(StringLookup.decode("", ""), "enhance_effect_show" + effectName)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentEditEnhanceEffectBinding.bind(view)
        // 渐变色进度条 View
        gradientView = ShaderLineView(
            binding.rootLayout.context, floatArrayOf(0f, 0.35f, 0.85f, 1f)
        )
        // The divider fills rootLayout except a dp_70 bottom margin.
        binding.rootLayout.addView(
            gradientView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                bottomMargin = resources.getDimension(R.dimen.dp_70).toInt()
            })
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putFloat(StringLookup.decode("", ""), sliderPosition)
        outState.putInt(StringLookup.decode("", ""), selectedIndex)
        outState.putBoolean(StringLookup.decode("", ""), loadingStarted)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 添加拖动事件
        binding.dragViewGroup.apply {
            dragUnitMode = 1
            dragFraction = 0.5f
            setOnDragListener(EnhanceDragListener(this@EnhanceEffectFragment))
        }

        // 渐变色进度条初始化
        val position = sliderPosition
        val stroke = resources.getDimension(R.dimen.dp_2_5)
        gradientView.apply {
            paint.strokeWidth = stroke
            paint.color = Color.WHITE
            // Out-of-range positions leave progress at 0 and set no shader.
            if (position in 0F..1F) {
                this.progress = position
                // createGradient reads width and height, which are 0 before layout, so onLayout
                // rebuilds the shader again.
                paint.shader = createGradient()
                invalidate()
            }
        }
        // 设置原始图片显示
        EnhanceBitmapCache.getOriginal(viewModel.label)?.let { list ->
            binding.dualImageView1.setImage(list)
            // Both dual views use the original as base and the selected effect as negative bitmap,
            // falling back to the original; nothing is set up if the original is missing.
            binding.dualImageView1.negativeBitmap =
                loadEffectBitmap(selectedIndex, true) ?: list
            binding.dualImageView1.negativeWeight = position
            binding.dualImageView1.setRotationEnabled(false)
            binding.dualImageView1.setFingerRotationEnabled(false)
            binding.dualImageView1.setDoubleTapZoomable(false)
            binding.dualImageView1.setMaxLimitScale(10F)
            // dualImageView2 stands in for dualImageView1 while loading runs; selectEffect updates
            // only dualImageView1.
            binding.dualImageView2.setImage(list)
            binding.dualImageView2.negativeBitmap =
                loadEffectBitmap(selectedIndex, true) ?: list
            binding.dualImageView2.negativeWeight = position
            binding.dualImageView2.setRotationEnabled(false)
            binding.dualImageView2.setFingerRotationEnabled(false)
            binding.dualImageView2.setDoubleTapZoomable(false)
            binding.dualImageView2.setMaxLimitScale(10F)
        }
        // 标签的背景样式
        val backgroundColor = resources.getColor(R.color.edit_compare_label_bg, requireContext().theme)
        val backgroundRadius = resources.getDimension(R.dimen.dp_10)
        binding.textView2.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(backgroundColor)
            cornerRadius = backgroundRadius
        }
        binding.textView1.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(backgroundColor)
            cornerRadius = backgroundRadius
        }

        // 设置 clipLayout 的裁切样式
        binding.clipLayout1.setClipStyle(1)
        // 初始化 clipLayout 的裁切进度
        val clipWeight = mirrorPosition(position)
        // Both clip layouts share the mirrored weight; only clipLayout1 uses clip style 1.
        binding.clipLayout2.setClipWeight(clipWeight)
        binding.clipLayout1.setClipWeight(clipWeight)

        // 图片控件init
        loadEffectBitmap(0, true)?.let { binding.imageView1.setImageBitmap(it) }
        // The cards map to -1, 0 and 1; these go straight to selectEffect, which never starts
        // loading.
        binding.imageView1.setOnClickListener { selectEffect(0) }
        loadEffectBitmap(1, true)?.let { binding.imageView5.setImageBitmap(it) }
        binding.imageView5.setOnClickListener { selectEffect(1) }
        binding.cardView1.setOnClickListener { selectEffect(-1) }

        updateEffectSelection(selectedIndex, binding.rootLayout.context)
        if (LanguageUtils.isRtl(binding.rootLayout.context)) {
            binding.imageView4.setImageResource(R.drawable.ic_card_flag_rtl)
        } else {
            binding.imageView4.setImageResource(R.drawable.ic_card_flag)
        }
        binding.constraintLayout2.setOnClickListener {
            // These go through onEffectSelected, which may prompt a subscription or start loading.
            onEffectSelected(1)
        }
        binding.imageView3.setOnClickListener {
            onEffectSelected(0)
        }
        binding.imageView2.setOnClickListener {
            // Returns RESULT_OK with the current index and label, then closes; nothing happens
            // when detached.
            activity?.let { activity ->
                finishWithResult(activity, Activity.RESULT_OK)
                activity.finish()
            }
        }
        // Restores the state launchHandleLoading left before recreation.
        if (savedInstanceState != null && loadingStarted) {
            setControlsVisibility(View.INVISIBLE)
            binding.dualImageView1.negativeWeight = 0f
        }
    }

    fun loadEffectBitmap(effect: Int, defaultIsOriginal: Boolean): Bitmap? {
        // With defaultIsOriginal false a missing effect gives null, which onEffectSelected uses to
        // detect that loading is needed.
        return EnhanceBitmapCache.getByType(effect, viewModel.label)
            ?: if (defaultIsOriginal) EnhanceBitmapCache.getOriginal(viewModel.label) else null
    }

    fun setLoadingVisible(visible: Boolean) {
        // Exactly one dual view is visible; true shows dualImageView2.
        binding.dualImageView2.setVisibleOrGone(visible)
        binding.dualImageView1.setVisibleOrGone(!visible)
    }

    fun selectEffect(effectType: Int) {
        // Re-selecting the current index is a no-op and leaves viewModel.progress alone.
        if (selectedIndex == effectType) return
        selectedIndex = effectType
        updateEffectSelection(selectedIndex, binding.rootLayout.context)
        // 记录当前选中的效果ID
        viewModel.progress = effectType
        // 更换效果图片
        val targetBitmap = loadEffectBitmap(selectedIndex, true) ?: return
        binding.dualImageView1.negativeBitmap = targetBitmap
    }

    /**
     * Draws a vertical line at x = width * (1 - progress); width 1000 and progress 0.25 put it at
     * 750, so progress 1 is the left edge.
     */
    class ShaderLineView(
        context: Context, val positions: FloatArray
    ) : View(context) {

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        var progress = 0f

        /**
         * Background color at both ends, theme color between stops 0.35 and 0.85.
         */
        val colors = intArrayOf(
            context.getColor(R.color.dl_category_menu_floating_background),
            context.getColor(R.color.theme),
            context.getColor(R.color.theme),
            context.getColor(R.color.dl_category_menu_floating_background)
        )

        // 创建线性渐变
        fun createGradient(): LinearGradient {
            val xPos = width.toFloat() * (1 - progress) // 当前进度的位置
            val yPos = height.toFloat()

            // Both points share x, so the color varies only with y; for height 200 the theme color
            // spans y 70 to 170 and blends toward the ends.
            val gradient = LinearGradient(
                xPos, 0f, xPos, yPos,
                colors,
                positions, // 渐变色的混合位置
                Shader.TileMode.CLAMP
            )
            return gradient
        }

        override fun onDraw(canvas: Canvas) {
            // 绘制垂直颜色线
            val xPos = width.toFloat() * (1 - progress) // 当前进度的位置

            // 当xPos在不可视范围内时，不执行任何绘制操作
            if (xPos !in 0F..this.right.toFloat()) return

            canvas.drawLine(xPos, 0f, xPos, height.toFloat(), paint)
        }

        @SuppressLint("DrawAllocation")
        override fun onLayout(
            changed: Boolean, left: Int, top: Int, right: Int, bottom: Int
        ) {
            super.onLayout(changed, left, top, right, bottom)
            // Height sets the stop positions, so the shader is rebuilt only when bounds changed.
            if (changed) {
                paint.shader = createGradient()
            }
        }
    }

    fun setControlsVisibility(visibility: Int) {
        // Also toggles constraintLayout1, which updateEffectSelection leaves alone.
        binding.constraintLayout1.visibility = visibility
        binding.clipLayout2.visibility = visibility
        binding.clipLayout1.visibility = visibility
        binding.dragViewGroup.visibility = visibility
        gradientView.visibility = visibility
    }

    fun updateEffectSelection(index: Int, context: Context) {
        val selected = resources.getColor(R.color.selected, context.theme)
        val default = resources.getColor(R.color.cd_cardview_stroke, context.theme)
        // Card i is highlighted when i equals index + 1: -1 marks cardView1, 0 cardView2, 1
        // cardView3; other indices highlight none.
        listOf(
            binding.cardView1,
            binding.cardView2,
            binding.cardView3
        ).forEachIndexed { i, card ->
            card.strokeColor = if (i == index + 1) selected else default
        }
        // index为-1时隐藏对比控件
        val visible = if (index == -1) View.INVISIBLE else View.VISIBLE
        // 设置控件显隐
        binding.clipLayout2.visibility = visible
        binding.clipLayout1.visibility = visible
        binding.dragViewGroup.visibility = visible
        gradientView.visibility = visible
    }

    fun launchHandleLoading(effect: Int) {
        // Does nothing when detached; otherwise the loading view replaces the compare view first.
        val activity = getActivity() ?: return
        setLoadingVisible(true)
        val enhanceKey = viewModel.label
        val intent = Intent(activity, HandleLoadingActivity::class.java)
        intent.putExtra(StringLookup.decode("", ""), effect)
        intent.putExtra(StringLookup.decode("", ""), "")
        intent.putExtra(StringLookup.decode("", ""), enhanceKey)
        // CLEAR_TOP with SINGLE_TOP reuses an existing HandleLoadingActivity in the task instead
        // of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        loadingLauncher.launch(intent)
        // Set right after launch so the subscription callback and onViewCreated see loading under
        // way.
        loadingStarted = true
        setControlsVisibility(View.INVISIBLE)
        binding.dualImageView1.negativeWeight = 0f
    }

    fun onEffectSelected(effect: Int) {
        // Only effect 1 needs a subscription.
        val isPremiumEffect = effect == 1
        // Uncached effects are kept in pendingEffect for the callbacks: effect 1 for a free user
        // opens the subscription screen, effect 0 goes straight to loading.
        if (loadEffectBitmap(effect, false) == null) {
            pendingEffect = effect
            val activity = getActivity() ?: return
            if (isPremiumEffect && !SubscriptionManager.isPremium()) {
                SubscriptionActivity.start(activity, subscriptionLauncher, StringLookup.decode("", ""))
                return
            }
            launchHandleLoading(effect)
            return
        }
        selectEffect(effect)
    }
}
