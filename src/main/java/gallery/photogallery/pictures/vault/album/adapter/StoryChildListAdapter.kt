/*
 * The adapter binds each story bean into one item view that holds both a small and a large card
 * layout, showing one and hiding the other. Card sizes are computed once, at construction, from
 * the screen width minus padding dimensions. Large covers use that full width at half its height,
 * and small covers are square at half of that width less a gap. Card clicks go through a
 * ClickListener built with this adapter, the holder and the bean.
 */
package gallery.photogallery.pictures.vault.album.adapter

import android.text.TextUtils
import app.base.BaseApplication
import app.clean.ClickListener
import com.selvovan.room.bean.story.ImageStoryBean
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.databinding.StoryHomeChildItemBinding
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrInvisible
import app.viewholder.SimilarViewHolder

class StoryChildListAdapter :
    BaseQuickSingleAdapter<StoryHomeChildItemBinding, ImageStoryBean>(2131559006) {

    /**
     * Live view of the adapter's backing data list rather than a copy.
     */
    val items: MutableList<ImageStoryBean>
        get() = data

    /** In the two-column grid a small card (showType 1) takes one column, a large one both. */
    fun getSpanSize(position: Int): Int = if (getItem(position).showType != 1) 2 else 1

    /**
     * For example, a 1080 px screen with 24 px padding gives itemWidth 1056 and itemHeight 528;
     * with a 12 px gap, itemWidth2 is 522.
     */
    val itemWidth: Int
    val itemHeight: Float
    val itemWidth2: Float

    /**
     * These sizes read the screen width only here, so an adapter built before a width change keeps
     * the old sizes.
     */
    init {
        val paddingStart = CompatUtil.dimenToPx(2131165541)
        itemWidth = BaseApplication.getInstance().resources.displayMetrics.widthPixels - paddingStart
        itemHeight = itemWidth * 0.5f

        val horizontalSpace = CompatUtil.dimenToPx(2131165382)
        itemWidth2 = (itemWidth - horizontalSpace) * 0.5f
    }

    override fun convertVB(vbViewHolder: SimilarViewHolder<StoryHomeChildItemBinding>, storyBean: ImageStoryBean) {
        // These reads require imageStory to be non-null; a null throws here, before any view is
        // touched.
        val subTitle = storyBean.imageStory!!.subTitle
        val title = storyBean.imageStory!!.title
        val itemViewType = storyBean.showType

        val binding = vbViewHolder.binding
        // Both layouts are set explicitly on every bind because a recycled holder may still show
        // the other layout from its previous bean.
        if (itemViewType == 1) {
            binding.largeLayout.root.setGone()
            binding.smallLayout.root.setVisible()

            storyBean.imageStory?.let {
                ImageLoadHelper.loadStoryImage(it, binding.smallLayout.ivCover)

                binding.smallLayout.tvTitle.text = title
                binding.smallLayout.tvSingleTitle.text = title
                binding.smallLayout.tvSubTitle.text = subTitle

                // TextUtils.isEmpty treats both null and empty as no subtitle. In that case only
                // the single title shows, and the title/subtitle pair is hidden with
                // setVisibleOrInvisible(false).
                if (TextUtils.isEmpty(subTitle)) {
                    binding.smallLayout.tvTitle.setVisibleOrInvisible(false)
                    binding.smallLayout.tvSubTitle.setVisibleOrInvisible(false)
                    binding.smallLayout.tvSingleTitle.setVisible()
                } else {
                    binding.smallLayout.tvTitle.setVisible()
                    binding.smallLayout.tvSubTitle.setVisible()
                    binding.smallLayout.tvSingleTitle.setGone()
                }
            }

            // A new listener is attached on each bind, so a recycled card never keeps the bean of
            // its previous item.
            binding.smallLayout.itemContainer.setOnClickListener(ClickListener(this, vbViewHolder, storyBean))

            // The small cover is made square by using the same truncated width for both sides.
            val width = itemWidth2.toInt()
            binding.smallLayout.ivCover.layoutParams.width = width
            binding.smallLayout.ivCover.layoutParams.height = width
        } else {
            binding.largeLayout.root.setVisible()
            binding.smallLayout.root.setGone()

            // The large cover is sized before its image load starts, while the small cover is
            // sized after.
            binding.largeLayout.ivCover.layoutParams.width = itemWidth
            binding.largeLayout.ivCover.layoutParams.height = itemHeight.toInt()

            storyBean.imageStory?.let {
                ImageLoadHelper.loadStoryImage(it, binding.largeLayout.ivCover)

                binding.largeLayout.tvTitle.text = title
                binding.largeLayout.tvSingleTitle.text = title
                binding.largeLayout.tvSubTitle.text = subTitle

                if (TextUtils.isEmpty(subTitle)) {
                    binding.largeLayout.tvTitle.setVisibleOrInvisible(false)
                    binding.largeLayout.tvSubTitle.setVisibleOrInvisible(false)
                    binding.largeLayout.tvSingleTitle.setVisible()
                } else {
                    binding.largeLayout.tvTitle.setVisible()
                    binding.largeLayout.tvSubTitle.setVisible()
                    binding.largeLayout.tvSingleTitle.setGone()
                }
            }

            binding.largeLayout.itemContainer.setOnClickListener(ClickListener(this, vbViewHolder, storyBean))
        }
    }

    /**
     * StoryHomeItemProvider assigns this listener and forwards the position it receives, together
     * with its own parent bean.
     */
    @JvmField
    var itemClickListener: ItemClickListener? = null

    fun interface ItemClickListener {
        fun onStoryClick(position: Int, storyBean: ImageStoryBean)
    }
}
