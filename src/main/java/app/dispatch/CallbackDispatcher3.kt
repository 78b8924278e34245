package app.dispatch

import ads.SharedInstances
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.arch.core.util.Function
import app.arrange.ArrangeListCallback
import app.base.ToastHelper
import app.base.ToggleListener
import app.dispatch3.SwitchingCallback
import app.editor.support.PrivateDataUtil
import app.imageedit.PaintStroke
import app.model2.DrawState
import app.nativead.NativeAdPaidListener
import ads2.NativeAdProvider
import app.prefs.PrefUtils
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.brinelin.cleanmodel.clean.model.CleanBigFileViewModel
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.lanbetec.matting.manager.CutoutManager
import com.lanbetec.photoeditor.cutout.AutoCutOutView
import com.google.ads.mediation.applovin.AppLovinInitializer
import com.google.ads.mediation.applovin.AppLovinWaterfallAppOpenAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.ads.zzbxc
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import gallery.photogallery.pictures.vault.album.databinding.DialogShowCutoutExplainBinding
import gallery.photogallery.pictures.vault.album.dialog.ShowCutoutExplainDialog
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.viewmodel.ArrangeDeleteListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel
import gallery.photogallery.pictures.vault.album.viewmodel.MoveCopyModel
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import settings.SettingsHolder
import app.dispatch11.DispatchRunnable
import com.selvovan.util.MediaFileUtils
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.baseUtil.VersionUtils
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeCommandRunnable
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeLaunchTask
import java.io.File

// Shared callback object; `kind` selects which behaviour a callback method runs.
class CallbackDispatcher3(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : L7.a_2.a_3,
    K7.l_2.a_2<Any?, Any?>, io.reactivex.ObservableOnSubscribe<Any?>, NativeAd.OnNativeAdLoadedListener,
    Function<Any?, Any?>, AutoCutOutView.ShowBitmapCallBack, AppLovinInitializer.OnInitializeSuccessListener,
    TabLayoutMediator.TabConfigurationStrategy, io.reactivex.functions.Consumer<Any?>, ToggleListener,
    ArrangeListCallback {
    // The members this class also had for CameraX surface requests, capture pipelines and focus
    // futures, Firebase component factories, the AppLovin debugger, myTarget banners, InMobi billing
    // reports, AppLovin's consent flow and DataTransport's critical sections are reached only inside
    // those libraries and are left out.

    override fun apply(events: Any?): Any? = when (kind) {
        // 3: AppLovin internals, reached only inside that SDK.
        3 -> throw UnsupportedOperationException("CallbackDispatcher3 kind $kind")

        // else: AppLovin internals, reached only inside the SDK.
        else -> throw UnsupportedOperationException("CallbackDispatcher3 kind $kind")
    }

    constructor(name: String?, extractor: R9.e_2.a_2?) : this(7, extractor, name)

    override fun onHasPathsChanged(changed: Boolean) {
        if (changed) {
            val manager = (target as CutoutManager)
            val cutOutView: AutoCutOutView? = manager.getCutoutLayout().getCutOutView()
            val strokes = cutOutView?.paintStrokes
            val newValue: ArrayList<PaintStroke>?
            if (strokes != null) {
                newValue = ArrayList()
                for (stroke in strokes) {
                    val copy = PaintStroke()
                    val paint = Paint()
                    paint.set(stroke.paint)
                    val maskPaint = Paint()
                    maskPaint.set(stroke.maskPaint)
                    copy.paint = paint
                    copy.mode = stroke.mode
                    copy.maskPaint = maskPaint
                    val path = Path()
                    path.set(stroke.path)
                    copy.path = path
                    copy.size = stroke.size
                    copy.matrix = Matrix(stroke.matrix)
                    copy.bounds = RectF(stroke.bounds)
                    newValue.add(copy)
                }
            } else {
                newValue = null
            }
            val newState = DrawState()
            newState.items = newValue!!
            manager.getCutoutLayout().getCutOutView()?.backColor!!
            manager.getCutoutLayout().getCutOutView()?.getDrawType()!!
            manager.getCutoutLayout().getCutOutView()?.getHardNessAndSize()!!
            val bitmap: Bitmap? = manager.getCutoutLayout().getCutOutView()?.sourceBitmap
            if (bitmap != null) {
                bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
            }
            manager.drawHistory.add(newState)
        }
        (payload as SwitchingCallback).onHasPathsChanged(changed)
    }

    override fun queryFilenames(a1: MutableList<String>) {
        val moveCopy = target as MoveCopyModel
        val medium = AppDatabase.DatabaseHolder.instance.mediumDao()
        val cleanData = moveCopy.destinationDir
        val fileType = moveCopy.mediaType
        val query = StringBuilder(
            "select filename from (select filename from media where " +
                "isPrivate=0 and deleteTs=0 and parentPath=\"" + escapeQuotes(cleanData) + "\""
        )
        if (fileType > 0) {
            query.append(" and type=$fileType")
        }
        query.append(") where filename in ")
        query.append("(")
        for (i in a1.indices) {
            query.append("\"")
            query.append(escapeQuotes(a1[i]))
            query.append("\"")
            if (i != a1.size - 1) {
                query.append(",")
            }
        }
        query.append(")")
        val lut = medium.listPathsByKeyword(query.toString())
        (payload as ArrayList<String>).addAll(lut)
    }

    // Doubles quotes so a value cannot end the quoted SQL literal early.
    private fun escapeQuotes(value: String?): String? = value?.replace("\"", "\"\"")

    override fun accept(value: Any?) {
        when (kind) {
            17 -> {
                if (ArrangeDeleteListViewModel.selectedSet.size == (target as List<*>).size) {
                    (payload as DeleteSelectionCallback).onResult(ArrayList())
                } else {
                    (payload as DeleteSelectionCallback).onResult(null)
                }
            }

            else -> {
                (target as EditModeModel).trackCopyEvent(payload as String?)
                LiveEventBus.get()
                    .with(CommonHelper.decodeString("", ""))
                    .post(CommonHelper.decodeString("", ""))
                ToastHelper.showOnce(
                    R.drawable.animal_icon_success_bg, R.drawable.c_feature_redo, CompatUtil.getString(
                        R.string.copied_success
                    )
                )
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val binder = (target as ShowCutoutExplainDialog).binding as DialogShowCutoutExplainBinding
        val titleList = payload as List<CharSequence?>
        CommonHelper.decodeString("", "")
        val layoutInflater = LayoutInflater.from(binder.viewPager.context)
        val contentView: View = layoutInflater.inflate(R.layout.layout_custom_tab, null)
        val tabText = contentView.findViewById<View?>(R.id.tab_name) as TextView
        val iconImage = contentView.findViewById<View?>(R.id.tab_icon) as ImageView
        val tabIcon = contentView.findViewById<View?>(R.id.tabIcon)
        val imgPro = contentView.findViewById<View?>(R.id.imgPro)
        tabIcon!!.setGone()
        iconImage.setGone()
        imgPro!!.setGone()
        tabText.text = titleList[position]
        ShowCutoutExplainDialog.styleTextView(tabText)
        tab.setCustomView(contentView)
    }

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any?>) {
        when (kind) {
            18 -> {
                val target = target as ArrangeDeleteListViewModel
                val imageList = ArrayList<ImageBean>(ArrangeDeleteListViewModel.selectedSet)
                val deleImageList = ArrayList<String>()
                var index = 0
                while (index < imageList.size) {
                    if (imageList[index].isSelect) {
                        deleImageList.add(imageList[index].imageBean.path)
                    }
                    index++
                }
                if ((payload as List<*>).size == deleImageList.size) {
                    target.getSelectState().postValue(1)
                } else if (deleImageList.isEmpty()) {
                    target.getSelectState().postValue(0)
                } else {
                    target.getSelectState().postValue(2)
                }
            }

            19 -> {
                val target = target as BaseEditModeModel
                val manager = payload as ArrangeListCallback?
                if (target.selectedBeans.isEmpty()) {
                    return
                }
                try {
                    // Remove invalid items.
                    if (manager != null || target.isArrangeMode) {
                        val iterator: MutableIterator<ImageBean?> = target.selectedBeans.iterator()
                        while (iterator.hasNext()) {
                            val imageBean = iterator.next()
                            if (imageBean == null || imageBean.imageBean == null) continue
                            val mPath = imageBean.imageBean.path
                            if (!File(mPath).exists()) {
                                iterator.remove()
                            }
                        }
                    }
                    val copyImageBeans = ArrayList<ImageBean>(target.selectedBeans)
                    if (ListUtil.isNotEmpty(copyImageBeans)) {
                        if (!target.isPrivateAlbum) {
                            if (copyImageBeans[0].imageBean != null) {
                                for (imageBean in copyImageBeans) {
                                    if (MediaFileUtils.isExternalStoragePath(imageBean.imageBean.path)) {
                                        if (!FileUtil.hasAllFilesAccess() && VersionUtils.isAtLeastR()) {
                                            MainHandler.get().post(
                                                EditModeLaunchTask(
                                                    target,
                                                    0
                                                )
                                            )
                                            return
                                        }
                                        break
                                    }
                                }
                                if (copyImageBeans.size == target.albumCount) {
                                    PrivateDataUtil.onAllMoved(
                                        copyImageBeans[0].imageBean.path
                                    )
                                }
                                PrivateDataUtil.moveMedia(
                                    copyImageBeans,
                                    target.albumCount == copyImageBeans.size
                                )
                                if (target.isArrangeMode) {
                                    ArrangeDeleteListViewModel.selectedSet
                                        .add(copyImageBeans[0])
                                    PreviewImageList.instance.onPathMoved(copyImageBeans[0].imageBean.path)
                                }
                                val list = ArrayList<String>()
                                for (i in copyImageBeans.indices) {
                                    list.add(copyImageBeans[i].imageBean.path)
                                }
                                CommonHelper.decodeString("", "")
                                CommonHelper.decodeString("", "")
                                PrivateDataUtil.notifyMediaMoved(list)
                            } else {
                                if (MediaFileUtils.isExternalStoragePath(copyImageBeans[0].directoryBean.parentPath)) {
                                    if (!FileUtil.hasAllFilesAccess() && VersionUtils.isAtLeastR()) {
                                        MainHandler.get()
                                            .post(DispatchRunnable(target, 18))
                                        return
                                    }
                                }
                                CommonHelper.decodeString("", "")
                                CommonHelper.decodeString("", "")
                                PrivateDataUtil.moveFolders(copyImageBeans, target.targetPath)
                            }
                        } else {
                            if (copyImageBeans[0].imageBean != null) {
                                // Provides only the parent path, without the filename.
                                if (copyImageBeans[0].imageBean.parentPath == null) {
                                    copyImageBeans[0].imageBean.parentPath =
                                        copyImageBeans[0].imageBean.path?.let {
                                            File(it).parent
                                        }
                                }
                                if (MediaFileUtils.isExternalStoragePath(copyImageBeans[0].imageBean.parentPath)) {
                                    if (!FileUtil.hasAllFilesAccess() && VersionUtils.isAtLeastR()) {
                                        MainHandler.get().post(
                                            ArrangeCommandRunnable(
                                                target,
                                                14
                                            )
                                        )
                                        return
                                    }
                                }
                                val database = AppDatabase.DatabaseHolder.instance
                                val oldPrivateName = database.mediumDao().getStringByPath(
                                    copyImageBeans[0].imageBean.path
                                )
                                PrivateDataUtil.moveMedia(copyImageBeans, false)
                                val set: MutableSet<String?> = HashSet()
                                for (i in copyImageBeans.indices) {
                                    val parentPathByPath = MediaFileUtils.getParentPath(
                                        copyImageBeans[i].imageBean.path
                                    )
                                    set.add(parentPathByPath)
                                }
                                val pathNameList: MutableList<String?> =
                                    ArrayList(set)
                                BaseEditModeModel.updateFolders(pathNameList)
                                if (target.albumCount == copyImageBeans.size) {
                                    database.privateFolderDao()
                                        .countByPath(oldPrivateName)
                                }
                                PrivateDataUtil.refreshPrivateData()
                            } else {
                                PrivateDataUtil.moveFolderBeans(copyImageBeans)
                            }
                        }
                    }
                    try {
                        if (target.needScan || target.isArrangeMode) {
                            val list = ArrayList<String>()
                            var index = 0
                            while (index < copyImageBeans.size) {
                                list.add(copyImageBeans[index].imageBean.path)
                                index++
                            }
                            PrivateDataUtil.scanPaths(
                                list,
                                com.applovin.impl.mediation.ads.c_2(26)
                            )
                        }
                    } catch (th: Throwable) {
                        // Ignore errors.
                    }
                    LiveEventBus.get()
                        .with(CommonHelper.decodeString("", ""))
                        .post(CommonHelper.decodeString("", ""))
                    target.lastMoveTime = System.currentTimeMillis()
                    SettingsHolder.needRefresh = true
                } catch (e: Exception) {
                    // Ignore errors.
                }
                emitter.onNext(true)
                emitter.onComplete()
            }

            8 -> {
                val target = target as CleanBigFileViewModel
                val beans = payload as List<ImageBean?>

                val groupIndexMap = HashMap<String?, ArrayList<String?>?>()
                val groupPositionMap = HashMap<String?, ImageBean?>()

                var lastGroupIndex: String? = ""
                var imagesTotal = 0

                val lock: Any = target.lock
                synchronized(lock) {
                    try {
                        // Group images by lastModified.
                        for (i in beans.indices) {
                            val bean = beans[i]
                            if (bean != null && bean.imageBean != null &&
                                bean.imageBean.lastModifiedDay != null
                            ) {
                                val indexKey: String = bean.imageBean.lastModifiedDay
                                if (bean.showType == 8) {
                                    groupPositionMap[indexKey] = bean
                                } else {
                                    if (groupIndexMap.containsKey(indexKey)) {
                                        groupIndexMap[bean.imageBean.lastModifiedDay]!!
                                            .add(bean.imageBean.path)
                                    } else {
                                        val list = ArrayList<String?>()
                                        list.add(bean.imageBean.path)
                                        groupIndexMap[bean.imageBean.lastModifiedDay] = list
                                    }
                                }
                            }
                        }
                        // Loop through the images and determine the group.
                        for (n in beans.indices) {
                            val bean = beans[n]
                            if (bean != null && bean.imageBean != null &&
                                bean.imageBean.lastModifiedDay != null
                            ) {
                                val imageTs: String = bean.imageBean.lastModifiedDay
                                if (lastGroupIndex.equals(imageTs) || TextUtils.isEmpty(lastGroupIndex)) {
                                    // Determine if the image in this group has been selected.
                                    if (bean.showType != 8) {
                                        if (bean.isSelect) {
                                            imagesTotal++
                                        }
                                    }
                                    val imageBeans: ArrayList<String?> = groupIndexMap[imageTs]!!
                                    // Count all images with this group.
                                    if (imagesTotal == imageBeans.size) {
                                        groupPositionMap[imageTs]!!.isSelect = true
                                    } else {
                                        groupPositionMap[imageTs]!!.isSelect = false
                                    }
                                } else {
                                    imagesTotal = 0
                                }
                                lastGroupIndex = imageTs
                            }
                        }
                        target.updateSummary(beans)
                    } catch (th: Throwable) {
                        th.printStackTrace()
                    }
                    emitter.onNext(ArrayList<Any?>())
                    emitter.onComplete()
                }
            }

            else -> {
                val target = target as MoreClickModel
                val database = AppDatabase.DatabaseHolder.instance
                val folderDao = database.privateFolderDao()
                val oldName = target.presetName
                val newName = payload as String?
                folderDao.renameFolder(oldName, newName)
                database.mediumDao().renameParent(
                    newName,
                    target.presetName
                )
                PrefUtils.remove("ulock_cur_" + target.presetName)
                LiveEventBus.get()
                    .with(CommonHelper.decodeString("", ""))
                    .post(false)
                C.x_2.c = newName
                PrivateDataUtil.renameFolder(
                    target.presetName, newName
                )
                target.presetName = newName
                emitter.onNext(true)
            }
        }
    }

    override fun onToggled(isOn: Boolean) {
        val baseEdit = target as BaseEditModeModel
        baseEdit.applySelection(payload as HashSet<ImageBean>?)
    }

    override fun onNativeAdLoaded(p0: NativeAd) {
        val entry = payload as NativeAdProvider
        val message = entry.getKey() + " onAdLoaded "
        val finalTargetContext = target as Context?
        if (finalTargetContext != null && SharedInstances.instance.callback != null) {
            SplashActivity.logAdEvent(finalTargetContext, message)
        }
        entry.isLoading = false
        val nativeAd = p0 as zzbxc
        entry.nativeAd = nativeAd
        val listener = entry.listener
        if (listener != null) {
            listener.r(finalTargetContext)
        }
        p0.setOnPaidEventListener(
            NativeAdPaidListener(entry, 0, finalTargetContext, nativeAd)
        )
    }

    override fun onInitializeSuccess() {
        val ad = target as AppLovinWaterfallAppOpenAd?
        AppLovinWaterfallAppOpenAd.a(
            ad,
            payload as String?
        )
    }

}
