package app.dispatch2

import android.graphics.drawable.GradientDrawable
import android.util.SparseArray
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import androidx.room.q_2
import adapter.ItemAdapter
import com.selvovan.room.bean.story.ImageStory
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photoeditor.DetachAction
import com.lanbetec.photoeditor.step.ViewableText
import com.lanbetec.photoeditor.view.PhotoEditorAnimationView
import com.inmobi.ads.InMobiNative
import com.inmobi.media.I2_2
import com.inmobi.media.Jc_2
import com.inmobi.media.Ln
import com.inmobi.media.Na
import com.inmobi.media.Pe_2
import com.inmobi.media.W_2
import com.inmobi.media.a2_2
import com.inmobi.media.c6_2
import com.inmobi.media.hh
import com.inmobi.media.jb_2
import com.inmobi.media.kb_2
import com.inmobi.media.l1_2
import com.inmobi.media.mh
import com.inmobi.media.oi
import com.inmobi.media.xa_2
import com.inmobi.media.zc_2
import app.analytics.AnalyticsLogger
import app.dispatch8.ImageStoryDao2
import gallery.photogallery.pictures.vault.album.activity.clean.JunkCleanActivity
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageResultActivity
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.RotateEditFragment
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.Action
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditSelectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.video.EditorVideoActivity
import gallery.photogallery.pictures.vault.album.activity.select.FunctionSelectionActivity
import gallery.photogallery.pictures.vault.album.activity.setting.SettingsActivity
import gallery.photogallery.pictures.vault.album.activity.story.ContinueAction
import gallery.photogallery.pictures.vault.album.activity.story.FullAction
import gallery.photogallery.pictures.vault.album.activity.story.PlayerViewAndGalleryMediator
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity
import gallery.photogallery.pictures.vault.album.activity.story.player.PlayPeriod
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayerView
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayDrawerController
import gallery.photogallery.pictures.vault.album.databinding.LayoutStoryItemBinding
import gallery.photogallery.pictures.vault.album.dialog.NotificationAccessDialog
import me.selnotec.imaging.utils.e_2
import scale.ScaleState
import kotlin.Function1 as l_2

/**
 * Shared single-argument callback; [kind] selects which body runs against [target].
 */
class DispatchingCallback(val target: Any?, val kind: Int) : l_2<Any?, Any?> {

    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> run {
            val input = input as ExoPlayer
            val target = target as VideoPlaybackController
            val repeatMode = if (target.playMode != 1) 0 else 2
            input.P(repeatMode)
            input.y(target.textureView)
            input.setVolume(if (!target.playbackEnabled) 1.0f else 0.0f)
            input.H(target.playbackSpeed)
            input.s(PlayerEventListener(target, input))
            Unit
        }
        1 -> run {
            val input = input as l2.a_2
            val target = target as ImageStoryDao2
            val _sql: String = "SELECT * FROM image_story ORDER BY createTime ASC LIMIT 1"
            val _stmt: l2.c_2 = input.x0(_sql)
            try {
                val _columnIndexOfId: Int = Tc.a_2.B(_stmt, "id")
                val _columnIndexOfStoryId: Int = Tc.a_2.B(_stmt, "storyId")
                val _columnIndexOfCreateTime: Int = Tc.a_2.B(_stmt, "createTime")
                val _columnIndexOfMatchDate: Int = Tc.a_2.B(_stmt, "matchDate")
                val _columnIndexOfPriority: Int = Tc.a_2.B(_stmt, "priority")
                val _columnIndexOfPrimaryCategory: Int = Tc.a_2.B(_stmt, "primaryCategory")
                val _columnIndexOfSecondaryCategory: Int = Tc.a_2.B(_stmt, "secondaryCategory")
                val _columnIndexOfTitle: Int = Tc.a_2.B(_stmt, "title")
                val _columnIndexOfSubTitle: Int = Tc.a_2.B(_stmt, "subTitle")
                val _columnIndexOfMaterialList: Int = Tc.a_2.B(_stmt, "materialList")
                val _columnIndexOfPlayList: Int = Tc.a_2.B(_stmt, "playList")
                val _columnIndexOfMusicKey: Int = Tc.a_2.B(_stmt, "musicKey")
                val _columnIndexOfCover: Int = Tc.a_2.B(_stmt, "cover")
                val _columnIndexOfRecommendStatus: Int = Tc.a_2.B(_stmt, "recommendStatus")
                val _columnIndexOfRecommendedDate: Int = Tc.a_2.B(_stmt, "recommendedDate")
                val _columnIndexOfGeneration: Int = Tc.a_2.B(_stmt, "generation")
                val _columnIndexOfExtra: Int = Tc.a_2.B(_stmt, "extra")
                val _result: ImageStory? = if (_stmt.w0()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpStoryId: Int
                    _tmpStoryId = _stmt.getLong(_columnIndexOfStoryId).toInt()
                    val _tmpCreateTime: Long
                    _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    val _tmpMatchDate: Long
                    _tmpMatchDate = _stmt.getLong(_columnIndexOfMatchDate)
                    val _tmpPriority: Int
                    _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
                    val _tmpPrimaryCategory: Int
                    _tmpPrimaryCategory = _stmt.getLong(_columnIndexOfPrimaryCategory).toInt()
                    val _tmpSecondaryCategory: Int
                    _tmpSecondaryCategory = _stmt.getLong(_columnIndexOfSecondaryCategory).toInt()
                    val _tmpTitle: String
                    _tmpTitle = _stmt.i0(_columnIndexOfTitle)
                    val _tmpSubTitle: String?
                    if (_stmt.isNull(_columnIndexOfSubTitle)) {
                        _tmpSubTitle = null
                    } else {
                        _tmpSubTitle = _stmt.i0(_columnIndexOfSubTitle)
                    }
                    val _tmpMaterialList: List<String>
                    val _tmp: String
                    _tmp = _stmt.i0(_columnIndexOfMaterialList)
                    _tmpMaterialList = target.listConverter.parseImagePaths(_tmp)
                    val _tmpPlayList: List<String>
                    val _tmp_1: String
                    _tmp_1 = _stmt.i0(_columnIndexOfPlayList)
                    _tmpPlayList = target.listConverter.parseImagePaths(_tmp_1)
                    val _tmpMusicKey: String
                    _tmpMusicKey = _stmt.i0(_columnIndexOfMusicKey)
                    val _tmpCover: String
                    _tmpCover = _stmt.i0(_columnIndexOfCover)
                    val _tmpRecommendStatus: Int
                    _tmpRecommendStatus = _stmt.getLong(_columnIndexOfRecommendStatus).toInt()
                    val _tmpRecommendedDate: Long
                    _tmpRecommendedDate = _stmt.getLong(_columnIndexOfRecommendedDate)
                    val _tmpGeneration: Int
                    _tmpGeneration = _stmt.getLong(_columnIndexOfGeneration).toInt()
                    val _tmpExtra: String
                    _tmpExtra = _stmt.i0(_columnIndexOfExtra)
                    ImageStory(
                        _tmpId,
                        _tmpStoryId,
                        _tmpCreateTime,
                        _tmpMatchDate,
                        _tmpPriority,
                        _tmpPrimaryCategory,
                        _tmpSecondaryCategory,
                        _tmpTitle,
                        _tmpSubTitle,
                        _tmpMaterialList,
                        _tmpPlayList,
                        _tmpMusicKey,
                        _tmpCover,
                        _tmpRecommendStatus,
                        _tmpRecommendedDate,
                        _tmpGeneration,
                        _tmpExtra
                    )
                } else {
                    null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        2 -> run {
            Jc_2.e(target as Jc_2, input as InMobiNative)
        }
        3 -> run {
            Ln.b(target as View, input as oi)
        }
        4 -> run {
            Na.a(target as Na, input as I2_2)
        }
        5 -> run {
            a2_2.a(target as a2_2, input as c6_2)
        }
        6 -> run {
            jb_2.a(target as kb_2, input as W_2)
        }
        7 -> run {
            l1_2.a(target as l1_2, input as c6_2)
        }
        8 -> run {
            mh.a(target as mh, input as hh)
        }
        9 -> run {
            xa_2.a(target as xa_2, input as Pe_2)
        }
        10 -> run {
            zc_2.a(target as IntArray, input as I2_2)
        }
        11 -> run {
            val _stmt = input as l2.c_2
            val _p1 = target as q_2
            val _argCount = _p1.h
            if (_argCount > 0) {
                // Binding types: 1 null, 2 long, 3 double, 4 text, 5 blob
                for (_index in 1.._argCount) {
                    val _argType = _p1.g[_index]
                    when (_argType) {
                        1 -> _stmt.j(_index)
                        2 -> _stmt.g(_index, _p1.c[_index])
                        3 -> _stmt.i(_p1.d[_index], _index)
                        4 -> {
                            val _result = _p1.e[_index]
                            requireNotNull(_result) { "Required value was null." }
                            _stmt.x(_index, _result)
                        }
                        5 -> {
                            val _result = _p1.f[_index]
                            requireNotNull(_result) { "Required value was null." }
                            _stmt.h(_index, _result)
                        }
                    }
                }
            }
            Unit
        }
        12 -> run {
            val input = input as SparseArray<ViewableText>
            CompositeEditView.DEFAULT_FLAG
            val action = (target as DetachAction.Text2Action).textOperation

            action?.snapshots = input
            Unit
        }
        13 -> run {
            val input = input as Float

            PhotoEditorAnimationView.initialFlag
            (target as PhotoEditorAnimationView).invalidate()
            Unit
        }
        14 -> run {
            val input = input as Int
            (target as JunkCleanActivity).binding.progressBar.setProgress(input)
            Unit
        }
        15 -> run {
            EditorCollageResultActivity.onRetakeClick(target as EditorCollageResultActivity, input as View)
        }
        16 -> run {
            val input = input as List<*>

            val target = target as CutOutHelper

            target.updateToolbar()
            Unit
        }
        17 -> run {
            val input = input as Int?
            (target as e_2).b(input)
            Unit
        }
        18 -> run {
            val target = target as CutOutFragment

            target.onViewClick()
            Unit
        }
        19 -> run {
            val target = target as RotateEditFragment
            if (!target.binding.cropView.isAnimating()) {
                if (!target.isSilent()) {
                    AnalyticsLogger.logEditCrop(CommonHelper.decodeString("", ""))
                }
                target.editor?.commit()
                val flipValue = (target.binding.cropView.scaleState.value as ScaleState).scale ?: 0f
                target.binding.cropView.applyScale(-flipValue)

                target.callback?.restoreScaleState(false, true)
            }
            Unit
        }
        20 -> run {
            val input = input as Int
            if (input != -1000000) {
                val action = target as Action
                action.binding.colorList.clearSelection()
                action.applyColor(input)
                action.refresh()
                runCatching {
                    val background = action.binding.colorPreview.background
                    if (background != null) {
                        val mutate = background.mutate()
                        if (mutate != null) {
                            if (mutate is GradientDrawable) {
                                mutate.setColor(input)
                            }
                        }
                    }
                }
            }
            Unit
        }
        21 -> run {
            val input = input as List<Nothing>

            EditSelectFragment.handleListUpdate(target as EditSelectFragment, input)
        }
        22 -> run {
            val input = input as Int?
            EditorVideoActivity.handlePlayerState(target as EditorVideoActivity, input)
        }
        23 -> run {
            val input = input as List<Nothing>
            FunctionSelectionActivity.handleFeatureList(target as FunctionSelectionActivity, input)
        }
        24 -> run {
            SettingsActivity.onUpgradeNotificationClick(target as SettingsActivity, input as View)
        }
        25 -> run {
            val input = input as Int
            val target = target as PlayerViewAndGalleryMediator

            val lastPosition = target.findSnapPosition()
            target.playerView.setCurrentMedia(input)
            target.viewModel.sendAction(ContinueAction(0))
            target.viewModel.sendAction(FullAction(false))
            if (input != lastPosition){
                target.dispatcher(true)
            }
            Unit
        }
        26 -> run {
            val input = input as Int
            StoryPlayerActivity.updateTitleForIndex(target as StoryPlayerActivity, input)
            Unit
        }
        27 -> run {
            val input = input as ItemAdapter.BindingHolder
            val period = input.item as PlayPeriod
            val binding = input.binding as LayoutStoryItemBinding

            val playerView = target as StoryPlayerView
            val playTimeLine = playerView.playTimeLine
            val player = playerView.player
            if (playTimeLine != null && player != null) {
                binding.periodImageView.playTimeLine = playTimeLine
                binding.periodImageView.player = player
                binding.periodImageView.period = period
                binding.periodImageView.refreshUI()
            }
            Unit
        }
        28 -> run {
            val input = input as Float
            (target as VideoPlayDrawerController).viewModel.setPlayBackSpeed(input)
            Unit
        }
        else -> run {
            val input = input as View
            val target = target as NotificationAccessDialog
            target.dismiss()
            target.notificationHelper?.onCancel()
            Unit
        }
    }
}
