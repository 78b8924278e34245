/*
 * Runs one of many unrelated actions from a single function entry point, chosen by the integer
 * fixed at construction. The actions include binding play-list and puzzle-layout rows, writing
 * rows through database adapters on a Connection, drawing paths on a Canvas, preparing an
 * ExoPlayer, handling permission results, syncing a text sticker and toggling junk-file selection.
 * Each instance keeps its payload and extra for its whole life, and invoke casts them and its
 * argument to the types that case expects. A case index paired with values of other types ends in
 * a ClassCastException. Most cases return Unit, while the SQL, insert, touch and Jc_2 cases return
 * whatever their call returns.
 */
package app.click

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import adapter.ItemAdapter
import app.clean.EditClickListener
import app.dispatch8.PictureSignatureDao as MainThreadRunner
import app.media.query.MediaDao
import app.media.query.PrivateFolderDao2 as PrivateFolderDao_Impl
import app.media.query.SimilarDaoImpl
import app.media.query.StickyPostDao_Impl
import app.sticker.overlay.ContourStrokeDrawable
import app.dispatch8.ImageStoryDao2 as ImageStoryDao_Impl
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.lanbetec.photo.puzzle.PuzzleLayout
import db.sqlite.Connection
import app.util5.AppUtils.Companion.getChangesCount
import editor.state.PhotoStyle
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitSizeFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.vm.FitViewModel
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import gallery.photogallery.pictures.vault.album.activity.video.view.VideoGestureFrameLayout
import gallery.photogallery.pictures.vault.album.databinding.PuzzleLayoutListItemBinding
import lib.editor.widget.CustomGradientKt
import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.view.IMGTextSticker
import me.selnotec.imaging.fragment.TextInputFragment
import me.selnotec.imaging.view.StickerEditView
import phone.cleaner.cache.junk.clean.AppViewHolder
import app.selector.ItemGroup
import app.selector.JunkFolder
import app.logging.Logger2
import app.permission.PermissionResult
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.helper.UpgradeNotificationHelper
import android.text.TextUtils
import android.widget.ImageView
import app.base.BaseApplication
import app.functions.IndexedFunction
import app.dispatch5.PathUtil
import app.thumb.FrameMapper
import com.applovin.impl.FormatCallbacks
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Jc_2
import com.inmobi.media.lk
import com.bumptech.glide.Glide
import com.selvovan.util.MediaFileUtils
import com.selvovan.util.setGone
import com.selvovan.util.setVisible
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.TimeUtils
import gallery.photogallery.pictures.vault.album.activity.preview.GlideTextErrorHandler
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayListView
import gallery.photogallery.pictures.vault.album.databinding.ItemPlayListBinding
import gallery.photogallery.pictures.vault.album.utils.FailedKeyRecorder
import gallery.photogallery.pictures.vault.album.utils.RoundImageLoadConsumer
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import mainthread.MainScheduler
import schedulers.IoScheduler
import com.applovin.impl.PostedPairTask
import gallery.photogallery.pictures.vault.album.databinding.DialogUnlockResultFolderBinding
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog
import android.net.Uri
import androidx.media3.exoplayer.ExoPlayer
import app.download.ResourceCache
import gallery.photogallery.pictures.vault.album.activity.more.InstructionsCallback
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionActivity

// Shared function object: caseIndex picks which body runs on the captured payload and extra.
class LambdaDispatcher(val caseIndex: Int, val payload: Any?, val extra: Any?): (Any?) -> Any? {

    /**
     * Always selects case 13, storing the fragment as payload and the gradient as extra so that
     * the casts in that branch match.
     */
    constructor(fragment: FitSizeFragment, gradient: CustomGradientKt, model: FitViewModel) : this(13, fragment, gradient)

    /**
     * Reorders the arguments so the adapter becomes payload and extra stays extra, which suits the
     * row-binding cases that cast payload to ItemAdapter.
     */
    constructor(extra: Any?, adapter: ItemAdapter, caseIndex: Int) : this(caseIndex, adapter, extra)

    /**
     * Every index from 0 to 18 has its own branch, so any other value reaches the final else
     * branch, which handles the junk white-list click.
     */
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        9 -> {
            // All three casts are nullable here, so null payload, extra or argument are passed
            // straight on to Jc_2.a and its return value becomes the result.
            val lk: lk? = extra as lk?
            val native: InMobiNative? = arg as InMobiNative?
            Jc_2.a(payload as Jc_2?, lk, native)
        }
        14 -> {
            val url = payload as String
            val activity = extra as SubscriptionActivity
            val player = arg as ExoPlayer
            // Repeat mode 0 is the player's repeat-off mode, and playback runs at 1.2 times normal
            // speed.
            player.setRepeatMode(0)
            player.setPlaybackParameters(androidx.media3.common.PlaybackParameters(1.2f))
            // Any exception while building or attaching the source is caught and dropped, and the
            // branch still returns Unit.
            try {
                // The media item is built from the ResourceCache proxy form of the URL rather than
                // from the raw string.
                val mediaItem = androidx.media3.common.MediaItem.fromUri(Uri.parse(ResourceCache.toProxyUrl(url)))
                val userAgent = androidx.media3.common.util.Util.getUserAgent(activity, CompatUtil.getString(2131886185))
                val dataSourceFactory = androidx.media3.datasource.DefaultDataSourceFactory(activity, userAgent)
                val extractors = androidx.media3.extractor.DefaultExtractorsFactory()
                val extractorFactory = InstructionsCallback(extractors, 18)
                val loadErrorPolicy = androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy()
                // The provider lambda returns the same DRM-unsupported manager for every media
                // item.
                val drm = androidx.media3.exoplayer.drm.DrmSessionManager.DRM_UNSUPPORTED
                val mediaSource = androidx.media3.exoplayer.source.ProgressiveMediaSource.Factory(
                    dataSourceFactory,
                    extractorFactory
                ).setDrmSessionManagerProvider { drm }
                    .setLoadErrorHandlingPolicy(loadErrorPolicy)
                    .setContinueLoadingCheckIntervalBytes(1048576)
                    .createMediaSource(mediaItem)
                player.setMediaSource(mediaSource)
                // Play-when-ready is cleared before prepare, so the source buffers but does not
                // start on its own.
                player.setPlayWhenReady(false)
                player.prepare()
            } catch (e: Exception) {
            }
            Unit
        }
        16 -> {
            // The argument pairs the new folder list with a DiffResult that was already computed
            // against the adapter's current items.
            val (folders, diffResult) = arg as Pair<List<*>, androidx.recyclerview.widget.DiffUtil.DiffResult>
            val dialog = extra as UnlockResultFolderDialog
            when {
                // An empty result closes the dialog and leaves the adapter untouched.
                folders.isEmpty() -> dialog.dismiss()
                else -> {
                    // The backing list is replaced in place before the diff is dispatched, so the
                    // item counts the adapter reports already match the notifications it receives;
                    // items must be an ArrayList for these casts.
                    val adapter = payload as ItemAdapter
                    (adapter.items as ArrayList<Any?>).clear()
                    (adapter.items as ArrayList<Any?>).addAll(folders)
                    diffResult.dispatchUpdatesTo(androidx.recyclerview.widget.AdapterListUpdateCallback(adapter))
                    val recyclerView = (dialog.binding as DialogUnlockResultFolderBinding).recyclerView
                    // Posting defers the follow-up task, tagged 17, until the RecyclerView's
                    // message queue runs, after the update notifications have been queued.
                    recyclerView.post(PostedPairTask(17, recyclerView, dialog))
                }
            }
            Unit
        }
        0 -> {
            // Binds one play-list row: a thumbnail, a highlight for the selected entry, the file
            // size and the duration.
            val holder = arg as ItemAdapter.BindingHolder
            val item = holder.item as PlayData
            val binding = holder.binding as ItemPlayListBinding
            val path = item.path
            val cover = binding.thumbnailImage
            if (!TextUtils.isEmpty(path)) {
                val type = PathUtil.getMediaType(path)
                // Media type 4 is loaded through the GIF request, and every other type goes
                // through the frame pipeline below.
                if (type == 4) {
                    BaseGlideUtil.buildGifRequest(2131231786, path).into(cover)
                } else if (!BaseGlideUtil.isLoading(cover, path)) {
                    val key = BaseGlideUtil.buildLoadingKey(cover, path)
                    BaseGlideUtil.markLoading(key)
                    cover.setImageResource(2131232077)
                    // A cached duration above zero maps the path with FrameMapper on the main
                    // thread. With no cache entry (0), the path is mapped by FormatCallbacks(23)
                    // on the IO scheduler and then by IndexedFunction(28) on the main thread.
                    val frameTime = BaseGlideUtil.videoDurationCache.get(path) ?: 0L
                    val source = if (frameTime > 0L) {
                        io.reactivex.internal.operators.observable.ObservableMap(
                            Observable.just(path).observeOn(MainScheduler.main()),
                            FrameMapper(path, frameTime)
                        )
                    } else {
                        val mapped = io.reactivex.internal.operators.observable.ObservableMap(
                            Observable.just(path).observeOn(IoScheduler.background),
                            FormatCallbacks(23)
                        ).observeOn(MainScheduler.main())
                        io.reactivex.internal.operators.observable.ObservableMap(mapped, IndexedFunction(28))
                    }
                    // Results and errors are always delivered on the main thread, where the
                    // consumer sets the image on the cover view.
                    source.observeOn(MainScheduler.main())
                        .subscribe(
                            RoundImageLoadConsumer(type, path, cover, key),
                            GlideTextErrorHandler(key, 1),
                            Functions.EMPTY_ACTION
                        )
                }
            } else {
                // With an empty path, any pending Glide request on the view is cleared and the
                // image is centered.
                Glide.with(BaseApplication.getContext()).clear(cover)
                cover.scaleType = ImageView.ScaleType.CENTER
            }
            // Only the first selected position counts; an empty selection yields null, and every
            // row then takes the unselected style.
            val selected = (payload as ItemAdapter).selectedPositions.firstOrNull() as Int?
            val position = holder.itemPosition
            val title = item.filename
            val animationView = binding.animationView
            val titleView = binding.titleText
            val view: View = extra as PlayListView
            val itemBackground = binding.containerLayout
            // For example, with selected 3 the row at position 3 shows the animation, the
            // highlight background and the title prefixed by seven spaces, while row 4 shows the
            // plain title.
            if (selected == null || selected != position) {
                animationView.setGone()
                titleView.setTextColor(view.resources.getColor(2131100869))
                itemBackground.background = null
                titleView.text = title
            } else {
                animationView.setVisible()
                titleView.setTextColor(view.resources.getColor(2131099975))
                itemBackground.setBackgroundResource(2131232371)
                titleView.text = "       " + title
            }
            binding.subtitleText.text = MediaFileUtils.formatFileSize(item.size)
            val duration = item.videoDuration.toLong()
            // A zero duration gets fixed text instead of a formatted time.
            if (duration == 0L) {
                binding.durationText.text = CommonHelper.decode("", "")
            } else {
                binding.durationText.text = app.util4.AppUtils.formatDuration(duration)
            }
            Unit
        }
        1 -> {
            // Inserts the list held in extra through the runner's insert adapter on the connection
            // the caller supplies.
            val connection = arg as Connection
            (payload as MainThreadRunner).insertAdapter.insert(connection, extra as List<Nothing>)
            Unit
        }
        2 -> {
            val connection = arg as Connection
            // Payload is the SQL text, and every id is bound 1-based in list order; for example
            // [5, null] binds parameter 1 to 5 and parameter 2 to NULL.
            val statement = connection.prepare(payload as String)
            val ids = extra as ArrayList<Long?>
            try {
                var index = 1
                for (id in ids) {
                    if (id == null) statement.bindNull(index) else statement.bindLong(index, id)
                    index++
                }
                // A single step executes the statement, and the branch returns the connection's
                // change count. The finally block closes the statement even when a bind or step
                // throws.
                statement.step()
                getChangesCount(connection)
            } finally { statement.close() }
        }
        3 -> {
            val items = extra as ArrayList<*>
            val connection = arg as Connection
            // Delegates to MediaDao.insertItems with the DAO, the list from extra and the
            // connection.
            MediaDao.insertItems(payload as MediaDao, items, connection)
        }
        4 -> {
            val connection = arg as Connection
            (payload as PrivateFolderDao_Impl).insertAdapter.insert(connection, extra as List<Nothing>)
            Unit
        }
        5 -> {
            val connection = arg as Connection
            (payload as SimilarDaoImpl).updateAdapter.handleMultiple(connection, extra as List<Nothing>)
            Unit
        }
        6 -> {
            val connection = arg as Connection
            (payload as StickyPostDao_Impl).insertAdapter.insert(connection, extra as ArrayList<Nothing>)
            Unit
        }
        7 -> {
            val connection = arg as Connection
            val adapter = (payload as ImageStoryDao_Impl).insertAdapter
            val stories = extra as List<ImageStory?>
            // Inserts each story and collects its row id, -1 for null entries or rows that were not written.
            adapter.insertAndReturnIdsList(connection, stories)
        }
        8 -> {
            // The argument is ignored here, and each story is inserted through the DAO's own
            // insert call, one at a time in list order.
            for (story in extra as ArrayList<ImageStory>) {
                (payload as ImageStoryDao_Impl).insert(story)
            }
            Unit
        }
        10 -> {
            // Draws the argument path using the paint held in extra; case 11 instead uses the fill
            // paint of a ContourStrokeDrawable.
            with(payload as Canvas) { this.drawPath(arg as Path, extra as Paint) }
        }
        11 -> {
            with(payload as Canvas) {
                this.drawPath(arg as Path, (extra as ContourStrokeDrawable).fillPaint)
            }
        }
        12 -> {
            val holder = arg as ItemAdapter.BindingHolder
            val puzzle = holder.item as PuzzleLayout
            val binding = holder.binding as PuzzleLayoutListItemBinding
            with(binding.puzzleView) {
                this.setNeedDrawLine(true)
                this.setNeedDrawOuterLine(true)
                val fragment = extra as CollageFragment
                // 4 dp is converted to pixels with the fragment's display metrics; at density 2.0
                // that gives 8 px.
                this.setOuterLineRadian(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, fragment.resources.displayMetrics))
                // Touch is disabled on the preview, so the click listener set below handles taps
                // on it.
                this.setTouchEnable(false)
                this.setPuzzleLayout(puzzle)
                // Only the row whose position equals the fragment's pendingCount gets the first
                // line color; every other row gets the second.
                if (fragment.pendingCount == holder.itemPosition) this.setLineColor(CompatUtil.getColor(2131100869))
                else this.setLineColor(CompatUtil.getColor(2131100732))

                this.setOnClickListener(EditClickListener(fragment, 2, holder, payload as ItemAdapter))
            }
            Unit
        }
        13 -> {
            val style = arg as PhotoStyle?
            if (style is PhotoStyle.Size && style.imageSize == -1) {
                val fragment = payload as FitSizeFragment
                val progress = style.progress
                fragment.progress = progress
                (extra as CustomGradientKt).setProgress(progress)
                // The label shows the value returned by FitViewModel.scaleToSeekProgress(progress)
                // followed by a percent sign.
                fragment.binding.sizeLabel.text = "${FitViewModel.scaleToSeekProgress(progress)}%"
            }
            Unit
        }
        // Returns the activity's onTouchEvent result for the event.
        15 -> (extra as VideoPlayActivity).onTouchEvent(arg as MotionEvent).also { payload as VideoGestureFrameLayout }
        17 -> {
            val result = arg as PermissionResult
            val callback = payload as (Boolean) -> Unit
            // A granted result calls the callback with true at once. Otherwise the dialog receives
            // the callback, and its last flag is true only when no rationale should be shown.
            if (result.granted) {
                Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
                callback.invoke(true)
            } else {
                val activity = extra as androidx.fragment.app.FragmentActivity
                if (result.showRationale) {
                    Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
                    UpgradeNotificationHelper.showDialog(activity, callback, false)
                } else {
                    Logger2.debugTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
                    UpgradeNotificationHelper.showDialog(activity, callback, true)
                }
            }
            Unit
        }
        18 -> {
            val text = arg as String
            val view = payload as StickerEditView
            // The clear button is shown only while the text is non-empty.
            view.binding.clearView.visibility = if (text.length == 0) View.GONE else View.VISIBLE
            val fragment = extra as TextInputFragment
            // Only a focused text sticker is updated; with no focus or another sticker type, just
            // the visibility and scroll steps run.
            val textSticker = fragment.imgView?.focusSticker as? IMGTextSticker
            if (textSticker != null) {
                val current = textSticker.imgText
                // The text object is changed in place and then assigned back, so the sticker's
                // setter runs with the new text.
                val imgText = current.also { it.text = text }
                textSticker.imgText = imgText
            }
            // Scrolls the container down by the full screen height reported for the view's
            // context.
            fragment.viewBinding.contentContainer.scrollTo(0, DimensionUtil.getScreenHeight(view.context))
            Unit
        }
        else -> {
            val holder = (payload as AppViewHolder)
            // The listener is told about the extra string, with true, before any selection change
            // below.
            holder.whiteListChangeListener.invoke(extra as String, true)
            val adapter = holder.junkGroupAdapter
            if (adapter != null) {
                val layoutPosition = holder.layoutPosition
                val groupIndex = holder.groupPosition
                val childIndex = holder.childPosition
                val group: ItemGroup = holder.junkGroup
                // Single-select groups skip the toggle and the notifications altogether.
                if (!group.singleSelect) {
                    val selector = holder.sizeSelector
                    var selected = 0
                    // State 1 becomes 0; any other state, a partial one included, becomes 1 and
                    // counts as selected.
                    if (selector.getCheckedState() == 1) {
                        selector.setChecked(0)
                    } else {
                        selector.setChecked(1)
                        selected = 1
                    }
                    // For a folder, every child is set to match, the folder recomputes its own
                    // state, and the group's selected size moves by the folder's total; a 200-byte
                    // folder adds 200 when checked and subtracts 200 when cleared.
                    if (selector is JunkFolder) {
                        val children = selector.children
                        for (child in children) {
                            child.checked = selected == 1
                        }
                        selector.updateCheckState()
                        if (selected != 0) {
                            group.selectedSize += selector.totalSize
                        } else {
                            group.selectedSize -= selector.totalSize
                        }
                        children.size
                    }
                    group.updateState()
                    // Refreshes the row just before this group's first child (for layout 7 and
                    // child 2 that is row 4) as well as the clicked row.
                    adapter.notifyItemChanged(layoutPosition - childIndex - 1)
                    adapter.notifyItemChanged(layoutPosition)
                    adapter.dataChanged()
                }
            }
            Unit
        }
    }
}
