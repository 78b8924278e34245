package app.dispatch8

import adapter.ItemAdapter
import adconfig.AdSlots
import android.animation.Animator
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import app.analytics.AnalyticsLogger
import app.base.ToastHelper
import base.UnitValue
import app.dispatch9.AnimationTask
import app.imageproc.ScalingImageProcessor
import app.util2.SizeFormatter
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.util.LocaleUtil
import com.selvovan.util.ViewFinder
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.language.LanguageUtils
import com.lanbetec.photoeditor.DetachAction
import com.lanbetec.photoeditor.croprotateperspective.CropView
import com.inmobi.media.Eh
import com.inmobi.media.Ff_2
import com.inmobi.media.I2_2
import com.inmobi.media.Ln
import com.inmobi.media.S5_2
import com.inmobi.media.gi
import com.inmobi.media.hf_2
import com.inmobi.media.kk
import com.inmobi.media.o4_2
import com.inmobi.media.oi
import com.inmobi.media.t7_2
import compat.FontLoader
import converter.StoryTypeConverter
import db.sqlite.Connection
import dbutil.StatementUtil
import editor.state.FitAction
import editor.state.PhotoStyle
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.clean.JunkScanActivity
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.PageType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgBlurFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternDetailItem
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternDetailView
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternItem
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitBorderFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitHelper
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.RotateEditFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.video.EditorVideoActivity
import gallery.photogallery.pictures.vault.album.activity.guide.StoryGuideActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.AnimatorEndCallback
import gallery.photogallery.pictures.vault.album.activity.listActivity.ListAnimatorEndListener
import gallery.photogallery.pictures.vault.album.activity.locker.LockerFirstEnterFragment
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailFragment
import gallery.photogallery.pictures.vault.album.activity.story.PlayerViewAndGalleryMediator
import gallery.photogallery.pictures.vault.album.activity.story.music.MusicItemClickListener
import gallery.photogallery.pictures.vault.album.activity.story.music.StorySelectMusicActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.ProductSubScribeManager
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayModeCallback
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdListener2
import gallery.photogallery.pictures.vault.album.bean.StoryMusicBean
import gallery.photogallery.pictures.vault.album.bean.SubscriptionProductBean
import gallery.photogallery.pictures.vault.album.databinding.ItemBgPatternBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemBgPatternDetailBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemStoryMusicListBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemSubscribeSkuLayoutBinding
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrInvisible
import java.lang.ref.WeakReference
import org.json.JSONObject
import transform.ScaleState

/** Shared callback that runs the handler selected by [kind] with [payload] as its captured value. */
class CallbackWrapper(
    val payload: Any,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val connection = p1 as Connection
            val statement = connection.prepare("SELECT *  FROM image_story WHERE recommendStatus > 0 ORDER BY recommendedDate DESC")
            try {
                val primaryKeyIndex = StatementUtil.getColumnIndexOrThrow(statement, "")
                val storyIdIndex = StatementUtil.getColumnIndexOrThrow(statement, "storyId")
                val createTimeIndex = StatementUtil.getColumnIndexOrThrow(statement, "createTime")
                val matchDateIndex = StatementUtil.getColumnIndexOrThrow(statement, "matchDate")
                val priorityIndex = StatementUtil.getColumnIndexOrThrow(statement, "priority")
                val primaryCategoryIndex = StatementUtil.getColumnIndexOrThrow(statement, "primaryCategory")
                val secondaryCategoryIndex = StatementUtil.getColumnIndexOrThrow(statement, "secondaryCategory")
                val titleIndex = StatementUtil.getColumnIndexOrThrow(statement, "title")
                val subTitleIndex = StatementUtil.getColumnIndexOrThrow(statement, "subTitle")
                val materialListIndex = StatementUtil.getColumnIndexOrThrow(statement, "materialList")
                val playListIndex = StatementUtil.getColumnIndexOrThrow(statement, "playList")
                val musicKeyIndex = StatementUtil.getColumnIndexOrThrow(statement, "musicKey")
                val coverIndex = StatementUtil.getColumnIndexOrThrow(statement, "cover")
                val recommendStatusIndex = StatementUtil.getColumnIndexOrThrow(statement, "recommendStatus")
                val recommendedDateIndex = StatementUtil.getColumnIndexOrThrow(statement, "recommendedDate")
                val generationIndex = StatementUtil.getColumnIndexOrThrow(statement, "generation")
                val extraIndex = StatementUtil.getColumnIndexOrThrow(statement, "extra")
                val list = ArrayList<ImageStory>()
                while (statement.step()) {
                    val primaryKey = statement.getLong(primaryKeyIndex)
                    val storyId = statement.getLong(storyIdIndex).toInt()
                    val createTime = statement.getLong(createTimeIndex)
                    val matchDate = statement.getLong(matchDateIndex)
                    val priority = statement.getLong(priorityIndex).toInt()
                    val primaryCategory = statement.getLong(primaryCategoryIndex).toInt()
                    val secondaryCategory = statement.getLong(secondaryCategoryIndex).toInt()
                    val title = statement.getText(titleIndex)
                    val subTitle = if (statement.isNull(subTitleIndex)) null else statement.getText(subTitleIndex)
                    val materialList = StoryTypeConverter.stringToList(statement.getText(materialListIndex))
                    val playList = StoryTypeConverter.stringToList(statement.getText(playListIndex))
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
                list
            } finally {
                statement.close()
            }
        }
        1 -> Eh.a(payload as Set<*>, p1 as o4_2)
        2 -> Ln.a(payload as View, p1 as oi)
        3 -> S5_2.a(payload as S5_2, p1 as JSONObject)
        4 -> hf_2.a(payload as hf_2, p1 as Throwable)
        5 -> kk.a(payload as kk, p1 as I2_2)
        6 -> t7_2.a(payload as Ff_2, p1 as gi)
        7 -> {
            val reference = p1 as WeakReference<*>
            reference.get() == null || reference.get() == payload as AdListener2
        }
        8 -> {
            UnitValue
        }
        9 -> {
            (payload as RoomDatabase).h(p1 as DatabaseConfiguration)
        }
        10 -> {
            val array = p1 as SparseArray<*>
            val step = (payload as DetachAction.AddImageAction).editStep
            if (step != null) {
                step.info = array
            }
            UnitValue
        }
        11 -> {
            val view = payload as CropView
            view.invalidate()
            view.updateCropWindow()
            UnitValue
        }
        12 -> {
            MainActivity.onResult(payload as MainActivity, p1 as Boolean)
        }
        13 -> {
            val size = p1 as Long
            val activity = payload as JunkScanActivity
            activity.junkSize = size
            val formatted = SizeFormatter.format(activity, "", size)
            activity.getBinding().tvSize.text = formatted.size
            activity.getBinding().tvUnit.text = formatted.unit
            activity.getBinding().tvSizeSmall.text = formatted.size
            activity.getBinding().tvUnitSmall.text = formatted.unit
            UnitValue
        }
        14 -> {
            MutableLiveData((payload as CollageViewModel).pageList.get(p1 as Int))
        }
        15 -> {
            val fragment = payload as BgBlurFragment
            if (fragment.blurApplied) {
                UnitValue
            } else {
                fragment.selectItem(null)
                val card = fragment.getBinding().cardBlur
                fragment.setCardSelected(card, true)
                fragment.getViewModel().sendAction(FitAction.BgTypeSelected(FitBgType.BLUR))
                fragment.getViewModel().styleState.value = PhotoStyle.Background(2, fragment.sourceBitmap, null)
                fragment.blurApplied = true
                AnalyticsLogger.logEvent(CommonHelper.decode("", ""))
                UnitValue
            }
        }
        16 -> {
            val holder = p1 as ItemAdapter.BindingHolder
            val item = holder.getItem() as BgPatternDetailItem
            val binding = holder.getBinding() as ItemBgPatternDetailBinding
            ImageLoadHelper.load(binding.ivPattern, item.image)
            val view = payload as BgPatternDetailView
            val strokeColor = if (item.selected) {
                FontLoader.ColorCompat.getColor(view.resources, 2131100761, null)
            } else {
                FontLoader.ColorCompat.getColor(view.resources, 2131100838, null)
            }
            binding.cardPattern.setStrokeColor(strokeColor)
            UnitValue
        }
        17 -> {
            val holder = p1 as ItemAdapter.BindingHolder
            val item = holder.getItem() as BgPatternItem
            val binding = holder.getBinding() as ItemBgPatternBinding
            val fragment = payload as BgPatternFragment
            val patterns = fragment.patterns
            binding.tvName.text = ((patterns.value as List<*>)[holder.getPosition()] as Pair<*, *>).first as CharSequence
            val imageRes = (((patterns.value as List<*>)[holder.getPosition()] as Pair<*, *>).second as Number).toInt()
            binding.ivPattern.setImageResource(imageRes)
            if (item.downloading) {
                binding.progressView.setProgress(item.progress)
            }
            val strokeColor = if (item.selected) {
                FontLoader.ColorCompat.getColor(fragment.resources, 2131100761, null)
            } else {
                FontLoader.ColorCompat.getColor(fragment.resources, 2131100838, null)
            }
            binding.cardPattern.setStrokeColor(strokeColor)
            val proBadge = binding.ivPro
            proBadge.setImageResource(if (LanguageUtils.isRtl(holder.context)) 2131232086 else 2131232083)
            val showPro = item.isPro &&
                !SubscriptionManager.isVip() &&
                ProductSubScribeManager.shouldShowPro(fragment.requireContext())
            proBadge.setVisibleOrGone(showPro)
            ViewFinder.setVisible(binding.ivDownload, !item.downloaded && !item.builtIn && !item.downloading)
            ViewFinder.setVisible(binding.layoutProgress, item.downloading)
            UnitValue
        }
        18 -> {
            val action = p1 as FitAction
            val fragment = payload as FitBorderFragment
            if (action is FitAction.BorderColorPicked) {
                val color = action.color
                val apply = action.apply
                if (color != null && apply) {
                    fragment.borderColor = color
                    fragment.setBorderEnabled(true)
                }
                fragment.getViewModel().styleState.value =
                    PhotoStyle.Border(action.color, fragment.borderWidth, apply)
            } else if (action is FitAction.BorderCleared) {
                if (fragment.borderApplied) {
                    AnalyticsLogger.logEvent(CommonHelper.decode("", ""))
                }
                fragment.setBorderEnabled(false)
                fragment.borderColor = 0
                fragment.getViewModel().styleState.value = PhotoStyle.Border(0, 0, true)
            } else if (action is FitAction.ColorSelected) {
                if (action.pageType == PageType.BORDER_COLOR) {
                    fragment.setBorderEnabled(true)
                    fragment.borderColor = action.color
                    fragment.getViewModel().styleState.value =
                        PhotoStyle.Border(fragment.borderColor, fragment.borderWidth, true)
                }
            }
            UnitValue
        }
        19 -> {
            if (!(p1 as Boolean)) {
                ToastHelper.show(2131232041, 2131232474, CompatUtil.getString(2131887213))
            }
            val helper = payload as FitHelper
            if (CompatUtil.isActivityAlive(helper.activity)) {
                helper.activity.hideLoading()
            }
            UnitValue
        }
        20 -> {
            val fragment = payload as RotateEditFragment
            if (fragment.getBinding().editView.isAnimating()) {
                UnitValue
            } else {
                if (!fragment.isRestoring()) {
                    AnalyticsLogger.logClick(CommonHelper.decode("", ""))
                }
                val editor = fragment.photoEditor
                editor?.saveStep()
                val scale = (fragment.getBinding().editView.scaleState.value as ScaleState).scale
                val value = scale ?: 0.0f
                fragment.getBinding().editView.applyScale(value * -1)
                fragment.stateSync?.onChanged(true, false)
                UnitValue
            }
        }
        21 -> {
            EditorVideoActivity.updateThumbnails(payload as EditorVideoActivity, p1 as List<*>)
        }
        22 -> {
            (payload as StoryGuideActivity).getBinding().layoutContent.tvTitle.text = p1 as String
            UnitValue
        }
        23 -> {
            val animator = p1 as Animator
            val task = payload as AnimationTask
            animator.addListener(AnimatorEndCallback(task))
            animator.addListener(ListAnimatorEndListener(task))
            UnitValue
        }
        24 -> {
            val fragment = payload as LockerFirstEnterFragment
            if (SubscriptionManager.isVip()) {
                fragment.hideBanner(true)
            } else {
                val bannerAd = AdSlots.lockerBanner
                val ad = if (AdController.isReady(bannerAd)) bannerAd else null
                if (ad == null) {
                    fragment.hideBanner(true)
                } else {
                    val activity = SystemUtil.getTopActivity() ?: fragment.activity
                    if (activity == null) {
                        fragment.hideBanner(true)
                    } else {
                        fragment.binding!!.bannerContainer.visibility = View.VISIBLE
                        fragment.binding!!.loadingView.visibility = View.VISIBLE
                        fragment.binding!!.loadingView.startLoading()
                        ad.show(activity, fragment.bannerCallback)
                    }
                }
            }
            UnitValue
        }
        25 -> {
            SetEmailFragment.onResult(payload as SetEmailFragment, p1 as Boolean)
        }
        26 -> {
            if (!(p1 as Boolean)) {
                val mediator = payload as PlayerViewAndGalleryMediator
                if (mediator.currentPosition != mediator.lastPosition) {
                    mediator.onPlayStateChanged.invoke(false)
                }
            }
            UnitValue
        }
        27 -> {
            val holder = p1 as ItemAdapter.BindingHolder
            val bean = holder.getItem() as StoryMusicBean
            val binding = holder.getBinding() as ItemStoryMusicListBinding
            val nameView = binding.tvMusicName
            nameView.text = bean.storyMusicName
            if (LocaleUtil.isRtl()) {
                nameView.gravity = 8388613
            } else {
                nameView.gravity = 8388611
            }
            val playingIcon = binding.ivPlaying
            val wave = binding.lottieWave
            val background = binding.viewBg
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
            val progress = binding.progressDownload
            if (bean.downloading) {
                ViewFinder.show(progress)
            } else {
                ViewFinder.hide(progress)
            }
            val activity = payload as StorySelectMusicActivity
            holder.itemView.setOnClickListener(MusicItemClickListener(activity, holder))
            UnitValue
        }
        28 -> {
            val holder = p1 as ItemAdapter.BindingHolder
            val binding = holder.getBinding() as ItemSubscribeSkuLayoutBinding
            val bean = holder.getItem() as SubscriptionProductBean
            binding.tvTitle.text = bean.title
            binding.tvDesc.text = bean.desc
            val selected = (payload as ItemAdapter).selectedPositions.contains(holder.getPosition())
            val rtl = LanguageUtils.isRtl(holder.context)
            val trialView = binding.tvTrial
            trialView.setBackgroundResource(if (rtl) 2131231165 else 2131231164)
            val productId = bean.productId
            val skuLayout = binding.layoutSku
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
            val checkView = binding.ivCheck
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
        else -> {
            VideoPlayActivity.showPlayModeCallback(payload as VideoPlayActivity, p1 as PlayModeCallback)
        }
    }
}
