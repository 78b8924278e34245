/*
 * Serves as the entry screen for editing. Its buttons open file selection for one, two or zero
 * files, video selection, or the editor for a tapped image in a grid of recent media. The grid's
 * first load starts in setupSwipeableImageGrid with 15 and false; the results arrive through the
 * view model's getAllLive stream observed in bindEventListener, and three LiveEventBus channels
 * trigger reloads with the current albumType. A native banner ad is requested on every resume and
 * on every pro-status emission. The screen also offers a feedback dialog, a feedback-success popup
 * for one activity result, and a guide overlay shown once per preference flag.
 */
package gallery.photogallery.pictures.vault.album.activity.select

import ads.AdManagerHolder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.BindViewModel
import com.ga.editor.basecommon.widget.hollowOut.HollowLinearLayout
import com.ga.editor.basecommon.widget.hollowOut.HollowOutViewHelper
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditorSelectFileActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionState
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdInfo
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdListener
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityFunctionSelectionBinding
import gallery.photogallery.pictures.vault.album.dialog.FeedBackSuccessBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.EditorFeedbackDialog as FeedbackOptionsDialog
import gallery.photogallery.pictures.vault.album.presenter.SelectPresenter
import gallery.photogallery.pictures.vault.album.utils.InsetsUtil
import gallery.photogallery.pictures.vault.album.utils.ToastUtil
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel
import kotlinx.coroutines.launch
import logging.DebugLog
import prefs.PrefsUtil
import res.ResUtil
import strings.AppConfig
import app.base.ToastHelper
import source.DataSource2

/**
 * Names SelectViewModel as the view model class bound to this activity; the code below reaches it
 * as viewModel, sometimes with !! and sometimes with ?.
 */
@BindViewModel(
    value = SelectViewModel::class
)
class FunctionSelectionActivity : BaseAppActivity<SelectPresenter, SelectViewModel,ActivityFunctionSelectionBinding>() {
    /**
     * Static entry points that take the activity as a parameter and repeat the behaviour of the
     * instance click handlers and lazy builders below.
     */
    companion object {
        /** The feedback-sent popup, for the value supplier that creates it lazily. */
        @JvmStatic
        fun createLazyValue(activity: FunctionSelectionActivity): FeedBackSuccessBottomPopupWindow = activity.createFeedbackSuccessDialog()

        /** An event on the media list runs the current query again. */
        @JvmStatic
        fun onFunctionSelected(activity: FunctionSelectionActivity?, event: String) {
            // Returns early when the activity or its view model is null; the event string is not
            // read.
            val viewModel = activity?.viewModel ?: return
            // Reloads using the view model's current albumType rather than the fixed 15 used for
            // the first load.
            viewModel.loadMediaList(viewModel.albumType, false)
        }

        /** The feedback-success popup, built on first use. */
        @JvmStatic
        fun provideLazyValue(activity: FunctionSelectionActivity) = activity.createFeedbackSuccessDialog()

        /** A click on the editor guide overlay: the overlay goes away. */
        @JvmStatic
        fun onViewClick(activity: FunctionSelectionActivity, view: View) {
            // Detaches the overlay and clears the field, so onBackPressed no longer treats the
            // overlay as showing.
            activity.mEnhanceGuideView?.let { activity.viewBinding.root.removeView(it) }
            activity.mEnhanceGuideView = null
        }

        /** Clicks on the screen's buttons, in the order onInitViews sets them: back, one and two files, video, edit, view all. */
        @JvmStatic
        fun handleFirstPrimary(activity: FunctionSelectionActivity, view: View) = activity.onBackPressed()
        @JvmStatic
        fun handleFirstSecondary(activity: FunctionSelectionActivity, view: View) {
            // The count passed to EditorSelectFileActivity.start is 1 here, 2 in the next handler
            // and 0 in startEditorSelect.
            EditorSelectFileActivity.start(activity, 1)
            DebugLog.event(AppConfig.lookup("", ""))
        }
        @JvmStatic
        fun handleSecondPrimary(activity: FunctionSelectionActivity, view: View) {
            DebugLog.event(AppConfig.lookup("", ""))
            EditorSelectFileActivity.start(activity, 2)
        }
        @JvmStatic
        fun handleSecondSecondary(activity: FunctionSelectionActivity, view: View) {
            DebugLog.event(AppConfig.lookup("", ""))
            activity.startActivity(Intent(activity, SelectVideoActivity::class.java))
        }
        @JvmStatic
        fun handleThirdPrimary(activity: FunctionSelectionActivity, view: View) {
            DebugLog.event(AppConfig.lookup("", ""))
            activity.startEditorSelect()
        }
        /**
         * Delegates to handleThirdPrimary, so edit and view-all share the same logging and the
         * same launch with count 0.
         */
        @JvmStatic
        fun handleThirdSecondary(activity: FunctionSelectionActivity, view: View) = handleThirdPrimary(activity, view)

        /**
         * Fragment tag under which showFeedbackDialog adds the dialog and under which onCreate
         * looks for a restored copy; both places must use this one value.
         */
        private val FEED_BACK_TAG =
            AppConfig.lookup("", "")

        /**
         * A null activity does nothing.
         */
        @JvmStatic
        fun start(activity: Activity?) {
            activity?.let {
                it.startActivity(Intent(it, FunctionSelectionActivity::class.java))
            }
        }
    }

    /**
     * Non-null only while the guide overlay is attached to root; the back handler and click
     * handlers use null to mean no overlay.
     */
    private var mEnhanceGuideView: HollowLinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLog.event(AppConfig.lookup("", ""))
        val root = viewBinding.root
        // Applies the reported insets as padding on all four sides of the root view.
        InsetsUtil.applyInsets(root) { insets ->
            root.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        }
        // Runs only when the activity is recreated from saved state.
        if (savedInstanceState != null) {
            try {
                // Drop a feedback dialog restored by the system.
                val fragment = supportFragmentManager.findFragmentByTag(FEED_BACK_TAG)
                if (fragment != null) {
                    // Uses commitAllowingStateLoss so the removal does not throw when state is
                    // already saved; the surrounding catch swallows any failure so creation
                    // continues.
                    supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The order of the last three calls matters: the grid setup starts the first media load, the
     * guide may then be inflated over the content, and the pro-status collection starts last.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        viewBinding.btnBack.setOnClickListener {
            onBackPressed()
        }
        viewBinding.btnSelectOne.setOnClickListener {
            EditorSelectFileActivity.start(this, 1)
            DebugLog.event(AppConfig.lookup("", ""))
        }
        viewBinding.btnSelectTwo.setOnClickListener {
            DebugLog.event(AppConfig.lookup("", ""))
            EditorSelectFileActivity.start(this, 2)
        }
        viewBinding.btnVideo.setOnClickListener {
            DebugLog.event(AppConfig.lookup("", ""))
            startActivity(Intent(this, SelectVideoActivity::class.java))
        }
        viewBinding.btnEdit.setOnClickListener {
            DebugLog.event(AppConfig.lookup("", ""))
            startEditorSelect()
        }
        viewBinding.btnViewAll.setOnClickListener {
            DebugLog.event(AppConfig.lookup("", ""))
            startEditorSelect()
        }
        // The string resource is parsed as HTML, so markup in it is rendered as styled text.
        viewBinding.tvFeedback.text = Html.fromHtml(CompatUtil.getContextString(R.string.dar_label_bottom_select_show, this))
        viewBinding.tvFeedback.setOnClickListener {
            showFeedbackDialog()
        }

        setupSwipeableImageGrid()
        showGuideView()
        observeProStatus()

    }
    /**
     * Each emission of proStatusFlow runs loadAdShowNativeBanner again; the collection lives in
     * lifecycleScope and ends with the activity.
     */
    private fun observeProStatus() {
        lifecycleScope.launch {
            SubscriptionState.proStatusFlow.collect {
                loadAdShowNativeBanner()
            }
        }
    }
    override fun onResume() {
        super.onResume()
        loadAdShowNativeBanner()
    }

    /**
     * With the default true, the whole ad container is hidden as well; with false, the container
     * stays visible and only the loading animation stops, which is the case after an ad has been
     * shown.
     */
    private fun hideAdBannerAnimation(adVisible: Boolean = true) {
        if (adVisible) {
            viewBinding.adContainer.setVisible(false)
        }
        viewBinding.adLoadingAnim.cancelAnimation()
        viewBinding.adLoadingAnim.setVisible(false)
    }

    /**
     * Ties ad events to the ad area: a shown ad stops the loading animation, a failed load or show
     * hides the whole area, and a loaded ad is placed into adContainer.
     */
    private val adListener = object : AdListener {
        override fun onAdShow(previousScreen: Boolean) {
            // Only the first onAdShow after each load request acts; loadAdShowNativeBanner resets
            // hasShow before calling loadAd.
            if (hasShow) {
                return
            }
            hasShow = true
            hideAdBannerAnimation(false)
        }

        override fun onAdShowFailed(s: String?) {
            hideAdBannerAnimation()
        }

        override fun onAdLoadFailed(s: String) {
            hideAdBannerAnimation()
        }

        override fun onAdLoaded(
            next: Context?,
            nativeAd: AdInfo,
            type: Boolean
        ) {
            viewBinding?.let {
                AdManagerHolder.nativeBanner.showAd(viewBinding.adContainer)
            }
        }
    }

    /**
     * Reset to false before every load and set to true by the first onAdShow for that load.
     */
    private var hasShow = false
    /**
     * Shows the native banner ad when ads are enabled, otherwise hides the ad area.
     */
    fun loadAdShowNativeBanner() {
        // The enabled flag also decides btnEdit's background: the underline drawable when ads
        // show, the subscription-plan drawable when they don't.
        val canShowAd = AdManagerHolder.nativeBanner.isEnabled

        if (canShowAd) {
            viewBinding.btnEdit.setBackgroundResource(R.drawable.selector_underline_layout_bg)
            viewBinding.adContainer.setVisible(true)
            viewBinding.adLoadingAnim.setVisible(true)
            viewBinding.adLoadingAnim.playAnimation()
            // Clears the flag before the request so onAdShow for this new load can stop the
            // animation.
            hasShow = false
            AdManagerHolder.nativeBanner.loadAd(this, adListener)
        } else {
            ToastUtil.debugToast(AppConfig.lookup("", ""))
            viewBinding.btnEdit.setBackgroundResource(R.drawable.subscription_plan_bg)
            hideAdBannerAnimation()
        }
    }

    /**
     * True shows the empty view and hides the grid and the view-all button; false does the
     * reverse.
     */
    private fun isEmptyIn(isEmpty: Boolean) {
        viewBinding.emptyView.root.visibility = if (isEmpty) View.VISIBLE else View.GONE
        viewBinding.imageGrid.visibility = if (isEmpty) View.GONE else View.VISIBLE
        viewBinding.btnViewAll.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }


    /**
     * Built once, on first access, without synchronization (LazyThreadSafetyMode.NONE); every
     * later access reuses the same popup.
     */
    private val feedbackSuccessDialog: FeedBackSuccessBottomPopupWindow by lazy(LazyThreadSafetyMode.NONE) {
        createFeedbackSuccessDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 327681 shows the popup; every other result is just passed to super.
        if (requestCode == 327681) {
            feedbackSuccessDialog.show()
        }
    }

    /**
     * Set to true at the first pre-draw after non-empty data; from then on, new non-empty lists
     * only refresh the grid and add no more listeners.
     */
    private var isFirst: Boolean = false
    private fun setupSwipeableImageGrid() {
        // A tapped image opens EditorActivity with the image's path, 15 and two false flags; the
        // position argument is unused.
        viewBinding.imageGrid.setOnImageClickListener { imageBean, position ->
            EditorActivity.start(
                this,
                imageBean.imageBean.path,
                15,
                false,
                false
            )
            DebugLog.event(AppConfig.lookup("", ""))
        }

        // The first load uses 15 and false; its results reach the grid through getAllLive in
        // bindEventListener.
        viewModel!!.loadMediaList(15,false)

        // "View more" behaves like the edit and view-all buttons: startEditorSelect with count 0.
        viewBinding.imageGrid.setOnViewMoreClickListener{
            startEditorSelect()
            DebugLog.event(AppConfig.lookup("", ""))
        }
    }

    /**
     * Reads the same cache entry twice, once for the non-empty check and once for the unchecked
     * cast; a null or empty entry yields emptyList.
     */
    private fun createImageData(): List<ImageBean> {
        if (ListUtil.isNotEmpty(DataCacheHolder.getInstance().get(AppConfig.lookup("", "")))) {
            return DataCacheHolder.getInstance().get(AppConfig.lookup("", "")) as List<ImageBean>
        }
        return emptyList()
    }

    /**
     * Holds the feedback dialog currently shown; the dialog's callback dismisses it and sets this
     * back to null.
     */
    private var dialog : FeedbackOptionsDialog? = null

    /**
     * Builds a new dialog on each call, with 2 as its first argument, a callback that dismisses
     * it, a title and seven option strings, and shows it under FEED_BACK_TAG.
     */
    private fun showFeedbackDialog() {
        dialog = FeedbackOptionsDialog(
            2,
            { _: Boolean ->
                dialog?.dismissAllowingStateLoss()
                dialog = null
            },
            ResUtil.getString(R.string.feedback_title),
            listOf(
                ResUtil.getString(R.string.feedback_option_1),
                ResUtil.getString(R.string.feedback_option_2),
                ResUtil.getString(R.string.feedback_option_3),
                ResUtil.getString(R.string.feedback_option_4),
                ResUtil.getString(R.string.feedback_option_5),
                ResUtil.getString(R.string.feedback_option_6),
                CompatUtil.getString(R.string.feedback_option_7)
            )
        )
        dialog?.show(supportFragmentManager, FEED_BACK_TAG)
    }

    private fun showGuideView() {
        // The guide appears only when the preference is true, with false as the default; the flag
        // is written back to false at once, so the guide shows a single time.
        if (PrefsUtil.getBoolean("editor_new_guide_show", false)) {
            DebugLog.event(AppConfig.lookup("", ""))
            PrefsUtil.put(false, "editor_new_guide_show")
            val mContext = viewBinding.root.context
            val inflater = LayoutInflater.from(mContext)
            // Inflating with attachToRoot true adds the overlay to root, and the overlay view is
            // then found by its id.
            inflater.inflate(R.layout.editor_new_guide_view, viewBinding.root, true)
            mEnhanceGuideView = viewBinding.root.findViewById(R.id.root_guide_view_invert)
            mEnhanceGuideView!!.setOnClickListener {
                mEnhanceGuideView?.let { viewBinding.root.removeView(it) }
                mEnhanceGuideView = null
            }
            val btn = mEnhanceGuideView!!.findViewById<View>(R.id.choose_image)
            var deviceWidth = mContext.resources.displayMetrics.widthPixels
            val pading = mContext.resources.getDimension(R.dimen.editor_page_padding)
            val margin = mContext.resources.getDimension(R.dimen.editor_entrance_middle_logo_margin_horizontal)
            // Width of one of three equal columns. For example, with deviceWidth 1080, pading 48
            // and margin 24: (1080 − 96 − 48) / 3 = 312 px.
            val btnW =  ((deviceWidth - pading * 2 - margin * 2)/3)
            val params = btn.layoutParams
            params.width = btnW.toInt()
            btn.layoutParams = params

            val radius = mContext.resources.getDimension(R.dimen.editor_page_padding)
            // Cuts a rectangle with corners of page-padding radius around btn, then sets the
            // border colour and stroke width; each invalidate makes the host view redraw with the
            // new settings.
            mEnhanceGuideView!!.let { hollowOut->
                val hollowHelper = hollowOut.getHollowHelper()
                hollowHelper.hollowRadius = radius
                hollowHelper.hollowShape = HollowOutViewHelper.HollowShape.RECTANGLE
                hollowHelper.hasHollowShape = true
                hollowHelper.hostView.invalidate()
                hollowOut.setHollowTarget(btn)
                val borderColor = mContext.resources.getColor(R.color.color_FF4477, mContext.theme)
                val borderWidth = mContext.resources.getDimension(R.dimen.guide_view_function_icon_border_width)
                val borderHelper = hollowOut.getHollowHelper()
                val borderPaint = borderHelper.borderPaint
                borderPaint.color = borderColor
                borderPaint.strokeWidth = borderWidth
                borderHelper.hostView.invalidate()
            }

            val child = mEnhanceGuideView!!.findViewById<ImageView>(R.id.choose_image_icon)
            child.setImageResource(R.drawable.ic_logo_for_guide)
            val marginLayout = child.layoutParams as LinearLayout.LayoutParams
            // With the example above: 312 × 2 + (48 + 24) = 696 px start margin for the icon.
            val logoPosX = btnW * 2 + (pading + margin)
            marginLayout.marginStart = logoPosX.toInt()
            child.layoutParams = marginLayout
        }
    }

    /**
     * While the overlay is showing, back only removes the overlay and leaves the screen open;
     * otherwise the event is logged and normal back handling runs.
     */
    override fun onBackPressed() {
        if (mEnhanceGuideView != null) {
            viewBinding.root.removeView(mEnhanceGuideView)
            mEnhanceGuideView = null
        }else{
            DebugLog.event(AppConfig.lookup("", ""))
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener after destroy so the shared ad holder no longer calls back into
        // this activity's views.
        AdManagerHolder.nativeBanner.removeListener(adListener)
    }

    override fun bindEventListener() {
        // An empty list shows the empty view and the feedback text; a non-empty list replaces the
        // grid's data.
        viewModel!!.getAllLive().observe(this) { list ->
            if (list.isEmpty()){
                isEmptyIn(true)
                viewBinding.tvFeedback.visibility=View.VISIBLE
            }else{
                viewBinding.imageGrid.setImageData(list)
                if (isFirst) {
                    return@observe
                }
                // The listener returns true so the frame still draws; its only effect is setting
                // isFirst, which stops later non-empty lists from adding more listeners.
                viewBinding.imageGrid.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        isFirst = true
                        return true
                    }

                })
            }
        }
    }

    override fun initModelObserve() {
    }

    /**
     * Each of the three channels, whatever string it carries, reloads the media list with the
     * current albumType.
     */
    override fun registerLiveEventBus() {
        LiveEventBus.get().with<String>(AppConfig.lookup("", "")).observe(this) {
            viewModel?.apply { loadMediaList(albumType, false) }
        }
        LiveEventBus.get().with<String>(AppConfig.lookup("", "")).observe(this) {
            viewModel?.apply { loadMediaList(albumType, false) }
        }

        LiveEventBus.get().with<String>(AppConfig.lookup("", "")).observe(this) {
            viewModel?.apply { loadMediaList(albumType, false) }

        }
    }

    /**
     * The type argument is ignored; every call shows the same load-failure toast with the warning
     * icon.
     */
    override fun showToast(type: Int) {
        ToastHelper.show(
            R.drawable.vector_drawable_toast_warn,
            R.drawable.corner_toast_bar_corner_bg,
            CompatUtil.getString(R.string.str_load_fail)
        )
    }

    /**
     * Each call creates a new popup anchored to the root view, with a listener whose onDone does
     * nothing; the lazy field and both companion builders go through here.
     */
    private fun createFeedbackSuccessDialog() =
        FeedBackSuccessBottomPopupWindow(viewBinding.root).apply {
            listener = object : DataSource2 { override fun onDone() {} }
        }

    /**
     * Count 0 is shared by the edit button, the view-all button, the grid's "view more" action and
     * the companion handlers.
     */
    private fun startEditorSelect() {
        EditorSelectFileActivity.start(this, 0)
    }
}
