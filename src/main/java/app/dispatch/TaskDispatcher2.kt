package app.dispatch

import interstitial.InterstitialAdManager
import analytics.EventTracker
import base.AppContextHolder
import callback.ArrangeListCallback
import callback.Cleanable
import data.DataManager
import listener.EditModeListener
import prefs.PreferenceStore
import review.ReviewManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.camera.core.SurfaceRequest
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.DirectoryBean
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.MediumBean
import com.selvovan.room.bean.PrivateFolder
import com.selvovan.room.bean.StoryBean
import com.selvovan.room.bean.story.ImageStoryBean
import app.dispatch5.PathUtil
import com.selvovan.util.QueryUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.liveeventbus.LiveBus
import com.ga.editor.basecommon.mvpvm.MvpLiveData
import com.lanbetec.photoeditor.view.ImageSandwichView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.util.concurrent.ListenableFuture
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutoutClickListener
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.ManualCutoutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList
import gallery.photogallery.pictures.vault.album.activity.uninstall.ProtectionActivity
import gallery.photogallery.pictures.vault.album.adapter.StoryChildListAdapter
import gallery.photogallery.pictures.vault.album.adapter.StoryHomeItemProvider
import gallery.photogallery.pictures.vault.album.dialog.ChangeWallSetDialog
import gallery.photogallery.pictures.vault.album.dialog.DeactivateBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.PropertyUIDialog
import gallery.photogallery.pictures.vault.album.utils.CacheState
import gallery.photogallery.pictures.vault.album.utils.showOrHide
import gallery.photogallery.pictures.vault.album.viewmodel.ArrangeDeleteListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.NoBottomEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.PrivateListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.QueryBuilder
import gallery.photogallery.pictures.vault.album.viewmodel.SearchViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.WallSetCallback
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback object; [kind] selects which behaviour runs for [target] and [payload].
 */
class TaskDispatcher2(val kind: Int, val target: Any, val payload: Any) :
    CallbackToFutureAdapter.Resolver<Any?>, L7.a_2.a_3<Any?>, InterstitialAdManager.OnAdCloseListener,
    Continuation<Any?, Any?>, io.reactivex.functions.Consumer<Any?>, io.reactivex.ObservableOnSubscribe<Any>, TabLayoutMediator.TabConfigurationStrategy,
    ImageSandwichView.RegionChangeListener, Cleanable, StoryChildListAdapter.ItemClickListener,
    ArrangeListCallback, ChangeWallSetDialog.WallSetListener, OnApplyWindowInsetsListener,
    F.a_2<Any?, Any?> {

    override fun onItemClick(position: Int, bean: ImageStoryBean?) {
        StoryHomeItemProvider.onItemDragEnd(target as StoryHomeItemProvider, payload as StoryBean, position, bean)
    }

    override fun accept(`object`: Any?) {
        when (kind) {
            5 -> {
                val activity = payload as ComponentActivity
                val set = `object` as HashSet<ImageBean>?
                if (set != null && !set.isEmpty() && CompatUtil.isAlive(activity)) {
                    val model = NoBottomEditModeModel(activity)
                    model.isArrange = true
                    model.initData()
                    model.arrangeSet = set
                    model.notifyOnExit = true
                    val listener = ActivityTaskDispatcher(activity, 22)
                    model.editModeListener = activity as EditModeListener
                    model.show(listener)
                }
            }

            12 -> {
                val bean = `object` as Medium
                val dialog = target as PropertyUIDialog
                if (dialog.isShowing()) {
                    val mediumBean = payload as MediumBean
                    mediumBean.lastModified = bean.lastModified
                    mediumBean.takenTime = bean.takenTime
                    dialog.refreshInfo(mediumBean)
                }
            }

            else -> {
                val model = target as BaseEditModeModel
                if (!model.isEditing && !model.notifyOnExit) {
                    model.exitEditMode(true)
                } else {
                    model.exitEditMode(true)
                    if (model.notifyOnExit) {
                        LiveBus.getInstance()
                            .with(CommonHelper.reportFolderAndParam("", ""))
                            .post(CommonHelper.reportFolderAndParam("", ""))
                    }
                }
                if ((payload as AtomicBoolean).get()) {
                    ReviewManager.onConfirmed()
                } else {
                    ReviewManager.onCancelled()
                }
                model.refreshState()
            }
        }
    }

    override fun apply(input: Any?): ListenableFuture<Any?> {
        val config = target as u.q_2.g_2
        val timeoutMillis = TimeUnit.SECONDS.toMillis(3L)
        val future = payload as CallbackToFutureAdapter.c_2<*>
        return CallbackToFutureAdapter.getFuture(F.i_2(future, config.c, timeoutMillis))
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val request = target as SurfaceRequest
        (payload as AtomicReference<CallbackToFutureAdapter.Completer<Any?>>)
            .set(completer)
        return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")"
    }

    override fun queryPathsInFolders(list: List<*>) {
        when (kind) {
            13 -> {
                val model: BaseEditModeModel = target as EditModeModel
                val mediumDao = AppDatabase.Holder.INSTANCE.mediumDao()
                val mediaType = model.mediaType
                val builder = StringBuilder("(")
                for (i in list.indices) {
                    builder.append("\"")
                    // Double quotes inside the quoted value are escaped for SQL
                    builder.append((list[i] as String?)?.replace("\"", "\"\""))
                    builder.append("\"")
                    if (i != list.size - 1) {
                        builder.append(",")
                    }
                }
                val inClause = builder.append(")")
                val result = mediumDao.queryMediaInfo(
                    StringBuilder("select path,takenTime,size,type,lastModified,parentPath FROM media where isPrivate=0 and deleteTs=0 and parentPath in ")
                        .append(inClause.toString())
                        .append(if (mediaType != 0) QueryBuilder.concat(mediaType, " and type=") else "")
                        .toString()
                )
                (payload as ArrayList<Any?>).addAll(result)
            }

            else -> {
                val mediumDao = AppDatabase.Holder.INSTANCE.mediumDao()
                val folderNames = target as ArrayList<String?>
                val builder = StringBuilder("(")
                for (i in folderNames.indices) {
                    // Double quotes inside the quoted value are escaped for SQL
                    builder.append("\"" + folderNames[i]?.replace("\"", "\"\"") + "\"")
                    if (i != folderNames.size - 1) {
                        builder.append(",")
                    }
                }
                val paths = mediumDao.queryPaths(
                    "select path from media where isPrivate=1 and  otherValueInt1=0  and folderName in"
                            + builder.append(")").toString()
                )
                (payload as ArrayList<Any?>).addAll(paths)
            }
        }
    }

    override fun onDeactivateRequested() {
        ProtectionActivity.onDeactivatePopUp(target as ProtectionActivity, payload as DeactivateBottomPopupWindow)
    }

    override fun onWallSetSelected(pos: Int) {
        val vm = target as WallSetCallback
        var str = ""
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

        val bean = (payload as ArrayList<ImageBean>)[0]
        val model = vm.model
        model.setAsWallPaper(bean, pos)
        model.popupWindow.dismiss()
    }

    override fun execute(): Any? {
        (target as J7.f_2).c.n(payload as Iterable<*>)
        return null
    }

    override fun onConfigureTab(tabBean: TabLayout.Tab, position: Int) {
        when (kind) {
            7 -> {
                CommonHelper.reportFolderAndParam("", "")
                val helper = target as CutOutHelper
                val inflate = LayoutInflater.from(helper.mBinding.ivBrush.getContext())
                    .inflate(2131558569, null)
                val tvCutoutItemName = inflate.findViewById<TextView>(2131363768)
                val itemDotImg = inflate.findViewById<ImageView>(2131363763)
                val tabItemRedDot = inflate.findViewById<ImageView>(2131362898)
                val ivIndicate = inflate.findViewById<View>(2131363764)
                tvCutoutItemName.text = (payload as List<String>)[position]
                tvCutoutItemName.textSize = 14f
                tvCutoutItemName.typeface = k0.e_2.a(2131296261, tvCutoutItemName.getContext())
                tvCutoutItemName.setTextColor(
                    i0.a_2.getColor(
                        tvCutoutItemName.getContext(),
                        2131100825
                    )
                )
                itemDotImg.visibility = if (position == 0) View.VISIBLE else View.GONE
                showOrHide(
                    tabItemRedDot,
                    PreferenceStore.getBoolean(CommonHelper.reportFolderAndParam("", ""), false) && position == 1
                )
                ivIndicate.setVisibility(if (position == 0) View.VISIBLE else View.GONE)
                itemDotImg.setOnClickListener(CutoutClickListener(helper, 0))
                tabBean.setCustomView(inflate)
            }

            8 -> {
                CommonHelper.reportFolderAndParam("", "")
                val textView = TextView((target as ManualCutoutHelper).context)
                textView.layoutParams = ViewGroup.LayoutParams(-2, -2)
                textView.text = (payload as List<String>)[position]
                textView.textSize = 14f
                if (position == 0) {
                    textView.typeface = k0.e_2.a(2131296261, textView.context)
                    textView.setTextColor(
                        i0.a_2.getColor(
                            textView.context,
                            2131100761
                        )
                    )
                } else {
                    textView.typeface = k0.e_2.a(2131296261, textView.context)
                    textView.setTextColor(
                        i0.a_2.getColor(
                            textView.context,
                            2131100825
                        )
                    )
                }
                tabBean.setCustomView(textView)
            }

            20 -> {
                val textView: TextView = TextView((target as me.selnotec.imaging.k_2).a)
                textView.setLayoutParams(ViewGroup.LayoutParams(-2, -2))
                textView.setBackgroundColor(textView.getResources().getColor(2131100215))
                textView.setText((payload as List<String>)[position])
                textView.setTextSize(14f)
                me.selnotec.imaging.k_2.r(textView)
                tabBean.setCustomView(textView)
            }

            else -> {
                val fragment = target as me.selnotec.imaging.fragment.FontFragment
                val textView: TextView = TextView(fragment.requireContext())
                textView.layoutParams = ViewGroup.LayoutParams(-2, -2)
                val category = (payload as List<*>)[position] as me.selnotec.imaging.utils.FontCategory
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
                fragment.applyTabStyle(textView)
                tabBean.setCustomView(textView)
            }
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return FeedbackActivity.applyInsets(target as FeedbackActivity, payload as View, v, insets)
    }

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any>) {
        when (kind) {
            6 -> {
                val viewModel = target as ArrangeListViewModel
                val deleted = payload as HashSet<ImageBean>
                try {
                    synchronized(viewModel.lock) {
                        val paths = ArrayList<String>()
                        for (bean in deleted) {
                            paths.add(bean.imageBean.path)
                        }
                        for (i in viewModel.itemList.size - 1 downTo 0) {
                            if (paths.contains(viewModel.itemList[i].path)) {
                                viewModel.itemList.removeAt(i)
                            }
                        }
                        if (viewModel.itemList.isEmpty()) {
                            viewModel.hasDataLiveData.postValue(false)
                        }
                        ArrangeDeleteListViewModel.selectedList.clear()
                    }
                } catch (ex: Exception) {
                }
                emitter.onNext(true)
                emitter.onComplete()
            }

            16 -> {
                val model: BaseEditModeModel = target as EditModeModel
                val items = ArrayList(model.selectedItems)
                val database = AppDatabase.Holder.INSTANCE
                val privateFolderDao = database.privateFolderDao()
                val newName = payload as String
                val existing = privateFolderDao.findFolderName(newName)
                if (!ListUtil.isEmpty(items)) {
                    val folderName = items[0].directoryBean.folderName
                    if (TextUtils.isEmpty(existing)) {
                        val media: List<Medium> = database.mediumDao().getByFolderName(folderName)
                        if (ListUtil.isNotEmpty(media)) {
                            for (i in media.indices) {
                                media[i].folderName = newName
                            }
                            DataManager.updateMedia(media, MediaTaskDispatcher(1))
                        }
                        AppDatabase.Holder.INSTANCE.privateFolderDao().renameFolder(folderName, newName)
                        DataManager.renameFolder(folderName, newName)
                        emitter.onNext(true)
                    } else {
                        emitter.onNext(false)
                    }
                }
            }

            17 -> {
                val folderPath = payload as String
                val viewModel = target as MediumListViewModel
                try {
                    val list: List<MediumBean> =
                        AppDatabase.Holder.INSTANCE.mediumDao().queryMedia(QueryUtil.toQuery(folderPath))
                    if (ListUtil.isEmpty(list)) {
                        viewModel.getMediaLiveData().postValue(ArrayList())
                    } else {
                        val result = viewModel.presenter.convert(list)
                        if ((viewModel.presenter as MeduimListPresenter).isAttached) {
                            viewModel.getMediaLiveData().postValue(result)
                        }
                    }
                } catch (ex: OutOfMemoryError) {
                    if (++CacheState.oomCount > 2) {
                        CacheState.cacheTaskOpen = false
                        DataCacheHolder.getInstance().cache.clear()
                    }
                    MediaTaskDispatcher.log("", CacheState.oomCount, " _cacheTaskOpen=", CacheState.cacheTaskOpen)
                } catch (ex: Throwable) {
                }
            }

            18 -> {
                val folderNames = HashSet<String>()
                val restoreList = ArrayList<PrivateFolder>()
                val beans = payload as List<ImageBean>
                if (ListUtil.isNotEmpty(beans)) {
                    val all: List<PrivateFolder> = AppDatabase.Holder.INSTANCE.privateFolderDao().getAll()
                    if (ListUtil.isNotEmpty(all)) {
                        for (i in all.indices) {
                            folderNames.add(all[i].name)
                        }
                        for (i in beans.indices) {
                            val bean = beans[i]
                            val directoryBean = bean.directoryBean
                            if (directoryBean != null && !folderNames.contains(directoryBean.folderName)) {
                                restoreList.add(PrivateListViewModel.createFolder(bean.directoryBean.folderName))
                            }
                        }
                        if (ListUtil.isNotEmpty(restoreList)) {
                            DataManager.insertPrivateFolders(restoreList, EventTracker())
                        }
                    }
                }
            }

            else -> {
                val viewModel = target as SearchViewModel
                val keyword = payload as String
                if (!TextUtils.isEmpty(QueryUtil.normalize(keyword))) {
                    val list = ArrayList<ImageBean>()
                    val database = AppDatabase.Holder.INSTANCE
                    val directories: List<DirectoryBean> = database.mediumDao()
                        .queryDirectories(
                            "select folderName,takenTime,parentPath,parentName,path,num,time from  (select folderName,takenTime,parentPath,parentName,path,count(*) as num,max(lastModified) as time from media where isPrivate=0 and deleteTS=0 group by parentPath) where parentName like "
                                    + QueryUtil.toLikePattern(keyword)
                        )
                    val media: List<MediumBean> = database.mediumDao().queryMedia(QueryUtil.normalize(keyword))
                    val key = CommonHelper.reportFolderAndParam("", "")
                    PreferenceStore.putString(QueryUtil.normalize(keyword), key)
                    DataManager.searchKeyword = keyword
                    if (ListUtil.isEmpty(directories) && ListUtil.isEmpty(media)) {
                        if (viewModel.resultLiveData == null) {
                            viewModel.resultLiveData = MvpLiveData()
                        }
                        viewModel.resultLiveData.postValue(list)
                    } else {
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
                            val favorites = viewModel.favoriteMap
                            val section = ArrayList<ImageBean>()
                            val groups = LinkedHashMap<String?, MutableList<ImageBean>>()
                            try {
                                for (i in media.indices) {
                                    if (groups[media[i].parentPath] == null) {
                                        val group = ArrayList<ImageBean>()
                                        val bean = ImageBean()
                                        bean.showType = 1
                                        bean.imageBean = media[i]
                                        bean.isFavorite = favorites[bean.imageBean.path] != null
                                        group.add(bean)
                                        groups[media[i].parentPath] = group
                                    } else {
                                        val bean = ImageBean()
                                        bean.showType = 1
                                        bean.imageBean = media[i]
                                        groups[media[i].parentPath]!!.add(bean)
                                    }
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                            val previewImages = try {
                                PreviewImageList.INSTANCE.images
                            } catch (ex: Throwable) {
                                ArrayList<ImageBean>()
                            }
                            previewImages.clear()
                            for ((parentPath, group) in groups) {
                                val header = ImageBean()
                                header.showType = 102
                                val headerDirectory = DirectoryBean()
                                headerDirectory.parentPath = parentPath
                                headerDirectory.parentName = PathUtil.getName(parentPath)
                                header.directoryBean = headerDirectory
                                val images = try {
                                    PreviewImageList.INSTANCE.images
                                } catch (ex: Throwable) {
                                    ArrayList<ImageBean>()
                                }
                                images.addAll(group)
                                section.add(header)
                                section.addAll(group)
                            }
                            list.addAll(section)
                        }
                        if (viewModel.resultLiveData == null) {
                            viewModel.resultLiveData = MvpLiveData()
                        }
                        viewModel.resultLiveData.postValue(list)
                    }
                }
            }
        }
    }

    override fun onAdClose() {
        InterstitialAdManager.handleAdClose(target as i.d_2, payload as String)
    }

    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            // 3: Firebase internals, reached only inside that SDK.
            3 -> throw UnsupportedOperationException("TaskDispatcher2 kind $kind")

            // else: Firebase internals, reached only inside the SDK.
            else -> throw UnsupportedOperationException("TaskDispatcher2 kind $kind")
        }
    }
}
