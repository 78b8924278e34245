/*
 * Runs one of several callbacks chosen by the integer kind, using the constructor payload as
 * captured state and the invoke argument as the call's input. Kind 0 reads recommended image
 * stories from a database connection into a list, kind 7 tests a weak listener reference, kind 9
 * initialises a Room database, and most other handled kinds bind list rows or react to UI events
 * in editor, locker, story and subscription screens. UI kinds return UnitValue; the listed
 * unhandled kinds throw UnsupportedOperationException.
 */
package app.dispatch8

import adapter.ItemAdapter
import androidx.core.content.res.ResourcesCompat
import androidx.room.util.getColumnIndexOrThrow
import ads.preinstall.PreInstallBannerAdF
import app.lifecycle.AppLifecycleTracker
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import app.analytics.AnalyticsLogger
import app.base.ToastHelper
import base.UnitValue
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.util.ViewFinder
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.language.LanguageUtils
import db.sqlite.Connection
import editor.state.FitAction
import editor.state.PhotoStyle
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgBlurFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternDetailItem
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternDetailView
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitHelper
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.RotateEditFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.LockerFirstEnterFragment
import gallery.photogallery.pictures.vault.album.activity.story.PlayerViewAndGalleryMediator
import gallery.photogallery.pictures.vault.album.activity.story.music.StorySelectMusicActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdListener2
import gallery.photogallery.pictures.vault.album.bean.StoryMusicBean
import gallery.photogallery.pictures.vault.album.bean.SubscriptionProductBean
import gallery.photogallery.pictures.vault.album.databinding.ItemBgPatternDetailBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemStoryMusicListBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemSubscribeSkuLayoutBinding
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrInvisible
import java.lang.ref.WeakReference
import transform.ScaleState

/** Shared callback that runs the handler selected by [kind] with [payload] as its captured value. */
class CallbackWrapper(
    val payload: Any,
    val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Each branch casts payload and p1 to the type that kind expects, so a wrapper built with a
     * mismatched kind and payload fails with ClassCastException on its first call.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val connection = p1 as Connection
            // Only stories with recommendStatus above zero are returned, newest recommendedDate
            // first.
            val statement = connection.prepare("SELECT *  FROM image_story WHERE recommendStatus > 0 ORDER BY recommendedDate DESC")
            try {
                // Column positions are looked up once before the row loop, and a missing column
                // throws here before any row is read.
                val primaryKeyIndex = getColumnIndexOrThrow(statement, "id")
                val storyIdIndex = getColumnIndexOrThrow(statement, "storyId")
                val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
                val matchDateIndex = getColumnIndexOrThrow(statement, "matchDate")
                val priorityIndex = getColumnIndexOrThrow(statement, "priority")
                val primaryCategoryIndex = getColumnIndexOrThrow(statement, "primaryCategory")
                val secondaryCategoryIndex = getColumnIndexOrThrow(statement, "secondaryCategory")
                val titleIndex = getColumnIndexOrThrow(statement, "title")
                val subTitleIndex = getColumnIndexOrThrow(statement, "subTitle")
                val materialListIndex = getColumnIndexOrThrow(statement, "materialList")
                val playListIndex = getColumnIndexOrThrow(statement, "playList")
                val musicKeyIndex = getColumnIndexOrThrow(statement, "musicKey")
                val coverIndex = getColumnIndexOrThrow(statement, "cover")
                val recommendStatusIndex = getColumnIndexOrThrow(statement, "recommendStatus")
                val recommendedDateIndex = getColumnIndexOrThrow(statement, "recommendedDate")
                val generationIndex = getColumnIndexOrThrow(statement, "generation")
                val extraIndex = getColumnIndexOrThrow(statement, "extra")
                // The payload must be the DAO; its converter turns the stored materialList and
                // playList text back into path lists.
                val converter = (payload as ImageStoryDao2).listConverter
                val list = ArrayList<ImageStory>()
                // Each step() moves to the next row and returns false after the last one, so a
                // query with no matches yields an empty list.
                while (statement.step()) {
                    val primaryKey = statement.getLong(primaryKeyIndex)
                    // Integer columns come back as Long and are narrowed to Int for the ImageStory
                    // fields that take an Int.
                    val storyId = statement.getLong(storyIdIndex).toInt()
                    val createTime = statement.getLong(createTimeIndex)
                    val matchDate = statement.getLong(matchDateIndex)
                    val priority = statement.getLong(priorityIndex).toInt()
                    val primaryCategory = statement.getLong(primaryCategoryIndex).toInt()
                    val secondaryCategory = statement.getLong(secondaryCategoryIndex).toInt()
                    val title = statement.getText(titleIndex)
                    // subTitle is the only column checked for SQL NULL; every other text column is
                    // read directly.
                    val subTitle = if (statement.isNull(subTitleIndex)) null else statement.getText(subTitleIndex)
                    val materialList = converter.parseImagePaths(statement.getText(materialListIndex))
                    val playList = converter.parseImagePaths(statement.getText(playListIndex))
                    val musicKey = statement.getText(musicKeyIndex)
                    val cover = statement.getText(coverIndex)
                    val recommendStatus = statement.getLong(recommendStatusIndex).toInt()
                    val recommendedDate = statement.getLong(recommendedDateIndex)
                    val generation = statement.getLong(generationIndex).toInt()
                    val extra = statement.getText(extraIndex)
                    list.add(
                        ImageStory(
                            primaryKey, storyId, createTime, matchDate, priority, primaryCategory,
                            secondaryCategory, title, subTitle, materialList, playList, musicKey, cover,
                            recommendStatus, recommendedDate, generation, extra
                        )
                    )
                }
                // The list keeps query order, so index 0 is the most recently recommended story.
                list
            } finally {
                // Closing in finally releases the statement even when a column lookup or a
                // converter call throws partway through.
                statement.close()
            }
        }
        // 1 to 6: InMobi SDK callbacks, reached only inside that SDK.
        1, 2, 3, 4, 5, 6 -> throw UnsupportedOperationException("CallbackWrapper kind $kind")
        7 -> {
            val reference = p1 as WeakReference<*>
            // Yields true when the referent has been cleared or is the payload listener itself, so
            // one call matches both stale entries and this listener.
            reference.get() == null || reference.get() == payload as AdListener2
        }
        8 -> {
            // Kind 8 ignores both p1 and payload and only returns UnitValue.
            UnitValue
        }
        9 -> {
            (payload as RoomDatabase).init(p1 as DatabaseConfiguration)
        }
        // 10 to 14, 17, 18, 21 to 23, 25: nothing builds these; the members they used (detach
        // step info, crop window update, MainActivity/SetEmailFragment result helpers, junk size
        // binding, collage page list, pattern/border fragments, video thumbnails, story guide
        // title, list animator listener) are private or not in the tree.
        10, 11, 12, 13, 14, 17, 18, 21, 22, 23, 25 -> throw UnsupportedOperationException("CallbackWrapper kind $kind")
        // Blur is applied at most once per fragment: once blurApplied is set, later calls return
        // without touching the UI or view model.
        15 -> {
            val fragment = payload as BgBlurFragment
            if (fragment.blurApplied) {
                UnitValue
            } else {
                // Clears the selection before stroking the blur card, so only the blur card looks
                // selected. Then it posts the BLUR apply event, pushes the blurred bitmap as the
                // progress style, and sets the flag last.
                fragment.selectItem(null)
                val card = fragment.binding.cardView
                fragment.setCardStroke(card, true)
                fragment.viewModel.postEvent(FitAction.BgApplyType(FitBgType.BLUR))
                fragment.viewModel.progressLiveData.value = PhotoStyle.Blur(fragment.blurBitmap, null)
                fragment.blurApplied = true
                AnalyticsLogger.logEvent(CommonHelper.decode("", ""))
                UnitValue
            }
        }
        // Binds one background-pattern row: the image loads from the item path, and the card
        // stroke colour depends on whether the item is checked.
        16 -> {
            val holder = p1 as ItemAdapter.BindingHolder
            val item = holder.getItem() as BgPatternDetailItem
            val binding = holder.getBinding() as ItemBgPatternDetailBinding
            ImageLoadHelper.loadPlainImage(binding.image, item.path)
            val view = payload as BgPatternDetailView
            // The stroke colour is set on every bind, so a recycled row never keeps the previous
            // item's checked colour.
            val strokeColor = if (item.isChecked) {
                ResourcesCompat.getColor(view.resources, 2131100761, null)
            } else {
                ResourcesCompat.getColor(view.resources, 2131100838, null)
            }
            binding.card.setStrokeColor(strokeColor)
            UnitValue
        }
        19 -> {
            // p1 is a success flag; false shows an error toast. The loading indicator is hidden in
            // both cases.
            if (!(p1 as Boolean)) {
                ToastHelper.show(2131232041, 2131232474, CompatUtil.getString(2131887213))
            }
            val helper = payload as FitHelper
            // The loading indicator is hidden only while the helper's activity is still alive, so
            // a finished activity is not touched.
            if (CompatUtil.isActivityAlive(helper.activity)) {
                helper.activity.showLoading(false)
            }
            UnitValue
        }
        20 -> {
            val fragment = payload as RotateEditFragment
            // Nothing happens while the ruler is still scrolling; the reset runs only once it is
            // idle.
            if (fragment.binding.rulerView.isScrolling()) {
                UnitValue
            } else {
                if (!fragment.isLocked()) {
                    AnalyticsLogger.logEvent(CommonHelper.decode("", ""))
                }
                val editor = fragment.photoEditor
                editor?.refresh()
                // The ruler is set to the negated current scale, for example a scale of 15 sets
                // the ruler to -15. A null scale is treated as 0.
                val scale = fragment.binding.rulerView.scaleState.value.scale
                val value = scale ?: 0.0f
                fragment.binding.rulerView.value = value * -1
                // Runs after the ruler is updated, so the callback restores scale state after the
                // ruler holds its new value.
                fragment.callback?.restoreScaleState(true, false)
                UnitValue
            }
        }
        24 -> {
            // The banner is hidden in three cases: the user is VIP, the preinstall banner is not
            // available, or no activity can be found. Otherwise it is shown.
            val fragment = payload as LockerFirstEnterFragment
            if (SubscriptionManager.isVip()) {
                fragment.hideBanner(true)
            } else {
                val bannerAd = PreInstallBannerAdF
                val ad = if (AdController.isAvailable(bannerAd)) bannerAd else null
                if (ad == null) {
                    fragment.hideBanner(true)
                } else {
                    // The tracked current activity is preferred, and the fragment's own activity
                    // is used only when none is tracked.
                    val activity = AppLifecycleTracker.currentActivity ?: fragment.activity
                    if (activity == null) {
                        fragment.hideBanner(true)
                    } else {
                        // The container and animation are made visible before the ad loads.
                        // binding!! throws if the fragment's binding is null at this point.
                        fragment.binding!!.adContainer.visibility = View.VISIBLE
                        fragment.binding!!.lottieView.visibility = View.VISIBLE
                        fragment.binding!!.lottieView.playAnimation()
                        // showAd runs right after loadAd returns, inside also, and places the ad
                        // in the container shown above.
                        ad.loadAd(activity, null).also { ad.showAd(fragment.binding!!.adContainer) }
                    }
                }
            }
            UnitValue
        }
        26 -> {
            // Acts only when p1 is false, and only when the snap position differs from the saved
            // one, in which case onPageSettled receives false.
            if (!(p1 as Boolean)) {
                val mediator = payload as PlayerViewAndGalleryMediator
                if (mediator.snapPosition != mediator.savedPosition) {
                    mediator.onPageSettled.invoke(false)
                }
            }
            UnitValue
        }
        27 -> {
            // Binds one music row: name, RTL-aware alignment, selected styling, download progress
            // and click handling.
            val holder = p1 as ItemAdapter.BindingHolder
            val bean = holder.getItem() as StoryMusicBean
            val binding = holder.getBinding() as ItemStoryMusicListBinding
            val nameView = binding.textView
            nameView.text = bean.storyMusicName
            // RTL languages align the name to END and others to START, so text hugs the
            // reading-start edge.
            if (LanguageUtils.isRtl(holder.context)) {
                nameView.gravity = Gravity.END
            } else {
                nameView.gravity = Gravity.START
            }
            val playingIcon = binding.imageView
            val wave = binding.animationView
            val background = binding.container
            // A selected row shows the wave animation and playing icon with highlighted text and
            // background. An unselected row hides both and clears the background, so recycled rows
            // reset.
            if (bean.isSelected) {
                ViewFinder.show(wave)
                ViewFinder.show(playingIcon)
                nameView.setTextColor(CompatUtil.getColor(2131099975))
                background.setBackgroundResource(2131232371)
            } else {
                ViewFinder.hide(wave)
                ViewFinder.hide(playingIcon)
                nameView.setTextColor(CompatUtil.getColor(2131100869))
                background.background = null
            }
            val progress = binding.progressBar
            // The progress bar is shown only while this track is downloading.
            if (bean.downloading) {
                ViewFinder.show(progress)
            } else {
                ViewFinder.hide(progress)
            }
            val activity = payload as StorySelectMusicActivity
            // The listener is replaced on each bind and reads the holder position at click time,
            // not at bind time.
            holder.itemView.setOnClickListener { activity.onMusicClick(bean, holder.getPosition()) }
            UnitValue
        }
        // Binds one subscription product row; the payload adapter's selectedPositions decides
        // whether this row is selected.
        28 -> {
            val holder = p1 as ItemAdapter.BindingHolder
            val binding = holder.getBinding() as ItemSubscribeSkuLayoutBinding
            val bean = holder.getItem() as SubscriptionProductBean
            binding.firstTextView.text = bean.title
            binding.secondTextView.text = bean.desc
            val selected = (payload as ItemAdapter).selectedPositions.contains(holder.getPosition())
            val rtl = LanguageUtils.isRtl(holder.context)
            val trialView = binding.thirdTextView
            // The trial badge background is mirrored for RTL layouts.
            trialView.setBackgroundResource(if (rtl) 2131231165 else 2131231164)
            val productId = bean.productId
            val skuLayout = binding.contentLayout
            // Only two product ids change the trial badge and top margin. For the first, the badge
            // shows only when the row is selected and has a free trial, and it keeps its space
            // when hidden. For the second, the badge is gone and the margin is 0.
            if (productId == CommonHelper.decode("", "")) {
                trialView.setVisibleOrInvisible(selected && bean.hasFreeTrial)
                val params = skuLayout.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = CompatUtil.getDimen(2131165439)
                skuLayout.layoutParams = params
            } else if (productId == CommonHelper.decode("", "")) {
                trialView.setVisibleOrGone(false)
                val params = skuLayout.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = 0
                skuLayout.layoutParams = params
            }
            val checkView = binding.iconView
            // A selected row uses the trial background (RTL-mirrored) only for the first product
            // with a free trial, and a plain selected background otherwise. The check icon also
            // switches between two drawables.
            if (selected) {
                if (bean.productId == CommonHelper.decode("", "") && bean.hasFreeTrial) {
                    skuLayout.setBackgroundResource(if (rtl) 2131231152 else 2131231151)
                } else {
                    skuLayout.setBackgroundResource(2131231150)
                }
                checkView.setBackgroundResource(2131232002)
            } else {
                skuLayout.setBackgroundResource(2131231198)
                checkView.setBackgroundResource(2131232001)
            }
            UnitValue
        }
        // The rest: the video player's play-mode callback; nothing builds it.
        else -> throw UnsupportedOperationException("CallbackWrapper kind $kind")
    }
}
