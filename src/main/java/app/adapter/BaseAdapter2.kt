package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter

/** The list adapter that item click listeners receive. */
typealias BaseAdapter2 = BaseQuickAdapter<*, *>
