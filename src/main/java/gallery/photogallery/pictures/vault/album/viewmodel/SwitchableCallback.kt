/*
 * Bundles many unrelated callbacks into one class, and the kind given to the constructor picks the
 * branch that each interface method runs. One instance can therefore act as an Rx consumer,
 * predicate, mapper or observable source, a database batch task, a name check or a JSON reader,
 * depending on where it is passed. Database work goes through the shared AppDatabase instance and
 * reaches a different DAO for each kind. A kind that a method does not match falls to that
 * method's else branch. The companion holds stateless string, list, layout and camera-surface
 * helpers that touch no instance state.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import android.os.Environment
import android.text.TextUtils
import android.util.JsonReader
import android.view.View
import androidx.arch.core.util.Function
import androidx.camera.core.impl.SurfaceConfig
import com.selvovan.room.AppDatabase
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import app.dispatch5.MediaPaths
import com.selvovan.room.bean.CreateDirectory
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.SimilarKey
import com.ga.editor.basecommon.baseUtil.GLog
import dbtask.ListTask
import dbtask.NameQuery
import gallery.photogallery.pictures.vault.album.dialog.CreateFolderDialog
import gallery.photogallery.pictures.vault.album.service.CompareDataRepository
import gallery.photogallery.pictures.vault.album.service.UpdateMediaMetaInfoUseCase
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.Objects
import text.TextFormatter
import text.StringConcat

/**
 * The kind is set once and read by every dispatching method, so an instance takes the same branch
 * on each call. A kind that a method does not list lands in that method's else branch, which in
 * run means saving the list through the album DAO.
 */
class SwitchableCallback(val kind: Int) :
    ListTask, io.reactivex.functions.Consumer<Any?>, io.reactivex.ObservableOnSubscribe<Any>, NameQuery, CreateFolderDialog.NameValidator,
    io.reactivex.functions.Predicate<Any?>, j9.e_2<Any>, s9.a_2.a_3<Any>, Function<Any?, Any?>, callback.ArrangeListCallback {

    companion object {
        @JvmStatic
        fun prefixPath(file: File, prefix: String): String {
            // The file's toString is appended right after the prefix with no separator, so prefix
            // "a/" and File("b") give "a/b"; without the trailing slash the two parts would run
            // together.
            return StringBuilder(prefix).append(file).toString()
        }

        @JvmStatic
        fun appendFlag(builder: StringBuilder, flag: Boolean, suffix: String): String {
            // A Boolean is appended as the text true or false, so false with suffix "]" yields the
            // builder's earlier text plus "false]". The builder keeps the added text after the
            // call.
            builder.append(flag)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun newSynchronizedList(): MutableList<Any?> {
            // The wrapper locks each single call, but a caller that iterates the list must hold
            // the list's lock by hand.
            return Collections.synchronizedList(ArrayList<Any?>())
        }

        @JvmStatic
        fun newStringList(): MutableList<String> = Collections.synchronizedList(ArrayList<String>())

        @JvmStatic
        fun layoutWithMeasuredHeight(view: View, bottomBase: Int, left: Int, top: Int, right: Int) {
            // Only the bottom edge depends on the measured height, so the view must have been
            // measured first. With measuredHeight 120 and bottomBase 40 the bottom edge is 160,
            // whatever top is.
            view.layout(left, top, right, view.measuredHeight + bottomBase)
        }

        @JvmStatic
        fun addSurfaceConfigs(
            type: SurfaceConfig.ConfigType,
            size: SurfaceConfig.ConfigSize,
            combination: androidx.camera.core.impl.SurfaceCombination,
            secondType: SurfaceConfig.ConfigType,
            secondSize: SurfaceConfig.ConfigSize
        ) {
            // Both configurations go into the same combination, first the type and size pair, then
            // the second pair.
            combination.addSurfaceConfig(SurfaceConfig.create(type, size))
            combination.addSurfaceConfig(SurfaceConfig.create(secondType, secondSize))
        }

        @JvmStatic
        fun appendAndLog(builder: StringBuilder, text: String?, tag: String?) {
            builder.append(text)
            // A null tag is logged as an empty tag, and a null text is appended as the word null.
            // The whole builder is logged, not just the new text.
            GLog.logMessage(tag ?: "", builder.toString())
        }
    }

    fun formatName(name: String): String {
        return TextFormatter.format(name)
    }

    override fun accept(o: Any?) {
        // Errors are ignored for every kind
    }

    override fun test(t: Any): Boolean {
        // True for any non-null item, so as a filter it drops only nulls.
        return Objects.nonNull(t)
    }

    override fun apply(o: Any?): Any? {
        return when (kind) {
            // Kind 9 maps a list to whether it is empty, kind 10 wraps it in a holder keyed with
            // KEY_ALL, and any other kind yields null. A value that is not a list throws
            // ClassCastException in both branches.
            9 -> (o as List<*>).isEmpty()
            10 -> SelectViewModel.ImageListHolder(o as List<ImageBean>, SelectViewModel.KEY_ALL)
            else -> null
        }
    }

    override fun run(list: MutableList<*>?) {
        when (kind) {
            // These casts do not check element types, so a list of the wrong beans passes here and
            // fails only inside the DAO when an element is used.
            0 -> AppDatabase.InstanceHolder.INSTANCE.getImageDao().updateImages(list as MutableList<Medium>)
            5 -> AppDatabase.InstanceHolder.INSTANCE.getTagDao().insertAll(list as MutableList<Medium>)
            24 -> {
                // Kind 24 loads the stored signature rows for the given paths, marks each one with
                // otherValueInt 1 and writes them all back. Paths that have no row are simply
                // absent from the result.
                val existsSignatureBeans = AppDatabase.InstanceHolder.INSTANCE
                    .getPictureSignatureDao().queryByPaths(list as MutableList<String?>?)

                if (ListUtil.isNotEmpty(existsSignatureBeans)) {
                    for (i in existsSignatureBeans.indices) {
                        val bean = existsSignatureBeans[i]
                        bean.otherValueInt = 1
                    }
                }

                // The update runs even when the query found nothing.
                AppDatabase.InstanceHolder.INSTANCE.getPictureSignatureDao().updateAll(existsSignatureBeans)
            }
            25 -> AppDatabase.InstanceHolder.INSTANCE.getImageStoryDao().insertAll(list as MutableList<SimilarKey>)
            27 -> AppDatabase.InstanceHolder.INSTANCE.getTagDao().deleteAll(list as MutableList<String?>?)
            else -> AppDatabase.InstanceHolder.INSTANCE.getAlbumDao().saveAll(list as MutableList<CreateDirectory>)
        }
    }

    /**
     * Copies the read-only list into a mutable one and sends it through the same kind dispatch as
     * run.
     */
    override fun onBatch(list: List<*>) = run(list.toMutableList())

    override fun isNameAvailable(name: String?): Boolean {
        // A name counts as available when the tag lookup returns null or an empty string, so any
        // stored match makes the name taken.
        return TextUtils.isEmpty(AppDatabase.InstanceHolder.INSTANCE.getTagDao().queryName(name))
    }

    override fun e(container: j9.q_2): Any {
        return when (kind) {
            // Only kind 15 ignores the container; every other kind passes it on to
            // TransportRegistrar.
            15 -> ExecutorsRegistrar.c.get()
            else -> TransportRegistrar.a(container)
        }
    }

    @Throws(IOException::class)
    override fun g(reader: JsonReader): Any {
        return when (kind) {
            17 -> {
                // Kind 17 reads three string fields in any order and skips any names it does not
                // know.
                reader.beginObject()
                var arch: String? = null
                var libraryName: String? = null
                var buildId: String? = null
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "libraryName" -> {
                            libraryName = reader.nextString()
                            if (libraryName == null) {
                                throw NullPointerException("Null libraryName")
                            }
                        }
                        "arch" -> {
                            arch = reader.nextString()
                            if (arch == null) {
                                throw NullPointerException("Null arch")
                            }
                        }
                        "buildId" -> {
                            buildId = reader.nextString()
                            if (buildId == null) {
                                throw NullPointerException("Null buildId")
                            }
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // Each missing name is added with a leading space, so an object holding only
                // libraryName fails with "Missing required properties: arch buildId".
                var missing = if (arch == null) " arch" else ""
                if (libraryName == null) {
                    missing = missing + " libraryName"
                }
                if (buildId == null) {
                    missing = StringConcat.concat(missing, " buildId")
                }
                if (missing.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:" + missing)
                }
                // This line is reached only once all three strings are set.
                r9.d_2(arch, libraryName, buildId)
            }
            else -> s9.a_2.a(reader)
        }
    }

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any>) {
        when (kind) {
            2 -> {
                // Kind 2 finishes the metadata update before emitting, so subscribers see true
                // only after the update returns.
                UpdateMediaMetaInfoUseCase.updateMediaMetaInfo(false, true)
                emitter.onNext(true)
                emitter.onComplete()
            }
            4 -> CompareDataRepository.refresh(emptyList())
            7 -> {
                try {
                    UpdateMediaMetaInfoUseCase.updateMediaMetaInfo(true, false)
                } catch (e: Throwable) {
                    // ignored
                }
            }
            else -> {
                try {
                    // The storage root is joined to each private path by plain string
                    // concatenation, so each path must begin with a separator: root "/sd" and path
                    // "/x" give "/sd/x".
                    val folders = ArrayList<String>()
                    for (path in MediaPaths.privateMediaPaths) {
                        folders.add(Environment.getExternalStorageDirectory().toString() + path)
                    }
                    // Tag rows under all of these folders are removed in one DAO call.
                    AppDatabase.InstanceHolder.INSTANCE.getTagDao().deleteByFolders(folders)
                } catch (e: Throwable) {
                    // ignored, the emitter still completes
                }
                emitter.onNext(true)
                emitter.onComplete()
            }
        }
    }
}
