package com.selvovan.util

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Finds a binding's child views under the names the bindings use (each is ViewBindings.findChildViewById:
 * the root itself is not matched), and holds the shared screen state that callers read and set here.
 */
object ViewFinder {
    @JvmStatic fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
    @JvmStatic fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
    @JvmStatic fun <T : View> findView(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
    @JvmStatic fun <T : View> find(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
    @JvmStatic fun <T : View> findChildView(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
    @JvmStatic fun <T : View> findViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)

    // Flags
    @JvmField var isStopped = false
    @JvmField var moving = false
    @JvmField var active = false
    @JvmField var running = false
    @JvmField var isRunning = false
    @JvmField var searchActive = false
    @JvmField var shouldRefresh = false
    @JvmField var isProcessing = false
    @JvmField var disabled = false
    @JvmField var fileList = false

    // Modes, types and counts
    @JvmField var sortMode = 0
    @JvmField var defaultSortType = 0
    @JvmField var defaultType = 0
    @JvmField var extraType = 0
    @JvmField var instance = 0
    @JvmField var defaultColumn = 0
    @JvmField var loadType = 0
    @JvmField var currentTab = 0
    @JvmField var viewMode = 0
    @JvmField var layoutMode = 0
    @JvmField var displayMode = 0
    @JvmField var directoryStyle = 0
    @JvmField var lastConflictOption = 0
    @JvmField var existProgress = 0
    @JvmField var lastFileCount = 0

    // Paths and prefixes
    @JvmField var currentPath = ""
    @JvmField var pathPrefix = ""
    @JvmField var dayPrefix = ""
    @JvmField var separator = ""
}
