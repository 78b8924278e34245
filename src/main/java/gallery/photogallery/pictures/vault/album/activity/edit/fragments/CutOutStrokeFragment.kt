/*
 * Drives the stroke panel of the cut-out editor: a row of stroke styles in a RecyclerView, a
 * colour picker and a colour swatch. Stroke state arrives from cutoutManager's strokeWidthFlow
 * into setViews, which marks the matching style, refreshes the list, animates the colour row and
 * passes the stroke colour to cutOutHelper's cutoutManager. Colours picked from the image arrive
 * through the view model's absorbColorFlow and repaint the swatch. cutOutHelper is set from
 * outside and every use of it tolerates null, so the panel still draws before a helper is
 * attached.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photoeditor.util.PhotoFilterUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.collage.LazyCreator
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.CutOutViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import compat.ColorResolver
import app.dispatch5.ToolProvider
import app.dispatch9.ActionDispatcher2
import app.dispatch9.ActionRunner
import app.model2.StrokeData
import kotlinx.coroutines.launch
import me.selnotec.imaging.core.StrokeType
import me.selnotec.imaging.databinding.FragmentStrokeBinding
import me.selnotec.imaging.fragment.FragmentTrackHelper
import draleza.initBindingAdapter
import draleza.setHoverLinearLayout

class CutOutStrokeFragment : BaseCutOutFragment() {
    /**
     * Created once and reused, so onCreateView returns the same view tree each time; the lazy is
     * unsynchronised, so it must only be read on the main thread.
     */
    val binding: FragmentStrokeBinding by lazy(LazyThreadSafetyMode.NONE) { LazyCreator(this, 11).invoke() as FragmentStrokeBinding }
    /**
     * NONE hides the colour row in animatePreviewVisibility; any other value shows it.
     */
    var strokeType = StrokeType.NONE
    var isColorLocked = false
    var isTracking = false
    var hasPendingChanges = false
    var cutOutHelper: CutOutHelper? = null
    val viewModel: CutOutViewModel by lazy { CutOutLazyInit(this, 0).invoke() as CutOutViewModel }
    val trackHelper: FragmentTrackHelper by lazy { ToolProvider(28).invoke() as FragmentTrackHelper }
    var selectedIndex = 0
    /**
     * One entry per icon in StrokeStyle.iconIds, rebuilt in onViewCreated; the adapter is given
     * this list, so selection changes made here show after notifyDataSetChanged.
     */
    val strokeItems = ArrayList<StrokeStyle>()
    var tipShown = false

    fun showTip(text: String) = app.base.ToastHelper.showToast(text)

    /**
     * Waits for the root view to be posted so the layout sizes read by animatePreviewVisibility
     * are measured, then syncs the panel to the incoming stroke data.
     */
    private suspend fun setViews(strokeData: StrokeData) {
        val root = binding.root
        PhotoFilterUtil.awaitViewPost(root)
        strokeType = strokeData.strokeType
        // Clearing every flag first means only styles whose type equals strokeType end up
        // selected, and a type matching no style leaves nothing selected.
        strokeItems.forEach { it.selected = false }
        strokeItems.forEach {
            if (StrokeStyle.strokeTypes[it.index] == strokeType) {
                it.selected = true
            }
        }
        val adapter = binding.recyclerView.adapter
        adapter?.notifyDataSetChanged()
        animatePreviewVisibility()
        val color = strokeData.strokeColor
        // -1000000 stands for "no colour chosen"
        if (color != -1000000) {
            binding.colorView.applyColor(color)
            // Does nothing while no helper is attached.
            this.selectHelperItem(color)
        }
    }

    val getBinding: FragmentStrokeBinding
        get() = binding

    /**
     * Restores each style's colour from StrokeStyle.colors by index, so that array needs an entry
     * for every index of strokeItems or the lookup throws.
     */
    fun resetStrokes() {
        val bind = binding
        bind.colorView.clearSelection()
        bind.colorView.resetToDefaults()
        strokeItems.forEachIndexed { index, strokeStyle ->
            strokeStyle.selected = false
            strokeStyle.color = StrokeStyle.colors[index]
        }
        strokeType = StrokeType.NONE

        val savedType = strokeType
        val adapter = binding.recyclerView.adapter
        adapter?.notifyDataSetChanged()
        animatePreviewVisibility()

        // The helper's stroke slider returns to 50 along with the style.
        cutOutHelper?.let {
            it.currentStrokeStyle = savedType
            it.binding.seekBarStroke.setProgress(50)
        }
        applyDefaultBackground()
    }

    /**
     * The cast assumes fl's background is a GradientDrawable; any other drawable makes it throw.
     */
    fun applyDefaultBackground() {
        val bind = getBinding
        val gradientDrawable = bind.fl.background as GradientDrawable
        gradientDrawable.setColor(
            ColorResolver.getColor(
                requireContext(), R.color.freeze_color
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return getBinding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering on the view lifecycle ties trackHelper to this view, so it is added again
        // for each new view.
        viewLifecycleOwner.lifecycle.addObserver(trackHelper)

        val bind = getBinding
        val constraintLayout = bind.colorView
        constraintLayout.clearSelection()
        val relativeLayout = bind.fl
        // Tapping the swatch opens the helper's image colour picker.
        relativeLayout.setOnClickListener { cutOutHelper?.showImageColorPicker() }
        val imageButton = bind.ibStrokeHandle
        imageButton.setOnClickListener(app.theme.ClickHandler(this, 27))
        val customColorPicker = bind.colorView
        customColorPicker.colorBlock = { color -> ActionDispatcher2(this, 13).invoke(color) }
        val customColorPicker2 = bind.colorView
        customColorPicker2.colorClick = { ActionRunner(
            this, 24
        ).invoke() != false }
        applyDefaultBackground()
        // Collects only while the view is at least STARTED; collection stops on stop and restarts
        // on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.absorbColorFlow.collect { picker ->
                    if (picker.type == 2) {
                        return@collect
                    }
                    val color = picker.color
                    // Drops events that arrive while the fragment is started but not resumed.
                    if (!isResumed) {
                        return@collect
                    }
                    try {
                        val bind = getBinding
                        val gradientDrawable = bind.fl.background as GradientDrawable
                        val red = Color.red(color)
                        val green = Color.green(color)
                        val blue = Color.blue(color)
                        // very light colours get the dark icon variant
                        if (red > 220 && green > 220 && blue > 220) {
                            bind.ivEmptyDefault.setImageResource(R.drawable.edit_ic_color)
                        } else {
                            bind.ivEmptyDefault.setImageResource(R.drawable.text_ic_color)
                        }
                        // With the no-colour marker the swatch falls back to freeze_color and the
                        // picker keeps its current colour.
                        if (color != -1000000) {
                            bind.colorView.applyColor(color)
                            gradientDrawable.setColor(color)
                        } else {
                            gradientDrawable.setColor(
                                ColorResolver.getColor(
                                    requireContext(), R.color.freeze_color
                                )
                            )
                        }
                        cutOutHelper?.showActionLayout()
                    } catch (e: Throwable) {
                        // a failed colour update is ignored
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Uses CREATED, unlike the colour flow, so stroke updates keep arriving while the view
            // is stopped; if cutoutManager or its flow is null nothing is collected.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                cutoutManager?.strokeWidthFlow?.collect { strokeData ->
                    setViews(strokeData)
                }
            }
        }

        binding.colorView.refresh()
        binding.colorView.resetSelection()

        val itemCount = StrokeStyle.iconIds.size
        strokeItems.clear()
        for (i in 0 until itemCount) {
            strokeItems.add(StrokeStyle(i))
        }
        val screenWidth = requireContext().resources.displayMetrics.widthPixels
        val padding = CompatUtil.dimenToPx(R.dimen.spacing_large)
        val itemWidth = CompatUtil.dimenToPx(R.dimen.icon_size_small)
        // Spreads the icons across the screen: with 1080 px width, 48 px padding, 96 px icons and
        // 5 items, (1080 - 96 - 480) / 4 = 126 px between icons; integer division drops any
        // remainder.
        val spacing = (screenWidth - padding * 2 - itemWidth * itemCount) / (itemCount - 1)

        val recyclerView2 = getBinding.recyclerView
        recyclerView2.setHoverLinearLayout(30)
        // The adapter receives the padding, count and spacing computed above to lay out each item.
        val adapter = recyclerView2.initBindingAdapter(
            StrokeStyleInit(padding, itemCount, spacing, this)
        )
        binding.recyclerView.adapter = adapter
        adapter.setItems(strokeItems)
    }

    /**
     * Sets the stroke colour on the helper's cutoutManager; returns early while no helper is
     * attached.
     */
    fun selectHelperItem(info: Int) {
        val strokeInfo = info
        val strokeHelper = cutOutHelper ?: return
        val cutOutManager = strokeHelper.cutoutManager
        cutOutManager.setStrokeColor(strokeInfo)
    }

    fun animatePreviewVisibility() {
        val bind = getBinding
        val recyclerView = bind.recyclerView
        val t = bind.rl.height
        // For recycler top 100, height 80 and rl height 60 this gives 100 + 40 - 30 = 110, so
        // hiding the colour row moves the list to translationY -110.
        val view = recyclerView.top + (recyclerView.height / 2) - (t / 2)
        // The alpha checks let a branch run only when the colour row is fully shown or fully
        // hidden, so repeated calls with the same type do not restart an animation, and a row
        // caught mid-fade matches neither branch.
        if (strokeType == StrokeType.NONE && getBinding.linearLayoutColor.alpha == 1.0f) {
            val objectAnimator1 = ObjectAnimator.ofFloat(
                getBinding.linearLayoutColor,
                CommonHelper.decode("", ""),
                *floatArrayOf(1.0f, 0.0f)
            ).setDuration(200L)
            val objectAnimator2 = ObjectAnimator.ofFloat(
                recyclerView,
                CommonHelper.decode("", ""),
                *floatArrayOf(recyclerView.translationY, -view.toFloat())
            ).setDuration(200L)
            val animatorSet = AnimatorSet()
            // The colour row fades out first, then the list slides up, 200 ms each.
            animatorSet.play(objectAnimator2).after(objectAnimator1)
            animatorSet.start()
        } else if (strokeType != StrokeType.NONE && getBinding.linearLayoutColor.alpha == 0.0f) {
            val objectAnimator3 = ObjectAnimator.ofFloat(
                getBinding.linearLayoutColor,
                CommonHelper.decode("", ""),
                *floatArrayOf(0.0f, 1.0f)
            ).setDuration(200L)
            val objectAnimator4 = ObjectAnimator.ofFloat(
                recyclerView,
                CommonHelper.decode("", ""),
                *floatArrayOf(recyclerView.translationY, 0.0f)
            ).setDuration(200L)
            val animatorSet2 = AnimatorSet()
            // Reverse order: the list slides back to 0 first, then the colour row fades in.
            animatorSet2.play(objectAnimator3).after(objectAnimator4)
            animatorSet2.start()
        }
        // Runs on every call, whether or not an animation started.
        cutOutHelper?.setStrokeStyle(strokeType)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // The colour picker is refreshed each time the fragment is made visible.
        if (menuVisible) binding.colorView.refresh()
    }
}
