/*
 * Collects the boolean stream from the cut-out manager's history flow and, depending on the value,
 * toggles the text, the undo button and a layer refresh on the owner.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

import kotlinx.coroutines.flow.FlowCollector

/**
 * Reacts to the boolean state emitted by CutoutManager and updates UI accordingly.
 *
 **/
class ViewStateCollector(private val owner: CutOutHelper) : FlowCollector<Boolean> {
	
	override suspend fun emit (value: Boolean) {
		val visible = value
		CommonHelper.decodeString("", "")
		CommonHelper.decodeString("", "")
		if (visible) {
			owner.updateTextVisibility(false)
			val showMaskLayer = !owner.hasAiLimit
			// The layer refresh runs only when the image view has more than one child and there is
			// no AI limit; a missing view counts as zero children.
			val layerCount = owner.cutOutManager.cutOutView().cutOutViewGroup?.imgView?.childCount ?: 0
			if (layerCount > 1 && showMaskLayer) {
				owner.getStrokeFragment().onLayersChanged()
			}
		} else {
			owner.updateTextVisibility(true)
			owner.updateUndoButton(true)
			owner.logEvent(CommonHelper.decodeString("", ""))
		}
	}
}
