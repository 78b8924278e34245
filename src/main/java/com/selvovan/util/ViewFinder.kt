package com.selvovan.util

import android.text.TextUtils
import android.view.View
import androidx.viewbinding.ViewBindings
import app.dispatch5.MediaPaths
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Finds a binding's child views under the names the bindings use (each is ViewBindings.findChildViewById:
 * the root itself is not matched), and holds the shared screen state that callers read and set here.
 */
object ViewFinder {
    @JvmStatic fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
    @JvmStatic fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
    @JvmStatic fun <T : View> findView(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
    @JvmStatic fun <T : View> find(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
    @JvmStatic fun <T : View> findChildView(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
    @JvmStatic fun <T : View> findViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)

    // Flags
    @JvmField var isStopped = false
    @JvmField var moving = false
    @JvmField var active = false
    @JvmField var running = false
    @JvmField var isRunning = false
    @JvmField var searchActive = false
    @JvmField var shouldRefresh = false
    @JvmField var isProcessing = false
    @JvmField var disabled = false
    @JvmField var fileList = false

    // Modes, types and counts
    @JvmField var sortMode = 0
    @JvmField var defaultSortType = 0
    @JvmField var defaultType = 0
    @JvmField var extraType = 0
    @JvmField var instance = 0
    @JvmField var defaultColumn = 0
    @JvmField var loadType = 0
    @JvmField var currentTab = 0
    @JvmField var viewMode = 0
    @JvmField var layoutMode = 0
    @JvmField var displayMode = 0
    @JvmField var directoryStyle = 0
    @JvmField var lastConflictOption = 0
    @JvmField var existProgress = 0
    @JvmField var lastFileCount = 0

    // Paths and prefixes
    @JvmField var currentPath = ""
    @JvmField var pathPrefix = ""
    @JvmField var dayPrefix = ""
    @JvmField var separator = ""

    // Numbers
    @JvmStatic fun roundToInt(value: Float): Int = value.roundToInt()
    @JvmStatic fun roundToInt(value: Double): Int = value.roundToInt()
    @JvmStatic fun round(value: Double): Double = kotlin.math.round(value)
    @JvmStatic fun round(value: Float): Float = kotlin.math.round(value)
    @JvmStatic fun toScaleInt(value: Float): Int = value.roundToInt()
    @JvmStatic fun isDigit(c: Char): Boolean = Character.isDigit(c)

    /** The editor's event hook (MultiActionCallback 1): logs [event] with its [values]. */
    @JvmStatic fun putList(event: String, values: List<String>) =
        app.analytics.AnalyticsLogger.logEvent(event, values.joinToString(","))

    /** Converts [value] between duration units, saturating as TimeUnit does. */
    @JvmStatic fun convertUnit(value: Long, from: DurationUnit, to: DurationUnit): Long =
        to.toTimeUnit().convert(value, from.toTimeUnit())

    /** The run of digits, or of non-digits, that starts at [index] of [text] (of length [length]). */
    @JvmStatic fun getChunk(length: Int, index: Int, text: String): String {
        val digits = Character.isDigit(text[index])
        var end = index + 1
        while (end < length && Character.isDigit(text[end]) == digits) end++
        return text.substring(index, end)
    }

    /** The current wall-clock time in milliseconds; callers subtract two readings for a duration. */
    @JvmStatic fun getFreeSpace(): Long = System.currentTimeMillis()

    // Layout direction
    @JvmStatic fun isRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    @JvmStatic fun isRtlLayout(): Boolean = isRtl()
    /** Mirrored (right-to-left) variants of resources are used. */
    @JvmStatic fun useAltResources(): Boolean = isRtl()

    // Visibility
    @JvmStatic fun show(view: View) { view.visibility = View.VISIBLE }
    @JvmStatic fun hide(view: View) { view.visibility = View.GONE }
    @JvmStatic fun setVisible(view: View, visible: Boolean) { view.visibility = if (visible) View.VISIBLE else View.GONE }

    /**
     * The entry point [entryPoint] of a component holder: its generatedComponent() when it has one
     * (activities and the application), else the holder itself.
     */
    @JvmStatic fun <T> get(holder: Any, entryPoint: Class<T>): T {
        val component = holder.javaClass.methods.firstOrNull { it.name == "generatedComponent" && it.parameterCount == 0 }
            ?.invoke(holder) ?: holder
        return entryPoint.cast(component)!!
    }
    @JvmStatic fun <T> find(holder: Any, entryPoint: Class<T>): T = get(holder, entryPoint)

    // ---- Media index queries: the SQL that callers hand to the media and favourite DAOs ----
    // The DAOs take whole SQL strings, so values go in as literals: numbers as numbers, text
    // quoted with its double quotes doubled, as the callers' own queries do.

    private const val COLUMNS =
        "path,takenTime,type,videoDuration,size,lastModifiedDay,lastModified,filename,originalPath,parentPath,folderName"
    private const val VISIBLE = "isPrivate=0 and deleteTS=0"
    private const val NEWEST = " order by lastModified desc"

    private fun quote(text: String?): String = "\"" + text.orEmpty().replace("\"", "\"\"") + "\""
    private fun typeIs(type: Int, column: String = "type"): String = if (type > 0) " and ($column=$type)" else ""
    private fun nameLike(keyword: String?): String =
        if (keyword.isNullOrEmpty()) "" else " and filename like " + likePattern(keyword)
    private fun inList(values: Collection<*>): String = values.joinToString(",", "(", ")") { quote(it.toString()) }
    private fun visibleMedia(where: String): String = "select $COLUMNS from media where $VISIBLE$where$NEWEST"

    /** A LIKE operand matching [keyword] anywhere. */
    @JvmStatic fun likePattern(keyword: String?): String = quote("%" + keyword.orEmpty() + "%")
    @JvmStatic fun likeArgument(keyword: String?): String = likePattern(keyword)
    @JvmStatic fun quoteLike(keyword: String?): String = likePattern(keyword)

    /** Visible media of [type] (0: every type), newest first. */
    @JvmStatic fun buildTypeQuery(type: Int): String = visibleMedia(typeIs(type))
    @JvmStatic fun buildTypeFilter(type: Int): String = buildTypeQuery(type)
    @JvmStatic fun buildAllFilter(): String = buildTypeQuery(0)
    @JvmStatic fun buildAllMediaQuery(type: Int): String = buildTypeQuery(type)
    @JvmStatic fun allMediaQuery(type: Int): String = buildTypeQuery(type)
    @JvmStatic fun typeSelection(type: Int, keyword: String?): String = visibleMedia(typeIs(type) + nameLike(keyword))
    @JvmStatic fun buildMediaQuery(type: Int, keyword: String?, newestFirst: Boolean): String =
        "select $COLUMNS from media where $VISIBLE${typeIs(type)}${nameLike(keyword)} order by lastModified " +
            if (newestFirst) "desc" else "asc"

    /** The WHERE clause of visible media of [type]. */
    @JvmStatic fun buildDayWhereClause(type: Int): String = "where $VISIBLE${typeIs(type)}"

    /** Visible media of [type] in the folder [folderPath]. */
    @JvmStatic fun buildTypeQuery(type: Int, folderPath: String?): String =
        visibleMedia(typeIs(type) + " and parentPath=" + quote(folderPath))
    @JvmStatic fun buildPathFilter(type: Int, folderPath: String?): String = buildTypeQuery(type, folderPath)
    @JvmStatic fun pathQuery(folderPath: String?): String = buildTypeQuery(0, folderPath)
    @JvmStatic fun folderQuery(folderPath: String?): String = buildTypeQuery(0, folderPath)
    @JvmStatic fun albumQuery(type: Int, folderPath: String?): String = buildTypeQuery(type, folderPath)
    @JvmStatic fun albumMediumQuery(type: Int, folderPath: String?, newestFirst: Boolean): String =
        "select $COLUMNS from media where $VISIBLE${typeIs(type)} and parentPath=${quote(folderPath)} order by lastModified " +
            if (newestFirst) "desc" else "asc"
    /** Visible media on the arrange-delete list, optionally by name, newest first. */
    @JvmStatic fun buildSql(keyword: String?): String =
        visibleMedia(" and path in (select path from arrange_delete)" + nameLike(keyword))
    @JvmStatic fun buildPathSql(folderPath: String?, keyword: String?): String =
        visibleMedia(" and parentPath=" + quote(folderPath) + nameLike(keyword))
    @JvmStatic fun buildFolderQuery(folderName: String?, keyword: String?): String =
        visibleMedia(" and folderName=" + quote(folderName) + nameLike(keyword))

    /** Whole media rows of [type] in the folder [folderPath]. */
    @JvmStatic fun buildPathQuery(type: Int, folderPath: String?): String =
        "select * from media where $VISIBLE${typeIs(type)} and parentPath=${quote(folderPath)}$NEWEST"

    /** Whole media rows of [type] in the folders of [folderFilter] (a parenthesised, quoted path list). */
    @JvmStatic fun buildFilterQuery(type: Int, folderFilter: String): String =
        "select * from media where $VISIBLE${typeIs(type)} and parentPath in $folderFilter$NEWEST"

    /** Visible media of [type] in the folders of [folderFilter], optionally by name, ordered as the list settings say. */
    @JvmStatic fun buildFilterQuery(folderFilter: String, type: Int, keyword: String?, newestFirst: Boolean): String =
        "select $COLUMNS from media where $VISIBLE${typeIs(type)} and parentPath in $folderFilter${nameLike(keyword)}" +
            " order by lastModified " + if (newestFirst) "desc" else "asc"

    /**
     * Visible media of [type] in [folderPath]; when that folder is one of [folderFilter]'s, in all of
     * them (the WhatsApp folders are shown as one).
     */
    @JvmStatic fun buildSelectionQuery(folderFilter: String, type: Int, folderPath: String?, newestFirst: Boolean): String =
        if (folderFilter.contains("'" + folderPath.orEmpty() + "'")) buildFilterQuery(folderFilter, type, null, newestFirst)
        else albumMediumQuery(type, folderPath, newestFirst)

    /** Visible media of [type] in the WhatsApp folders; the first row is their cover. */
    @JvmStatic fun buildWhatsAppCoverQuery(type: Int, newestFirst: Boolean): String =
        buildFilterQuery(MediaPaths.buildOpenWhatsappFilter(), type, null, newestFirst)

    /** Private (vault) media of the folder [folderPath]. */
    @JvmStatic fun pathSelection(folderPath: String?): String =
        "select * from media where isPrivate=1 and parentPath=${quote(folderPath)}$NEWEST"

    /** Media in the recycle bin of [type], optionally by name, most recently deleted first. */
    @JvmStatic fun filteredQuery(type: Int, keyword: String?): String =
        "select $COLUMNS from media where deleteTS>0${typeIs(type)}${nameLike(keyword)} order by deleteTS desc"
    @JvmStatic fun keywordQuery(keyword: String?): String = filteredQuery(0, keyword)

    /** Names (paths) of visible media of [type] in the folders [folders]. */
    @JvmStatic fun buildQuery(type: Int, folders: List<*>): String =
        "select path from media where $VISIBLE and parentPath in ${inList(folders)}${typeIs(type)}"

    /** Media rows for the paths in [paths]. */
    @JvmStatic fun extractPaths(paths: List<*>): String = "select * from media where path in ${inList(paths)}"

    /** Folders holding visible media of [type], one row per folder, newest first. */
    @JvmStatic fun buildDirectoryQuery(type: Int): String = buildQuery(type, 0)
    @JvmStatic fun buildDirectoryQuery(type: Int, limit: Int): String = buildDirectoryQuery(type) + " limit $limit"

    /** Folders holding media of [type] whose isPrivate flag is [isPrivate]. */
    @JvmStatic fun buildQuery(type: Int, isPrivate: Int): String =
        "select folderName,takenTime,parentPath,parentName,path,count(*) as num,max(lastModified) as time from media" +
            " where isPrivate=$isPrivate and deleteTS=0${typeIs(type)} group by parentPath order by time desc"

    /** The newest visible medium of [type] of each folder (its cover). */
    @JvmStatic fun buildCoverQuery(type: Int): String =
        "select $COLUMNS,max(lastModified) from media where $VISIBLE${typeIs(type)} group by parentPath"

    /** Visible media of [type] changed in [from, to] (epoch millis), ordered by [orderBy]. */
    @JvmStatic fun buildRecentQuery(from: Long, to: Long, orderBy: String): String =
        "select $COLUMNS from media where $VISIBLE and lastModified between $from and $to order by $orderBy"
    /** Visible media taken in [from, to] (epoch millis), ordered by [orderBy]. */
    @JvmStatic fun buildRangeQuery(from: Long, to: Long, orderBy: String): String =
        "select $COLUMNS from media where $VISIBLE and takenTime between $from and $to order by $orderBy"

    // Favourites: paths in the favorites table whose media are still visible.
    private fun favoritePaths(type: Int): String =
        "select favorites.path from favorites inner join media on media.path=favorites.path" +
            " where media.isPrivate=0 and media.deleteTS=0" + typeIs(type, "media.type")

    @JvmStatic fun favoriteQuery(type: Int): String = favoritePaths(type)
    @JvmStatic fun getQueryKey(type: Int): String = favoritePaths(type)
    @JvmStatic fun favoriteSelection(type: Int): String = favoritePaths(type)
    @JvmStatic fun buildListQuery(type: Int): String = favoritePaths(type)
    @JvmStatic fun buildFavoriteNamesQuery(type: Int): String = favoritePaths(type)
    @JvmStatic fun createFilter(type: Int, newestFirst: Boolean): String =
        favoritePaths(type) + " order by media.lastModified " + if (newestFirst) "desc" else "asc"
    @JvmStatic fun buildFavoritePathQuery(type: Int, newestFirst: Boolean): String = createFilter(type, newestFirst)
    @JvmStatic fun buildFavoriteCountQuery(type: Int): String =
        "select count(*) from favorites inner join media on media.path=favorites.path" +
            " where media.isPrivate=0 and media.deleteTS=0" + typeIs(type, "media.type")

    @JvmStatic fun buildMusicQuery(type: Int): String = buildFavoriteCountQuery(type)

    /** Whole rows of the visible favourite media of [type], optionally by name, ordered by date. */
    @JvmStatic fun buildFavoriteQuery(type: Int, keyword: String?, newestFirst: Boolean): String =
        "select media.* from media inner join favorites on favorites.path=media.path" +
            " where media.isPrivate=0 and media.deleteTS=0" + typeIs(type, "media.type") +
            (if (keyword.isNullOrEmpty()) "" else " and media.filename like " + likePattern(keyword)) +
            " order by media.lastModified " + if (newestFirst) "desc" else "asc"

    /** The editor and collage pickers' first page: every visible photo, newest first. */
    @JvmStatic fun buildDefaultQuery(): String = buildTypeQuery(1)
}
