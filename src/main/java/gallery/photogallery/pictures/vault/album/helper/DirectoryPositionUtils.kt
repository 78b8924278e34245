/*
 * Finds the index of the first ImageBean whose directoryBean matches a path or folder name, and
 * scrolls a RecyclerView to an index. Both finders return -1 for a null or empty key, a null or
 * empty list, or no match. scrollToPosition ignores negative positions, so a finder's result can
 * be passed straight to it.
 */
package gallery.photogallery.pictures.vault.album.helper

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import app.logging.Logger2

/**
 * Utilities for locating directories in the album list and scrolling the RecyclerView.
 */
object DirectoryPositionUtils {
    val logTag = CommonHelper.decodeString("", "")

    /**
     * Matches on the directory's parentPath and skips items without a directoryBean. For example,
     * with data [item without directoryBean, directory whose parentPath is "/a"] and path "/a",
     * the result is 1.
     */
    fun findPositionByPath(path: String?, data: List<ImageBean>?): Int {
        if (path.isNullOrEmpty()) return -1
        var position = -1
        if (!data.isNullOrEmpty()) {
            for ((index, item) in data.withIndex()) {
                val dir = item.directoryBean ?: continue
                if (TextUtils.equals(dir.parentPath, path)) {
                    position = index
                    break
                }
            }
        }
        Logger2.debug(logTag, "findByPath path=$path dataSize=${data?.size ?: 0} pos=$position")
        return position
    }

    /**
     * The first match wins, so when two directories share a folder name the earlier index is
     * returned.
     */
    fun findPositionByFolderName(name: String?, data: List<ImageBean>?): Int {
        if (name.isNullOrEmpty()) return -1
        var position = -1
        if (!data.isNullOrEmpty()) {
            for ((index, item) in data.withIndex()) {
                val dir = item.directoryBean ?: continue
                if (TextUtils.equals(dir.folderName, name)) {
                    position = index
                    break
                }
            }
        }
        Logger2.debug(logTag, "findByFolderName name=$name dataSize=${data?.size ?: 0} pos=$position")
        return position
    }

    /**
     * Returns early, with a log line, when the activity is no longer alive, the view is null or
     * the position is negative.
     */
    fun scrollToPosition(activity: FragmentActivity, recyclerView: RecyclerView?, position: Int) {
        if (!CompatUtil.isActivityAlive(activity) || recyclerView == null || position < 0) {
            Logger2.debug(logTag, "scrollTo skipped pos=$position active=${CompatUtil.isActivityAlive(activity)} rv=${recyclerView != null}")
            return
        }
        // A LinearLayoutManager, which GridLayoutManager extends, puts the item at the top edge
        // with offset 0. Other managers only scroll until the item is visible.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        } else {
            recyclerView.scrollToPosition(position)
        }
        Logger2.debug(logTag, "scrollTo ok pos=$position")
    }
}
