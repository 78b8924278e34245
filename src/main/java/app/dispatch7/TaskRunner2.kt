/*
 * Packs many small callbacks into one Function1. The kind picks a branch, target and argument are
 * captured values cast to that branch's types, and input is the value given at call time. Branches
 * cover removing a posted callback, DAO updates and inserts on a Connection, reading date groups,
 * drawing a path, zooming an image, binding a collage item, forwarding a child click, a once-only
 * splash callback, and two lookups on an SQLiteDatabase. Branches that compute something return
 * it, and the rest return Unit. A kind paired with values of the wrong type fails at its first
 * cast.
 */
package app.dispatch7

import android.database.sqlite.SQLiteDatabase
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import app.dispatch.CallbackDispatcher2
import app.detect.MediaQueries
import app.editor.listeners.SelectionClickListener
import app.grouping.DateGroup
import app.media.query.FavoriteDaoImpl
import com.selvovan.room.bean.Favorite as FavoriteImageRecord
import com.selvovan.room.bean.SimilarDto as ImageHashInfoEntity
import app.media.query.MediaDao
import app.media.query.SimilarDaoImpl
import app.dispatch8.ImageStoryDao2
import app.logging.Logger2
import app.sticker.overlay.ContourStrokeDrawable
import app.util8.AppUtils
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.language.LanguageUtils
import com.lanbetec.photo.component.retouch.view.ScaleImageView
import db.SqlStatements
import db.sqlite.Connection
import gallery.photogallery.pictures.vault.album.activity.edit.LookupFilterItem
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.select.CollageSelectContainerFragment
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import gallery.photogallery.pictures.vault.album.databinding.EditorItemCollageBinding
import gallery.photogallery.pictures.vault.album.dialog.DialogActionHandler
import adapter.ItemAdapter
import org.jetbrains.anko.db.parseList
import phone.cleaner.cache.junk.residual.ScanContext
import java.util.concurrent.atomic.AtomicBoolean

/** Callback whose behaviour is selected by [kind]; [target] and [argument] are the captured values. */
class TaskRunner2(val kind: Int, val target: Any?, val argument: Any?) : Function1<Any?, Any?> {
    /**
     * Sets kind to 13, which matches no explicit branch, so invoke runs the else branch. That
     * branch reads residual items for the ids in target and names them using argument.
     */
    constructor(target: Set<Long>, scanContext: ScanContext, argument: String):
        this(13, target, argument) {
    }

    /**
     * Casts to generic lists are unchecked. A list with the wrong element type passes the cast and
     * fails only when an element is used.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val cause = input as Throwable
                val dispatcher = target as android.os.Handler
                // Removes the captured callback from the handler's queue so that it does not run
                // later.
                dispatcher.removeCallbacks(argument as CallbackDispatcher2)
            }
            // The update adapter's result is discarded here, so kind 1 returns Unit.
            1 -> (target as FavoriteDaoImpl).__updateAdapterOfFavorite.handleMultiple(input as Connection, argument as List<FavoriteImageRecord>)
            2 -> {
                val connection = input as Connection
                val statement = connection.prepare(target as String)
                val selectedMonths = argument as ArrayList<String?>
                val rows = ArrayList<DateGroup>()
                // use closes the statement even when binding or stepping throws.
                statement.use {
                    // Parameter indexes start at 1. For example, ["a", null] binds text "a" at
                    // index 1 and SQL NULL at index 2, and an empty list binds nothing.
                    var index = 1
                    for (month in selectedMonths) {
                        if (month == null) statement.bindNull(index) else statement.bindText(index, month)
                        index++
                    }
                    while (statement.step()) {
                        val label = statement.getText(0)
                        // Column 0 holds the label and column 1 the count, read as a Long and
                        // narrowed with toInt for DateGroup(count, label).
                        val count = statement.getLong(1).toInt()
                        rows.add(DateGroup(count, label))
                    }
                }
                return rows
            }
            // Unlike kind 1, kind 3 returns the update adapter's result to the caller.
            3 -> return (target as SimilarDaoImpl).updateAdapter.handleMultiple(input as Connection, argument as ArrayList<ImageHashInfoEntity>)
            // Kind 4 inserts the whole list, and kind 5 updates a single story. Both return Unit.
            4 -> (target as SimilarDaoImpl).insertAdapter.insert(input as Connection, argument as ArrayList<ImageHashInfoEntity>)
            5 -> (target as ImageStoryDao2).__updateAdapterOfImageStory.handle(input as Connection, argument as ImageStory)
            // Kinds 6 and 7 draw the Path passed as input on the captured Canvas. Kind 6 uses the
            // Paint in argument, and kind 7 uses the drawable's fill paint.
            6 -> (argument as Paint).let { (target as Canvas).drawPath(input as Path, it) }
            7 -> (argument as ContourStrokeDrawable).fillPaint.let { (target as Canvas).drawPath(input as Path, it) }
            8 -> {
                val scale = input as Float
                val view = target as ScaleImageView
                // Only a scale above 1.0 zooms to the rectangle. For example, 1.5 zooms, while 1.0
                // or 0.8 leaves the view as it is.
                if (scale > 1.0f) {
                    view.zoomToRect(argument as RectF, scale)
                }
            }
            9 -> {
                val holder = input as ItemAdapter.BindingHolder
                val item = holder.item() as LookupFilterItem
                CommonHelper.decodeString("", "")
                val b = holder.binding() as EditorItemCollageBinding
                val view = target as CollageFragment
                // True when the fragment holds more photo items than there are dark filters, for
                // example 12 items against 10 filters.
                val isDarkPatterns = view.photoItems.size > LookupFilterItem.darkFilters.size
                // Translation and alpha are reset because a holder can be rebound and may still
                // carry values set for another item.
                holder.itemView.setTranslationX(0.0f)
                holder.itemView.setAlpha(1.0f)
                // Only position 0 gets left padding from a dimension resource. Every other
                // position gets 0, and the other three sides are kept.
                if (holder.getBindingAdapterPosition() == 0) {
                    holder.itemView.setPadding(view.getResources().getDimensionPixelSize(2131165633), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom())
                } else {
                    holder.itemView.setPadding(0, holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom())
                }
                // Both indicators and the subtitle start hidden. Only the branch at the subtitle
                // check below can make the subtitle visible again.
                b.indicatorOne.setVisibility(View.GONE)
                b.indicatorTwo.setVisibility(View.GONE)
                b.subtitleText.setVisibility(View.GONE)
                val ctx = holder.context
                val tvLabel = b.titleText
                val imgIcon = b.thumbnail
                if (item.showLabel) {
                    b.indicatorTwo.setVisibility(View.GONE)
                    // While loading, in the dark-pattern state, a labelled item shows no text and
                    // an icon chosen by whether the layout is right-to-left.
                    if (isDarkPatterns && view.isLoading) {
                        tvLabel.setText("")
                        if (LanguageUtils.isRtl(ctx)) {
                            imgIcon.setImageResource(2131231607)
                        } else {
                            imgIcon.setImageResource(2131231606)
                        }
                    } else {
                        b.subtitleText.setVisibility(View.GONE)
                        tvLabel.setText(CompatUtil.getString2(item.getColorResId()))
                        imgIcon.setImageResource(item.getIconResId())
                    }
                } else {
                    // The subtitle is shown only for a lookup item in the dark-pattern state whose
                    // colour resource matches this one value.
                    if (item.isLookup && isDarkPatterns && item.getColorResId() == 2131887696) {
                        b.subtitleText.setVisibility(View.VISIBLE)
                    } else {
                        b.subtitleText.setVisibility(View.GONE)
                    }
                    tvLabel.setText(CompatUtil.getString2(item.getColorResId()))
                    imgIcon.setImageResource(item.getIconResId())
                }
                // This block overrides the icon set above. A selected item uses its label resource
                // as the icon. An unselected item applies the same loading and right-to-left rule
                // again.
                if (item.selected) {
                    tvLabel.setTextColor(CompatUtil.getColor2(2131100761))
                    imgIcon.setImageResource(item.getLabelResId())
                } else {
                    tvLabel.setTextColor(CompatUtil.getColor2(2131100869))
                    if (isDarkPatterns && view.isLoading && item.showLabel) {
                        if (LanguageUtils.isRtl(ctx)) {
                            imgIcon.setImageResource(2131231607)
                        } else {
                            imgIcon.setImageResource(2131231606)
                        }
                    } else {
                        imgIcon.setImageResource(item.getIconResId())
                    }
                }
                // Once loading has finished, indicatorTwo and the subtitle are hidden, even if the
                // lookup check above made the subtitle visible.
                if (!view.isLoading) {
                    b.indicatorTwo.setVisibility(View.GONE)
                    b.subtitleText.setVisibility(View.GONE)
                }
                // A new listener is set on every bind. It receives the fragment, the item, the
                // adapter taken from argument, and the holder.
                b.rootView.setOnClickListener(SelectionClickListener(view, item, argument as ItemAdapter, holder, 1))
            }
            10 -> {
                val view = input as View
                val adapter = target as CollageSelectContainerFragment.SelectedListAdapter
                // The position is read when invoke runs, so it reflects any moves since the holder
                // was bound.
                adapter.onItemChildClick(
                    (argument as CollageSelectContainerFragment.SelectedListAdapter.SelectItemViewHolder).getBindingAdapterPosition(),
                    view
                )
            }
            11 -> {
                val success = input as Boolean
                val result = success
                // compareAndSet(false, true) lets only the first call pass. For example, a first
                // call with true logs and preloads, and a later call with false does nothing.
                if ((target as AtomicBoolean).compareAndSet(false, true)) {
                    Logger2.infoTag(CommonHelper.decodeString("", ""), "compare end,invoke callback,result=" + result)
                    val handler = argument as DialogActionHandler?
                    if (handler != null) {
                        SplashActivity.preloadMediaFilters(
                            handler.target as SplashActivity,
                            success
                        )
                    }
                }
            }
            12 -> {
                val connection = input as SQLiteDatabase
                val statement = SqlStatements.prepare(connection, "")
                statement.bind("", target as String)
                val cursor = statement.query()
                // Each row becomes a Pair, and the pairs form a map from hash to value. toMap
                // keeps the last value when a key repeats.
                val hashedPatterns = (cursor.use { it.parseList(CommonHelper(20, false)) } as List<Pair<String, Any?>>).toMap()
                val folderKeywords = argument as Array<String>
                // Keeps the empty string when no keyword's hash is found in the map.
                var result = ""
                // The first keyword whose hash is known decides the result.
                for (i in folderKeywords.indices) {
                    val hash = AppUtils.encryptToHex(folderKeywords[i], "")
                    if (hashedPatterns.containsKey(hash)) {
                        result = hashedPatterns.get(hash)!! as String
                        break
                    }
                }
                return result
            }
            else -> {
                val db = input as SQLiteDatabase
                val statement = SqlStatements.prepare(db, "")
                // Each id is transformed by MediaQueries(29) and joined with commas, so ids 3 and
                // 7 become the two transformed strings separated by one comma, followed by a
                // closing parenthesis.
                statement.bind("" + (target as Set<Long>).joinToString(",", transform = { MediaQueries(29).invoke(it.toString()) as CharSequence }) + ")")
                val scanItems = statement.query().use {
                    it.parseList(CommonHelper(21, false))
                } as List<phone.cleaner.cache.junk.residual.ResidualBean>
                // Runs one category query per residual item, each keyed by that item's pathKey.
                for (item in scanItems) {
                    val categoryStatement = SqlStatements.prepare(db, "")
                    categoryStatement.bind("", item.pathKey)
                    val categoryCursor = categoryStatement.query()
                    val hashedCategories = (categoryCursor.use { it.parseList(AppUtils(20)) } as List<Pair<String, Any?>>).toMap()
                    // This hash depends only on argument, so it is the same for every item.
                    val packageHash = AppUtils.md5Hex("" + argument as String + "")
                    if (hashedCategories.containsKey(packageHash)) {
                        item.name = hashedCategories.get(packageHash) as String?
                    } else {
                        // When the package hash is absent, the name comes from the entry for a
                        // second fixed hash.
                        item.name = hashedCategories.get(AppUtils.md5Hex("")) as String?
                    }
                    // A null or empty name, including when neither hash is in the map, becomes
                    // "Other".
                    if (item.name == null || item.name!!.length == 0) {
                        item.name = "Other"
                    }
                }
                return scanItems
            }
        }
        // Kinds 0, 1 and 4 through 11 reach this line and yield Unit. Kinds 2, 3, 12 and the else
        // branch return their own values.
        return Unit
    }
}
