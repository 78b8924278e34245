/*
 * Implements a single one-argument function whose body is picked by the integer kind fixed at
 * construction, so one class can stand in for many separate callbacks. Each branch casts the
 * stored target and the incoming argument to the types that branch expects and then works on them:
 * setting up an ExoPlayer, reading one image_story row from SQLite, redrawing or forwarding values
 * to views, fragments, activities and view models. The kind and target never change after
 * construction, so a given instance always runs the same branch. Every branch returns Unit except
 * the database branch, which returns the row it read or null, and some kinds only throw.
 */
package app.dispatch2

import androidx.media3.exoplayer.ExoPlayer
import adapter.ItemAdapter
import com.selvovan.room.bean.story.ImageStory
import com.lanbetec.photoeditor.view.PhotoEditorAnimationView
import app.analytics.AnalyticsLogger
import app.dispatch8.ImageStoryDao2
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.RotateEditFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.story.ContinueAction
import gallery.photogallery.pictures.vault.album.activity.story.FullAction
import gallery.photogallery.pictures.vault.album.activity.story.PlayerViewAndGalleryMediator
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity
import gallery.photogallery.pictures.vault.album.activity.story.player.PlayPeriod
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayerView
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayDrawerController
import gallery.photogallery.pictures.vault.album.databinding.LayoutStoryItemBinding
import me.selnotec.imaging.utils.ValueCallback
import scale.ScaleState
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.Function1 as l_2

/**
 * Shared single-argument callback; [kind] selects which body runs against [target].
 */
class DispatchingCallback(val target: Any?, val kind: Int) : l_2<Any?, Any?> {

    /**
     * The casts inside each branch are unchecked until they run, so pairing a kind with the wrong
     * target or argument type fails with ClassCastException at invoke time, not at construction.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> run {
            val input = input as ExoPlayer
            val target = target as VideoPlaybackController
            // ExoPlayer repeat modes: playMode 1 maps to 2 (repeat all), any other value maps to 0
            // (off).
            val repeatMode = if (target.playMode != 1) 0 else 2
            input.repeatMode = repeatMode
            input.setVideoTextureView(target.textureView)
            // The mapping is inverted relative to the flag's name: playbackEnabled false gives
            // full volume 1.0, true gives 0.0.
            input.setVolume(if (!target.playbackEnabled) 1.0f else 0.0f)
            input.setPlaybackSpeed(target.playbackSpeed)
            // The listener gets both the controller and this player so its events can reach the
            // controller's state.
            input.addListener(PlayerEventListener(target, input))
            Unit
        }
        1 -> run {
            val input = input as SQLiteConnection
            val target = target as ImageStoryDao2
            // LIMIT 1 with ascending createTime selects only the oldest story, so at most one row
            // is ever read.
            val _sql: String = "SELECT * FROM image_story ORDER BY createTime ASC LIMIT 1"
            // The statement is prepared before the try, so a failure in prepare itself skips the
            // finally block; once prepared, the statement is always closed.
            val _stmt: SQLiteStatement = input.prepare(_sql)
            try {
                // Every column is resolved by name up front; getColumnIndexOrThrow throws if a
                // column is absent, before any row is stepped.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfStoryId: Int = getColumnIndexOrThrow(_stmt, "storyId")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                val _columnIndexOfMatchDate: Int = getColumnIndexOrThrow(_stmt, "matchDate")
                val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
                val _columnIndexOfPrimaryCategory: Int = getColumnIndexOrThrow(_stmt, "primaryCategory")
                val _columnIndexOfSecondaryCategory: Int = getColumnIndexOrThrow(_stmt, "secondaryCategory")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "subTitle")
                val _columnIndexOfMaterialList: Int = getColumnIndexOrThrow(_stmt, "materialList")
                val _columnIndexOfPlayList: Int = getColumnIndexOrThrow(_stmt, "playList")
                val _columnIndexOfMusicKey: Int = getColumnIndexOrThrow(_stmt, "musicKey")
                val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
                val _columnIndexOfRecommendStatus: Int = getColumnIndexOrThrow(_stmt, "recommendStatus")
                val _columnIndexOfRecommendedDate: Int = getColumnIndexOrThrow(_stmt, "recommendedDate")
                val _columnIndexOfGeneration: Int = getColumnIndexOrThrow(_stmt, "generation")
                val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
                // step() returns false on an empty table, which makes the result null instead of
                // an ImageStory.
                val _result: ImageStory? = if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpStoryId: Int
                    // Integer columns are read as Long and narrowed with toInt(), which keeps only
                    // the low 32 bits of values outside the Int range.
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
                    // Title is read without an isNull check, unlike subTitle below, so this column
                    // is treated as always holding text.
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpSubTitle: String?
                    if (_stmt.isNull(_columnIndexOfSubTitle)) {
                        // A SQL NULL in subTitle becomes a Kotlin null; any other value is read as
                        // text.
                        _tmpSubTitle = null
                    } else {
                        _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
                    }
                    val _tmpMaterialList: List<String>
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfMaterialList)
                    // Both materialList and playList are stored as single text columns and turned
                    // into lists through the DAO's listConverter, so the two columns share that
                    // converter's format.
                    _tmpMaterialList = target.listConverter.parseImagePaths(_tmp)
                    val _tmpPlayList: List<String>
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfPlayList)
                    _tmpPlayList = target.listConverter.parseImagePaths(_tmp_1)
                    val _tmpMusicKey: String
                    _tmpMusicKey = _stmt.getText(_columnIndexOfMusicKey)
                    val _tmpCover: String
                    _tmpCover = _stmt.getText(_columnIndexOfCover)
                    val _tmpRecommendStatus: Int
                    _tmpRecommendStatus = _stmt.getLong(_columnIndexOfRecommendStatus).toInt()
                    val _tmpRecommendedDate: Long
                    _tmpRecommendedDate = _stmt.getLong(_columnIndexOfRecommendedDate)
                    val _tmpGeneration: Int
                    _tmpGeneration = _stmt.getLong(_columnIndexOfGeneration).toInt()
                    val _tmpExtra: String
                    _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                    // Arguments are passed by position, so their order must match ImageStory's
                    // constructor parameter order exactly.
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
                    // The no-row case; the caller receives null, not an exception.
                    null
                }
                // This value becomes the result of run and therefore of invoke for kind 1.
                _result
            } finally {
                // Runs on both success and exceptions, so the prepared statement is released even
                // if a column lookup or read throws.
                _stmt.close()
            }
        }
        // 2 to 10: InMobi SDK callbacks; 11: Room's raw-query argument binding. Both are reached
        // only inside those libraries.
        2, 3, 4, 5, 6, 7, 8, 9, 10, 11 -> throw UnsupportedOperationException("DispatchingCallback kind $kind")
        // 12, 14 to 16, 18, 20 to 24: nothing builds these; the screen members they called are
        // private or not in the tree (text-detach snapshots, junk progress bar, collage retake,
        // cutout toolbar and view click, colour action, select/video/function/settings helpers).
        12, 14, 15, 16, 18, 20, 21, 22, 23, 24 -> throw UnsupportedOperationException("DispatchingCallback kind $kind")
        13 -> run {
            val input = input as Float

            // The float argument is unused; this branch only triggers a redraw of the animation
            // view.
            PhotoEditorAnimationView.initialFlag
            (target as PhotoEditorAnimationView).invalidate()
            // Returned so the branch matches the function's Any? result like the other branches.
            Unit
        }
        17 -> run {
            // Casting to Int? lets a null argument pass through to onValue unchanged, while a
            // non-Int value throws.
            val input = input as Int?
            (target as ValueCallback<*>).onValue(input)
            // The callback's own result, if any, is discarded in favour of Unit.
            Unit
        }
        // Nothing here happens while the ruler is still scrolling, so the commit and reset run
        // only once it has settled.
        19 -> run {
            val target = target as RotateEditFragment
            // The check keeps a commit from landing mid-gesture.
            if (!target.binding.rulerView.isScrolling()) {
                if (!target.isLocked()) {
                    // The crop event is logged only when the fragment is not locked; the commit
                    // below happens either way.
                    AnalyticsLogger.logEditCrop(CommonHelper.decodeString("", ""))
                }
                // If photoEditor is null the commit is skipped but the ruler is still reset.
                target.photoEditor?.commit()
                // A null scale falls back to 0f, so the ruler is set to -0f, which is the same as
                // 0 for a float.
                val flipValue = target.binding.rulerView.scaleState.value.scale ?: 0f
                // The ruler takes the negated scale, e.g. a scale of 15 sets the ruler value to
                // -15.
                target.binding.rulerView.value = -flipValue

                // Runs after the ruler value is written, so restoreScaleState sees the updated
                // ruler.
                target.callback?.restoreScaleState(false, true)
            }
            Unit
        }
        // The input is the new media index chosen from the gallery side.
        25 -> run {
            val input = input as Int
            val target = target as PlayerViewAndGalleryMediator

            // Read before setCurrentMedia so it reflects the position as it was before this
            // change.
            val lastPosition = target.findSnapPosition()
            // The player view switches to the selected index first, then both continue and full
            // modes are turned off.
            target.playerView.setCurrentMedia(input)
            target.viewModel.sendAction(ContinueAction(false))
            target.viewModel.sendAction(FullAction(false))
            // For example, with a snap position of 3, input 5 calls dispatcher(true), while input
            // 3 does not.
            if (input != lastPosition){
                target.dispatcher(true)
            }
            Unit
        }
        26 -> run {
            // A non-Int argument throws here, before the activity is touched.
            val input = input as Int
            (target as StoryPlayerActivity).updateTitleForIndex(input)
            Unit
        }
        // Binds one story item: the holder supplies the period and its layout binding, and the
        // target supplies the shared timeline and player.
        27 -> run {
            val input = input as ItemAdapter.BindingHolder
            val period = input.item as PlayPeriod
            val binding = input.binding as LayoutStoryItemBinding

            val playerView = target as StoryPlayerView
            val playTimeLine = playerView.playTimeLine
            val player = playerView.player
            // If either timeline or player is null nothing is assigned and refreshUI is not
            // called, so the item keeps whatever it last showed.
            if (playTimeLine != null && player != null) {
                binding.periodImageView.playTimeLine = playTimeLine
                binding.periodImageView.player = player
                binding.periodImageView.period = period
                // Called last so the refresh sees the timeline, player and period just assigned.
                binding.periodImageView.refreshUI()
            }
            Unit
        }
        // The float is handed straight to the drawer's view model as the new playback speed.
        28 -> run {
            val input = input as Float
            (target as VideoPlayDrawerController).viewModel.setPlayBackSpeed(input)
            Unit
        }
        // The rest: the notification-access dialog's cancel; nothing builds it.
        else -> throw UnsupportedOperationException("DispatchingCallback kind $kind")
    }
}
