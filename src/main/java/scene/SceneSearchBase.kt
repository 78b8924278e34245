/*
 * Finds photo groups whose recognized labels contain one of a subclass's scene labels, using raw
 * SQL over picture_signature. loadGroups returns one row per matched scene. queryBetweenTime then
 * fetches the pictures for one chosen scene. When that lookup finds any rows it stores the scene
 * name, which applyBetweenTime later copies onto the story. Subclasses supply only the labels, the
 * group type and the id.
 */
package scene

import android.content.Context
import app.async.RawQuery
import app.dispatch.AppUtils
import app.detect.PictureSignature
import app.grouping.SceneDateGroup
import com.selvovan.room.bean.story.ImageStory
import com.google.android.tools.StoryUtil
import feed.story.StoryBuilder
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher
import query.TimeRangeQuery
import strings.StringFormatter

abstract class SceneSearchBase : TimeRangeQuery<SceneDateGroup>("", 0, 2) {

    /**
     * Only queryByBean sets this, and only when its query returns rows, so a lookup with no rows
     * keeps the previous value.
     */
    var scene: String = ""

    final override fun applyBetweenTime(story: ImageStory, list: List<PictureSignature>) {
        super.applyBetweenTime(story, list)
        story.scene = scene
    }

    final override fun loadGroups(dao: AppUtils, ctx: Context, typeMask: Long): List<SceneDateGroup> {
        dao.getDaoByName(ctx, "PRAGMA case_sensitive_like = true;").execute()

        val queryStartTime = System.currentTimeMillis()

        val labels = getLabels()
        val queryBuilder = StringBuilder()
        queryBuilder.append("SELECT COUNT(*) AS date_group, COUNT(*) AS num,")

        // Each label becomes one CASE branch. For example, Park and Bar give WHEN allLabels LIKE
        // '%' || 'Park' || '%' THEN 'Park' and then the same for Bar, so a row is tagged with the
        // first listed label that its allLabels contains.
        if (labels.isNotEmpty()) {
            queryBuilder.append(" CASE ")
            labels.forEach { label ->
                queryBuilder.append(MediaTaskDispatcher.concatAll("WHEN allLabels LIKE '%' || '", label, "' || '%' THEN '", label, "' "))
            }
            queryBuilder.append("END AS scene_group ")
        }

        queryBuilder.append(" FROM picture_signature WHERE ")

        val objectId = 0
        StoryBuilder.appendObjectFilter(objectId, "", queryBuilder)

        // The condition is built from the single start time taken above, followed by typeMask, so
        // every part of this query uses the same time bound.
        queryBuilder.append(
            StringFormatter.buildTimeCondition(queryStartTime, "createTime < ", " AND uid > ").append(typeMask).append(" ").toString()
        )

        StoryBuilder.appendLabelFilter(labels, queryBuilder)

        queryBuilder.append(" GROUP BY scene_group ORDER BY createTime DESC")

        val pictureQuery = RawQuery(queryBuilder.toString())

        return dao.getPictureLabelDao(ctx).getSceneGroupByRaw(pictureQuery)
    }

    final override fun queryBetweenTime(dao: AppUtils, ctx: Context, bean: SceneDateGroup, typeMask: Long): List<SceneDateGroup> {
        return queryByBean(dao, ctx, bean, typeMask)
    }

    fun queryByBean(dao: AppUtils, ctx: Context, bean: SceneDateGroup, typeMask: Long): List<SceneDateGroup> {
        val sceneFilter = bean.sceneGroup
        val scenes = StoryUtil.singletonList2(sceneFilter)
        // Searches from time 0 up to now for only the bean's sceneGroup, using the inherited
        // objectId and objectFilter.
        val pictureQuery = StoryBuilder.buildSignatureQuery(0L, System.currentTimeMillis(), typeMask, objectId, objectFilter, scenes)
        val pictureQueryResult = dao.getPictureLabelDao(ctx).queryGroupsByRaw(pictureQuery)
        // Only a non-empty result updates scene, so applyBetweenTime keeps the last scene that
        // actually matched.
        if (pictureQueryResult.isNotEmpty()) {
            scene = sceneFilter
        }
        return pictureQueryResult
    }

}
