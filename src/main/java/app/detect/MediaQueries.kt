/*
 * Runs one of several small operations chosen by the constructor's index each time invoke is
 * called, which makes one class serve as many different single-argument functions. Most indices
 * take a Connection, prepare one fixed SQL statement, step through the rows, turn them into
 * counts, strings, Medium objects or DateGroup/SeasonGroup values, and close the statement in a
 * finally block. Other indices turn a Medium into a Favorite, bind a header or a colour list item,
 * check the type of the argument and return base.UnitValue, or pick a CoroutineDispatcher out of a
 * context element. The index is the only state; each call prepares and closes its own statement.
 * The caller must pass the argument type that the chosen index casts to, or the cast at the top of
 * that branch throws.
 */
package app.detect

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import adapter.ItemAdapter
import base.UnitValue
import app.color.ColorModel
import com.selvovan.room.bean.Favorite
import com.selvovan.room.bean.Medium
import com.ga.editor.basecommon.baseUtil.CompatUtil
import kotlin.Function1 as Invokable
import gallery.photogallery.pictures.vault.album.R
import app.grouping.DateGroup
import app.grouping.SeasonGroup
import kotlinx.coroutines.CoroutineDispatcher
import me.selnotec.imaging.databinding.ItemColorBinding
import me.selnotec.imaging.view.colorpicker.ColorPickerKotlin
import db.sqlite.Connection
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import java.io.File
import kotlin.coroutines.CoroutineContext

// Several small functions, selected by index.
internal class MediaQueries(val index: Int) : Invokable<Any?, Any?> {

    /**
     * Loads every Medium row that matches the filter into a new list. It resolves all 33 column
     * indices once, then reads each stepped row into a fresh Medium. Index 5 and index 7 use the
     * same column-to-field mapping, so a schema change has to be made in all three places.
     */
    private fun queryEmptyVideoMedia(o: Any?): Any? {
        // The argument must be a Connection; anything else, null included, fails this cast before
        // any SQL is prepared.
        val connection = o as Connection
        // Selects rows with isPrivate=0, deleteTS=0, type=2 and size=0, so only type 2 rows with a
        // stored size of zero that are neither private nor deleted are returned.
        val statement = connection.prepare(
            "SELECT * FROM media WHERE isPrivate=0 and deleteTS=0 and type=2 and size=0"
        )

        // Returned as is when the query matches nothing, so the caller gets an empty list and
        // never null.
        val mediaList = mutableListOf<Medium>()

        // The finally block closes the statement on every path, including when a column lookup or
        // a read throws partway through.
        try {
            // Room's getColumnIndexOrThrow throws if a name is not in the result set, so a renamed
            // or dropped column fails here, before any row is read, and not as a wrong value
            // later.
            val cColumnIndexOrThrow = getColumnIndexOrThrow(statement, "id")
            val cColumnIndexOrThrow1 = getColumnIndexOrThrow(statement, "filename")
            val cColumnIndexOrThrow2 = getColumnIndexOrThrow(statement, "path")
            val cColumnIndexOrThrow3 = getColumnIndexOrThrow(statement, "parentPath")
            val cColumnIndexOrThrow4 = getColumnIndexOrThrow(statement, "lastModified")
            val cColumnIndexOrThrow5 = getColumnIndexOrThrow(statement, "lastModifiedDay")
            val cColumnIndexOrThrow6 = getColumnIndexOrThrow(statement, "takenTime")
            val cColumnIndexOrThrow7 = getColumnIndexOrThrow(statement, "size")
            val cColumnIndexOrThrow8 = getColumnIndexOrThrow(statement, "type")
            val cColumnIndexOrThrow9 = getColumnIndexOrThrow(statement, "parentName")
            val cColumnIndexOrThrow10 = getColumnIndexOrThrow(statement, "videoDuration")
            val cColumnIndexOrThrow11 = getColumnIndexOrThrow(statement, "isFavorite")
            val cColumnIndexOrThrow12 = getColumnIndexOrThrow(statement, "deleteTS")
            val cColumnIndexOrThrow13 = getColumnIndexOrThrow(statement, "originalPath")
            val cColumnIndexOrThrow14 = getColumnIndexOrThrow(statement, "folderId")
            val cColumnIndexOrThrow15 = getColumnIndexOrThrow(statement, "folderName")
            val cColumnIndexOrThrow16 = getColumnIndexOrThrow(statement, "typeName")
            val cColumnIndexOrThrow17 = getColumnIndexOrThrow(statement, "lngValue")
            val cColumnIndexOrThrow18 = getColumnIndexOrThrow(statement, "hasLocation")
            val cColumnIndexOrThrow19 = getColumnIndexOrThrow(statement, "has_address")
            val cColumnIndexOrThrow20 = getColumnIndexOrThrow(statement, "latValue")
            val cColumnIndexOrThrow21 = getColumnIndexOrThrow(statement, "addressCity")
            val cColumnIndexOrThrow22 = getColumnIndexOrThrow(statement, "addressCityId")
            val cColumnIndexOrThrow23 = getColumnIndexOrThrow(statement, "isPrivate")
            val cColumnIndexOrThrow24 = getColumnIndexOrThrow(statement, "isGetTakenTime")
            val cColumnIndexOrThrow25 = getColumnIndexOrThrow(statement, "extendValue")
            val cColumnIndexOrThrow26 = getColumnIndexOrThrow(statement, "otherValueStr")
            val cColumnIndexOrThrow27 = getColumnIndexOrThrow(statement, "otherValueStr1")
            val cColumnIndexOrThrow28 = getColumnIndexOrThrow(statement, "otherValueStr2")
            val cColumnIndexOrThrow29 = getColumnIndexOrThrow(statement, "otherValueInt")
            val cColumnIndexOrThrow30 = getColumnIndexOrThrow(statement, "otherValueInt1")
            val cColumnIndexOrThrow31 = getColumnIndexOrThrow(statement, "otherValueInt2")
            val cColumnIndexOrThrow32 = getColumnIndexOrThrow(statement, "otherValueLong")

            // step() moves to the next result row and returns false after the last one, so the
            // loop adds one Medium per matching row in the order SQLite returns them.
            while (statement.step()) {
                val medium = Medium()

                // Nullable columns are checked with isNull first, so a SQL NULL becomes a Kotlin
                // null and not a default value; every text column follows this pattern.
                if (statement.isNull(cColumnIndexOrThrow)) {
                    medium.id = null
                } else {
                    medium.id = statement.getLong(cColumnIndexOrThrow)
                }

                if (statement.isNull(cColumnIndexOrThrow1)) {
                    medium.filename = null
                } else {
                    medium.filename = statement.getText(cColumnIndexOrThrow1)
                }

                if (statement.isNull(cColumnIndexOrThrow2)) {
                    medium.path = null
                } else {
                    medium.path = statement.getText(cColumnIndexOrThrow2)
                }

                if (statement.isNull(cColumnIndexOrThrow3)) {
                    medium.parentPath = null
                } else {
                    medium.parentPath = statement.getText(cColumnIndexOrThrow3)
                }

                // lastModified, takenTime, size, type and the other numeric columns are read with
                // no isNull check, unlike the text columns.
                medium.lastModified = statement.getLong(cColumnIndexOrThrow4)

                if (statement.isNull(cColumnIndexOrThrow5)) {
                    medium.lastModifiedDay = null
                } else {
                    medium.lastModifiedDay = statement.getText(cColumnIndexOrThrow5)
                }

                medium.takenTime = statement.getLong(cColumnIndexOrThrow6)
                medium.size = statement.getLong(cColumnIndexOrThrow7)
                // SQLite integers come back as Long and are narrowed with toInt, which keeps only
                // the low 32 bits; a stored value above Int.MAX_VALUE would come out wrapped.
                medium.type = statement.getLong(cColumnIndexOrThrow8).toInt()

                if (statement.isNull(cColumnIndexOrThrow9)) {
                    medium.parentName = null
                } else {
                    medium.parentName = statement.getText(cColumnIndexOrThrow9)
                }

                // videoDuration is narrowed the same way, so a stored 3000000000 would become a
                // negative Int.
                medium.videoDuration = statement.getLong(cColumnIndexOrThrow10).toInt()
                // Any nonzero stored integer counts as true: 1 or 2 gives true, and only 0 gives
                // false.
                medium.isFavorite = statement.getLong(cColumnIndexOrThrow11).toInt() != 0
                medium.deleteTS = statement.getLong(cColumnIndexOrThrow12)

                if (statement.isNull(cColumnIndexOrThrow13)) {
                    medium.originalPath = null
                } else {
                    medium.originalPath = statement.getText(cColumnIndexOrThrow13)
                }

                medium.folderId = statement.getLong(cColumnIndexOrThrow14)

                if (statement.isNull(cColumnIndexOrThrow15)) {
                    medium.folderName = null
                } else {
                    medium.folderName = statement.getText(cColumnIndexOrThrow15)
                }

                if (statement.isNull(cColumnIndexOrThrow16)) {
                    medium.typeName = null
                } else {
                    medium.typeName = statement.getText(cColumnIndexOrThrow16)
                }

                // Coordinates are read as Double and narrowed to Float, which keeps about seven
                // significant digits; latValue below is narrowed the same way.
                medium.lngValue = statement.getDouble(cColumnIndexOrThrow17).toFloat()
                medium.hasLocation = statement.getLong(cColumnIndexOrThrow18).toInt()
                medium.has_address = statement.getLong(cColumnIndexOrThrow19).toInt()
                medium.latValue = statement.getDouble(cColumnIndexOrThrow20).toFloat()

                if (statement.isNull(cColumnIndexOrThrow21)) {
                    medium.addressCity = null
                } else {
                    medium.addressCity = statement.getText(cColumnIndexOrThrow21)
                }

                medium.addressCityId = statement.getLong(cColumnIndexOrThrow22)
                // isPrivate uses the same nonzero-is-true rule as isFavorite.
                medium.isPrivate = statement.getLong(cColumnIndexOrThrow23).toInt() != 0
                // isGetTakenTime, hasLocation and has_address stay as Int values and are not
                // turned into Boolean.
                medium.isGetTakenTime = statement.getLong(cColumnIndexOrThrow24).toInt()

                if (statement.isNull(cColumnIndexOrThrow25)) {
                    medium.extendValue = null
                } else {
                    medium.extendValue = statement.getText(cColumnIndexOrThrow25)
                }

                // The column names and the field names differ here: otherValueStr fills
                // otherValue, and otherValueStr1 and otherValueStr2 fill otherValue1 and
                // otherValue2.
                if (statement.isNull(cColumnIndexOrThrow26)) {
                    medium.otherValue = null
                } else {
                    medium.otherValue = statement.getText(cColumnIndexOrThrow26)
                }

                if (statement.isNull(cColumnIndexOrThrow27)) {
                    medium.otherValue1 = null
                } else {
                    medium.otherValue1 = statement.getText(cColumnIndexOrThrow27)
                }

                if (statement.isNull(cColumnIndexOrThrow28)) {
                    medium.otherValue2 = null
                } else {
                    medium.otherValue2 = statement.getText(cColumnIndexOrThrow28)
                }

                medium.otherValueInt = statement.getLong(cColumnIndexOrThrow29).toInt()
                medium.otherValueInt1 = statement.getLong(cColumnIndexOrThrow30).toInt()
                medium.otherValueInt2 = statement.getLong(cColumnIndexOrThrow31).toInt()
                // otherValueLong is the only one of the other-value columns kept as a Long.
                medium.otherValueLong = statement.getLong(cColumnIndexOrThrow32)

                mediaList.add(medium)
            }
        } finally {
            // Closing in finally releases the prepared statement even when the loop throws, so a
            // failed read does not leave it open on the connection.
            statement.close()
        }

        // The list holds the rows in the order they were stepped; the query has no ORDER BY.
        return mediaList
    }

    /**
     * Returns the largest uid in picture_signature as a Long, or null when the table has no rows
     * or the top uid is NULL.
     */
    private fun queryLatestSignatureUid(o: Any?): Any? {
        val connection = o as Connection
        // Sorting by uid DESC and taking one row gives the maximum uid.
        val statement = connection.prepare(
            "SELECT uid FROM picture_signature ORDER BY uid DESC LIMIT 1"
        )

        try {
            // A false from step() means the table is empty, and that also yields null.
            if (statement.step()) {
                if (!statement.isNull(0)) {
                    return statement.getLong(0)
                } else {
                    return null
                }
            } else {
                return null
            }
        } finally {
            // Closing in finally runs after the return value has been worked out, so each early
            // return still releases the statement.
            statement.close()
        }
    }

    /**
     * Builds a new Favorite from a Medium by copying path, parentPath and type, and sets filename
     * from the Medium or from its path.
     */
    private fun toFavorite(o: Any?): Any? {
        // The argument must be a Medium; any other type, null included, makes this cast throw.
        val medium = o as Medium
        val favorite = Favorite()
        favorite.path = medium.path

        if (medium.filename == null) {
            // When filename is null, the last path segment is used: a path of /a/b/c.jpg gives
            // c.jpg. If path is also null, the !! throws.
            favorite.filename = File(medium.path!!).name
        } else {
            favorite.filename = medium.filename
        }

        favorite.parentPath = medium.parentPath
        favorite.type = medium.type
        // extentValue is always cleared, so nothing from the Medium ever reaches this field.
        favorite.extentValue = null
        return favorite
    }

    /**
     * Styles an already inflated header: it takes the group's first child, sets the back arrow
     * image and fills the panel with the image_edit_bg colour.
     */
    private fun bindHeaderView(o: Any?): Any? {
        val viewGroup = o as ViewGroup
        // Only child 0 is searched, so backView and panel_layout must both sit inside that first
        // child; if either lookup finds nothing, the call on its result below throws.
        val view = viewGroup.getChildAt(0)
        val backView = view.findViewById<ImageView>(R.id.backView)
        backView.setImageResource(R.drawable.ic_arrow_left)
        val panelLayout = view.findViewById<RelativeLayout>(R.id.panel_layout)
        // CompatUtil.getColor2 turns the colour resource into a colour value before it is applied
        // as the background.
        panelLayout.setBackgroundColor(CompatUtil.getColor2(R.color.image_edit_bg))
        return base.UnitValue
    }

    /**
     * Draws one colour swatch for a list item: the holder's model supplies the colour and the
     * checked flag, and the binding supplies the view that draws it.
     */
    private fun bindColorItem(o: Any?): Any? {
        val holder = o as ItemAdapter.BindingHolder
        val defaultIndex = ColorPickerKotlin.DEFAULT_INDEX
        // The holder's model must be a ColorModel and its binding an ItemColorBinding, or these
        // casts throw.
        val colorModel = holder.getModel() as ColorModel
        val binding = holder.getBinding() as ItemColorBinding
        val checked = colorModel.isChecked
        val commonColorView = binding.commonColorView

        // The same colour goes to setCheckColor when the model is checked and to setUnCheckColor
        // when it is not, so only the drawing style changes with the flag.
        if (checked) {
            commonColorView.setCheckColor(colorModel.color)
        } else {
            commonColorView.setUnCheckColor(colorModel.color)
        }

        return base.UnitValue
    }

    /**
     * Only checks that the argument is an Int and returns base.UnitValue; a null or non-Int
     * argument throws at the cast.
     */
    private fun acceptInt(o: Any?): Any? {
        val total = o as Int
        return base.UnitValue
    }

    /**
     * Only checks that the argument is a Boolean and returns base.UnitValue; a null or non-Boolean
     * argument throws.
     */
    private fun acceptBoolean(o: Any?): Any? {
        val visible = o as Boolean
        return base.UnitValue
    }

    /**
     * Same as acceptInt: casts the argument to Int and returns base.UnitValue.
     */
    private fun acceptCount(o: Any?): Any? {
        val count = o as Int
        return base.UnitValue
    }

    /**
     * Returns null for every Int argument; the cast is the only thing that can make it fail.
     */
    private fun nullResult(o: Any?): Any? {
        val results = o as Int
        return null
    }

    /**
     * Returns the element itself when it is a CoroutineDispatcher and null for any other
     * CoroutineContext.Element.
     */
    private fun asDispatcherOrNull(o: Any?): Any? {
        val element = o as CoroutineContext.Element
        // as? gives null and does not throw, so a non-dispatcher element is not an error here;
        // only a non-element argument throws, at the cast above.
        return element as? CoroutineDispatcher
    }

    /**
     * Casts the argument to Int and returns base.UnitValue, like acceptInt and acceptCount.
     */
    private fun acceptIndex(o: Any?): Any? {
        val index = o as Int
        return base.UnitValue
    }

    /**
     * Dispatches on the index fixed at construction, so one instance always does the same thing.
     * Each branch casts args to the type it needs and returns the result as Any?, which the caller
     * has to cast back.
     */
    override fun invoke(args: Any?): Any? {
        when (this.index) {
            // 0: a library task's result getter; nothing in the tree builds this index and its
            // type is not in the tree.
            0 -> throw UnsupportedOperationException("MediaQueries index 0")
            // Returns createDirectoryPath from every directories_create row with isHide=0.
            1 -> {
                val connection = args as Connection
                val statement = connection.prepare(
                    "Select createDirectoryPath from directories_create where isHide=0"
                )
                // A NULL path is added as a null entry and not skipped, so the list size always
                // equals the number of matching rows.
                val str = mutableListOf<String?>()

                try {
                    while (statement.step()) {
                        str.add(
                            if (statement.isNull(0)) null else statement.getText(0)
                        )
                    }
                } finally {
                    statement.close()
                }

                return str
            }
            // Counts the rows in media that are not private and have a deleteTS above zero.
            2 -> {
                val connection = args as Connection
                val statement = connection.prepare(
                    "SELECT count(*) FROM media where isPrivate=0 and deleteTS>0"
                )

                try {
                    // count(*) returns one row even for an empty table, so the 0 fallback covers a
                    // step() that returns false; the Long count is narrowed with toInt.
                    return if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
            // Counts rows that are not private and not deleted and have type 1 or type 4.
            3 -> {
                val connection = args as Connection
                val statement = connection.prepare(
                    "SELECT count(*) as num FROM media where isPrivate=0 and deleteTS=0 and (type=1 or type=4)"
                )

                try {
                    return if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
            // Counts private rows whose otherValueInt1 is above zero; deleteTS is not part of this
            // filter.
            4 -> {
                val connection = args as Connection
                val statement = connection.prepare(
                    "SELECT count(*) FROM media where isPrivate=1 and otherValueInt1>0"
                )

                try {
                    return if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
            // Loads the non-private rows whose stored metadata is incomplete; deleteTS is not part
            // of the filter, so deleted rows match too.
            5 -> {
                val connection = args as Connection
                // A row matches if any of the three OR groups holds. For example, a type 1 row
                // with isGetTakenTime=1, takenTime>0 and hasLocation=1 but has_address=0 fails the
                // first group and matches the third.
                val statement = connection.prepare(
                    "SELECT * FROM media WHERE ((type = 1 AND (isGetTakenTime = 0 OR takenTime = 0)) OR (type = 2 AND (isGetTakenTime = 0 OR videoDuration = 0))OR (type = 1 AND (hasLocation = 0 OR has_address = 0))) AND isPrivate = 0"
                )
                // Empty when no row matches; the same mapping rules as queryEmptyVideoMedia apply
                // below, including the null checks and the toInt and toFloat narrowing.
                val mediaList = mutableListOf<Medium>()

                try {
                    // The indices come from the result set of SELECT *, so they follow the table's
                    // column order and not the order of these lines.
                    val cColumnIndexOrThrow = getColumnIndexOrThrow(statement, "id")
                    val cColumnIndexOrThrow1 = getColumnIndexOrThrow(statement, "filename")
                    val cColumnIndexOrThrow2 = getColumnIndexOrThrow(statement, "path")
                    val cColumnIndexOrThrow3 = getColumnIndexOrThrow(statement, "parentPath")
                    val cColumnIndexOrThrow4 = getColumnIndexOrThrow(statement, "lastModified")
                    val cColumnIndexOrThrow5 = getColumnIndexOrThrow(statement, "lastModifiedDay")
                    val cColumnIndexOrThrow6 = getColumnIndexOrThrow(statement, "takenTime")
                    val cColumnIndexOrThrow7 = getColumnIndexOrThrow(statement, "size")
                    val cColumnIndexOrThrow8 = getColumnIndexOrThrow(statement, "type")
                    val cColumnIndexOrThrow9 = getColumnIndexOrThrow(statement, "parentName")
                    val cColumnIndexOrThrow10 = getColumnIndexOrThrow(statement, "videoDuration")
                    val cColumnIndexOrThrow11 = getColumnIndexOrThrow(statement, "isFavorite")
                    val cColumnIndexOrThrow12 = getColumnIndexOrThrow(statement, "deleteTS")
                    val cColumnIndexOrThrow13 = getColumnIndexOrThrow(statement, "originalPath")
                    val cColumnIndexOrThrow14 = getColumnIndexOrThrow(statement, "folderId")
                    val cColumnIndexOrThrow15 = getColumnIndexOrThrow(statement, "folderName")
                    val cColumnIndexOrThrow16 = getColumnIndexOrThrow(statement, "typeName")
                    val cColumnIndexOrThrow17 = getColumnIndexOrThrow(statement, "lngValue")
                    val cColumnIndexOrThrow18 = getColumnIndexOrThrow(statement, "hasLocation")
                    val cColumnIndexOrThrow19 = getColumnIndexOrThrow(statement, "has_address")
                    val cColumnIndexOrThrow20 = getColumnIndexOrThrow(statement, "latValue")
                    val cColumnIndexOrThrow21 = getColumnIndexOrThrow(statement, "addressCity")
                    val cColumnIndexOrThrow22 = getColumnIndexOrThrow(statement, "addressCityId")
                    val cColumnIndexOrThrow23 = getColumnIndexOrThrow(statement, "isPrivate")
                    val cColumnIndexOrThrow24 = getColumnIndexOrThrow(statement, "isGetTakenTime")
                    val cColumnIndexOrThrow25 = getColumnIndexOrThrow(statement, "extendValue")
                    val cColumnIndexOrThrow26 = getColumnIndexOrThrow(statement, "otherValueStr")
                    val cColumnIndexOrThrow27 = getColumnIndexOrThrow(statement, "otherValueStr1")
                    val cColumnIndexOrThrow28 = getColumnIndexOrThrow(statement, "otherValueStr2")
                    val cColumnIndexOrThrow29 = getColumnIndexOrThrow(statement, "otherValueInt")
                    val cColumnIndexOrThrow30 = getColumnIndexOrThrow(statement, "otherValueInt1")
                    val cColumnIndexOrThrow31 = getColumnIndexOrThrow(statement, "otherValueInt2")
                    val cColumnIndexOrThrow32 = getColumnIndexOrThrow(statement, "otherValueLong")

                    // Each row is read into a new Medium, so no two list entries share an
                    // instance.
                    while (statement.step()) {
                        val medium = Medium()

                        if (statement.isNull(cColumnIndexOrThrow)) {
                            medium.id = null
                        } else {
                            medium.id = statement.getLong(cColumnIndexOrThrow)
                        }

                        if (statement.isNull(cColumnIndexOrThrow1)) {
                            medium.filename = null
                        } else {
                            medium.filename = statement.getText(cColumnIndexOrThrow1)
                        }

                        if (statement.isNull(cColumnIndexOrThrow2)) {
                            medium.path = null
                        } else {
                            medium.path = statement.getText(cColumnIndexOrThrow2)
                        }

                        if (statement.isNull(cColumnIndexOrThrow3)) {
                            medium.parentPath = null
                        } else {
                            medium.parentPath = statement.getText(cColumnIndexOrThrow3)
                        }

                        medium.lastModified = statement.getLong(cColumnIndexOrThrow4)

                        if (statement.isNull(cColumnIndexOrThrow5)) {
                            medium.lastModifiedDay = null
                        } else {
                            medium.lastModifiedDay = statement.getText(cColumnIndexOrThrow5)
                        }

                        medium.takenTime = statement.getLong(cColumnIndexOrThrow6)
                        medium.size = statement.getLong(cColumnIndexOrThrow7)
                        medium.type = statement.getLong(cColumnIndexOrThrow8).toInt()

                        if (statement.isNull(cColumnIndexOrThrow9)) {
                            medium.parentName = null
                        } else {
                            medium.parentName = statement.getText(cColumnIndexOrThrow9)
                        }

                        medium.videoDuration = statement.getLong(cColumnIndexOrThrow10).toInt()
                        medium.isFavorite = statement.getLong(cColumnIndexOrThrow11).toInt() != 0
                        medium.deleteTS = statement.getLong(cColumnIndexOrThrow12)

                        if (statement.isNull(cColumnIndexOrThrow13)) {
                            medium.originalPath = null
                        } else {
                            medium.originalPath = statement.getText(cColumnIndexOrThrow13)
                        }

                        medium.folderId = statement.getLong(cColumnIndexOrThrow14)

                        if (statement.isNull(cColumnIndexOrThrow15)) {
                            medium.folderName = null
                        } else {
                            medium.folderName = statement.getText(cColumnIndexOrThrow15)
                        }

                        if (statement.isNull(cColumnIndexOrThrow16)) {
                            medium.typeName = null
                        } else {
                            medium.typeName = statement.getText(cColumnIndexOrThrow16)
                        }

                        medium.lngValue = statement.getDouble(cColumnIndexOrThrow17).toFloat()
                        medium.hasLocation = statement.getLong(cColumnIndexOrThrow18).toInt()
                        medium.has_address = statement.getLong(cColumnIndexOrThrow19).toInt()
                        medium.latValue = statement.getDouble(cColumnIndexOrThrow20).toFloat()

                        if (statement.isNull(cColumnIndexOrThrow21)) {
                            medium.addressCity = null
                        } else {
                            medium.addressCity = statement.getText(cColumnIndexOrThrow21)
                        }

                        medium.addressCityId = statement.getLong(cColumnIndexOrThrow22)
                        medium.isPrivate = statement.getLong(cColumnIndexOrThrow23).toInt() != 0
                        medium.isGetTakenTime = statement.getLong(cColumnIndexOrThrow24).toInt()

                        if (statement.isNull(cColumnIndexOrThrow25)) {
                            medium.extendValue = null
                        } else {
                            medium.extendValue = statement.getText(cColumnIndexOrThrow25)
                        }

                        if (statement.isNull(cColumnIndexOrThrow26)) {
                            medium.otherValue = null
                        } else {
                            medium.otherValue = statement.getText(cColumnIndexOrThrow26)
                        }

                        if (statement.isNull(cColumnIndexOrThrow27)) {
                            medium.otherValue1 = null
                        } else {
                            medium.otherValue1 = statement.getText(cColumnIndexOrThrow27)
                        }

                        if (statement.isNull(cColumnIndexOrThrow28)) {
                            medium.otherValue2 = null
                        } else {
                            medium.otherValue2 = statement.getText(cColumnIndexOrThrow28)
                        }

                        medium.otherValueInt = statement.getLong(cColumnIndexOrThrow29).toInt()
                        medium.otherValueInt1 = statement.getLong(cColumnIndexOrThrow30).toInt()
                        medium.otherValueInt2 = statement.getLong(cColumnIndexOrThrow31).toInt()
                        medium.otherValueLong = statement.getLong(cColumnIndexOrThrow32)

                        mediaList.add(medium)
                    }
                } finally {
                    // Closed in finally, as in every branch that prepares a statement.
                    statement.close()
                }

                return mediaList
            }
            // Counts rows that are not private and not deleted, have type 2, and have a size at or
            // above the bound threshold.
            6 -> {
                val connection = args as Connection
                val statement = connection.prepare(
                    "SELECT count(*) as num FROM media WHERE isPrivate=0 and deleteTS=0 and type=2 and size>=?"
                )

                try {
                    // The threshold is bound to the single ? placeholder (parameter 1) before the
                    // first step; stepping with nothing bound would compare against NULL and count
                    // zero rows.
                    statement.bindLong(1, 52428800L)
                    return if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
            // Returns the non-private, non-deleted Medium with the greatest lastModified, or null
            // when no row matches.
            7 -> {
                val connection = args as Connection
                // The inner query sorts by lastModified descending and the outer LIMIT 1 keeps the
                // first row; rows that tie on lastModified are not ordered any further.
                val statement = connection.prepare(
                    "Select * from(SELECT * FROM media where isPrivate=0 and deleteTS=0   order by lastModified desc)LIMIT 1"
                )

                // Declared without a value so that each branch of the if below assigns it exactly
                // once, which lets it be a val.
                val medium: Medium?

                try {
                    val cColumnIndexOrThrow = getColumnIndexOrThrow(statement, "id")
                    val cColumnIndexOrThrow1 = getColumnIndexOrThrow(statement, "filename")
                    val cColumnIndexOrThrow2 = getColumnIndexOrThrow(statement, "path")
                    val cColumnIndexOrThrow3 = getColumnIndexOrThrow(statement, "parentPath")
                    val cColumnIndexOrThrow4 = getColumnIndexOrThrow(statement, "lastModified")
                    val cColumnIndexOrThrow5 = getColumnIndexOrThrow(statement, "lastModifiedDay")
                    val cColumnIndexOrThrow6 = getColumnIndexOrThrow(statement, "takenTime")
                    val cColumnIndexOrThrow7 = getColumnIndexOrThrow(statement, "size")
                    val cColumnIndexOrThrow8 = getColumnIndexOrThrow(statement, "type")
                    val cColumnIndexOrThrow9 = getColumnIndexOrThrow(statement, "parentName")
                    val cColumnIndexOrThrow10 = getColumnIndexOrThrow(statement, "videoDuration")
                    val cColumnIndexOrThrow11 = getColumnIndexOrThrow(statement, "isFavorite")
                    val cColumnIndexOrThrow12 = getColumnIndexOrThrow(statement, "deleteTS")
                    val cColumnIndexOrThrow13 = getColumnIndexOrThrow(statement, "originalPath")
                    val cColumnIndexOrThrow14 = getColumnIndexOrThrow(statement, "folderId")
                    val cColumnIndexOrThrow15 = getColumnIndexOrThrow(statement, "folderName")
                    val cColumnIndexOrThrow16 = getColumnIndexOrThrow(statement, "typeName")
                    val cColumnIndexOrThrow17 = getColumnIndexOrThrow(statement, "lngValue")
                    val cColumnIndexOrThrow18 = getColumnIndexOrThrow(statement, "hasLocation")
                    val cColumnIndexOrThrow19 = getColumnIndexOrThrow(statement, "has_address")
                    val cColumnIndexOrThrow20 = getColumnIndexOrThrow(statement, "latValue")
                    val cColumnIndexOrThrow21 = getColumnIndexOrThrow(statement, "addressCity")
                    val cColumnIndexOrThrow22 = getColumnIndexOrThrow(statement, "addressCityId")
                    val cColumnIndexOrThrow23 = getColumnIndexOrThrow(statement, "isPrivate")
                    val cColumnIndexOrThrow24 = getColumnIndexOrThrow(statement, "isGetTakenTime")
                    val cColumnIndexOrThrow25 = getColumnIndexOrThrow(statement, "extendValue")
                    val cColumnIndexOrThrow26 = getColumnIndexOrThrow(statement, "otherValueStr")
                    val cColumnIndexOrThrow27 = getColumnIndexOrThrow(statement, "otherValueStr1")
                    val cColumnIndexOrThrow28 = getColumnIndexOrThrow(statement, "otherValueStr2")
                    val cColumnIndexOrThrow29 = getColumnIndexOrThrow(statement, "otherValueInt")
                    val cColumnIndexOrThrow30 = getColumnIndexOrThrow(statement, "otherValueInt1")
                    val cColumnIndexOrThrow31 = getColumnIndexOrThrow(statement, "otherValueInt2")
                    val cColumnIndexOrThrow32 = getColumnIndexOrThrow(statement, "otherValueLong")

                    // step() is called only once: true means there is a newest row to map, false
                    // means the filter matched nothing.
                    if (statement.step()) {
                        medium = Medium()

                        if (statement.isNull(cColumnIndexOrThrow)) {
                            medium.id = null
                        } else {
                            medium.id = statement.getLong(cColumnIndexOrThrow)
                        }

                        if (statement.isNull(cColumnIndexOrThrow1)) {
                            medium.filename = null
                        } else {
                            medium.filename = statement.getText(cColumnIndexOrThrow1)
                        }

                        if (statement.isNull(cColumnIndexOrThrow2)) {
                            medium.path = null
                        } else {
                            medium.path = statement.getText(cColumnIndexOrThrow2)
                        }

                        if (statement.isNull(cColumnIndexOrThrow3)) {
                            medium.parentPath = null
                        } else {
                            medium.parentPath = statement.getText(cColumnIndexOrThrow3)
                        }

                        medium.lastModified = statement.getLong(cColumnIndexOrThrow4)

                        if (statement.isNull(cColumnIndexOrThrow5)) {
                            medium.lastModifiedDay = null
                        } else {
                            medium.lastModifiedDay = statement.getText(cColumnIndexOrThrow5)
                        }

                        medium.takenTime = statement.getLong(cColumnIndexOrThrow6)
                        medium.size = statement.getLong(cColumnIndexOrThrow7)
                        medium.type = statement.getLong(cColumnIndexOrThrow8).toInt()

                        if (statement.isNull(cColumnIndexOrThrow9)) {
                            medium.parentName = null
                        } else {
                            medium.parentName = statement.getText(cColumnIndexOrThrow9)
                        }

                        medium.videoDuration = statement.getLong(cColumnIndexOrThrow10).toInt()
                        medium.isFavorite = statement.getLong(cColumnIndexOrThrow11).toInt() != 0
                        medium.deleteTS = statement.getLong(cColumnIndexOrThrow12)

                        if (statement.isNull(cColumnIndexOrThrow13)) {
                            medium.originalPath = null
                        } else {
                            medium.originalPath = statement.getText(cColumnIndexOrThrow13)
                        }

                        medium.folderId = statement.getLong(cColumnIndexOrThrow14)

                        if (statement.isNull(cColumnIndexOrThrow15)) {
                            medium.folderName = null
                        } else {
                            medium.folderName = statement.getText(cColumnIndexOrThrow15)
                        }

                        if (statement.isNull(cColumnIndexOrThrow16)) {
                            medium.typeName = null
                        } else {
                            medium.typeName = statement.getText(cColumnIndexOrThrow16)
                        }

                        medium.lngValue = statement.getDouble(cColumnIndexOrThrow17).toFloat()
                        medium.hasLocation = statement.getLong(cColumnIndexOrThrow18).toInt()
                        medium.has_address = statement.getLong(cColumnIndexOrThrow19).toInt()
                        medium.latValue = statement.getDouble(cColumnIndexOrThrow20).toFloat()

                        if (statement.isNull(cColumnIndexOrThrow21)) {
                            medium.addressCity = null
                        } else {
                            medium.addressCity = statement.getText(cColumnIndexOrThrow21)
                        }

                        medium.addressCityId = statement.getLong(cColumnIndexOrThrow22)
                        medium.isPrivate = statement.getLong(cColumnIndexOrThrow23).toInt() != 0
                        medium.isGetTakenTime = statement.getLong(cColumnIndexOrThrow24).toInt()

                        if (statement.isNull(cColumnIndexOrThrow25)) {
                            medium.extendValue = null
                        } else {
                            medium.extendValue = statement.getText(cColumnIndexOrThrow25)
                        }

                        if (statement.isNull(cColumnIndexOrThrow26)) {
                            medium.otherValue = null
                        } else {
                            medium.otherValue = statement.getText(cColumnIndexOrThrow26)
                        }

                        if (statement.isNull(cColumnIndexOrThrow27)) {
                            medium.otherValue1 = null
                        } else {
                            medium.otherValue1 = statement.getText(cColumnIndexOrThrow27)
                        }

                        if (statement.isNull(cColumnIndexOrThrow28)) {
                            medium.otherValue2 = null
                        } else {
                            medium.otherValue2 = statement.getText(cColumnIndexOrThrow28)
                        }

                        medium.otherValueInt = statement.getLong(cColumnIndexOrThrow29).toInt()
                        medium.otherValueInt1 = statement.getLong(cColumnIndexOrThrow30).toInt()
                        medium.otherValueInt2 = statement.getLong(cColumnIndexOrThrow31).toInt()
                        medium.otherValueLong = statement.getLong(cColumnIndexOrThrow32)
                    } else {
                        // An empty result gives null, not an empty Medium, so callers must handle
                        // null.
                        medium = null
                    }
                } finally {
                    statement.close()
                }

                return medium
            }
            // Resets otherValueInt2 to 0 on every row where it is positive and returns how many
            // rows were changed.
            8 -> {
                val connection = args as Connection
                val statement = connection.prepare(
                    "UPDATE media SET otherValueInt2 = 0 WHERE otherValueInt2 > 0"
                )

                try {
                    // An UPDATE produces no result rows, so a single step() runs it; the result of
                    // step() is ignored.
                    statement.step()
                    // getTotalChangedRows asks the same connection for its changed-row count, so
                    // it has to run right after the UPDATE and before any other write on this
                    // connection. For example, five rows with positive values give 5.
                    return getTotalChangedRows(connection)
                } finally {
                    statement.close()
                }
            }
            // Same result as calling queryEmptyVideoMedia directly: a list of type 2 rows with a
            // size of zero.
            9 -> {
                return queryEmptyVideoMedia(args)
            }
            // Groups the photos taken around each New Year's night and returns one DateGroup per
            // year label, holding that label's row count.
            10 -> {
                val connection = args as Connection
                // takenTime is divided by 1000 before 'unixepoch', so it is stored in
                // milliseconds. A local time of 22:00 on '12-31' of year Y gets the label Y. A
                // time of 03:00 on '01-01' of year Y+1 goes to the ELSE branch, where '-1 year'
                // gives Y, so both halves of one night share one group. Only rows with
                // otherValueInt=1, type 1, isPrivate 0 and deleteTS 0 are counted.
                val statement = connection.prepare(
                    "SELECT CASE  WHEN strftime('%m-%d %H:%M', takenTime / 1000, 'unixepoch', 'localtime') BETWEEN '12-31 20:00' AND '12-31 23:59' THEN strftime('%Y', takenTime / 1000, 'unixepoch', 'localtime') ELSE strftime('%Y', takenTime / 1000, 'unixepoch', '-1 year', 'localtime') END AS date_group, COUNT(*) AS num FROM media  WHERE (strftime('%m-%d %H:%M', takenTime / 1000, 'unixepoch', 'localtime') BETWEEN '12-31 20:00' AND '12-31 23:59'  OR strftime('%m-%d %H:%M', takenTime / 1000, 'unixepoch', 'localtime') BETWEEN '01-01 00:00' AND '01-01 06:00')  AND otherValueInt=1 AND isPrivate = 0 AND type = 1 AND deleteTS=0 GROUP BY date_group ORDER BY takenTime DESC"
                )

                // Empty when no photo falls in either window.
                val dateGroups = mutableListOf<DateGroup>()

                try {
                    while (statement.step()) {
                        // Column 1 (the count) comes first and column 0 (the label) second, which
                        // is the reverse of the SELECT order; keep this order if the constructor
                        // call is changed.
                        val dateGroup = DateGroup(
                            statement.getLong(1).toInt(),
                            statement.getText(0)
                        )

                        dateGroups.add(dateGroup)
                    }
                } finally {
                    statement.close()
                }

                return dateGroups
            }
            // Counts every row that is neither private nor deleted, of any type.
            11 -> {
                val connection = args as Connection
                val statement = connection.prepare(
                    "SELECT count(*) as num FROM media where isPrivate=0 and deleteTS=0"
                )

                try {
                    return if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
            // Groups photos by a year-and-season label such as Y-Spring and returns one
            // SeasonGroup per label, holding that label's count.
            12 -> {
                val connection = args as Connection
                // The month-day strings are zero-padded, so BETWEEN compares them correctly as
                // text. A photo from '12-25' of year Y is labelled Y-Winter. One from February of
                // year Y+1 falls in the inner ELSE and gets Y-Winter through '-1 year', so each
                // winter spans two calendar years. The same filters as index 10 apply.
                val statement = connection.prepare(
                    "SELECT CASE WHEN strftime('%m-%d', takenTime / 1000, 'unixepoch', 'localtime') BETWEEN '03-21' AND '06-20' THEN strftime('%Y', takenTime / 1000, 'unixepoch', 'localtime') || '-Spring' WHEN strftime('%m-%d', takenTime / 1000, 'unixepoch', 'localtime') BETWEEN '06-21' AND '09-20' THEN strftime('%Y', takenTime / 1000, 'unixepoch', 'localtime') || '-Summer' WHEN strftime('%m-%d', takenTime / 1000, 'unixepoch', 'localtime') BETWEEN '09-21' AND '12-20' THEN strftime('%Y', takenTime / 1000, 'unixepoch', 'localtime') || '-Autumn' ELSE CASE WHEN strftime('%m', takenTime / 1000, 'unixepoch', 'localtime') IN ('12') THEN strftime('%Y', takenTime / 1000, 'unixepoch', 'localtime') || '-Winter' ELSE strftime('%Y', takenTime / 1000, 'unixepoch', 'localtime', '-1 year') || '-Winter' END END AS season_group, COUNT(*) AS num FROM media WHERE isPrivate = 0 AND otherValueInt=1 AND type = 1 AND deleteTS=0 GROUP BY season_group"
                )

                // Empty when no row passes the filter; the query has no ORDER BY, so the group
                // order is whatever SQLite produces.
                val seasonGroups = mutableListOf<SeasonGroup>()

                try {
                    while (statement.step()) {
                        // As with DateGroup, the count from column 1 goes first and the label from
                        // column 0 second.
                        val seasonGroup = SeasonGroup(
                            statement.getLong(1).toInt(),
                            statement.getText(0)
                        )

                        seasonGroups.add(seasonGroup)
                    }
                } finally {
                    statement.close()
                }

                return seasonGroups
            }
            // Returns the name of every private_folders row; NULL names become null entries.
            13 -> {
                val connection = args as Connection
                val statement = connection.prepare(
                    "select name FROM private_folders"
                )

                val names = mutableListOf<String?>()

                try {
                    while (statement.step()) {
                        names.add(if (statement.isNull(0)) null else statement.getText(0))
                    }
                } finally {
                    statement.close()
                }

                return names
            }
            // Runs the same query as index 13 and returns a list with the same contents.
            14 -> {
                val connection = args as Connection
                val statement = connection.prepare(
                    "select name FROM private_folders"
                )

                val names = mutableListOf<String?>()

                try {
                    while (statement.step()) {
                        names.add(if (statement.isNull(0)) null else statement.getText(0))
                    }
                } finally {
                    statement.close()
                }

                return names
            }
            // Gives the largest picture_signature uid, or null.
            15 -> {
                return queryLatestSignatureUid(args)
            }
            // Turns a Medium into a Favorite.
            16 -> {
                return toFavorite(args)
            }
            // Styles the header held in the first child of the ViewGroup passed in.
            18 -> {
                return bindHeaderView(args)
            }
            // Binds one colour item from an ItemAdapter.BindingHolder.
            19 -> {
                return bindColorItem(args)
            }
            // Requires an Int argument and returns base.UnitValue.
            22 -> {
                return acceptInt(args)
            }
            // Requires a Boolean argument and returns base.UnitValue.
            23 -> {
                return acceptBoolean(args)
            }
            // Requires an Int argument and returns base.UnitValue.
            24 -> {
                return acceptCount(args)
            }
            // Requires an Int argument and always returns null.
            25 -> {
                return nullResult(args)
            }
            // Returns the element as a dispatcher, or null when it is not one.
            26 -> {
                return asDispatcherOrNull(args)
            }
            // Requires an Int argument and returns base.UnitValue.
            27 -> {
                return acceptIndex(args)
            }
            else -> {
                // Any index without its own branch comes here, negative values included, and the
                // argument must be a String.
                val orderBy = args as String
                // Wraps the text in single quotes without changing what is inside: abc becomes
                // 'abc' and lastModified DESC becomes 'lastModified DESC'.
                return "'" + orderBy + "'"
            }
        }
    }
}
