/*
 * A single function type whose kind selects one of several unrelated actions, each applying the
 * argument to the captured target. The actions are: attaching a player listener, rendering a
 * collection element, setting an editing style, loading database values into a map, toggling a
 * group's selection, or saving a recovery count. The target and argument must have the types the
 * chosen kind casts to, otherwise a ClassCastException is thrown.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import app.analytics.AnalyticsLogger
import android.database.sqlite.SQLiteDatabase
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import app.dispatch.CallbackAdapter
import db.DatabaseQueries
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.safe.SetRecoveryMethodActivity
import me.selnotec.imaging.Gallery2TextManager
import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.parseList
import phone.cleaner.cache.junk.clean.JunkGroupViewHolder
import prefs.PreferenceStore
import app.selector.ItemGroup
import settings.SettingKeys
import app.util8.AppUtils

class SwitchActionFunction(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            (arg as ExoPlayer).addListener(PlayerEventListener(target as VideoPlaybackController))
            Unit
        }

        1 -> {
            // An element of a collection's text: the collection itself is not written out again
            if (arg === target) "(this Collection)" else arg.toString()
        }

        2 -> {
            val value = arg as Int
            val stateFlow = (target as Gallery2TextManager).editingStyle
            stateFlow.value = value
            Unit
        }

        3 -> {
            val database = arg as SQLiteDatabase
            val query = DatabaseQueries.select(database, "")
            @Suppress("UNCHECKED_CAST")
            val map = target as HashMap<String, String?>
            // The query is restricted by the map's keys joined with commas. The parsed rows are
            // then put into the map, replacing the values stored under the same keys.
            query.where(CallbackAdapter.concat3("", map.keys.joinToString(","), ")"))
            val parser = AppUtils(18)
            // use closes the cursor even when parsing throws.
            val rows: List<Pair<String, String?>> = query.execute().use { cursor ->
                @Suppress("UNCHECKED_CAST")
                cursor.parseList(parser as MapRowParser<Pair<String, String?>>)
            }
            map.putAll(rows.toMap())
        }

        4 -> {
            val view = arg as View
            val id2 = view.tag as? Int
            if (id2 != null) {
                val holder = target as JunkGroupViewHolder
                val adapter = holder.listener
                if (adapter != null) {
                    val position = holder.layoutPosition
                    val item = (adapter.groups.itemAt(holder.groupPosition) as ItemGroup?)!!
                    if (item.done) {
                        // A tag of 1 clears the group's selection and any other Int tag selects
                        // all. A view without an Int tag does nothing.
                        item.selectAll(id2 != 1)
                        // An expanded group redraws its header row plus every child row. For
                        // example, 3 children give a range of 4 items starting at the header's
                        // position.
                        if (item.isExpanded()) adapter.notifyItemRangeChanged(position, item.children.size + 1)
                        else adapter.notifyItemChanged(position)
                        adapter.dataChanged()
                    }
                }
            }
            Unit
        }

        else -> {
            val count = arg as Int
            AnalyticsLogger.logEvent("recovery_count_save_$count")
            AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
            PreferenceStore.save(count, SettingKeys.recoveryCount)
            (target as SetRecoveryMethodActivity).updateRecoveryState()
            Unit
        }
    }
}
