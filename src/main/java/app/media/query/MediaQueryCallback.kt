/*
 * Bundles unrelated single-argument operations behind one (Any?) -> Any? function, where the
 * caseIndex fixed at construction picks the body that runs. Many bodies run SQL on a
 * SQLiteConnection: they prepare a statement, bind parameters, step through the rows into lists of
 * Medium, SimilarDto, DateGroup or path strings, or read one aggregate value, and close the
 * statement in finally. Other bodies restyle views, capture a ViewHolder as a bitmap, bind a color
 * swatch, test a view's type, build a highlight string or pass an exception to Crashlytics. No
 * state is kept between calls beyond caseIndex, so an instance can be invoked repeatedly. A null
 * or wrongly typed argument makes a body's cast throw.
 */
package app.media.query

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.SimilarDto
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import adapter.ItemAdapter
import app.dispatch.CallbackAdapter
import app.grouping.DateGroup
import app.color.ColorModel
import miverix.CapturedResult
import gallery.photogallery.pictures.vault.album.R
import me.selnotec.imaging.databinding.ItemColorBinding
import me.selnotec.imaging.view.CommonColorView
import me.selnotec.imaging.view.image.erase.StickEraseView

// Several single-argument lambdas in one class; caseIndex selects which body runs.

class MediaQueryCallback(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * The dispatch runs on every invocation, so the index chosen at construction fixes the
     * behaviour for each call. Results come back as Any? (lists, Long, Int, Set, nullable Long,
     * Boolean, Unit), and callers must cast them back. Case 18 returns Unit without touching p.
     * Any index outside 0 to 27 falls to the last branch, which casts p to String and wraps it in
     * single quotes, so "abc" becomes "'abc'" and a null argument throws.
     */
    override fun invoke(p: Any?): Any? = when (caseIndex) {
        0 -> arrange_delete(p)
        1 -> minDateSuggested(p)
        2 -> mediaTotalSize(p)
        3 -> count(p)
        4 -> dateGroup(p)
        5 -> selectAll(p)
        6 -> selectScreenshots(p)
        7 -> querySimilar(p)
        8 -> firstImageStoryId(p)
        9 -> isFavoriteWithPath(p)
        10 -> callOg(p)
        11 -> callYg(p)
        12 -> callGi(p)
        13 -> callT7(p)
        14 -> applyNightStyle(p)
        15 -> applyNightStyleCopy(p)
        16 -> applyNightStyleWithoutButton(p)
        17 -> captureItemView(p)
        18 -> Unit
        19 -> bindColorItem(p)
        20 -> readIntSet(p)
        21 -> showOpenAdForCurrentActivity(p)
        22 -> isStickEraseView(p)
        23 -> putFbId(p)
        24 -> ignoreInt(p)
        25 -> ignoreError(p)
        26 -> highlightMatch(p)
        27 -> tryRecordException(p)
        else -> "'" + (p as String) + "'"
    }

    /**
     * Reads every similar row with otherValueInt 1, largest size first, into SimilarDto objects.
     * All column indexes are resolved by name before the first step, so a missing column throws
     * before any row is read, and finally still closes the statement. Integer columns are read as
     * Long and narrowed with toInt, which keeps only the low 32 bits.
     */
    private fun querySimilar(p: Any?): Any? {
        val similarDtoList = ArrayList<SimilarDto>()
        val sql = "select * from similar where otherValueInt=1 order by size desc"
        val c: SQLiteStatement = (p as SQLiteConnection).prepare(sql)
        try {
            val columnIndexOrThrow = getColumnIndexOrThrow(c, "id")
            val columnIndexOrThrow2 = getColumnIndexOrThrow(c, "path")
            val columnIndexOrThrow3 = getColumnIndexOrThrow(c, "keyPath")
            val columnIndexOrThrow4 = getColumnIndexOrThrow(c, "size")
            val columnIndexOrThrow5 = getColumnIndexOrThrow(c, "otherValueStr")
            val columnIndexOrThrow6 = getColumnIndexOrThrow(c, "otherValueStr1")
            val columnIndexOrThrow7 = getColumnIndexOrThrow(c, "otherValueStr2")
            val columnIndexOrThrow8 = getColumnIndexOrThrow(c, "otherValueInt")
            val columnIndexOrThrow9 = getColumnIndexOrThrow(c, "otherValueInt1")
            val i = columnIndexOrThrow6
            val columnIndexOrThrow10 = getColumnIndexOrThrow(c, "otherValueInt2")
            val columnIndexOrThrow11 = getColumnIndexOrThrow(c, "otherValueLong")
            // step() returns false once the rows run out, so an empty result gives an empty list,
            // never null.
            while (c.step()) {
                val item = SimilarDto()
                item.id = c.getLong(columnIndexOrThrow)
                item.path = if (c.isNull(columnIndexOrThrow2)) null else c.getText(columnIndexOrThrow2)
                item.keyPath = if (c.isNull(columnIndexOrThrow3)) null else c.getText(columnIndexOrThrow3)
                item.size = c.getLong(columnIndexOrThrow4)
                item.otherValue = if (c.isNull(columnIndexOrThrow5)) null else c.getText(columnIndexOrThrow5)
                item.otherValue1 = if (c.isNull(i)) null else c.getText(i)
                item.otherValue2 = if (c.isNull(columnIndexOrThrow7)) null else c.getText(columnIndexOrThrow7)
                item.otherValueInt = c.getLong(columnIndexOrThrow8).toInt()
                item.otherValueInt1 = c.getLong(columnIndexOrThrow9).toInt()
                item.otherValueInt2 = c.getLong(columnIndexOrThrow10).toInt()
                item.otherValueLong = c.getLong(columnIndexOrThrow11)
                similarDtoList.add(item)
            }
            return similarDtoList
        } finally {
            c.close()
        }
    }

    /**
     * Returns the paths of arrange_delete rows whose path also exists in media with deleteTS 0 and
     * isPrivate 0. As an inner join, a path absent from media is dropped, and a path held by
     * several matching media rows appears once per row.
     */
    private fun arrange_delete(connection: Any?): Any {
        val output = ArrayList<String?>()
        val sql =
            "SELECT arrange_delete.path FROM arrange_delete INNER JOIN media ON arrange_delete.path = media.path where deleteTS=0 and isPrivate=0"
        val c: SQLiteStatement = (connection as SQLiteConnection).prepare(sql)
        try {
            while (c.step()) {
                output.add(if (c.isNull(0)) null else c.getText(0))
            }
            return output
        } finally {
            c.close()
        }
    }

    /**
     * Returns the smallest takenTime among the filtered media rows as a Long. When no row matches,
     * step() is false and 0L comes back, so 0 stands both for no match and for a stored value of
     * 0.
     */
    private fun minDateSuggested(connection: Any?): Any {
        val sql =
            "SELECT takenTime FROM media WHERE  otherValueInt=1 AND isPrivate = 0 AND type = 1 AND deleteTS=0 ORDER BY takenTime ASC limit 1"
        val c: SQLiteStatement = (connection as SQLiteConnection).prepare(sql)
        return try {
            if (c.step()) c.getLong(0) else 0L
        } finally {
            c.close()
        }
    }

    /**
     * Sums size over the filtered media rows. An aggregate without GROUP BY yields one row even
     * when nothing matches, and in that case SQLite's sum is NULL, which its integer read converts
     * to 0.
     */
    private fun mediaTotalSize(connection: Any?): Any {
        val sql = "SELECT sum(size) FROM media where isPrivate=0 and deleteTS=0 and type=1"
        val c: SQLiteStatement = (connection as SQLiteConnection).prepare(sql)
        return try {
            if (c.step()) c.getLong(0) else 0L
        } finally {
            c.close()
        }
    }

    /**
     * Counts media rows of type 2 whose size is at least the bound threshold, and returns the
     * count as an Int.
     */
    private fun count(connection: Any?): Any {
        val MB: Long = 1048576 // bytes in 1 MB
        val sql = "SELECT count(*) FROM media WHERE isPrivate=0 and deleteTS=0 and type=2 and size>=? order by lastModified desc"
        val c: SQLiteStatement = (connection as SQLiteConnection).prepare(sql)
        return try {
            // Parameter slots start at 1. 1048576 × 50 = 52,428,800 bytes, so a 52,428,799-byte
            // file is left out and a 52,428,800-byte file is counted.
            c.bindLong(1, MB * 50) // 50MB
            if (c.step()) c.getLong(0).toInt() else 0
        } finally {
            c.close()
        }
    }

    /**
     * Counts matching media per year, for items whose local month-day falls between two fixed
     * bounds in any year.
     */
    private fun dateGroup(p: Any?): Any {
        val sql =
            "SELECT strftime(?, takenTime / 1000, 'unixepoch', 'localtime') AS date_group, COUNT(*) AS num FROM media WHERE strftime(?, takenTime / 1000 , 'unixepoch', 'localtime') BETWEEN ? AND ?  AND otherValueInt=1 AND isPrivate = 0 AND type = 1 AND deleteTS=0 GROUP BY date_group ORDER BY takenTime DESC"
        val c: SQLiteStatement = (p as SQLiteConnection).prepare(sql)
        return try {
            // Slot 1 turns the grouping key into a four-digit year. Slot 2 turns the filter value
            // into zero-padded month-day text, which BETWEEN compares as strings. takenTime is
            // divided by 1000 before unixepoch, so the code treats it as milliseconds.
            c.bindText(1, "%Y")
            c.bindText(2, "%m-%d")
            c.bindText(3, "07-28")
            c.bindText(4, "07-29")
            val output = ArrayList<DateGroup>()
            // Three matching items, two from one year and one from another, give two DateGroup
            // entries with num 2 and 1, each keyed by its year text. The grouped query orders by
            // takenTime, a bare column, so SQLite takes that value from one row of each group.
            while (c.step()) {
                val date = c.getText(0)
                val num = c.getLong(1).toInt()
                output.add(DateGroup(num, date))
            }
            output
        } finally {
            c.close()
        }
    }

    /**
     * Returns every media row with isPrivate 1 as a Medium. The query has no ORDER BY, so rows
     * come back in whatever order SQLite yields them.
     */
    private fun selectAll(p: Any?): Any {
        val sql = "SELECT * FROM media where isPrivate=1 "
        val c: SQLiteStatement = (p as SQLiteConnection).prepare(sql)
        return try {
            // Indexes are looked up once, before stepping, so the loop reads by position. A
            // renamed column throws here, before any row is read.
            val pk = getColumnIndexOrThrow(c, "id")
            val fn = getColumnIndexOrThrow(c, "filename")
            val path = getColumnIndexOrThrow(c, "path")
            val pp = getColumnIndexOrThrow(c, "parentPath")
            val lm = getColumnIndexOrThrow(c, "lastModified")
            val lmd = getColumnIndexOrThrow(c, "lastModifiedDay")
            val tt = getColumnIndexOrThrow(c, "takenTime")
            val size = getColumnIndexOrThrow(c, "size")
            val type = getColumnIndexOrThrow(c, "type")
            val pn = getColumnIndexOrThrow(c, "parentName")
            val dur = getColumnIndexOrThrow(c, "videoDuration")
            val fav = getColumnIndexOrThrow(c, "isFavorite")
            val dTs = getColumnIndexOrThrow(c, "deleteTS")
            val op = getColumnIndexOrThrow(c, "originalPath")
            val fId = getColumnIndexOrThrow(c, "folderId")
            val fN = getColumnIndexOrThrow(c, "folderName")
            val tn = getColumnIndexOrThrow(c, "typeName")
            val lng = getColumnIndexOrThrow(c, "lngValue")
            val hl = getColumnIndexOrThrow(c, "hasLocation")
            val ha = getColumnIndexOrThrow(c, "has_address")
            val lat = getColumnIndexOrThrow(c, "latValue")
            val ac = getColumnIndexOrThrow(c, "addressCity")
            val aci = getColumnIndexOrThrow(c, "addressCityId")
            val ip = getColumnIndexOrThrow(c, "isPrivate")
            val ig = getColumnIndexOrThrow(c, "isGetTakenTime")
            val ev = getColumnIndexOrThrow(c, "extendValue")
            val val1 = getColumnIndexOrThrow(c, "otherValueStr")
            val val2 = getColumnIndexOrThrow(c, "otherValueStr1")
            val val3 = getColumnIndexOrThrow(c, "otherValueStr2")
            val val5 = getColumnIndexOrThrow(c, "otherValueInt")
            val val6 = getColumnIndexOrThrow(c, "otherValueInt1")
            val val7 = getColumnIndexOrThrow(c, "otherValueInt2")
            val val8 = getColumnIndexOrThrow(c, "otherValueLong")
            val output = ArrayList<Medium>()
            while (c.step()) {
                val item = Medium()
                // id stays nullable, and nullable text columns turn NULL into null. Numeric
                // columns are read without a NULL check, flags become true for any nonzero value,
                // and latitude and longitude are narrowed from Double to Float.
                item.id = if (c.isNull(pk)) null else c.getLong(pk)
                item.filename = if (c.isNull(fn)) null else c.getText(fn)
                item.path = if (c.isNull(path)) null else c.getText(path)
                item.parentPath = if (c.isNull(pp)) null else c.getText(pp)
                item.lastModified = c.getLong(lm)
                item.lastModifiedDay = if (c.isNull(lmd)) null else c.getText(lmd)
                item.takenTime = c.getLong(tt)
                item.size = c.getLong(size)
                item.type = c.getLong(type).toInt()
                item.parentName = if (c.isNull(pn)) null else c.getText(pn)
                item.videoDuration = c.getLong(dur).toInt()
                item.isFavorite = c.getLong(fav).toInt() != 0
                item.deleteTS = c.getLong(dTs)
                item.originalPath = if (c.isNull(op)) null else c.getText(op)
                item.folderId = c.getLong(fId)
                item.folderName = if (c.isNull(fN)) null else c.getText(fN)
                item.typeName = if (c.isNull(tn)) null else c.getText(tn)
                item.lngValue = c.getDouble(lng).toFloat()
                item.hasLocation = c.getLong(hl).toInt()
                item.has_address = c.getLong(ha).toInt()
                item.latValue = c.getDouble(lat).toFloat()
                item.addressCity = if (c.isNull(ac)) null else c.getText(ac)
                item.addressCityId = c.getLong(aci)
                item.isPrivate = c.getLong(ip).toInt() != 0
                item.isGetTakenTime = c.getLong(ig).toInt()
                item.extendValue = if (c.isNull(ev)) null else c.getText(ev)
                item.otherValue = if (c.isNull(val1)) null else c.getText(val1)
                item.otherValue1 = if (c.isNull(val2)) null else c.getText(val2)
                item.otherValue2 = if (c.isNull(val3)) null else c.getText(val3)
                item.otherValueInt = c.getLong(val5).toInt()
                item.otherValueInt1 = c.getLong(val6).toInt()
                item.otherValueInt2 = c.getLong(val7).toInt()
                item.otherValueLong = c.getLong(val8)
                output.add(item)
            }
            output
        } finally {
            c.close()
        }
    }

    /**
     * Returns type 1 rows that are neither private nor deleted and whose path contains screenshot.
     * SQLite's LIKE ignores ASCII case by default, so a path such as /DCIM/SCREENSHOTS/a.png also
     * matches.
     */
    private fun selectScreenshots(p: Any?): Any {
        val sql =
            "SELECT * FROM media WHERE isPrivate=0 and deleteTS=0 and type=1 and (path like '%screenshot%' or path like '%Screenshot%')  COLLATE NOCASE"
        val c: SQLiteStatement = (p as SQLiteConnection).prepare(sql)
        return try {
            // Column lookup and row mapping repeat selectAll step for step, so a change to
            // Medium's columns needs the same edit in both places.
            val pk = getColumnIndexOrThrow(c, "id")
            val fn = getColumnIndexOrThrow(c, "filename")
            val path = getColumnIndexOrThrow(c, "path")
            val pp = getColumnIndexOrThrow(c, "parentPath")
            val lm = getColumnIndexOrThrow(c, "lastModified")
            val lmd = getColumnIndexOrThrow(c, "lastModifiedDay")
            val tt = getColumnIndexOrThrow(c, "takenTime")
            val size = getColumnIndexOrThrow(c, "size")
            val type = getColumnIndexOrThrow(c, "type")
            val pn = getColumnIndexOrThrow(c, "parentName")
            val dur = getColumnIndexOrThrow(c, "videoDuration")
            val fav = getColumnIndexOrThrow(c, "isFavorite")
            val dTs = getColumnIndexOrThrow(c, "deleteTS")
            val op = getColumnIndexOrThrow(c, "originalPath")
            val fId = getColumnIndexOrThrow(c, "folderId")
            val fN = getColumnIndexOrThrow(c, "folderName")
            val tn = getColumnIndexOrThrow(c, "typeName")
            val lng = getColumnIndexOrThrow(c, "lngValue")
            val hl = getColumnIndexOrThrow(c, "hasLocation")
            val ha = getColumnIndexOrThrow(c, "has_address")
            val lat = getColumnIndexOrThrow(c, "latValue")
            val ac = getColumnIndexOrThrow(c, "addressCity")
            val aci = getColumnIndexOrThrow(c, "addressCityId")
            val ip = getColumnIndexOrThrow(c, "isPrivate")
            val ig = getColumnIndexOrThrow(c, "isGetTakenTime")
            val ev = getColumnIndexOrThrow(c, "extendValue")
            val val1 = getColumnIndexOrThrow(c, "otherValueStr")
            val val2 = getColumnIndexOrThrow(c, "otherValueStr1")
            val val3 = getColumnIndexOrThrow(c, "otherValueStr2")
            val val5 = getColumnIndexOrThrow(c, "otherValueInt")
            val val6 = getColumnIndexOrThrow(c, "otherValueInt1")
            val val7 = getColumnIndexOrThrow(c, "otherValueInt2")
            val val8 = getColumnIndexOrThrow(c, "otherValueLong")
            val output = ArrayList<Medium>()
            while (c.step()) {
                val item = Medium()
                item.id = if (c.isNull(pk)) null else c.getLong(pk)
                item.filename = if (c.isNull(fn)) null else c.getText(fn)
                item.path = if (c.isNull(path)) null else c.getText(path)
                item.parentPath = if (c.isNull(pp)) null else c.getText(pp)
                item.lastModified = c.getLong(lm)
                item.lastModifiedDay = if (c.isNull(lmd)) null else c.getText(lmd)
                item.takenTime = c.getLong(tt)
                item.size = c.getLong(size)
                item.type = c.getLong(type).toInt()
                item.parentName = if (c.isNull(pn)) null else c.getText(pn)
                item.videoDuration = c.getLong(dur).toInt()
                item.isFavorite = c.getLong(fav).toInt() != 0
                item.deleteTS = c.getLong(dTs)
                item.originalPath = if (c.isNull(op)) null else c.getText(op)
                item.folderId = c.getLong(fId)
                item.folderName = if (c.isNull(fN)) null else c.getText(fN)
                item.typeName = if (c.isNull(tn)) null else c.getText(tn)
                item.lngValue = c.getDouble(lng).toFloat()
                item.hasLocation = c.getLong(hl).toInt()
                item.has_address = c.getLong(ha).toInt()
                item.latValue = c.getDouble(lat).toFloat()
                item.addressCity = if (c.isNull(ac)) null else c.getText(ac)
                item.addressCityId = c.getLong(aci)
                item.isPrivate = c.getLong(ip).toInt() != 0
                item.isGetTakenTime = c.getLong(ig).toInt()
                item.extendValue = if (c.isNull(ev)) null else c.getText(ev)
                item.otherValue = if (c.isNull(val1)) null else c.getText(val1)
                item.otherValue1 = if (c.isNull(val2)) null else c.getText(val2)
                item.otherValue2 = if (c.isNull(val3)) null else c.getText(val3)
                item.otherValueInt = c.getLong(val5).toInt()
                item.otherValueInt1 = c.getLong(val6).toInt()
                item.otherValueInt2 = c.getLong(val7).toInt()
                item.otherValueLong = c.getLong(val8)
                output.add(item)
            }
            output
        } finally {
            c.close()
        }
    }

    /**
     * Returns the id of one image_story row, or null when the table is empty or that id is NULL.
     * Without ORDER BY, SQLite decides which row LIMIT 1 returns.
     */
    private fun firstImageStoryId(connection: Any?): Any? {
        val sql = "SELECT id FROM image_story LIMIT 1"
        val c: SQLiteStatement = (connection as SQLiteConnection).prepare(sql)
        return try {
            if (c.step() && !c.isNull(0)) c.getLong(0) else null
        } finally {
            c.close()
        }
    }

    /**
     * True only when the medium is a favorite and its path is non-null and has a non-whitespace
     * character. A favorite whose path is "  " yields false.
     */
    private fun isFavoriteWithPath(p: Any?): Any? {
        val medium = p as Medium
        val path = medium.path
        return medium.isFavorite && path != null && !path.isBlank()
    }

    // 10 to 13: InMobi SDK callbacks, reached only inside that SDK.
    private fun callOg(clazz: Any?): Any? = throw UnsupportedOperationException("MediaQueryCallback 10")

    private fun callYg(clazz: Any?): Any? = throw UnsupportedOperationException("MediaQueryCallback 11")

    private fun callGi(ic: Any?): Any? = throw UnsupportedOperationException("MediaQueryCallback 12")

    private fun callT7(ic: Any?): Any? = throw UnsupportedOperationException("MediaQueryCallback 13")

    /**
     * Restyles the container's first child: the close icon, the title background from
     * CompatUtil.getColor2 and the apply button background. findViewById returns null for an
     * absent id, so a layout missing any of the three views throws at that setter.
     */
    private fun applyNightStyle(container: Any?): Any? {
        val cv = container as ViewGroup
        val view = cv.getChildAt(0)
        view.findViewById<ImageView>(R.id.btClose).setImageResource(R.drawable.bt_close_night)
        view.findViewById<RelativeLayout>(R.id.rlTitle)
            .setBackgroundColor(CompatUtil.getColor2(R.color.color_night_sub))
        view.findViewById<Button>(R.id.bt_apply).setBackgroundResource(R.drawable.oval_select_white_grey)
        return Unit
    }

    /**
     * Makes the same three changes as applyNightStyle, so an edit to one must be repeated in the
     * other.
     */
    private fun applyNightStyleCopy(container: Any?): Any? {
        val cv = container as ViewGroup
        val view = cv.getChildAt(0)
        view.findViewById<ImageView>(R.id.btClose).setImageResource(R.drawable.bt_close_night)
        view.findViewById<RelativeLayout>(R.id.rlTitle)
            .setBackgroundColor(CompatUtil.getColor2(R.color.color_night_sub))
        view.findViewById<Button>(R.id.bt_apply).setBackgroundResource(R.drawable.oval_select_white_grey)
        return Unit
    }

    /**
     * Makes the same changes as applyNightStyle but leaves bt_apply untouched, so it also runs on
     * a child that lacks that button.
     */
    private fun applyNightStyleWithoutButton(container: Any?): Any? {
        val cv = container as ViewGroup
        val view = cv.getChildAt(0)
        view.findViewById<ImageView>(R.id.btClose).setImageResource(R.drawable.bt_close_night)
        view.findViewById<RelativeLayout>(R.id.rlTitle)
            .setBackgroundColor(CompatUtil.getColor2(R.color.color_night_sub))
        return Unit
    }

    /**
     * Before layout the result carries a null bitmap instead of failing, because drawToBitmap
     * throws on a view that isn't laid out. The second argument is true in both cases.
     */
    private fun captureItemView(vh: Any?): Any? {
        val holder = vh as RecyclerView.ViewHolder
        // A bitmap can only be drawn once the item view has been laid out
        return CapturedResult(if (holder.itemView.isLaidOut) holder.itemView.drawToBitmap() else null, true)
    }

    /**
     * Casts the holder's model and binding, then colors the swatch through the checked or
     * unchecked setter, as model.isChecked decides. A holder bound to another model or binding
     * type throws at the cast.
     */
    private fun bindColorItem(p: Any?): Any? {
        val holder = p as ItemAdapter.BindingHolder
        val model = holder.getModel() as ColorModel
        val binding = holder.getBinding() as ItemColorBinding
        val colorView: CommonColorView = binding.commonColorView
        if (model.isChecked) {
            colorView.setCheckColor(model.color)
        } else {
            colorView.setUnCheckColor(model.color)
        }
        return Unit
    }

    /**
     * Drains a statement the caller has already prepared, collecting column 0 of each row as an
     * Int. It neither binds nor closes the statement, so the caller owns both. buildSet drops
     * duplicates and keeps first-seen order, so rows 3, 5, 3 yield {3, 5}.
     */
    private fun readIntSet(p: Any?): Any? {
        val c = p as SQLiteStatement
        return buildSet {
            while (c.step()) {
                add(c.getLong(0).toInt())
            }
        }
    }

    private fun showOpenAdForCurrentActivity(p: Any?): Any? {
        // Nothing builds this case; ADLifecycleHandler keeps the resumed activity to itself and
        // AdHelper is not in the tree.
        throw UnsupportedOperationException("MediaQueryCallback 21")
    }

    /**
     * Returns a Boolean. The cast to View runs first, so a null or non-View argument throws
     * instead of returning false.
     */
    private fun isStickEraseView(view: Any?): Any? =
        (view as View) is StickEraseView

    private fun putFbId(userId: Any?): Any? {
        // Nothing builds this case and its id map (tools.c_2) is not in the tree.
        throw UnsupportedOperationException("MediaQueryCallback 23")
    }

    /**
     * Returns Unit whatever it receives.
     */
    private fun ignoreInt(ignored: Any?): Any =
        Unit

    // Nothing builds this case; the fragment no longer has this helper.
    private fun ignoreError(e: Any?): Any? =
        throw UnsupportedOperationException("MediaQueryCallback 25")

    /**
     * Passes an opening font tag, the text of capture group 1 and a closing tag to
     * CallbackAdapter.concat3. groupValues[0] is the whole match, so the pattern needs at least
     * one capture group, or this throws IndexOutOfBoundsException. If group 1 matched "cat", the
     * middle argument is "cat".
     */
    private fun highlightMatch(mr: Any?): Any =
        CallbackAdapter.concat3("<font color=\"#FFFFFF\">", (mr as MatchResult).groupValues[1], "</font>")

    /**
     * Sends the exception to Crashlytics and discards any Exception thrown while getting the
     * instance or recording it, so a logging failure never reaches the caller. The cast runs
     * outside the try, so a non-Exception argument still throws.
     */
    private fun tryRecordException(ex: Any?): Any? {
        val e = ex as Exception
        try {
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (ignored: Exception) {
        }
        return Unit
    }
}
