/*
 * Either updates a media row's size or loads recommended image stories, depending on mode, and
 * reads payload and size differently in each case. In mode 0, payload is the path to match and
 * size is the new size. In any other mode, payload must be an ImageStoryDao2 and size is the lower
 * bound for recommendedDate. The story branch maps each image_story row into an ImageStory, newest
 * createTime first.
 */
package app.media.query

import androidx.sqlite.SQLiteConnection
import app.dispatch8.ImageStoryDao2
import androidx.room.util.getColumnIndex
import app.util5.AppUtils
import com.selvovan.room.bean.story.ImageStory

class MediaSizeOrStoryQuery(
  val payload: Any?,
  val mode: Int,
  val size: Long,
) : (SQLiteConnection) -> Any? {
  override fun invoke(connection: SQLiteConnection): Any? = when (mode) {
    0 ->
        connection.prepare("UPDATE media SET size = ? WHERE path = ?").use { statement ->
          statement.bindLong(1, size)
          // A null path binds NULL, and path = NULL matches no row, so nothing is updated.
          val path = payload as String?
          if (path == null) statement.bindNull(2) else statement.bindText(2, path)
          statement.step()
          Unit
        }
    else -> {
      // In this mode the payload is the story DAO.
      payload as ImageStoryDao2
      // The cast above throws for a null payload or a payload of another type, so no query is
      // prepared in that case.
      connection.prepare(
              "SELECT *  FROM image_story WHERE recommendedDate >= ? AND recommendStatus > 0 And storyId > 112 ORDER BY createTime DESC",
          )
          .use { statement ->
            statement.bindLong(1, size)
            // Column positions are looked up by name once, before the loop, and reused for every
            // row. The code does not rely on the column order that SELECT * returns.
            val idIndex = getColumnIndex(statement, "id")
            val storyIdIndex = getColumnIndex(statement, "storyId")
            val createTimeIndex = getColumnIndex(statement, "createTime")
            val matchDateIndex = getColumnIndex(statement, "matchDate")
            val priorityIndex = getColumnIndex(statement, "priority")
            val primaryCategoryIndex = getColumnIndex(statement, "primaryCategory")
            val secondaryCategoryIndex = getColumnIndex(statement, "secondaryCategory")
            val titleIndex = getColumnIndex(statement, "title")
            val subTitleIndex = getColumnIndex(statement, "subTitle")
            val materialListIndex = getColumnIndex(statement, "materialList")
            val playListIndex = getColumnIndex(statement, "playList")
            val musicKeyIndex = getColumnIndex(statement, "musicKey")
            val coverIndex = getColumnIndex(statement, "cover")
            val recommendStatusIndex = getColumnIndex(statement, "recommendStatus")
            val recommendedDateIndex = getColumnIndex(statement, "recommendedDate")
            val generationIndex = getColumnIndex(statement, "generation")
            val extraIndex = getColumnIndex(statement, "extra")
            val result = mutableListOf<ImageStory>()
            while (statement.step()) {
              // Integer columns come back as Long and are narrowed with toInt where ImageStory
              // takes an Int. subTitle is the only column checked for NULL. The two list columns
              // are parsed from their text by AppUtils.parseImagePaths.
              result +=
                  ImageStory(
                      id = statement.getLong(idIndex),
                      storyId = statement.getLong(storyIdIndex).toInt(),
                      createTime = statement.getLong(createTimeIndex),
                      matchDate = statement.getLong(matchDateIndex),
                      priority = statement.getLong(priorityIndex).toInt(),
                      primaryCategory = statement.getLong(primaryCategoryIndex).toInt(),
                      secondaryCategory = statement.getLong(secondaryCategoryIndex).toInt(),
                      title = statement.getText(titleIndex),
                      subTitle = if (statement.isNull(subTitleIndex)) null else statement.getText(subTitleIndex),
                      materialList = AppUtils.parseImagePaths(statement.getText(materialListIndex)),
                      playList = AppUtils.parseImagePaths(statement.getText(playListIndex)),
                      musicKey = statement.getText(musicKeyIndex),
                      cover = statement.getText(coverIndex),
                      recommendStatus = statement.getLong(recommendStatusIndex).toInt(),
                      recommendedDate = statement.getLong(recommendedDateIndex),
                      generation = statement.getLong(generationIndex).toInt(),
                      extra = statement.getText(extraIndex),
                  )
            }
            result
          }
    }
  }
}
