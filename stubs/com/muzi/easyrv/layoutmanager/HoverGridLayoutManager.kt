// Stand-in for com.muzi.easyrv's HoverGridLayoutManager (an unpublished RecyclerView library): a plain
// GridLayoutManager, as the app only creates it with a span count and an orientation.
package com.muzi.easyrv.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class HoverGridLayoutManager(context: Context, spanCount: Int, orientation: Int) :
    GridLayoutManager(context, spanCount, orientation, false)
