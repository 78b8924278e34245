/*
 * Handles a sticker selection change in the compose editor. It first resets the owner's state from
 * the sticker count and the container's limit. If selection was turned off while the adjust or
 * lookup panel is open, it cancels that panel and stops. Otherwise, when the selection moved in
 * adjust, lookup or opacity mode, it refreshes the previously focused sticker from the source
 * bitmap. It then rebinds the open panel to the new current image data: the opacity seekbar, the
 * adjust and HSL controls, or the lookup filter.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.view.View
import com.selvovan.util.isViewVisible
import com.lanbetec.addimage.step.ComposeEditType
import gallery.photogallery.pictures.vault.album.activity.edit.eraser.OpacityHelper
import gallery.photogallery.pictures.vault.album.utils.setGone
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.view.image.erase.StickEraseView
import app.sticker.state.StickerSelectState

class AddImageRVHelperStickerSelect(private val owner: AddImageRVHelper) {

    suspend operator fun invoke(event: StickerSelectState) {
        val stickerCount = owner.imageManager.stickerContainer().getComposeImageStickerCount()
        // The second argument is count < limit. For example, 2 stickers with a limit of 5 passes
        // true and 5 of 5 passes false. With no stickers, the call always passes true and false,
        // whatever event.isEnable is.
        if (stickerCount > 0) {
            AddImageRVHelper.resetState(owner, stickerCount < owner.imageManager.stickerContainer().getIMGView().getStickerLimitCount(), event.isEnable)
        } else {
            AddImageRVHelper.resetState(owner,true, false)
        }

        // The early return keeps the rebinding code below from running on a panel that was just
        // cancelled.
        if (!event.isEnable && (owner.currentType == ComposeEditType.COMPOSE_ADJUST || owner.currentType == ComposeEditType.COMPOSE_LOOKUP)) {

            when(owner.currentType) {
                ComposeEditType.COMPOSE_ADJUST -> {
                    owner.cancelAdjust()
                }

                ComposeEditType.COMPOSE_LOOKUP -> {
                    owner.cancelLookUp()
                }
                else -> {}
            }
            return
        }
        if (owner.currentType == ComposeEditType.COMPOSE_ADJUST || owner.currentType == ComposeEditType.COMPOSE_LOOKUP || owner.currentType == ComposeEditType.COMPOSE_OPACITY) {
            // Nothing is rebound when the event keeps the same selection.
            if (event.isChangeSelect) {
                val oldStick = owner.imageManager.stickerContainer().getCurrentFocusSticker()
                val newStick = owner.imageManager.stickerContainer().getLatestNonFocusSticker()
                val config: IMGImageData? = oldStick?.imgData

                // refreshSticker gets the old sticker, its id, the new sticker's id (0 when there
                // is no non-focused sticker) and the source bitmap. It is skipped if there is no
                // focused sticker, no image data or no source bitmap.
                oldStick?.let { stickView ->
                    if (config != null) {
                        val focusId = (owner.imageManager.stickerContainer().getCurrentFocusSticker() as StickEraseView).id
                        val bitmap = owner.imageManager.getSrcBitmap()
                        if (bitmap != null) {
                            owner.imageManager.refreshSticker(
                                stickView,
                                focusId,
                                newStick?.id ?: 0,
                                bitmap
                            )
                        }
                    }
                }
                
                if (owner.currentType == ComposeEditType.COMPOSE_OPACITY) {
                    val opacityHelper = owner.opacityHelper
                    // Converts the current image's alpha to seekbar progress so the slider shows
                    // the new sticker's opacity.
                    val alphaProgress = OpacityHelper.alphaToProgress(opacityHelper.imageManager.currentImgData().imgAlpha)
                    opacityHelper.binding.seekBar.setProgress(alphaProgress)
                } else {
                    when(owner.currentType) {

                        ComposeEditType.COMPOSE_ADJUST -> {
                            // The current filter item is rebound below, while the item found by
                            // the new sticker id receives the HSL property.
                            val latestAdjustStickView = owner.imageManager.currentFilterItem()
                            val selectedFilterItem = owner.imageManager.filterItemOf(event.newStickerId)
                            val editorBinding = owner.editorBinding
                            if (editorBinding.hslLayout.isViewVisible()) {
                                // Put the HSL panel back to its default items and leave color picking
                                val hslHelper = owner.hslHelper
                                // The list is cleared and refilled in place, so holders of this
                                // same list instance see the default items.
                                val itemList = hslHelper.getItemList()
                                itemList.clear()
                                itemList.addAll(hslHelper.defaultItems)
                                hslHelper.selectItem(hslHelper.defaultSelection)
                                // Leaving pick mode discards the picked colors and clears all
                                // three color flags, so picking starts fresh on the new sticker.
                                if (hslHelper.isPickMode()) {
                                    hslHelper.imageManager.filterController().getPickedColors().clear()
                                    hslHelper.normalLayout.visibility = View.VISIBLE
                                    hslHelper.pickLayout.visibility = View.GONE
                                    hslHelper.colorShowView?.visibility = View.GONE
                                    hslHelper.colorPicking = false
                                    hslHelper.colorPicked = false
                                    hslHelper.colorChanged = false
                                }
                                // The filter controller's current property is copied into the new
                                // sticker's item and its layer is redrawn. This is skipped if
                                // either value is null.
                                if (selectedFilterItem != null) {
                                    val property = owner.hslHelper.imageManager.filterController().getFilterProperty()
                                    if (property != null) {
                                        selectedFilterItem.updateProperty(property)
                                        owner.imageManager.updateLayer(selectedFilterItem.layerIndex)
                                    }
                                }
                            }
                            // These resets run whether or not the HSL panel was open.
                            AdjustRVHelper.refreshState(owner.adjustRVHelper, 3)
                            owner.adjustRVHelper.resetProgress()
                            editorBinding.overlayView.setGone()
                            // The property is bound only while the item's layer still exists in
                            // the edit controller.
                            if (latestAdjustStickView != null  && owner.editController.hasLayer(latestAdjustStickView.layerIndex)) {
                                owner.adjustRVHelper.bindProperty(
                                    latestAdjustStickView.filterData.property as FilterProperty,
                                    true,
                                    owner.imageManager.filterTarget()
                                )
                            }
                        }
                        ComposeEditType.COMPOSE_LOOKUP -> {
                            val latestLookupStickView =
                                owner.imageManager.currentFilterItem()
                            val imgData = owner.imageManager.currentImgData()
                            // The filter is reapplied, tagged with the current image's view id,
                            // only if the filter item's layer still exists.
                            if (latestLookupStickView != null && owner.editController.hasLayer(latestLookupStickView.layerIndex)) {
                                owner.lookupRVHelper.applyFilter(
                                    latestLookupStickView.filterData.property as FilterProperty,
                                    imgData.viewId.toString()
                                )
                            }
                        }
                        else -> {}
                    }
                }
            }

        }
    }

}
