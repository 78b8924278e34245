package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.selvovan.util.isVisible
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.ActivityObserver
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photoeditor.PhotoEditor
import app.analytics.AnalyticsLogger
import app.base.ToastHelper
import callback.GuideAdapterCallback
import preference.PreferenceStore
import guide.GuidePagerAdapter
import interstitial.InterstitialAdManager
import kotlinx.coroutines.launch
import gallery.photogallery.pictures.vault.album.activity.ClickRouter
import gallery.photogallery.pictures.vault.album.activity.edit.ClickDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.ClickHandler
import gallery.photogallery.pictures.vault.album.activity.edit.CollagePageChangeListener
import gallery.photogallery.pictures.vault.album.activity.edit.EditActionDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.EditorLayoutRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageBinding
import gallery.photogallery.pictures.vault.album.helper.PlayerFactory
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

@ViewModelBinding(CollageViewModel::class)
class EditorCollageActivity :
    Hilt_EditorCollageActivity<EmptyPresenter, CollageViewModel, ActivityEditCollageBinding>() {
    lateinit var photoEditor: PhotoEditor
    lateinit var photoEditorBuilder: PhotoEditor.Builder
    var hasChangedAdjust: Boolean = false
    var hasChangedReplace: Boolean = false
    var hasChangedRotate: Boolean = false
    var hasChangedFlip: Boolean = false
    var hasChangedMirror: Boolean = false
    var hasChangedFilter: Boolean = false
    private val mBroadcastReceiver = EditorBroadcastReceiver()

    override fun onBackPressed() {
        sendReplaceEvent()
        if (viewBinding.frameGrid.isVisible()) return
        if (viewBinding.layoutFooter.isVisible()) {
            runInCoroutine {
                photoEditor.flush()
                hideFilterPanel()
            }
            return
        }
        if (viewBinding.frameEffect.isVisible()) {
            AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
            adjustRVHelper.resetSelection()
            hslHelper.resetHslState()
            panelAnimatorHelper.slideGroupInWithDefaults(
                viewBinding.toolbarLayout,
                CollageStateProvider(this, 1),
            )
            return
        }
        if (viewBinding.toolbarLayout.isVisible()) {
            runInCoroutine {
                photoEditor.flush()
                hideAdjustPanel()
            }
            return
        }
        if (viewBinding.layoutPanel.isVisible()) {
            hideEditPanel(true)
            return
        }
        if (guideViewHelper.ready) return
        AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
        if (!backDialog.isShowing) {
            backDialog.show()
            AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mBroadcastReceiver,
            IntentFilter(CommonHelper.decodeString("", "")),
        )
        setupWindowInsets(viewBinding.rootLayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release the tiles and bitmaps held by every puzzle piece
        viewBinding.collageView.layoutController.pieceStore.pieces.forEach {
            it.tile?.recycleTiles()
            it.secondTile?.recycleTiles()
            it.tile = null
            it.secondTile = null
            it.bitmap = null
            it.pieceData.items.clear()
        }
        viewBinding.collageView.layoutController.pieceStore.pieces.clear()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver)
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        initIntentData(savedInstanceState)
        initEditor()
        initPuzzleView()
        initBottomBehavior()
        initTab()
        initEditPanel()
        initFilterPanel()
        initAdjustPanel()
        initOther()
        setClick()
        // First-run guide overlay
        val guideHelper = guideViewHelper
        val showGuide = PreferenceStore.getBoolean(CommonHelper.decodeString("", ""), true)
        val binding = guideHelper.binding
        if (!showGuide) {
            binding.rootLayout.removeView(binding.guideContainer)
        } else {
            AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
            val host = guideHelper.activity
            guideHelper.guidePlayer = PlayerFactory.create(host, EditActionDispatcher(guideHelper, 3))
            (guideHelper.guideBinding().btnNext.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                CompatUtil.getDimen(2131165382)
            guideHelper.guideBinding().contentLayout.post(EditorLayoutRunnable(guideHelper, 1))
            binding.guideContainer.setOnClickListener(ClickRouter(1))
            val container = binding.guideContainer
            container.removeAllViews()
            container.setVisibleOrGone(true)
            val params = FrameLayout.LayoutParams(-1, -2)
            params.gravity = 17
            container.addView(guideHelper.guideBinding().layoutRoot, params)
            guideHelper.guideBinding().btnSkip.setOnClickListener(ClickHandler(guideHelper, 3))
            guideHelper.guideBinding().btnNext.isAllCaps = true
            guideHelper.guideBinding().btnNext.setOnClickListener(ClickDispatcher(guideHelper, 1))
            val firstTitle = CommonHelper.decodeString("", "")
            val secondTitle = CommonHelper.decodeString("", "")
            guideHelper.guideBinding().tvTitle.background = CompatUtil.getDrawable(2131231504)
            guideHelper.showTitle(firstTitle)
            guideHelper.guideBinding().tvTitle.background = null
            guideHelper.ready = true
            guideHelper.guideBinding().viewPager.addOnPageChangeListener(
                CollagePageChangeListener(firstTitle, secondTitle, guideHelper)
            )
            guideHelper.guideAdapter = GuidePagerAdapter(host, GuideAdapterCallback(guideHelper, 28))
            guideHelper.guideBinding().viewPager.adapter = guideHelper.guideAdapter
            guideHelper.guideBinding().dotIndicator.setViewPager(guideHelper.guideBinding().viewPager)
        }
        initTextureInfo()
        subscriptionStatusViewModel.preloadImages(this)
        lifecycleScope.launch {
            SubscriptionManager.state.collect { }
        }
        if (savedInstanceState == null)
            InterstitialAdManager.showAdThen(
                this,
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", ""),
            )
    }

    override fun onResume() {
        super.onResume()
        if (!PermissionHelper.isPermissionGranted()) finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val currentPosition = viewBinding.collageView.currentPosition
        val editoring = viewBinding.collageView.currentPiece?.timestamp ?: 0
        val model = ViewModelProvider(this)[CollageViewModel::class.java]
        outState.putInt(CommonHelper.decodeString("", ""), currentPosition)
        outState.putInt(CommonHelper.decodeString("", ""), editoring)
        outState.putStringArrayList(
            CommonHelper.decodeString("", ""), ArrayList(model.imagePaths)
        )
    }

    override fun registerLiveEventBus() {
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).observe(this, ActivityObserver(this, 3))
    }

    override fun showToast(type: Int) {
        ToastHelper.showOnce(2131232041, 2131232474, CompatUtil.getString2(2131887685))
    }

    companion object Launcher {
        private val comeFromKey = CommonHelper.decodeString("", "")

        fun launch(context: Context, imagePath: List<String>, comeFrom: Int) {
            for (path in imagePath) {
                if (BaseGlideUtil.failedGifLoads.containsKey(path)) {
                    ToastHelper.showWithDefaults(2131232041, 2131232474, CompatUtil.getString2(2131887596))
                    return
                }
            }

            val intent = Intent(context, EditorCollageActivity::class.java)
                .putStringArrayListExtra(CommonHelper.decodeString("", ""), imagePath as ArrayList<String>)
                .putExtra(comeFromKey, comeFrom)
            context.startActivity(intent)
        }
    }

    fun clearLookupImageCache(key: String) {
        lookupInitHelper.removeCache(key)
        photoEditor.selectFile(key)
    }

}
