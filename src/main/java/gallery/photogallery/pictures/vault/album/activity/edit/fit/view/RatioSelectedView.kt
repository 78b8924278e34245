/*
 * A RecyclerView of ratio options that can expand to show extra lookup items between its header
 * items and its base items, and collapse again. options is the backing list shared with the
 * adapter and both animators. rebuildOptions fills it with the base list for the mode.
 * handleOptionClick either selects an item or, for the expand button, rewrites options and
 * registers an entrance or collapse animator that runs on the next layout. isAnimating gates
 * clicks during those animations, and needsRefresh records a toggle so that refreshData knows to
 * rebuild.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import adapter.ItemAdapter
import analytics.EventTracker
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.muzi.easyrv.layoutmanager.HoverLinearLayoutManager
import app.base.AppConfig
import gallery.crop.Size2
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.LookupFilterItem
import gallery.photogallery.pictures.vault.album.activity.edit.collage.LazyCreator
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import prefs.PreferenceStore

class RatioSelectedView(context: Context, attributeSet: AttributeSet?) :
    RecyclerView(context, attributeSet) {

    private var onRatioListener: OnRatioListener? = null

    /**
     * Set by the animators while items move; handleOptionClick ignores clicks while it is set, and
     * refreshData clears it.
     */
    @JvmField
    var isAnimating = false

    /**
     * Created on first access, which onAttachedToWindow forces; refreshData and restoreSelection
     * notify changes through it.
     */
    private val bindingAdapter: ItemAdapter by lazy {
        LazyCreator(this, 9)() as ItemAdapter
    }

    /** 默认选中的index */
    var initialIndex = 1

    /** 展开按钮所在的index */
    var specialIndex = 2

    /**
     * The getter is renamed because the property's default JVM getter would clash with
     * getSelectedOption().
     */
    @get:JvmName("selectedOptionValue")
    lateinit var selectedOption: LookupFilterItem

    /** 头部 若有更多 index从相应位置开始 */
    var headerCount = 3
    /**
     * Holds either the base list for the mode or, when expanded, the header items, then one item
     * per lookup filter, then the remaining base items.
     */
    val options: ArrayList<LookupFilterItem> = arrayListOf()
    var mode = DEFAULT_MODE
        private set
    var needsRefresh = false

    /**
     * Reads the mode attribute, defaulting to 1 (CUTOUT_MODE), before building options;
     * COMPOSE_MODE uses a two-item header with the expand button at 1 and the default selection at
     * 0.
     */
    init {
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.RatioSelectedView, 0, 0).run {
            try {
                mode = getInt(0, 1)
            } finally {
                recycle()
            }
        }
        if (mode == COMPOSE_MODE) {
            initialIndex = 0
            specialIndex = 1
            headerCount = 2
        }
        rebuildOptions()

    }

    /**
     * A position of -1 is ignored; any other position moves the selection through updateSelection.
     */
    fun selectPosition(position: Int) {
        if (position == -1) {
            return
        }
        updateSelection(bindingAdapter, position)
    }

    /**
     * Creates or refreshes the list of [LookupFilterItem] items.
     */
    fun rebuildOptions() {
        // Each base filter becomes one option at the same index, and a filter with height -2
        // becomes the expand button. initialIndex is then marked selected, so the list must have
        // more than initialIndex entries.
        val filterSize = when (mode) {
            COMPOSE_MODE -> LookupFilterItem.composeFilters
            else -> LookupFilterItem.defaultFilters
        }.size
        options.clear()
        for (index in 0 until filterSize) {
            // 比例为 -2 的项显示为展开按钮
            if (when (mode) {
                    COMPOSE_MODE -> LookupFilterItem.composeFilters[index]
                    else -> LookupFilterItem.defaultFilters[index]
                }.height == -2.0f) {
                options.add(LookupFilterItem(index, isLookup = false, showLabel = true, editMode = mode))
            } else {
                options.add(LookupFilterItem(
                    index,
                    editMode = mode
                ))
            }
        }
        options[initialIndex].selected = true
        selectedOption = options[initialIndex]
    }

    /**
     * Clears the first selected option and selects selectedIndex, notifying only those two rows.
     * Nothing happens if that index is already selected, and passing -1 only clears.
     */
    fun updateSelection(adapter: ItemAdapter, selectedIndex: Int) {
        var selectedPosition = -1
        for (position in options.indices) {
            if (options[position].selected) {
                selectedPosition = position
                break
            }
        }
        if (selectedPosition > -1) {
            if (selectedPosition == selectedIndex) {
                return
            }
            options[selectedPosition].selected = false
            adapter.notifyItemChanged(selectedPosition)
        }
        if (selectedIndex > -1) {
            options[selectedIndex].selected = true
            adapter.notifyItemChanged(selectedIndex)
        }
    }

    fun getSelectedOption(): LookupFilterItem {
        return options.firstOrNull { it.selected } ?: options[initialIndex.coerceAtLeast(0)]
    }


    @SuppressLint("NotifyDataSetChanged")
    fun refreshData() {
        // Resets the list to its starting state; runCatching swallows any failure.
        kotlin.runCatching {
            val needsRebuild = needsRefresh
            // needsRefresh is true after an odd number of expand-button toggles, so the list may
            // still hold lookup items. Example: with B base items and L lookup items the expanded
            // list has B + L entries, rebuilding leaves B, and the L rows from position B are
            // reported removed.
            if (needsRebuild) {
                // Rebuild the default options and drop the items that are no longer present
                val allCount = options.size
                rebuildOptions()
                val diffCount = allCount - options.size

                if (diffCount > 0) {
                    bindingAdapter.notifyItemRangeRemoved(options.size, diffCount)
                }
                bindingAdapter.notifyItemRangeChanged(0, options.size)
            } else {
                updateSelection(bindingAdapter, initialIndex)
            }
            selectedOption = options[initialIndex]
            // Scroll the RecyclerView to the top without any animation
            scrollToPosition(0)
            needsRefresh = false
            isAnimating = false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 触发 adapter 的延迟初始化
        bindingAdapter
    }

    fun setOnRatioListener(onRatioListener: OnRatioListener) {
        this.onRatioListener = onRatioListener
    }

    interface OnRatioListener {
        /**  展开或收起后触发 */
        fun onCollapsedChanged(isCollapsed: Boolean)
        fun onOptionSelected(option: Size2)
        fun onSelectionReset()
        fun shouldSmoothScroll(): Boolean
    }

    companion object {

        const val DEFAULT_MODE = 0
        const val CUTOUT_MODE = 1
        const val COMPOSE_MODE = 2

        @JvmStatic
        fun handleOptionClick(
            rvs: RatioSelectedView,
            item: LookupFilterItem,
            holder: ItemAdapter.BindingHolder,
            bindingAdapter: ItemAdapter
        ) {
            if (rvs.isAnimating) {
                return
            }
            //过场动画时点击 将失去响应
            val isCollapsed = rvs.options.size > when (rvs.mode) {
                COMPOSE_MODE -> LookupFilterItem.composeFilters
                else -> LookupFilterItem.defaultFilters
            }.size
            // The expand button toggles the list; any other item is selected.
            if (item.showLabel) {
                rvs.needsRefresh = !rvs.needsRefresh
                if (!isCollapsed) {
                    when (rvs.mode) {
                        CUTOUT_MODE -> {
                            val isAutoScrolling = rvs.onRatioListener?.shouldSmoothScroll() == true
                            if (!isAutoScrolling) {
                                EventTracker.logEvent(CommonHelper.decode("", ""))
                            }
                        }
                    }
                    // Rebuilds the expanded list. In DEFAULT_MODE with three headers, positions 0
                    // and 1 are normal items, 2 is the expand button, the lookup items come next,
                    // and then the base items from index 3.
                    val count = LookupFilterItem.lookupFilters.size
                    rvs.options.clear()
                    for (i in 0 until rvs.headerCount) {
                        if (i == rvs.specialIndex) {
                            rvs.options.add(
                                LookupFilterItem(
                                    i, isLookup = false,
                                    showLabel = true, editMode = rvs.mode
                                )
                            )
                        } else {
                            rvs.options.add(
                                LookupFilterItem(i, isLookup = false, showLabel = false, editMode = rvs.mode)
                            )
                        }
                    }
                    for (i in 0 until count) {
                        rvs.options.add(
                            LookupFilterItem(
                                i,
                                isLookup = true,
                                editMode = rvs.mode
                            )
                        )
                    }
                    val allDefaultCount = when (rvs.mode) {
                        COMPOSE_MODE -> LookupFilterItem.composeFilters
                        else -> LookupFilterItem.defaultFilters
                    }.size
                    for (i in rvs.headerCount until allDefaultCount) {
                        rvs.options.add(
                            LookupFilterItem(
                                i,
                                isLookup = false,
                                editMode = rvs.mode
                            )
                        )
                    }
                    // Selection carries over by comparing each new item with selectedOption using
                    // equals.
                    for (i in 0 until rvs.options.size) {
                        rvs.options[i].selected = rvs.selectedOption == rvs.options[i]
                    }
                    val adEnabled = AppConfig.adEnabled
                    PreferenceStore.put(false, "show_social_dot")
                    // The animator runs on the layout caused by the data change, once the new item
                    // views exist.
                    rvs.addOnLayoutChangeListener(RatioEntranceAnimator(rvs))
                    rvs.bindingAdapter.notifyDataSetChanged()
                } else {
                    when (rvs.mode) {
                        CUTOUT_MODE -> {
                            val isAutoScrolling = rvs.onRatioListener?.shouldSmoothScroll() == true
                            if (!isAutoScrolling) {
                                EventTracker.logEvent(CommonHelper.decode("", ""))
                            }
                        }
                    }
                    // Collapsing keeps the expanded list in place for the animation;
                    // restoreSelection removes the lookup items after it ends.
                    for (i in 0 until rvs.options.size) {
                        rvs.options[i].selected = rvs.selectedOption == rvs.options[i]
                    }
                    rvs.addOnLayoutChangeListener(RatioCollapseAnimator(rvs))
                    rvs.adapter?.notifyDataSetChanged()
                }
                // Reports the new state, passing true after expanding and false after collapsing.
                rvs.onRatioListener?.onCollapsedChanged(!isCollapsed)
            } else {
                // Only the tapped row and the previously selected row are redrawn. The listener
                // hears of every choice, and onSelectionReset also fires when the choice's
                // position differs from initialIndex.
                rvs.updateSelection(bindingAdapter, holder.bindingAdapterPosition)
                rvs.selectedOption = item
                if (item.position != rvs.initialIndex) {
                    rvs.onRatioListener?.onSelectionReset()
                }
                rvs.onRatioListener?.onOptionSelected(item.getFilterType())
                (rvs.layoutManager as HoverLinearLayoutManager).setSmoothScrolling(true)
                (rvs.layoutManager as LinearLayoutManager).smoothScrollToPosition(
                    rvs,
                    RecyclerView.State(), holder.getItemPosition()
                )

            }
        }


        /**
         * Runs after the collapse animation and removes the lookup items, which occupy positions
         * headerCount up to headerCount plus the lookup count. They are copied first because the
         * sublist is a view of options. The expand button is marked selected when the selection
         * was a lookup item, so the choice stays visible once those items are gone.
         */
        fun restoreSelection(rvs: RatioSelectedView) {
            val headerCount = rvs.headerCount
            try {
                var isLookup = false
                for (item in rvs.options) {
                    if (item.selected && !item.showLabel) {
                        isLookup = item.isLookup
                        break
                    }
                }
                // 移除展开时插入的查找项
                val subList = rvs.options.subList(headerCount, LookupFilterItem.lookupFilters.size + headerCount)
                rvs.options.removeAll(subList.toList())
                val curPos = rvs.specialIndex
                rvs.options[curPos].selected = isLookup
                rvs.bindingAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

}
