/*
 * Lets the user browse image folders and pick one picture, then returns the choice to the caller
 * as an activity result and finishes. onInitViews reads the launch extras (request mode,
 * preselected path, default type, directory flag), sets the view model's showType and path, and
 * wires a horizontal folder list and a picture pager. The view model's state flow drives the
 * screen: a directory-list state refreshes both adapters and restores the selection, while a
 * replace-or-add state builds a result intent whose extras depend on requestMode.
 * selectedPosition, the view model's selectedIndex and the pager's current item are kept in step
 * by applyDirectories, onItemClick and selectPosition. Banner ads load only for request modes 19,
 * 20 and 21, and load again whenever the subscription flow emits.
 */
package gallery.photogallery.pictures.vault.album.activity.importPic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ToastHelper
import app.integrity.IntegrityChecker
import app.integrity.IntegrityChecker as SignatureHelper
import click.ViewClickHandler
import ads.preinstall.PreInstallBannerAdA
import ads.preinstall.PreInstallBannerAdB
import app.adapter.BaseAdapter2
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.observeWithLifecycleCreate
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.adapter.EditorDirectoryListAdapter
import gallery.photogallery.pictures.vault.album.adapter.ImportPicturePagerAdapter
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.EmptyAdListener
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditImportPicBinding
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import draleza.setHoverLinearLayout
import java.io.File
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditorImportPictureActivity : SimpleBaseActivity<ActivityEditImportPicBinding>() {

    override fun setViewBinding() {
        val binding = ActivityEditImportPicBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }
    /**
     * Index of the highlighted folder entry. onItemClick and selectPosition clear the entry at
     * this index before marking a new one, so it must stay inside imageAdapter's data.
     */
    private var selectedPosition: Int = INITIAL_VALUE
    /**
     * Null until onInitViews creates the pager adapter, so applyDirectories updates it through a
     * safe call.
     */
    private var folderAdapter: ImportPicturePagerAdapter? = null
    /**
     * Lets onAdCompleted show the ad container only once per activity instance, even when a
     * subscription emission loads the banner again.
     */
    private var adDisplayed: Boolean = false

    /**
     * Parent folder of selectedPath, set in onInitViews. It becomes null when the path has no
     * separator, and then the updatePath block is skipped.
     */
    private var directoryPath: String? = ""
    private var selectedPath: String = ""
    val imageAdapter = EditorDirectoryListAdapter(R.layout.edit_item_text_image_list)
    val importViewModel: ImportPictureViewModel by viewModels()
    /**
     * Launch mode read from the intent, 18 by default. Mode 18 forces showType 2 and an empty
     * title. Modes 20 and 21 get their own titles. Only modes 19, 20 and 21 load a banner.
     */
    var requestMode: Int = 18
    /**
     * Show type used when requestMode is not 18. It is reset from 2 to 7 when a folder was given
     * but useDirectory is false.
     */
    var defaultType: Int = 7
    private var useDirectory: Boolean = true
    /**
     * Ignores messageRes and always shows the same not-supported text through
     * ToastHelper.showOnce.
     */
    override fun showToast(messageRes: Int) {
        ToastHelper.showOnce(R.drawable.edit_background_white, 2131232474, CompatUtil.getString2(R.string.editor_resources_not_supported))
    }

    override fun onBackPressed() {
        // Resets the shared StoryUtils.state before the default back handling runs.
        StoryUtils.state = 0
        super.onBackPressed()
    }

    /**
     * Called only with a non-empty directory list. Pushes the list into both adapters, then
     * restores the view model's selected index in the folder list, selectedPosition and the pager.
     */
    private fun applyDirectories(activity: EditorImportPictureActivity, state: ImportPicState.PicAndDirectoryListState) {
        imageAdapter.setList(state.directoryList)
        folderAdapter?.apply {
            val newList = state.directoryList ?: emptyList()
            val oldSize = items.size
            val newSize = newList.size
            items = newList
            // Positions present in both lists are reported as changed, and only the tail is
            // inserted or removed. Old size 5 and new size 8 change 0..4 and insert 3 at 5. Old
            // size 8 and new size 5 change 0..4 and remove 3 at 5.
            val changedCount = minOf(oldSize, newSize)
            if (changedCount > 0) {
                notifyItemRangeChanged(0, changedCount)
            }
            if (newSize > oldSize) {
                notifyItemRangeInserted(oldSize, newSize - oldSize)
            } else if (newSize < oldSize) {
                notifyItemRangeRemoved(newSize, oldSize - newSize)
            }
        }
        val selectIndex = activity.importViewModel.selectedIndex
        val layoutMar = activity.viewBinding.albumRv.layoutManager
        (layoutMar as LinearLayoutManager).scrollToPositionWithOffset(selectIndex, activity.viewBinding.albumRv.context.resources.displayMetrics.widthPixels / 3)
        activity.selectedPosition = selectIndex
        // Passing false jumps straight to the page, so restoring the selection does not animate
        // through the pages in between.
        activity.viewBinding.viewPage.setCurrentItem(selectIndex, false)
    }


    override fun bindEventListener() {
        observeWithLifecycleCreate {
            val activity = this@EditorImportPictureActivity
            importViewModel.stateFlow.collect { state ->
                when (state) {
                    is ImportPicState.PicAndDirectoryListState -> if (ListUtil.isNotEmpty(state.directoryList)) applyDirectories(activity, state)
                    is ImportPicState.ReplaceOrAddPicState -> {
                        // Mode 18 returns the picture path, the selected index and the current
                        // path. Mode 21 returns the path and the show type. Any other mode returns
                        // the original selectedPath, the new pick and the show type, but only when
                        // the pick is non-empty; otherwise the activity stays open.
                        val requestMode = activity.requestMode
                        if (requestMode == 18) {
                            val intent = Intent()
                                .putExtra(CommonHelper.decode("", ""), state.picPath)
                                .putExtra(CommonHelper.decode("", ""), activity.importViewModel.selectedIndex)
                                .putExtra(CommonHelper.decode("", ""), activity.importViewModel.currentPath)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        } else if (requestMode == 21) {
                            val intent = Intent()
                                .putExtra(CommonHelper.decode("", ""), state.picPath)
                                .putExtra(CommonHelper.decode("", ""), state.showType)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        } else {
                            val selectedPath = state.picPath
                            if (selectedPath.isNotEmpty()) {
                                val path = activity.selectedPath
                                val intent = Intent()
                                    .putExtra(CommonHelper.decode("", ""), path)
                                    .putExtra(CommonHelper.decode("", ""), selectedPath)
                                    .putExtra(CommonHelper.decode("", ""), state.showType)
                                activity.setResult(Activity.RESULT_OK, intent)
                                activity.finish()
                            }
                        }
                    }
                }
            }
        }
        observeWithLifecycleCreate {
            // One-off events from the view model; only ShowToast is handled.
            importViewModel.sharedFlow.collect { event ->
                when (event) {
                    is ImportPicEvent.ShowToast -> ToastHelper.showWithDefaults(R.drawable.edit_background_purple, 2131232474, event.toastText)
                }
            }
        }
        // Requests the picture and folder lists for the current showType, selectedIndex and
        // currentPath, after both collectors above are registered.
        importViewModel.sendAction(ImportPicListAndDirectoryListAction(importViewModel.showType, importViewModel.selectedIndex, importViewModel.currentPath))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindowInsets(viewBinding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed from both banner objects, whichever one this request mode used.
        PreInstallBannerAdA.removeListener(adCallback)
        PreInstallBannerAdB.removeListener(adCallback)
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        IntegrityChecker.check(this)
        // Integrity check; aborts when the signature part does not match the expected value
        try {
            val signature = SignatureHelper.getSignature(this).substring(884, 915)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            // Chooses by the parity of the clock between a byte-by-byte comparison up to a random
            // index and a full Arrays.equals. The loop passes only when it reaches checkUntil
            // without a mismatch, which leaves result at 0x8000000 so the xor is zero. Any
            // mismatch or exception calls fail.
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkUntil = SignatureHelper.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > checkUntil) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureHelper.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureHelper.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureHelper.fail()
        }
        val activity = this
        viewBinding.btnBack.setOnClickListener(ViewClickHandler(this, 28))
        // Missing extras fall back to mode 18, an empty path, type 7 and folder use turned on.
        requestMode = intent.getIntExtra(CommonHelper.decode("", ""), 18)
        selectedPath = intent.getStringExtra(CommonHelper.decode("", "")) ?: ""
        defaultType = intent.getIntExtra(CommonHelper.decode("", ""), 7)
        useDirectory = intent.getBooleanExtra(CommonHelper.decode("", ""), true)
        if (selectedPath.isNotEmpty()) {
            // For example, "/a/b/c.jpg" gives directoryPath "/a/b".
            val separatorIndex = selectedPath.lastIndexOf(File.separator)
            directoryPath = if (separatorIndex != -1) selectedPath.substring(0, separatorIndex) else null
        }
        // Mode 18 ignores defaultType and always uses showType 2.
        if (requestMode == 18) importViewModel.showType = 2 else {
            importViewModel.showType = defaultType
        }

        // Runs only when a non-empty folder was derived. Without useDirectory, the view model gets
        // an empty path instead of the folder. The check reads defaultType, not showType, so in
        // mode 18 showType stays 2.
        directoryPath?.takeIf { it.isNotEmpty() }?.let { path ->
            if (useDirectory) {
                importViewModel.updatePath(path)
            } else {
                importViewModel.updatePath("")
                if (defaultType == 2) {
                    defaultType = 7
                    importViewModel.showType = defaultType
                }
            }
        }

        viewBinding.tvAlbum.text = when (requestMode) {
            18 -> ""
            20 -> CompatUtil.getString2(R.string.Text_select_pic_cutout)
            21 -> CompatUtil.getString2(R.string.Text_select_pic_story)
            else -> CompatUtil.getString2(R.string.Text_select_pic)
        }
        // The pager is kept in folderAdapter so applyDirectories can replace its items later.
        ImportPicturePagerAdapter(this, ImageClickHandler(this)).also {
            folderAdapter = it
            viewBinding.viewPage.adapter = it
        }
        viewBinding.viewPage.registerOnPageChangeCallback(ImportPageChangeCallback(this))
        imageAdapter.apply {
            // Taps arrive only for child views registered with addChildClickViewIds, which here is
            // only imageView.
            setOnItemChildClickListener { adapter, view, position ->
                onItemClick(activity, adapter, view, position)
            }
            addChildClickViewIds(R.id.imageView)
        }

        viewBinding.albumRv.setHoverLinearLayout(30)
        viewBinding.albumRv.adapter = imageAdapter
        // Runs once now and again on each shouldRemoveAds emission, so AdManager.isAdAllowed is
        // checked again when the subscription state changes.
        loadAndShowAdBanner()
        lifecycleScope.launch {
            SubscriptionManager.shouldRemoveAds.collect {
                loadAndShowAdBanner()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Closes the picker whenever the permission is missing on return, including when it was
        // revoked while the activity was in the background.
        if (!PermissionHelper.isPermissionGranted()) finish()
    }

    fun loadAndShowAdBanner() {
        val requestMode = requestMode
        // Modes other than 19, 20 and 21 never show a banner. Mode 21 uses banner B, and modes 19
        // and 20 use banner A.
        if (requestMode != 21 && requestMode != 20 && requestMode != 19) {
            viewBinding.adContainer.setVisibleOrGone(false)
            return
        }
        val ad = when (requestMode) {
            21 -> PreInstallBannerAdB
            else -> PreInstallBannerAdA
        }.takeIf { AdManager.isAdAllowed(it) }
        if (ad == null) {
            viewBinding.adContainer.setVisibleOrGone(false)
            return
        }
        // From here the container's visibility is set by adCallback's callbacks.
        ad.loadAd(this, adCallback)
    }

    fun updateFastScrollView(view: RecyclerView) {
        viewBinding.faskSlickView.setRecyclerView(view)
    }


    /**
     * Shared by both banners. onAdPrepared picks which banner to show with the same mode rule as
     * loadAndShowAdBanner; failures and errors hide the container.
     */
    private val adCallback = object : EmptyAdListener() {


        override fun onAdPrepared(context: Context, adController: AdManager, adReference: Boolean) {
            if (requestMode == 21) {
                PreInstallBannerAdB.showAd(viewBinding.adContainer)
            } else PreInstallBannerAdA.showAd(viewBinding.adContainer)
        }

        override fun onAdCompleted(isAdDisplayed: Boolean) {
            if (adDisplayed) return
            adDisplayed = true
            viewBinding.adContainer.setVisibleOrGone(true)
        }

        override fun onAdFailed(adLocation: String) {
            viewBinding.adContainer.setVisibleOrGone(false)
        }

        override fun onAdError(adName: String) {
            viewBinding.adContainer.setVisibleOrGone(false)
        }
    }

    private fun onItemClick(activity: EditorImportPictureActivity, adapter: BaseAdapter2, view: View, position: Int) {

        if (view.id == R.id.imageView) {
            // Entries that are not ImageBean are dropped before indexing, so position is looked up
            // in the filtered list. A null data list ends the handler.
            val images = adapter.data?.filterIsInstance<ImageBean>() ?: return
            val item = images[position]


            // Tapping the folder that is already selected does nothing. Otherwise the tapped
            // folder's showType and parent path go to the view model, and the highlight,
            // selectedPosition, selectedIndex and pager all move. selectedPosition is already
            // equal to position when selectPosition runs, so its body is skipped.
            if (!item.isSelect) {
                activity.importViewModel.showType = item.showType
                activity.importViewModel.updatePath(item.directoryBean.parentPath)
                images[activity.selectedPosition].isSelect = false
                adapter.notifyItemChanged(activity.selectedPosition)
                images[position].isSelect = true
                adapter.notifyItemChanged(position)
                activity.selectedPosition = position
                activity.viewBinding.albumRv.scrollToPosition(position)
                activity.importViewModel.selectedIndex = position
                activity.viewBinding.viewPage.setCurrentItem(position, true)
                activity.selectPosition(position)
            }
        }


    }

    /**
     * Handles a picture tapped in the pager. A null path, a file that does not exist, or a path
     * listed in BaseGlideUtil.failedGifLoads shows the jpg-only tip and keeps the activity open.
     * Otherwise the result carries the path, the selected index and the current path, and the
     * activity finishes. The existence check runs on the IO dispatcher.
     */
    fun handleImageClick(imgPath: String?) {
        lifecycleScope.launch {
            if (imgPath == null) {
                ToastHelper.showWithDefaults(R.drawable.edit_background_purple, 2131232474, CompatUtil.getString2(R.string.only_support_import_jpg_edit_tips))
                return@launch
            }
            if (withContext(Dispatchers.IO) {
                    File(imgPath).exists()
                }) {
                if (imgPath in BaseGlideUtil.failedGifLoads) {
                    ToastHelper.showWithDefaults(R.drawable.edit_background_purple, 2131232474, CompatUtil.getString2(R.string.only_support_import_jpg_edit_tips))
                } else {
                    val intent = Intent().putExtra(CommonHelper.decode("", ""), imgPath)
                    setResult(Activity.RESULT_OK, intent.putExtra(CommonHelper.decode("", ""), importViewModel.selectedIndex)
                        .putExtra(CommonHelper.decode("", ""), importViewModel.currentPath))
                    finish()
                }
            } else {
                ToastHelper.showWithDefaults(R.drawable.edit_background_purple, 2131232474, CompatUtil.getString2(R.string.only_support_import_jpg_edit_tips))
            }
        }
    }

    /**
     * Moves the highlight to index i. An out-of-range i, or an i equal to selectedPosition,
     * changes nothing, and the old index is cleared only if it is in range. The method then
     * smooth-scrolls the list and hides the fast-scroll view.
     */
    fun selectPosition(i: Int) {
        val dl: List<ImageBean> = imageAdapter.data
        if (i >= 0 && i < dl.size) {
            val ppp = selectedPosition
            if (ppp != i) {
                ppp.takeIf { it >= 0 && it < dl.size }?.let {
                    dl[ppp].isSelect = false
                    imageAdapter.notifyItemChanged(ppp)
                }
                dl[i].isSelect = true
                imageAdapter.notifyItemChanged(i)
                selectedPosition = i
                (viewBinding.albumRv.layoutManager as? LinearLayoutManager)?.let {
                    // INITIAL_VALUE is 0, so this only requires a non-empty adapter.
                    if (imageAdapter.itemCount > INITIAL_VALUE && i in 0 until imageAdapter.itemCount) {
                        it.smoothScrollToPosition(viewBinding.albumRv, RecyclerView.State(), i)
                        selectedPosition = i
                    }
                }
                viewBinding.faskSlickView.setInvisible()
            }
        }
    }

    object Launcher {
        /**
         * Starts the picker for a result under requestCode. A null activity skips the launch
         * entirely.
         */
        fun start(activity: Activity?, replacePath: String, useDirectory: Boolean, defaultType: Int, requestMode: Int, requestCode: Int) {
            val activity2 = activity ?: return
            activity.startActivityForResult(Intent(activity2, EditorImportPictureActivity::class.java).apply {
                putExtra(CommonHelper.decode("", ""), replacePath)
                putExtra(CommonHelper.decode("", ""), requestMode)
                putExtra(CommonHelper.decode("", ""), defaultType)
                putExtra(CommonHelper.decode("", ""), useDirectory)
            }, requestCode)
        }
    }

    override fun getImmersionBarColor(): Int = R.color.status_bar_color

    private companion object {
        /**
         * Start value of selectedPosition, and the lower bound in selectPosition's item-count
         * check.
         */
        private const val INITIAL_VALUE = 0
    }
}
