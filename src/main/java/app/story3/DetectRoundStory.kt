/*
 * Builds a story by choosing a photo group in rounds. queryItems loads groups and keeps those with
 * at least minPhotos. It repeatedly picks a group: randomly among groups reaching maxPhotos,
 * otherwise a largest group. It loads that group's photos through pickFromBean and loadBeanMedia,
 * then deduplicates them. A group that falls short is dropped and the next round starts.
 */
package app.story3

import android.content.Context
import app.detect.MediaLocation
import app.detect.PictureSignature
import app.dispatch.ShowListenerAdapter
import app.grouping.Group2 as Group
import feed.story.StoryBuilder
import prefs.PreferenceStore

/**
 * 按分组挑选照片的故事基类：优先从 average 达到 maxPhotos 的分组中随机选，
 * 否则取 average 最大的分组；照片不够时换下一个分组。
 */
abstract class DetectRoundStory : story.StoryBuilder {

    /** 为 1 时从起始轮次时间开始查询 */
    val roundMode: Int

    /**
     * roundMode 0 keeps the parent's decision on whether the start round is used.
     */
    constructor(minPhotos: Int, maxPhotos: Int) : super(minPhotos, maxPhotos) {
        roundMode = 0
    }

    /**
     * roundMode 1 forces queries from the stored round start, with maxPhotos fixed at 20.
     */
    constructor(minPhotos: Int) : super(minPhotos, 20) {
        roundMode = 1
    }

    override fun usesStartRound(): Boolean = when (roundMode) {
        1 -> true
        else -> super.usesStartRound()
    }

    final override fun queryItems(context: Context, appUtils: ShowListenerAdapter): List<PictureSignature> {
        // Without a start round, 0 is passed on to loadGroups and pickFromBean.
        val startRound = if (usesStartRound()) {
            PreferenceStore.getLong(0L, "key_picture_detect_round_start")
        } else 0L

        // 1. 拉取所有 group 及其 average
        val groups = loadGroups(appUtils, context, startRound)

        // 2. 筛出 average >= minPhotos 的 group
        val eligible = groups.filter { it.num >= minPhotos }
        if (eligible.isEmpty()) return emptyList()

        val baseGroups = ArrayList<Group>(eligible)

        while (baseGroups.isNotEmpty()) {
            // 3. 优先从 average >= maxPhotos 的 group 中随机选一个
            val levelGroups = baseGroups.filter { it.num >= maxPhotos }
            // usedChain is true when no group reaches maxPhotos, so the largest group is taken and
            // a smaller result is accepted.
            val usedChain = levelGroups.isEmpty()
            val foundGroup = if (!usedChain) {
                levelGroups.shuffled().random()
            } else {
                // 先选average最多的，当多个average相同时，再从相同的中随机一个
                var candidate = baseGroups.first()
                for (g in baseGroups) {
                    if (candidate.num < g.num) candidate = g
                }
                val maxAverageGroups = ArrayList<Group>()
                for (g in baseGroups) {
                    if (g.num == candidate.num) maxAverageGroups += g
                }
                // Example: with counts [3, 8, 8] and maxPhotos 20, no group qualifies for the
                // random pick, and one of the two groups of 8 is chosen at random.
                if (maxAverageGroups.size == 1) maxAverageGroups.first() else maxAverageGroups.random()
            }

            // 4. 从选中的 group 取照片
            val rawItems = pickFromBean(appUtils, context, foundGroup, startRound)
            val items = StoryBuilder.dedupeFeeds(rawItems)
            // A group picked from the maxPhotos tier must still yield maxPhotos deduplicated
            // items. A largest-count group only needs minPhotos. Otherwise it is removed and the
            // next round chooses again.
            if (items.size >= maxPhotos || usedChain && items.isNotEmpty() && items.size >= minPhotos) {
                return items
            }
            // 当前group图不够，移除后从剩余group中继续选
            baseGroups.remove(foundGroup)
            // Once the last group is gone, its deduplicated items are returned as they are, even
            // if fewer than minPhotos.
            if (baseGroups.isEmpty()) return items
        }
        return emptyList()
    }

    abstract fun loadGroups(appUtils: ShowListenerAdapter, context: Context, startRound: Long): List<Group>

    /**
     * 从 group 取照片，子类可覆盖
     */
    open fun pickFromBean(
        appUtils: ShowListenerAdapter,
        context: Context,
        bean: Group,
        startRound: Long,
    ): List<PictureSignature> =
        StoryBuilder.toSignatures(loadBeanMedia(appUtils, context, bean))

    /**
     * 根据选中的 group bean 加载对应的媒体列表
     */
    abstract fun loadBeanMedia(
        appUtils: ShowListenerAdapter,
        context: Context,
        bean: Group,
    ): List<MediaLocation>
}
