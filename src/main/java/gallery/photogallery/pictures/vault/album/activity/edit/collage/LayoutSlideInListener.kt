/*
 * Plays the reverse of the fade-in after the ratio list's next layout. Lookup items after position
 * 0 fade out and collapse toward the start, while the other items slide by the width collapsed
 * before them; the motion is mirrored in right-to-left layouts. When the chosen item is a lookup
 * item, position 0 is restyled as selected and fades up from half opacity. SlideInEndListener then
 * removes the lookup entries and rebinds the list.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.language.LanguageUtils
import gallery.photogallery.pictures.vault.album.R

class LayoutSlideInListener(private val adjustPanel: CollageFragment) : View.OnLayoutChangeListener {

    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)
            // This is set before the adapter check, so it is on even when no adapter is attached
            // and no animation runs.
            adjustPanel.isSelectionMode = true

        adjustPanel.binding.ratioRecyclerView.adapter?.let {
            val itemCount = it.itemCount
            val data = adjustPanel. photoItems
            // Holds whether the chosen item is a lookup item. It stays false when no item is
            // selected without a label.
            var selectedFileId = false
            // the first selected item without a label decides
            for (item in data) {
                if (item.selected && !item.showLabel) {
                    selectedFileId = item.isLookup
                    break
                }
            }
            val anims = mutableListOf<Animator>()
            var disWidth = 0
            if (selectedFileId) {
                val holder = adjustPanel.binding.ratioRecyclerView.findViewHolderForLayoutPosition(0)
                if (holder != null) {
                    val itemView = holder.itemView
                    // Item 0 is restyled directly on its view, with the lookup background and the
                    // primary text colour, without waiting for a rebind.
                    val imageView = holder.itemView.findViewById<ImageView>(R.id.iv_filter_adjust_apply_bg)
                    imageView.setImageResource(R.drawable.lookup_filter_item_bg)
                    val textView = holder.itemView.findViewById<TextView>(R.id.tv_filter_adjust_name)
                    textView.setTextColor(CompatUtil.getColor2(R.color.colorPrimary))

                    itemView.alpha = 0.5F
                    anims.add(ObjectAnimator.ofFloat(itemView, View.ALPHA, 0.5F, 1F))
                }
            }

            // lookup items collapse towards the start, the others shift by the collapsed width
            for (i in 1 until itemCount) {
                // Unbound positions are skipped and add nothing to disWidth, so later offsets
                // count only laid-out lookup items.
                val holder = adjustPanel.binding.ratioRecyclerView.findViewHolderForLayoutPosition(i)
                val item = data[i]
                if (holder != null) {
                    val itemView = holder.itemView
                    val isLookup = item.isLookup
                    if (isLookup) {
                        disWidth += itemView.width
                    }

                    // Offsets follow the same sums as the fade-in. Lookup widths 80 and 80
                    // followed by a plain item give 0, -80 and -160.
                    val itemX = if (isLookup) {
                        -(disWidth - itemView.width).toFloat()
                    } else {
                        -disWidth.toFloat()
                    }

                    // For lookup items this is the final alpha; the animator below starts them at
                    // 1 and ends at 0.
                    itemView.alpha = if (isLookup) 0F else 1F
                    val alpha = ObjectAnimator.ofFloat(itemView, View.ALPHA, 1F, if (isLookup) 0F else 1F)
                    // In right-to-left layouts the offset is negated, so items move toward the
                    // start edge on that side.
                    val transAnim = if (LanguageUtils.isRtl(adjustPanel.context)) {
                        ObjectAnimator.ofFloat(itemView, View.TRANSLATION_X, 0F, -itemX)
                    } else {
                        ObjectAnimator.ofFloat(itemView, View.TRANSLATION_X, 0F, itemX)
                    }
                    anims.add(alpha)
                    anims.add(transAnim)
                }
            }

            val animSet = AnimatorSet()
            animSet.playTogether(anims)
            animSet.interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
            animSet.setDuration(600)
            // The removal of lookup entries waits for the end listener, so the views stay in place
            // while they animate.
            animSet.addListener(SlideInEndListener(adjustPanel))
            animSet.start()
        }
    }
}
