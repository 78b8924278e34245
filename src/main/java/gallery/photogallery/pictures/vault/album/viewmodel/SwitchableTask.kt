/*
 * Groups more kind-switched callbacks into one class. They cover an Rx consumer that logs errors
 * or clears saved preferences and shows a success toast, mappers for map entries, Glide requests
 * and list checks, and a JSON reader that fills a builder from parameter and rollout fields. The
 * class also serves as a window-insets listener and as an observable that counts selected preview
 * images. The kind passed to the constructor picks the branch in accept, apply and f, while run,
 * g, e, subscribe, onApplyWindowInsets and isUnlockEnabled act the same for every kind. Kind is
 * the only instance state, and the companion offers stateless helpers for joining strings and
 * reading from the end of a list.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import analytics.Analytics
import android.hardware.camera2.TotalCaptureResult
import android.util.JsonReader
import android.view.View
import androidx.arch.core.util.Function
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.ViewFinder
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.StringUtil
import com.google.firebase.concurrent.UiExecutor
import dbtask.ListTask
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import java.io.IOException
import phone.cleaner.cache.junk.app.ErrorLogger
import app.base.ToastHelper as NoticeToast
import prefs.SafePrefs
import records.Record

class SwitchableTask(val kind: Int) :
    io.reactivex.functions.Consumer<Any?>, io.reactivex.ObservableOnSubscribe<Any>, io.reactivex.functions.Function<Any?, Any?>, j9.e_2<Any>,
    androidx.core.view.OnApplyWindowInsetsListener, s9.a_2.a_3<Any>, PrivateUnlockComponent.UnlockCondition,
    u.q_2.f_2.a_2, ListTask {

    /**
     * Any task built from a list view model is kind 6, the branch of accept that reacts to a
     * Boolean result.
     */
    constructor(model: PrivateListViewModel) : this(6)

    companion object {
        @JvmStatic
        fun getFromEnd(list: ArrayList<*>, i: Int): Any? {
            // Counts from the end starting at 1: i of 1 returns the last element and i equal to
            // size returns the first. An i of 0, or one larger than size, throws
            // IndexOutOfBoundsException.
            return list.get(list.size - i)
        }

        @JvmStatic
        fun concatFour(first: String, second: String, third: String, fourth: String): String {
            return StringBuilder(first).append(second).append(third).append(fourth).toString()
        }

        /** The five parts joined in a builder that the caller goes on appending to. */
        @JvmStatic
        fun concatFive(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder =
            StringBuilder(first).append(second).append(third).append(fourth).append(fifth)

        @JvmStatic
        fun appendThree(builder: StringBuilder, first: String, second: String, third: String): String {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            // Returns the whole builder text, including anything the builder held before the three
            // parts.
            return builder.toString()
        }

        // Gives the same result as appendThree, and the builder keeps the appended parts
        // afterwards.
        @JvmStatic
        fun buildString(builder: StringBuilder, first: String, second: String, third: String): String =
            appendThree(builder, first, second, third)

        @JvmStatic
        fun builderOf(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder {
            // Yields the same builder content as concatFive.
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
        }
    }

    override fun accept(o: Any?) {
        when (kind) {
            // Nothing to do for these kinds
            0, 3, 4, 7, 9, 10, 11, 12 -> {}
            1 -> {
                // Kinds 1 and 2 expect a Throwable and log it; any other value throws
                // ClassCastException at the cast.
                GLog.error(CommonHelper.decode("", ""), CommonHelper.decode("", ""), o as Throwable)
            }
            2 -> {
                GLog.error(CommonHelper.decode("", ""), CommonHelper.decode("", ""), o as Throwable)
            }
            6 -> {
                // Kind 6 acts only on true and ignores false. On true it logs an analytics event,
                // wipes the saved preferences, removes one more key and then shows the success
                // notice.
                if (o as Boolean) {
                    Analytics.logEvent(CommonHelper.decode("", ""))
                    SafePrefs.clear()
                    SafePrefs.remove(CommonHelper.decode("", ""))
                    NoticeToast.show(R.drawable.icon_close_notice, R.drawable.icon_remove_password, CompatUtil.getString(R.string.text_remove_success))
                }
            }
            else -> {
                // Every kind not listed above is taken as an error. It is logged under the
                // private-folder view model's tag, and ViewFinder.running is reset to false.
                ErrorLogger.log(PrivateViewModel.TAG, CommonHelper.decode("", ""), o as Throwable)
                ViewFinder.running = false
            }
        }
    }

    override fun isUnlockEnabled(): Boolean {
        // Unlocking is allowed unconditionally, whatever the kind.
        return true
    }

    override fun run(list: MutableList<*>?) {
        // Behaves the same for every kind: it deletes the signature rows whose paths are in the
        // list, and the cast does not check the element type.
        AppDatabase.InstanceHolder.INSTANCE.getPictureSignatureDao().deleteByPaths(list as MutableList<String?>?)
    }

    override fun apply(o: Any): Any {
        when (kind) {
            // Kind 8 maps a map entry to its key and throws NullPointerException if the key is
            // null. Kinds 15 and 17 likewise fail on a null field.
            8 -> return (o as Map.Entry<*, *>).key!!
            // Kind 14 builds a Glide request for the path but does not start it. The ObjectKey
            // signature becomes part of the cache key, so a changed key string forces a new load
            // instead of reusing the cached image.
            14 -> return com.bumptech.glide.Glide.with(app.base.BaseApplication.getInstance())
                .load(o as String?).placeholder(R.drawable.me_ic_default_image)
                .signature(com.bumptech.glide.signature.ObjectKey(StringUtil.appendFileTimeIfZero(0L, o)))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false)
            15 -> return (o as androidx.media3.common.F_2).c!!
            17 -> return (o as Record).setting!!
            // True when at least one element of the list equals true.
            24 -> return (o as List<*>).contains(true)
            else -> return false
        }
    }

    /**
     * Kind 25 passes false as the second argument and every other kind passes true; the capture
     * result itself goes through unchanged.
     */
    override fun f(result: TotalCaptureResult): Boolean {
        when (kind) {
            25 -> return u.q_2.b(result, false)
            else -> return u.q_2.b(result, true)
        }
    }

    @Throws(IOException::class)
    override fun g(reader: JsonReader): Any {
        // Fields may come in any order, and each one sets its slot in the builder as it is read.
        // Unknown names are skipped.
        val builder = r9.w_2.a_2()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "parameterKey" -> {
                    val parameterKey = reader.nextString()
                    if (parameterKey == null) {
                        throw NullPointerException("Null parameterKey")
                    }
                    builder.b = parameterKey
                }
                "templateVersion" -> builder.d = reader.nextLong()
                "rolloutVariant" -> {
                    // The rollout variant is a nested object that needs both ids. An object
                    // holding only rolloutId fails with "Missing required properties: variantId".
                    reader.beginObject()
                    var rolloutId: String? = null
                    var variantId: String? = null
                    while (reader.hasNext()) {
                        val name = reader.nextName()
                        // Names other than the two ids are skipped. The continue moves on to the
                        // next name, so a rolloutId is never also read as a variantId.
                        if (name != "variantId") {
                            if (name != "rolloutId") {
                                reader.skipValue()
                                continue
                            }
                            rolloutId = reader.nextString()
                            if (rolloutId == null) {
                                throw NullPointerException("Null rolloutId")
                            }
                            continue
                        }
                        variantId = reader.nextString()
                        if (variantId == null) {
                            throw NullPointerException("Null variantId")
                        }
                    }
                    reader.endObject()
                    var missing = if (rolloutId == null) " rolloutId" else ""
                    if (variantId == null) {
                        missing = missing + " variantId"
                    }
                    if (missing.isNotEmpty()) {
                        throw IllegalStateException("Missing required properties:" + missing)
                    }
                    // This line is reached only once both ids are set.
                    builder.a = r9.x_2(rolloutId, variantId)
                }
                "parameterValue" -> {
                    val parameterValue = reader.nextString()
                    if (parameterValue == null) {
                        throw NullPointerException("Null parameterValue")
                    }
                    builder.c = parameterValue
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // The result is whatever the builder's a() returns after all fields have been read.
        return builder.a()
    }

    override fun onApplyWindowInsets(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        // Type masks: 8 is the IME, 2 the navigation bars
        val imeInsets = insets.getInsets(8)
        val navigationInsets = insets.getInsets(2)
        // The bottom padding follows whichever inset is taller. An 800 px keyboard over a 48 px
        // navigation bar gives 800, and with the keyboard hidden the IME inset is 0, so the
        // padding drops to 48. Left, top and right padding are set to zero.
        view.setPadding(0, 0, 0, kotlin.math.max(imeInsets.bottom, navigationInsets.bottom))
        // The insets are returned as received, not consumed, so child views still get them.
        return insets
    }

    override fun subscribe(j1: io.reactivex.ObservableEmitter<Any>) {
        try {
            // Counts the preview items whose isSelect flag is set, then emits the count and
            // completes; for example, three selected out of ten emits 3.
            val selected = PreviewImageList.INSTANCE.getItems()
            var num = 0
            for (i in selected!!.indices) {
                // Each item is cast to ImageBean, so an item of another type throws
                // ClassCastException, which the catch below takes.
                if ((selected.get(i) as ImageBean).isSelect) {
                    num++
                }
            }
            j1.onNext(num)
            j1.onComplete()
        } catch (e: Exception) {
            // ignored
        }
    }

    override fun e(container: j9.q_2): Any {
        // Every kind returns the same shared UiExecutor instance and ignores the container.
        return UiExecutor.INSTANCE
    }
}
