package app.query

import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import app.analytics.AnalyticsLogger
import app.dispatch8.ImageStoryDao2
import androidx.room.util.getColumnIndexOrThrow
import com.selvovan.room.bean.story.ImageStory
import com.lanbetec.photoeditor.graffiti.GraffitiManager
import com.google.android.material.card.MaterialCardView
import db.sqlite.Connection
import db.sqlite.Statement
import editor.state.FitAction
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgBlurFragment
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.story.player.PlayTimeline
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayerView
import gallery.photogallery.pictures.vault.album.adapter.InstructionsGroupAdapter
import gallery.photogallery.pictures.vault.album.adapter.InstructionsParagraphAdapter
import gallery.photogallery.pictures.vault.album.adapter.StoryGridProvider
import gallery.photogallery.pictures.vault.album.ads.quit.QuitAdsDialog
import gallery.photogallery.pictures.vault.album.databinding.DialogNotificationPermissionBinding
import gallery.photogallery.pictures.vault.album.databinding.DialogQuitAdsBinding
import gallery.photogallery.pictures.vault.album.databinding.DirectoryItemGridBinding
import gallery.photogallery.pictures.vault.album.dialog.NotificationPermissionAction
import gallery.photogallery.pictures.vault.album.dialog.NotificationPermissionDialog
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment

class DispatchingFunction(
  val `$receiver`: Any,
  val `$id`: Int,
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (`$id`) {
      0 -> return (`$receiver` as Function0<*>).invoke()
      1 -> {
        ((`$receiver` as QuitAdsDialog).binding as DialogQuitAdsBinding).adContainer.setVisibility(View.GONE)
        return Unit
      }
      2 -> {
        val dao = `$receiver` as ImageStoryDao2
        val connection = p1 as Connection
        val statement: Statement = connection.prepare("SELECT *  FROM image_story WHERE recommendStatus = ? ORDER BY recommendedDate DESC")
        val stories = try {
          statement.bindLong(1, 1L)
          val idIndex: Int = getColumnIndexOrThrow(statement, "id")
          val storyIdIndex: Int = getColumnIndexOrThrow(statement, "storyId")
          val createTimeIndex: Int = getColumnIndexOrThrow(statement, "createTime")
          val matchDateIndex: Int = getColumnIndexOrThrow(statement, "matchDate")
          val priorityIndex: Int = getColumnIndexOrThrow(statement, "priority")
          val primaryCategoryIndex: Int = getColumnIndexOrThrow(statement, "primaryCategory")
          val secondaryCategoryIndex: Int = getColumnIndexOrThrow(statement, "secondaryCategory")
          val titleIndex: Int = getColumnIndexOrThrow(statement, "title")
          val subTitleIndex: Int = getColumnIndexOrThrow(statement, "subTitle")
          val materialListIndex: Int = getColumnIndexOrThrow(statement, "materialList")
          val playListIndex: Int = getColumnIndexOrThrow(statement, "playList")
          val musicKeyIndex: Int = getColumnIndexOrThrow(statement, "musicKey")
          val coverIndex: Int = getColumnIndexOrThrow(statement, "cover")
          val recommendStatusIndex: Int = getColumnIndexOrThrow(statement, "recommendStatus")
          val recommendedDateIndex: Int = getColumnIndexOrThrow(statement, "recommendedDate")
          val generationIndex: Int = getColumnIndexOrThrow(statement, "generation")
          val extraIndex: Int = getColumnIndexOrThrow(statement, "extra")
          val list = ArrayList<ImageStory>()

          while (statement.step()) {
            val id: Long = statement.getLong(idIndex)
            val storyId: Int = statement.getLong(storyIdIndex).toInt()
            val createTime: Long = statement.getLong(createTimeIndex)
            val matchDate: Long = statement.getLong(matchDateIndex)
            val priority: Int = statement.getLong(priorityIndex).toInt()
            val primaryCategory: Int = statement.getLong(primaryCategoryIndex).toInt()
            val secondaryCategory: Int = statement.getLong(secondaryCategoryIndex).toInt()
            val title: String = statement.getText(titleIndex)
            val subTitle: String? = if (statement.isNull(subTitleIndex)) null else statement.getText(subTitleIndex)
            val materialListText: String = statement.getText(materialListIndex)
            val converter = dao.listConverter
            val materialList = converter.parseImagePaths(materialListText)
            val playList = converter.parseImagePaths(statement.getText(playListIndex))
            val musicKey: String = statement.getText(musicKeyIndex)
            val cover: String = statement.getText(coverIndex)
            val recommendStatus: Int = statement.getLong(recommendStatusIndex).toInt()
            val recommendedDate: Long = statement.getLong(recommendedDateIndex)
            val generation: Int = statement.getLong(generationIndex).toInt()
            val extra: String = statement.getText(extraIndex)
            list.add(
              ImageStory(
                id,
                storyId,
                createTime,
                matchDate,
                priority,
                primaryCategory,
                secondaryCategory,
                title,
                subTitle,
                materialList,
                playList,
                musicKey,
                cover,
                recommendStatus,
                recommendedDate,
                generation,
                extra,
              )
            )
          }

          list
        } finally {
          statement.close()
        }

        return stories
      }
      // 3 to 6: InMobi SDK callbacks, reached only inside that SDK.
      3, 4, 5, 6 -> throw UnsupportedOperationException("DispatchingFunction $`$id`")
      7 -> {
        val stateArray = p1 as SparseArray<Any?>
        val savedHierarchy = (`$receiver` as GraffitiManager).savedHierarchy as SparseArray<Any?>
        val size: Int = stateArray.size()

        for (index in 0 until size) {
          savedHierarchy.put(stateArray.keyAt(index), stateArray.valueAt(index))
        }

        return Unit
      }
      // 8 to 11: nothing builds these; the members they called (MainActivity's pending-unlock
      // helper, the coordinator's cutout helper, CollageLayout's piece holder, the collage result
      // screen's open-click helper) are not in the tree.
      8, 9, 10, 11 -> throw UnsupportedOperationException("DispatchingFunction $`$id`")
      12 -> {
        val action = p1 as FitAction
        if (action is FitAction.BgApplyType && action.type !== FitBgType.BLUR) {
          val fragment = `$receiver` as BgBlurFragment
          fragment.selectItem(null)
          val cardView: MaterialCardView = fragment.binding.cardView
          CommonHelper.decodeString("", "")
          fragment.setCardStroke(cardView, false)
        }

        return Unit
      }
      // 13, 14: nothing builds these; BgColorFragment is not in the tree and FitBackgroundFragment
      // keeps its fragments and view model flags to itself.
      13, 14 -> throw UnsupportedOperationException("DispatchingFunction $`$id`")
      // 15: nothing builds it and CutOutFragment has no onActionClick.
      15 -> throw UnsupportedOperationException("DispatchingFunction 15")
      16 -> {
        val action: Int = (p1 as MotionEvent).getAction()
        val helper = `$receiver` as GraffitiEditorHelper
        if (action != MotionEvent.ACTION_DOWN) {
          if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            helper.enableEditing()
          }
        } else {
          helper.isEditLocked = true
          helper.disableEditing()
        }

        return Unit
      }
      // 17 to 23: nothing builds these; the helpers they called (RetouchLoadingHelper.retry, the
      // select fragments' list/position helpers, MarginInfo, ListAnimationCallback, the function
      // select and video play screens' toggle/guide helpers) are private or not in the tree.
      17, 18, 19, 20, 21, 22, 23 -> throw UnsupportedOperationException("DispatchingFunction $`$id`")
      24 -> {
        val text = p1 as String
        (`$receiver` as InstructionsGroupAdapter).listener?.onInstructionSelected(text)
        return Unit
      }
      25 -> {
        val text = p1 as String
        (`$receiver` as InstructionsParagraphAdapter).listener?.onInstructionSelected(text)
        return Unit
      }
      26 -> return StoryGridProvider.setTitle(`$receiver` as DirectoryItemGridBinding, p1 as String)
      27 -> {
        val timeline = p1 as PlayTimeline
        val dialog = `$receiver` as NotificationPermissionDialog
        val playerView: StoryPlayerView = (dialog.binding as DialogNotificationPermissionBinding).playerView
        playerView.setUserInputEnabled(false)
        playerView.bindPlayer(timeline, dialog.player)
        val onProgress = QueryFunction(20)
        playerView.onProgress = { onProgress.invoke(it) }
        val onStoryEnd = NotificationPermissionAction(dialog, 1)
        playerView.onStoryEnd = { onStoryEnd.invoke() }
        return Unit
      }
      28 -> return AllImageFragment.onCountChanged(`$receiver` as AllImageFragment, p1 as Int)
      else -> {
        (`$receiver` as Function1<View, *>).invoke(p1 as View)
        return Unit
      }
    }
  }
}
