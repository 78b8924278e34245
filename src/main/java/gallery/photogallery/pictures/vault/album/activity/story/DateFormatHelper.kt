/*
 * Picks a date pattern string from the language of a locale, and for one language also from its
 * country, then formats epoch-millisecond timestamps with that pattern. Three lookups share the
 * same branch layout but differ in where language and country come from: the system default
 * locale, a caller's locale, or a language string paired with the default country. The format
 * methods choose one lookup and pass the pattern to TimeUtils or to SimpleDateFormat. A separate
 * pair of helpers loads media for a list of ids, sorts them and returns up to twenty paths plus a
 * taken time. The object keeps no state of its own, so calls need no set order.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import app.editor.support.PrivateDataUtil
import app.lifecycle.AppLifecycleTracker
import app.tasks.MediumComparator
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.Medium
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.TimeUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

object DateFormatHelper {

    /**
     * 按系统语言返回日期格式
     */
    @JvmStatic
    fun getDefaultPattern(): String {
        val locale = Locale.getDefault()
        // Branches are tried from top to bottom and the first match wins, so if two labels resolve
        // to the same value, the lower one is never reached.
        return when (locale.language.lowercase(Locale.getDefault())) {
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")

            // Only this language branch looks further at the country. The country is lowercased
            // with Locale.ROOT, so the match does not depend on the default locale's casing rules.
            CommonHelper.decVal("", "") ->
            when (locale.country.lowercase(Locale.ROOT)) {
                CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
                CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
                else -> CommonHelper.decVal("", "")
            }

            else -> CommonHelper.decVal("", "")
        }
    }

    /**
     * 按给定语言返回日期格式，部分语言再按地区区分
     */
    @JvmStatic
    fun getPatternForLocale(language: String, locale: Locale): String {
        // The language is compared exactly as it is passed in, with no lowercasing here. Callers
        // must lowercase it first, as formatTimeSystemLocale does. The country, unlike the
        // language, is read from the given locale.
        return when (language) {
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")

            CommonHelper.decVal("", "") ->
            when (locale.country.lowercase(Locale.ROOT)) {
                CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
                CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
                else -> CommonHelper.decVal("", "")
            }

            else -> CommonHelper.decVal("", "")
        }
    }

    /**
     * 获取排序后第一条路径及最后一条的拍摄时间
     */
    @JvmStatic
    fun getFirstPathAndTime(list: ArrayList<String>): Pair<String, Long> {
        // An empty result gives "" as the path. For media sorted as a, b, c, this returns a
        // together with c's taken time.
        val first =
            getRecentPathsAndTime(list).first.let { if (ListUtil.isNotEmpty(it)) it[0] else "" }
        return Pair(first, getRecentPathsAndTime(list).second)
    }

    /**
     * 获取排序后前20条的路径及最后一条的拍摄时间
     */
    @JvmStatic
    fun getRecentPathsAndTime(list: ArrayList<String>): Pair<ArrayList<String>, Long> {
        val pathList = ArrayList<String>()
        val pathToNameMap: HashMap<String, String> = PrivateDataUtil.pathToNameMap

        // The !! throws a NullPointerException if the dao returns null. An empty result is allowed
        // and leads to no paths and a time of 0.
        val asList: List<Medium> = AppDatabase.Holder.tagDao().findImagesByIds(list)!!
        val sortedWithList = asList.toMutableList().sortedWith(MediumComparator(2))
        // The time is taken from the last medium in the full sorted order, not from the last of
        // the twenty kept paths.
        val takenTime = sortedWithList.lastOrNull()?.takenTime ?: 0L

        // This keeps only the first twenty paths in sorted order. For example, with 35 media,
        // paths 1 to 20 are returned, while the time still comes from medium 35.
        sortedWithList.map { medium ->
            if (pathList.size < 20) {
                pathList.add(medium.path)
            }
        }
        return Pair(pathList, takenTime)
    }

    /**
     * Language and country both come from the system default locale.
     */
    @JvmStatic
    fun formatTimeDefault(timestamp: Long): String =
        TimeUtils.formatWithPattern(timestamp, getDefaultPattern())

    @JvmStatic
    fun formatTimeSystemLocale(timestamp: Long): String {
        // The locale comes from TimeUtils for the application context, not from Locale.getDefault,
        // so both the language and the country follow that locale.
        val locale = TimeUtils.getLocale(AppLifecycleTracker.getApplication())
        val language = locale.language.lowercase(Locale.getDefault())
        return TimeUtils.formatWithPattern(timestamp, getPatternForLocale(language, locale))
    }


    /**
     * The language comes from the default locale, and resolvePattern also reads the country from
     * the default locale.
     */
    fun formatTime(timestamp: Long): String {
        val language = Locale.getDefault().language.lowercase(Locale.getDefault())
        return TimeUtils.formatWithPattern(
            timestamp, resolvePattern(this, language))
    }

    fun formatDateInLocale(timestamp: Long, locale: Locale): String {
        val language = locale.language.lowercase(Locale.getDefault())
        // The pattern is chosen from the given locale's language, but for the one branch that
        // checks the country, the country is taken from the system default locale, not from this
        // locale.
        val pattern = resolvePattern(this, language)
        val flag = TimeUtils.DEFAULT_FLAG
        // The given locale is used only for the text that the pattern produces, such as month
        // names. The time zone is the JVM default.
        return SimpleDateFormat(pattern, locale).format(Date(timestamp))
    }

    /**
     * 按语言返回日期格式，地区取系统默认
     */
    @JvmStatic
    fun resolvePattern(formatterProvider: DateFormatHelper, language: String): String {
        // The country comes from the default locale whatever language is passed in. The
        // formatterProvider argument is not read.
        val locale = Locale.getDefault()
        return when (language) {
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
            CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")

            // This is the same nested country check as in the other two lookups, so any change to
            // one branch table must be repeated in all three to keep the formats consistent.
            CommonHelper.decVal("", "") ->
                when (locale.country.lowercase(Locale.ROOT)) {
                    CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
                    CommonHelper.decVal("", "") -> CommonHelper.decVal("", "")
                    else -> CommonHelper.decVal("", "")
                }

            else -> CommonHelper.decVal("", "")
        }
    }
}
