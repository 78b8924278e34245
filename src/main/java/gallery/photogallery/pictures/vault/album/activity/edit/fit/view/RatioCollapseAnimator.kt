/*
 * Animates the ratio list from its expanded state back toward its collapsed layout. It runs once,
 * on the first layout after handleOptionClick registers it and calls notifyDataSetChanged. Lookup
 * items fade out and slide onto the first lookup slot, while the items after them slide left by
 * the total lookup width. The list therefore looks collapsed before the lookup items are actually
 * removed. The 600 ms set ends in RatioAnimationEndListener, which clears isAnimating and calls
 * restoreSelection to do the removal.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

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

/** 折叠动画 */
class RatioCollapseAnimator(private val ratioView: RatioSelectedView) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
        oldRight: Int, oldBottom: Int,
    ) {
        val index = RatioSelectedView.DEFAULT_MODE
        // Unregisters itself so later layouts, including the one triggered by restoreSelection, do
        // not replay the animation.
        v.removeOnLayoutChangeListener(this)
        //do animation
        val animators = mutableListOf<Animator>()
        try {
            // handleOptionClick ignores clicks until the end listener resets this flag.
            ratioView.isAnimating = true
            val adapter = ratioView.adapter ?: return
            val allCount = adapter.itemCount
            val options = ratioView.options
            // If the current selection is a lookup item, the expand button at specialIndex is
            // restyled and faded in from half opacity, because restoreSelection will mark it
            // selected.
            var isLookup = false
            for (option in options) {
                if (option.selected && !option.showLabel) {
                    isLookup = option.isLookup
                    break
                }
            }
            if (isLookup) {
                ratioView.findViewHolderForLayoutPosition(
                    ratioView.specialIndex
                )?.itemView?.run {
                    findViewById<ImageView>(R.id.ivOption).apply {
                        setImageResource(R.drawable.ic_abl5)
                    }
                    findViewById<TextView>(R.id.tvFunction).apply {
                        setTextColor(CompatUtil.getColor(R.color.colorOption))
                    }

                    alpha = 0.5f
                    animators.add(ObjectAnimator.ofFloat(this, View.ALPHA, 0.5f, 1f))
                }
            }
            var transX = 0
            val headerCount = ratioView.headerCount
            val diffCount = allCount - headerCount
            // Items that are not laid out have no view holder and are skipped. transX sums the
            // widths of the lookup items seen so far. With three 100 px lookup items they move by
            // 0, -100 and -200, and every later item moves by -300, the spot it holds once the
            // lookups are removed.
            for (i in 0 until diffCount) {
                val index = i + headerCount
                val viewHolder = ratioView.findViewHolderForLayoutPosition(index)
                val item = options[index]
                isLookup = item.isLookup
                viewHolder?.run {
                    if (isLookup) {
                        transX += itemView.width
                    }
                    val offsetX = -(if (isLookup) transX - itemView.width.toFloat() else transX.toFloat())
                    itemView.alpha = if(isLookup) 0F else 1F
                    val anim1 = ObjectAnimator.ofFloat(itemView, View.ALPHA, 1F, if(isLookup) 0F else 1F)
                    // In right-to-left layouts the offsets are mirrored.
                    val anim = if (LanguageUtils.isRtl(ratioView.context)) {
                        ObjectAnimator.ofFloat(
                            itemView, View.TRANSLATION_X,
                            0f, -offsetX
                        )
                    } else {
                        ObjectAnimator.ofFloat(
                            itemView, View.TRANSLATION_X,
                            0f, offsetX
                        )
                    }
                    animators.add(anim1)
                    animators.add(anim)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AnimatorSet().run {
            playTogether(animators)
            interpolator = PathInterpolator(.3f, 0f, .1f, 1f)
            duration = 600
            addListener(RatioAnimationEndListener(ratioView))
            start()
        }
    }
}
