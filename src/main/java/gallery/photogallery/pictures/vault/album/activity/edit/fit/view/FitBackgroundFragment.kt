/*
 * Hosts four background pages (blur, colour, gradient, pattern) in a ViewPager2 linked to a
 * TabLayout, and turns tab choices into background-type actions on the shared FitViewModel.
 * TabLayoutMediator gives each tab a custom TextView titled from pageTitles. The selection
 * listener restyles the chosen tab, posts FitAction.BgSelectType on eventLiveData, calls
 * onTabChanged to re-enable rotate and zoom, and logs analytics. styleTabText restores tabs that
 * lose selection. The view model comes from activityViewModels, so any fragment of the same
 * activity that asks for FitViewModel gets this instance.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import app.analytics.AnalyticsLogger
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseFragment2
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import compat.ColorResolver
import font.FontLoader
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.PageType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.vm.FitViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.FragmentFitBackgroundBinding
import editor.state.FitAction

// Fragment for Fit Background
class FitBackgroundFragment : BaseFragment2() {

    /**
     * Inflated lazily on first use with no locking, so it is meant to be touched only from the
     * main thread; onCreateView hands back its root.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentFitBackgroundBinding.inflate(layoutInflater)
    }

    val viewModel: FitViewModel by activityViewModels()

    /**
     * Built once per fragment, and createFragment returns these instances by position. Their order
     * must match the tab indices below and the position-to-FitBgType mapping in onTabSelected.
     */
    private val fragments = listOf(
        BgBlurFragment(),
        BgColorFragment.newInstance(PageType.BG_COLOR),
        BgGradientFragment(),
        BgPatternFragment()
    )

    /**
     * Positions of the colour, gradient and pattern pages in fragments; position 0 is blur.
     */
    val colorTabIndex = 1
    val gradientTabIndex = 2
    val patternTabIndex = 3

    /**
     * Its size sets the pager's item count, so it must hold no more entries than fragments, or
     * createFragment would index past the list.
     */
    val pageTitles by lazy {
        @Suppress("UNCHECKED_CAST")
        (FitBackgroundTitlesSupplier(this).invoke() as List<String>)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.eventLiveData.observe(viewLifecycleOwner, FitBackgroundObserver { })

        // ViewPager2 setup
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pageTitles.size

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        // With exactly four pages, a limit of 4 keeps every page created and attached instead of
        // rebuilding pages on swipe.
        binding.viewPager.offscreenPageLimit = 4
        // The pager does not save or restore its own state, such as the current page, across
        // recreation.
        binding.viewPager.isSaveEnabled = false

        // TabLayout updates
        var hasClick = false
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                if (customView is TextView) {
                    val content = customView.text.toString()
                    customView.setTypeface(
                        FontLoader.getFont(
                            R.font.helvetica_neue_light,
                            customView.context
                        )
                    )
                    customView.setTextColor(
                        ColorResolver.getColor(customView.context, R.color.color_37D6FF)
                    )
                    customView.textSize = 14f
                    // Tab width is the text width at 14sp plus 2dp padding on each side. For
                    // example, text measuring 60px plus 6px per side at 3x density gives 72px.
                    val width = customView.paint.measureText(content) +
                            DimensionUtil.dpToPx(customView.context, 2f) * 2
                    customView.layoutParams = LinearLayout.LayoutParams(
                        width.toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    }
                    customView.text = content
                }
                val position = tab.position
                // Positions 0 to 3 map to BLUR, COLOR, GRADIENT and PATTERN. Any other position
                // falls back to BLUR.
                viewModel.eventLiveData.value = FitAction.BgSelectType(
                    when (position) {
                        0 -> FitBgType.BLUR
                        1 -> FitBgType.COLOR
                        2 -> FitBgType.GRADIENT
                        3 -> FitBgType.PATTERN
                        else -> FitBgType.BLUR
                    }
                )
                onTabChanged(position)
                val eventName = when (position) {
                    0 -> CommonHelper.decodeString("", "")
                    colorTabIndex -> CommonHelper.decodeString("", "")
                    gradientTabIndex -> CommonHelper.decodeString("", "")
                    patternTabIndex -> CommonHelper.decodeString("", "")
                    else -> CommonHelper.decodeString("", "")
                }
                // hasClick is false only during the first selection, which happens while the
                // mediator adds tabs. That selection is not logged here, though onTabChanged above
                // still logs it. Every later selection is logged here.
                if (hasClick) {
                    AnalyticsLogger.logEditFit(eventName)
                }
                hasClick = true

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val customView = tab.customView
                    if (customView is TextView) {
                        // Puts a tab back to the unselected font, colour and size when another tab
                        // takes over.
                        styleTabText(customView, customView.text.toString())
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Each tab inflates item_fit_background_tab and shows the title for its position. Passing
        // true lets the mediator rebuild the tabs when the adapter's data changes.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true) { tab, position ->
            tab.setCustomView(R.layout.item_fit_background_tab)
            (tab.customView as? TextView)?.text = pageTitles[position]
        }.attach()

        // Removes the touch ripple from the tabs.
        binding.tabLayout.setTabRippleColor(null)
    }

    /**
     * Returns without styling when the fragment has no activity. The width is measured at 14sp,
     * the selected size, before the text drops to 12sp. The tab therefore keeps the same width in
     * both states, and the tab row does not shift when selection moves.
     */
    fun styleTabText(text: TextView, content: String) {
        val activity = activity ?: return
        text.setTypeface(
            FontLoader.getFont(
                R.font.helvetica_neue_light,
                activity
            )
        )
        val textColor = ColorResolver.getColor(activity, R.color.color_tab_unselected)
        text.setTextColor(textColor)
        text.textSize = 14f
        val width = text.paint.measureText(content) + DimensionUtil.dpToPx(activity, 2f) * 2
        text.textSize = 12f
        val layoutParams = LinearLayout.LayoutParams(
            width.toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        text.layoutParams = layoutParams
        text.text = content
    }

    /**
     * Sets all four rotate and zoom flags back to true on every tab change. It logs one analytics
     * event for positions 0 to 3 and none for any other position.
     */
    fun onTabChanged(position: Int) {
        viewModel.canRotateRight = true
        viewModel.canZoomOut = true
        viewModel.canRotateLeft = true
        viewModel.canZoomIn = true
        if (position == 0) {
            AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""))
        } else if (position == colorTabIndex) {
            AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""))
        } else if (position == gradientTabIndex) {
            AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""))
        } else if (position == patternTabIndex) {
            AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""))
        }
    }
}
