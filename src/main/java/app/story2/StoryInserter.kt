package app.story2

import android.content.Context
import android.util.Log
import android.util.SparseArray
import android.util.SparseIntArray
import androidx.work.impl.WorkDatabase_Impl
import com.selvovan.room.bean.story.ImageStory
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import dispatch.AppUtils
import maps.CompactMap
import maps.SmallMap
import maps.SparseMap
import ads3.ObjectPool

/**
 * The four fields are untyped because their contents depend on the constructor used: story
 * insertion inputs, database adapters, keyed lookup tables, or dependency-graph state.
 */
class StoryInserter {
    @JvmField
    val source: Any

    @JvmField
    val excludedIds: Any

    @JvmField
    val storyIndexMap: Any

    @JvmField
    val replaceStoryIds: Any

    @JvmOverloads
    constructor(
        source: AppUtils,
        excludedIds: ArrayList<Int>,
        storyIndexMap: SparseIntArray,
        replaceStoryIds: List<Int> = emptyList(),
    ) {
        this.source = source
        this.excludedIds = excludedIds
        this.storyIndexMap = storyIndexMap
        this.replaceStoryIds = replaceStoryIds
    }

    constructor(database: WorkDatabase_Impl) {
        source = database
        excludedIds = WorkInsertAdapter(database, 1)
        storyIndexMap = WorkUpdateAdapter(database, 1)
        replaceStoryIds = WorkSharedStatement(database, 0)
    }

    // Kind 3 holds keyed lookup tables; any other kind holds the state of a dependency graph.
    constructor(kind: Int) {
        when (kind) {
            3 -> {
                source = SmallMap<Any?, Any?>()
                excludedIds = SparseArray<Any?>()
                storyIndexMap = SparseMap<Any?>()
                replaceStoryIds = SmallMap<Any?, Any?>()
            }
            else -> {
                source = ObjectPool(10)
                excludedIds = CompactMap<Any?, ArrayList<Any?>>()
                storyIndexMap = ArrayList<Any?>()
                replaceStoryIds = HashSet<Any?>()
            }
        }
    }

    // Depth-first visit that appends each node to visited after all of its dependencies.
    fun visitDependencies(service: Any?, visited: ArrayList<Any?>, onStack: HashSet<Any?>) {
        // A node that is already finished is skipped before the cycle check. Reaching it again by
        // another route is therefore not treated as a cycle.
        if (service in visited) {
            return
        }
        if (service in onStack) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        // onStack holds only the nodes on the current path. The node is removed again once its
        // dependencies are done, so a shared dependency reached twice passes.
        onStack.add(service)
        val dependencies = (excludedIds as CompactMap<Any?, ArrayList<Any?>>).get(service)
        if (dependencies != null) {
            for (j in dependencies.indices) {
                visitDependencies(dependencies[j], visited, onStack)
            }
        }
        onStack.remove(service)
        // A node is added only after all of its dependencies, so visited ends in dependency-first
        // order.
        visited.add(service)
    }

    fun insertStories(context: Context, rawStories: ArrayList<ImageStory>): Int {
        // An empty input returns 0 before any DAO is obtained.
        if (rawStories.isEmpty()) {
            return 0
        }

        val dao = (source as AppUtils).getImageStoryDao(context)

        // Only the first story's generation decides the path. With generation 1 the whole list is
        // inserted without any checks.
        val storiesToInsert = if (rawStories.first().generation != 1) {
            rawStories.filterTo(ArrayList()) { candidate ->
                if (!(excludedIds as List<*>).contains(candidate.storyId)) {
                    return@filterTo true
                }
                val storyIndexMap = this.storyIndexMap as SparseIntArray
                // The map is searched both ways. First storyId is looked up as a key, then as a
                // value whose key is taken. A result of 0 means no pairing, so paired ids are
                // positive.
                val mappedId = storyIndexMap.get(candidate.storyId, 0)
                val resolvedId = when {
                    mappedId > 0 -> mappedId
                    else -> {
                        val index = storyIndexMap.indexOfValue(candidate.storyId)
                        if (index > -1) storyIndexMap.keyAt(index) else 0
                    }
                }
                val idsToCheck = if (resolvedId > 0) {
                    listOf(candidate.storyId, resolvedId)
                } else {
                    listOf(candidate.storyId)
                }
                // A story is dropped if a row with the same matchDate exists for either its own id
                // or its paired id. For example, storyId 5 paired with 12 checks [5, 12].
                val allowed = dao.countByStoryIdAndIds(candidate.matchDate, idsToCheck) == 0
                if (!allowed) {
                    candidate.storyId
                    candidate.matchDate
                }
                allowed
            }
        } else {
            rawStories
        }

        val replaceIds = replaceStoryIds as List<*>
        if (replaceIds.isNotEmpty()) {
            // replaceCount feeds only the log message. storiesToInsert goes to insertAll
            // unchanged.
            val replaceable = storiesToInsert.filter { it.storyId in replaceIds }
            if (replaceable.isNotEmpty()) {
                val replaceCount = dao.countByIds(replaceable.mapTo(ArrayList()) { it.storyId })
                if (PictureStoryManager.logEnabled) {
                    val tag = "ImageStory"
                    Log.e(tag, "do replace, replaceable story: $replaceable,replace size = $replaceCount")
                }
            }
        }

        val inserted = dao.insertAll(storiesToInsert)
        var index = 0
        for (entry in storiesToInsert) {
            if (PictureStoryManager.logEnabled) {
                Log.e("ImageStory", "insert $index,$entry")
            }
            index++
        }
        if (PictureStoryManager.logEnabled) {
            val tag = "ImageStory"
            val filtered = storiesToInsert.size
            val actualInserted = inserted.size

            val sb = StringBuilder()
            sb.append("====== insertItems end, storyList.size = ")
            sb.append(filtered)
            sb.append(",insert list.size = ")
            sb.append(actualInserted)
            sb.append(" ")

            Log.e(tag, sb.toString())
        }

        // The result is the size of what insertAll returns, which the log compares with the
        // filtered size.
        return inserted.size
    }
}
