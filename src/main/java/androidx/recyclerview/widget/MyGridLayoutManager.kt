package androidx.recyclerview.widget

/** The app's crash-tolerant grid manager (com.velbetec.basecommon.MyGridLayoutManager) as its importers here name it. */
typealias MyGridLayoutManager = com.velbetec.basecommon.MyGridLayoutManager
