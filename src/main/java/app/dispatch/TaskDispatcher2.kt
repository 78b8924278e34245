/*
 * Routes several callback interfaces (RxJava consumer and observable source, tab configuration and
 * wallpaper-target selection) through one object, with the fixed kind choosing the branch and
 * target and payload cast to whatever that branch expects. The largest path is the keyword search
 * in subscribe. It queries folders and media from the database and flattens them into header and
 * item rows. It refills the shared preview list with the media rows and posts the result to the
 * search view model. The other paths open edit mode on a selection, refresh an open property
 * dialog, apply a wallpaper and build custom tab views.
 */
package app.dispatch

import analytics.EventTracker
import base.AppContextHolder
import app.editor.support.PrivateDataUtil
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import prefs.PreferenceStore
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.DirectoryBean
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.MediumBean
import app.dispatch5.PathUtil
import com.selvovan.util.QueryUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.mvpvm.MvpLiveData
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.ManualCutoutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList
import gallery.photogallery.pictures.vault.album.activity.uninstall.ProtectionActivity
import gallery.photogallery.pictures.vault.album.dialog.ChangeWallSetDialog
import gallery.photogallery.pictures.vault.album.dialog.DeactivateBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.PropertyUIDialog
import gallery.photogallery.pictures.vault.album.viewmodel.NoBottomEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.SearchViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeDialogHolder

/**
 * Shared callback object; [kind] selects which behaviour runs for [target] and [payload].
 */
class TaskDispatcher2(val kind: Int, val target: Any, val payload: Any) :
    io.reactivex.functions.Consumer<Any?>, io.reactivex.ObservableOnSubscribe<Any>, TabLayoutMediator.TabConfigurationStrategy,
    ChangeWallSetDialog.OnWallSetSelectListener {
    // The members this class also had for CameraX surface requests and futures, Firebase task
    // continuations and Glide's resource decoders are reached only inside those libraries and are
    // left out; so are the callbacks (story item drags, path queries, insets, ad close) of kinds
    // that no caller of this program builds.

    override fun accept(`object`: Any?) {
        // kind never changes after construction, so each instance always takes the same branch; a
        // target or payload of the wrong type fails with a cast exception only when the callback
        // fires.
        when (kind) {
            5 -> {
                val activity = payload as ComponentActivity
                val set = `object` as HashSet<ImageBean>?
                if (set != null && !set.isEmpty() && CompatUtil.isAlive(activity)) {
                    // The model is fully set up before showEditMode, so the menu it shows already
                    // reflects arrange mode and the selected set; the activity is passed as
                    // editModeCallback and so must also serve as that callback.
                    val model = NoBottomEditModeModel(activity)
                    model.arrangeMode = true
                    model.initMenu()
                    model.listItemSelectList = set
                    model.menuVisible = true
                    model.editModeCallback = activity
                    model.showEditMode("", true)
                }
            }

            12 -> {
                val bean = `object` as Medium
                val dialog = target as PropertyUIDialog
                // A result that arrives once the dialog is no longer showing is dropped.
                if (dialog.isShowing()) {
                    // The payload bean is changed in place: only lastModified and takenTime are
                    // copied from the received Medium before the dialog redraws.
                    val mediumBean = payload as MediumBean
                    mediumBean.lastModified = bean.lastModified
                    mediumBean.takenTime = bean.takenTime
                    dialog.refreshInfo(mediumBean)
                }
            }

            // Any other kind (an edit-mode exit with a rating prompt): no caller of this program
            // builds it.
            else -> throw UnsupportedOperationException("TaskDispatcher2 kind $kind")
        }
    }

    /** Kind 10: the protection screen's deactivate popup was confirmed. */
    fun onDeactivateRequested() {
        // All the work happens in the activity's static handler; this instance only supplies the
        // screen and the popup.
        ProtectionActivity.dispatchDeactivateConfirm(target as ProtectionActivity, payload as DeactivateBottomPopupWindow)
    }

    override fun onWallSetSelected(pos: Int) {
        val vm = target as EditModeDialogHolder
        var str = ""
        // The position picks the suffix of the event parameter: 1 gives "_home", 2 gives "_lock"
        // and any other value gives none, so position 2 logs "setas" with the reported parameter
        // followed by "_lock".
        when (pos) {
            1 -> str = "_home"
            2 -> {
                str = "_lock"
            }
            else -> {
            }
        }
        EventTracker.trackDailyToolUse()
        EventTracker.logEvent(
            "setas",
            CommonHelper.reportFolderAndParam("", "") + str
        )

        // Only the first bean of the payload list is applied, so an empty list throws here before
        // the dialog is dismissed.
        val bean = (payload as ArrayList<ImageBean>)[0]
        vm.editModel.applyWallpaper(bean, pos)
        // The dialog is closed only after the wallpaper call returns.
        vm.dialog.dismiss()
    }

    override fun onConfigureTab(tabBean: TabLayout.Tab, position: Int) {
        when (kind) {
            // 7 (the cutout helper's tabs) and 20: no caller of this program builds these kinds.
            7, 20 -> throw UnsupportedOperationException("TaskDispatcher2 kind $kind")
            8 -> {
                CommonHelper.reportFolderAndParam("", "")
                val textView = TextView((target as ManualCutoutHelper).activity)
                textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Tab text comes from the payload list by position, so that list needs at least
                // one entry per tab.
                textView.text = (payload as List<String>)[position]
                textView.textSize = 14f
                // Both branches load the same font resource; only the colour differs, with one
                // colour resource for the first tab and another for every other tab.
                if (position == 0) {
                    textView.typeface = ResourcesCompat.getFont(textView.context, 2131296261)
                    textView.setTextColor(
                        ContextCompat.getColor(
                            textView.context,
                            2131100761
                        )
                    )
                } else {
                    textView.typeface = ResourcesCompat.getFont(textView.context, 2131296261)
                    textView.setTextColor(
                        ContextCompat.getColor(
                            textView.context,
                            2131100825
                        )
                    )
                }
                tabBean.setCustomView(textView)
            }

            else -> {
                val fragment = target as me.selnotec.imaging.fragment.FontFragment
                val textView: TextView = TextView(fragment.requireContext())
                textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val category = (payload as List<*>)[position] as me.selnotec.imaging.utils.FontCategory
                // The seven known category names map to string resources; any other name is shown
                // unchanged.
                val string: String = when (category.name) {
                    "All" -> AppContextHolder.getContext().getString(2131886507)
                    "Basic" -> AppContextHolder.getContext().getString(2131886220)
                    "Art" -> AppContextHolder.getContext().getString(2131886812)
                    "English" -> AppContextHolder.getContext().getString(2131886814)
                    "Chinese" -> AppContextHolder.getContext().getString(2131886813)
                    "Korean & Japanese" -> AppContextHolder.getContext().getString(2131886641)
                    "Other" -> AppContextHolder.getContext().getString(2131887321)
                    else -> category.name
                }
                textView.text = string
                textView.textSize = 12f
                // The fragment applies its own styling after the text and size are set.
                fragment.applyTabStyle(textView)
                tabBean.setCustomView(textView)
            }
        }
    }

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any>) {
        when (kind) {
            // 6, 16, 17, 18 (arrange deletes, private folder renames, folder loads and restores): no
            // caller of this program builds these kinds.
            6, 16, 17, 18 -> throw UnsupportedOperationException("TaskDispatcher2 kind $kind")
            else -> {
                val viewModel = target as SearchViewModel
                val keyword = payload as String
                // A keyword that is empty after normalization skips the queries, the stored
                // keyword and the post, so observers keep their previous results.
                if (!TextUtils.isEmpty(QueryUtil.normalize(keyword))) {
                    val list = ArrayList<ImageBean>()
                    val database = AppDatabase.Holder.INSTANCE
                    // The inner query groups non-private, non-deleted media by parentPath,
                    // counting rows as num and taking the newest lastModified as time; the outer
                    // query keeps folders whose parentName matches the keyword pattern.
                    val directories: List<DirectoryBean> = database.mediumDao()
                        .queryDirectories(
                            "select folderName,takenTime,parentPath,parentName,path,num,time from  (select folderName,takenTime,parentPath,parentName,path,count(*) as num,max(lastModified) as time from media where isPrivate=0 and deleteTS=0 group by parentPath) where parentName like "
                                    + QueryUtil.toLikePattern(keyword)
                        )
                    // Media rows are matched on filename, with the same private and deleted
                    // filters as the folder query.
                    val media: List<MediumBean> = database.mediumDao().queryMedia(
                        "select path,takenTime,type,videoDuration,size,lastModifiedDay,lastModified,originalPath,parentPath FROM media where isPrivate=0 and deleteTS=0 and filename like "
                                + QueryUtil.toLikePattern(keyword)
                    )
                    val key = CommonHelper.reportFolderAndParam("", "")
                    // The normalized keyword is stored in preferences together with the reported
                    // parameter, and the raw keyword is kept for later use.
                    PreferenceStore.putString(QueryUtil.normalize(keyword), key)
                    PrivateDataUtil.searchKeyword = keyword
                    // With no folders and no media, an empty list is still posted so observers
                    // clear any earlier results.
                    if (ListUtil.isEmpty(directories) && ListUtil.isEmpty(media)) {
                        // The live data is created on first use, here and again after the results
                        // are built.
                        if (viewModel.searchResultList == null) {
                            viewModel.searchResultList = MvpLiveData<List<ImageBean>>()
                        }
                        viewModel.searchResultList.postValue(list)
                    } else {
                        // The folder section is one header row (showType 102) titled from a string
                        // resource, then one showType 2 row per matching folder.
                        if (ListUtil.isNotEmpty(directories)) {
                            val section = ArrayList<ImageBean>()
                            val header = ImageBean()
                            header.showType = 102
                            val headerDirectory = DirectoryBean()
                            headerDirectory.parentName = CompatUtil.getString(2131886155)
                            header.directoryBean = headerDirectory
                            section.add(header)
                            for (i in directories.indices) {
                                val item = ImageBean()
                                item.showType = 2
                                item.directoryBean = directories[i]
                                section.add(item)
                            }
                            list.addAll(section)
                        }
                        if (ListUtil.isNotEmpty(media)) {
                            val favorites = viewModel.pathMap
                            val section = ArrayList<ImageBean>()
                            // Insertion order keeps folders in the order they first appear in the
                            // results: media from folders A, B, A yield group A with the first and
                            // third items, then group B with the second.
                            val groups = LinkedHashMap<String?, MutableList<ImageBean>>()
                            try {
                                for (i in media.indices) {
                                    // Both branches build the same row; the first also creates the
                                    // folder's group.
                                    if (groups[media[i].parentPath] == null) {
                                        val group = ArrayList<ImageBean>()
                                        val bean = ImageBean()
                                        bean.showType = 1
                                        bean.imageBean = media[i]
                                        // A row is marked favourite when its path is a key in the
                                        // view model's pathMap.
                                        bean.isFavorite = favorites[bean.imageBean.path] != null
                                        group.add(bean)
                                        groups[media[i].parentPath] = group
                                    } else {
                                        val bean = ImageBean()
                                        bean.showType = 1
                                        bean.imageBean = media[i]
                                        bean.isFavorite = favorites[bean.imageBean.path] != null
                                        groups[media[i].parentPath]!!.add(bean)
                                    }
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                            @Suppress("UNCHECKED_CAST")
                            val previewImages = PreviewImageList.INSTANCE.list as ArrayList<Any?>
                            // The shared preview list is emptied and then refilled with the media
                            // rows only, without headers, in the same order as the displayed
                            // sections.
                            previewImages.clear()
                            for ((parentPath, group) in groups) {
                                val header = ImageBean()
                                header.showType = 102
                                val headerDirectory = DirectoryBean()
                                // Each folder section starts with a header whose name is taken
                                // from its parent path.
                                headerDirectory.parentPath = parentPath
                                headerDirectory.parentName = PathUtil.getName(parentPath)
                                header.directoryBean = headerDirectory
                                @Suppress("UNCHECKED_CAST")
                                val images = PreviewImageList.INSTANCE.list as ArrayList<Any?>
                                // The rows added here are the same objects added to the section
                                // just after.
                                images.addAll(group)
                                section.add(header)
                                section.addAll(group)
                            }
                            // The final list always puts the folder section before the media
                            // sections.
                            list.addAll(section)
                        }
                        if (viewModel.searchResultList == null) {
                            viewModel.searchResultList = MvpLiveData<List<ImageBean>>()
                        }
                        // The list is posted rather than set directly; observers receive it as one
                        // complete list.
                        viewModel.searchResultList.postValue(list)
                    }
                }
            }
        }
    }
}
