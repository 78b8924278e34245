/*
 * Maps a fixed numeric index to one of many unrelated operations behind a single Function1.
 * Indices 0 to 9 run fixed SQL against a Connection passed as the argument and return rows, a
 * count or Unit. Later indices cast the argument to a view, statement, byte, filter or other type
 * and act on it. The index is set at construction, so one instance always takes the same branch,
 * and its argument must match the type that branch casts to or invoke throws. Every SQL branch
 * prepares a statement, steps it and closes it in a finally block, so the statement is released
 * even when reading a row throws.
 */
package app.media.query

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.selvovan.room.bean.ArrangeDeleteBean
import com.selvovan.room.bean.Medium
import com.ga.editor.basecommon.baseUtil.CompatUtil
import db.sqlite.Connection
import db.sqlite.Statement
import androidx.room.util.getColumnIndexOrThrow
import app.filter.GlFilter
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.clean.JunkScanActivity
import me.selnotec.imaging.view.gallery1.IMGStickerTextView
import me.selnotec.imaging.view.image.erase.StickEraseView

// One function object for many callbacks; queryIndex selects the behaviour.
class MediaQueryFunction(
	@JvmField val queryIndex: Int
) : Function1<Any?, Any?> {
	/**
	 * The return type depends on the index: an ArrayList for the row queries, an Int for 6, a
	 * Boolean for 10, 21 and 25, a String for 23 and 27, and Unit for the writes and most view
	 * branches. Callers must cast the result to what their index yields.
	 */
	override fun invoke(p: Any?): Any? {
		return when (queryIndex) {
			// Rows are read by position, so the mapping follows the select list order: 0 is
			// lastAddTime, 2 is id, 3 is filename, 4 to 7 are the long value and the three int
			// values, 9 is otherValueStr and 11 is otherValueStr2. Positions 1, 8 and 10 repeat
			// earlier columns and are not read. The inner join keeps only rows whose path matches
			// a media row with deleteTS 0 and isPrivate 0.
			0 -> (p as Connection).prepare("SELECT arrange_delete.lastAddTime,arrange_delete.lastAddTime,arrange_delete.id,arrange_delete.filename,arrange_delete.otherValueLong,arrange_delete.otherValueInt,arrange_delete.otherValueInt1,arrange_delete.otherValueInt2,arrange_delete.otherValueLong,arrange_delete.otherValueStr,arrange_delete.otherValueInt1,arrange_delete.otherValueStr2 FROM arrange_delete INNER JOIN media ON arrange_delete.path = media.path where media.deleteTS=0 and media.isPrivate=0").let { _stmt ->
				ArrayList<ArrangeDeleteBean>().apply {
					// The finally block closes the statement even if building a bean throws; the
					// list is returned only when every row was read.
					try {
						while (_stmt.step()) {
							add(ArrangeDeleteBean().apply {
								lastAddTime = _stmt.getLong(0)
								// Nullable columns are checked with isNull first, so a NULL
								// becomes Kotlin null rather than whatever the getter returns;
								// lastAddTime and the numeric columns are read without that check.
								id = if (_stmt.isNull(2)) null else _stmt.getLong(2)
								filename = if (_stmt.isNull(3)) null else _stmt.getText(3)
								otherValueLong = _stmt.getLong(4)
								// toInt keeps only the low 32 bits of the stored long, so
								// 4294967297 becomes 1; values within Int range pass through
								// unchanged.
								otherValueInt = _stmt.getLong(5).toInt()
								otherValueInt1 = _stmt.getLong(6).toInt()
								otherValueInt2 = _stmt.getLong(7).toInt()
								otherValue = if (_stmt.isNull(9)) null else _stmt.getText(9)
								otherValue2 = if (_stmt.isNull(11)) null else _stmt.getText(11)
							})
						}
					} finally {
						_stmt.close()
					}
				}
			}

			// Returns every favorites path in the order SQLite yields them. A NULL path is kept as
			// a null entry, so the list size equals the row count.
			1 -> (p as Connection).prepare("SELECT path FROM favorites").let { _stmt ->
				ArrayList<String?>().apply {
					try {
						val _columnIndex = 0
						while (_stmt.step()) {
							add(run {
								val _result: String?
								if (_stmt.isNull(_columnIndex)) {
									_result = null
								} else {
									_result = _stmt.getText(_columnIndex)
								}
								_result
							})
						}
					} finally {
						_stmt.close()
					}
				}
			}

			// Clears address data on each media row whose has_address is set, leaving has_address
			// at 0 and addressCity as an empty string; rows already at 0 are skipped by the WHERE
			// clause.
			2 -> (p as Connection).prepare("UPDATE media SET has_address = 0, addressCity='' WHERE (has_address != 0)").let { _stmt ->
				try {
					// One step runs the whole UPDATE; its Boolean result is dropped and the branch
					// returns Unit.
					_stmt.step()
				} finally {
					_stmt.close()
				}
				Unit
			}

			// Selects non-private media whose timing data is incomplete: type 1 rows with
			// isGetTakenTime or takenTime at 0, and type 2 rows with isGetTakenTime or
			// videoDuration at 0. Unlike branches 4 and 5, deleteTS is not part of the filter.
			3 -> (p as Connection).prepare("SELECT * FROM media WHERE ((type = 1 AND (isGetTakenTime = 0 OR takenTime = 0)) OR (type = 2 AND (isGetTakenTime = 0 OR videoDuration = 0))) AND isPrivate = 0").let { _stmt ->
				ArrayList<Medium>().apply {
					try {
						// Indices are looked up by name because SELECT * returns columns in table
						// order. A renamed or dropped column makes getColumnIndexOrThrow throw
						// before any row is read.
						val _columnIndex = getColumnIndexOrThrow(_stmt, "id")
						val _columnIndex_1 = getColumnIndexOrThrow(_stmt, "filename")
						val _columnIndex_2 = getColumnIndexOrThrow(_stmt, "path")
						val _columnIndex_3 = getColumnIndexOrThrow(_stmt, "parentPath")
						val _columnIndex_4 = getColumnIndexOrThrow(_stmt, "lastModified")
						val _columnIndex_5 = getColumnIndexOrThrow(_stmt, "lastModifiedDay")
						val _columnIndex_6 = getColumnIndexOrThrow(_stmt, "takenTime")
						val _columnIndex_7 = getColumnIndexOrThrow(_stmt, "size")
						val _columnIndex_8 = getColumnIndexOrThrow(_stmt, "type")
						val _columnIndex_9 = getColumnIndexOrThrow(_stmt, "parentName")
						val _columnIndex_10 = getColumnIndexOrThrow(_stmt, "videoDuration")
						val _columnIndex_11 = getColumnIndexOrThrow(_stmt, "isFavorite")
						val _columnIndex_12 = getColumnIndexOrThrow(_stmt, "deleteTS")
						val _columnIndex_13 = getColumnIndexOrThrow(_stmt, "originalPath")
						val _columnIndex_14 = getColumnIndexOrThrow(_stmt, "folderId")
						val _columnIndex_15 = getColumnIndexOrThrow(_stmt, "folderName")
						val _columnIndex_16 = getColumnIndexOrThrow(_stmt, "typeName")
						val _columnIndex_17 = getColumnIndexOrThrow(_stmt, "lngValue")
						val _columnIndex_18 = getColumnIndexOrThrow(_stmt, "hasLocation")
						val _columnIndex_19 = getColumnIndexOrThrow(_stmt, "has_address")
						val _columnIndex_20 = getColumnIndexOrThrow(_stmt, "latValue")
						val _columnIndex_21 = getColumnIndexOrThrow(_stmt, "addressCity")
						val _columnIndex_22 = getColumnIndexOrThrow(_stmt, "addressCityId")
						val _columnIndex_23 = getColumnIndexOrThrow(_stmt, "isPrivate")
						val _columnIndex_24 = getColumnIndexOrThrow(_stmt, "isGetTakenTime")
						val _columnIndex_25 = getColumnIndexOrThrow(_stmt, "extendValue")
						val _columnIndex_26 = getColumnIndexOrThrow(_stmt, "otherValueStr")
						val _columnIndex_27 = getColumnIndexOrThrow(_stmt, "otherValueStr1")
						val _columnIndex_28 = getColumnIndexOrThrow(_stmt, "otherValueStr2")
						val _columnIndex_29 = getColumnIndexOrThrow(_stmt, "otherValueInt")
						val _columnIndex_30 = getColumnIndexOrThrow(_stmt, "otherValueInt1")
						val _columnIndex_31 = getColumnIndexOrThrow(_stmt, "otherValueInt2")
						val _columnIndex_32 = getColumnIndexOrThrow(_stmt, "otherValueLong")
						while (_stmt.step()) {
							add(Medium().apply {
								id = if (_stmt.isNull(_columnIndex)) null else _stmt.getLong(_columnIndex)
								filename = if (_stmt.isNull(_columnIndex_1)) null else _stmt.getText(_columnIndex_1)
								path = if (_stmt.isNull(_columnIndex_2)) null else _stmt.getText(_columnIndex_2)
								parentPath = if (_stmt.isNull(_columnIndex_3)) null else _stmt.getText(_columnIndex_3)
								lastModified = _stmt.getLong(_columnIndex_4)
								lastModifiedDay = if (_stmt.isNull(_columnIndex_5)) null else _stmt.getText(_columnIndex_5)
								takenTime = _stmt.getLong(_columnIndex_6)
								size = _stmt.getLong(_columnIndex_7)
								type = _stmt.getLong(_columnIndex_8).toInt()
								parentName = if (_stmt.isNull(_columnIndex_9)) null else _stmt.getText(_columnIndex_9)
								videoDuration = _stmt.getLong(_columnIndex_10).toInt()
								// Any nonzero stored value counts as true, so 2 and -1 both give
								// true and only 0 gives false.
								isFavorite = _stmt.getLong(_columnIndex_11).toInt() != 0
								deleteTS = _stmt.getLong(_columnIndex_12)
								originalPath = if (_stmt.isNull(_columnIndex_13)) null else _stmt.getText(_columnIndex_13)
								folderId = _stmt.getLong(_columnIndex_14)
								folderName = if (_stmt.isNull(_columnIndex_15)) null else _stmt.getText(_columnIndex_15)
								typeName = if (_stmt.isNull(_columnIndex_16)) null else _stmt.getText(_columnIndex_16)
								// The double is narrowed to float, which keeps about seven
								// significant digits, so a longitude such as 116.3974812 comes
								// back as roughly 116.39748.
								lngValue = _stmt.getDouble(_columnIndex_17).toFloat()
								hasLocation = _stmt.getLong(_columnIndex_18).toInt()
								has_address = _stmt.getLong(_columnIndex_19).toInt()
								latValue = _stmt.getDouble(_columnIndex_20).toFloat()
								addressCity = if (_stmt.isNull(_columnIndex_21)) null else _stmt.getText(_columnIndex_21)
								addressCityId = _stmt.getLong(_columnIndex_22)
								isPrivate = _stmt.getLong(_columnIndex_23).toInt() != 0
								isGetTakenTime = _stmt.getLong(_columnIndex_24).toInt()
								extendValue = if (_stmt.isNull(_columnIndex_25)) null else _stmt.getText(_columnIndex_25)
								otherValue = if (_stmt.isNull(_columnIndex_26)) null else _stmt.getText(_columnIndex_26)
								otherValue1 = if (_stmt.isNull(_columnIndex_27)) null else _stmt.getText(_columnIndex_27)
								otherValue2 = if (_stmt.isNull(_columnIndex_28)) null else _stmt.getText(_columnIndex_28)
								otherValueInt = _stmt.getLong(_columnIndex_29).toInt()
								otherValueInt1 = _stmt.getLong(_columnIndex_30).toInt()
								otherValueInt2 = _stmt.getLong(_columnIndex_31).toInt()
								otherValueLong = _stmt.getLong(_columnIndex_32)
							})
						}
					} finally {
						_stmt.close()
					}
				}
			}

			// Lists paths of non-private, non-deleted media of type 1 only; NULL paths are kept as
			// null entries.
			4 -> (p as Connection).prepare("SELECT path FROM media where isPrivate=0 and deleteTS=0  and type=1").let { _stmt ->
				ArrayList<String?>().apply {
					try {
						val _columnIndex = 0
						while (_stmt.step()) {
							add(run {
								val _result: String?
								if (_stmt.isNull(_columnIndex)) {
									_result = null
								} else {
									_result = _stmt.getText(_columnIndex)
								}
								_result
							})
						}
					} finally {
						_stmt.close()
					}
				}
			}

			// Uses the same name-based row mapping as branch 3, but for non-private, non-deleted
			// media of type 4.
			5 -> (p as Connection).prepare("SELECT * FROM media WHERE isPrivate=0 and deleteTS=0 and type=4").let { _stmt ->
				ArrayList<Medium>().apply {
					try {
						val _columnIndex = getColumnIndexOrThrow(_stmt, "id")
						val _columnIndex_1 = getColumnIndexOrThrow(_stmt, "filename")
						val _columnIndex_2 = getColumnIndexOrThrow(_stmt, "path")
						val _columnIndex_3 = getColumnIndexOrThrow(_stmt, "parentPath")
						val _columnIndex_4 = getColumnIndexOrThrow(_stmt, "lastModified")
						val _columnIndex_5 = getColumnIndexOrThrow(_stmt, "lastModifiedDay")
						val _columnIndex_6 = getColumnIndexOrThrow(_stmt, "takenTime")
						val _columnIndex_7 = getColumnIndexOrThrow(_stmt, "size")
						val _columnIndex_8 = getColumnIndexOrThrow(_stmt, "type")
						val _columnIndex_9 = getColumnIndexOrThrow(_stmt, "parentName")
						val _columnIndex_10 = getColumnIndexOrThrow(_stmt, "videoDuration")
						val _columnIndex_11 = getColumnIndexOrThrow(_stmt, "isFavorite")
						val _columnIndex_12 = getColumnIndexOrThrow(_stmt, "deleteTS")
						val _columnIndex_13 = getColumnIndexOrThrow(_stmt, "originalPath")
						val _columnIndex_14 = getColumnIndexOrThrow(_stmt, "folderId")
						val _columnIndex_15 = getColumnIndexOrThrow(_stmt, "folderName")
						val _columnIndex_16 = getColumnIndexOrThrow(_stmt, "typeName")
						val _columnIndex_17 = getColumnIndexOrThrow(_stmt, "lngValue")
						val _columnIndex_18 = getColumnIndexOrThrow(_stmt, "hasLocation")
						val _columnIndex_19 = getColumnIndexOrThrow(_stmt, "has_address")
						val _columnIndex_20 = getColumnIndexOrThrow(_stmt, "latValue")
						val _columnIndex_21 = getColumnIndexOrThrow(_stmt, "addressCity")
						val _columnIndex_22 = getColumnIndexOrThrow(_stmt, "addressCityId")
						val _columnIndex_23 = getColumnIndexOrThrow(_stmt, "isPrivate")
						val _columnIndex_24 = getColumnIndexOrThrow(_stmt, "isGetTakenTime")
						val _columnIndex_25 = getColumnIndexOrThrow(_stmt, "extendValue")
						val _columnIndex_26 = getColumnIndexOrThrow(_stmt, "otherValueStr")
						val _columnIndex_27 = getColumnIndexOrThrow(_stmt, "otherValueStr1")
						val _columnIndex_28 = getColumnIndexOrThrow(_stmt, "otherValueStr2")
						val _columnIndex_29 = getColumnIndexOrThrow(_stmt, "otherValueInt")
						val _columnIndex_30 = getColumnIndexOrThrow(_stmt, "otherValueInt1")
						val _columnIndex_31 = getColumnIndexOrThrow(_stmt, "otherValueInt2")
						val _columnIndex_32 = getColumnIndexOrThrow(_stmt, "otherValueLong")
						while (_stmt.step()) {
							add(Medium().apply {
								id = if (_stmt.isNull(_columnIndex)) null else _stmt.getLong(_columnIndex)
								filename = if (_stmt.isNull(_columnIndex_1)) null else _stmt.getText(_columnIndex_1)
								path = if (_stmt.isNull(_columnIndex_2)) null else _stmt.getText(_columnIndex_2)
								parentPath = if (_stmt.isNull(_columnIndex_3)) null else _stmt.getText(_columnIndex_3)
								lastModified = _stmt.getLong(_columnIndex_4)
								lastModifiedDay = if (_stmt.isNull(_columnIndex_5)) null else _stmt.getText(_columnIndex_5)
								takenTime = _stmt.getLong(_columnIndex_6)
								size = _stmt.getLong(_columnIndex_7)
								type = _stmt.getLong(_columnIndex_8).toInt()
								parentName = if (_stmt.isNull(_columnIndex_9)) null else _stmt.getText(_columnIndex_9)
								videoDuration = _stmt.getLong(_columnIndex_10).toInt()
								isFavorite = _stmt.getLong(_columnIndex_11).toInt() != 0
								deleteTS = _stmt.getLong(_columnIndex_12)
								originalPath = if (_stmt.isNull(_columnIndex_13)) null else _stmt.getText(_columnIndex_13)
								folderId = _stmt.getLong(_columnIndex_14)
								folderName = if (_stmt.isNull(_columnIndex_15)) null else _stmt.getText(_columnIndex_15)
								typeName = if (_stmt.isNull(_columnIndex_16)) null else _stmt.getText(_columnIndex_16)
								lngValue = _stmt.getDouble(_columnIndex_17).toFloat()
								hasLocation = _stmt.getLong(_columnIndex_18).toInt()
								has_address = _stmt.getLong(_columnIndex_19).toInt()
								latValue = _stmt.getDouble(_columnIndex_20).toFloat()
								addressCity = if (_stmt.isNull(_columnIndex_21)) null else _stmt.getText(_columnIndex_21)
								addressCityId = _stmt.getLong(_columnIndex_22)
								isPrivate = _stmt.getLong(_columnIndex_23).toInt() != 0
								isGetTakenTime = _stmt.getLong(_columnIndex_24).toInt()
								extendValue = if (_stmt.isNull(_columnIndex_25)) null else _stmt.getText(_columnIndex_25)
								otherValue = if (_stmt.isNull(_columnIndex_26)) null else _stmt.getText(_columnIndex_26)
								otherValue1 = if (_stmt.isNull(_columnIndex_27)) null else _stmt.getText(_columnIndex_27)
								otherValue2 = if (_stmt.isNull(_columnIndex_28)) null else _stmt.getText(_columnIndex_28)
								otherValueInt = _stmt.getLong(_columnIndex_29).toInt()
								otherValueInt1 = _stmt.getLong(_columnIndex_30).toInt()
								otherValueInt2 = _stmt.getLong(_columnIndex_31).toInt()
								otherValueLong = _stmt.getLong(_columnIndex_32)
							})
						}
					} finally {
						_stmt.close()
					}
				}
			}

			// Counts non-private, non-deleted media whose otherValueInt is 0 and whose type equals
			// the bound parameter.
			6 -> (p as Connection).prepare("SELECT count(*) AS num FROM media WHERE type = ? and otherValueInt=0 and isPrivate = 0 and deleteTS=0").let { _stmt ->
				try {
					// Parameter indices start at 1, so this binds the single placeholder to type
					// 1.
					_stmt.bindLong(1, 1)
					// An aggregate query yields one row even when nothing matches, giving 0 then;
					// the else 0 covers a statement that returns no row at all.
					if (_stmt.step()) _stmt.getLong(0).toInt() else 0
				} finally {
					_stmt.close()
				}
			}

			// Empties media_tem in a single step and returns Unit, the same pattern branch 8 uses
			// for the similar table.
			7 -> (p as Connection).prepare("delete from media_tem").let { _stmt ->
				try {
					_stmt.step()
				} finally {
					_stmt.close()
				}
				Unit
			}

			8 -> (p as Connection).prepare("delete FROM similar").let { _stmt ->
				try {
					_stmt.step()
				} finally {
					_stmt.close()
				}
				Unit
			}

			// GROUP BY collapses equal dates, so each positive recommendedDate appears once: rows
			// 5, 5, 9 and 0 give [5, 9]. No ORDER BY is given, so the list order is whatever
			// SQLite returns.
			9 -> (p as Connection).prepare("SELECT recommendedDate as num  FROM image_story WHERE recommendedDate > 0 GROUP by recommendedDate").let { _stmt ->
				ArrayList<Long>().apply {
					try {
						val _columnIndex = 0
						while (_stmt.step()) {
							// No isNull check is needed because the WHERE clause rejects NULL
							// dates; NULL > 0 is never true.
							add(_stmt.getLong(_columnIndex))
						}
					} finally {
						_stmt.close()
					}
				}
			}

			// True when the string has any non-whitespace character, so "" and "  " both give
			// false; a null or non-String argument makes the cast throw.
			10 -> (p as String).isNotBlank()
			// 11 to 16: AppSet and InMobi SDK callbacks, reached only inside those SDKs.
			11, 12, 13, 14, 15, 16 -> throw UnsupportedOperationException("MediaQueryFunction $queryIndex")
			// From here on, each index passes the raw argument to a private helper that does its
			// own cast.
			17 -> styleRetouchItem(p)
			18 -> styleSimpleItem(p)
			19 -> setItemText(p)
			20 -> consumeAbsorbValue(p)
			21 -> hasNextRow(p)
			22 -> showSplashAd(p)
			23 -> formatByteHex(p)
			24 -> extractId(p)
			25 -> isStickerView(p)
			26 -> checkSparseArray(p)
			27 -> getSimpleClassName(p)
			28 -> consumeJunkScanTick(p)
			else -> {
				// This branch handles any index below 0 or above 28. The argument must be a View
				// or the cast throws, and nothing else happens.
				p as View
				Unit
			}
		}
	}

	/**
	 * Applies the selected look to the first child of the given ViewGroup: the selected image on
	 * ivRetouchImg, the primary colour on parentRelay and the selected background on
	 * tvRetouchName. The group needs a child at position 0 that holds all three ids, or the call
	 * throws on the missing child or view.
	 */
	private fun styleRetouchItem(p: Any?): Any? {
		val view = p as ViewGroup
		val itemView = view.getChildAt(0)
		val ivRetouchImg: ImageView = itemView.findViewById(R.id.ivRetouchImg)
		ivRetouchImg.setImageResource(R.drawable.bg_image_selected)
		val parentRelay: RelativeLayout = itemView.findViewById(R.id.parentRelay)
		parentRelay.setBackgroundColor(CompatUtil.getColor(R.color.colorPrimary))
		val tvRetouchName: Button = itemView.findViewById(R.id.tvRetouchName)
		tvRetouchName.setBackgroundResource(R.drawable.bg_retouch_text_bg_selected)
		return Unit
	}

	/**
	 * Does the same as styleRetouchItem, except that tvRetouchName keeps its background.
	 */
	private fun styleSimpleItem(p: Any?): Any? {
		val view = p as ViewGroup
		val itemView = view.getChildAt(0)
		val ivRetouchImg: ImageView = itemView.findViewById(R.id.ivRetouchImg)
		ivRetouchImg.setImageResource(R.drawable.bg_image_selected)
		val parentRelay: RelativeLayout = itemView.findViewById(R.id.parentRelay)
		parentRelay.setBackgroundColor(CompatUtil.getColor(R.color.colorPrimary))
		return Unit
	}

	/**
	 * Sets the delete label on tvRetouchName in the first child. The view is typed as TextView
	 * here, which also covers the Button that styleRetouchItem expects under the same id.
	 */
	private fun setItemText(p: Any?): Any? {
		val view = p as ViewGroup
		val itemView = view.getChildAt(0)
		val tvRetouchName: TextView = itemView.findViewById(R.id.tvRetouchName)
		tvRetouchName.setText(CompatUtil.getString(R.string.menu_delete))
		return Unit
	}

	/**
	 * Only checks that the argument is an Int; a null or any other type throws.
	 */
	private fun consumeAbsorbValue(p: Any?): Any? {
		val value = p as Int
		return Unit
	}

	/**
	 * Advances the caller's statement by one row and reports whether a row is now available; the
	 * caller still owns the statement and must close it.
	 */
	private fun hasNextRow(p: Any?): Any? {
		val stream = p as Statement
		return stream.step()
	}

	private fun showSplashAd(p: Any?): Any? {
		// Nothing builds this index; ADLifecycleHandler keeps the resumed activity to itself.
		throw UnsupportedOperationException("MediaQueryFunction 22")
	}

	/**
	 * %02x pads to two lowercase hex digits and shows a negative byte as its unsigned value, so 10
	 * gives "0a" and -1 gives "ff".
	 */
	private fun formatByteHex(p: Any?): Any? {
		val byte = p as Byte
		return String.format("%02x", byte)
	}

	private fun extractId(p: Any?): Any? {
		// Nothing builds this index and its album type is not in the tree.
		throw UnsupportedOperationException("MediaQueryFunction 24")
	}

	/**
	 * True for a StickEraseView or an IMGStickerTextView, including subclasses of either; any
	 * other View gives false.
	 */
	private fun isStickerView(p: Any?): Any? {
		val view = p as View
		return view is StickEraseView || view is IMGStickerTextView
	}

	/**
	 * Only checks that the argument is a SparseArray of any element type; anything else throws.
	 */
	private fun checkSparseArray(p: Any?): Any? {
		val array = p as SparseArray<*>
		return Unit
	}

	/**
	 * simpleName is null for anonymous classes, and toString then yields the text "null" instead
	 * of throwing.
	 */
	private fun getSimpleClassName(p: Any?): Any? {
		val filter = p as GlFilter
		return filter::class.simpleName.toString()
	}

	/**
	 * Requires a Long argument. Evaluating JunkScanActivity.Starter loads and initialises that
	 * object if it has not been initialised already.
	 */
	private fun consumeJunkScanTick(p: Any?): Any? {
		val jiffies = p as Long
		JunkScanActivity.Starter
		return Unit
	}
}
