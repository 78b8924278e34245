/*
 * Runs one of many unrelated UI actions behind a single one-argument callback: the constructor
 * fixes a target object and an integer kind, and each call casts the target and the argument to
 * the types that kind expects before running that branch. The branches set up video players,
 * change editor toolbar and crop state, bind list rows, handle dialog confirm buttons, check for
 * upgrades, adjust padding, test an instance type and look up a regex group. Most branches return
 * UnitValue. Kinds 6, 11, 12, 13, 16 and 28, and the fallback arm, return whatever their delegated
 * call yields. If the target or argument does not match the kind, the first cast fails with
 * ClassCastException.
 */
package app.dispatch9

import app.analytics.AnalyticsLogger
import com.ga.editor.basecommon.baseUtil.NetworkUtils as NetworkUtil
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import adapter.ItemAdapter
import base.UnitValue
import app.listener.CancelCallback
import click.OptionClickListener
import com.selvovan.room.bean.story.ImageStoryBean
import com.zaldadex.upgradelib.UpgradeManager
import com.lanbetec.photoeditor.PhotoEditor
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import kotlin.Function0 as NullaryFunction
import gallery.photogallery.pictures.vault.album.activity.edit.CropEditController.CropStateSync
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.collage.StitchFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CutOutFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.RotateEditFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchHelper
import gallery.photogallery.pictures.vault.album.activity.edit.select.CollageSelectContainerFragment
import gallery.photogallery.pictures.vault.album.activity.edit.select.CollageSelectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditSelectContainerFragment
import gallery.photogallery.pictures.vault.album.activity.edit.video.VideoResultFragment
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity
import gallery.photogallery.pictures.vault.album.activity.select.SelectVideoActivity
import gallery.photogallery.pictures.vault.album.activity.setting.SettingsActivity
import gallery.photogallery.pictures.vault.album.activity.story.CardGalleryView
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayEndFragment
import gallery.photogallery.pictures.vault.album.databinding.EditorItemRetouchBinding
import gallery.photogallery.pictures.vault.album.databinding.FragmentEditVideoResultBinding
import gallery.photogallery.pictures.vault.album.databinding.FragmentSelectVideoListBinding
import gallery.photogallery.pictures.vault.album.databinding.LayoutStoryIndicatorBinding
import gallery.photogallery.pictures.vault.album.databinding.StoryResultSmallItemBinding
import gallery.photogallery.pictures.vault.album.dialog.FirstLockSuccessDialog
import gallery.photogallery.pictures.vault.album.dialog.LockMainMoreDialog
import gallery.photogallery.pictures.vault.album.dialog.RetouchFailDialog
import gallery.photogallery.pictures.vault.album.dialog.ShowWhatsAppDialog
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog
import gallery.photogallery.pictures.vault.album.fragment.SelectVideoListFragment
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper
import gallery.photogallery.pictures.vault.album.update.UpgradeHelper
import gallery.photogallery.pictures.vault.album.utils.IntentUtils
import gallery.photogallery.pictures.vault.album.utils.WhatsAppDialogHelper
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrInvisible
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel
import listeners.ClickDispatcher
import logging.Logger
import prefs.PreferenceStore
import state.LaunchState
import app.base.ToastHelper
import app.util5.UpgradeInfo
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import gallery.photogallery.pictures.vault.album.activity.guide.StoryGuideActivity
import gallery.photogallery.pictures.vault.album.databinding.DialogShowCutoutExplainBinding
import gallery.photogallery.pictures.vault.album.dialog.CutoutSurfaceListener
import gallery.photogallery.pictures.vault.album.dialog.ShowCutoutExplainDialog

// Runs the callback body selected by kind against the captured target.
class ActionDispatcher(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    /**
     * The meaning of p1 depends on kind: it can be a player, a list view holder, a view, an index,
     * a flag, a bitmap, a list or upgrade info. Some kinds ignore it.
     */
    override operator fun invoke(p1: Any?): Any? {
        // Any kind without its own arm, such as 29 or -1, falls to the last arm, which treats
        // target as a MatchGroupCollection and p1 as a group index.
        return when (kind) {
            // 0 to 5: InMobi internals, reached only inside that SDK.
            0, 1, 2, 3, 4, 5 -> throw UnsupportedOperationException("ActionDispatcher kind $kind")
            // Prepares a player for the cutout explanation dialog. It registers the dialog's
            // listener, sets seek behaviour and attaches a surface listener to the texture view,
            // which receives the player and the dialog. No media item is set here.
            22 -> {
                val player = p1 as ExoPlayer
                val dialog = target as ShowCutoutExplainDialog
                player.addListener(dialog.playbackListener)
                // CLOSEST_SYNC makes seeks land on the nearest sync frame instead of the exact
                // position. This trades precision for faster seeks.
                player.setSeekParameters(SeekParameters.CLOSEST_SYNC)
                (dialog.binding as DialogShowCutoutExplainBinding).textureView
                    .setSurfaceTextureListener(CutoutSurfaceListener(player, dialog))
                // This is set after the listener is added, so the listener sees every state change
                // that playback readiness triggers.
                player.playWhenReady = true
                UnitValue
            }
            // Prepares a player for the story guide screen and loops its single media item without
            // end.
            15 -> {
                val player = p1 as ExoPlayer
                val activity = target as StoryGuideActivity
                player.addListener(activity.playerListener)
                player.setSeekParameters(SeekParameters.CLOSEST_SYNC)
                // The elvis operator falls back to an empty string, so fromUri always gets a
                // non-null argument even when secondaryKey is null.
                player.setMediaItem(androidx.media3.common.MediaItem.fromUri(gallery.photogallery.pictures.vault.album.service.PrivateDataKeys.secondaryKey ?: ""))
                player.repeatMode = Player.REPEAT_MODE_ALL
                player.playWhenReady = true
                UnitValue
            }
            // Adapts a no-argument function to this one-argument shape. p1 is ignored and the
            // function's result is returned as is.
            6 -> (target as NullaryFunction<*>).invoke()

            // Moves the stitch mode selection from textFirst to textSecond, in colour, selected
            // state and top icon, and then publishes the new orientation to the shared view model.
            7 -> {
                AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
                val fragment = target as StitchFragment
                fragment.binding.textFirst.setTextColor(CompatUtil.getColor(2131100869))
                fragment.binding.textFirst.isSelected = false
                // The icon goes in the top slot of the four compound drawable slots. This overload
                // draws a drawable only if its bounds are already set.
                fragment.binding.textFirst.setCompoundDrawables(
                    null,
                    StitchFragment.getHorizontalIcon(false), null, null
                )
                fragment.binding.textSecond.setTextColor(CompatUtil.getColor(2131100761))
                fragment.binding.textSecond.isSelected = true
                fragment.binding.textSecond.setCompoundDrawables(
                    null,
                    StitchFragment.getVerticalIcon(true), null, null
                )
                val activity = fragment.requireActivity()
                // The view model is scoped to the activity, so every fragment in that activity
                // reading stitchOrientation sees this value.
                ViewModelProvider(activity).get(CollageViewModel::class.java).stitchOrientation.value = 0
                UnitValue
            }

            // Hands the exit decision back to the cutout fragment; p1 is not used.
            8 -> {
                (target as CutOutFragment).checkBeforeExit()
                UnitValue
            }

            // Resets rotation and cropping. Nothing at all happens while the ruler is still
            // scrolling. The analytics event is skipped when the fragment reports it is locked.
            9 -> {
                val fragment = target as RotateEditFragment
                if (!fragment.binding.rulerView.isScrolling()) {
                    if (!fragment.isLocked()) {
                        AnalyticsLogger.logEditCrop(CommonHelper.decodeString("", ""))
                    }
                    // The photo editor and the crop callback may both be null. Each safe call is
                    // skipped on its own, so a reset can happen without an aspect-ratio sync, and
                    // the reverse.
                    val photoEditor: PhotoEditor? = fragment.photoEditor
                    photoEditor?.reset()
                    val cropStateSync: CropStateSync? = fragment.callback
                    cropStateSync?.syncAspectRatio()
                }
                UnitValue
            }

            // Binds one retouch option row. typeIndex indexes the parallel arrays titleResIds and
            // iconResIds, so it must be valid for both.
            10 -> {
                val holder = p1 as ItemAdapter.BindingHolder
                val item = holder.item as RetouchHelper.RetouchItem
                val binding = holder.binding as EditorItemRetouchBinding
                val index = item.typeIndex
                val labelText = binding.title
                labelText.text = CompatUtil.getString(
                    (RetouchHelper.RetouchItem.titleResIds[index] as Number).toInt()
                )
                val secondIcon = binding.imgLeft
                secondIcon.setImageResource(
                    (RetouchHelper.RetouchItem.iconResIds[index] as Number).toInt()
                )
                val firstIcon = binding.imgRight
                firstIcon.setVisibleOrInvisible(item.active)
                // A selected row tints the label, its top drawable and both icons. An unselected
                // row restores the label colour and removes the icon filters.
                if (item.selected) {
                    labelText.setTextColor(CompatUtil.getColor(2131100761))
                    // compoundDrawables[1] is the top drawable. The safe call skips tinting when
                    // the label has none.
                    labelText.compoundDrawables[1]?.setTint(CompatUtil.getColor(2131100761))
                    secondIcon.setColorFilter(CompatUtil.getColor(2131100761))
                    firstIcon.setColorFilter(CompatUtil.getColor(2131100761))
                } else {
                    labelText.setTextColor(CompatUtil.getColor(2131100869))
                    labelText.compoundDrawables[1]?.setTint(CompatUtil.getColor(2131100869))
                    // Holders are reused for other items, so a filter left over from a selected
                    // row has to be cleared here, or it would stay visible on an unselected one.
                    secondIcon.clearColorFilter()
                    firstIcon.clearColorFilter()
                }
                // A new listener is attached on every bind, so a click always carries the item and
                // holder currently bound, not an earlier one.
                binding.containerOffset.setOnClickListener(
                    OptionClickListener(item, target as RetouchHelper, holder, 2)
                )
                UnitValue
            }

            // Forwards the clicked view to the confirm handler and returns its result.
            11 -> (target as CollageSelectContainerFragment).onConfirmClick(
                p1 as View
            )
            // Replaces only the bottom padding of the recycler view and keeps the other three
            // sides. For example, p1 = 120 gives a bottom padding of 120.
            12 -> (target as CollageSelectFragment).viewBinding.mRecyclerView.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, p1 as Int) }
            // p1 is the index of the page to switch to.
            13 -> (target as EditSelectContainerFragment).switchToDirectoryPage(p1 as Int)

            // Shows a frame delivered as a bitmap in the video result fragment's image view.
            14 -> {
                val bitmap = p1 as Bitmap
                val binding: FragmentEditVideoResultBinding = (target as VideoResultFragment).binding
                binding.img.setImageBitmap(bitmap)
                UnitValue
            }


            // p1 is passed straight through as the boolean argument of the upgrade-check handler.
            16 -> (target as SettingsActivity).onUpgradeCheckClick(p1 as Boolean)

            // Binds one story indicator thumbnail. The row's item is an image URL string.
            17 -> {
                val holder = p1 as ItemAdapter.BindingHolder
                val url = holder.item as String
                val binding = holder.binding as LayoutStoryIndicatorBinding
                val indicatorImage = binding.imageView
                // Glide.with(view) ties the request to the view's lifecycle. Loading into the same
                // view again replaces any earlier request for it.
                com.bumptech.glide.Glide.with(indicatorImage).load(url).centerCrop()
                    .into(indicatorImage)
                binding.rootView.setOnClickListener(ClickDispatcher(1, target as CardGalleryView, holder))
                UnitValue
            }

            // Binds one story result row. The bean must hold a non-null imageStory, or the !!
            // operator throws NullPointerException.
            18 -> {
                val holder = p1 as ItemAdapter.BindingHolder
                val bean = holder.item as ImageStoryBean
                val binding = holder.binding as StoryResultSmallItemBinding
                val imageStory = bean.imageStory!!
                val fragment = target as StoryPlayEndFragment
                fragment.bindStoryViews(
                    imageStory,
                    binding.imageView,
                    binding.firstText,
                    binding.secondText,
                    binding.thirdText
                )
                // The click listener gets the whole bean, not just imageStory.
                binding.containerLayout.setOnClickListener(ClickDispatcher(2, fragment, bean))
                UnitValue
            }

            // Confirm button of the first-lock success dialog. It runs the optional callback, then
            // opens the locker entry screen with an integer extra of 1, then dismisses the dialog.
            19 -> {
                val dialog = target as FirstLockSuccessDialog
                val successCallback = dialog.successCallback
                successCallback?.onConfirm()
                val intent = Intent(dialog.context, LockerEnterActivity::class.java)
                // LaunchState.isActive is cleared before startActivity, so it already reads false
                // by the time the new screen starts.
                LaunchState.isActive = false
                intent.putExtra(CommonHelper.decodeString("", ""), 1)
                dialog.context.startActivity(intent)
                // Dismissal comes last because the steps before it still use dialog.context.
                dialog.dismiss()
                UnitValue
            }

            // Opens the private trash list only when the click model, its activity and its
            // listener are all present. The dialog is dismissed in every case.
            20 -> {
                val dialog = target as LockMainMoreDialog
                val model: MoreClickModel? = dialog.clickModel
                val activity = model?.activity
                if (model != null && activity != null && model.listener != null) {
                    AnalyticsLogger.logLockerMore(CommonHelper.decodeString("", ""))
                    val bundle = Bundle()
                    bundle.putInt(
                        CommonHelper.decodeString("", ""),
                        MediumListType.FromPrivateTrash.code
                    )
                    IntentUtils.startActivityWithBundle(activity, MediumListActivity::class.java, bundle)
                }
                dialog.dismiss()
                UnitValue
            }

            // Logs a network failure or a server failure, depending on isNetError. It then
            // dismisses the dialog and only afterwards runs the optional callback.
            21 -> {
                val dialog = target as RetouchFailDialog
                if (dialog.isNetError) {
                    AnalyticsLogger.logNet(CommonHelper.decodeString("", ""))
                } else {
                    AnalyticsLogger.logEvent("server", CommonHelper.decodeString("", ""))
                }
                dialog.dismiss()
                dialog.callback?.onCallback()
                UnitValue
            }


            // Stores a true flag under a preference key and logs the event. The dialog is always
            // dismissed.
            23 -> {
                val key = CommonHelper.decodeString("", "")
                PreferenceStore.putValue(true, key)
                AnalyticsLogger.logEvent("whatsapp", CommonHelper.decodeString("", ""))
                val dialog = target as ShowWhatsAppDialog
                // Only when a dismiss listener is set does it reset dialogShown and post an event
                // on the bus.
                if (dialog.dismissListener != null) {
                    WhatsAppDialogHelper.dialogShown = false
                    LiveEventBus.getInstance()
                        .with(CommonHelper.decodeString("", ""))
                        .post(CommonHelper.decodeString("", ""))
                }
                dialog.dismiss()
                UnitValue
            }

            // p1 must be a non-null list, or the !! operator throws NullPointerException. The
            // image beans are built against the dialog's selected paths with an empty map.
            24 -> {
                val list = (p1 as List<*>?)!!
                val dialog = target as UnlockResultFolderDialog
                val result = dialog.buildImageBeans(
                    list as List<com.selvovan.room.bean.ImageBean>,
                    dialog.selectedPaths,
                    emptyMap()
                )
                // The dialog is shown only when at least one bean results. An empty result just
                // logs and clears dialogShowing.
                if (result.isEmpty()) {
                    Logger.info(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                    HomeDialogHelper.dialogShowing = false
                } else {
                    dialog.pendingList = result
                    dialog.show()
                }
                UnitValue
            }

            // Refreshes the fast-scroll view only when the emitted mode equals this fragment's
            // selectMode. For example, with selectMode 1, a p1 of 1 triggers the refresh, while 2
            // or null does nothing.
            25 -> {
                val value = p1 as Int?
                val fragment = target as SelectVideoListFragment
                val selectMode = fragment.selectMode
                if (value != null && value == selectMode) {
                    // The branch returns early when the fragment's activity is null or is not a
                    // SelectVideoActivity.
                    val activity = fragment.activity as? SelectVideoActivity ?: return UnitValue
                    val binding: FragmentSelectVideoListBinding = fragment.binding!!
                    activity.updateFastScrollView(binding.videoList)
                }
                UnitValue
            }

            // Handles an upgrade-check result. With no network it shows a toast and clears
            // pendingUpgrade, and info is not read at all.
            26 -> {
                val info = p1 as UpgradeInfo?
                val helper = target as HomeDialogHelper
                if (!NetworkUtil.isNetworkAvailable(helper.activity)) {
                    ToastHelper.showAboveBottom(CompatUtil.getString(2131886276))
                    UpgradeHelper.pendingUpgrade = false
                } else {
                    // 11: the update has been downloaded and only needs to be installed
                    val downloaded = info!!.installStatus == 11
                    val upgradeHelper = helper.upgradeHelper
                    // A downloaded update is completed directly. Otherwise an upgrade starts only
                    // when updateAvailability is 2 and at least one of update types 1 and 0 is
                    // allowed. In every other case nothing happens.
                    if (downloaded) {
                        val message = CommonHelper.decodeString("", "")
                        Logger.debug(UpgradeHelper.TAG, message)
                        UpgradeManager.completeUpdate()
                    } else if (info.updateAvailability == 2 &&
                        (info.isUpdateTypeAllowed(1) || info.isUpdateTypeAllowed(0))
                    ) {
                        upgradeHelper.startUpgrade(helper.activity, info)
                    }
                }
                UnitValue
            }

            // Replaces only the top padding of the layout. For example, p1 = 48 gives a top
            // padding of 48, and left, right and bottom are kept.
            27 -> {
                val top = p1 as Int
                val view: View = target as ConstraintLayout
                view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
                UnitValue
            }

            // Class.isInstance returns false when p1 is null, so this arm never throws on a null
            // argument. It does throw if target is not a Class.
            28 -> (target as Class<*>).isInstance(p1)

            else -> (target as MatchGroupCollection).get(p1 as Int)
        }
    }
}
