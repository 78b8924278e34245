/*
 * Binds one junk-group header row and lets its badge select or clear the whole group. Each call to
 * bindItem sets the title from the group's numeric code and sums the checked children into the
 * size text. It also switches the status, check and progress views based on the group's flags,
 * then styles the dividers and spacer. The row's look depends on the holder's `expanded`,
 * `animateHeight` and `itemCount` fields and on its adapter position, so set those before the row
 * is bound. The badge's tag carries the last bound `selectedState` to the click handler.
 */
package phone.cleaner.cache.junk.clean

import android.animation.ValueAnimator
import android.graphics.drawable.LevelListDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.base.BaseApplication
import com.zaldadex.workout.commonutils.ui.ClickUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import holder.GroupModel
import phone.cleaner.cache.junk.R
import app.selector.ItemGroup
import app.selector.JunkFolder
import app.selector.FilterState
import phone.cleaner.cache.junk.widget.TemporaryFilesPopupWindow
import phone.cleaner.cache.junk.databinding.JunkGroupItemBinding
import app.util2.formatFileSize

class JunkGroupViewHolder(val binding: JunkGroupItemBinding) :
    GroupModel(binding.root) {
    var listener: JunkAdapter? = null
    /**
     * Read only in bindItem. When true, the status icon is shown, the expanded divider colour is
     * used and non-first rows get a spacer.
     */
    var expanded: Boolean = false
    /**
     * Only matters when the row is expanded and not at position 0. Then the spacer grows from 0
     * instead of taking its full height at once.
     */
    var animateHeight: Boolean = false

    /**
     * One drawable shared by every bind of this holder, and its level is changed per group. It
     * stays null if the resource is not a LevelListDrawable, and then the status image is cleared.
     */
    val levelDrawable: LevelListDrawable?

    var itemCount: Int = 4

    init {
        // The holder itself is the click listener for the whole row.
        binding.root.setOnClickListener(this)

        ClickUtils.setOnClick({ view ->
            // The badge selects the whole group, or clears it when it is all selected.
            junkAdapter?.let { adapter ->
                val group = adapter.groups.itemAt(groupPosition) as ItemGroup
                // The tag holds the `selectedState` stored by bindItem. A tag of 1 passes false
                // and clears the group. Any other value, including a null tag before the first
                // bind, selects all.
                group.selectAll(view.tag != 1)
                // The children are expected to sit directly after the header, so the range covers
                // the header plus each child. For example, 3 children redraw 4 rows from this
                // position.
                if (group.isExpanded()) adapter.notifyItemRangeChanged(layoutPosition, group.children.size + 1)
                else adapter.notifyItemChanged(layoutPosition)
                // The adapter is told the data changed only after the affected rows are re-bound.
                adapter.dataChanged()
            }
        }, binding.badgeView)

        // 图标
        val context = BaseApplication.getInstance()
        val drawable = ContextCompat.getDrawable(context, R.drawable.junk_check_level)
        levelDrawable = drawable as? LevelListDrawable
        // The icon bounds are an 18dp square, converted to pixels for this screen's density.
        val size = DimensionUtil.dpToPxInt(itemView.context, 18f)
        levelDrawable?.setBounds(0, 0, size, size)
    }

    override fun bindItem(group: ItemGroup) {
        val context = itemView.context

        val titleText: TextView = binding.titleText
        // Codes 1 to 6 each have their own title. Code 7 and any unknown code fall through to the
        // "other" title.
        titleText.text = when (group.sizeLimit) {
            1 -> CompatUtil.getString2(R.string.junk_cache)
            2 -> CompatUtil.getString2(R.string.junk_obb)
            3 -> CompatUtil.getString2(R.string.junk_app_cache)
            4 -> CompatUtil.getString2(R.string.junk_residual)
            5 -> CompatUtil.getString2(R.string.junk_apk)
            6 -> CompatUtil.getString2(R.string.junk_ad)
            else -> CompatUtil.getString2(R.string.junk_other)
        }

        val expandImage: ImageView = binding.expandImage
        // Reset on every bind because holders are recycled. Only single-select groups turn it back
        // on below.
        expandImage.visibility = View.GONE
        // 展开
        expandImage.setOnClickListener { TemporaryFilesPopupWindow(it).show() }

        val wrappers = group.children
        val count = wrappers.size

        val iconImage: ImageView = binding.iconImage
        val sizeText: TextView = binding.sizeText
        val statusImage: ImageView = binding.statusImage
        val singleSelect: Boolean = group.singleSelect
        // 没有任何有效数据
        if (count <= 0 && !singleSelect) {
            statusImage.visibility = View.GONE
            iconImage.visibility = View.GONE
            sizeText.text = context.getString(R.string.junk_item_none)
            sizeText.setTextColor(CompatUtil.getColor2(R.color.junk_none_text))
        } else {
            var totalSize: Long = 0
            // Folders add each checked child on its own, while other entries count only when fully
            // checked (state 1). For example, a folder with children of 10 and 20 bytes where only
            // the first is checked adds 10.
            for (wrapper in wrappers as List<FilterState>) {
                if (wrapper is JunkFolder) {
                    // 过滤已勾选的内容
                    for (itemWrapper in wrapper.children) {
                        if (itemWrapper.checked) {
                            totalSize += itemWrapper.bean.size
                        }
                    }
                } else {
                    // 过滤已勾选的内容
                    if (wrapper.getCheckedState() == 1) {
                        totalSize += wrapper.getSize()
                    }
                }
            }

            // A group with a null label shows its own `selectedSize` and ignores the sum above.
            // Single-select groups show no size.
            val size = if (group.label == null) {
                formatFileSize(context, "%.2f", group.selectedSize)
            } else if (singleSelect) {
                ""
            } else {
                formatFileSize(context, "%.2f", totalSize)
            }
            sizeText.text = size

            // 只展开在选项过程才会显示出来
            if (this.expanded) {
                statusImage.visibility = View.VISIBLE
            } else {
                statusImage.visibility = View.GONE
            }

            if (singleSelect) {
                expandImage.visibility = View.VISIBLE
                iconImage.visibility = View.GONE
            } else {
                iconImage.visibility = View.VISIBLE
            }

            statusImage.setImageDrawable(levelDrawable)
            // The badge tag must match the drawn level, because the click handler decides between
            // select and clear from it.
            statusImage.setImageLevel(group.selectedState)
            binding.badgeView.tag = group.selectedState

            sizeText.setTextColor(ContextCompat.getColor(context, R.color.text_default_2))
        }

        // Any group with no children is disabled, single-select groups included.
        itemView.isEnabled = count != 0

        val done: Boolean = group.done

        val checkImage: ImageView = binding.checkImage
        val progressBar: View = binding.progressBar
        // The `done` check wins over `allSelected`. When neither is true, the progress bar shows
        // and the icon is hidden, which overrides the visibility set earlier.
        if (done) {
            progressBar.visibility = View.GONE
            checkImage.visibility = View.GONE
            sizeText.visibility = View.VISIBLE
        } else if (group.allSelected) {
            progressBar.visibility = View.GONE
            checkImage.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.VISIBLE
            checkImage.visibility = View.GONE
            iconImage.visibility = View.GONE
        }

        val spacer: View = binding.spacer
        val topDivider: View = binding.topDivider
        val bottomDivider: View = binding.bottomDivider
        val overlayView: View = binding.overlayView
        if (this.expanded) {
            overlayView.setBackgroundColor(ContextCompat.getColor(context, R.color.group_divider_expanded))
            bottomDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.group_divider_expanded))
            topDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.group_divider_expanded))

            // At position 0 only the top divider shows. Every other expanded row shows the overlay
            // and a spacer.
            if (this.adapterPosition == 0) {
                topDivider.visibility = View.VISIBLE
                bottomDivider.visibility = View.GONE
                overlayView.visibility = View.GONE
                spacer.visibility = View.GONE
            } else {
                topDivider.visibility = View.GONE
                bottomDivider.visibility = View.GONE
                overlayView.visibility = View.VISIBLE
                spacer.visibility = View.VISIBLE

                // This animates from 0 to group_spacer_height over 200 ms. The spacer's params are
                // updated by the animator in this branch.
                if (this.animateHeight) {
                    // A new animator starts on every bind that reaches here, and each frame writes
                    // its value into the spacer's height.
                    val animator: ValueAnimator =
                        ValueAnimator.ofInt(
                            0,
                            context.resources.getDimensionPixelSize(R.dimen.group_spacer_height)
                        )
                    animator.addUpdateListener { anim ->
                        val params =
                            spacer.layoutParams as ConstraintLayout.LayoutParams
                        params.height = anim.animatedValue as Int
                        spacer.layoutParams = params
                    }
                    animator.setDuration(200)
                    animator.start()
                } else {
                    val params =
                        spacer.layoutParams as ConstraintLayout.LayoutParams
                    // Without animation, the spacer jumps straight to its full height.
                    params.height = context.resources.getDimensionPixelSize(R.dimen.group_spacer_height)
                    spacer.layoutParams = params
                }
            }
        } else {
            overlayView.setBackgroundColor(ContextCompat.getColor(context, R.color.group_divider))
            bottomDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.group_divider))
            topDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.group_divider))
            // When collapsed, the first row gets the top divider and row `itemCount - 1` gets the
            // bottom one. All others show only the overlay. With itemCount 4, position 3 is the
            // last row.
            if (this.adapterPosition == 0) {
                bottomDivider.visibility = View.GONE
                topDivider.visibility = View.VISIBLE
                overlayView.visibility = View.GONE
                spacer.visibility = View.GONE
            } else if (this.adapterPosition == itemCount - 1) {
                bottomDivider.visibility = View.VISIBLE
                topDivider.visibility = View.GONE
                overlayView.visibility = View.GONE
                spacer.visibility = View.GONE
            } else {
                bottomDivider.visibility = View.GONE
                topDivider.visibility = View.GONE
                overlayView.visibility = View.VISIBLE
                spacer.visibility = View.GONE
            }
        }
    }
}
