package layers

import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

/** One added-image layer of the compose editor: its view id and the adjust set on it. */
class LayerInfo(val id: Int, val adjustState: LayerAdjustState)

/** A layer's adjust: the filter property the adjust panel set on the image. */
class LayerAdjustState(val property: FilterProperty) {
    fun isAdjusted(): Boolean = property.isUsedAdjust()
}

/** The layers by view id, read from the compose editor's per-image filter properties. */
class LayerStore(private val properties: Map<Int, FilterProperty>) {
    fun find(id: Int): LayerInfo? = properties[id]?.let { LayerInfo(id, LayerAdjustState(it)) }
}
