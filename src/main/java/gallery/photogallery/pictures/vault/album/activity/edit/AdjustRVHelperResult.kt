package gallery.photogallery.pictures.vault.album.activity.edit

import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

/** How an adjust session ended, as [AdjustRVHelper.adjustFlow] reports it. */
sealed class AdjustResult {
    object Canceled : AdjustResult()
    object Completed : AdjustResult()
    /** The adjustments were reset to their defaults. */
    object Default : AdjustResult()
}

/** Keeps the adjust session's edit in the editor and tells the listeners it completed. */
fun AdjustRVHelper.commitAdjust() {
    runInContinueScope { photoEditor.applyEdit() }
    adjustFlow.tryEmit(AdjustResult.Completed)
}

/** Shows [property]'s values on the adjust items; [source] says which screen asked (not used here). */
fun AdjustRVHelper.refreshWithProperty(property: FilterProperty, source: Int = 0) = refresh(property)
