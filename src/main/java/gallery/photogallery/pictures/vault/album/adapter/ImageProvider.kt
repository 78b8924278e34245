/*
 * Binds one photo or video grid cell and turns touches on it into selection changes, bus posts or
 * screen launches. A full bind loads the thumbnail (or a fixed fallback image when the path is in
 * BaseGlideUtil.failedGifLoads), sizes the overlay icons from spanCount, then lets
 * onUpdateItemStatus pick the overlay for the current fromType. A partial bind with an Int payload
 * touches only the overlay. Each view holder gets a SwipeTouchHandler whose listener branches on
 * action type, fromType, isFromThirdPick and the process-wide StoryUtils.state. A plain tap goes
 * through clickSingleTo and launchPreview, which choose the editor, video editor, enhance
 * preparation, third-party callback or preview screen.
 */
package gallery.photogallery.pictures.vault.album.adapter

import app.analytics.AnalyticsLogger
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.GestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.base.BaseApplication
import app.base.ToastHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.MediaFileUtils
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider
import com.ga.editor.basecommon.baseUtil.ActivityUtil
import com.ga.editor.basecommon.baseUtil.AnimatorUtils
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.lanbetec.photoeditor.step.EditType
import app.async.AppUtils
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.prepare.EnhancePrepareActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.video.EditorVideoActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewAnimationHelper
import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore
import gallery.photogallery.pictures.vault.album.databinding.PhotoItemBinding
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel
import gallery.photogallery.pictures.vault.album.widget.dragrecycleview.DragSelectTouchListener
import java.lang.ref.WeakReference
import kotlin.math.abs
import app.logging.Logger2
import app.editor.support.PrivateDataUtil
import strings.StringHelper
import swipe.actions.ItemActionListener
import swipe.actions.SwipeGestureListener
import swipe.actions.SwipeTouchHandler
import app.viewholder.BindingViewHolder
import com.ga.editor.basecommon.mvpvm.BaseViewModel

/**
 * Grid item provider for ImageBean rows; its behaviour is driven by fromType, the flags set
 * through the setters below and the shared StoryUtils.state, all of which must be set before
 * binding for the overlay to match.
 */
@ViewModelBinding(MainViewModel::class)
open class ImageProvider : VBBaseItemProvider<PhotoItemBinding, ImageBean> {
    /**
     * When true, onUpdateItemStatus shows the formatted file size in subtitleText and hides the
     * duration label, even for videos.
     */
    @JvmField
    var isNeedShowSize: Boolean
    /**
     * Search term passed to PrivateDataUtil.highlightKeyword; only read while isSearch is true,
     * and an empty or null value shows the plain filename.
     */
    var keyWord: String? = null
    /**
     * When true, taps hand the path to thirdPartyPickListener instead of opening a preview,
     * actions 3 and 4 do nothing, and isChooseMode is forced false.
     */
    private var isFromThirdPick: Boolean = false

    /**
     * itemWidth is captured from the first bound root width and cleared by setSpCount; rateWidth
     * is computed once and never cleared, which holds because it is only computed with spanCount
     * clamped to 4.
     */
    private var itemWidth: Int = 0
    private var rateWidth: Int = 0
    private var clickAlertListener: ClickAlertListener? = null
    private var thirdPartyPickListener: ThirdPartyPickListener? = null

    /**
     * When true no SwipeTouchHandler is attached, so cells of an arranged list get no swipe or tap
     * handling from this provider.
     */
    private val isArrangeList: Boolean
    /**
     * Column count from setSpCount; setSelectPosition clamps any value above 3 down to 4 in place.
     */
    private var spanCount: Int = 0

    /**
     * Both flags block action 3 while set; spanAnimationIsRunning also hides every overlay view on
     * the next bind.
     */
    private var isDoubleScaling: Boolean = false
    private var spanAnimationIsRunning: Boolean = false
    var isSearch: Boolean = false

    /**
     * -1 means unset; any value from 0 upward replaces AppUtils.version as the version handed to
     * the preview screen. The JvmName annotations keep the Java accessor names getIsSaveImage and
     * setIsSaveImage.
     */
    @get:JvmName("getIsSaveImage")
    @set:JvmName("setIsSaveImage")
    var isSaveImage: Int = -1

    /**
     * Compared against the FromPrivate and FromPrivateTrash codes in launchPreview; those two
     * screens never trigger setNewListType.
     */
    @JvmField
    var fromActivity: Int = 0
    /**
     * Selects both the overlay layout in onUpdateItemStatus and the routing in clickSingleTo; 15
     * makes isFromEditor true, and launchPreview may rewrite 10 to 11 permanently on this
     * provider.
     */
    var fromType: Int = 0

    constructor(isNeedShowSize: Boolean) {
        this.isArrangeList = false
        this.isNeedShowSize = isNeedShowSize
    }

    constructor(isNeedShowSize: Boolean, isArrangeList: Boolean) {
        this.isNeedShowSize = isNeedShowSize
        this.isArrangeList = isArrangeList
    }

    override fun <T : BaseViewModel<*>?> getViewModel(): T? {
        return super.getViewModel<T>()
    }

    /**
     * Every item bound by this provider reports view type 1 to the multi-type adapter.
     */
    override fun getItemViewMultiType(): Int = 1

    /**
     * Full bind: thumbnail first, then overlay sizes, then overlay state, so onUpdateItemStatus
     * works on views already sized for the current spanCount.
     */
    override fun convertMulti(binding: PhotoItemBinding, imageBean: ImageBean, i: Int) {
        val bean = imageBean.imageBean
        val path = bean?.path
        // A path already recorded as a failed GIF load skips Glide and shows a static resource, so
        // the same failing decode is not retried on every scroll.
        if (bean != null && path != null && BaseGlideUtil.failedGifLoads.get(path) != null) {
            Logger2.errorTag(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "") + imageBean.imageBean)
            // Type 2 items, the same type that gets a duration label in onUpdateItemStatus, use a
            // different fallback resource from all other types.
            val imageRes = if (imageBean.imageBean.type == 2) 2131231786 else 2131231783
            binding.squareImage.setImageResource(imageRes)
        } else {
            ImageLoadHelper.loadCardImage(imageBean, binding.squareImage, binding.cardView)
        }
        setSelectPosition(binding)
        onUpdateItemStatus(binding, imageBean)
    }

    /**
     * Partial bind: only payloads[0] is read, so listOf(1, 2) applies only payload 1. An empty
     * list or a non-Int payload falls back to a full bind, and exceptions are logged rather than
     * thrown.
     */
    override fun convertMulti(binding: PhotoItemBinding, bean: ImageBean, pos: Int, payloads: List<*>) {
        try {
            if (payloads.isEmpty()) {
                convertMulti(binding, bean, pos)
                return
            }
            val payload = payloads[0]
            if (payload !is Int) {
                convertMulti(binding, bean, pos)
                return
            }
            // Any Int other than 1 or 2 only reruns onUpdateItemStatus. Payload 2 first hides the
            // icon, mask and divider, but onUpdateItemStatus may show them again for the current
            // fromType.
            if (payload != 1) {
                if (payload != 2) {
                    onUpdateItemStatus(binding, bean)
                    return
                }
                binding.image2.visibility = View.GONE
                binding.image4.visibility = View.INVISIBLE
                binding.divider.visibility = View.GONE
                onUpdateItemStatus(binding, bean)
                return
            }
            // Payload 1 forces the select icon and mask visible and sets icon and divider from
            // isSelect alone, without touching the favorite flag, duration or other labels.
            binding.image2.visibility = View.VISIBLE
            binding.image4.visibility = View.VISIBLE
            if (bean.isSelect) {
                binding.divider.visibility = View.VISIBLE
                binding.divider.setBackground(CompatUtil.getDrawableRes(2131231105))
                binding.image2.setImageResource(2131231977)
            } else {
                binding.divider.visibility = View.GONE
                binding.image2.setImageResource(2131231978)
            }
        } catch (e: Exception) {
            GLog.e(e)
        }
    }


    /**
     * Sizes the select icon (image2) and mask (image4). Example with 4 columns, a 1080 px screen
     * and dpToPx scaling by 3: getImageHNew(4) is (1080 − 48 − 24) / 4 = 252, so rateWidth = 75,
     * image2 is 15 + 75 = 90 px and image4 is 96 px. With 3 columns or fewer both are 34 dp.
     */
    private fun setSelectPosition(binding: PhotoItemBinding) {
        var image2Size: Int
        var image4Size: Int
        if (spanCount > 3) {
            spanCount = 4
            if (itemWidth == 0) {
                itemWidth = binding.root.width
            }
            if (rateWidth == 0) {
                rateWidth = (getImageHNew(spanCount) * 0.3).toInt()
            }
            image2Size = DimensionUtil.dpToPx(5.0f) + rateWidth
            image4Size = DimensionUtil.dpToPx(32.0f)
        } else {
            image2Size = DimensionUtil.dpToPx(34.0f)
            image4Size = image2Size
        }
        updateViewSize(binding.image2, image2Size, image2Size)
        updateViewSize(binding.image4, image4Size, image4Size)
    }

    /**
     * Reassigning layoutParams makes the view request a new layout. This assumes the view already
     * has layout params from inflation, since a null value would throw here.
     */
    private fun updateViewSize(view: View, w: Int, h: Int) {
        val layoutParams = view.layoutParams
        layoutParams.width = w
        layoutParams.height = h
        view.layoutParams = layoutParams
    }

    fun setTouchListener(touchListener: DragSelectTouchListener?) {
    }

    /**
     * The touch handler is attached once per created holder rather than per bind; the listener
     * looks the item up by position when an action fires, so recycled holders stay correct.
     */
    override fun onViewHolderCreated(baseViewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(baseViewHolder, viewType)
        setScrollSelectHelper(baseViewHolder)
    }

    private fun setScrollSelectHelper(baseViewHolder: BaseViewHolder) {
        if (baseViewHolder !is BindingViewHolder<*>) return
        // The cast assumes every BindingViewHolder created for this provider holds a
        // PhotoItemBinding.
        val binding = baseViewHolder.binding as PhotoItemBinding

        if (isArrangeList) return

        // Create SwipeTouchHandler
        val touchHandler = SwipeTouchHandler<ImageBean, BaseViewHolder>(baseViewHolder, getAdapter())
        touchHandler.expanded = true

        val listener = object : ItemActionListener<ImageBean> {

            // Handles one action code from SwipeTouchHandler: 1 and 5 act as taps, 4 and 3 as
            // selection gestures, and anything else opens the item like a tap.
            override fun onActionTriggered(position: Int, actionType: Int) {
                val debugInfo = StringBuilder()
                StringHelper.appendWithPrefix("", "", debugInfo, position)
                StringHelper.appendWithPrefix("", "", debugInfo, actionType)
                Logger2.error(debugInfo.append(CommonHelper.decodeString("", "")).append(isFromThirdPick).toString())

                // The raw position counts the header row, the data index does not. For example,
                // adapter position 5 with a header reads item 4. The raw position is still what
                // notifyItemChanged and most bus posts receive.
                val safePosition =
                    position - (if (getAdapter() == null) 0 else if (getAdapter()!!.hasHeaderLayout()) 1 else 0)
                val item = getAdapter()?.getItemOrNull(safePosition) as ImageBean? ?: return

                when (actionType) {
                    1, 5 -> {
                        if (isFromThirdPick) {
                            clickSingleTo(binding, item, position)
                            return
                        }
                        // For fromType 18, action 5 on a cell whose image3 is visible
                        // (selectedCount > 0) posts the data index with a 300 ms debounce shared
                        // with collageSelect through clickTime; otherwise it selects the item
                        // through collageSelect.
                        if (fromType == 18 && actionType == 5) {
                            if (binding.image3.visibility == View.VISIBLE) {
                                if (System.currentTimeMillis() - clickTime < 300L) return
                                clickTime = System.currentTimeMillis()
                                AnimatorUtils.playClickAnim(binding.cardView)
                                LiveEventBus.get()
                                    .with(CommonHelper.decodeString("", ""))
                                    .post(safePosition)
                            } else {
                                collageSelect(item, position, binding.cardView)
                            }
                            return
                        }
                        // StoryUtils.state is global, so this tap switches choose mode for every
                        // cell: a visible select icon or fromType 18 means state 1, otherwise
                        // state 0 and the tap opens the item.
                        if (binding.image2.visibility != View.VISIBLE && fromType != 18) {
                            StoryUtils.state = 0
                        } else {
                            StoryUtils.state = 1
                        }
                        if (StoryUtils.state != 1) {
                            clickSingleTo(binding, item, position)
                            return
                        } else {
                            if (fromType == 18) {
                                collageSelect(item, position, binding.cardView)
                            } else {
                                // For fromType 25, items without a select icon ignore the tap, and
                                // tapping an unselected item while the MultiAdapter is full calls
                                // deselectOverLimit and shows a toast instead of selecting.
                                if (fromType == 25) {
                                    if (!item.isShowSelectIcon) return
                                    if (getAdapter() is MultiAdapter) {
                                        val isAdd = item.isSelect
                                        val adapter = getAdapter() as MultiAdapter
                                        if (adapter.isSelectFull() && !isAdd) {
                                            adapter.deselectOverLimit(position, item.imageBean.path)
                                            ToastHelper.showWithDefaults(
                                                2131232041,
                                                2131232474,
                                                CompatUtil.getString2(2131887257)
                                            )
                                            return
                                        }
                                    }
                                }
                                // Only this branch keeps the adapter's selectedPaths in step
                                // through addOrRemove and redraws the cell directly; the item is
                                // then posted on the bus.
                                item.isSelect = !item.isSelect
                                addOrRemove(item)
                                getAdapter()!!.notifyItemChanged(position)
                                LiveEventBus.get()
                                    .with(CommonHelper.decodeString("", ""))
                                    .post(item)
                            }
                        }
                        return
                    }

                    // Action 4 is ignored during third-party picking, for items without a select
                    // icon and for fromType 18.
                    4 -> {
                        if (isFromThirdPick) return
                        if (!item.isShowSelectIcon) return
                        if (fromType == 18) return

                        val hasIcon2 = binding.image2.visibility == View.VISIBLE
                        val currentState = StoryUtils.state
                        // The first action 4 on a cell with a visible icon while in state 0 only
                        // switches to choose mode; the item is toggled only by later actions once
                        // state is 1.
                        if (hasIcon2 && currentState == 0) {
                            StoryUtils.state = 1
                            return
                        }
                        if (currentState != 1) return
                        // Unlike action 1, this limit check applies whether or not the item is
                        // already selected; when full it calls deselectOverLimit and returns.
                        if (fromType == 25) {
                            if (getAdapter() is MultiAdapter) {
                                val adapter = getAdapter() as MultiAdapter
                                if (adapter.isSelectFull()) {
                                    adapter.deselectOverLimit(position, item.imageBean.path)
                                    return
                                }
                            }
                        }
                        // Here selectedPaths is not updated and the cell is not redrawn directly;
                        // the toggled item and raw position are posted on the bus instead.
                        item.isSelect = !item.isSelect
                        LiveEventBus.get()
                            .with(CommonHelper.decodeString("", ""))
                            .post(item)
                        LiveEventBus.get()
                            .with(CommonHelper.decodeString("", ""))
                            .post(position)
                        return
                    }

                    // Action 3 logs the current state and flags, then is blocked for items without
                    // a select icon, during two-finger scaling, third-party picking or a span
                    // animation.
                    3 -> {
                        val stateInfo = StringBuilder()
                        stateInfo.append(CommonHelper.decodeString("", ""))
                        StringHelper.appendWithSuffix(stateInfo, StoryUtils.state, "", "")
                        Logger2.debug(
                            stateInfo.append(item.isShowSelectIcon)
                                .append(CommonHelper.decodeString("", "")).append(isDoubleScaling)
                                .append(CommonHelper.decodeString("", "")).append(isFromThirdPick)
                                .append(CommonHelper.decodeString("", "")).append(spanAnimationIsRunning)
                                .append(CommonHelper.decodeString("", "")).append(fromType).toString()
                        )
                        if (!item.isShowSelectIcon) return
                        if (isDoubleScaling || isFromThirdPick || spanAnimationIsRunning) return

                        if (fromType == 18) {
                            collageSelect(item, position, binding.cardView)
                            return
                        }

                        // Only when not yet in choose mode does action 3 enter state 1 and toggle
                        // the item (subject to the fromType 25 limit); the raw position is posted
                        // in both cases.
                        if (StoryUtils.state != 1) {
                            StoryUtils.state = 1
                            if (fromType == 25) {
                                if (getAdapter() is MultiAdapter) {
                                    val adapter: MultiAdapter = getAdapter() as MultiAdapter
                                    if (adapter.isSelectFull()) {
                                        adapter.deselectOverLimit(position, item.imageBean.path)
                                        return
                                    }
                                }
                            }
                            item.isSelect = !item.isSelect
                            LiveEventBus.get()
                                .with(CommonHelper.decodeString("", ""))
                                .postValue(CommonHelper.decodeString("", ""))
                            LiveEventBus.get()
                                .with(CommonHelper.decodeString("", ""))
                                .postValue(item)
                        }
                        LiveEventBus.get()
                            .with(CommonHelper.decodeString("", ""))
                            .postValue(position)
                    }

                    else -> clickSingleTo(binding, item, position)
                }
            }
        }


        // The whole cell receives touches, image4 is passed as the handle view, and the gesture
        // detector feeds SwipeGestureListener, which reports back through touchHandler;
        // setOnTouchListener replaces any earlier touch listener on the root.
        touchHandler.targetView = binding.root
        touchHandler.handleView = binding.image4
        touchHandler.listener = listener
        val gestureListener = SwipeGestureListener(touchHandler)
        touchHandler.gestureDetector = GestureDetector(context, gestureListener)
        binding.root.setOnTouchListener(touchHandler)
    }


    /**
     * Opens one item. Taps within 500 ms of the last accepted one, tracked in time and separate
     * from clickTime, are dropped. The global state is recomputed from icon visibility first.
     */
    private fun clickSingleTo(binding: PhotoItemBinding, imageBean: ImageBean, pos: Int) {
        if (abs(System.currentTimeMillis() - time) < 500L) return
        time = System.currentTimeMillis()
        StoryUtils.state = if (binding.image2.visibility == View.VISIBLE && fromType != 18) 1 else 0

        // Items whose thumbnail failed to load, or whose path is in the failed-GIF map, show a
        // toast and open nothing.
        if (imageBean.isLoadedFail) {
            ToastHelper.showOnce(
                2131232041,
                2131232474,
                CompatUtil.getString2(2131886615)
            )
            return
        } else if (BaseGlideUtil.failedGifLoads.get(imageBean.imageBean.path) != null) {
            ToastHelper.showOnce(
                2131232041,
                2131232474,
                CompatUtil.getString2(2131886615)
            )
            return
        }
        // Routing order: fromType 15 opens the editor, 22 the video editor with the clip duration,
        // 18 marks the item through collageSelect, 23 and 24 start enhance preparation, and all
        // other values open the preview or hand the path to the third-party listener.
        if (isFromEditor) {
            EditorActivity.launchEditorWithOptions(
                context,
                imageBean.imageBean.path,
                fromType
            )
        } else {
            if (fromType == 22) {
                EditorVideoActivity.start(
                    ActivityUtil.getActivity(context),
                    imageBean.imageBean.path,
                    imageBean.imageBean.videoDuration.toLong(),
                    22
                )
            } else if (fromType == 18) {
                collageSelect(imageBean, pos, binding.cardView)
            } else if (fromType == 23 || fromType == 24) {
                context.startActivity(
                    EnhancePrepareActivity.createIntent(
                        context,
                        imageBean.imageBean.path,
                        fromType,
                        EditType.ENHANCE
                    )
                )
            } else {
                // A global AppUtils.version of 0 is replaced by 16 before launchPreview reads it.
                if (AppUtils.version == 0) {
                    AppUtils.version = 16
                }
                if (isFromThirdPick) {
                    thirdPartyPickListener?.onPathPicked(imageBean.imageBean.path)
                } else {
                    doOpenPreview(binding, imageBean, pos)
                }
            }
        }
    }

    /**
     * clickTime debounces collageSelect and the fromType 18 action-5 post at 300 ms; time
     * debounces clickSingleTo at 500 ms.
     */
    private var clickTime: Long = 0
    private var time: Long = 0

    /**
     * Marks the item selected (it never clears isSelect), posts its position on the bus and plays
     * the click animation; repeats within 300 ms are ignored.
     */
    private fun collageSelect(bean: ImageBean, pos: Int, cardView: View) {
        if (System.currentTimeMillis() - clickTime < 300L) return
        clickTime = System.currentTimeMillis()
        bean.isSelect = true
        LiveEventBus.get()
            .with(CommonHelper.decodeString("", ""))
            .post(pos)
        AnimatorUtils.playClickAnim(cardView)
    }

    private fun doOpenPreview(binding: PhotoItemBinding, bean: ImageBean, pos: Int) {
        launchPreview(binding, bean, pos)
    }

    /**
     * Width in px of one cell for number columns: screen width minus 4 dp per column and an 8 dp
     * margin, divided by number. For example, 1080 px at a 3x scale and 4 columns gives (1080 − 48
     * − 24) / 4 = 252.
     */
    private fun getImageHNew(number: Int): Int {
        val space = DimensionUtil.dpToPx(4.0f)
        val value = DimensionUtil.getScreenWidth(BaseApplication.getInstance()) - space * number -
                DimensionUtil.dpToPxFloat(8.0f).toInt()
        return (value / (number * 1.0)).toInt()
    }

    /**
     * The first matching fromType branch sets the select overlay, then later blocks override it in
     * order: favorite flag, RTL flag icon, duration, size, editor mode, search title and span
     * animation. With isSearch and isNeedShowSize both true, the duration stays hidden and the
     * title and size show.
     */
    private fun onUpdateItemStatus(binding: PhotoItemBinding, bean: ImageBean) {
        //根据fromType决定勾选状态的显示，image1显示是否收藏，image2显示是否勾选
        if (fromType == 1 || fromType == 25) {
            binding.image2.visibility = View.VISIBLE
            binding.image4.visibility = View.VISIBLE
            val image = binding.divider
            image.setBackground(CompatUtil.getDrawableRes(2131231105))
            if (bean.isSelect) {
                image.visibility = View.VISIBLE
                binding.image2.setImageResource(2131231977)
            } else {
                image.visibility = View.GONE
                binding.image2.setImageResource(2131231978)
            }

            // For fromType 25, an item without a select icon keeps the divider visible and shows a
            // third icon resource whatever its isSelect is.
            if (fromType == 25) {
                if (bean.isShowSelectIcon) {
                    binding.image2.visibility = View.VISIBLE
                } else {
                    image.visibility = View.VISIBLE
                    binding.image2.visibility = View.VISIBLE
                    binding.image2.setImageResource(2131231973)
                }
            }
        } else if (fromType == 3) {
            binding.image2.visibility = View.VISIBLE
            binding.image4.visibility = View.VISIBLE
            val selectCount = clickAlertListener?.getSelectCount() ?: 0
            if (selectCount == 1) {
                if (bean.isSelect) {
                    binding.divider.visibility = View.VISIBLE
                    binding.image2.setImageResource(2131231977)
                    binding.container.setAlpha(1f)
                } else {
                    binding.divider.visibility = View.GONE
                    binding.image2.setImageResource(2131231978)
                    binding.container.setAlpha(0.5f)
                }
            } else {
                binding.image2.setImageResource(2131231978)
                binding.container.setAlpha(1f)
                binding.divider.visibility = View.GONE
            }
        } else if (fromType == 2) {
            if (bean.isSelect) {
                binding.divider.visibility = View.VISIBLE
                binding.image2.setImageResource(2131231977)
                binding.container.setAlpha(1f)
            } else {
                binding.divider.visibility = View.GONE
                binding.image2.setImageResource(2131231978)
                val selectCount = clickAlertListener!!.getSelectCount()
                if (selectCount == 10) {
                    binding.container.setAlpha(0.5f)
                } else {
                    binding.container.setAlpha(1f)
                }
            }
        } else if (fromType == 18) {
            binding.image4.visibility = View.VISIBLE
            binding.divider.setBackground(CompatUtil.getDrawableRes(2131231105))
            val count = bean.selectedCount
            val image2 = binding.image2
            val txt: TextView = binding.labelText
            val imgSelected = binding.image3
            if (count > 0) {
                image2.visibility = View.GONE
                binding.divider.visibility = View.VISIBLE
                binding.container.alpha = 1f
                txt.text = bean.selectedCount.toString()
                txt.visibility = View.VISIBLE
                imgSelected.visibility = View.VISIBLE
            } else {
                image2.visibility = View.VISIBLE
                binding.divider.visibility = View.GONE
                txt.visibility = View.GONE
                imgSelected.visibility = View.GONE
            }
        } else if (fromType == 23 || fromType == 24) {
            binding.image4.visibility = View.VISIBLE
            binding.divider.setBackground(CompatUtil.getDrawableRes(2131231105))
        } else if (fromType == 22) {
            binding.image2.visibility = View.GONE
            binding.image4.visibility = View.VISIBLE
            binding.divider.visibility = View.GONE
        } else if (fromType == 4) {
            binding.image2.visibility = View.VISIBLE
            binding.image4.visibility = View.VISIBLE
            if (bean.isSelect) {
                binding.divider.visibility = View.VISIBLE
                binding.image2.setImageResource(2131231977)
            } else {
                binding.divider.visibility = View.GONE
                binding.image2.setImageResource(2131231978)
            }
        } else if (isChooseMode) {
            binding.image2.visibility = View.VISIBLE
            binding.image4.visibility = View.VISIBLE
            val image = binding.divider
            image.setBackground(CompatUtil.getDrawableRes(2131231105))
            if (bean.isSelect) {
                image.visibility = View.VISIBLE
                binding.image2.setImageResource(2131231977)
            } else {
                image.visibility = View.GONE
                binding.image2.setImageResource(2131231978)
            }
        } else {
            binding.image2.visibility = View.GONE
            binding.image4.visibility = View.INVISIBLE
            binding.divider.visibility = View.GONE
        }

        if (bean.isFavorite) {
            binding.image1.visibility = View.VISIBLE
        } else {
            binding.image1.visibility = View.GONE
        }

        if (LanguageUtils.isRtl(BaseApplication.getInstance())) {
            binding.image1.setImageResource(2131232208)
        } else {
            binding.image1.setImageResource(2131232207)
        }

        // For type 2 items a videoDuration of -1 hides the label, 0 shows a fixed text and any
        // other value is formatted through formatDuration.
        if (bean.imageBean.type == 2) {
            binding.durationText.visibility = View.VISIBLE
            val videoDuration = bean.imageBean.videoDuration
            if (videoDuration == -1) {
                binding.durationText.visibility = View.GONE
            } else if (videoDuration == 0) {
                binding.durationText.text = CommonHelper.decodeString("", "")
            } else {
                binding.durationText.text = app.util4.AppUtils.formatDuration(videoDuration.toLong())
            }
        } else {
            binding.durationText.visibility = View.GONE
        }

        if (isNeedShowSize) {
            binding.subtitleText.visibility = View.VISIBLE
            binding.durationText.visibility = View.GONE
            val fileSize = MediaFileUtils.formatFileSize(bean.imageBean.size)
            binding.subtitleText.text = fileSize
        } else {
            binding.subtitleText.visibility = View.GONE
        }

        // Editor mode (fromType 15) hides selection and size overlays after all earlier branches,
        // leaving only the mask visible.
        if (isFromEditor) {
            binding.image2.visibility = View.GONE
            binding.image4.visibility = View.VISIBLE
            binding.subtitleText.visibility = View.GONE
            binding.divider.visibility = View.GONE
        }

        // A null result from highlightKeyword falls back to the plain filename; the search title
        // also hides the duration label.
        if (isSearch) {
            binding.titleText.visibility = View.VISIBLE
            if (TextUtils.isEmpty(keyWord)) {
                binding.titleText.text = bean.imageBean.filename
            } else {
                val text = PrivateDataUtil.highlightKeyword(bean.imageBean.filename, keyWord!!)
                binding.titleText.text = text ?: bean.imageBean.filename
            }
            binding.durationText.visibility = View.GONE
        } else {
            binding.titleText.visibility = View.GONE
        }

        //双指缩放动画中隐藏覆盖在图片上的视图
        if (spanAnimationIsRunning) {
            binding.image2.visibility = View.INVISIBLE
            binding.image3.visibility = View.INVISIBLE
            binding.image4.visibility = View.INVISIBLE
            binding.divider.visibility = View.INVISIBLE
            binding.subtitleText.visibility = View.INVISIBLE
            binding.image1.visibility = View.INVISIBLE
            binding.durationText.visibility = View.INVISIBLE
            binding.titleText.visibility = View.INVISIBLE
        }
    }

    //添加或移除
    private fun addOrRemove(bean: ImageBean) {
        // Keeps selectedPaths in MultiAdapter or MultiListAdapter matching bean.isSelect. Items
        // with no path are skipped, other adapter types are ignored, and any Throwable is
        // swallowed.
        try {
            if (getAdapter() is MultiAdapter) {
                val isAdd = bean.isSelect
                if (bean.imageBean == null || bean.imageBean.path == null) return
                val adapter = getAdapter() as MultiAdapter
                if (isAdd) {
                    adapter.selectedPaths.add(bean.imageBean.path)
                } else {
                    adapter.selectedPaths.remove(bean.imageBean.path)
                }
            } else if (getAdapter() is MultiListAdapter) {
                val isAdd = bean.isSelect
                if (bean.imageBean == null || bean.imageBean.path == null) return
                val adapter = getAdapter() as MultiListAdapter
                if (isAdd) {
                    adapter.selectedPaths.add(bean.imageBean.path)
                } else {
                    adapter.selectedPaths.remove(bean.imageBean.path)
                }
            }
        } catch (throwable: Throwable) {
        }
    }

    private val isFromEditor: Boolean
        get() {
            return fromType == 15
        }


    /**
     * Only itemWidth is reset here; the next full bind recaptures it, while rateWidth keeps its
     * first value.
     */
    fun setSpCount(spCount: Int) {
        spanCount = spCount
        itemWidth = 0
    }

    //设置提供选中个数等信息的回调
    fun setClickAlertListener(clickAlertListener: ClickAlertListener?) {
        // fromType 2 calls getSelectCount on this listener without a null check, so it must be set
        // before binding in that mode.
        this.clickAlertListener = clickAlertListener
    }

    fun setOnThirdPartyPickListener(listener: ThirdPartyPickListener?) {
        thirdPartyPickListener = listener
    }

    fun setDoubleScaling(isDoubleScaling: Boolean) {
        this.isDoubleScaling = isDoubleScaling
    }

    fun setFromThirdPick(isFromThirdPick: Boolean) {
        this.isFromThirdPick = isFromThirdPick
    }

    /**
     * Called from launchPreview before launch, and never for the FromPrivate or FromPrivateTrash
     * screens.
     */
    private fun setNewListType() {
        clickAlertListener?.setNewListType()
    }

    /**
     * getSelectCount drives the fromType 2 and 3 overlays, getCollageCount and getPathCount fill
     * the preview intent extras, and setNewListType is invoked just before some previews launch.
     */
    interface ClickAlertListener {
        fun getSelectCount(): Int

        fun getCollageCount(): Int

        fun getPathCount(path: String?): Int

        fun setNewListType()
    }

    /** A ClickAlertListener whose picker total stands for the collage count (the list screen's selection). */
    interface ImageSelectionListener : ClickAlertListener {
        fun getTotalSelectCount(): Int

        override fun getCollageCount(): Int = getTotalSelectCount()
    }

    interface ThirdPartyPickListener {
        /**
         * Receives the tapped item's path when isFromThirdPick is set, instead of a preview
         * launch.
         */
        fun onPathPicked(path: String?)
    }

    /**
     * Linear scan for the first item with showType 1 and an equal path; it stops at the first
     * match. The data index serves as both preview position and view-holder lookup position. An
     * empty path or missing adapter does nothing.
     */
    fun openPreviewByPath(path: String?) {
        if (TextUtils.isEmpty(path) || getAdapter() == null) return
        val list = getAdapter()!!.data
        var i = 0
        while (i < list.size) {
            val item = list[i] as ImageBean?
            val imageBean = item?.imageBean
            if (imageBean != null && item.showType == 1 && TextUtils.equals(imageBean.path, path)) {
                // The binding is null when the cell is not on screen, in which case the preview
                // gets no bitmap and no analytics event is logged.
                launchPreview(getPhotoItemBinding(i), item, i)
                break
            }
            i++
        }
    }

    /**
     * Builds and starts the preview intent. The version starts from AppUtils.version, is replaced
     * by isSaveImage when that is 0 or more, and is forced to 0 for fromType 18. For example,
     * isSaveImage 3 with fromType 4 sends 3.
     */
    private fun launchPreview(vh: PhotoItemBinding?, item: ImageBean, pos: Int) {
        if (DisplayTypeStore.isAllFileDisplay()) {
            if (fromType == 10) {
                // In all-file display mode fromType 10 is rewritten to 11 on this provider, so
                // later binds and taps also see 11.
                fromType = 11
            }
        }
        var version = AppUtils.version
        if (isSaveImage > -1) {
            version = isSaveImage
        }

        if (fromActivity != MediumListType.FromPrivate.code && fromActivity != MediumListType.FromPrivateTrash.code
            && AppUtils.hasFlagBit5(version)
        ) {
            // The version is read again after the callback, so a change the listener makes to
            // AppUtils.version is picked up.
            setNewListType()
            version = if (isSaveImage > -1) isSaveImage else AppUtils.version
        }

        if (fromType == 18) {
            version = 0
        }

        // The preview shows its select button for already selected items and always for fromType
        // 18.
        val showSelectBtn = item.isSelect || fromType == 18
        var bitmap: Bitmap? = null
        if (vh != null) {
            val image5: ImageView = vh.squareImage
            // Only a BitmapDrawable thumbnail yields a bitmap; other drawable types leave it null.
            if (image5.drawable is BitmapDrawable) {
                bitmap = (image5.drawable as BitmapDrawable).bitmap
            }
            // The analytics event fires only when the mask is visible, with a different event for
            // fromType 18.
            if (vh.image4.visibility == View.VISIBLE) {
                if (fromType == 18) {
                    AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
                } else {
                    AnalyticsLogger.logFileSelect(CommonHelper.decodeString("", ""))
                }
            }
        }

        GLog.logMessage(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "") + version)
        val starter = MediumPreviewActivity.createStarter(
            context,
            item.imageBean.path
        )
        starter.putIntExtra(version)
        starter.putSecondIntExtra(item.imageBean.type)
        starter.putStringExtra(AppUtils.cachedValue)
        starter.putBooleanExtra(showSelectBtn)
        starter.putThirdIntExtra(pos)
        val intent = starter.intent
        // Without a listener both counts are sent as 0.
        intent.putExtra("collage_count", clickAlertListener?.getCollageCount() ?: 0)
        intent.putExtra(
            "collage_path_count",
            clickAlertListener?.getPathCount(item.imageBean.path) ?: 0
        )
        intent.putExtra(
            CommonHelper.decodeString("", ""),
            fromType == 18
        )
        intent.putExtra(CommonHelper.decodeString("", ""), fromType)
        // The preview animation helper gets weak references to the RecyclerView and thumbnail
        // bitmap, so the helper does not keep either alive after the list goes away.
        MediumPreviewAnimationHelper.recyclerViewRef =
            WeakReference(getAdapter()?.recyclerViewOrNull)
        MediumPreviewAnimationHelper.bitmapRef = bitmap?.let { WeakReference(it) }
        starter.context.startActivity(intent)
    }

    /**
     * Takes effect on the next bind only; callers must rebind cells for the overlays to hide or
     * reappear.
     */
    fun onSpanAnimationState(state: Boolean) {
        spanAnimationIsRunning = state
    }


    //获取指定位置item的绑定
    private fun getPhotoItemBinding(i: Int): PhotoItemBinding? {
        val adapter = getAdapter() ?: return null
        val recyclerView: RecyclerView = adapter.recyclerViewOrNull ?: return null
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)
        if (viewHolder is BindingViewHolder<*>) {
            val binding = viewHolder.binding
            if (binding is PhotoItemBinding) {
                return binding
            }
        }
        return null
    }

    /**
     * True whenever the global StoryUtils.state is 1 and this provider is not picking for a third
     * party.
     */
    private val isChooseMode: Boolean
        get() {
            return StoryUtils.state == 1
                    && !isFromThirdPick
        }

}

// PhotoItemBinding's views under the names the photo adapters (this provider, PictureGridAdapter) use
internal val PhotoItemBinding.image1 get() = flag
internal val PhotoItemBinding.image2 get() = icon
internal val PhotoItemBinding.image3 get() = lock
internal val PhotoItemBinding.image4 get() = mask
internal val PhotoItemBinding.cardView get() = itemPh
internal val PhotoItemBinding.squareImage get() = ph
internal val PhotoItemBinding.titleText get() = tvAlbumName
internal val PhotoItemBinding.subtitleText get() = tvCount
internal val PhotoItemBinding.labelText get() = tvLabel
internal val PhotoItemBinding.durationText get() = tvPlayTime
/**
 * divider is the overlay shown over selected cells, and its background is set in several fromType
 * branches.
 */
internal val PhotoItemBinding.divider get() = viewMask
