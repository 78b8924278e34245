/*
 * Bundles many unrelated callbacks (RxJava action, consumer, function and observable source, a
 * window-insets listener, a lock condition and a batch-save callback) into one class, and the
 * constructor's mode number picks which branch runs in accept, onBatch and apply. The other
 * callbacks ignore the mode. No branch keeps per-instance state. Every effect lands in shared
 * static holders such as MemoryChecker, FileUtil, PrivateDataUtil and the AppDatabase singleton,
 * so results depend on what other code has already set there.
 */
package gallery.photogallery.pictures.vault.album.activity

import android.app.Activity
import android.text.TextUtils
import android.util.Pair
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import callback.ArrangeListCallback
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.PrivateFolder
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
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker
import gallery.photogallery.pictures.vault.album.viewmodel.ArrangeDeleteListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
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

/**
 * The mode is fixed for the object's life. Code that needs a different branch must build a new
 * instance with another number.
 */
class CallbackDispatcher(val mode: Int) : ArrangeListCallback,
    io.reactivex.functions.Action,
    io.reactivex.functions.Consumer<Any?>, OnApplyWindowInsetsListener, PrivateUnlockComponent.LockCondition,
    io.reactivex.functions.Function<Any, Any>,
    io.reactivex.ObservableOnSubscribe<Any?> {

    companion object {
        @JvmStatic
        fun getIntPreference(defaultValue: Int, s: String, s1: String): Int {
            // The preference key is not passed directly but is built by CommonHelper.decodeString
            // from the two strings. The default goes first, ahead of those strings.
            return PreferenceStore.getInt(defaultValue, CommonHelper.decodeString(s, s1))
        }

        @JvmStatic
        fun getIntSetting(defaultValue: Int, s: String, s1: String): Int = getIntPreference(defaultValue, s, s1)

        @JvmStatic
        fun getInt(defaultValue: Int, s: String, s1: String): Int = getIntPreference(defaultValue, s, s1)

        @JvmStatic
        fun putEntries(value: Int, map: HashMap<String, Int>, key: String, otherValue: Int, otherKey: String) {
            map[key] = value
            map[otherKey] = otherValue
        }

        @JvmStatic
        fun checkParameter(number: Number, s: String, s1: String, o: Any?) {
            number.toInt()
            // Kotlin's Intrinsics.checkNotNullParameter throws a NullPointerException when o is
            // null. The decoded string serves as the parameter name in that error.
            Intrinsics.checkNotNullParameter(o, CommonHelper.decodeString(s, s1))
        }
    }

    fun onAdClose() {
        MainActivity.forwardShowGDPR2()
    }

    fun onUnlocked(activity: Activity) {
        FunctionSelectionActivity.start(activity)
    }

    /**
     * Only the top padding is set. Left, right and bottom are forced to 0, overwriting any padding
     * from layout XML.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())

        // top padding follows the larger of the two inset types
        view.setPadding(0, maxOf(systemBarInsets.top, cutoutInsets.top), 0, 0)
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    /**
     * Modes 16 and the default cast t to Throwable, so any other value throws ClassCastException
     * there.
     */
    override fun accept(t: Any?) {
        when (mode) {
            4 -> {
                val key = ArrangeListViewModel.DEFAULT_KEY
            }

            11 -> {
                val beans = ArrangeDeleteListViewModel.arrangeSelection
            }

            15 -> {
                val permissionRequested = MainViewModel.permissionRequested
            }

            16 -> {
                val throwable = t as Throwable
                if (throwable is OutOfMemoryError) {
                    // The counter grows on every OutOfMemoryError. Counts 1 and 2 only log. From
                    // the third (3 > 2) on, each OOM turns off the memory check and clears the
                    // DataCacheHolder cache again.
                    MemoryChecker.cachedRamMb++
                    if (MemoryChecker.cachedRamMb > 2) {
                        MemoryChecker.memoryCheckEnabled = false
                        val map = PrivateDataUtil.pathToNameMap
                        DataCacheHolder.getInstance().cache.clear()
                    }
                    // Runs on every OOM, logging the current count and flag after any reset above.
                    MediaTaskDispatcher.logValues(
                        "oomTime=",
                        MemoryChecker.cachedRamMb,
                        " _cacheTaskOpen=",
                        MemoryChecker.memoryCheckEnabled
                    )
                } else {
                    // Any throwable other than OutOfMemoryError is passed to GLog.logFatal.
                    GLog.logFatal(throwable)
                }
            }

            else -> {
                val throwable = t as Throwable
                val isForeground = MyApp.isForeground
                // A throwable with no message logs the text "null" after the prefix, since string
                // concatenation prints null that way.
                Logger2.error("RxJavaPlugins.setErrorHandler:" + throwable.message)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBatch(list: List<*>) {
        when (mode) {
            10 -> {
                val beans = ArrangeDeleteListViewModel.arrangeSelection
                val map = PrivateDataUtil.pathToNameMap
                // Mode 10 writes through imageDao, while modes 12 and 17 update through mediumDao.
                AppDatabase.Holder.instance.imageDao().updateAll(list as List<Medium>)
            }

            12 -> {
                val map = PrivateDataUtil.pathToNameMap
                AppDatabase.Holder.instance.mediumDao().updateAll(list as List<Medium>)
            }

            17 -> {
                val map = PrivateDataUtil.pathToNameMap
                AppDatabase.Holder.instance.mediumDao().updateAll(list as List<Medium>)
            }

            22 -> {
                val map = PrivateDataUtil.pathToNameMap
                // Only mode 22 saves PrivateFolder rows. Every mode not listed falls to
                // privateFileDao below.
                AppDatabase.Holder.instance.privateDao().saveAll(list as List<PrivateFolder>)
            }

            else -> {
                val map = PrivateDataUtil.pathToNameMap
                AppDatabase.Holder.instance.privateFileDao().saveAll(list as List<Medium>)
            }
        }
    }

    override fun isLocked(): Boolean {
        // Always false, so this lock condition never reports a locked state.
        return false
    }

    override fun subscribe(j1: io.reactivex.ObservableEmitter<Any?>) {
        val z = MainViewModel.permissionRequested
        // The SD card path is assigned first. If the recycle-bin lookup then throws,
        // cachedRootPath holds the new value while currentKeyword keeps its old one.
        try {
            FileUtil.cachedRootPath = MediaFileUtils.getSdCardPath(BaseApplication.getInstance())
            PrivateDataUtil.currentKeyword = StorageUtils.getRecycleBinPath(
                BaseApplication.getInstance()
            )
        } catch (e: Exception) {
        }
        // Exceptions above are swallowed, so the emitter always completes and subscribers never
        // see an error from this source.
        j1.onComplete()
    }

    fun isValid(s: String): Boolean {
        val map = PrivateDataUtil.pathToNameMap
        // TextUtils.isEmpty is true for null or an empty string, so the result is true when the
        // name query finds nothing.
        return TextUtils.isEmpty(
            AppDatabase.Holder.instance.privateDao().queryName(s)
        )
    }

    override fun run() {
    }

    override fun apply(input: Any): Any {
        when (mode) {
            // File.lastModified returns 0 for a missing file, so a bad path yields a pair with 0
            // rather than an error.
            9 -> return android.util.Pair.create(input as String, File(input as String).lastModified())
            18 -> return (input as Map.Entry<*, *>).value as Pair<*, *>
            // Returns 1 only when both the bean and its nested imageBean are non-null and the path
            // exists on disk. A null at either level, a missing file or an exception all give 0.
            19 -> {
                val bean = input as ImageBean?
                if (bean != null) {
                    val imageBean = bean.imageBean
                    if (imageBean != null) {
                        val path = imageBean.path
                        // A null path makes File's constructor throw, and the catch counts that
                        // case as not existing.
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
            21 -> {
                val file = input as File
                // Gives false both for a missing file and for a delete that fails. Otherwise it
                // gives delete's result as a Boolean.
                return if (file.exists()) file.delete() else false
            }
            else -> return true
        }
    }
}
