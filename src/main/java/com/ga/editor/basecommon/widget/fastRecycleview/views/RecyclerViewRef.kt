/*
 * Holds one MyRecyclerView in a read-only property.
 */
package com.ga.editor.basecommon.widget.fastRecycleview.views

class RecyclerViewRef(val recyclerView: MyRecyclerView)
