/*
 * A horizontal colour picker: it inflates a layout holding a RecyclerView, attaches a centring
 * layout manager and a single-mode binding adapter, and fills the adapter with ColorModel items
 * from a palette. The selection is stored twice, as the adapter's checked positions and as each
 * model's checked flag, so the methods that change the selection update both and then notify the
 * adapter. applyColor and focusColor either select a matching colour or put the colour into slot
 * 0. Slot 0 is overwritten when firstEditable is set; otherwise a new model is inserted there.
 * listSize keeps the palette size from load time, so a grown list shows that a custom slot was
 * inserted. The getters read the selection back and fall back to R.color.scenario_color_first.
 */
package me.selnotec.imaging.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseApplication as AppContextProvider
import adapter.ItemAdapter
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import me.selnotec.imaging.R
import me.selnotec.imaging.databinding.LayoutColorViewBinding
import me.selnotec.imaging.view.sticker.StickerTextBaseView
import me.selnotec.imaging.widget.CenterLayoutManager
import app.sticker.overlay.ActionHandler
import app.sticker.overlay.ColorItemDecoration
import app.color.ColorModel
import draleza.initBindingAdapter

class ColorView(context: Context, attrs: AttributeSet?) : StickerTextBaseView(context, attrs) {

    /**
     * The layout is inflated and attached to this view on first access, and init is the first
     * place that uses it, so this happens during construction.
     */
    private val binding = lazy {
        LayoutColorViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    var colorBlock: ((Int) -> Unit) = {
    }

    /**
     * onItemClick calls this before changing anything, and a false result makes the click do
     * nothing.
     */
    var colorClick: (() -> Boolean) = {
        true
    }

    private val layoutManager: CenterLayoutManager
    /**
     * The type is nullable, but init always assigns it, and the methods below still test it with
     * null checks or !!.
     */
    val adapter: ItemAdapter?
    var listSize = 0

    /**
     * 首色是否可编辑
     */
    var firstEditable: Boolean = false

    /**
     * Position of the last match found by applyColor, which smoothScrollToIndex uses; -1 means no
     * match.
     */
    var index = -1

    init {
        binding.value.recyclerView.addItemDecoration(ColorItemDecoration(this))

        layoutManager = CenterLayoutManager(context, true)

        layoutManager.setOrientation(RecyclerView.HORIZONTAL)
        binding.value.recyclerView.setLayoutManager(layoutManager)


        adapter = this.binding.value.recyclerView.initBindingAdapter(ActionHandler(this, 0))

        adapter.enableSingleMode()

        val list = StoryUtils.buildExtendedColorPalette(context)
        adapter.setModels(list)
        // Size of the base palette; applyColor compares against it to tell whether a custom slot
        // has been inserted at 0.
        listSize = adapter.models?.size ?: 0

        // Only the adapter's checked state is set here; the models' own checked flags stay as the
        // palette built them.
        adapter.setChecked(0, true)

        binding.value.placeholder.setBackgroundResource(2131231622)

        index = -1
    }

    fun onItemClick(
        itemAdapter: ItemAdapter,
        holder: ItemAdapter.BindingHolder
    ) {
        // A veto from colorClick leaves the selection, the flags and the scroll position
        // unchanged.
        if (!colorClick.invoke()) {
            return
        }

        selectColorIndex = holder.modelPosition
        itemAdapter.setChecked(holder.modelPosition, true)
        // The selection is copied into the model flags so that getSelectColor and getColorIndex,
        // which read the flags, agree with the adapter.
        val position = holder.modelPosition
        (adapter!!.models as List<ColorModel>).forEachIndexed { i, model ->
            model.checked = i == position
        }
        // Several flags may have changed, so all rows are rebound.
        adapter.notifyDataSetChanged()
        this.layoutManager.smoothScrollToPosition(
            this.binding.value.recyclerView,
            RecyclerView.State(),
            holder.modelPosition
        )
    }

    /**
     * 平滑滚动至 index 对应项
     */
    private fun smoothScrollToIndex() {

        this.layoutManager.smoothScrollToPosition(
            this.binding.value.recyclerView,
            RecyclerView.State(),
            index
        )

    }

    /**
     * 设置对应颜色成为首色
     */
    fun applyColor(color: Int) {
        if (adapter == null || adapter.models.isNullOrEmpty()) {
            return
        }
        // Clears the adapter checks, the model flags and selectColorIndex before searching.
        this.resetSelection()
        val list = adapter.models as List<ColorModel>
        // index starts at -1 and is incremented before each comparison, so on a match it equals
        // that model's position; a match on the third item leaves index at 2.
        index = -1
        for (model in list) {
            index++
            if (model.color == color) {
                val mutableList = adapter.models as List<ColorModel>
                this.clearSelection()
                mutableList[index].checked = true
                adapter.setChecked(index, true)
                // With a 20-colour palette (listSize 20) and an inserted custom colour, the size
                // is 21, 21 != 20 gives true; a match in the untouched palette gives false.
                this.firstEditable = (adapter.models?.size != listSize)
                // Posted so that the scroll runs after the data-change pass started by
                // resetSelection.
                this.binding.value.recyclerView.post {
                    this.smoothScrollToIndex()
                }

                return
            }
        }
        this.clearSelection()
        // When firstEditable is set, slot 0 already holds a custom colour and is recoloured in
        // place; otherwise a new checked model is inserted ahead of the palette.
        if (this.firstEditable) {
            val firstList = adapter.models as List<ColorModel>
            firstList[0].color = color
            firstList[0].checked = true
        } else {
            // This requires the adapter's model list to be an ArrayList, or the cast throws
            // ClassCastException; listSize is left unchanged, so the size is now listSize + 1.
            val newList = adapter.models as ArrayList<Any?>
            newList.add(0, ColorModel(color, true))
            adapter.setModels(newList)
            adapter.notifyItemInserted(0)
        }
        adapter.setChecked(0, true)
        (adapter.models as List<ColorModel>)[0].checked = true
        adapter.notifyDataSetChanged()
        this.layoutManager.scrollToPosition(0)
        // Set so that the next unmatched colour overwrites slot 0 instead of inserting a second
        // custom slot.
        this.firstEditable = true
    }

    /**
     * 存在颜色则聚焦
     */
    fun focusColor(color: Int) {
        if (adapter == null || adapter.models.isNullOrEmpty()) {
            return
        }
        val list = adapter.models as List<ColorModel>
        val position = list.indexOfFirst {
            it.color == color
        }
        // An existing match is selected and jumped to without animation, and no slot is added.
        if (position >= 0) {
            this.resetSelection()
            list[position].checked = true
            adapter.setChecked(position, true)
            adapter.notifyDataSetChanged()
            this.layoutManager.scrollToPosition(position)

            return
        } else {
            // A colour of 0 clears both selection stores instead of creating a slot.
            if (color == 0) {
                this.clearSelectedFlags()
                this.clearSelection()

                return
            } else if (list[0].color !=
                AppContextProvider.getAppContext().getColor(R.color.scenario_color_first)
            ) {
                this.resetSelection()

                list[0].color = color
                list[0].checked = true

                adapter.setChecked(0, true)

                adapter.notifyDataSetChanged()
                this.layoutManager.scrollToPosition(0)
            } else {
                this.resetSelection()
                this.applyColor(color)
            }
        }
    }

    fun hasColors(): Boolean {

        // A null adapter or null checkedPositions gives -1, so the result is false.
        return (adapter?.checkedPositions?.size ?: -1) > 0

    }

    fun hasCustomColor(): Boolean {

        // This is the same slot-0 test that focusColor uses to detect a custom colour.
        return (adapter!!.getModel(0) as ColorModel).color !=
            AppContextProvider.getAppContext().getColor(R.color.scenario_color_first)

    }

    fun refresh() {
        if (adapter == null) {
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    fun getAdapterModels(): List<ColorModel>? {
        return adapter?.models as List<ColorModel>?
    }

    /**
     * The first checked flag updates the cache; if no flag is set, the previously cached value, or
     * -1, is returned.
     */
    fun getColorIndex(): Int {
        val list = adapter!!.models as List<ColorModel>
        for (i in list.indices) {
            if (list[i].checked) {
                selectColorIndex = i

                break
            }
        }

        return selectColorIndex

    }

    /**
     * -1 means no selection; it is set by onItemClick and getColorIndex and reset by
     * clearSelectedFlags.
     */
    var selectColorIndex: Int = -1


    fun getFirstColorNow(): Int {

        // Slot 0 is reported only while it is a custom slot; in every other case the default
        // colour is returned.
        return if (adapter?.models.isNullOrEmpty()) {
            context.resources.getColor(R.color.scenario_color_first)
        } else {
            if (firstEditable) {
                (adapter?.models as List<ColorModel>)[0].color
            } else {
                context.resources.getColor(R.color.scenario_color_first)
            }

        }

    }

    /**
     * Reads the adapter's checked models rather than the model flags; when nothing is checked it
     * returns -1000000.
     */
    fun getPickColor(): Int {
        return if (this.hasColors()) {
            (adapter?.getCheckedModels()?.firstOrNull() as ColorModel?)?.color
                ?: context.resources.getColor(R.color.scenario_color_first)
        } else {
            -1000000
        }
    }


    /**
     * Reads the model flags and returns the first checked colour, or the default colour when none
     * is checked.
     */
    fun getSelectColor(): Int {
        val list = adapter!!.models as List<ColorModel>
        for (i in list.indices) {
            if (list[i].checked) {

                return list[i].color
            }
        }

        return context.resources.getColor(R.color.scenario_color_first)
    }

    /**
     * Clears only the adapter's checked state and does not notify.
     */
    fun clearSelection() {
        adapter?.clearChecked()
    }

    fun resetSelection() {
        clearSelection()
        clearSelectedFlags()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Walks adapter.itemCount through getModel, so it touches every row the adapter reports.
     */
    fun clearSelectedFlags() {
        this.selectColorIndex = -1
        val itemCount = adapter!!.itemCount
        for (i in 0 until itemCount) {
            (adapter.getModel(i) as ColorModel).checked = (false)
        }

    }

    /**
     * Loads buildColorPalette rather than the extended palette used in init, and makes its size
     * the new baseline.
     */
    fun resetToDefaults() {
        resetSelection()
        firstEditable = (false)
        adapter?.setModels(StoryUtils.buildColorPalette(context))
        listSize = (adapter?.models?.size ?: 0)

    }

    /**
     * The given list's size becomes the baseline that applyColor compares against.
     */
    fun setColorList(list: List<ColorModel>) {
        adapter?.setModels(list)
        listSize = (list.size)

    }

    companion object {
        const val DEFAULT_INDEX = 0

    }
}
