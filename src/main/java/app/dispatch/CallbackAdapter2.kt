/*
 * Adapts request, reactive and ad-close callbacks to a single target object, casting it to the
 * type each callback needs. In loadMedia, stored similar-photo rows are grouped by key path, and a
 * group is kept only if one of its rows has otherValueInt 0. The unselected size of groups with
 * two or more rows is posted, and stored when positive. The groups are then ranked and the top
 * group's cover path is posted. onAdClose finishes editing in the collage activity.
 */
package app.dispatch

import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.BaseBean
import com.selvovan.room.bean.SimilarDto
import com.brinelin.cleanmodel.clean.model.MoreViewModel
import com.ga.editor.basecommon.baseUtil.ListUtil
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageActivity
import interstitial.InterstitialAdManager
import app.scanmodel.SimilarGroup
import reactive.Emitter
import app.request.DataRequest
import app.store.PrefStore
import reactive.DataCallback

/**
 * A target of the wrong type makes the cast in a callback throw ClassCastException.
 */
class CallbackAdapter2(@JvmField val target: Any, @JvmField val kind: Int) :
    DataRequest.Listener, DataCallback, InterstitialAdManager.OnAdCloseListener {
    // Members and supertypes this class also had for ad, analytics, camera, media, billing and
    // ML Kit internals are reached only inside those libraries and are left out; so are the
    // callbacks (item clicks, insets, hotspot state, subscription results, list filters) of kinds
    // that no caller of this program builds.

    /** No message sent with this class waits for an answer, so a reply has nothing to do. */
    override fun reply(reply: Any?) {}

    /** Kind 9: the size of the similar photos that can be cleaned, and the first group's cover. */
    override fun loadMedia(emitter: Emitter) {
        val b = target as MoreViewModel
        b.javaClass
        val list: List<SimilarDto> = AppDatabase.Holder.instance.similarDao().listSimilar()
        b.presenter.javaClass
        // Group by key path, remembering which groups contain an entry with otherValueInt == 0
        val map: HashMap<String?, MutableList<SimilarDto>> = LinkedHashMap()
        val map1 = HashMap<String?, Boolean>()
        val list1 = ArrayList<String?>()
        // Example: rows A(otherValueInt 1), A(0), B(1) give map {A: 2 rows, B: 1 row}, map1 {A:
        // true} and list1 [A, B].
        for (i in 0 until list.size) {
            val dto = list[i]
            if (map[dto.keyPath] == null) {
                val list2 = ArrayList<SimilarDto>()
                list2.add(dto)
                if (dto.otherValueInt == 0) {
                    map1[dto.keyPath] = java.lang.Boolean.TRUE
                }
                list1.add(dto.keyPath)
                map[dto.keyPath] = list2
            } else {
                if (dto.otherValueInt == 0 && map1[dto.keyPath] == null) {
                    map1[dto.keyPath] = java.lang.Boolean.TRUE
                }
                map[dto.keyPath]!!.add(dto)
            }
        }
        // The sizes differ only when some group has no zero row. Removal walks list1 rather than
        // the map's own entries, so B from the example is dropped.
        if (map.size != map1.size) {
            val list2 = ArrayList<String?>()
            for (i in 0 until list1.size) {
                if (map1[list1[i]] == null) {
                    map.remove(list1[i])
                } else {
                    list2.add(list1[i])
                }
            }
        }
        val list2 = ArrayList<SimilarDto>()
        for (entry in map.entries) {
            // A group with a single row has nothing similar to clean and adds no size.
            if (entry.value.size > 1) {
                list2.addAll(entry.value)
            }
        }
        var l = 0L
        var l1 = 0L
        for (i in 0 until list2.size) {
            // Already selected rows are skipped: sizes 100 (selected) and 250 give 250.
            if (!list2[i].isSelect) {
                l1 += list2[i].size
            }
        }
        // A zero total leaves the stored value as it was.
        if (l1 > 0L) {
            PrefStore.put(l1, "similar_size")
        }
        val l2: Long = l1
        // The total is posted even when it is zero.
        b.duplicateSize.postValue(l2)
        val map2: HashMap<String?, MutableList<SimilarDto>> = LinkedHashMap()
        val map3 = HashMap<String?, Boolean>()
        val list3 = ArrayList<String?>()
        // This second pass repeats the same grouping and filtering on the same rows, for ranking.
        for (i in 0 until list.size) {
            val dto = list[i]
            if (map2[dto.keyPath] == null) {
                val list4 = ArrayList<SimilarDto>()
                list4.add(dto)
                if (dto.otherValueInt == 0) {
                    map3[dto.keyPath] = java.lang.Boolean.TRUE
                }
                list3.add(dto.keyPath)
                map2[dto.keyPath] = list4
            } else {
                if (dto.otherValueInt == 0 && map3[dto.keyPath] == null) {
                    map3[dto.keyPath] = java.lang.Boolean.TRUE
                }
                map2[dto.keyPath]!!.add(dto)
            }
        }
        val list4 = ArrayList<Pair<String?, Long>>()
        if (map2.size != map3.size) {
            val list5 = ArrayList<String?>()
            for (i in 0 until list3.size) {
                if (map3[list3[i]] == null) {
                    map2.remove(list3[i])
                } else {
                    list5.add(list3[i])
                }
            }
        }
        // A group ranks by its largest otherValueInt2; rows with 5 and 9 rank the group at 9.
        for (entry in map2.entries) {
            val key = entry.key
            val bean: BaseBean? = entry.value.maxByOrNull { it.otherValueInt2 }
            if (bean != null) {
                l = bean.otherValueInt2.toLong()
            }
            list4.add(Pair(key, l))
        }
        if (ListUtil.isNotEmpty(list4)) {
            // Newest group first
            list4.sortByDescending { it.second }
        }
        val map4 = LinkedHashMap<String?, MutableList<SimilarDto>>()
        ArrayList<Any>()
        // The ranked keys are walked in order, so the LinkedHashMap keeps only multi-row groups,
        // newest first.
        for (i in 0 until list4.size) {
            val list5 = map2[list4[i].first]
            if (list5 != null && list5.size > 1) {
                map4[list4[i].first] = list5
            }
        }
        val list5 = ArrayList<SimilarGroup>()
        // The break leaves list5 holding at most the top-ranked group.
        for (entry in map4.entries) {
            if (entry.value.size > 1) {
                list5.add(SimilarGroup(entry.value))
                break
            }
        }
        val b2 = ListUtil.isNotEmpty(list5)
        val e1 = b.duplicatePath
        if (b2) {
            // The first item's path becomes the cover; when no group qualifies, an empty string is
            // posted instead.
            if (ListUtil.isNotEmpty(list5[0].items) && ListUtil.isNotEmpty(list5[0].items)) {
                e1.postValue(list5[0].items[0].path)
            }
        } else {
            e1.postValue("")
        }
        // Results reach observers only through the posted values, so the emitted list is empty.
        emitter.onNext(ArrayList<Any>())
        emitter.onComplete()
    }

    /**
     * The target must be an EditorCollageActivity.
     */
    override fun onAdClose() {
        val b_ = target as EditorCollageActivity
        EditorCollageActivity.finishEditing(b_)
    }
}
