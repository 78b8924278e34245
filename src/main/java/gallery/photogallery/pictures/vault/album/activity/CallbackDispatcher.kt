package gallery.photogallery.pictures.vault.album.activity

import adhelper.AdHelper
import android.app.Activity
import android.text.TextUtils
import android.util.JsonReader
import android.util.Pair
import android.view.View
import androidx.arch.core.util.Function
import androidx.core.view.c0_2
import androidx.core.view.t_2
import app.base.BaseApplication
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.MediaFileUtils
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.GLog
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.activity.select.FunctionSelectionActivity
import gallery.photogallery.pictures.vault.album.dialog.NameInputDialog
import gallery.photogallery.pictures.vault.album.fragment.BatchHelper
import gallery.photogallery.pictures.vault.album.fragment.PreviewImageFragment
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker
import gallery.photogallery.pictures.vault.album.viewmodel.ArrangeDeleteListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.JsonParserCallback
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel
import kotlin.jvm.internal.Intrinsics
import app.logging.Logger2
import prefs.PreferenceStore
import app.editor.support.PrivateDataUtil
import app.dispatch5.StorageUtils
import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.HashMap

class CallbackDispatcher(val mode: Int) : AdHelper.OnAdCloseListener,
    BatchHelper.BatchCallback,
    io.reactivex.functions.Action,
    io.reactivex.functions.Consumer, t_2, PrivateUnlockComponent.OnUnlockListener,
    io.reactivex.functions.Function,
    B4.c_2,
    NameInputDialog.NameValidator, io.reactivex.ObservableOnSubscribe<Any?>,
    B4.d_2, com.google.common.base.c_2, Function,
    q1.j.a_2.a_3,
    s9.a_2.a_3 {

    companion object {
        @JvmStatic
        fun getIntPreference(defaultValue: Int, s: String, s1: String): Int {
            return PreferenceStore.getInt(defaultValue, CommonHelper.decodeString(s, s1))
        }

        @JvmStatic
        fun putEntries(value: Int, map: HashMap<String, Int>, key: String, otherValue: Int, otherKey: String) {
            map[key] = value
            map[otherKey] = otherValue
        }

        @JvmStatic
        fun checkParameter(number: Number, s: String, s1: String, o: Any?) {
            number.toInt()
            Intrinsics.checkNotNullParameter(o, CommonHelper.decodeString(s, s1))
        }
    }

    override fun onAdClose() {
        MainActivity.forwardShowGDPR2()
    }

    override fun onUnlocked(activity: Activity) {
        FunctionSelectionActivity.start(activity)
    }

    override fun m(view: View, insets: c0_2): c0_2 {
        val impl = insets.a
        val systemBarInsets = impl.f(1)
        val cutoutInsets = impl.f(128)

        // top padding follows the larger of the two inset types
        view.setPadding(0, maxOf(systemBarInsets.b, cutoutInsets.b), 0, 0)
        return insets
    }

    override fun accept(t: Any?) {
        when (mode) {
            4 -> {
                val key = ArrangeListViewModel.DEFAULT_KEY
            }

            11 -> {
                val beans = ArrangeDeleteListViewModel.selectedBeans
            }

            15 -> {
                val permissionRequested = MainViewModel.permissionRequested
            }

            16 -> {
                val throwable = t as Throwable
                if (throwable is OutOfMemoryError) {
                    MemoryChecker.cachedRamMb++
                    if (MemoryChecker.cachedRamMb > 2) {
                        MemoryChecker.memoryCheckEnabled = false
                        val map = PrivateDataUtil.pathToNameMap
                        DataCacheHolder.getInstance().cache.clear()
                    }
                    MediaTaskDispatcher.logValues(
                        "oomTime=",
                        MemoryChecker.cachedRamMb,
                        " _cacheTaskOpen=",
                        MemoryChecker.memoryCheckEnabled
                    )
                } else {
                    GLog.logFatal(throwable)
                }
            }

            else -> {
                val throwable = t as Throwable
                val isForeground = MyApp.isForeground
                Logger2.error("RxJavaPlugins.setErrorHandler:" + throwable.message)
            }
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    override fun a(): Constructor<*>? {
        return if (java.lang.Boolean.TRUE == Class.forName(
                "androidx.media3.decoder.flac.FlacLibrary"
            ).getMethod("isAvailable").invoke(null)
        ) Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(
            q1.m_2::class.java
        ).getConstructor(
            Int::class.javaPrimitiveType
        ) else null
    }

    override fun onBatch(list: List<Any?>) {
        when (mode) {
            10 -> {
                val beans = ArrangeDeleteListViewModel.selectedBeans
                val map = PrivateDataUtil.pathToNameMap
                AppDatabase.Holder.instance.imageDao().updateAll(list)
            }

            12 -> {
                val editMode = BaseEditModeModel.editMode
                val map = PrivateDataUtil.pathToNameMap
                AppDatabase.Holder.instance.mediumDao().updateAll(list)
            }

            17 -> {
                val map = PrivateDataUtil.pathToNameMap
                AppDatabase.Holder.instance.mediumDao().updateAll(list)
            }

            22 -> {
                val name = PrivateViewModel.defaultName
                val map = PrivateDataUtil.pathToNameMap
                AppDatabase.Holder.instance.privateDao().saveAll(list)
            }

            else -> {
                val name = PrivateViewModel.defaultName
                val map = PrivateDataUtil.pathToNameMap
                AppDatabase.Holder.instance.privateFileDao().saveAll(list)
            }
        }
    }

    override fun e(): Boolean {
        return false
    }

    @Throws(IOException::class)
    override fun g(reader: JsonReader): Any {
        var importance: Int? = null
        var frames: List<Any?>? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val nextName = reader.nextName()
            when (nextName) {
                "name" -> {
                    name = reader.nextString()
                    if (name == null) {
                        throw NullPointerException("Null name")
                    }
                }
                "importance" -> {
                    importance = reader.nextInt()
                }
                "frames" -> {
                    frames = s9.a_2.d(reader, JsonParserCallback(18))
                    if (frames == null) {
                        throw NullPointerException("Null frames")
                    }
                }
                else -> {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var str = ""
        if (name == null) {
            str = "" + " name"
        }
        if (importance == null) {
            str = "$str importance"
        }
        if (frames == null) {
            str = "$str frames"
        }
        if (str.isEmpty()) {
            return r9.r_2(importance!!, frames!!, name)
        }
        throw IllegalStateException("Missing required properties:$str")
    }

    override fun subscribe(j1: io.reactivex.ObservableEmitter<Any?>) {
        val z = MainViewModel.permissionRequested
        try {
            FileUtil.cachedRootPath = MediaFileUtils.getSdCardPath(BaseApplication.getInstance())
            PrivateDataUtil.currentKeyword = StorageUtils.getRecycleBinPath(
                BaseApplication.getInstance()
            )
        } catch (e: Exception) {
        }
        j1.onComplete()
    }

    override fun isValid(s: String): Boolean {
        val state = EditModeModel.currentState
        val map = PrivateDataUtil.pathToNameMap
        return TextUtils.isEmpty(
            AppDatabase.Holder.instance.privateDao().queryName(s)
        )
    }

    override fun run() {
        MoreActivity.runNoOpTask()
    }

    override fun apply_2(input: Any?): Any? {
        when (mode) {
            8 -> return PreviewImageFragment.toPreviewItem(input as String)
            9 -> return android.util.Pair.create(input as String, File(input as String).lastModified())
            18 -> return (input as Map.Entry<*, *>).value as Pair<*, *>
            19 -> {
                val bean = input as ImageBean?
                val selectKey = SelectViewModel.selectKey
                if (bean != null) {
                    val imageBean = bean.imageBean
                    if (imageBean != null) {
                        val path = imageBean.path
                        val exists = try {
                            File(path).exists()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                        if (exists) {
                            return 1
                        }
                    }
                }
                return 0
            }
            20 -> {
                val list = input as List<*>
                return SelectViewModel.SelectResult(list, SelectViewModel.selectKey)
            }
            21 -> {
                val file = input as File
                return if (file.exists()) file.delete() else false
            }
            26 -> return (input as N1.c_2).c
            else -> return true
        }
    }
}
