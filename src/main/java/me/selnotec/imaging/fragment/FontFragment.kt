/*
 * Builds the font-picker panel: one ViewPager2 page per font category, linked to a TabLayout. The
 * binding is inflated only once and reused when the view is recreated, so pages and tab state
 * survive. Tab styling is shared with FontTabListener: it styles the selected tab, while
 * applyTabStyle here gives unselected tabs their smaller font. The view model is fetched from the
 * host activity, so its state is shared with the activity's other fragments.
 */
package me.selnotec.imaging.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ga.editor.basecommon.AppType
import com.google.android.material.tabs.TabLayoutMediator
import app.base.AppConfig
import font.FontLoader
import kotlinx.coroutines.launch
import me.selnotec.imaging.R
import me.selnotec.imaging.databinding.FragmentImgFontBinding
import me.selnotec.imaging.utils.FontRepository
import me.selnotec.imaging.viewmodel.IMGViewModel
import app.text.TextModel
import app.dispatch.TaskDispatcher2

class FontFragment : BaseFragment2() {
    private var applied = false
    var initialized = false
    var isBlocked = false
    private lateinit var viewBinding: FragmentImgFontBinding

    /**
     * This is scoped to the activity's ViewModelStore, so every fragment of that activity gets the
     * same IMGViewModel. It returns null while the fragment is detached or if the lookup throws.
     */
    private val viewModel: IMGViewModel?
        get() {
            val activity = activity ?: return null
            return try {
                ViewModelProvider(activity.viewModelStore, ViewModelProvider.NewInstanceFactory())
                    .get(IMGViewModel::class.java)
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }

    /**
     * Both app types take the unselected font from TextModel. GALLERY1 builds it from Jost bold
     * and medium; other types use Manrope 600 for both. The 12sp size here contrasts with the 14sp
     * used for a selected tab.
     */
    fun applyTabStyle(view: TextView) {
        val context = requireContext()
        val appType = AppConfig.appType
        val typeface = if (appType == AppType.GALLERY1) {
            TextModel(
                FontLoader.load(R.font.jost_bold, context),
                FontLoader.load(R.font.jost_medium, context),
                true
            ).tabUnSelectedFont
        } else {
            TextModel(
                FontLoader.load(R.font.manrope_600, context),
                FontLoader.load(R.font.manrope_600, context),
                false
            ).tabUnSelectedFont
        }
        view.typeface = typeface
        view.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))
        view.textSize = 12f
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflating only on the first call keeps the pager, adapter and tabs alive across later
        // onCreateView calls.
        if (!::viewBinding.isInitialized) {
            viewBinding = FragmentImgFontBinding.inflate(inflater, container, false)
            viewBinding.apply {
                val categories = FontRepository.loadCategories(context)
                // When no categories load, the pager gets no adapter, no tabs are attached, and
                // initialized stays false.
                if (::viewBinding.isInitialized && categories.isNotEmpty()) {
                    // The limit equals the category count, so every page stays created. For
                    // example, 5 categories keep all 5 SubFontFragments alive instead of
                    // rebuilding them on swipe.
                    viewPager.offscreenPageLimit = categories.size
                    val adapter = FontPagerAdapter(this@FontFragment, categories)
                    viewPager.adapter = adapter
                    val tabListener = FontTabListener(this@FontFragment)
                    tabLayout.addOnTabSelectedListener(tabListener)
                    val tabCfg = TaskDispatcher2(21, this@FontFragment, categories)
                    // The adapter must be set before attach(), because TabLayoutMediator needs the
                    // pager's adapter. Passing true lets tabs re-sync when the adapter's data
                    // changes.
                    TabLayoutMediator(tabLayout, viewPager, true, tabCfg).attach()
                    tabLayout.tabRippleColor = null

                    // The flag is set only on the path where the pager was set up, through the
                    // view lifecycle's coroutine scope.
                    viewLifecycleOwner.lifecycleScope.launch {
                        initialized = true
                    }
                }
            }
        } else {
            (viewBinding.root.parent as ViewGroup?)?.removeView(viewBinding.root)
        }
        return viewBinding.root
    }
}
