/*
 * Shows a list of ImageBean items in a ViewPager2 pager, either for plain browsing or in a
 * selection mode that hands chosen positions back to the caller. A caller goes through launch or
 * launchWithSelection in the companion, which parks the item list in HelperCache under a key and
 * the transition host in BaseMagicTransition.instances under a timestamp. onInit copies the list
 * into EditPreviewViewModel, and onInitViews builds the pager adapter, the swipe transition and
 * the page listener. The view model is the shared state: currentIndex tracks the visible page, and
 * its LiveData drive full-screen toggling and the date text. finish packs the selection result,
 * and onDestroy drops the cached list once the activity is finishing.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.preview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.DateTimeUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lib.magictransition.BaseMagicTransition
import com.lib.magictransition.MagicTransitionHost
import com.lib.magictransition.ViewPager2MagicTransition
import gallery.photogallery.pictures.vault.album.activity.edit.preview.vm.EditPreviewViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditMediaPreviewBinding
import gallery.photogallery.pictures.vault.album.helper.HelperCache
import androidx.activity.ComponentActivity
import app.dispatch9.ActionDispatcher3
import integrity.IntegrityGuard
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Ref
import security.SignatureGuard
import app.base.ToastHelper
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale

@SuppressLint("SetTextI18n", "SourceLockedOrientationActivity")
class EditPreviewActivity : SimpleBaseActivity<ActivityEditMediaPreviewBinding>() {

    /**
     * Stores the inflated binding in viewBinding, which the other methods read their views from,
     * and then makes its root the content view.
     */
    override fun setViewBinding() {
        val binding = ActivityEditMediaPreviewBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }

    /**
     * Assigned in onInitViews; onBackPressed hands the back gesture to it until it reports that it
     * is dismissing.
     */
    private var transition: ViewPager2MagicTransition? = null
    /**
     * Read from EXTRA_MODE in onInit; MODE_SELECTION turns on the count view, path counting in the
     * page listener, and the result built in finish.
     */
    var selectMode = MODE_NORMAL // 0 = normal, 1 = select with result
    /**
     * Last applied full-screen state, so setFullScreen only animates when the requested state
     * differs from it.
     */
    private var fullScreen = false
    /**
     * Inflated from the view stub only in selection mode; while it is null, updateCount returns
     * without doing anything.
     */
    private var countView: View? = null
    var selectedCount = 0

    /**
     * Set when an edit launched through resultLauncher returns RESULT_OK, seeded from the nested
     * bundle in onCreate, and returned as EXTRA_CHANGED by finish.
     */
    private var hasChanged = false
    val previewViewModel: EditPreviewViewModel by viewModels()

    /**
     * Key of the item list in HelperCache; stays empty if the intent lacks it, and the entry under
     * it is removed in onDestroy when finishing.
     */
    private var mediaKey: String = ""
    /**
     * Defaults to 20; in selection mode onInitViews overwrites it from EXTRA_MAX_SELECT, again
     * with 20 as the fallback.
     */
    var maxSelectable = 20

    /**
     * Paths passed in by the caller; the page listener counts how many of them equal the current
     * page's path.
     */
    val selectedPaths = ArrayList<String>()
    /**
     * Sent back under EXTRA_PATHS, and finish only sets a result while this list is non-empty.
     */
    val selectedPositions = ArrayList<Int>()
    private var startPath = ""

    /**
     * Registered in a field initializer, so the registration happens during construction, before
     * the activity is started, as the Activity Result API requires. On RESULT_OK it refreshes the
     * current item's last-modified data and marks the preview as changed.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            previewViewModel.updateItemLastModified(previewViewModel.currentIndex)
            hasChanged = true
        }
    }

    /**
     * One fragment per item; item ids are just the positions, so the pager keys its fragment state
     * by index.
     */
    class PreviewPagerAdapter(
        val activity: EditPreviewActivity,
        private val items: ArrayList<ImageBean>,
        private val mode: Int
    ) : FragmentStateAdapter(activity) {

        /**
         * Computed once from the list size at construction, giving ids 0 to size-1; setViewsAlpha
         * reads them to rebuild a page's fragment tag.
         */
        val itemIds = items.indices.map { it.toLong() }

        override fun getItemCount(): Int = items.size

        override fun containsItem(itemId: Long): Boolean {
            return itemIds.contains(itemId)
        }

        /**
         * Returns -1 for a position past the precomputed ids.
         */
        override fun getItemId(position: Int): Long {
            return if (itemIds.size > position) itemIds[position] else -1L
        }

        /**
         * Video items get an EditPreviewImageFragment and all other items an
         * EditPreviewMediaFragment; in both cases newInstance is handed the fragment, the item and
         * its position before the fragment is returned.
         */
        override fun createFragment(position: Int): Fragment {
            val item = items[position]
            if (item.imageBean?.isVideo() == true) {
                val videoFragment = EditPreviewImageFragment()
                EditPreviewMediaFragment.newInstance(videoFragment, item, position)
                return videoFragment
            }
            if (mode == MODE_SELECTION) {
                EditPreviewMediaFragment.newInstance(EditPreviewMediaFragment(), item, position)
            }
            val fragment = EditPreviewMediaFragment()
            EditPreviewMediaFragment.newInstance(fragment, item, position)
            return fragment
        }
    }

    /**
     * Launch helpers, extra keys and static UI helpers; the UI helpers take the activity
     * explicitly and reach into its private state and its binding.
     */
    companion object Launcher {
        /** The companion, under the name the preview's callbacks read it by. */
        @JvmField
        val launcherInstance: Launcher = this

        /**
         * Each key is resolved through StringLookup when the companion is initialised, and launch,
         * onCreate, onInit and finish read and write extras under these names.
         */
        @JvmField
        val EXTRA_MEDIA_KEY: String = StringLookup.decode("", "")

        @JvmField
        val EXTRA_SOURCE: String = StringLookup.decode("", "")

        @JvmField
        val EXTRA_POSITION: String = StringLookup.decode("", "")

        @JvmField
        val EXTRA_PATHS: String = StringLookup.decode("", "")

        @JvmField
        val EXTRA_CHANGED: String = StringLookup.decode("", "")

        @JvmField
        val EXTRA_START_PATH: String = StringLookup.decode("", "")

        @JvmField
        val EXTRA_MAX_SELECT: String = StringLookup.decode("", "")

        @JvmField
        val EXTRA_MODE: String = StringLookup.decode("", "")

        @JvmField
        val EXTRA_NO_TRANSITION: String = StringLookup.decode("", "")

        init {
            StringLookup.decode("", "")
        }

        @JvmField
        val EXTRA_BUNDLE: String = StringLookup.decode("", "")

        /**
         * Values stored under the mode extra: 0 for plain browsing, 1 for selecting with a result.
         */
        const val MODE_NORMAL = 0

        const val MODE_SELECTION = 1

        /**
         * Builds the extras, caches the list and the transition host, and starts the preview
         * through the caller's launcher, so the result arrives in that launcher's callback.
         */
        fun launch(
            activity: Activity,
            resultLauncher: ActivityResultLauncher<Intent>,
            initialIndex: Int,
            mode: Int,
            sourceType: Int,
            transitionHost: MagicTransitionHost?,
            medium: List<ImageBean>,
            bundle: Bundle?
        ) {
            // HelperCache key under which the list is parked; onInit reads the list back with the
            // key it finds in the intent.
            val key = StringLookup.decode("", "")

            // Top-level extras: the cache key, the start index, the mode, the source type and a
            // false flag.
            var bundle1: Bundle = bundleOf(
                StringLookup.decode("", "") to key,
                StringLookup.decode("", "") to initialIndex,
                StringLookup.decode("", "") to mode,
                StringLookup.decode("", "") to sourceType,
                StringLookup.decode("", "") to false
            )
            // The caller's bundle is nested under its own key, and onCreate and onInitViews read
            // it back through EXTRA_BUNDLE.
            bundle?.let { bundle1.putBundle(StringLookup.decode("", ""), it) }

            // An empty list is not cached, so onInit falls back to an empty list and the pager
            // shows no pages.
            if (medium.isNotEmpty()) {
                HelperCache.entries[key] = medium
            }

            val intent: Intent = Intent(activity, EditPreviewActivity::class.java).apply {
                putExtras(bundle1)

                // If an instance of this activity already sits in the task, the activities above
                // it are cleared.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            }

            // The launch time in milliseconds is the id that ties this intent to its transition
            // host; the host is held through a SoftReference, so the registry alone does not keep
            // it alive.
            val timestamp = System.currentTimeMillis()
            intent.putExtra("STARTER_ID", timestamp)
            BaseMagicTransition.instances[timestamp] = SoftReference(transitionHost)

            resultLauncher.launch(intent)
        }

        /**
         * Wraps launch in MODE_SELECTION with sourceType 0, packing the selected paths, the
         * selection cap and the source into the nested bundle.
         */
        fun launchWithSelection(
            activity: Activity,
            resultLauncher: ActivityResultLauncher<Intent>,
            initialIndex: Int,
            transitionHost: MagicTransitionHost?,
            medium: List<ImageBean>,
            selectedItems: List<ImageBean>,
            source: String?,
            maxSelectable: Int
        ) {
            val bundle = Bundle()

            if (selectedItems.isNotEmpty()) {
                // A selected item whose path is null is stored as an empty string, so the list
                // keeps one entry per selected item.
                val paths = selectedItems.map { (it.imageBean?.path) ?: "" }
                bundle.putStringArrayList(StringLookup.decode("", ""), ArrayList(paths))
            }
            bundle.putInt(StringLookup.decode("", ""), maxSelectable)
            // The boolean is true only when no source was given, and the source itself is then
            // stored as an empty string.
            bundle.putBoolean(StringLookup.decode("", ""), source == null)
            bundle.putString(StringLookup.decode("", ""), source ?: "")

            launch(
                activity = activity,
                resultLauncher = resultLauncher,
                initialIndex = initialIndex,
                mode = MODE_SELECTION,
                sourceType = 0,
                transitionHost = transitionHost,
                medium = medium,
                bundle = bundle
            )
        }

        /**
         * Makes view2 exactly as tall as the status-bar inset, so it acts as a spacer beneath the
         * status bar.
         */
        fun applyTopInset(activity: EditPreviewActivity, view: View, windowInsets: WindowInsetsCompat) {
            val topInset = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            activity.viewBinding.view2.updateLayoutParams<ViewGroup.LayoutParams> { height = topInset }
        }

        /**
         * Toggles full-screen only when the requested state differs from fullScreen: it hides or
         * shows the top bar, view2 and the status bar, and fades the bottom bar.
         */
        @JvmStatic fun setFullScreen(activity: EditPreviewActivity, isFullscreen: Boolean) {
            if (activity.fullScreen != isFullscreen) {
                activity.fullScreen = isFullscreen

                val topBar: FrameLayout = activity.viewBinding.frameLayout3
                val bottomBar: FrameLayout = activity.viewBinding.frameLayout
                // Forced visible first, so a fade-in that starts from INVISIBLE can be seen.
                bottomBar.isVisible = true

                val alpha: Float
                val visibility: Int

                if (isFullscreen) {
                    alpha = 0F
                    visibility = View.INVISIBLE
                    // In full-screen both the top bar and the status bar take the first color
                    // resource; otherwise both take the second.
                    topBar.setBackgroundColor(ContextCompat.getColor(activity, 2131100839))
                    activity.window.statusBarColor = ContextCompat.getColor(activity, 2131100839)

                } else {
                    alpha = 1F
                    visibility = View.VISIBLE
                    topBar.setBackgroundColor(ContextCompat.getColor(activity, 2131099929))
                    activity.window.statusBarColor = ContextCompat.getColor(activity, 2131099929)

                }

                // Only the bottom bar's animation uses this interpolator; the top bar's alpha
                // animation keeps the default.
                val interpolator = DecelerateInterpolator()
                topBar.animate().alpha(alpha).start()
                // The top bar's gone state is set at once while its alpha animation runs, so it
                // collapses without waiting for the fade.
                topBar.isGone = isFullscreen

                activity.viewBinding.view2.isGone = isFullscreen

                // Hidden status bars can come back briefly when the user swipes, while the bar
                // state is tied to fullScreen.
                ViewCompat.getWindowInsetsController(topBar)?.let { controller ->
                    controller.systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    if (isFullscreen) {
                        controller.hide(WindowInsetsCompat.Type.statusBars())
                    } else {
                        controller.show(WindowInsetsCompat.Type.statusBars())
                    }
                }

                // The bottom bar's final visibility is applied in the end action, so it stays
                // shown while fading; leaving full-screen ends VISIBLE, and entering it ends
                // INVISIBLE, which keeps its layout space.
                bottomBar.animate()
                    .alpha(alpha)
                    .setInterpolator(interpolator)
                    .withEndAction { setBottomVisibility(activity, visibility) }
                    .start()
            }
        }

        private fun setBottomVisibility(activity: EditPreviewActivity, visibility: Int) {
            activity.viewBinding.frameLayout.visibility = visibility
        }

        /**
         * Keeps one page on each side of the current page created and laid out.
         */
        @JvmStatic fun setOffscreenLimit(activity: EditPreviewActivity) {
            activity.viewBinding.viewPager.offscreenPageLimit = 1
        }

        /**
         * Applies a (position, time) pair only if its position is the current page; for example,
         * (3, t) is ignored while currentIndex is 2, so a neighbour page cannot overwrite the
         * text.
         */
        @JvmStatic fun updateDuration(
            activity: EditPreviewActivity,
            data: Pair<Number, Number>
        ) {
            if (data.first.toInt() == activity.previewViewModel.currentIndex) {
                val duration = data.second.toLong()
                activity.viewBinding.textView2.text = DateTimeUtil.formatRelativeDateTime(duration)
            }
        }
    }

    /**
     * Blocks selection of positions the view model lists as pending, showing a toast through
     * showOnce and returning false; any other position returns true.
     */
    fun canSelect(position: Int): Boolean {
        if (previewViewModel.pendingItems.contains(position)) {
            ToastHelper.showOnce(
                2131232041,
                2131232474,
                CompatUtil.getString(2131886615)
            )
            return false
        }
        return true
    }

    /**
     * Builds the result only in selection mode with at least one selected position: the current
     * index, the start path, the changed flag and the positions list.
     */
    override fun finish() {
        if (selectMode == MODE_SELECTION && selectedPositions.isNotEmpty()) {
            val index = previewViewModel.currentIndex
            val resultIntent = Intent().apply {
                putExtra(EXTRA_POSITION, index)
                putExtra(EXTRA_START_PATH, startPath)
                putExtra(EXTRA_CHANGED, hasChanged)
                putIntegerArrayListExtra(EXTRA_PATHS, selectedPositions)
            }
            setResult(Activity.RESULT_OK, resultIntent)
        }
        super.finish()
    }

    /**
     * While a transition exists and is not already dismissing, it runs the exit animation;
     * otherwise back is handled as usual.
     */
    override fun onBackPressed() {
        val t = transition
        if (t != null && !t.isDismissing) {
            t.finish(this)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Runs the two signature checks, locks orientation and reads the start path and changed flag
     * from the nested bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initSystemUI(viewBinding.frameLayout3, 2131099929)

        // Integrity check against the expected bytes; on odd milliseconds the whole array is compared
        try {
            // Takes the 31 characters at offsets 1260 to 1290 of the signature string; a shorter
            // string throws, and the catch below then calls fail.
            val signature = SignatureGuard.readSignature(this).substring(1260, 1291)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // Picks a random last index below half the byte count, so the loop compares only
                // the bytes from 0 up to that index.
                val lastIndex = SignatureGuard.random.nextInt(0, actual.size / 2)
                // Sentinel equal to 0x8000000: if every compared byte matches, the xor below gives
                // 0 and no failure follows, while a mismatch sets it to 16, which makes the xor
                // non-zero.
                var result = 134217728
                var index = 0
                while (index <= lastIndex) {
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureGuard.fail()
        }

        try {
            // Same check against IntegrityGuard's signature, using the 31 characters at offsets 34
            // to 64.
            val signature = IntegrityGuard.readSignature(this).substring(34, 65)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val lastIndex = IntegrityGuard.random.nextInt(0, actual.size / 2)
                var result = 134217728
                var index = 0
                while (index <= lastIndex) {
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityGuard.fail()
        }

        // Locks the screen to portrait, only on Android P and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        startPath =
            intent.getBundleExtra(EXTRA_BUNDLE)?.getString(EXTRA_START_PATH) ?: ""

        hasChanged =
            intent.getBundleExtra(EXTRA_BUNDLE)?.getBoolean(EXTRA_CHANGED) ?: false

    }

    /**
     * The cache entry is removed only when the activity is really finishing, so a recreated
     * instance after a configuration change can still read its list.
     */
    override fun onDestroy() {
        if (isFinishing) {
            HelperCache.entries.remove(mediaKey)
        }
        super.onDestroy()
    }

    /**
     * Copies the cached list into the view model and sets the start page before onInitViews builds
     * the adapter on that list.
     */
    override fun onInit(bundle: Bundle?) {
        super.onInit(bundle)

        mediaKey = intent.getStringExtra(EXTRA_MEDIA_KEY) ?: ""
        val startIndex = intent.getIntExtra(EXTRA_POSITION, 0)

        selectMode = intent.getIntExtra(EXTRA_MODE, MODE_NORMAL)

        // A missing entry or key yields an empty list instead of null.
        val medium = (HelperCache.entries[mediaKey] as List<ImageBean>?) ?: emptyList()
        previewViewModel.imageItems.clear()
        previewViewModel.imageItems.addAll(medium)
        previewViewModel.currentIndex = startIndex
        previewViewModel.updateItemLastModified(startIndex)
    }

    @SuppressLint("SetTextI18n")
    override fun onInitViews(bundle: Bundle?) {
        // If this is set, the transition is built with its first argument false.
        val noTransition = intent.getBooleanExtra(EXTRA_NO_TRANSITION, false)


        // One mutable float starting at 1, shared by the two SliderValueListener instances so both
        // work on the same value.
        val dragValue = Ref.FloatRef().apply { element = 1f }

        val pagerTransition = ViewPager2MagicTransition(
            !noTransition,
            SliderValueListener(dragValue, this),
            EditPreviewCallback(this, 1),
            EditPreviewSeekListener(this, 0),
            ActionDispatcher3(this, 26),
            SliderValueListener(this, dragValue),
            EditPreviewCallback(this, 0),
            EditPreviewPathProvider(this, 0)
        )

        val viewPager = viewBinding.viewPager
        // The transition is wired only if the registry still holds a live host for this intent's
        // STARTER_ID; the entry is removed on lookup, so it is read once.
        val host = viewPager.context as? ComponentActivity
        if (host != null) {
            val hostIntent = host.intent
            if (hostIntent != null) {
                val starterId = hostIntent.getLongExtra("STARTER_ID", -1L)
                val reference = BaseMagicTransition.instances.remove(starterId) as SoftReference<*>?
                val starter = reference?.get() as MagicTransitionHost?
                if (starter != null) {
                    pagerTransition.starter = starter
                    // Adding the transition as a lifecycle observer and registering its three
                    // pager callbacks lets it follow the activity's lifecycle and the pager's
                    // selection, scroll and scroll-state changes.
                    host.lifecycle.addObserver(pagerTransition)
                    pagerTransition.viewPager = viewPager
                    viewPager.registerOnPageChangeCallback(pagerTransition.pageSelectedCallback)
                    viewPager.registerOnPageChangeCallback(pagerTransition.pageScrollCallback)
                    viewPager.registerOnPageChangeCallback(pagerTransition.scrollStateCallback)
                    pagerTransition.updateCurrentPage(0)
                }
            }
        }
        // Stored even when no starter was found, so onBackPressed still hands the back gesture to
        // it.
        transition = pagerTransition

        viewBinding.apply {
            imageView.setOnClickListener { finish() }
            titleText.setOnClickListener { finish() }
        }

        // A saved-state bundle restores the page after recreation; otherwise the page comes from
        // the view model's current index.
        val startIndex = bundle?.getInt(
            StringLookup.decode("", ""), previewViewModel.currentIndex
        ) ?: previewViewModel.currentIndex

        viewBinding.viewPager.apply {
            // The adapter gets the view model's own list object, which onInit has already filled.
            adapter = PreviewPagerAdapter(this@EditPreviewActivity, previewViewModel.imageItems, selectMode)
            // Jumps to the start page without a smooth scroll.
            setCurrentItem(startIndex, false)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    previewViewModel.apply {
                        // Out-of-range positions and re-selection of the current page change
                        // nothing, so updateItemLastModified only runs on a real page change.
                        if (position >= 0 && position < imageItems.size && position != currentIndex) {
                            currentIndex = position
                            updateItemLastModified(position)
                        }
                    }

                    if (selectMode == MODE_SELECTION) {
                        val medium = previewViewModel.getImageBean(position)
                        val path = medium?.imageBean?.path

                        if (path != null) {
                            // Passes how many selected paths equal this page's path, so a value of
                            // 0 hides the counter.
                            updateCount(selectedPaths.count { it == path })
                        }
                    }
                }
            })
        }

        // Runs EditPreviewIdleHandler once the main thread's message queue goes idle after this
        // setup.
        Looper.myQueue().addIdleHandler(EditPreviewIdleHandler(this))

        if (selectMode == MODE_SELECTION) {
            viewBinding.titleText.text = getString(2131886131)
            // The count view exists only from this point on, in selection mode.
            countView = viewBinding.viewStub.inflate()

            val bundle = intent.getBundleExtra(EXTRA_BUNDLE)
            bundle?.getStringArrayList(EXTRA_PATHS)?.let { paths ->
                selectedCount = paths.size
                selectedPaths.clear()
                selectedPaths.addAll(paths)
            }

            maxSelectable = intent.getIntExtra(EXTRA_MAX_SELECT, 20)
        }
        // Returns the insets unchanged after sizing the spacer, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { view, insets ->
            applyTopInset(this, view, insets)
            insets
        }
    }

    /**
     * Empty body, so calls to showToast on this activity show nothing.
     */
    override fun showToast(resId: Int) {

    }

    /**
     * Fades every direct child of the root except the view with the excluded id, then notifies the
     * current page's fragment and publishes (currentIndex, alpha) on progressUpdates.
     */
    fun setViewsAlpha(alpha: Float) {
        val views = (viewBinding.root as ViewGroup).children
            .filter { it.id != 2131364363 }
            .toList()
        views.forEach { it.alpha = alpha }

        val adapter = viewBinding.viewPager.adapter as PreviewPagerAdapter
        // Guarded because an empty adapter has no id to index, and the lookup would throw.
        if (adapter.itemCount > 0) {
            val id = adapter.itemIds[viewBinding.viewPager.currentItem]
            // FragmentStateAdapter tags its fragments as "f" followed by the item id, so with id 2
            // this finds the fragment tagged "f2".
            val fragment = adapter.activity.supportFragmentManager.findFragmentByTag("f" + id)
            (fragment as? PreviewListener)?.onCallback()
        }

        previewViewModel.progressUpdates.value = Pair(previewViewModel.currentIndex, alpha)
    }

    /**
     * Shows the formatted count when it is positive; for 0 or less it hides the text while keeping
     * its space.
     */
    fun updateCount(count: Int) {
        val view = countView ?: return
        view.findViewById<TextView?>(2131363974)?.apply {
            if (count > 0) {
                isVisible = true
                text = String.format(
                    Locale.getDefault(),
                    StringLookup.decode("", ""),
                    count
                )
            } else {
                isInvisible = true
            }
        }
    }


    /**
     * Saves the visible page so that onInitViews can restore it after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(
            StringLookup.decode("", ""),
            viewBinding.viewPager.currentItem
        )
    }

    /**
     * Full-screen follows isLoading, and the date text follows lastModifiedUpdates, both only
     * while this activity's lifecycle is active.
     */
    override fun bindEventListener() {
        previewViewModel.isLoading.observe(
            this,
            FunctionObserver<Boolean?> { state ->
                setFullScreen(this, state!!)
            }
        )

        previewViewModel.lastModifiedUpdates.observe(
            this,
            FunctionObserver<Pair<Number, Number>> { duration ->
                updateDuration(this, duration)
            }
        )
    }

    /**
     * Wraps a lambda as an Observer whose equality and hash come from that lambda, so two wrappers
     * around the same function compare equal.
     */
    private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                function == (other as FunctionAdapter).getFunctionDelegate()
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

        override fun getFunctionDelegate(): Function1<*, *> {
            return function
        }
    }
}
