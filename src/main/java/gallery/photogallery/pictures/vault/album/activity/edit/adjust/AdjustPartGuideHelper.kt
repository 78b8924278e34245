/*
 * Shows a one-time, full-screen guide overlay on the editor: show() sizes the card, builds three
 * styled tabs and the pager, attaches the inflated tree to the container, animates it in and then
 * gathers the three guide images from the resource cache, polling until any missing ones are
 * cached. Once every image is present, refreshTabs() hands each entry to DualModeAction with a
 * fresh counter and a generation number; GlideImageListener raises such a counter on each ready
 * image and posts follow-up setup on the pager when the count equals the generation. dismiss()
 * stops auto-scroll, queued posts, the running animation and the polling. It then writes false
 * under guideShownKey, which makes later show() calls return at once, and either shrinks the card
 * toward anchorView or fades it before resetViews() detaches it. The binding is inflated once and
 * reused, so resetViews() restores every animated property for the next show().
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.databinding.AdjustPartGuideBinding
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.anim.AnimationCallback
import app.base.BaseApplication
import app.callback.DebugCallback
import app.click.PlayListBackCallback
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import app.download.CacheKey
import app.download.ResourceCache
import app.theme.ClickHandler
import app.logging.Logger2
import app.prefs.PreferenceStore as TemplateAppLike

/**
 * Guide helper for Adjust Part images
 * 
 * Responsible for: ViewPager, ContentLayout size, TabLayout, one-time only display
 */
class AdjustPartGuideHelper(
    @JvmField
    val activity: EditorActivity,
    val container: FrameLayout,
    val anchorView: View?,
    val callback: DebugCallback?
) {
    
    companion object {
        /**
         * show() reads this flag with a default of true and dismiss() stores false, so the guide
         * appears until its first dismissal.
         */
        val guideShownKey = StringLookup.decodeString("", "")
        
        // Guide image resources
        val firstGuideImage = CacheKey(12, StringLookup.decodeString("", ""), StringLookup.decodeString("", ""), null)
        val secondGuideImage = CacheKey(12, StringLookup.decodeString("", ""), StringLookup.decodeString("", ""), null)
        val thirdGuideImage = CacheKey(12, StringLookup.decodeString("", ""), StringLookup.decodeString("", ""), null)

        /** 已加载的图片数仍等于 [generation] 时，在 viewPager 上 post 后续处理。 */
        fun AdjustPartGuideHelper.postIfCurrent(
            imgLoadCount: AtomicInteger,
            generation: Int,
        ) {
            // Returns at once unless the counter equals generation, then repeats the test inside a
            // block synchronized on the helper before posting; with generation 3, only a callback
            // that sees a count of 3 posts.
            if (imgLoadCount.get() != generation) return
            synchronized(this@postIfCurrent) {
                if (imgLoadCount.get() == generation) {
                    binding.viewPager.post(AdjustSetupRunnable(this@postIfCurrent, 0))
                }
            }
        }



        /** 递归禁用视图及其所有子视图的状态保存。 */
        fun View.applyNoSaveStateRecursive() {
            // Recurses depth-first so every descendant, not only the root, is left out of
            // instance-state saving and restoring.
            isSaveEnabled = false
            (this as? ViewGroup)?.let { vg ->
                val childCount = vg.childCount
                for (i in 0 until childCount) {
                    vg.getChildAt(i).applyNoSaveStateRecursive()
                }
            }
        }
        
        /** 设置标签为选中状态 */
        fun TextView.applySelectedStyle() {
            // Pairs with applyUnselectedStyle: the selected tab differs in font and color resource
            // and uses 20sp instead of 18sp.
            typeface = ResourcesCompat.getFont(context, 2131296259)
            setTextColor(ContextCompat.getColor(context, 2131100869))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        }
        
        /** 设置标签为未选中状态 */
        fun TextView.applyUnselectedStyle() {
            typeface = ResourcesCompat.getFont(context, 2131296261)
            setTextColor(ContextCompat.getColor(context, 2131100825))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        }
    }
    
    /**
     * Inflated on first access with no parent and reused by every show(); the unsynchronized lazy
     * requires that first access come from a single thread.
     */
    val binding: AdjustPartGuideBinding by lazy(LazyThreadSafetyMode.NONE) {
        AdjustPartGuideBinding.inflate(LayoutInflater.from(activity))
    }

    /**
     * Registered in init with the activity as lifecycle owner; show() enables it and dismiss()
     * disables it.
     */
    val backCallback = PlayListBackCallback(this)
    
    /**
     * Positions in this list are the keys of loadedImages and match the tab order.
     */
    val items = listOf(firstGuideImage, secondGuideImage, thirdGuideImage)
    /** 已就绪的图片（index -> model），未就绪的 index 不在 map 中 */
    val loadedImages = mutableMapOf<Int, Any?>()
    /**
     * Its size, 3, is the modulus used by wrapIndex.
     */
    @JvmField
    val tabTitles = listOf(
        CompatUtil.getString2(2131886507),
        CompatUtil.getString2(2131886644),
        CompatUtil.getString2(2131886217)
    )
    
    
    /**
     * Set true in show() before the image check starts and false only in resetViews(), so it stays
     * true through the exit animation; the polling loop and AutoScrollTask stop once it is false.
     */
    @JvmField
    var isShowing = false
    var wasShown = false
    @JvmField
    var gestureDetector: GestureDetector? = null
    /**
     * Raw pager position advanced by AutoScrollTask; it is never wrapped here, so it keeps growing
     * across cycles.
     */
    @JvmField
    var currentPage = 0
    /**
     * Main-looper handler for autoScrollTask; dismiss() removes every callback and message queued
     * on it.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    /**
     * Read by AutoScrollTask on each tick; dismiss() clears it so the repost chain ends even if a
     * tick is already running.
     */
    @JvmField
    var autoScrollEnabled = false
    /**
     * Holds the anchor shrink animation so a later dismiss() can cancel it.
     */
    var currentAnimator: android.animation.AnimatorSet? = null
    /**
     * Polling coroutine from observeDownloadComplete; replaced on each call and cancelled in
     * dismiss().
     */
    var downloadJob: Job? = null
    
    /**
     * A single shared instance, so removeCallbacks(autoScrollTask) removes every pending tick.
     */
    @JvmField
    val autoScrollTask = AutoScrollTask(this)
    
    val pendingPositions = mutableSetOf<Int>()
    
    /**
     * Passing the activity as LifecycleOwner removes the callback automatically when the activity
     * is destroyed.
     */
    init {
        // 注册返回键回调
        activity.onBackPressedDispatcher.addCallback(activity, backCallback)
    }
    
    /**
     * 显示引导页
     */
    fun show() {
        // A missing flag counts as true, so the first show proceeds; after any dismiss() the
        // stored false makes this return.
        if (!TemplateAppLike.getBooleanOrDefault(guideShownKey, true)) return
        
        // 计算屏幕尺寸
        val metrics = activity.resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        
        // 动态设置 ContentLayout 大小
        adjustImageContainerSize(screenWidth, screenHeight)
        
        // 设置ViewPager和TabLayout
        setupLayout()
        
        // 点击事件
        binding.titleText.setOnClickListener(ClickHandler(this, 21))
        // Setting any listener on contentLayout makes it clickable, so taps on the card are
        // consumed there and do not fall through to rootLayout's listener.
        binding.rootLayout.setOnClickListener(AdjustClickListener(this, 0))
        binding.contentLayout.setOnClickListener(NoopClickListener(0))
        
        // 显示
        container.removeAllViews()
        // Removing earlier children detaches a previously added root, because a view that still
        // has a parent cannot be added again.
        container.setVisible()
        
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
        // 禁用整棵视图树的保存状态
        binding.rootLayout.applyNoSaveStateRecursive()
        // Save-state is switched off before attaching, so nothing in the overlay takes part in the
        // activity's instance-state save and restore.
        container.addView(binding.rootLayout, layoutParams)
        
        // 标记为显示中
        isShowing = true
        // With isShowing already true, back presses now reach backCallback and the polling started
        // below is allowed to run.
        backCallback.isEnabled = true
        
        // 入场动画
        animateIn()

        binding.secondFrame.setVisible()
        
        pendingPositions.clear()
        
        // 检查并下载图片
        checkAndDownloadResources()
    }
    
    
    /**
     * 根据屏幕尺寸动态设置 ContentLayout 宽度和图片区域高度
     * 宽屏 = 横屏或屏幕宽度 > 600dp，此时内容宽度受限；否则内容宽度占满（减去两侧边距）
     */
    private fun adjustImageContainerSize(screenWidth: Int, screenHeight: Int) {
        // The margin is 24dp per side. Example with 24dp = 72px and 500dp = 1500px: portrait
        // 1080x2340 is narrow, so contentWidth = 1080 - 144 = 936 and imageHeight = 936 /
        // 1.2022059 = 778; landscape 2340x1080 is wide, so contentWidth = min(1404 - 144, 1500,
        // 2196) = 1260 and imageHeight = 1048.
        val contentMargin = DimensionUtil.dpToPxInt(activity, 24f) * 2
        
        var contentWidth = screenWidth - contentMargin
        
        // Wide means landscape (width above height) or a width beyond 600dp; only then is the card
        // width capped.
        val isWideScreen = !(screenWidth <= screenHeight && screenWidth <= DimensionUtil.dpToPxInt(activity, 600f))
        
        if (isWideScreen) {
            val maxContentWidth = (screenWidth * 0.6f).toInt() - contentMargin
            val max = DimensionUtil.dpToPxInt(activity, 500f)
            contentWidth = min(maxContentWidth, min(max, contentWidth))
        }
        
        // 按固定宽高比计算图片区域高度
        val imageHeight = (contentWidth / 1.2022059f).toInt()

        binding.contentLayout.layoutParams?.let {
            // In the narrow case the computed width only drives the image height, and the card
            // itself stretches to its parent.
            if (isWideScreen) {
                it.width = contentWidth
            } else {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            binding.contentLayout.layoutParams = it
        }

        // Only firstFrame receives the derived height; the card's height is left to its layout.
        binding.firstFrame.layoutParams.let {
            it.height = imageHeight
            binding.firstFrame.layoutParams = it
        }
        
        Logger2.debug(
            "AdjustPartGuideHelper adjustImageContainerSize: screenWidth=$screenWidth, " +
            "isWideScreen=$isWideScreen, contentWidth=$contentWidth, imageHeight=$imageHeight"
        )
    }
    
    /**
     * 设置ViewPager和TabLayout
     */
    @SuppressLint("InflateParams")
    private fun setupLayout() {
        // 配置 TabLayout
        binding.tabLayout.setTabRippleColor(null)
        binding.tabLayout.disableClickPosition = -1
        binding.tabLayout.setTabMode(0)
        // Clearing first keeps repeated show() calls from stacking a second set of tabs.
        binding.tabLayout.removeAllTabs()
        
        tabTitles.forEachIndexed { index, title ->
            val tab = binding.tabLayout.newTab()
            // Each tab gets its own inflated custom view; inflating with a null parent drops the
            // layout root's params, which is what the lint suppression covers.
            val tabView = LayoutInflater.from(activity).inflate(2131558514, null)
            
            val titleView = tabView.findViewById<TextView>(2131363768)
            titleView.text = title
            
            // 设置初始样式：第一个选中，其他未选中
            if (index == 0) {
                titleView.applySelectedStyle()
            } else {
                titleView.applyUnselectedStyle()
            }
            
            tab.setCustomView(tabView)
            // Only the first tab added, when tabCount is still 0, is selected, matching the
            // selected style given to index 0.
            binding.tabLayout.addTab(tab, binding.tabLayout.tabCount == 0)
        }
        
        // 监听 Tab 选中
        val selectionListener = TabSelectionListener(this)
        binding.tabLayout.addOnTabSelectedListener(selectionListener)

        // Posted on the pager rather than run inline, so it runs after show() has returned and
        // attached the tree to the container.
        binding.viewPager.post(AdjustSetupRunnable(this, 1))
    }
    
    /**
     * 将 ViewPager 的页面索引映射到 tabTitles 的范围内（循环滚动）
     */
    fun wrapIndex(position: Int): Int {
        // Example: raw position 7 with three titles gives 7 % 3 = 1, the second tab; pager
        // positions are non-negative, so the result stays within 0..2.
        return position % tabTitles.size
    }
    
    /**
     * 对已就绪的图片逐个处理（Activity 正在结束或已销毁时跳过）
     */
    /** Every guide image is at hand: the tabs show them. */
    fun loadedComplete() = refreshTabs()

    fun refreshTabs() {
        // Each call makes its own counter and takes the current map size as generation, so
        // listeners from an earlier call count against their own counter and cannot complete this
        // round.
        val imgLoadCount = AtomicInteger(0)
        val generation = loadedImages.size
        val activity = activity
        // Nothing is handed on while the activity is finishing or already destroyed.
        val isDestroyed = activity.isFinishing || activity.isDestroyed
        if (isDestroyed) return
        loadedImages.forEach(DualModeAction(this, imgLoadCount, generation, 0)::invoke)
    }
    
    /**
     * 入场动画
     */
    private fun animateIn() {
        // 初始状态：隐藏
        binding.contentLayout.alpha = 0f
        // Entrance start state: the card is transparent at 90% size and the title is transparent
        // and 50px lower; both return to normal over 300ms, the title starting 150ms later.
        binding.contentLayout.scaleX = 0.9f
        binding.contentLayout.scaleY = 0.9f
        binding.titleText.alpha = 0f
        binding.titleText.translationY = 50f
        
        binding.contentLayout.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
        
        // 标题从底部淡入，稍微延迟
        binding.titleText.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(300)
            .setStartDelay(150)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }
    
    /**
     * 关闭引导页
     */
    fun dismiss() {
        // After resetViews() has cleared isShowing a further call does nothing, but during the
        // exit animation the flag is still true.
        if (!isShowing) return
        
        // 禁用返回键回调
        backCallback.isEnabled = false
        
        // 停止自动滚动并取消所有待执行的任务
        autoScrollEnabled = false
        handler.removeCallbacks(autoScrollTask)
        // Passing null clears everything queued on this handler, not only autoScrollTask.
        handler.removeCallbacksAndMessages(null)
        
        // 取消正在进行的动画
        currentAnimator?.cancel()
        currentAnimator = null
        
        // 取消下载协程
        downloadJob?.cancel()
        downloadJob = null
        
        // Stored before the exit animation runs, so the guide stays suppressed even if that
        // animation never completes.
        TemplateAppLike.putValue(false, guideShownKey)
        
        // 从 anchorView 动画缩小
        val anchorView = anchorView
        
        // 初始状态：隐藏标题
        binding.titleText.alpha = 0f 
        binding.rootLayout.background = null // 移除蒙层背景
        
        // Without an anchor, the card fades and shrinks to 90% while the title drops 50px over
        // 200ms; only the title animation's end action calls resetViews().
        if (anchorView == null) {
            // 如果没有 anchorView，使用渐变退场动画，结束后重置
            binding.contentLayout.animate()
                .alpha(0f)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setDuration(200)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
            binding.titleText.animate()
                .alpha(0f)
                .translationY(50f)
                .setDuration(200)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction { resetViews() }
                .start()
        } else {
            // 创建并行动画集 - 在 anchorView 中心动画缩小
            val anchorLocation = IntArray(2)
            anchorView.getLocationInWindow(anchorLocation)
            // Anchor center and card origin are both window coordinates, so their difference is a
            // pivot in the card's own coordinates. Example: an 80x80 anchor at (100, 2000) and a
            // card at (72, 500) give pivotX = 68 and pivotY = 1540 minus 24dp in pixels.
            val anchorCenterX = anchorLocation[0] + anchorView.width / 2f
            val anchorCenterY = anchorLocation[1] + anchorView.height / 2f
            
            val contentLocation = IntArray(2)
            binding.contentLayout.getLocationInWindow(contentLocation)
            
            // 在 anchorView 中心缩小
            val offsetX = anchorCenterX - contentLocation[0]
            val offsetY = anchorCenterY - contentLocation[1] - DimensionUtil.dpToPxInt(activity, 24f)
            binding.contentLayout.pivotX = offsetX
            binding.contentLayout.pivotY = offsetY
            
            // 取消之前的动画
            currentAnimator?.cancel()
            
            // Both animators drive properties named by looked-up strings and run together from 1
            // to 0.15 over 250ms.
            val scaleX = ObjectAnimator.ofFloat(binding.contentLayout, StringLookup.decodeString("", ""), 1f, 0.15f)
            val scaleY = ObjectAnimator.ofFloat(binding.contentLayout, StringLookup.decodeString("", ""), 1f, 0.15f)
            val animatorSet1 = android.animation.AnimatorSet()
            animatorSet1.playTogether(scaleX, scaleY)
            animatorSet1.duration = 250
            
            // AnimationCallback(this, 3) is the only listener on this path; resetViews() is not
            // called directly here.
            val finalAnimatorSet = android.animation.AnimatorSet()
            finalAnimatorSet.playSequentially(animatorSet1)
            
            // 动画结束回调
            finalAnimatorSet.addListener(AnimationCallback(this, 3))
            finalAnimatorSet.start()
            currentAnimator = finalAnimatorSet
        }
    }

    /**
     * 重置视图状态
     */
    fun resetViews() {
        // 重置所有视图的状态
        binding.contentLayout.scaleX = 1f
        // Restoring every property that animateIn() and dismiss() change lets the reused binding
        // start the next show() from its normal state.
        binding.contentLayout.scaleY = 1f
        binding.contentLayout.alpha = 1f
        binding.rootLayout.alpha = 1f
        binding.titleText.alpha = 1f
        binding.titleText.translationY = 0f
        
        // 恢复蒙层背景
        binding.rootLayout.setBackgroundColor(
            ContextCompat.getColor(BaseApplication.getInstance(), 2131099763)
        )
        
        // Detaching the root here is what frees it to be added again by a later show().
        container.removeAllViews()
        container.setGone()
        isShowing = false
        // isShowing is already false when onDismiss runs, so the callback sees the guide as
        // closed.
        callback?.onDismiss()
    }
    
    /**
     * 检查并下载图片
     */
    private fun checkAndDownloadResources() {
        // 检查所有图片是否已缓存
        val allCached = items.all { ResourceCache.isResourceCached(it) }
        Logger2.debug("AdjustPartGuideHelper checkAndDownloadResources: allCached=$allCached")

        val map = loadedImages
        // Cached files are stored under their key's index in items; the map is not cleared here,
        // so entries kept from an earlier show() count toward the total.
        if (allCached) {
            // 全部已缓存：收集所有文件，刷新 Tab
            items.forEachIndexed { index, cacheKey ->
                map[index] = ResourceCache.getCachedFile(cacheKey.downloadUrl)
            }
            refreshTabs()
        } else {
            // 部分未缓存：先收集已缓存的，未缓存的等待下载
            items.forEachIndexed { index, cacheKey ->
                if (ResourceCache.isResourceCached(cacheKey)) {
                    map[index] = ResourceCache.getCachedFile(cacheKey.downloadUrl)
                }
            }
            // The per-item pass can still fill the map, for example when a resource finished
            // caching after the all() test or entries remain from before; the tabs are then
            // refreshed at once instead of polling.
            if (map.size == items.size) {
                // 全部已缓存，直接刷新
                refreshTabs()
            } else {
                // 部分未缓存，等待下载完成
                observeDownloadComplete()
            }
        }
    }

    /**
     * 等待未缓存的图片就绪后刷新
     */
    private fun observeDownloadComplete() {
        // Cancelling first leaves at most one poller running.
        downloadJob?.cancel()
        downloadJob = activity.lifecycleScope.launch {
            // Polls every 500ms on the activity's main-thread lifecycle scope, adding each index
            // that has become cached; the loop ends when all three are present or the guide stops
            // showing, and the scope cancels it when the activity is destroyed.
            while (isShowing && loadedImages.size < items.size) {
                items.forEachIndexed { index, cacheKey ->
                    if (!loadedImages.containsKey(index) && ResourceCache.isResourceCached(cacheKey)) {
                        loadedImages[index] = ResourceCache.getCachedFile(cacheKey.downloadUrl)
                    }
                }
                // The delay is skipped after the last fill, so refreshTabs runs without an extra
                // wait.
                if (loadedImages.size < items.size) delay(500L)
            }
            // A dismissal during polling ends the loop without a refresh.
            if (isShowing) refreshTabs()
        }
    }

    /**
     * Glide 图片加载监听器 - 加载成功时计数，全部完成后在 viewPager 上 post
     */
    inner class GlideImageListener(
        val imgLoadCount: AtomicInteger,
        val generation: Int
    ) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false below lets Glide still deliver the drawable to its target after this
            // count.
            imgLoadCount.incrementAndGet()
            this@AdjustPartGuideHelper.postIfCurrent(imgLoadCount, generation)
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // A failure does not raise the count but still re-checks it, so with generation 3 a
            // failure posts only after three images have already succeeded.
            postIfCurrent(imgLoadCount, generation)
            return false
        }
    }

    /**
     * 查找已添加且带有视图、位置为 [position] 的图片 Fragment
     */
    fun findFragmentAt(position: Int): AdjustPartGuideImageFragment? {
        // A FragmentStateAdapter built from the activity keeps its pages in this
        // supportFragmentManager, so they are searched here.
        val fragments = activity.supportFragmentManager.fragments
        val winners = mutableListOf<AdjustPartGuideImageFragment>()
        for (fragment in fragments) {
            when {
                fragment !is AdjustPartGuideImageFragment -> continue
                else -> {
                    val args = fragment.arguments
                    if (args != null) {
                        // Pages store the wrapped index, so many raw positions share one value;
                        // only fragments that are added and have a view qualify.
                        if (args.getInt(StringLookup.decodeString("", "")) == position) {
                            if (fragment.isAdded && fragment.view != null) {
                                winners.add(fragment)
                            }
                        }
                    }
                }
            }
        }
        // The first qualifying match in manager order wins, and null is returned when none
        // qualifies.
        return winners.firstOrNull()
    }
}
