/*
 * Keeps every filter session in a SparseArray keyed by layer index, and gives registered sessions
 * a lookup that finds renderer views inside the IMGView. Sessions enter through setSession,
 * attachView2, notifyEvent or the put and set helpers, but only setSession and attachView2 also
 * attach the lookup. onReset releases the filter chain of each stored session and keeps the
 * entries. reset drops all entries and the current item and releases nothing.
 */
package app.imaging.adapter

import android.graphics.Bitmap
import android.util.SparseArray
import androidx.core.util.forEach
import app.filter.edit.BaseFilterPresenter
import app.filter.edit.FilterTarget
import app.filter.session.FilterSession
import jp.co.cyberagent.android.gpuimage.GPUImageViewV2
import me.selnotec.imaging.view.IMGView

/** 所有的filter session都在这里处理
 * */
class PageAdapter(viewGroup: IMGView) : BaseFilterPresenter<FilterSession>(viewGroup) {

    /**
     * The key is the session's layer index, so a second session with the same index replaces the
     * first.
     */
    val pages = SparseArray<FilterSession>()
    val viewFinder = ImageViewFinder(viewGroup)

    override fun setSession(session: FilterSession) {
        val layerIndex = session.layerIndex
        val cur = pages[layerIndex]
        // A replaced session loses its lookup, so it stops resolving views in this IMGView.
        if (cur != null) {
            pages.remove(layerIndex)
            cur.rendererLookup = null
        }
        pages.put(layerIndex, session)
        // 重新设置
        session.rendererLookup = viewFinder
        detachView(session)
    }

    override fun attachView2(
        session: FilterTarget,
        srcBitmap: Bitmap,
        filterBitmap: Bitmap?,
        isSingleInput: Boolean,
        nodeCount: Int,
    ): GPUImageViewV2 {
        // 不一定currentpage
        session as FilterSession
        // Registers the session and attaches its lookup before the base class gets it.
        pages.put(session.layerIndex, session)
        session.rendererLookup = viewFinder
        return super.attachView2(session, srcBitmap, filterBitmap, isSingleInput, nodeCount)
    }

    override fun processBitmap(session: FilterSession, procBitmap: Bitmap): Bitmap {
        return procBitmap
    }

    override fun getItem(position: Int): FilterSession? {
        // Position 0 returns the current item, not the entry stored under key 0.
        if (position == 0) {
            return currentItem
        }
        return pages[position]
    }

    override fun getItems(): List<FilterSession> {
        val sessions = ArrayList<FilterSession> ()
        // Values come out in ascending key order, because SparseArray iterates that way.
        pages.forEach { key, value ->  sessions.add(value) }
        return sessions
    }

    /**
     * 释放资源
     */
    override fun onReset() {
        pages.forEach { key, value ->
            value.filterChain.release() // 释放
        }
    }

    override fun notifyEvent(i: Int, session: FilterSession?) {
        pages.put(i, session)
    }

    operator fun get(id: Int): FilterSession? = pages[id]

    operator fun set(id: Int, session: FilterSession) = pages.put(id, session)

    fun put(id: Int, session: FilterSession) = pages.put(id, session)

    fun findById(id: Int): FilterSession? = pages[id]

    fun update(session: FilterSession) = setSession(session)

    fun getOriginBitmap(session: FilterSession): Bitmap {
        return session.mSrcBitmap
    }

    override fun reset() {
        currentItem = null
        pages.clear()
    }
}
