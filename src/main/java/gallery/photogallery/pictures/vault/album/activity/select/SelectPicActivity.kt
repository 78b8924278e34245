/*
 * Lets the user pick media in a three-column grid and hand the choice back as a list of paths.
 * Extras choose the title, target folder, source type and load mode, and the view model's live
 * data delivers the list to showList. Every selection change must update both the bean's isSelect
 * flag and the adapter's selectedPaths set; showCount then updates the counter and enables confirm
 * only above zero. Confirming either returns the paths as they are or copies them into subFolder
 * on the io scheduler and returns the copies. The companion's static functions are entry points
 * for listeners and observers, and each forwards to a private member of the given activity.
 */
package gallery.photogallery.pictures.vault.album.activity.select

import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.base.ToastHelper
import app.editor.support.IndexedLabel
import Zd.ReportItem
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.selvovan.move.MoveHelper
import com.selvovan.room.bean.ImageBean
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity
import gallery.photogallery.pictures.vault.album.adapter.MultiAdapter
import gallery.photogallery.pictures.vault.album.base.BaseBackActivity
import gallery.photogallery.pictures.vault.album.databinding.ImageListSelelctBinding
import gallery.photogallery.pictures.vault.album.presenter.SelectPresenter
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Picks photos and videos to bring into a folder: the gallery folder in [subFolder] (copied
 * there) or the private folder (handed back to the caller). Started by the folder list's import
 * button, the more screen, the cover list and the story manager.
 */
@ViewModelBinding(SelectViewModel::class)
class SelectPicActivity : BaseBackActivity<SelectPresenter, SelectViewModel, ImageListSelelctBinding>(), MultiAdapter.SelectionCallback {

    /**
     * Gives outside code a handle on the enclosing activity through owner.
     */
    inner class ActivityRef {
        val owner: SelectPicActivity get() = this@SelectPicActivity
    }

    /**
     * Null until onInitViews runs; getMultiAdapter throws if called before that.
     */
    private var multiAdapter: MultiAdapter? = null
    private var pickTitle: String? = null
    private var subFolder: String? = null
    private var selectMode = 0
    /**
     * FromPrivate or FromPrivateTrash make isFromPrivate true, and that skips copying on confirm.
     */
    private var parentFolderType = MediumListType.FromDir.code
    private var selectionMode = true

    /**
     * Throws if the binding is not yet set or has been cleared.
     */
    private val vb: ImageListSelelctBinding
        get() = viewBinding!!

    override fun isUseToolBar(): Boolean = false

    /** The adapter's picker counts: a path is picked once or not at all here. */
    override fun getPathCount(str: String?): Int = if (multiAdapter?.selectedPaths?.contains(str) == true) 1 else 0

    /**
     * Reports 0 before the adapter exists.
     */
    override fun getSelectCount(): Int = multiAdapter?.selectedPaths?.size ?: 0

    override fun setNewListType() {
    }

    override fun initModelObserve() {
        // Observes the full list with SelectPicStateObserver code 4.
        viewModel!!.getAllLive().observe(this, SelectPicStateObserver(this, 4))
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        // Without extras an empty bundle is used, so the title and folder are null, the source is
        // FromDir and the mode is 0.
        val extras = intent.extras ?: Bundle()
        pickTitle = extras.getString(CommonHelper.decodeString("", ""))
        subFolder = extras.getString(CommonHelper.decodeString("", ""))
        parentFolderType = extras.getInt(CommonHelper.decodeString("", ""), MediumListType.FromDir.code)
        selectMode = extras.getInt(CommonHelper.decodeString("", ""), 0)

        // A null or empty title shows an empty title bar.
        vb.titleTextView.text = if (TextUtils.isEmpty(pickTitle)) "" else pickTitle
        vb.backImage.setOnClickListener(SelectPicClickListener(this, 0))
        vb.saveMove.setOnClickListener(SelectPicClickListener(this, 1))
        vb.titleTextView.setOnClickListener(SelectPicTapListener(this, 1))
        vb.rightLeftImage.setOnClickListener(SelectPicActionClickListener(this, 1))

        val adapter = MultiAdapter(this, isFromPrivate(), 3, 1)
        multiAdapter = adapter
        // The same count goes to the adapter and the GridLayoutManager so both lay out three
        // columns.
        val spanCount = 3
        adapter.setSpanCount(spanCount)
        adapter.setOnItemClickListener { _, _, position -> toggleItem(position) }
        vb.viewList.layoutManager = GridLayoutManager(this, spanCount)
        vb.viewList.adapter = adapter
        // Loading is shown here and cleared in showList when the list arrives.
        loadMedia()
    }

    private fun isFromPrivate(): Boolean =
        parentFolderType == MediumListType.FromPrivate.code || parentFolderType == MediumListType.FromPrivateTrash.code

    private fun loadMedia() {
        baseLoadingState.postValue(true)
        viewModel!!.loadMediaList(selectMode, false)
    }

    /**
     * Positions out of range, items that are not ImageBean, and beans with no path are ignored.
     * Otherwise the flag flips and the path is added or removed to match; for example, a first tap
     * on an unselected item adds its path, shows 1 and enables confirm.
     */
    private fun toggleItem(position: Int) {
        val adapter = multiAdapter ?: return
        val item = adapter.data.getOrNull(position) as? ImageBean ?: return
        val path = item.imageBean?.path ?: return
        item.isSelect = !item.isSelect
        if (item.isSelect) adapter.selectedPaths.add(path) else adapter.selectedPaths.remove(path)
        adapter.notifyItemChanged(position)
        showCount(adapter.selectedPaths.size)
    }

    private fun showCount(count: Int) {
        vb.countTextView.text = count.toString()
        // Confirm is disabled whenever the count is 0.
        vb.saveMove.isEnabled = count > 0
    }

    /**
     * Returns a new list, so later changes to the adapter's set do not alter a list already handed
     * out.
     */
    private fun selectedPaths(): ArrayList<String> = ArrayList(multiAdapter?.selectedPaths ?: emptySet<String>())

    /**
     * Copies the chosen files into the gallery folder the picker was opened for and lets the
     * media scanner index them; a pick for the private folder goes back to the caller instead.
     */
    private fun importSelected() {
        val paths = selectedPaths()
        // With nothing selected, confirm does nothing and the screen stays open.
        if (paths.isEmpty()) {
            return
        }
        val folder = subFolder
        // A private source, or a null or empty folder, returns the selected paths without copying.
        if (isFromPrivate() || TextUtils.isEmpty(folder)) {
            exitWithPaths(paths)
            return
        }
        baseLoadingState.postValue(true)
        viewModel!!.compositeDisposable.add(Observable.fromCallable {
            val copied = ArrayList<String>()
            for (path in paths) {
                val src = File(path)
                val dst = File(folder, src.name)
                // Files already inside the target folder are skipped, so they are left out of the
                // result.
                if (src.parentFile?.absolutePath == File(folder!!).absolutePath) continue
                // The copy keeps the source file name. Failed copies are dropped, and only
                // successful destinations are returned.
                if (MoveHelper.copyFile(src, dst).success) copied.add(dst.absolutePath)
            }
            if (copied.isNotEmpty()) {
                // The media scanner runs only when at least one file was copied.
                MediaScannerConnection.scanFile(applicationContext, copied.toTypedArray(), null, null)
            }
            copied
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ copied ->
            baseLoadingState.postValue(false)
            // The result can be empty if every file was skipped or failed, yet the screen still
            // finishes with RESULT_OK.
            exitWithPaths(copied)
        }, {
            // On error the loading state is cleared, a toast is shown and the screen stays open.
            baseLoadingState.postValue(false)
            ToastHelper.show(2131232041, 2131232474, CompatUtil.getString2(2131887685))
        }))
    }

    private fun exitWithPaths(paths: ArrayList<String>) {
        val data = Intent()
        data.putStringArrayListExtra(CommonHelper.decodeString("", ""), paths)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun selectAll() {
        val adapter = multiAdapter ?: return
        // True only when the list is non-empty and every showType 1 bean is selected; beans of
        // other types count as satisfied. For example, with three type-1 items of which two are
        // selected, this is false and all three become selected; with all three selected, all are
        // cleared. An empty list changes nothing.
        val allSelected = adapter.data.isNotEmpty() && adapter.data.all { (it as ImageBean).showType != 1 || it.isSelect }
        for (bean in adapter.data) {
            val item = bean as ImageBean
            val path = item.imageBean?.path ?: continue
            // Only showType 1 beans change, so other entries keep their state.
            if (item.showType != 1) continue
            item.isSelect = !allSelected
            if (item.isSelect) adapter.selectedPaths.add(path) else adapter.selectedPaths.remove(path)
        }
        adapter.notifyDataSetChanged()
        showCount(adapter.selectedPaths.size)
    }

    private fun clearSelection() {
        val adapter = multiAdapter ?: return
        // Empties the set and clears every flag so the two stay in step.
        adapter.selectedPaths.clear()
        for (bean in adapter.data) {
            (bean as ImageBean).isSelect = false
        }
        adapter.notifyDataSetChanged()
        showCount(0)
    }

    private fun showList(list: List<*>?) {
        baseLoadingState.postValue(false)
        // A null list is shown as empty, which shows the empty view and hides the grid.
        val items = list ?: emptyList<Any>()
        multiAdapter?.setList(items)
        val empty = items.isEmpty()
        vb.emptyContainer.visibility = if (empty) View.VISIBLE else View.GONE
        vb.viewList.visibility = if (empty) View.GONE else View.VISIBLE
        // showList itself does not touch selectedPaths, so paths picked before a reload still
        // count.
        showCount(multiAdapter?.selectedPaths?.size ?: 0)
    }

    companion object {
        /**
         * Throws if called before onInitViews has created the adapter.
         */
        @JvmStatic fun getMultiAdapter(a: SelectPicActivity): MultiAdapter = a.multiAdapter!!
        @JvmStatic fun onBackClick(a: SelectPicActivity, v: View?) = a.finish()
        @JvmStatic fun onConfirmClick(a: SelectPicActivity, v: View?) = a.importSelected()
        /**
         * Returns the current selection without copying, whatever the source type.
         */
        @JvmStatic fun prepareImportToPrivate(a: SelectPicActivity) = a.exitWithPaths(a.selectedPaths())
        /**
         * Loads the directory list with the current mode and 0.
         */
        @JvmStatic fun onDirectoryPopClick(a: SelectPicActivity, v: View?) = a.viewModel!!.loadDirectories(a.selectMode, 0)
        @JvmStatic fun onTitleClick(a: SelectPicActivity, v: View?) = onDirectoryPopClick(a, v)
        @JvmStatic fun onSelectAllClick(a: SelectPicActivity, v: View?) = a.selectAll()
        @JvmStatic fun onChangeTypeClick(a: SelectPicActivity, v: View?) = a.loadMedia()
        @JvmStatic fun onClearDeleteClick(a: SelectPicActivity, v: View?) = a.clearSelection()
        @JvmStatic fun resetDirectoryArrow(a: SelectPicActivity) { a.vb.rightLeftImage.rotation = 0f }
        @JvmStatic fun refreshAdapterOnResume(a: SelectPicActivity) { a.multiAdapter?.notifyDataSetChanged() }
        @JvmStatic fun reloadData(a: SelectPicActivity) = a.loadMedia()
        /**
         * Does not reload once the activity is finishing.
         */
        @JvmStatic fun refreshListIfAttached(a: SelectPicActivity) { if (!a.isFinishing) a.loadMedia() }
        @JvmStatic fun isFromPrivateSource(a: SelectPicActivity): Boolean = a.isFromPrivate()
        @JvmStatic fun onPreviewEnd(a: SelectPicActivity) { a.multiAdapter?.notifyDataSetChanged() }
        /**
         * The ad container is hidden only when pro is true; null or false shows it.
         */
        @JvmStatic fun onProStatusChanged(a: SelectPicActivity, pro: Boolean?) {
            a.vb.adContainer.visibility = if (pro == true) View.GONE else View.VISIBLE
        }
        @JvmStatic fun onCountChanged(a: SelectPicActivity, count: Int) = a.showCount(count)
        @JvmStatic fun onMessage(a: SelectPicActivity, message: String?) = showMessage(message)
        @JvmStatic fun onStatusMessage(a: SelectPicActivity, message: String?) = showMessage(message)
        @JvmStatic fun onResultMessage(a: SelectPicActivity, message: String?) = showMessage(message)
        @JvmStatic fun onTitleChanged(a: SelectPicActivity, title: String?) { a.vb.titleTextView.text = title }
        @JvmStatic fun onReloadRequest(a: SelectPicActivity, s: String?) = a.loadMedia()
        @JvmStatic fun onTryLoadEvent(a: SelectPicActivity, s: String?) = a.loadMedia()
        @JvmStatic fun onExitWithResult(a: SelectPicActivity, s: String?) = a.exitWithPaths(a.selectedPaths())
        @JvmStatic fun onActionFinished(a: SelectPicActivity, s: String?) = a.finish()
        /**
         * Finishes only when the load mode is 4; other modes keep the screen open.
         */
        @JvmStatic fun onFinishIfSource4(a: SelectPicActivity, s: String?) { if (a.selectMode == 4) a.finish() }
        @JvmStatic fun onLoadingChanged(a: SelectPicActivity, loading: Boolean) = a.baseLoadingState.postValue(loading)
        /**
         * The new path is stored before the reload starts.
         */
        @JvmStatic fun onPathChanged(a: SelectPicActivity, path: String?) {
            a.viewModel!!.parentPath = path
            a.loadMedia()
        }
        @JvmStatic fun onLabelChanged(a: SelectPicActivity, label: IndexedLabel?) {
            a.vb.summaryTextView.text = label?.label ?: ""
        }
        @JvmStatic fun onListLoaded(a: SelectPicActivity, list: List<*>?) = a.showList(list)
        @JvmStatic fun onFolderListLoaded(a: SelectPicActivity, list: List<*>?) = a.showList(list)
        /**
         * A load error shows the empty state and clears loading.
         */
        @JvmStatic fun onLoadError(a: SelectPicActivity, error: Throwable?) = a.showList(null)
        @JvmStatic fun onPositionChanged(a: SelectPicActivity, position: Int) = a.vb.viewList.scrollToPosition(position)
        @JvmStatic fun onSelectModeChanged(a: SelectPicActivity, selecting: Boolean) {
            a.selectionMode = selecting
            // Leaving selection mode clears all picks.
            if (!selecting) a.clearSelection()
        }
        /**
         * The item's priority is used as the adapter position to refresh.
         */
        @JvmStatic fun onReportChanged(a: SelectPicActivity, item: ReportItem) { a.multiAdapter?.notifyItemChanged(item.priority) }
        @JvmStatic fun onImageChanged(a: SelectPicActivity, bean: ImageBean?) {
            val adapter = a.multiAdapter ?: return
            // Beans are matched by path; when nothing matches, no row is refreshed.
            val index = adapter.data.indexOfFirst { (it as ImageBean).imageBean?.path == bean?.imageBean?.path }
            if (index >= 0) adapter.notifyItemChanged(index)
        }
        @JvmStatic fun onPrivateItemClick(a: SelectPicActivity, adapter: Any?, view: View?, position: Int) = a.toggleItem(position)
        @JvmStatic fun onHeaderImageClick(a: SelectPicActivity, bean: ImageBean?, position: Int) = a.toggleItem(position)
        /**
         * Only parentPath is used; showType and bean are ignored.
         */
        @JvmStatic fun openDirectory(a: SelectPicActivity, showType: Int, parentPath: String?, bean: ImageBean?) = onPathChanged(a, parentPath)
        @JvmStatic fun onNoOpClick(v: View?) {}

        /** Opens the full-screen preview on [image] over the picked list [holder]. */
        @JvmStatic
        fun launchPreviewFromGrid(a: SelectPicActivity, view: View?, image: ImageBean, action: Int, holder: SelectViewModel.ImageListHolder?) {
            val starter = MediumPreviewActivity.createStarter(a, image.imageBean.path)
            starter.putSecondIntExtra(image.imageBean.type)
            // The title is empty when no holder is given.
            starter.putStringExtra(holder?.title ?: "")
            starter.putBooleanExtra(true)
            starter.putThirdIntExtra(action)
            a.startActivity(starter.intent)
        }

        private fun showMessage(message: String?) {
            // A null or empty message shows no toast.
            if (!TextUtils.isEmpty(message)) {
                ToastHelper.show(2131232041, 2131232474, message)
            }
        }
    }
}
