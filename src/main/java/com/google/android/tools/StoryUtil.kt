/*
 * Bundles story helpers, a media sample stream that is finished from the start, and a companion of
 * static utilities used across the app. The file-wide suppression lets newListBuilder construct
 * the standard library's internal ListBuilder. Instances use the constructor's type to choose how
 * buildSubtitle formats dates, and they write stories through the shared AppDatabase singleton.
 * Among the statics, buildConfigMap relies on readConfigMap and falls back to its condition
 * arguments, countPartitions calls binomial for each count, and hashOf feeds mixHashCode.
 * resolveActivity reads and writes the process-wide ActivityHolder, so its answer depends on the
 * calls made before it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.android.tools

import android.app.Activity
import android.content.Context
import android.database.SQLException
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.media3.decoder.DecoderInputBuffer

import arrange.ArrangeListCallback

import app.bridge.DelegatingCallback

import reactive.DataCallback

import codec.ConfigDecoder

import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.util.ViewFinder
import com.ga.editor.basecommon.baseUtil.TimeUtils
import com.ga.editor.basecommon.language.LanguageUtils
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.google.common.collect.Ordering
import com.google.common.collect.SortedIterable
import androidx.datastore.preferences.protobuf.ByteString
import androidx.media3.common.C

import condition.ExactCondition
import condition.ListCondition

import app.util4.RemoteConfig

import crypto.HashUtils

import db.ResultMapper

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.story.DateFormatHelper
import gallery.photogallery.pictures.vault.album.ads.v2.base.ActivityHolder
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdMarker

import app.util8.AppUtils

import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.SortedSet
import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Pattern

import kotlin.collections.builders.ListBuilder
import kotlin.reflect.KClass

import androidx.media3.exoplayer.source.SampleStream as AlphaFilter

import app.model.path.PathBean

import org.json.JSONObject

import placement.AdPlacementKey

import app.editor.support.PrivateDataUtil


import db.sqlite.Connection

import files.folderSize

import formatter.StoryFormatter

import androidx.media3.exoplayer.FormatHolder as TransferPolicy

/**
 * type is fixed at construction and only read by buildSubtitle, where 26 selects its first
 * formatting branch and any other value selects the second.
 */
class StoryUtil(@JvmField val type: Int) : AlphaFilter, DataCallback, ResultMapper<Any>, StoryFormatter, ArrangeListCallback {

    override fun isReady() = true

    /**
     * Returns without writing anything while ViewFinder.disabled is set; otherwise the whole list
     * goes to one insertAll call on the media DAO.
     */
    override fun saveStories(imageStories: List<ImageStory>) {
        if (ViewFinder.disabled) return
        val database = AppDatabase.Holder.instance
        database.mediaDao().insertAll(imageStories)
    }

    override fun maybeThrowError() {}

    override fun skipData(positionUs: Long): Int = 0

    override fun logEvent(eventName: Bundle?) {
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
    }

    /**
     * Looks up one fixed key and parses its string form as a Long. A missing key becomes the text
     * "null", and a non-numeric value throws NumberFormatException to the caller.
     */
    override fun map(keys: HashMap<*, *>): Any {
        return keys[""].toString().toLong()
    }

    /**
     * Never fills the buffer with sample data: each read only marks end of stream and reports a
     * buffer read, so a consumer sees an empty stream. isReady and skipData support this by always
     * returning true and skipping nothing.
     */
    override fun readData(formatHolder: TransferPolicy, buffer: DecoderInputBuffer, readFlags: Int): Int {
        buffer.setFlags(C.BUFFER_FLAG_END_OF_STREAM)
        return C.RESULT_BUFFER_READ
    }

    /**
     * Any Throwable during formatting yields an empty subtitle, so callers never see an exception
     * from this method.
     */
    override fun buildSubtitle(story: ImageStory) : String {
        return when (type) {
            26 -> {
                var subtitle = ""
                try {
                    val range = story.betweenTime
                    // A date range is used only when both ends are positive; if either end is zero
                    // or negative, the fallback branch runs instead.
                    if (range.first > 0 && range.second > 0) {
                        // Type 26 formats the start with the default date helper and the end with
                        // a language-dependent pattern, joining the two pieces.
                        subtitle = DateFormatHelper.formatTimeDefault(range.first) + "" +
                                TimeUtils.formatWithPattern(
                                    range.second,
                                    when {
                                        LanguageUtils.isCN() -> CommonHelper.decode("", "")
                                        else -> CommonHelper.decode("", "")
                                    }
                                )
                    }
                    else {
                        // When there is no usable range, a non-null stored subTitle is used as it
                        // is; a null subTitle leaves the result empty.
                        story.subTitle?.let {
                            subtitle = it
                        }
                    }
                } catch (e: Throwable) {
                    subtitle = ""
                }
                subtitle
            }
            else -> {
                var subtitle = ""
                try {
                    // matchDate is converted to text before the range check, but it is parsed as a
                    // number only in the fallback branch at 158.
                    val matchDate = story.matchDate.toString()
                    val range = story.betweenTime
                    if (range.first > 0 && range.second > 0) {
                        // Both ends are formatted with the same language-dependent pattern, and
                        // the two strings are joined.
                        subtitle =
                            TimeUtils.formatWithPattern(
                                range.first,
                                when {
                                    LanguageUtils.isCN() -> CommonHelper.decode("", "")
                                    else -> CommonHelper.decode("", "")
                                }
                            ) + "" +
                            TimeUtils.formatWithPattern(
                                range.second,
                                when {
                                    LanguageUtils.isCN() -> CommonHelper.decode("", "")
                                    else -> CommonHelper.decode("", "")
                                }
                            )
                    }
                    else {
                        // With no valid range, matchDate must be numeric text; otherwise toLong
                        // throws and the catch below turns the result into an empty string.
                        subtitle =
                            TimeUtils.formatWithPattern(
                                matchDate.toLong(),
                                when {
                                    LanguageUtils.isCN() -> CommonHelper.decode("", "")
                                    else -> CommonHelper.decode("", "")
                                }
                            )
                    }
                } catch (e: Throwable) {
                    subtitle = ""
                }
                subtitle
            }
        }
    }

    companion object {

        @JvmField
        var sharedConfig: DelegatingCallback? = null

        @JvmStatic
        fun singletonList2(element: Any?): List<*> {
            // Returns an immutable list of exactly one element, and a null element is allowed.
            return Collections.singletonList<Any?>(element)
        }

        @JvmStatic
        fun removeImagesFromStory(
            imageStory: ImageStory,
            imagePaths: Set<String>,
            deleteIfEmpty: Boolean
        ) {
            val materials = imageStory.materialList.toMutableList()
            val plays = imageStory.playList.toMutableList()
            materials.remove("")
            plays.remove("")

            // removeAll drops every matching entry, not only the first one. Paths that are absent
            // leave the lists unchanged.
            imagePaths.forEach { imagePath ->
                if (materials.contains(imagePath)) {
                    materials.removeAll { it == imagePath }
                }
                if (plays.contains(imagePath)) {
                    plays.removeAll { it == imagePath }
                }
            }

            // distinct keeps the first occurrence of each path in its original order, so
            // duplicates left over from before the removal also disappear.
            imageStory.playList = plays.distinct()
            imageStory.materialList = materials.distinct()

            // The cover is checked against the play list but replaced from the material list; if
            // no materials remain, the cover becomes an empty string.
            if (!imageStory.playList.contains(imageStory.cover)) {
                imageStory.cover = imageStory.materialList.firstOrNull() ?: ""
            }

            val pathToNameMap = PrivateDataUtil.pathToNameMap
            val database = AppDatabase.Holder.instance
            // The update is written before any deletion, so a story that is deleted next was still
            // saved with its trimmed lists first.
            database.imageStoryDao().update(imageStory)

            // Deletion happens only when asked for and when no materials remain; an empty play
            // list alone does not trigger it.
            if (deleteIfEmpty && imageStory.materialList.isEmpty()) {
                database.imageStoryDao().deleteById(imageStory.id)
            }
        }

        @JvmStatic
        fun clearRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

        @JvmStatic
        fun shuffledCopy(iterable: Iterable<*>): List<*> {
            // The elements are first copied into a new mutable list, so only that copy is shuffled
            // and the input iterable keeps its order.
            val shuffled = iterable.toMutableList()
            Collections.shuffle(shuffled)
            return shuffled
        }

        @JvmStatic
        fun mixHashCode(i: Int): Int {
            // Applies the Murmur3 32-bit mixing step: multiply by the first constant, rotate left
            // 15 bits, then multiply by the second. The Int overflow is deliberate and wraps.
            return (-862048943L * i).toInt().rotateLeft(15) * 0x1b873593
        }

        @JvmStatic
        fun hashOf(obj: Any?): Int {
            // A null object hashes as 0 before mixing, so hashOf(null) equals mixHashCode(0).
            return mixHashCode(if (obj == null) 0 else obj.hashCode())
        }

        @JvmStatic
        fun rethrowFatal(throwable: Throwable) {
            if (throwable is VirtualMachineError) {
                throw throwable
            }
            if (throwable is ThreadDeath) {
                throw throwable
            }
            if (throwable is LinkageError) {
                throw throwable
            }
        }

        @JvmStatic
        fun throwSqlError(rc: Int, message: String?) {
            val message = StringBuilder().apply {
                append("Error code: $rc")
                message?.let { append(", message: $it") }
            }.toString()

            throw SQLException(message)
        }

        @JvmStatic
        fun rangeEquals(array: Array<Any?>, offset: Int, length: Int, list: List<*>): Boolean {
            val sameSize = list.size == length
            if (sameSize) {
                for (index in 0 until length) {
                    if (array[offset + index] != list[index]) {
                        return false
                    }
                }
            }
            return sameSize
        }

        @JvmStatic
        fun collectionToString(
            array: Array<Any?>,
            offset: Int,
            length: Int,
            collection: AbstractMutableList<*>
        ): String {
            // Capacity is only an estimate (length * 3 + 2); the builder grows if the elements
            // print longer.
            val stringBuilder = StringBuilder((length * 3) + 2)
            stringBuilder.append("")
            for (index in 0 until length) {
                if (index > 0) {
                    stringBuilder.append("")
                }
                val obj = array[offset + index]
                // An element that is the collection itself prints as "(this Collection)" instead
                // of calling its own toString, which would recurse without end.
                if (obj === collection) {
                    stringBuilder.append("(this Collection)")
                }
                else {
                    stringBuilder.append(obj)
                }
            }
            stringBuilder.append("")
            return stringBuilder.toString()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendTo(sb: StringBuilder, joiner: Any?, transform: ((Any?) -> Any?)?) {
            if (transform != null) {
                // The transform's result must be a CharSequence or null; any other result type
                // throws ClassCastException.
                sb.append(transform(joiner) as CharSequence?)
            }
            else if (joiner == null || joiner is CharSequence) {
                // A null element is appended as the text "null".
                sb.append(joiner as? CharSequence)
            }
            else if (joiner is Char) {
                sb.append(joiner)
            }
            else {
                sb.append(joiner.toString())
            }
        }

        @JvmStatic
        fun closeWithSuppressed(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                }
                else {
                    try {
                        closeable.close()
                    }
                    catch (closeException: Throwable) {
                        AppUtils.addSuppressedSafely(cause, closeException)
                    }
                }
            }
        }

        @JvmStatic
        fun binomial(n: Int, k: Int): Int {
            var current = n
            val larger: Int
            val smaller: Int
            // The larger of k and n-k stops the multiplying loop, and the smaller one bounds the
            // divisors, so the fewest factors are multiplied.
            if (n - k > k) {
                larger = n - k
                smaller = k
            } else {
                larger = k
                smaller = n - k
            }
            var result = 1
            var divisor = 1
            // Divide while multiplying to keep the intermediate value small
            while (current > larger) {
                result *= current
                if (divisor <= smaller) {
                    result /= divisor
                    divisor++
                }
                current--
            }
            // Any divisors not used inside the multiplying loop are applied here, which finishes
            // the division by smaller!.
            while (divisor <= smaller) {
                result /= divisor
                divisor++
            }
            return result
        }

        @JvmStatic
        fun newListBuilder(): MutableList<*> {
            return ListBuilder<Any>()
        }

        @JvmStatic
        fun escapeBytes(byteString: ByteString): String {
            val stringBuilder = StringBuilder(byteString.size())
            for (i in 0 until byteString.size()) {
                // byteAt yields a signed byte, so values 128..255 arrive negative; they fall below
                // 32 and take the octal path.
                val byteAt = byteString.byteAt(i).toInt()
                when (byteAt) {
                    7 -> stringBuilder.append("")
                    8 -> stringBuilder.append("")
                    9 -> stringBuilder.append("")
                    10 -> stringBuilder.append("")
                    11 -> stringBuilder.append("")
                    12 -> stringBuilder.append("")
                    13 -> stringBuilder.append("")
                    34 -> stringBuilder.append("")
                    39 -> stringBuilder.append(
                        ""
                    )
                    92 -> stringBuilder.append("")
                    else -> if (byteAt < 32 || byteAt > 126) {
                        // Octal escape for non-printable bytes
                        stringBuilder.append('\\')
                        // Writes three octal digits from the low 8 bits. A byte of 200 (signed
                        // -56) gives digits 3, 1, 0, so it is written as a backslash followed by
                        // 310.
                        stringBuilder.append((((byteAt ushr 6) and 3) + 48).toChar())
                        stringBuilder.append((((byteAt ushr 3) and 7) + 48).toChar())
                        stringBuilder.append(((byteAt and 7) + 48).toChar())
                    } else {
                        stringBuilder.append(byteAt.toChar())
                    }
                }
            }
            return stringBuilder.toString()
        }

        @JvmStatic
        fun executeSql(connection: Connection, sql: String) {
            val prepare = connection.prepare(sql)
            try {
                prepare.step()
            }
            catch (th: Throwable) {
                // If the step fails, the finally block closes the statement with the failure as
                // the cause and then the original throwable propagates, so the success-path close
                // at 421 is not reached.
                try {
                    throw th
                }
                finally {
                    StoryUtils.closeWithSuppression(prepare, th)
                }
            }
            StoryUtils.closeWithSuppression(prepare, null)
        }

        @JvmStatic
        fun getDrawable(context: Context, checkoutScreenRes: Int): Drawable?
            = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, checkoutScreenRes)

        @JvmStatic
        fun getJavaClass(kClass: KClass<*>): Class<*> = kClass.java

        @JvmStatic
        fun wrapperClassOf(kClass: KClass<*>): Class<*> {
            return (kClass.java).let { clazz ->
                if (clazz.isPrimitive) {
                    when (clazz.name) {
                        "boolean" -> Boolean::class.javaObjectType
                        "char" -> Char::class.javaObjectType
                        "byte" -> Byte::class.javaObjectType
                        "short" -> Short::class.javaObjectType
                        "int" -> Int::class.javaObjectType
                        "float" -> Float::class.javaObjectType
                        "long" -> Long::class.javaObjectType
                        "double" -> Double::class.javaObjectType
                        "void" -> Void::class.java
                        else -> clazz
                    }
                } else {
                    clazz
                }
            }
        }

        @JvmStatic
        fun buildConfigMap(
            context: Context,
            scene: String,
            customizedList: ListCondition,
            customizedListA5: ListCondition,
            customizedListB: ListCondition,
            customized: ExactCondition?,
            customizedA5: ExactCondition?,
            customizedB: ExactCondition?
        ): LinkedHashMap<AdPlacementKey, String> {
            val configs = readConfigMap(context, scene)

            if (configs.isNotEmpty()) return configs

            // Otherwise defaults are filled in a fixed order, each optional exact condition before
            // its list condition. The LinkedHashMap keeps that insertion order, and each
            // condition's values must be a String or the cast throws.
            customized?.let {
                configs[AdPlacementKey("")] = it.values as String
            }
            configs[AdPlacementKey("")] = customizedList.values as String

            customizedA5?.let {
                configs[AdPlacementKey("")] = it.values as String
            }
            configs[AdPlacementKey("")] = customizedListA5.values as String

            customizedB?.let {
                configs[AdPlacementKey("")] = it.values as String
            }
            configs[AdPlacementKey("")] = customizedListB.values as String

            return configs
        }

        @JvmStatic
        fun readConfigMap(
            context: Context,
            scene: String
        ): LinkedHashMap<AdPlacementKey, String> {
            val configs = LinkedHashMap<AdPlacementKey, String>()
            val packageName = context.packageName
            try {
                // The lookup key comes from the MD5 hex of the package name, cut to its first 8
                // characters.
                var md5Section = HashUtils.md5Hex(packageName)
                if (md5Section.isEmpty()) {
                    md5Section = "ad_config"
                } else if (md5Section.length > 8) {
                    md5Section = md5Section.substring(0, 8)
                    if (!Character.isLetter(md5Section[0])) {
                        md5Section = "" + md5Section
                    }
                }

                // Reads the encoded string from RemoteConfig, with an empty default when the key
                // is absent.
                val encodedO = RemoteConfig.getString(md5Section, "")

                // The stored value is XOR-ed with the package name
                val rawStringBuilder = StringBuilder()
                for (i in encodedO.indices) {
                    // The package name is repeated as the XOR key: with a 3-character package
                    // name, index 4 uses packageName[1]. An empty package name causes division by
                    // zero here, which the catch below handles.
                    val key = packageName[i % packageName.length].toInt()
                    val encoded = encodedO[i].toInt()
                    rawStringBuilder.append((key xor encoded).toChar())
                }
                val rawString = rawStringBuilder.toString()

                if (rawString.isEmpty()) return configs

                val jsonObject = JSONObject(rawString)

                // The scene's value must be a JSON array of strings; each string is examined
                // separately.
                if (!jsonObject.has(scene)) return configs

                val jsonArray = jsonObject.getJSONArray(scene)
                val size = jsonArray.length()

                for (i in 0 until size) {
                    val config = jsonArray.getString(i)
                    if (config.contains("".replace("", ""), false)) {
                        // Only the first branch whose prefix matches and whose AppUtils.isRateHit
                        // check passes is applied. A later array entry that reaches the same key
                        // overwrites an earlier one.
                        when {
                            config.startsWith(
                                "",
                                false
                            ) && AppUtils.isRateHit(
                                context,
                                scene,
                                config
                            ) -> {
                                val s = config.replace("", "")
                                val newValue = ConfigDecoder.decode(s)
                                // The matched prefix is removed and the rest decoded by
                                // ConfigDecoder before it is stored.
                                configs[AdPlacementKey("")] = newValue
                            }

                            config.startsWith(
                                "",
                                false
                            ) && AppUtils.isRateHit(
                                context,
                                scene,
                                config
                            ) -> {
                                val s = config.replace("", "")
                                val newValue = ConfigDecoder.decode(s)
                                configs[AdPlacementKey("")] = newValue
                            }

                            config.startsWith(
                                "",
                                false
                            ) && AppUtils.isRateHit(
                                context,
                                scene,
                                config
                            ) -> {
                                val s = config.replace("", "")
                                val newValue = ConfigDecoder.decode(s)
                                configs[AdPlacementKey("")] = newValue
                            }

                            config.startsWith(
                                "",
                                false
                            ) && AppUtils.isRateHit(
                                context,
                                scene,
                                config
                            ) -> {
                                val s = config.replace("", "")
                                val newValue = ConfigDecoder.decode(s)
                                configs[AdPlacementKey("")] = newValue
                            }

                            config.startsWith(
                                "",
                                false
                            ) && AppUtils.isRateHit(
                                context,
                                scene,
                                config
                            ) -> {
                                val s = config.replace("", "")
                                val newValue = ConfigDecoder.decode(s)
                                configs[AdPlacementKey("")] = newValue
                            }

                            config.startsWith(
                                "",
                                false
                            ) && AppUtils.isRateHit(
                                context,
                                scene,
                                config
                            ) -> {
                                val s = config.replace("", "")
                                val newValue = ConfigDecoder.decode(s)
                                configs[AdPlacementKey("")] = newValue
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return configs
        }

        @JvmStatic
        fun countPartitions(widths: IntArray, maxWidth: Int, noNarrow: Boolean): Int {
            val length = widths.size
            var remaining = 0
            for (t in widths) {
                remaining += t
            }
            val last: Int = length - 1
            var narrowMask = 0
            var total = 0
            // The last element is never varied, because the earlier widths and the total sum
            // already fix it.
            for (index in 0 until last) {
                // The bit is set for each position and cleared once a width of at least 2 is tried
                // there, so narrowMask is 0 only while no earlier fixed width is 1.
                val bit = 1 shl index
                narrowMask = narrowMask or bit
                var width = 1
                while (width < widths[index]) {
                    // Counts the ways to split what remains into the remaining length-index-1
                    // positive parts. Example: widths [2,1] with a large maxWidth gives C(1,0)=1
                    // for width 1, so the rank is 1.
                    var wayz = binomial(remaining - width - 1, length - index - 2)
                    // With noNarrow, once no width of 1 has been used, this subtracts the
                    // sequences whose remaining parts would all be at least 2.
                    if (noNarrow && narrowMask == 0 &&
                        remaining - width - (length - index - 1) >= length - index - 1) {
                        wayz -= binomial(remaining - width - length + index, length - index - 2)
                    }
                    // With more than one part left, it subtracts the sequences where any one of
                    // those parts exceeds maxWidth; the count is multiplied by the number of
                    // positions that part could take.
                    if (length - index - 1 > 1) {
                        var lessCount = 0
                        for (step in (remaining - width - (length - index - 2) downTo maxWidth + 1)) {
                            lessCount += binomial(remaining - width - step - 1, length - index - 3)
                        }
                        wayz -= lessCount * (last - index)
                    }
                    else if (remaining - width > maxWidth) {
                        // With exactly one part left, that part is the whole remainder, so a
                        // remainder above maxWidth removes one sequence.
                        wayz--
                    }
                    total = total + wayz
                    width++
                    narrowMask = narrowMask and bit.inv()
                }
                // When the inner loop ends, width equals widths[index], so the actual width at
                // this position is taken from the running sum.
                remaining -= width
            }
            return total
        }

        @JvmStatic
        fun computeFolderSize(pathBean: PathBean, basePath: String) {
            val names = ArrayList<String>()
            var files: List<String> = names
            // A missing directory, an empty directory, or a listing error leaves no names to
            // match, and nothing is updated.
            try {
                val file = File(basePath)
                if (!file.exists()) {
                    files = emptyList()
                } else {
                    val list = file.list()
                    if (list != null && list.isNotEmpty()) {
                        val iterator = CommonHelper.arrayIterator<String>(list)
                        while (iterator.hasNext()) {
                            names.add(iterator.next().toString())
                        }
                    } else {
                        files = emptyList()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val regex = pathBean.regex
            val split = Regex("").split(regex, 0).toTypedArray()
            var foldPath = ""
            var totalSize = 0L
            // With one regex part, each matching entry is measured directly. With several parts,
            // the text of regex from the separator onward is appended to each matching name, and
            // that path is measured.
            if (split.size == 1) {
                for (name in files) {
                    if (Pattern.matches(split[0], name)) {
                        try {
                            val path = basePath + "" + name
                            val matchedFile = File(path)
                            if (matchedFile.exists()) {
                                totalSize =
                                    totalSize + folderSize(matchedFile)
                                // Each match overwrites foldPath, so the recorded path is the last
                                // match while the size covers all matches.
                                foldPath = path
                            }
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    }
                }
            } else if (split.size > 1) {
                val substring = regex.substring(regex.indexOf(""))
                for (name in files) {
                    if (Pattern.matches(split[0], name)) {
                        val moduleName = basePath + "" + name + substring
                        val matchedFile = File(moduleName)
                        if (matchedFile.exists()) {
                            totalSize =
                                totalSize + folderSize(matchedFile)
                            foldPath = moduleName
                        }
                    }
                }
            }
            // If nothing matched, pathBean keeps its earlier size and cleanPath.
            if (TextUtils.isEmpty(foldPath)) {
                return
            }
            pathBean.size = totalSize
            pathBean.cleanPath = foldPath
        }

        @JvmStatic
        fun isSameOrdering(iterable: Iterable<*>, comparator: Comparator<*>): Boolean {
            if (iterable is SortedSet<*>) {
                return comparator == (iterable.comparator() ?: Ordering.natural<Comparable<Any>>())
            }
            return if (iterable is SortedIterable<*>) {
                comparator == iterable.comparator()
            }
            else {
                false
            }
        }

        @JvmStatic
        fun resolveActivity(activity: Activity): Activity {
            return if (!ActivityHolder.initialized) {
                if (ActivityHolder.activity == null) {
                    ActivityHolder.activity = activity
                }
                else if (activity is AdMarker) {
                    ActivityHolder.activity = activity
                }
                ActivityHolder.activity!!
            }
            else {
                activity
            }
        }

        @JvmStatic
        fun formatMessage(template: String, vararg args: Any?): String {
            // A toString that throws is logged at WARNING and replaced by text naming the class,
            // the identity hash and the exception type, so formatting never fails because of one
            // argument.
            fun format(obj: Any): String {
                return try {
                    obj.toString()
                } catch (e: Exception) {
                    val name: String = obj.javaClass.name + "" + Integer.toHexString(System.identityHashCode(obj))
                    Logger.getLogger("com.google.common.base.Strings").log(
                        Level.WARNING,
                        "Exception during lenientFormat for " + name,
                        e
                    )
                    "" + name + " threw " + e.javaClass.name + ""
                }
            }

            // The arguments are replaced by their string forms in place
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            var i = 0
            for (index in values.indices) {
                val obj = values[index]
                // Each args entry is overwritten with its string form, and null becomes the text
                // "null".
                values[index] = if (obj != null) format(obj) else "null"
            }
            val stringBuilder = StringBuilder(values.size * 16 + template.length)
            var start = 0
            // The loop stops at whichever runs out first, placeholders or arguments; text after
            // the last used placeholder is copied unchanged below.
            while (i < values.size) {
                val indexOf = template.indexOf("", start)
                if (indexOf == -1) {
                    break
                }
                stringBuilder.append(template, start, indexOf)
                stringBuilder.append(values[i])
                // Moves past the two-character placeholder so the next search starts after it.
                start = indexOf + 2
                i++
            }
            stringBuilder.append(template, start, template.length)
            if (i < values.size) {
                stringBuilder.append("")
                stringBuilder.append(values[i])
                for (rest in i + 1 until values.size) {
                    stringBuilder.append("")
                    stringBuilder.append(values[rest])
                }
                stringBuilder.append(']')
            }
            return stringBuilder.toString()
        }
    }
}
