/*
 * Packs unrelated callbacks into one function object: kind picks the branch, and first, second and
 * third are cast to whatever that branch needs. Kind 0 runs a story select on the connection
 * passed to invoke and returns the mapped stories. Kind 2 draws a path on a canvas twice, and kind
 * 3 sets shared flags and may finish the welcome activity. The remaining kinds throw, and what the
 * invoke argument must be changes with kind.
 */
package app.dispatch8

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.selvovan.room.bean.story.ImageStory
import app.util5.AppUtils
import androidx.room.util.getColumnIndexOrThrow
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.welcome.WelcomeActivity
import kotlin.jvm.internal.Ref
import phone.cleaner.cache.junk.app.AppCacheBean
import phone.cleaner.cache.junk.app.ErrorLogger
import db.sqlite.Connection

/**
 * Several small callbacks in one class; [kind] selects which one runs.
 */
class StoryQueryTask(
    val first: Any?,
    val kind: Int,
    val second: Any?,
    val third: Any?
) : Function1<Any, Any?> {
    /**
     * Builds kind 4 from an app-cache scan's inputs: appBeans becomes first, result becomes second
     * and logger becomes third.
     */
    constructor(
        appBeans: List<AppCacheBean>,
        logger: ErrorLogger,
        result: ArrayList<AppCacheBean>
    ) : this(
        first = appBeans,
        kind = 4,
        second = result,
        third = logger
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any? {
        // Each branch casts its inputs without checks, so a kind paired with the wrong argument
        // types fails with ClassCastException when invoked.
        when (kind) {

            // first is the SQL, second the ids and third the DAO; the SQL needs one placeholder
            // for the fixed value 112 followed by one per id.
            0 -> {
                val ids = second as ArrayList<*>
                val dao = third as ImageStoryDao2
                // use closes the statement when the block ends or throws, and the block's last
                // value, the list, is returned.
                return (p1 as Connection).prepare(first as String).use { statement ->
                    statement.bindLong(1, 112)
                    var i = 2
                    for (item in ids) {
                        // Ids are accepted as any Number and bound as Long; for ids [3, 8], places
                        // 2 and 3 get 3 and 8.
                        statement.bindLong(i, (item as Number).toLong())
                        i++
                    }
                    // Columns are looked up by name once, and a missing name throws before any row
                    // is read.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val storyIdIndex = getColumnIndexOrThrow(statement, "storyId")
                    val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
                    val matchIndex = getColumnIndexOrThrow(statement, "matchDate")
                    val priorityIndex = getColumnIndexOrThrow(statement, "priority")
                    val primaryIndex = getColumnIndexOrThrow(statement, "primaryCategory")
                    val secondaryIndex = getColumnIndexOrThrow(statement, "secondaryCategory")
                    val titleIndex = getColumnIndexOrThrow(statement, "title")
                    val subTitleIndex = getColumnIndexOrThrow(statement, "subTitle")
                    val materialIndex = getColumnIndexOrThrow(statement, "materialList")
                    val playIndex = getColumnIndexOrThrow(statement, "playList")
                    val musicIndex = getColumnIndexOrThrow(statement, "musicKey")
                    val coverIndex = getColumnIndexOrThrow(statement, "cover")
                    val statusIndex = getColumnIndexOrThrow(statement, "recommendStatus")
                    val recommendDateIndex = getColumnIndexOrThrow(statement, "recommendedDate")
                    val generationIndex = getColumnIndexOrThrow(statement, "generation")
                    val extraIndex = getColumnIndexOrThrow(statement, "extra")
                    val result = ArrayList<ImageStory>()
                    while (statement.step()) {
                        val id = statement.getLong(idIndex)
                        val style = statement.getLong(storyIdIndex).toInt()
                        val time = statement.getLong(createTimeIndex)
                        val date = statement.getLong(matchIndex)
                        val priority = statement.getLong(priorityIndex).toInt()
                        val primary = statement.getLong(primaryIndex).toInt()
                        // This local second holds secondaryCategory and shadows the property
                        // second for the rest of the loop body.
                        val second = statement.getLong(secondaryIndex).toInt()
                        val title = statement.getText(titleIndex)
                        val subTitle = if (statement.isNull(subTitleIndex)) null else statement.getText(subTitleIndex)
                        val _tmp4 = statement.getText(materialIndex)
                        val _tmp5 = dao.listConverter
                        val materialList = AppUtils.parseImagePaths(_tmp4)
                        val playList = AppUtils.parseImagePaths(statement.getText(playIndex))
                        val music = statement.getText(musicIndex)
                        val cover = statement.getText(coverIndex)
                        val recommendStatus = statement.getLong(statusIndex).toInt()
                        val recommendedDate = statement.getLong(recommendDateIndex)
                        val generation = statement.getLong(generationIndex).toInt()
                        val extra = statement.getText(extraIndex)
                        // ImageStory takes these by position, so the order must follow its
                        // constructor.
                        result.add(
                            ImageStory(
                                id,
                                style,
                                time,
                                date,
                                priority,
                                primary,
                                second,
                                title,
                                subTitle,
                                materialList,
                                playList,
                                music,
                                cover,
                                recommendStatus,
                                recommendedDate,
                                generation,
                                extra
                            )
                        )
                    }
                    result
                }
            }

            // 1: an InMobi native-ad callback, reached only inside that SDK.
            1 -> throw UnsupportedOperationException("StoryQueryTask kind 1")

            2 -> {
                // Here the invoke argument is a Path rather than a connection; first must be a
                // Canvas, and second and third must be Paints.
                val path = p1 as Path
                val canvas = first as Canvas
                canvas.drawPath(path, second as Paint)
                // The third Paint is drawn over the second, so it shows on top where the two
                // overlap.
                canvas.drawPath(path, third as Paint)
                return Unit
            }

            // Writes go into the passed-in BooleanRef holders, so any code holding the same
            // objects sees the change.
            3 -> {
                (first as Ref.BooleanRef).element = true
                // The activity finishes only when the second flag is already true at this point;
                // otherwise only the first flag changes.
                if ((second as Ref.BooleanRef).element) {
                    (third as WelcomeActivity).finish()
                    CommonHelper.decode("", "")
                }
                return Unit
            }

            // The rest: the junk-rule lookup of an app's scan paths. Nothing builds this kind
            // (the cleaner's AppCacheScanner reads the rule database itself) and its select
            // builder and row parser are not in the tree.
            else -> throw UnsupportedOperationException("StoryQueryTask kind $kind")
        }
    }
}
