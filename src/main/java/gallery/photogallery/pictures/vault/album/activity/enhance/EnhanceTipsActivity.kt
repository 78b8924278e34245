/*
 * Hosts a two-page tips screen: TipsPagerAdapter gives binding view i a PhotoFragment at index 0
 * and an EffectFragment at index 1. User swiping on i is turned off, so pages change only through
 * the tab listeners on e and g or through setCurrentItem. The start page comes from the
 * EXTRA_START_INDEX int extra and defaults to 0. As i scrolls, view h shifts by half of view d's
 * width per page, and after layout h's width is set to half of d's. Each tab logs an analytics
 * event the first time it is tapped.
 */
package gallery.photogallery.pictures.vault.album.activity.enhance

import analytics.EventTracker
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.ToastHelper
import click.ActionClickListener
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.EffectFragment
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.PhotoFragment
import gallery.photogallery.pictures.vault.album.databinding.ActivityEnhanceTipsBinding

class EnhanceTipsActivity : BaseActivity<EmptyPresenter, EmptyViewModel, ActivityEnhanceTipsBinding>() {

    companion object {
        @JvmField
        val EXTRA_START_INDEX: String = StringLookup.decodeString("", "")

        /** Once laid out, the tab divider takes half the container's width. */
        @JvmStatic
        fun runDelayed(activity: EnhanceTipsActivity) = activity.updateDividerWidth()
    }

    // 记录每个Tab是否已上报
    private var photoTipShown = false
    /**
     * These are plain fields, so they reset whenever the activity is recreated, and each tab then
     * logs again on its first tap.
     */
    private var effectTipShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated activity logs this event again.
        EventTracker.logEditEnhance(StringLookup.decodeString("", ""))
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        setupWindowInsets(viewBinding.a)

        // 判断打开哪个拉页
        val startIndex = intent.getIntExtra(EXTRA_START_INDEX, 0)

        viewBinding.b.setOnClickListener(
            ActionClickListener(startIndex, this)
        )
        viewBinding.c.setOnClickListener(
            ClickActionRouter(this, 1)
        )

        // 设置ViewPager2
        viewBinding.i.adapter = TipsPagerAdapter(this)
        // 禁用横向滑动切换
        viewBinding.i.isUserInputEnabled = false

        // 设置 Tab 点击事件
        viewBinding.e.setOnClickListener {
            selectPhotoTab()
        }
        viewBinding.g.setOnClickListener {
            selectEffectTab()
        }

        // 设置ViewPager2页面变化监听
        viewBinding.i.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // 滚动分割线
                val containerWidth = viewBinding.d.width
                // With d at 1080 px, halfWidth is 540: position 0 with offset 0.5 gives 270, and
                // page 1 at rest gives 540, so h covers exactly one half per page.
                val halfWidth = containerWidth / 2f

                // 总滚动距离 = (当前页索引 + 偏移量) * 容器宽度的一半
                val scrollDistance = (position + positionOffset) * halfWidth

                // 处理 RTL
                val isRtl = LanguageUtils.isRtl(this@EnhanceTipsActivity)
                // The offset is negated in right-to-left locales so the movement runs the other
                // way.
                viewBinding.h.translationX = if (isRtl) -scrollDistance else scrollDistance
            }

            override fun onPageSelected(position: Int) {
                // Tab taps and setCurrentItem both reach this callback, so the colours follow
                // every page change.
                updateTabColors(position)
            }
        })

        // 分割线宽度设为容器宽度的一半
        viewBinding.d.post {
            updateDividerWidth()
        }

        // 选择默认tab
        viewBinding.i.setCurrentItem(startIndex)
    }

    override fun initModelObserve() {
    }

    private fun updateDividerWidth() {
        // Integer division truncates, so a 1081 px container gives 540.
        val width = viewBinding.d.width / 2
        val layoutParams: ViewGroup.LayoutParams = viewBinding.h.layoutParams
        layoutParams.width = width
        // Assigning layoutParams back requests a relayout; only changing the width field would
        // not.
        viewBinding.h.layoutParams = layoutParams
    }

    private fun updateTabColors(position: Int) {
        // 设置 Tab 字体颜色
        viewBinding.e.setTextColor(
            if (position == 0) Color.BLACK else Color.WHITE
        )
        // Only positions 0 and 1 exist, so exactly one tab is black at a time.
        viewBinding.g.setTextColor(
            if (position == 1) Color.BLACK else Color.WHITE
        )
    }

    fun selectPhotoTab() {
        // The event is logged only on the first tap for this instance; later taps only switch the
        // page.
        if (!photoTipShown) {
            photoTipShown = true
            EventTracker.logEditEnhance(StringLookup.decodeString("", ""))
        }
        // 切换到第一页
        viewBinding.i.setCurrentItem(0)
    }

    private fun selectEffectTab() {
        if (!effectTipShown) {
            effectTipShown = true
            // Same first-tap-only logging as selectPhotoTab, tracked by its own flag.
            EventTracker.logEditEnhance(StringLookup.decodeString("", ""))
        }
        // 切换到第二页
        viewBinding.i.setCurrentItem(1)
    }

    override fun showToast(resId: Int) {
        ToastHelper.showOnce(
            2131232041,
            2131232474,
            CompatUtil.getString2(R.string.common_save_faile)
        )
    }

    // ViewPager2适配器
    class TipsPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        /**
         * Must match createFragment: any position other than 0 gets an EffectFragment.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            // Each call builds a new fragment; FragmentStateAdapter keeps and restores their state
            // itself.
            return if (position == 0) PhotoFragment() else EffectFragment()
        }
    }
}
