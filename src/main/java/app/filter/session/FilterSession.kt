package app.filter.session

import android.graphics.Bitmap
import android.view.View
import app.filter.edit.FilterTarget
import app.graphics.PerspectiveListener
import app.transfer.TransferHelper
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

/**
 *  Per-layer filter session.
 *  Each layer holds its own filter property chain.
 */
class FilterSession(
    /** The layer index this session belongs to. */
    val layerIndex: Int,
    val mSrcBitmap: Bitmap,
) : FilterTarget {

    /** Per-layer filter property chain */
    val filterChain = TransferHelper()

    val id: Int get() = layerIndex
    val filterState: TransferHelper get() = filterChain

    /** True when the session's bitmap is a cutout result. */
    var isCutout = false

    /** Dirty flag: whether this session has pending changes */
    private var applied: Boolean = false

    /** Per-layer renderer resolver. */
    var rendererLookup: RendererLookup? = null

    interface RendererLookup {
        fun rendererFor(layerIndex: Int): PerspectiveListener?
    }

    override fun applyTo(container: View, bitmap: Bitmap?) {
        if (bitmap == null) return
        rendererLookup?.rendererFor(layerIndex)?.onBitmapReady(bitmap)
    }

    override fun getProperty(): TransferHelper = filterChain

    override fun getBitmap(): Bitmap = mSrcBitmap

    override fun setDirty(dirty: Boolean) {
        applied = dirty
    }

    override fun isEnabled(): Boolean = applied

    override fun isLutApplied(): Boolean = false

    override fun hasProperty(property: FilterProperty?): Boolean {
        if (property == null) return false
        val changed = filterChain.updateProperty(property)
        if (changed) applied = true
        return changed
    }

    override fun setPerspective(enabled: Boolean) {
        rendererLookup?.rendererFor(layerIndex)?.setPerspective(enabled)
    }

    fun copyWithBitmap(layerIndex: Int, srcBitmap: Bitmap, copyProperties: Boolean) = copy(layerIndex, srcBitmap, copyProperties)

    /** Copy this session for a different layer. */
    fun copy(
        layerIndex: Int,
        srcBitmap: Bitmap,
        copyProperties: Boolean,
    ): FilterSession {
        return FilterSession(layerIndex, srcBitmap).also {
            it.rendererLookup = rendererLookup
            it.applied = applied
            if (copyProperties) {
                it.filterChain.updateProperty(filterChain.getSourceProperty())
                it.filterChain.syncProperty()
                it.filterChain.updateProperty(filterChain.getTargetProperty())
            }
        }
    }
}
