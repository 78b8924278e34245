/*
 * Binds each group of similar photos to a row that pairs a ViewPager2 of large previews with a
 * horizontal strip of thumbnails and keeps the two in step. bindSimilarItem builds fresh strip and
 * pager adapters on every full bind, wires strip clicks to move the pager, and wires pager page
 * changes to scroll the strip and move its highlight. After a user swipe, recordPosition stores
 * the group's page in selectMap under the path of the group's first photo, and the next bind reads
 * it back so a recycled row reopens on that page. String payloads skip the rebuild and only
 * forward the same payload to both inner adapters. Image sizes learned while loading are kept in
 * the companion's selectionCache, which every row shares.
 */
package com.brinelin.cleanmodel.clean.adapter

import app.clean.ClickListener
import actions.FrameworkAdapter
import app.clean.MediumListLoader
import app.analytics.AnalyticsLogger
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.AppConfig
import app.base.BaseApplication
import com.selvovan.kotlin.RoundImageViewKotlin
import com.selvovan.room.bean.SimilarDto
import com.brinelin.cleanmodel.R
import com.velbetec.basecommon.widget.MyLinearLayoutManager
import com.brinelin.cleanmodel.databinding.ActivitySimilarBinding
import com.brinelin.cleanmodel.databinding.SimilarPhotoItemBinding
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.language.LanguageUtils
import app.dispatch.TaskDispatcher
import app.editor.SwitchRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.EncryptUtils
import gallery.photogallery.pictures.vault.album.activity.scan.OuterActivityRef
import app.viewholder.SimilarViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableCreate
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import app.scanmodel.SimilarGroup
import app.media.stats.ImageSize
import app.model.LabelState
import app.model.PageBounds

class SimilarListAdapter(layoutResId: Int) :
    BaseQuickSingleAdapter<SimilarPhotoItemBinding, SimilarGroup?>(
        layoutResId
    ) {
    /**
     * Host screen reference; while it is null, preview taps open nothing and swipe positions are
     * not recorded.
     */
    @JvmField
    var listener: OuterActivityRef? = null
    /**
     * Passed to both inner adapters on each full bind, so a change reaches the rows only through a
     * rebind such as submitList.
     */
    @JvmField
    var editMode = false

    @JvmField
    var executor: ExecutorService? = null

    /**
     * A read-only alias of selectMap, so both names reach the same map; reading through it with !!
     * throws while selectMap is null, and recordPosition swallows that exception.
     */
    val positionMap: HashMap<String, Int>? get() = selectMap

    /** The page each group's pager shows, by the group's first path; the screen sets it up. */
    @JvmField
    var selectMap: HashMap<String, Int>? = null
    @JvmField
    var selectCount = 0
    @JvmField
    var isUpdating = false
    /** The thumbnail last tapped in a group's strip. */
    @JvmField
    var pendingIndex = -1

    /** Shows the groups, in edit (selection) mode or not. */
    fun submitList(list: List<SimilarGroup?>?, editMode: Boolean) {
        // Set before setList so the rows rebound by the new list already see the new mode.
        this.editMode = editMode
        setList(list)
    }

    /**
     * 记录上次位置
     */
    @JvmField
    var lastPosition = 0

    /**
     * Target x, in pixels, for the selected thumbnail's reference point; onPageSelected scrolls
     * the strip by the gap between that point and this value.
     */
    @JvmField
    var itemWidth = 0
    var extra = 0
    /**
     * A single flag shared by the page callbacks of every row. It is set when a pager starts a
     * drag (state 1, SCROLL_STATE_DRAGGING) and cleared on idle (state 0) or after a position is
     * recorded; settling (state 2) leaves it as it is.
     */
    var isScrolling = false

    /**
     * 获取条目ID
     *
     * @param position
     * @return
     */
    override fun getItemId(position: Int): Long {
        // The id comes from the group's hashCode, so it stays stable only while that hash does;
        // equal groups share an id, and a null group gives 0.
        return data[position].hashCode().toLong()
    }

    /**
     * 设置条目
     *
     * @param holder
     * @param item
     */
    override fun convert(holder: SimilarViewHolder<SimilarPhotoItemBinding>, item: SimilarGroup?) {
        // A null group throws here because of the !!.
        bindSimilarItem(holder, item!!)
    }

    override fun convert(
        holder: SimilarViewHolder<SimilarPhotoItemBinding>, item: SimilarGroup?, payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        // An empty payload list means a full rebind. Only the first payload is examined, and a
        // first payload that is not a String does nothing beyond the super call.
        if (ListUtil.isEmpty(payloads)) {
            bindSimilarItem(holder, item!!)
        } else if (payloads[0] is String) {
            val payloadType = payloads[0] as String
            @Suppress("UNUSED_VARIABLE")
            val flag = AppConfig.flag
            when (payloadType) {
                "refresh_select" -> {
                    // Redraws only the inner adapters with the selection payload, leaving the
                    // pager's page and the strip's scroll where they are.
                    if (holder.binding.viewPager != null && holder.binding.viewPager!!.adapter != null && holder.binding.viewPager!!.adapter is SimilarViewPagerListAdapter) {
                        val adapter = holder.binding.viewPager!!.adapter as SimilarViewPagerListAdapter?
                        adapter!!.notifyItemRangeChanged(0, adapter.itemCount, payloadType)
                    }
                    if (holder.binding.recyclerView!!.adapter != null && holder.binding.recyclerView!!.adapter is SimilarChildListAdapter) {
                        val adapter = holder.binding.recyclerView!!.adapter as SimilarChildListAdapter?
                        adapter!!.notifyItemRangeChanged(0, adapter.itemCount, payloadType)
                    }
                }

                "refresh_item_delete" -> {
                    // Same forwarding as refresh_select, but the payload type travels along so the
                    // inner adapters can tell a delete from a selection change.
                    if (holder.binding.viewPager!!.adapter is SimilarViewPagerListAdapter) {
                        val adapter = holder.binding.viewPager!!.adapter as SimilarViewPagerListAdapter?
                        adapter!!.notifyItemRangeChanged(0, adapter.itemCount, payloadType)
                    }
                    if (holder.binding.recyclerView!!.adapter is SimilarChildListAdapter) {
                        val adapter = holder.binding.recyclerView!!.adapter as SimilarChildListAdapter?
                        adapter!!.notifyItemRangeChanged(0, adapter.itemCount, payloadType)
                    }
                }
            }
        }
    }

    /**
     * 设置位置
     *
     * @param adapterPosition
     * @param position
     */
    fun recordPosition(adapterPosition: Int, position: Int) {
        // The page is stored under the first photo's path of the group at adapterPosition.
        // Positions past the end are ignored, and any exception (null map, null group, empty
        // items) is swallowed.
        if (!ListUtil.isEmpty(data)) {
            try {
                if (data.size > adapterPosition) {
                    positionMap!![data[adapterPosition]!!.items[0].path] = position
                }
            } catch (e: Throwable) {
            }
        }
    }

    private fun bindSimilarItem(
        holder: SimilarViewHolder<SimilarPhotoItemBinding>, item: SimilarGroup
    ) {
        // A group with no photos returns at once, leaving the row's views as the previous bind
        // left them.
        if (ListUtil.isEmpty(item.items)) {
            return
        }

        // Lets the overlay drawable flip in right-to-left layouts.
        holder.binding.thirdOverlay.background.setAutoMirrored(true)

        if (LanguageUtils.isRtl(BaseApplication.getInstance())) {
            holder.binding.subtitleText.setBackgroundResource(R.drawable.bg_live_ad_rtl)
        } else {
            holder.binding.subtitleText.setBackgroundResource(R.drawable.bg_live_ad_ltr)
        }
        holder.binding.subtitleText.text = CompatUtil.getString2(2131886226)

        //子列表适配器
        val childListAdapter = SimilarChildListAdapter(R.layout.similar_photo_child_item)
        // The strip starts with its first thumbnail highlighted; onPageSelected moves the
        // highlight later.
        childListAdapter.selectedPosition = 0

        //设置RecyclerView横向布局方式
        val context = holder.binding.rootView.context
        val linearLayoutManager: MyLinearLayoutManager = MyLinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        // onPageSelected queries this same layout manager for visible positions, so it must stay
        // the strip's manager.
        holder.binding.recyclerView!!.layoutManager = linearLayoutManager
        childListAdapter.listener = object : SimilarChildListAdapter.Listener(this, holder) {
            override fun OnClick(adapterPosition: Int, similarDto: SimilarDto, view: View?) {
                if (adapterPosition == 0) {
                    holder.binding.viewPager!!.setCurrentItem(holder.absoluteAdapterPosition, true)
                } else {
                    // Pager and strip get the same item list, so thumbnail index i and page index
                    // i name the same photo.
                    holder.binding.viewPager!!.currentItem = adapterPosition
                }
            }
        }

        // 预览图适配器
        val viewPagerListAdapter = SimilarViewPagerListAdapter()
        holder.binding.viewPager.adapter = viewPagerListAdapter
        // Gives the pager adapter the shared companion cache, so sizes recorded in one row are
        // seen by all rows.
        viewPagerListAdapter.imageSizes = selectionCache
        viewPagerListAdapter.setData(item.items, editMode)
        viewPagerListAdapter.selectedPosition = holder.absoluteAdapterPosition
        viewPagerListAdapter.listener = object :
            SimilarViewPagerListAdapter.Listener(childListAdapter) {
            override fun onImageClick(position: Int, index: Int, imageView: RoundImageViewKotlin?) {
                // Builds the gallery's list in group order, with each photo's path as its label
                // and its selection flag as enabled, so index still points at the tapped photo.
                if (listener != null && !ListUtil.isEmpty(item.items)) {
                    AnalyticsLogger.logSimilarClean(EncryptUtils.decodeString("", ""))
                    val images: ArrayList<LabelState> = ArrayList()
                    for (i in item.items.indices) {
                        val path = item.items[i].path
                        val isSelected = item.items[i].isSelect
                        val labelState: LabelState = LabelState()
                        labelState.label = path
                        labelState.enabled = isSelected
                        images.add(labelState)
                    }
                    // The host's binding must be an ActivitySimilarBinding; any other type throws
                    // here, outside the try below.
                    val v = (listener!!.activity.viewBinding as ActivitySimilarBinding).galleryView
                    // Any failure while measuring the tapped image (null view, missing drawable,
                    // index out of range) is caught, so the gallery is not filled, but the
                    // position callback below is still set.
                    try {
                        val imageBounds: PageBounds = PageBounds()
                        imageBounds.bounds = intArrayOf(-1, -1)
                        imageBounds.top = 0
                        imageBounds.left = 0
                        imageBounds.right = 0
                        imageBounds.bottom = 0
                        imageBounds.title = images[index].label
                        // The PageBounds fields are used as they stand: width holds the tapped
                        // index, left and top get the drawable's height and width, right and
                        // bottom the view's size, and bounds the screen location. For example, a
                        // 300x200 drawable in a 150x100 view gives left=200, top=300, right=150,
                        // bottom=100.
                        imageBounds.width = index
                        val location = IntArray(2)
                        imageView!!.getLocationOnScreen(location)
                        imageBounds.bounds = location
                        val width = imageView.drawable.bounds.width()
                        val height = imageView.drawable.bounds.height()
                        imageBounds.right = imageView.width
                        imageBounds.bottom = imageView.height
                        imageBounds.left = height
                        imageBounds.top = width
                        imageView.scaleType
                        // Shown at once and again from a Runnable posted to the view's queue,
                        // which runs after the current pass.
                        v.visibility = View.VISIBLE
                        v.post(SwitchRunnable(v, View.VISIBLE))
                        v.setImages(images, imageBounds)
                    } catch (e: Exception) {
                        //ignore
                    }

                    // 记录浏览位置
                    val v1 = (listener!!.activity.viewBinding as ActivitySimilarBinding).galleryView
                    // The callback is built from the host and the pager position of the tapped
                    // preview.
                    v1.setCallBackPosition(MediumListLoader(listener, position))
                }
            }

            //记录尺寸（路径为key）
            override fun onImageSizeLoaded(width: Int, height: Int, path: String) {
                // Zero sizes are ignored. Only paths already in the cache and not yet marked
                // isFromGlide are filled, and the flag is then set, so the first real size wins
                // and paths missing from the cache are never added.
                if (width != 0 && height != 0) {
                    holder.binding.subtitleText.text = CompatUtil.getString2(2131886226)
                    if (selectionCache != null) {
                        val size = selectionCache[path]
                        if (size != null && !size.isFromGlide) {
                            size.width = width
                            size.height = height
                            size.path = path
                            size.pathKey = path
                            size.isFromGlide = true
                            selectionCache[path] = size
                        }
                    }
                }
            }
        }

        // 横向ViewPager滑动监听
        holder.binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Only user drags move isScrolling; calls to setCurrentItem do not enter state 1.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == 1) {
                    isScrolling = true
                } else if (state == 0) {
                    isScrolling = false
                }
            }

            override fun onPageSelected(position: Int) {
                if (ListUtil.isEmpty(item.items)) {
                    return
                }
                // The badge and overlay appear only on the first page.
                if (position == 0) {
                    holder.binding.subtitleText.visibility = View.VISIBLE
                    holder.binding.thirdOverlay.visibility = View.VISIBLE
                } else {
                    holder.binding.subtitleText.visibility = View.GONE
                    holder.binding.thirdOverlay.visibility = View.GONE
                }
                val layoutManager = linearLayoutManager
                var flag = false
                // xDistance is the selected thumbnail's x plus 33dp, and xOffset is its distance
                // past itemWidth. For example, x=400px with 33dp=99px and itemWidth=300 gives
                // xDistance 499 and xOffset 199, so the strip scrolls 199px. If the thumbnail has
                // no laid-out view, both values stay 0.
                val endItem = layoutManager.findLastVisibleItemPosition()
                var xDistance = 0
                var xOffset = 0
                val startItem = layoutManager.findFirstVisibleItemPosition()
                if (layoutManager.findViewByPosition(position) != null) {
                    xDistance = (layoutManager.findViewByPosition(position)!!
                        .x + DimensionUtil.dp2px(33f).toFloat()).toInt()
                    xOffset = xDistance - itemWidth
                    // flag marks a strip already at an end. It is true if the last thumbnail is
                    // visible and its x plus 78dp is below DimensionUtil.dpWidth. If the first
                    // thumbnail is visible, that result is overwritten by whether the first
                    // thumbnail sits more than 12dp from the left.
                    flag = if (endItem == item.items.size - 1) {
                        val x = layoutManager.findViewByPosition(endItem)!!.x
                        x + DimensionUtil.dp2px(78f) < DimensionUtil.dpWidth(BaseApplication.getInstance())
                    } else {
                        false
                    }
                    if (startItem == 0) {
                        flag =
                            layoutManager.findViewByPosition(startItem)!!.x > DimensionUtil.dp2px(12f)
                    }
                }
                val recyclerView = holder.binding.recyclerView
                // A thumbnail with no view (xOffset 0) is brought on screen with a plain jump
                // instead of a smooth scroll.
                if (xOffset == 0) {
                    recyclerView!!.scrollToPosition(position)
                } else if (xDistance > 0) {
                    // Moving left, the strip scrolls only when the thumbnail is left of the
                    // target; moving right, only when it is past the target. At an end, flag can
                    // stop the scroll.
                    if (lastPosition > position) {
                        if (xDistance < itemWidth) {
                            if (startItem != 0) {
                                recyclerView!!.smoothScrollBy(xOffset, 0)
                            } else {
                                if (!flag) {
                                    recyclerView!!.smoothScrollBy(xOffset, 0)
                                }
                            }
                        }
                    } else {
                        if (xDistance > itemWidth) {
                            if (endItem != item.items.size - 1) {
                                recyclerView!!.smoothScrollBy(xOffset, 0)
                            } else {
                                if (!flag) {
                                    recyclerView!!.smoothScrollBy(xOffset, 0)
                                }
                            }
                        }
                    }
                    // Updated only when the thumbnail's view was found at a positive distance;
                    // this field is shared by all rows.
                    lastPosition = position
                }

                // During a drag, the selection is sent as one value, debounced by 200 ms and
                // delivered on the main thread to a MediumListLoader built from the strip adapter
                // and the position, instead of moving the highlight here.
                if (isScrolling) {
                    ObservableCreate<Int> { emitter ->
                        emitter.onNext(0)
                    }
                        .debounce(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            MediumListLoader(
                                childListAdapter, position
                            ), TaskDispatcher(8)
                        )
                } else {
                    //处理单击选中图片
                    val oldPosition = childListAdapter.selectedPosition
                    // A change that is not a drag, such as a thumbnail tap or a restored page,
                    // moves the highlight at once; selecting the page that is already highlighted
                    // redraws nothing.
                    if (position != oldPosition) {
                        childListAdapter.notifyItemChanged(oldPosition)
                        childListAdapter.selectedPosition = position
                        childListAdapter.notifyItemChanged(position)
                        childListAdapter.notifyDataSetChanged()
                    }
                }
                // Only a drag-driven selection is recorded. isScrolling is then cleared, so
                // selections made in code before the next drag are not recorded.
                if (listener != null && isScrolling) {
                    recordPosition(holder.absoluteAdapterPosition, position)
                    if (isScrolling) {
                        isScrolling = false
                    }
                    AnalyticsLogger.logSimilarClean(
                        EncryptUtils.decodeString(
                            "",
                            ""
                        ) + "1"
                    )
                }
            }
        })

        // 恢复记录的位置
        val position =
            if (positionMap!![item.items[0].path] != null) positionMap!![item.items[0].path] else 0
        // Restores without animation. A restored page that differs from the current one fires
        // onPageSelected above while isScrolling is normally false, so the highlight moves but
        // nothing is recorded.
        holder.binding.viewPager.setCurrentItem(position!!, false)

        // title text color
        if (item.isSelected) {
            // The title of a selected group is white; otherwise it uses the cards color.
            holder.binding.titleText.setTextColor(CompatUtil.getColor2(R.color.white))
        } else {
            holder.binding.titleText.setTextColor(CompatUtil.getColor2(R.color.cards))
        }
        holder.binding.recyclerView!!.adapter = childListAdapter
        childListAdapter.setData(item.items, editMode)
        holder.binding.footerText.setOnClickListener(FrameworkAdapter(0, this, holder))
        holder.binding.titleText.setOnClickListener(ClickListener(this, item, holder, 0))
    }

    companion object {
        @JvmField
        val LOCK = Any()
        @JvmField
        val stateMap: HashMap<String, Any> = HashMap()

        /**
         * A static entry point for Java callers; it goes to the same instance method.
         */
        @JvmStatic
        fun recordPosition(adapter: SimilarListAdapter, adapterPosition: Int, position: Int) =
            adapter.recordPosition(adapterPosition, position)

        /**
         * Sizes keyed by photo path, shared by every adapter instance for as long as the class
         * stays loaded; onImageSizeLoaded fills in entries that already exist.
         */
        @JvmField
        val selectionCache: HashMap<String, ImageSize> = HashMap()
    }
}
