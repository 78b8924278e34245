package app.query

import android.animation.Animator
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.FragmentManager
import app.analytics.AnalyticsLogger
import app.base.AppConfig
import app.dispatch8.ImageStoryDao_Impl
import app.dispatch9.ListAnimationTask
import app.layout.MarginInfo
import app.sticker.overlay.ActionHandler
import app.util4.AppUtils
import app.util5.ListConverter
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.AppType
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import com.lanbetec.photoeditor.graffiti.GraffitiManager
import com.google.android.material.card.MaterialCardView
import com.inmobi.media.Ge_2
import com.inmobi.media.W_2
import com.inmobi.media.X5_2
import com.inmobi.media.Z_2
import com.inmobi.media.gi
import db.sqlite.Connection
import db.sqlite.Statement
import editor.state.FitAction
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditOperateCoordinator
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageLayout
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageResultActivity
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.ManualCutoutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.PageType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgBlurFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgColorDismissListener
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgColorFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgColorLayoutListener
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.ConstantSupplier
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitBackgroundFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutFragment
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchLoadingHelper
import gallery.photogallery.pictures.vault.album.activity.edit.select.CollageSelectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditSelectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.video.VideoResultFragment
import gallery.photogallery.pictures.vault.album.activity.listActivity.AnimationEndCallback
import gallery.photogallery.pictures.vault.album.activity.listActivity.ListAnimationCallback
import gallery.photogallery.pictures.vault.album.activity.select.FunctionSelectionActivity
import gallery.photogallery.pictures.vault.album.activity.story.player.PlayTimeline
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayerView
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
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
import me.selnotec.imaging.dialog.Gallery1PaletteDialog
import me.selnotec.imaging.dialog.Gallery2PaletteDialog
import me.selnotec.imaging.widget.ImageEditLayout
import org.json.JSONObject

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
        val dao = `$receiver` as ImageStoryDao_Impl
        val connection = p1 as Connection
        val statement: Statement = connection.prepare("SELECT *  FROM image_story WHERE recommendStatus = ? ORDER BY recommendedDate DESC")
        val stories = try {
          statement.bindLong(1, 1L)
          val idIndex: Int = AppUtils.getColumnIndexOrThrow(statement, "")
          val storyIdIndex: Int = AppUtils.getColumnIndexOrThrow(statement, "storyId")
          val createTimeIndex: Int = AppUtils.getColumnIndexOrThrow(statement, "createTime")
          val matchDateIndex: Int = AppUtils.getColumnIndexOrThrow(statement, "matchDate")
          val priorityIndex: Int = AppUtils.getColumnIndexOrThrow(statement, "priority")
          val primaryCategoryIndex: Int = AppUtils.getColumnIndexOrThrow(statement, "primaryCategory")
          val secondaryCategoryIndex: Int = AppUtils.getColumnIndexOrThrow(statement, "secondaryCategory")
          val titleIndex: Int = AppUtils.getColumnIndexOrThrow(statement, "title")
          val subTitleIndex: Int = AppUtils.getColumnIndexOrThrow(statement, "subTitle")
          val materialListIndex: Int = AppUtils.getColumnIndexOrThrow(statement, "materialList")
          val playListIndex: Int = AppUtils.getColumnIndexOrThrow(statement, "playList")
          val musicKeyIndex: Int = AppUtils.getColumnIndexOrThrow(statement, "musicKey")
          val coverIndex: Int = AppUtils.getColumnIndexOrThrow(statement, "cover")
          val recommendStatusIndex: Int = AppUtils.getColumnIndexOrThrow(statement, "recommendStatus")
          val recommendedDateIndex: Int = AppUtils.getColumnIndexOrThrow(statement, "recommendedDate")
          val generationIndex: Int = AppUtils.getColumnIndexOrThrow(statement, "generation")
          val extraIndex: Int = AppUtils.getColumnIndexOrThrow(statement, "extra")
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
            val converter = dao.__listConverter
            val materialList = ListConverter.parseImagePaths(materialListText)
            val playList = ListConverter.parseImagePaths(statement.getText(playListIndex))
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
      3 -> return Ge_2.a(`$receiver` as Ge_2, p1 as Boolean)
      4 -> return X5_2.a(`$receiver` as X5_2, p1 as JSONObject)
      5 -> return Z_2.a(`$receiver` as Z_2, p1 as W_2)
      6 -> return gi.a(`$receiver` as gi, p1 as Boolean)
      7 -> {
        val stateArray = p1 as SparseArray<Any?>
        val savedHierarchy = (`$receiver` as GraffitiManager).savedHierarchy as SparseArray<Any?>
        val size: Int = stateArray.size()

        for (index in 0 until size) {
          savedHierarchy.put(stateArray.keyAt(index), stateArray.valueAt(index))
        }

        return Unit
      }
      8 -> return MainActivity.handlePendingUnlockNavigation(`$receiver` as MainActivity, p1 as ImageBean)
      9 -> {
        (((`$receiver` as EditOperateCoordinator).host.cutoutHelperLazy as Lazy<*>).value as ManualCutoutHelper).cancel()
        return Unit
      }
      10 -> {
        val event = p1 as MotionEvent
        val layout = `$receiver` as CollageLayout
        return if (layout.pieceHolder.pieceView.getHandlingPiece() != null) {
          layout.pieceHolder.pieceView.onTouchEvent(event)
        } else {
          false
        }
      }
      11 -> return EditorCollageResultActivity.onEditorOpenClick(`$receiver` as EditorCollageResultActivity, p1 as View)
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
      13 -> {
        val fragment = `$receiver` as BgColorFragment
        val hasNoneItem: Boolean = fragment.colorPanel().colorView.hasNoneItem()
        var sentinelIndex = -1
        var colorIndex: Int
        if (hasNoneItem) {
          if (fragment.colorPanel().colorView.getColorIndex() == 0) {
            colorIndex = -1
          } else {
            colorIndex = fragment.colorPanel().colorView.getColorIndex() - 1
          }
        } else {
          colorIndex = fragment.colorPanel().colorView.getColorIndex()
        }

        val color: Int = fragment.selectedColor ?: fragment.defaultColor ?: -1
        val activity = fragment.requireActivity()
        val position: Int = if (activity is ImageEditLayout.Position) activity.getPosition() else 0

        val adapterModels = fragment.colorPanel().colorView.getAdapterModels()
        if (adapterModels != null) {
          val models = ArrayList(adapterModels)
          if (fragment.pageType === PageType.BG_COLOR) {
            var index = 0
            // Locate the separator entry that marks the end of the leading items
            for (model in models) {
              if (model.color == -1000000) {
                sentinelIndex = index
                break
              }
              index++
            }

            if (!models.isEmpty() && models.size > sentinelIndex) {
              models.subList(0, sentinelIndex + 1).clear()
              colorIndex -= sentinelIndex
            }
          }

          if (fragment.pageType === PageType.BORDER_COLOR && fragment.colorPanel().colorView.hasNoneItem()) {
            models.removeAt(0)
            colorIndex--
          }

          val context = fragment.requireContext()
          val actionHandler = ActionHandler(fragment, 3)
          val positionSupplier = ConstantSupplier(position)
          val dialog: BaseBottomSheetHideNavigationDialog
          if (AppConfig.appType === AppType.GALLERY1) {
            dialog = Gallery1PaletteDialog(context, color, actionHandler)
          } else {
            dialog = Gallery2PaletteDialog(context, colorIndex, color, models, true, false, actionHandler, positionSupplier)
          }

          fragment.updateColor(false, color)
          dialog.show()
          dialog.setOnDismissListener(BgColorDismissListener(fragment))
          val contentView: View = dialog.binding.contentView
          val viewTreeObserver: ViewTreeObserver? = contentView.getViewTreeObserver()
          if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(BgColorLayoutListener(contentView, fragment))
          }
        }

        if (fragment.stateHolder().pendingLog) {
          fragment.stateHolder().pendingLog = false
          if (fragment.pageType === PageType.BG_COLOR) {
            AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
          } else {
            AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
          }
        }

        return Unit
      }
      14 -> {
        val action = p1 as FitAction
        val isReset = action is FitAction.Reset
        val fragment = `$receiver` as FitBackgroundFragment
        if (!isReset && action != FitAction.Confirm) {
          if (action is FitAction.FitSelectType) {
            fragment.viewModel.colorDirty = true
            fragment.viewModel.gradientDirty = true
            fragment.viewModel.patternDirty = true
            fragment.viewModel.blurDirty = true
            fragment.viewModel.imageDirty = true
            fragment.viewModel.layoutDirty = true
            when (action.type) {
              FitType.BACKGROUND -> fragment.onTabChanged(fragment.binding.viewPager.getCurrentItem())
              else -> {}
            }
          }
        } else {
          val iterator = fragment.fragments.iterator()

          while (iterator.hasNext()) {
            val child = iterator.next()
            if (child.isAdded()) {
              val childFragmentManager: FragmentManager = fragment.getChildFragmentManager()
              val transaction = BackStackRecord(childFragmentManager)
              transaction.j(child)
              transaction.f(true)
            }
          }
        }

        return Unit
      }
      15 -> {
        (`$receiver` as CutOutFragment).onActionClick()
        return Unit
      }
      16 -> {
        val action: Int = (p1 as MotionEvent).getAction()
        val helper = `$receiver` as GraffitiEditorHelper
        if (action != 0) {
          if (action == 1 || action == 3) {
            helper.enableEditing()
          }
        } else {
          helper.isEditLocked = true
          helper.disableEditing()
        }

        return Unit
      }
      17 -> {
        CommonHelper.decodeString("", "")
        (`$receiver` as RetouchLoadingHelper).retry()
        return Unit
      }
      18 -> return CollageSelectFragment.onImageListChanged(`$receiver` as CollageSelectFragment, p1 as List<*>)
      19 -> return EditSelectFragment.handlePositionChanged(`$receiver` as EditSelectFragment, p1 as Int)
      20 -> {
        val insets = p1 as MarginInfo
        val fragment = `$receiver` as VideoResultFragment
        val params = fragment.binding.infoLayout.getLayoutParams() as ViewGroup.MarginLayoutParams
        val topInset: Int = insets.topInset
        params.topMargin = fragment.binding.thumbnailImage.getResources().getDimensionPixelSize(2131165623) + topInset
        return Unit
      }
      21 -> {
        val animator = p1 as Animator
        val task = `$receiver` as ListAnimationTask
        animator.addListener(ListAnimationCallback(task))
        animator.addListener(AnimationEndCallback(task))
        return Unit
      }
      22 -> return FunctionSelectionActivity.onToggleChanged(`$receiver` as FunctionSelectionActivity, p1 as Boolean)
      23 -> return VideoPlayActivity.guideViewCallback(`$receiver` as VideoPlayActivity, p1 as Boolean)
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
      26 -> return StoryGridProvider.bindItem(`$receiver` as DirectoryItemGridBinding, p1 as String)
      27 -> {
        val timeline = p1 as PlayTimeline
        val dialog = `$receiver` as NotificationPermissionDialog
        val playerView: StoryPlayerView = (dialog.binding as DialogNotificationPermissionBinding).playerView
        playerView.setUserInputEnabled(false)
        playerView.bindPlayer(timeline, dialog.player)
        playerView.setOnProgress(DispatchingCallback(20))
        playerView.setOnStoryEnd(NotificationPermissionAction(dialog, 1))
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
