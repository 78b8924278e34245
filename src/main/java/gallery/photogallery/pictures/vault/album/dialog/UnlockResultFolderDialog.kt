/*
 * Shows a bottom sheet listing folders after an unlock, with a count on each row. loadFolders
 * reads directories and media from the tag DAO and picks each folder's cover path, either from a
 * stored preference value or from the folder's media. When any unlocked folder has folderType 1,
 * it removes private-folder directories and can replace them with one merged row of showType 9. It
 * then marks rows whose path appears in storyDao and sorts those first. buildImageBeans turns the
 * rows into UnlockResultItemData using counts from folderItems. Any list placed in pendingList
 * before initData is shown once and then cleared.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.DirectoryBean
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.ViewFinder.buildDirectoryQuery as directoryKeyQuery
import com.selvovan.util.ViewFinder.buildTypeQuery as mediaKeyQuery
import com.selvovan.util.ViewFinder.buildWhatsAppCoverQuery as mediaQuery
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import app.base.BaseApplication
import app.dispatch5.PathUtil.needsOverlay as isHiddenFolder
import app.dispatch5.PathUtil.isWhatsAppPath as isInPrivateFolder
import app.dispatch9.MultiCaseFunction
import app.logging.Logger2
import results.ResultHandler
import app.editor.support.PrivateDataUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import gallery.photogallery.pictures.vault.album.databinding.DialogUnlockResultFolderBinding
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper
import gallery.photogallery.pictures.vault.album.privateFold.UnlockFolderItem
import java.io.File
import prefs.PreferenceStore
import recycler.DividerConfig
import adapter.ItemAdapter
import draleza.initBindingAdapter
import draleza.setHoverLinearLayout

/**
 * folderItems feeds two count sources in buildImageBeans: folderType 1 entries are summed for the
 * merged row, and folderType 0 entries give per-path counts.
 */
class UnlockResultFolderDialog(
    val activity: MainActivity,
    val folderItems: List<UnlockFolderItem>,
    selectedPaths: HashSet<String>?
) : BaseBottomSheetHideNavigationDialog<DialogUnlockResultFolderBinding>(activity) {

    companion object {
        @JvmField
        val TAG = CommonHelper.decodeString("", "")
    }

    var folderAdapter: ItemAdapter? = null
    /**
     * Rows built before initData runs; initData applies them once and then sets this back to null.
     */
    var pendingList: ArrayList<UnlockResultItemData>? = null
    var compositeDisposable: io.reactivex.disposables.CompositeDisposable? = null
    var resultCallback: ResultHandler? = null

    /** Run with the picked item's bean when a result row is tapped; set by the opener. */
    @JvmField
    var pendingState: app.query.DispatchingFunction? = null
    /**
     * A null argument becomes an empty set, so readers never need a null check.
     */
    val selectedPaths: Set<String> = selectedPaths ?: LinkedHashSet()
    /**
     * Decides whether loadFolders merges private folders, and is passed inverted to
     * buildDirectoryBeans.
     */
    val hasLockedFolder = folderItems.any { it.folderType == 1 }

    override fun initData(bundle: Bundle?) {
        // If the activity is gone, the shown flag is reset and setup stops, and pendingList is
        // left unchanged.
        if (!CompatUtil.isActivityAlive(activity)) {
            Logger2.infoTag(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
            HomeDialogHelper.transferDialogShown = false
            return
        }

        binding.icon1.setOnClickListener {
            dismiss()
        }
        // icon2 is drawn above its siblings but takes no clicks or focus, so taps reach the views
        // under it.
        binding.icon2.bringToFront()
        binding.icon2.isClickable = false
        binding.icon2.isFocusable = false
        val line = CompatUtil.dimenToPx(R.dimen.dp_1)
        binding.recyclerView.run {
            setHoverLinearLayout(1)
            addItemDecoration(
                DividerConfig(context).apply {
                    setDividerSize(line)
                }
            )
            initBindingAdapter(MultiCaseFunction(this@UnlockResultFolderDialog, 3))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Each scroll is passed to the activity's asyncScrollToPosition when one is
                    // set.
                    if (activity.asyncScrollToPosition != null) {
                        activity.asyncScrollToPosition.onScrolled(recyclerView)
                    }
                }
            })
        }

        pendingList?.let {
            folderAdapter?.setItems(it)
            // Posted so the forwarded scroll runs after the new items are laid out.
            binding.recyclerView.post {
                if (activity.asyncScrollToPosition != null)
                    activity.asyncScrollToPosition.onScrolled(binding.recyclerView)
            }
        }
        pendingList = null
    }

    fun buildImageBeans(
        items: List<ImageBean>,
        oldPathSet: Set<String>,
        pathToCount: Map<String, Int>
    ): ArrayList<UnlockResultItemData> {
        // Example: two folderType 1 items with counts 3 and 4 give lockedTotal 7 for the showType
        // 9 row.
        val lockedItems = folderItems.filter { it.folderType == 1 }
        val lockedTotal = lockedItems.sumOf { it.unlockedCount }
        val existingCountMap = folderItems
            .filter { it.folderType == 0 }
            .associate { it.folderPath to it.unlockedCount }
        return items.mapNotNullTo(ArrayList()) { item ->
            val parent = item.directoryBean?.parentPath
            // showType 9 takes lockedTotal only when it is positive, and showType 2 prefers the
            // folderItems count over pathToCount. For example, path /a with count 5 in folderItems
            // and 8 in pathToCount gets 5. Any other type, or a missing count, drops the row.
            val count = when (item.showType) {
                9 -> if (lockedTotal > 0) lockedTotal else null
                2 -> existingCountMap[parent] ?: pathToCount[parent]
                else -> null
            } ?: return@mapNotNullTo null
            // The third argument is true when the parent path is not in oldPathSet.
            UnlockResultItemData(item, count, parent !in oldPathSet)
        }
    }

    fun loadFolders(): List<ImageBean> {
        val tagDao = AppDatabase.Holder.instance.tagDao()
        val dirPathSet = tagDao.listDirectoriesByKeyword(directoryKeyQuery(MediaFilterType.ALL.value))
        val folders = PrivateDataUtil.buildDirectoryBeans(dirPathSet, !hasLockedFolder)
            .toMutableList()
            .apply { PrivateDataUtil.findEmptyDirectories(this as ArrayList<ImageBean?>) }
        val items = tagDao.listMediumBeansByQuery(mediaKeyQuery(MediaFilterType.ALL.value))
        // associateBy keeps the last medium for each parent path, so the fallback cover is the
        // last one listed for that folder.
        val firstPathMap = items.associateBy({ it.parentPath }, { it.path })
        // If the preference is absent, the map is empty and every folder uses the fallback cover.
        val jsonPathMap = PreferenceStore.getString(CommonHelper.decodeString("", ""))
            ?.let { PrivateDataUtil.parseCoverFolders(it).associate { f -> f.folderPath to f.coverPath } }
            ?: emptyMap()

        folders.forEach { folder ->
            val dirName = folder.directoryBean ?: return@forEach
            val parent = dirName.parentPath ?: return@forEach
            val js = jsonPathMap[parent]
            // The stored cover is used only when it is non-empty and its file has a positive
            // length; otherwise the folder falls back to firstPathMap.
            dirName.path = if (js.isNullOrEmpty() || File(js).length() <= 0L) firstPathMap[parent] else js
        }

        if (hasLockedFolder) {
            val isHidden = PreferenceStore.getBoolean(CommonHelper.decodeString("", ""), false)
            val hiddenFolders = mutableListOf<ImageBean>()

            // An explicit iterator lets remove() drop entries during traversal. Each
            // private-folder row is removed, and it is kept for the merged row only when the
            // preference flag or isHiddenFolder is true.
            folders.iterator().run {
                while (hasNext()) {
                    val folder = next()
                    val parentPath = folder.directoryBean?.parentPath ?: continue
                    if (isInPrivateFolder(parentPath)) {
                        if (isHidden || isHiddenFolder(parentPath)) {
                            hiddenFolders.add(folder)
                        }
                        remove()
                    }
                }
            }

            if (hiddenFolders.isNotEmpty()) {
                // Example: hidden folders with counts 2 and 6 give the merged row a count of 8.
                val sumCount = hiddenFolders.sumOf { it.directoryBean?.count ?: 0 }
                // The merged row's cover is the first medium from mediaQuery, or an empty string
                // when there is none.
                val path = AppDatabase.Holder.instance
                    .tagDao()
                    .listMediumBeansByQuery(mediaQuery(MediaFilterType.ALL.value, false))
                    .firstOrNull()?.path.orEmpty()
                val whatsAppItem = ImageBean()
                whatsAppItem.showType = 9
                val directoryBean = DirectoryBean()
                directoryBean.parentPath = hiddenFolders.first().directoryBean?.parentPath.orEmpty()
                directoryBean.count = sumCount
                directoryBean.folderName = CommonHelper.decodeString("", "")
                directoryBean.isWhatsApp = true
                directoryBean.path = path
                whatsAppItem.directoryBean = directoryBean
                // Inserted at index 0; the later stable sort keeps it ahead of other rows with the
                // same isTop value.
                folders.add(0, whatsAppItem)
            }
        }
        AppDatabase.Holder.instance.storyDao().listParentPaths().let { topPaths ->
            folders.forEach { folder ->
                folder.isTop = folder.directoryBean?.parentPath in topPaths
            }
        }
        // The sort is stable, so rows in storyDao come first and otherwise keep their order.
        return folders.sortedWith(compareByDescending { it.isTop })
    }

    override fun show() {
        super.show()
        // Set after super.show, this limits the sheet to two thirds of the screen height; for
        // example, 2400 px gives 1600.
        behavior.maxHeight = (DimensionUtil.getScreenHeight(BaseApplication.getContext()) * 2 / 3.0).toInt()
    }
}
