/*
 * Drives an expandable list of junk groups whose rows are either group headers or children of
 * several kinds. getItemViewType picks a kind for each flat position, onCreateViewHolder and
 * createChildViewHolder build the matching holder and link it back to this adapter, and
 * onBindViewHolder fills headers itself while handing children to bindChild. Both lookups borrow a
 * position object from the groups holder and return it to ExpandableItem.POOL when done. Selection
 * changes go through updateSelection, which refreshes the affected rows and then reports totals
 * through onDataChanged, so that must be set first.
 */
package phone.cleaner.cache.junk.clean

import adapter.ExpandableGroupAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.LevelListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldadex.workout.commonutils.ui.ClickUtils
import androidx.core.content.ContextCompat
import expandable.ExpandableItem
import holder.ChildModel
import phone.cleaner.cache.junk.R
import phone.cleaner.cache.junk.databinding.JunkApkItemBinding
import phone.cleaner.cache.junk.databinding.JunkAppFileItemBinding
import phone.cleaner.cache.junk.databinding.JunkAppItemBinding
import phone.cleaner.cache.junk.databinding.JunkFooterBinding
import phone.cleaner.cache.junk.databinding.JunkItemBinding
import app.selector.FileItem
import app.selector.ItemGroup
import app.selector.ItemWrapper
import app.selector.JunkFolder
import app.selector.JunkItem
import app.util2.formatFileSize

class JunkAdapter : ExpandableGroupAdapter<JunkGroupViewHolder, ChildModel, ItemGroup>() {

    /**
     * Called from AppViewHolder.onLongClick with the row's group and item; while this is null a
     * long click is still consumed.
     */
    var onItemLongClick: ((ItemGroup, app.selector.FilterState) -> Unit)? = null

    /**
     * Receives (total size, selected size) from dataChanged; as lateinit it must be assigned
     * before updateSelection or dataChanged runs, or access throws.
     */
    lateinit var onDataChanged: (Long, Long) -> Unit
    /**
     * Passed to every AppViewHolder created here, so it must be assigned before the first row of
     * that kind is created.
     */
    lateinit var whiteListChangeListener: (String, Boolean) -> Unit
    /**
     * This and isAnimated are copied onto each group header holder on every bind; this adapter
     * never changes them itself.
     */
    var isCollapsed = false
    var isAnimated = false

    /**
     * Builds a holder for a child view type; any type without its own branch falls back to
     * JunkItemViewHolder, so a new type returned by getItemViewType needs a branch here too.
     */
    override fun createChildViewHolder(viewGroup: ViewGroup, i: Int): ChildModel {
        return when (i) {
            CHILD_SIZE_VIEW -> AppViewHolder(
                JunkAppItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false),
                whiteListChangeListener
            ).apply {
                // Both adapter fields point at this adapter; onLongClick reads junkGroupAdapter to
                // find the long-click callback.
                junkGroupAdapter = this@JunkAdapter
                sizeAdapter = this@JunkAdapter
            }
            CHILD_STORAGE_VIEW -> AppFileViewHolder(
                JunkAppFileItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            ).apply {
                adapter = this@JunkAdapter
            }
            CHILD_APK_VIEW -> ApkViewHolder(
                JunkApkItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            ).apply {
                adapter = this@JunkAdapter
            }
            // The footer keeps no binding, and onBindViewHolder binds nothing for it.
            CHILD_FOOT_VIEW -> {
                val binding = JunkFooterBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                FooterViewHolder(binding.rootLayout)
            }
            else -> JunkItemViewHolder(
                JunkItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            ).apply { callback = this@JunkAdapter }
        }
    }

    /**
     * Any Throwable thrown while binding is swallowed, so a failed bind leaves the row showing its
     * old content and the position object is then not returned to the pool.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int, payloads: MutableList<Any>) {
        try {
            val groupsHolder = this.groups
            // getPosition maps flat index i to a group index, a child index and a position type,
            // using an object from a shared pool.
            val flat = groupsHolder.getPosition(i)
            val group = groupsHolder.getGroup(flat.groupIndex) as ItemGroup
            when (viewHolder.itemViewType) {
                CHILD_GROUP_VIEW -> {
                    (viewHolder as JunkGroupViewHolder).apply {
                        this.groupPosition = flat.groupIndex
                        this.expanded = group.isExpanded()
                        this.isCollapsed = this@JunkAdapter.isCollapsed
                        this.isAnimated = this@JunkAdapter.isAnimated
                        // A failure inside bindItem is ignored so that the arrow and background
                        // below are still set.
                        try {
                            bindItem(group)
                        } catch (ignore: Throwable) {
                        }

                        val binding = this.binding
                        if (group.isExpanded()) {
                            // Empty payloads mean a full rebind, so the arrow snaps to its resting
                            // angle, 0 degrees when expanded and -90 when collapsed; with a
                            // payload it animates from its current angle to that target over 300
                            // ms.
                            if (payloads.isEmpty()) {
                                binding.iconImage.rotation = 0f
                            } else {
                                val call: ValueAnimator = ObjectAnimator.ofFloat(
                                    binding.iconImage, View.ROTATION, 0f
                                )
                                call.setDuration(300L)
                                call.start()
                            }
                            // Expanded and collapsed headers use different backgrounds.
                            binding.overlayView.setBackgroundResource(R.drawable.bg_group_item)
                        } else {
                            if (payloads.isEmpty()) {
                                binding.iconImage.rotation = -90f
                            } else {
                                val call2: ValueAnimator = ObjectAnimator.ofFloat(
                                    binding.iconImage, View.ROTATION, -90f
                                )
                                call2.setDuration(300L)
                                call2.start()
                            }
                            binding.overlayView.setBackgroundResource(R.drawable.bg_group_item_expand)
                        }
                    }
                }
                CHILD_FOOT_VIEW -> {
                }
                else -> {
                    (viewHolder as ChildModel).apply {
                        this.groupPosition = flat.groupIndex
                        this.childPosition = flat.childIndex
                        bindChild(this, group, flat.childIndex)
                    }
                }
            }
            // Hand the position object back to the shared pool.
            val pool = ExpandableItem.POOL
            // At most five position objects are kept; once five are pooled, this one is dropped.
            synchronized(pool) {
                if (pool.size < 5) {
                    pool.add(flat)
                }
            }
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Only the size, storage and apk types are built here directly; group, item and footer types
     * go through the base class.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if (i != CHILD_SIZE_VIEW && i != CHILD_STORAGE_VIEW && i != CHILD_APK_VIEW) {
            return super.onCreateViewHolder(viewGroup, i)
        }
        return createChildViewHolder(viewGroup, i)
    }

    /**
     * Order matters: a footer group gives the footer type for its header and every child, and
     * isDeletable is tested before the ItemWrapper and FileItem checks, so a deletable wrapper
     * still gets the size view. A non-deletable FileItem child gives CHILD_APK_VIEW, any other
     * non-deletable child CHILD_ITEM_VIEW, and a header position CHILD_GROUP_VIEW.
     */
    override fun getItemViewType(i: Int): Int {
        val groupsHolder = this.groups
        val flat = groupsHolder.getPosition(i)
        val group = groupsHolder.getGroup(flat.groupIndex) as ItemGroup
        var viewType = when {
            group.isFooter -> CHILD_FOOT_VIEW
            // POSITION_TYPE_GROUP marks a header position; it shares the value 1 with
            // CHILD_GROUP_VIEW, but the two are compared against different values.
            flat.type != POSITION_TYPE_GROUP -> {
                val group2 = groupsHolder.getGroup(flat.groupIndex) as ItemGroup
                val junkItem = group2.getItem(flat.childIndex)
                when {
                    junkItem.isDeletable() -> CHILD_SIZE_VIEW
                    (groupsHolder.getGroup(flat.groupIndex) as ItemGroup).getItem(flat.childIndex) is ItemWrapper -> CHILD_STORAGE_VIEW
                    (groupsHolder.getGroup(flat.groupIndex) as ItemGroup).getItem(flat.childIndex) is FileItem -> CHILD_APK_VIEW
                    else -> CHILD_ITEM_VIEW
                }
            }
            else -> CHILD_GROUP_VIEW
        }
        // Hand the position object back to the shared pool.
        val pool = ExpandableItem.POOL
        // Same pooling as in onBindViewHolder, so flat must not be used after this block.
        synchronized(pool) {
            if (pool.size < 5) {
                pool.add(flat)
            }
        }
        return viewType
    }

    /**
     * adapterPos is indexInGroup minus childIndex minus one: with indexInGroup 7 and childIndex 2
     * it is 4, and that position is refreshed in both branches.
     */
    fun updateSelection(view: View, isSelected: Boolean, indexInGroup: Int, groupIndex: Int, childIndex: Int) {
        val group = this.groups.getGroup(groupIndex) as ItemGroup
        val item = group.getItem(childIndex)
        val adapterPos = indexInGroup - childIndex - 1

        when (item) {
            is ItemWrapper -> {
                group.setItemSelected(item, isSelected)
                notifyItemChanged(adapterPos)
                
                // For a wrapper, the owning folder's check state is recomputed, then the folder's
                // row is refreshed if the folder is a direct child of this group: a folder at
                // index 1 with adapterPos 4 refreshes position 6. The cast throws if item.group is
                // not a JunkFolder.
                val folder = item.group
                (folder as JunkFolder).updateCheckState()
                
                val folderIndex = group.children.indexOf(folder)
                if (folderIndex >= 0) {
                    notifyItemChanged(adapterPos + folderIndex + 1)
                }
            }
            else -> {
                group.setItemSelected(item, isSelected)
                notifyItemChanged(adapterPos)
            }
        }

        // dataChanged sums getSize over every child of every group and selectedSize over every
        // group: children of 10 and 20 plus 5, with 20 selected, give (35, 20).
        dataChanged()
    }

    /** Reports the total and the selected size of all groups. */
    fun dataChanged() = onDataChanged.invoke(
        groups.items.sumOf { group -> (group as ItemGroup).children.sumOf { it.getSize() } },
        groups.items.sumOf { (it as ItemGroup).selectedSize }
    )

    companion object {
        private const val POSITION_TYPE_GROUP = 1

        // View types must stay distinct; getItemViewType returns them and the create and bind
        // methods switch on them.
        private const val CHILD_GROUP_VIEW = 1
        private const val CHILD_ITEM_VIEW = 2
        private const val CHILD_SIZE_VIEW = 3
        private const val CHILD_STORAGE_VIEW = 4
        private const val CHILD_APK_VIEW = 5
        private const val CHILD_FOOT_VIEW = 6

        @JvmStatic
        fun bindChild(childViewHolder: ChildModel, group: ItemGroup?, index: Int) {
            val junkItem = group!!.getItem(index)
            when (childViewHolder.itemViewType) {
                CHILD_STORAGE_VIEW -> {
                    (childViewHolder as AppFileViewHolder).apply {
                        val context = itemView.context
                        val binding = this.binding
                        // Only checked state 1 shows the green box; every other state value shows
                        // the empty box.
                        if (junkItem.getCheckedState() == 1) {
                            binding.checkIcon.setImageResource(R.drawable.ic_list_box_check_green)
                        } else {
                            binding.checkIcon.setImageResource(R.drawable.ic_list_box_uncheck)
                        }
                        binding.nameText.text = junkItem.name()
                        binding.sizeText.text = formatFileSize(context, "%.2f", junkItem.getSize())
                        binding.iconImage.setImageDrawable(junkItem.getIcon())
                        // The click listener is rebuilt on each bind so it holds the current item,
                        // not the one a recycled row showed before.
                        ClickUtils.setOnClick(JunkAppFileBindClickListener(junkItem, this), itemView)
                    }
                }
                CHILD_APK_VIEW -> {
                    (childViewHolder as ApkViewHolder).apply {
                        val fileItem = junkItem as FileItem
                        val context = itemView.context
                        val binding = this.binding

                        // These rows use the FileItem's own isChecked flag rather than
                        // getCheckedState.
                        if (fileItem.isChecked) {
                            binding.iconImage.setImageResource(R.drawable.ic_list_box_check_green)
                        } else {
                            binding.iconImage.setImageResource(R.drawable.ic_list_box_uncheck)
                        }
                        binding.nameText.text = fileItem.name
                        binding.sizeText.text = formatFileSize(context, "%.2f", fileItem.size)
                        binding.deleteIcon.setImageDrawable(fileItem.icon)
                        binding.pathText.text = fileItem.path

                        // Reads the path text's current visibility; this method never sets it, so
                        // it comes from the layout or an earlier change to the view.
                        val shouldShowOpen = binding.pathText.visibility == View.VISIBLE
                        val container = binding.itemContainer
                        // Two anchors of item_del are cleared and rebuilt on every bind because a
                        // recycled row keeps the constraints from its previous item; with the path
                        // visible item_del is tied to detail_view, otherwise only to id 0.
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(container)
                        constraintSet.clear(R.id.item_del, 3)
                        constraintSet.clear(R.id.item_del, 4)

                        if (shouldShowOpen) {
                            constraintSet.connect(R.id.item_del, 3, R.id.detail_view, 3)
                            constraintSet.connect(R.id.item_del, 6, 0, 6)
                        } else {
                            constraintSet.connect(R.id.item_del, 6, 0, 6)
                            constraintSet.connect(R.id.item_del, 3, 0, 3)
                            constraintSet.connect(R.id.item_del, 4, 0, 4)
                        }

                        constraintSet.applyTo(container)
                        ClickUtils.setOnClick(JunkApkBindClickListener(fileItem, this), itemView)
                    }
                }
                CHILD_SIZE_VIEW -> {
                    (childViewHolder as AppViewHolder).apply {
                        val context = itemView.context
                        // These lateinit fields must be set here before any long click, since
                        // onLongClick reads both.
                        junkGroup = group
                        sizeSelector = junkItem

                        val drawable = ContextCompat.getDrawable(context, R.drawable.drawbale_check)
                        val levelListDrawable = drawable as? LevelListDrawable

                        val binding = this.binding
                        binding.appIcon.setImageDrawable(levelListDrawable)
                        // The check state is used as the drawable level, so each state value
                        // selects one image of the level list.
                        val level = junkItem.getCheckedState()
                        binding.appIcon.setImageLevel(level)

                        val packageName = junkItem.getPkgName()
                        // Each bind reports this row's package name to the listener with false.
                        whiteListChangeListener(packageName, false)

                        binding.appIcon.visibility = View.VISIBLE
                        binding.countText.visibility = View.VISIBLE

                        // A click toggles the expandable section, and the update listener turns
                        // the arrow with it: fraction 0.5 gives 90 degrees and 1 gives 180.
                        ClickUtils.setOnClick({ binding.expandableLayout.toggle() }, itemView)
                        itemView.setOnLongClickListener(this)

                        binding.expandableLayout.setOnExpansionUpdateListener { fraction, _ -> binding.arrowIcon.rotation = fraction * 180f }
                        binding.appNameText.text = junkItem.name()
                        binding.countText.text = formatFileSize(context, "%.2f", junkItem.getSize())
                        binding.appIcon.setImageDrawable(junkItem.getIcon())

                        // The nested list shows the folder's children, and an item that is not a
                        // JunkFolder gives an empty list; childPosition equals index here because
                        // onBindViewHolder set it.
                        val childItems = (group.getItem(this.childPosition) as? JunkFolder)?.children ?: emptyList()

                        val recyclerView = binding.fileList
                        // The nested layout manager and adapter are created once per holder and
                        // reused across rebinds; only their list is replaced.
                        if (recyclerView.layoutManager == null) {
                            recyclerView.layoutManager = LinearLayoutManager(context)
                            recyclerView.setHasFixedSize(true)
                            recyclerView.adapter = CacheFileAdapter(context, this)
                        }
                        val adapter = recyclerView.adapter as CacheFileAdapter
                        adapter.setList(childItems)
                    }
                }
                else -> {
                    (childViewHolder as JunkItemViewHolder).apply {
                        val context = itemView.context
                        val binding = this.binding
                        if (junkItem.getCheckedState() == 1) {
                            binding.iconImage.setImageResource(R.drawable.ic_list_box_check_green)
                        } else {
                            binding.iconImage.setImageResource(R.drawable.ic_list_box_uncheck)
                        }

                        binding.nameText.text = junkItem.name()
                        binding.sizeText.text = formatFileSize(context, "%.2f", junkItem.getSize())
                        binding.arrowImage.setImageDrawable(junkItem.getIcon())
                        ClickUtils.setOnClick(JunkBindClickListener(junkItem, this), itemView)
                    }
                }
            }

            // Rounded background and bottom view depend on the child's place in its group.
            val children = group.children
            // A sole child gets one background with the bottom view shown; among several children,
            // the first and middle ones share a second background with it hidden, and the last
            // gets the first background with it shown. Rows without that view skip that step.
            if (children.size == 1) {
                childViewHolder.itemView.setBackgroundResource(2131232241)
                val view = childViewHolder.itemView.findViewById<View>(2131362064)
                if (view != null) {
                    view.visibility = View.VISIBLE
                }
            } else if (index == 0) {
                childViewHolder.itemView.setBackgroundResource(2131232248)
                val view = childViewHolder.itemView.findViewById<View>(2131362064)
                if (view != null) {
                    view.visibility = View.GONE
                }
            } else if (index == children.size - 1) {
                val view = childViewHolder.itemView.findViewById<View>(2131362064)
                if (view != null) {
                    view.visibility = View.VISIBLE
                }
                childViewHolder.itemView.setBackgroundResource(2131232241)
            } else {
                childViewHolder.itemView.setBackgroundResource(2131232248)
                val view = childViewHolder.itemView.findViewById<View>(2131362064)
                if (view != null) {
                    view.visibility = View.GONE
                }
            }
        }
    }
}
