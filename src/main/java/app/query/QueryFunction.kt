/*
 * Bundles many unrelated one-argument callbacks into one Function1, with the branch chosen by the
 * caseId fixed at construction. Most branches cast their argument to the type they expect, so the
 * wrong type throws ClassCastException. Database branches take a Connection, prepare one SQL
 * statement, step through its rows and close it in a finally block, so a failing step still
 * releases it. View branches restyle a restore-status layout; the rest map a value to a derived
 * result or log an analytics event, and branches run only for effect return UnitValue.
 */
package app.query

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import analytics.EventTracker
import app.detect.ObjectCategory
import app.detect.PictureSignature
import app.grouping.NightGroup
import androidx.room.util.getColumnIndexOrThrow
import base.UnitValue
import com.selvovan.room.bean.DirectoryBean
import com.selvovan.room.bean.SimilarDto
import com.ga.editor.basecommon.baseUtil.CompatUtil
import db.sqlite.Connection
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import me.selnotec.imaging.view.IMGStickerImageView

/**
 * Holds no state besides caseId, so one instance always runs the same branch; any caseId not
 * listed below, including 10 and 11, falls to the else branch.
 */
class QueryFunction(val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (caseId) {
            0 -> {
                return p0 == null
            }

            1 -> {
                return (p0 as ObjectCategory).describe()
            }

            2 -> {
                val connection = p0 as Connection
                // The inner join counts one row per matching media row, so a path present twice in
                // media is counted twice; only rows that are neither deleted (deleteTS=0) nor
                // private are kept.
                val statement = connection.prepare("SELECT count(*) FROM arrange_delete INNER JOIN media ON arrange_delete.path = media.path where deleteTS=0 and isPrivate=0")
                try {
                    // count(*) yields one row, so the 0 fallback covers only a statement that
                    // returns none; the Long is narrowed with toInt.
                    return if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }

            3 -> {
                val connection = p0 as Connection
                // Keeps favorite paths whose media row is live, public and has type 1, 2 or 4;
                // other types are dropped.
                val statement = connection.prepare("SELECT favorites.path FROM favorites INNER JOIN media ON favorites.path = media.path where deleteTS=0 and isPrivate=0 and (media.type=1 or media.type=2 or media.type=4)")
                try {
                    val arrayList = ArrayList<String?>()
                    while (statement.step()) {
                        // A NULL path is kept as a null entry rather than skipped, so the list
                        // length equals the row count.
                        arrayList.add(if (statement.isNull(0)) null else statement.getText(0))
                    }
                    return arrayList
                } finally {
                    statement.close()
                }
            }

            4 -> {
                val connection = p0 as Connection
                val statement =
                    connection.prepare("SELECT count(*) as num FROM media where isPrivate=0 and deleteTS=0 and type=1")
                try {
                    return if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }

            5 -> {
                val connection = p0 as Connection
                val statement =
                    connection.prepare("SELECT count(*) FROM media WHERE isPrivate=0 and deleteTS=0 and type=4")
                try {
                    return if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }

            6 -> {
                val connection = p0 as Connection
                val statement =
                    connection.prepare("SELECT count(*) as num FROM media where isPrivate=1 ")
                try {
                    return if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }

            7 -> {
                val connection =
                    p0 as Connection
                // Assigns each night photo to the evening it began: hours 19 to 23 keep that local
                // date, hours 00 to 05 take the previous date, both suffixed with -Night. A photo
                // at 02:30 is grouped with one taken at 21:00 the evening before. takenTime is in
                // milliseconds, hence the division by 1000 before 'unixepoch'. The hour test
                // compares zero-padded text, which orders like numbers. Only rows with
                // otherValueInt=1 that are public, undeleted and of type 1 count.
                val statement =
                    connection.prepare("SELECT CASE WHEN strftime('%H', takenTime / 1000, 'unixepoch', 'localtime') >= '19' THEN strftime('%Y-%m-%d', takenTime / 1000, 'unixepoch', 'localtime') || '-Night' ELSE strftime('%Y-%m-%d', takenTime / 1000, 'unixepoch', 'localtime', '-1 day') || '-Night' END AS night_group, COUNT(*) AS num FROM media WHERE (strftime('%H', takenTime / 1000, 'unixepoch', 'localtime') >= '19' OR strftime('%H', takenTime / 1000, 'unixepoch', 'localtime') < '06') AND otherValueInt=1 AND isPrivate = 0 AND type = 1 AND deleteTS=0 GROUP BY night_group;")
                try {
                    val arrayList = ArrayList<NightGroup>()
                    while (statement.step()) {
                        arrayList.add(
                            NightGroup(
                                statement.getLong(1).toInt(),
                                statement.getText(0)
                            )
                        )
                    }
                    return arrayList
                } finally {
                    statement.close()
                }
            }

            8 -> {
                val connection = p0 as Connection
                val statement =
                    connection.prepare("SELECT count(*) as num  FROM media where isPrivate=0 and deleteTS>0")
                try {
                    return if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }

            9 -> {
                val connection = p0 as Connection
                // Rows come back largest size first, and the list keeps that order.
                val statement =
                    connection.prepare("select * from similar  order by size desc")
                try {
                    // Indices are looked up once before the loop; a missing column throws here,
                    // before any row is read.
                    val columnIndexOrThrow = getColumnIndexOrThrow(
                        statement,
                        "id"
                    )
                    val columnIndexOrThrow2 =
                        getColumnIndexOrThrow(statement, "path")
                    val columnIndexOrThrow3 =
                        getColumnIndexOrThrow(statement, "keyPath")
                    val columnIndexOrThrow4 =
                        getColumnIndexOrThrow(statement, "size")
                    val columnIndexOrThrow5 =
                        getColumnIndexOrThrow(statement, "otherValueStr")
                    val columnIndexOrThrow6 =
                        getColumnIndexOrThrow(statement, "otherValueStr1")
                    val columnIndexOrThrow7 =
                        getColumnIndexOrThrow(statement, "otherValueStr2")
                    val columnIndexOrThrow8 =
                        getColumnIndexOrThrow(statement, "otherValueInt")
                    val columnIndexOrThrow9 =
                        getColumnIndexOrThrow(statement, "otherValueInt1")
                    val columnIndexOrThrow10 =
                        getColumnIndexOrThrow(statement, "otherValueInt2")
                    val columnIndexOrThrow11 =
                        getColumnIndexOrThrow(statement, "otherValueLong")
                    val arrayList = ArrayList<SimilarDto>()
                    while (statement.step()) {
                        val similarDto = SimilarDto()
                        similarDto.id = statement.getLong(columnIndexOrThrow)
                        // Text columns are checked with isNull so NULL maps to null; numeric
                        // columns below are read directly with getLong.
                        if (statement.isNull(columnIndexOrThrow2)) {
                            similarDto.path = null
                        } else {
                            similarDto.path = statement.getText(columnIndexOrThrow2)
                        }
                        if (statement.isNull(columnIndexOrThrow3)) {
                            similarDto.keyPath = null
                        } else {
                            similarDto.keyPath = statement.getText(columnIndexOrThrow3)
                        }
                        similarDto.size = statement.getLong(columnIndexOrThrow4)
                        if (statement.isNull(columnIndexOrThrow5)) {
                            similarDto.otherValue = null
                        } else {
                            similarDto.otherValue = statement.getText(columnIndexOrThrow5)
                        }
                        if (statement.isNull(columnIndexOrThrow6)) {
                            similarDto.otherValue1 = null
                        } else {
                            similarDto.otherValue1 = statement.getText(columnIndexOrThrow6)
                        }
                        if (statement.isNull(columnIndexOrThrow7)) {
                            similarDto.otherValue2 = null
                        } else {
                            similarDto.otherValue2 = statement.getText(columnIndexOrThrow7)
                        }
                        // The three int fields are stored as Long in SQLite and narrowed with
                        // toInt.
                        similarDto.otherValueInt =
                            statement.getLong(columnIndexOrThrow8).toInt()
                        similarDto.otherValueInt1 =
                            statement.getLong(columnIndexOrThrow9).toInt()
                        similarDto.otherValueInt2 =
                            statement.getLong(columnIndexOrThrow10).toInt()
                        similarDto.otherValueLong =
                            statement.getLong(columnIndexOrThrow11)
                        arrayList.add(similarDto)
                    }
                    return arrayList
                } finally {
                    statement.close()
                }
            }

            12 -> {
                val viewGroup2 = p0 as ViewGroup
                // Styles the layout held as the group's first child; an empty group, or a layout
                // lacking any of these ids, makes the calls throw.
                val childAt = viewGroup2.getChildAt(0)
                // Sets the base background, changes the button label to the frozen-location text
                // and shows the failed icon.
                childAt.findViewById<RelativeLayout>(R.id.layout_bg)
                    .setBackgroundColor(CompatUtil.getColor2(R.color.GA_BG_BASE))
                childAt.findViewById<Button>(R.id.btn_restore).text =
                    CompatUtil.getString2(R.string.find_frozen_location)
                childAt.findViewById<ImageView>(R.id.iv_status_icon)
                    .setImageResource(R.drawable.restore_faild)
                return UnitValue
            }

            13 -> {
                val viewGroup2 = p0 as ViewGroup
                val childAt = viewGroup2.getChildAt(0)
                // Marks the failed state: failed icon, red status background and the failed button
                // background.
                childAt.findViewById<ImageView>(R.id.iv_status_icon)
                    .setImageResource(R.drawable.restore_faild)
                childAt.findViewById<RelativeLayout>(R.id.layout_status_bg)
                    .setBackgroundColor(CompatUtil.getColor2(R.color.GA_HIGHT_LIGHT_RED))
                childAt.findViewById<Button>(R.id.btn_restore)
                    .setBackgroundResource(R.drawable.restore_btn_faild_bg)
                return UnitValue
            }

            14 -> {
                val viewGroup2 = p0 as ViewGroup
                val childAt = viewGroup2.getChildAt(0)
                // Puts back the normal button background while keeping the failed icon.
                childAt.findViewById<Button>(R.id.btn_restore)
                    .setBackgroundResource(R.drawable.frozen_detail_restore_btn_normal)
                childAt.findViewById<ImageView>(R.id.iv_status_icon)
                    .setImageResource(R.drawable.restore_faild)
                return UnitValue
            }

            15 -> {
                // Only casts the argument, so a non-Int throws; otherwise nothing happens.
                val intValue = p0 as Int
                return UnitValue
            }

            16 -> {
                (p0 as String)
                return UnitValue
            }

            17 -> {
                // Only casts; the array contents are not read.
                val sparseArray = p0 as SparseArray<*>

                return UnitValue
            }

            18 -> {
                // True only when the view is an IMGStickerImageView or a subclass of it.
                return (p0 as View) is IMGStickerImageView
            }

            19 -> {
                // Only casts; a non-Int argument throws.
                val intValue = p0 as Int

                return UnitValue
            }

            20 -> {
                // Only casts; a non-Float argument throws.
                val floatValue = p0 as Float

                return UnitValue
            }

            21 -> {
                // Maps a directory to its parentPath, for example as a grouping or sort key.
                val parentPath: String = (p0 as DirectoryBean).parentPath
                return parentPath
            }

            22 -> {
                // Returns the argument unchanged, typed as String.
                return (p0 as String)
            }

            23 -> {
                val signature = p0 as PictureSignature
                // The epoch-millisecond time is turned into a date in the device's default zone,
                // so the same instant may fall in different months on different devices.
                val atZone: ZonedDateTime =
                    Instant.ofEpochMilli(signature.createTime).atZone(
                        ZoneId.systemDefault()
                    )
                // Counts whole months from the epoch start to that local date: one year, two
                // months and some days later gives 14, and a date before the epoch gives a
                // negative count.
                return ChronoUnit.MONTHS.between(
                    LocalDate.ofEpochDay(0L), atZone.toLocalDate()
                )
            }

            else -> {
                // Logs a lock event only when the flag is false; true does nothing, and a
                // non-Boolean argument throws.
                if (!(p0 as Boolean)) {
                    EventTracker.AnalyticsLogger.logLock(
                        CommonHelper.decodeString(
                            "",
                            ""
                        )
                    )
                }

                return UnitValue
            }
        }
    }
}
