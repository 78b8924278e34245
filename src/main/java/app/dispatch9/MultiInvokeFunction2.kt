/*
 * Packs several unrelated two-argument actions into one function value, with target captured and
 * p1 and p2 cast per caseId. Cases 2, 4 and 5 register one item type on an ItemAdapter. Each gets
 * a fresh view type id, registers a factory either as an interface type or in the class-keyed
 * factory map, ties the view type to a binding class, and sets its callbacks. The other cases
 * match a retouch overlay to the image zoom, react to editor size changes, size retouch list
 * items, open editors, queue an upgrade dialog, search for characters or apply an opacity slider
 * value.
 */
package app.dispatch9

import app.dispatch8.CallbackWrapper
import adapter.ItemAdapter
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import app.click.LambdaDispatcher
import app.click.ViewHolderFactoryAlt
import app.click.ViewIdFactory
import com.selvovan.room.bean.ImageBean
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.photo.component.retouch.view.RetouchSurfaceView
import com.lanbetec.photo.component.retouch.view.ScaleImageView
import com.lanbetec.photo.puzzle.PuzzleLayout
import app.dispatch10.DispatchAdapter
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.AdjustItem
import gallery.photogallery.pictures.vault.album.activity.edit.AdjustItemBinder
import gallery.photogallery.pictures.vault.album.activity.edit.AdjustRVHelper
import gallery.photogallery.pictures.vault.album.activity.edit.EditOperateCoordinator
import gallery.photogallery.pictures.vault.album.activity.edit.IntResultFunction
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternClickAction
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternDetailItem
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternDetailView
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchHelper
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditSelectContainerFragment
import gallery.photogallery.pictures.vault.album.activity.select.FunctionSelectionActivity
import gallery.photogallery.pictures.vault.album.databinding.EditorItemAdjustBinding
import gallery.photogallery.pictures.vault.album.databinding.ItemBgPatternDetailBinding
import gallery.photogallery.pictures.vault.album.databinding.PuzzleLayoutListItemBinding
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper
import java.lang.reflect.Modifier
import app.logging.Logger2
import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import matrix.getScaleX
import matrix.getScaleY
import me.selnotec.imaging.fragment.ColorFragment
import me.selnotec.imaging.view.image.erase.StickEraseView
import app.sticker.overlay.ConstantAction
import app.query.QueryDispatcher
import app.ui2.PendingAction
import gallery.photogallery.pictures.vault.album.activity.edit.editType

// Two-argument function that runs one of several bodies, selected by caseId.
class MultiInvokeFunction2(
    @JvmField val target: Any?,
    @JvmField val caseId: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (caseId) {
            // 0: InMobi internals, reached only inside that SDK.
            0 -> throw UnsupportedOperationException("MultiInvokeFunction2 caseId $caseId")
            1 -> {
                val it = p1 as RetouchSurfaceView
                val frame = p2 as RectF
                ScaleImageView.DEFAULT_VALUE
                // The overlay scale is the current matrix scale divided by the initial scale, so
                // it follows zoom relative to the starting fit. For example, a current scale of
                // 3.0 and an initial scale of 1.5 give 2.0. A missing matrix counts as 1.0.
                val px =
                    (target as ScaleImageView).getCurrentMatrix()?.getScaleX() ?: 1.0F
                val sx = (target as ScaleImageView).getInitScale()
                it.setScaleX(px / sx)
                val py =
                    (target as ScaleImageView).getCurrentMatrix()?.getScaleY() ?: 1.0F
                val sy = (target as ScaleImageView).getInitScale()
                it.setScaleY(py / sy)
                // Shifts the overlay so the frame's center lines up with the layout rect's center.
                // For example, a frame centerX of 600 and a layout centerX of 540 give a
                // translation of 60.
                it.setTranslationX(frame.centerX() - (target as ScaleImageView).layoutRect.centerX())
                it.setTranslationY(frame.centerY() - (target as ScaleImageView).layoutRect.centerY())
                Unit
            }
            2 -> {
                DispatchAdapter.validateAndJoin(
                    "",
                    "",
                    p1 as ItemAdapter,
                    "",
                    ""
                )
                // A new id from View.generateViewId serves as the view type for this item class.
                val viewType = View.generateViewId()
                // Interface item types are registered through addInterfaceType, while concrete
                // classes go straight into typeFactories keyed by class.
                if (Modifier.isInterface(AdjustItem::class.java.modifiers)) {
                    p1.addInterfaceType(AdjustItem::class.java, ViewHolderFactoryAlt(viewType, 4))
                } else {
                    p1.typeFactories[AdjustItem::class.java] =
                        ViewIdFactory(viewType, 2)
                }
                // This uses the same viewType key as the factory, linking the type to the binding
                // class its holders use.
                p1.bindingClasses[viewType] =
                    EditorItemAdjustBinding::class.java
                p1.onBind = QueryDispatcher(23)
                // The create callback gets both the helper and the adapter it is attached to.
                p1.onCreate = AdjustItemBinder(target as AdjustRVHelper, p1)
                Unit
            }
            3 -> {
                val w = p1 as Float
                val h = p2 as Float
                val act = (target as EditOperateCoordinator).activity
                val imgView = act.getBinding().compositeEditView.getIMGView()
                // The aspect ratio is updated only when both sizes are positive, which avoids
                // division by zero. For example, 1080 by 1920 gives 0.5625. The size callback
                // below runs either way.
                if (w > 0 && h > 0) {
                    imgView.aspectRatio = w / h
                    imgView.invalidate()
                }
                val operationListener = imgView.compositeCallback
                operationListener?.onSizeChanged(w, h)
                val helper = act.addImageHelper
                // Eraser settings are reapplied to the manager only while the current item is an
                // eraser edit and an eraser helper exists.
                if (helper.currentItem?.editType() == ComposeEditType.COMPOSE_ERASER) {
                    helper.eraserHelper?.let {
                        val size = it.eraserSize
                        val manager = it.addImageManager
                        manager.setEraserSize(size)
                        manager.setEraserStyle(it.eraserStyle)
                        val progress = it.eraserAlpha
                        // Maps a 0 to 100 progress value onto a 0 to 255 alpha and clamps values
                        // outside that range. For example, 50 gives 12750 / 100 = 127 with integer
                        // division, -5 gives 0 and 130 gives 255.
                        val alpha = if (progress < 0) 0 else if (progress <= 100) progress * 255 / 100 else 255
                        manager.getEraseView()?.setEraseAlpha(alpha)
                    }
                }
                val c = helper.editorBinding.compositeEditView.getIMGView().getAllStickers()
                for (sticker in c) {
                    // Each eraser sticker gets the new width as its maximum pixel size, but only
                    // when the width is positive.
                    if (sticker is StickEraseView && w > 0) {
                        sticker.maxPixelSize = w
                    }
                }
                Unit
            }
            4 -> {
                DispatchAdapter.validateAndJoin(
                    "",
                    "",
                    p1 as ItemAdapter,
                    "",
                    ""
                )
                val viewType = View.generateViewId()
                if (Modifier.isInterface(PuzzleLayout::class.java.modifiers)) {
                    p1.addInterfaceType(PuzzleLayout::class.java, ConstantAction(viewType, 4))
                } else {
                    p1.typeFactories[PuzzleLayout::class.java] =
                        ViewHolderFactoryAlt(viewType, 6)
                }
                p1.bindingClasses[viewType] =
                    PuzzleLayoutListItemBinding::class.java
                // The bind callback keeps references to both the adapter and the collage fragment.
                p1.onBind =
                    LambdaDispatcher(12, p1, target as CollageFragment)
                Unit
            }
            5 -> {
                BgPatternDetailView.DEFAULT_POSITION
                DispatchAdapter.validateAndJoin(
                    "",
                    "",
                    p1 as ItemAdapter,
                    "",
                    ""
                )
                val viewType = View.generateViewId()
                if (Modifier.isInterface(BgPatternDetailItem::class.java.modifiers)) {
                    p1.addInterfaceType(
                        BgPatternDetailItem::class.java,
                        ViewIdFactory(viewType, 5)
                    )
                } else {
                    p1.typeFactories[BgPatternDetailItem::class.java] =
                        IntResultFunction(viewType, 4)
                }
                p1.bindingClasses[viewType] =
                    ItemBgPatternDetailBinding::class.java
                p1.onBind = CallbackWrapper(target as BgPatternDetailView, 16)
                // Clicks on the action_item view inside each item are routed to
                // BgPatternClickAction for this detail view.
                p1.onClick(intArrayOf(R.id.action_item), BgPatternClickAction(target as BgPatternDetailView, 2))
                Unit
            }
            6 -> {
                val holder = p1 as ItemAdapter.BindingHolder
                // Each item's width is the list width divided by the number of icons, so the items
                // share the list evenly. For example, 1080 / 6 = 180 px. A list that has not been
                // laid out yet has width 0, which gives items of width 0.
                holder.binding.getRoot().layoutParams =
                    ViewGroup.LayoutParams(
                        (target as RetouchHelper).beautyPanelBinding.beautyList.getWidth() / RetouchHelper.RetouchItem.iconResIds.size,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                Unit
            }
            // This returns the result of startEditPreviewFromPath.
            7 -> (target as EditSelectContainerFragment).startEditPreviewFromPath(
                p1 as String,
                p2 as Int
            )
            // Opens the editor on the path stored in the ImageBean, passing the remaining
            // arguments as fixed values.
            8 -> EditorActivity.start(
                target as FunctionSelectionActivity,
                (p1 as ImageBean).imageBean.path,
                15, false, false
            )
            9 -> {
                val needShow = p1 as Boolean
                val versionCode = p2 as Int
                val helper = target as HomeDialogHelper
                // Nothing happens if the activity is finishing or destroyed, so no dialog is
                // queued on a dead window.
                if (!helper.activity.isFinishing() && !helper.activity.isDestroyed) {
                    val priorityDialogKey =
                        HomeDialogHelper.priorityDialogKey
                    // When needShow is false, an empty runnable is still queued under the priority
                    // key with needShow false. showNextDialog runs in both cases.
                    val dialogRunnable: Runnable = if (needShow) {
                        PendingAction(versionCode, 5, helper)
                    } else Runnable {}
                    helper.addPendingDialog(priorityDialogKey, needShow, dialogRunnable)
                    helper.showNextDialog()
                    Logger2.errorTag(
                        CommonHelper.decodeString(
                            "",
                            ""
                        ), "checkUpgrade needShow: $needShow, versionCode: $versionCode"
                    )
                }
                Unit
            }
            // Returns the index of the first character from target found at or after p2, compared
            // case-sensitively, paired with a match length of 1; it returns null when there is no
            // match. For example, "a,b" with ',' from 0 gives Pair(1, 1).
            10 -> (p1 as CharSequence).indexOfAny(
                target as CharArray, p2 as Int, false
            ).takeIf { it >= 0 }?.let { Pair(it, 1) }
            else -> {
                val opacity = p1 as Float
                val fromUser = p2 as Boolean
                val fragment = target as ColorFragment
                // Refresh and logging happen only for user changes while the fragment is enabled
                // and clickDirty is set. Clearing clickDirty stops repeat logging on later user
                // changes until it is set again.
                if (fromUser) {
                    if (fragment.enabled && fragment.clickDirty) {
                        fragment.refreshEnabled()
                        fragment.clickDirty = false
                        AnalyticsLogger.logEvent(
                            "edit_general__edit_opacity",
                            fragment.getTypeName()
                        )
                    }
                }
                // The opacity is written for both user and programmatic changes, truncated to Int.
                // For example, 42.9 becomes 42.
                fragment.viewModel.opacity.setValue(opacity.toInt())
                Unit
            }
        }
}
