/*
 * Shows a story's items in a three-column grid and lets the user either pick one item as the cover
 * or pick items to share, depending on a mode string read from the launching intent. The starter
 * puts the story and that string into the extras and starts the screen for a result; onInitViews
 * reads the story, builds the grid and asks StoryCoverViewModel for the item list. From then on
 * the view model's stateFlow drives the screen: a list state fills the adapter, a share state
 * opens the chosen media, a save state sets the result and finishes, and a refresh state redraws
 * one row. Selection lives in each bean's isSelect flag, and the bottom button's tag mirrors
 * whether any bean is selected.
 */
package gallery.photogallery.pictures.vault.album.activity.story.cover

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.MyGridLayoutManager
import app.analytics.AnalyticsLogger
import app.base.ToastHelper
import appopen.ads.AppOpenAdChecker
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.util.observeWithLifecycleCreate
import com.ga.editor.basecommon.baseUtil.ActivityUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.muzi.easyrv.annotaion.DividerOrientation
import decoration.DividerConfig
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManagePreviewActivity
import gallery.photogallery.pictures.vault.album.adapter.StoryManageListAdapter
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean
import gallery.photogallery.pictures.vault.album.databinding.ActivityStoryMangeContentBinding
import gallery.photogallery.pictures.vault.album.utils.IntentUtils
import kotlinx.coroutines.flow.collectLatest
import draleza.getItemBitmap
import java.util.ArrayList

class StoryCoverSetAndSharePathActivity :
    SimpleBaseActivity<ActivityStoryMangeContentBinding>(), AppOpenAdChecker {

    override fun setViewBinding() {
        val binding = ActivityStoryMangeContentBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }
    /**
     * The sharePath argument goes under EXTRA_SHARE_PATH, so the caller's choice here is what
     * decides between the cover branch and the share branch everywhere below.
     */
    object StoryStarter {
        fun start(activity: Activity, story: ImageStory, sharePath: String?) {
            val intent = Intent(activity, StoryCoverSetAndSharePathActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_STORY, story)
            bundle.putString(EXTRA_SHARE_PATH, sharePath)
            intent.putExtras(bundle)
            // Request code 103 is the same number this screen passes to setResult after a changed
            // cover is saved.
            activity.startActivityForResult(intent, 103)
        }
    }

    companion object {
        /** The screen's content keeps clear of the status bar. */
        @JvmStatic
        fun applyWindowInsets(activity: StoryCoverSetAndSharePathActivity, v: android.view.View, insets: WindowInsetsCompat) {
            // Only the top padding is changed, using the same status-bar value as the listener
            // installed in onInitViews.
            activity.viewBinding.frameLayout.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        }

        /** A child click in the story list (MultiCallback's OnItemChildClickListener), through the list's own listener. */
        @JvmStatic
        fun onItemChildClick(activity: StoryCoverSetAndSharePathActivity, adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: android.view.View, position: Int) {
            // Touching adapter creates it if it does not exist yet; a null listener makes the call
            // do nothing.
            activity.adapter.getOnItemChildClickListener()?.onItemChildClick(adapter, view, position)
        }

        /**
         * Both keys are computed once when the class loads, so the starter and onInitViews always
         * read and write under the same values.
         */
        val EXTRA_STORY = CommonHelper.decodeString("cs0MUQoH","cs0MUQoH")
        val EXTRA_SHARE_PATH = CommonHelper.decodeString("2Ld9ziDn","2Ld9ziDn")

    }

    val coverViewModel by viewModels<StoryCoverViewModel>()
    /**
     * The three registered ids are the only child views whose clicks reach the listener below; any
     * other child view click is ignored.
     */
    val adapter: StoryManageListAdapter by lazy {
        StoryManageListAdapter().apply {
            enableSelect = true
            addChildClickViewIds(2131362711, 2131363722, 2131362720)
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    // In the mode whose title is set_cover, a tap makes a single selection here;
                    // in the other mode the view model toggles share selection and may answer with
                    // a refresh state.
                    2131362720, 2131363722 ->
                    {
                        if (mode == CommonHelper.decodeString("sz4X6TAz","sz4X6TAz")) {
                            selectItem(position)
                        } else {
                            // story is non-null here because onInitViews finishes before attaching
                            // the adapter when the extra is missing.
                            coverViewModel.sendAction(StorySelectShareAction(position, adapter.data, story!!))
                            updateButtonState(adapter.data)
                        }
                    }

                    2131362711 -> {
                        // The pair captured from the clicked row is passed, together with the full
                        // list, the clicked bean, the story and the mode, to the preview screen.
                        val previewPair = viewBinding.recyclerView.getItemBitmap(position)
                        StoryManagePreviewActivity.Launcher.start(this@StoryCoverSetAndSharePathActivity, adapter.data, adapter.data[position],story!!,false, mode!!, previewPair, viewBinding.recyclerView)
                        if (mode == CommonHelper.decodeString("sz4X6TAz","sz4X6TAz")) {
                            AnalyticsLogger.logMemory(CommonHelper.decodeString("G31ggLSM","G31ggLSM"))
                        } else {
                            AnalyticsLogger.logMemory(CommonHelper.decodeString("TAJ89nKB","TAJ89nKB"))
                        }
                    }
                }
            }
        }
    }
    /**
     * Set once in onInitViews; it stays null only when the extra was missing, and then the
     * activity finishes.
     */
    var story: ImageStory? = null
    /**
     * Holds the default position from the latest list state in cover mode; onBackPressed compares
     * the current selection against it.
     */
    var selectedCoverPosition = 0
    val playList = ArrayList<String>()
    /**
     * A value of -1 means no row has been selected yet, so selectItem redraws only the new row.
     */
    var previousSelectedPosition = -1

    /**
     * When the extra is absent this is null, and every comparison against the cover mode then
     * takes the share branch.
     */
    val mode by lazy {
        intent.getStringExtra(
            // The mode is what the starter put under its share-path key
            EXTRA_SHARE_PATH
        )
    }

    /**
     * Stops at the first selected bean, so a list like [false, true, false] enables the button
     * after checking two beans; an empty list or one with no selection disables it. The label is
     * set only on the disabled path, so an enabled button keeps its current text. The tag set here
     * is what the button's click listener checks.
     */
    fun updateButtonState(beans: List<StoryManageBean>) {
        beans.forEach {
            if (it.isSelect) {
                viewBinding.typeFaceTextView.tag = true
                viewBinding.typeFaceTextView.setTextColor(
                    CompatUtil.getColor2(
                        R.color.white
                    )
                )
                viewBinding.typeFaceTextView.setBackgroundResource(R.drawable.bg_btn_cornor_black)
                return
            }

        }
        viewBinding.typeFaceTextView.tag = false
        viewBinding.typeFaceTextView.setTextColor(CompatUtil.getColor2(R.color.button_white_disable))
        viewBinding.typeFaceTextView.setBackgroundResource(R.drawable.bg_btn_cornor_disable)
        if (mode == CommonHelper.decodeString("sz4X6TAz","sz4X6TAz")) {
            viewBinding.typeFaceTextView.text = CompatUtil.getString2(
                R.string.save)
        } else {
            viewBinding.typeFaceTextView.text = CompatUtil.getString2(
                2131886117)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(position: Int) {
        // Every bean is cleared first, so at most one stays selected; an out-of-range position
        // leaves none selected.
        for (index in 0 until adapter.data.size) {
            adapter.data[index].isSelect = false
        }
        for (index in adapter.data.indices) {
            if (index == position) {
                adapter.data[index].isSelect = true
                break
            }
        }
        // Only two rows are redrawn, shifted by the header count: with one header, moving from 2
        // to 5 redraws adapter rows 6 and 3.
        adapter.notifyItemChanged(position + adapter.headerLayoutCount)
        if (previousSelectedPosition != -1) {
            adapter.notifyItemChanged(previousSelectedPosition + adapter.headerLayoutCount)
        }
        previousSelectedPosition = position
        updateButtonState(adapter.data)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindEventListener() {
        // collectLatest cancels an unfinished handler when a newer state arrives, so only the
        // latest state is fully applied.
        observeWithLifecycleCreate {
            coverViewModel.stateFlow.collectLatest {
                when (it) {
                    is CoverState.ListCoverState -> {
                        // The list is replaced in place and fully redrawn, so any earlier
                        // selection on screen is discarded.
                        adapter.data.clear()
                        adapter.data.addAll(it.storyList)
                        adapter.notifyDataSetChanged()
                        updateButtonState(it.storyList)
                        // selectItem runs before selectedCoverPosition is stored, and both use the
                        // same default position, so back-press logging starts out as unchanged.
                        if (mode == CommonHelper.decodeString("sz4X6TAz","sz4X6TAz")) {
                            selectItem(it.defaultPosition)
                            selectedCoverPosition = it.defaultPosition
                        }
                    }

                    is CoverState.StoryShareState ->
                    {
                        // The event name ends with the number of shared items, for example
                        // share_share_click_3.
                        AnalyticsLogger.logMemory("share_share_click_" + it.shareBeanList.items.size)
                        IntentUtils.openSelectedMedia(this@StoryCoverSetAndSharePathActivity, it.shareBeanList)
                    }

                    is CoverState.SaveStorySuccessState ->
                    {
                        // Without a change no result is set, so the caller receives the platform
                        // default of RESULT_CANCELED; the screen finishes in both cases.
                        if (it.isHasChanged) {
                            val intent = Intent()
                            val bundle = Bundle()
                            bundle.putSerializable(StoryPlayerActivity.imageStoryBeanKey, it.story)
                            intent.putExtra(CommonHelper.decodeString("Usx8PTny","Usx8PTny"), bundle)
                            setResult(103, intent)
                            AnalyticsLogger.logMemory(CommonHelper.decodeString("687IMOyl","687IMOyl"))
                        }else
                        {
                            AnalyticsLogger.logMemory(CommonHelper.decodeString("O1TyqwdZ","O1TyqwdZ"))
                        }

                        finish()
                    }

                    is CoverState.RefreshShareState ->
                    {
                        // The view model reports a data position, so the header count is added to
                        // reach the adapter row.
                        adapter.notifyItemChanged(it.position + adapter.headerLayoutCount)
                    }
                }
            }
        }
    }

    override fun showToast(title: Int) {
    }

    @SuppressLint("SetTextI18n")
    override fun onInitViews(savedInstanceState: Bundle?) {
        // A missing extra ends the screen before any view or listener is set up.
        story = intent.getSerializableExtra(EXTRA_STORY) as ImageStory?
        if (story == null) {
            finish()
            return
        }
        playList.addAll(story!!.playList)
        ActivityUtil.applyTransparentSystemBars(this)
        // Returning the insets unchanged lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.frameLayout) { _, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            viewBinding.frameLayout.updatePadding(top = topInset)
            insets
        }
        viewBinding.textView.text = if (mode == CommonHelper.decodeString("sz4X6TAz","sz4X6TAz")) {
            CompatUtil.getString2(
                R.string.set_cover)
        } else {
            CompatUtil.getString2(
                R.string.share)
        }
        viewBinding.imageView.setOnClickListener { finish() }
        val gridLayoutManager = MyGridLayoutManager(viewBinding.root.context, 3)
        viewBinding.recyclerView.layoutManager = gridLayoutManager

        val recyclerView = viewBinding.recyclerView
        val divider = DividerConfig(recyclerView.context)
        divider.orientation = DividerOrientation.GRID
        divider.setDivider(4, true)
        recyclerView.addItemDecoration(divider)
        viewBinding.recyclerView.adapter = adapter
        // This blank view becomes the adapter header, which is why every notifyItemChanged call
        // adds headerLayoutCount.
        val view = View(this)
        view.minimumHeight = CompatUtil.dimenToPx(R.dimen.y_12)
        adapter.addHeaderView(view)
        viewBinding.typeFaceTextView.setOnClickListener {
            // While the tag is false no action is sent; the user only gets a toast asking to
            // select media.
            if (viewBinding.typeFaceTextView.tag == false) {
                ToastHelper.showWithDefaults(
                    2131232041,
                    2131232474,
                    CompatUtil.getString2(
                        R.string.str_pls_select_media
                    )
                )
                return@setOnClickListener
            }
            if (mode == CommonHelper.decodeString("sz4X6TAz","sz4X6TAz")) {
                coverViewModel.sendAction(SaveCoverAction(this, adapter.data, story!!))
            } else {
                coverViewModel.sendAction(StoryShareAction(this, adapter.data, story!!))
            }

        }

        // The third argument is false in cover mode and true in share mode; the resulting list
        // state is what first fills the grid.
        if (mode == CommonHelper.decodeString("sz4X6TAz","sz4X6TAz")) {
            coverViewModel.sendAction(ObtainCoverListAction(this, story!!, false))
        } else {
            coverViewModel.sendAction(ObtainCoverListAction(this, story!!, true))
        }

        if (mode == CommonHelper.decodeString("sz4X6TAz","sz4X6TAz")) {
            AnalyticsLogger.logMemory(CommonHelper.decodeString("A98qDA9D","A98qDA9D"))
        } else {
            AnalyticsLogger.logMemory(CommonHelper.decodeString("kgBQK8Cg","kgBQK8Cg"))
        }
    }

    override fun onBackPressed() {
        if (mode == CommonHelper.decodeString("sz4X6TAz","sz4X6TAz")) {
            // The suffix tells whether the selected cover differs from the one first shown
            var cancel = false
            // Only the first selected bean is checked; if none is selected, cancel stays false.
            // For example, a default of 0 with index 4 now selected sets cancel to true.
            for (index in adapter.data.indices) {
                if (adapter.data[index].isSelect) {
                    if (selectedCoverPosition != index) {
                        cancel = true
                    }
                    break
                }
            }
            AnalyticsLogger.logMemory(
                "cover_back_click" + if (cancel) {
                    CommonHelper.decodeString("17iD8eM8","17iD8eM8")
                } else {
                    CommonHelper.decodeString("TXq8rTd4","TXq8rTd4")
                }
            )
        } else {
            AnalyticsLogger.logMemory(CommonHelper.decodeString("zJjx1dRy","zJjx1dRy"))
        }


        // Logging always comes before the default back handling, which finishes the screen without
        // setting a result.
        super.onBackPressed()
    }

    /**
     * The open-app ad check always allows an ad over this screen.
     */
    override fun canShowOpenAd(): Boolean {
        return true
    }
}
