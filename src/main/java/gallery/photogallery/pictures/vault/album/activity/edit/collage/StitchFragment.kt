/*
 * Shows the stitch panel and supplies its orientation icons. The binding is created lazily through
 * LazyCreator on first access, so onCreateView only returns its root. Later calls reuse the same
 * instance. Clicks on the two text views are debounced and passed on to ActionDispatcher and
 * ActionDispatcher2 along with this fragment. The companion builds horizontal and vertical icons
 * as 40 dp squares.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import app.dispatch9.ActionDispatcher
import app.dispatch9.ActionDispatcher2
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment2
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.FragmentStitchBinding
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener

class StitchFragment : BaseFragment2() {
    /**
     * The NONE lazy mode does no locking, so first access should stay on one thread; the binding
     * is held by the fragment instance, so each onCreateView returns the same root.
     */
    val binding: FragmentStitchBinding by lazy(LazyThreadSafetyMode.NONE) { LazyCreator(this, 1)() as FragmentStitchBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each debounced click builds a fresh dispatcher from this fragment and a fixed code and
        // invokes it with the clicked view.
        binding.textSecond.setDebouncedClickListener { ActionDispatcher(this, 7)(it) }
        binding.textFirst.setDebouncedClickListener { ActionDispatcher2(this, 9)(it) }
    }

    companion object {
        @JvmStatic
        fun getHorizontalIcon(selected: Boolean): Drawable {
            return if (selected) {
                CompatUtil.getDrawableRes(R.drawable.ic_h_2).apply {
                    val size = DimensionUtil.dp2px(40f)
                    setBounds(0, 0, size, size)
                }
            } else {
                CompatUtil.getDrawableRes(R.drawable.ic_h_1).apply {
                    val size = DimensionUtil.dp2px(40f)
                    setBounds(0, 0, size, size)
                }
            }
        }

        @JvmStatic
        fun getVerticalIcon(selected: Boolean): Drawable {
            return if (selected) {
                CompatUtil.getDrawableRes(R.drawable.ic_v_2).apply {
                    val size = DimensionUtil.dp2px(40f)
                    setBounds(0, 0, size, size)
                }
            } else {
                CompatUtil.getDrawableRes(R.drawable.ic_v_1).apply {
                    val size = DimensionUtil.dp2px(40f)
                    setBounds(0, 0, size, size)
                }
            }
        }
    }
}
