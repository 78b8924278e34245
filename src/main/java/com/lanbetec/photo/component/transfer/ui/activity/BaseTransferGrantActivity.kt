/*
 * Base for transfer and grant screens that use a view binding. On create it attaches a new
 * storage-permission handler when ServiceHolder has an instance. Unless TypefaceCache.version is
 * already 2, it also registers a local broadcast receiver that refreshes the subclass's
 * TypeFaceTextViews. The receiver is kept in a field so that onDestroy can unregister it and clear
 * it. Subclasses supply the log tag, the views to refresh and the view setup, and
 * collectTypefaceTextViews can gather those views from a layout tree.
 */
package com.lanbetec.photo.component.transfer.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.async.AppUtils
import app.logging.Logger2
import app.state.ServiceHolder
import app.theme.TypefaceCache
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel
import com.ga.editor.basecommon.widget.TypeFaceTextView
import gallery.photogallery.pictures.vault.album.transfer.StoragePermissionHandlerImpl

/**
 * BaseTransferGrantActivity
 *
 * @param T ViewBinding 类型
 * 基类，用于处理 Transfer 和 Grant Activity 的共同逻辑：
 * 1. 为当前 Activity 挂载存储权限处理器
 * 2. 字体加载完成后，强制刷新所有 TypeFaceTextView
 */
abstract class BaseTransferGrantActivity<T : ViewBinding> :
    BaseActivity<EmptyPresenter, EmptyViewModel, T>() {

    /**
     * Set only when the typeface receiver was registered; it stays null otherwise, and onDestroy
     * then skips unregistering.
     */
    private var typefaceReceiver: android.content.BroadcastReceiver? = null

    /**
     * 获取 Activity 标签，用于日志记录
     */
    abstract fun getLogTag(): String

    /**
     * 获取所有需要监听的 TypeFaceTextView
     */
    abstract fun getTypefaceTextViews(): List<TypeFaceTextView>

    /**
     * 设置视图和事件监听
     */
    abstract fun setupViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any exception thrown while setting up the handler is logged and swallowed, so onCreate
        // still goes on to the typeface check.
        try {
            // ✅ 仅在 StoragePermissionManager 已初始化时才挂载权限处理器
            if (ServiceHolder.instance != null) {
                if (ServiceHolder.instance == null) {
                    synchronized(ServiceHolder.lock) {
                        if (ServiceHolder.instance == null) {
                            throw IllegalStateException(
                                "StoragePermissionManager has not been initialized! Please call StoragePermissionManager.setHandlerFactory() in your Application."
                            )
                        }
                    }
                }
                // ✅ 为当前 Activity 创建独立的 StoragePermissionHandler 实例
                val handler = StoragePermissionHandlerImpl()

                // ✅ 把 handler 附着到当前 Activity
                handler.attach(
                    this,
                    getLogTag(),
                    onGranted = TransferGrantCallback(this, 0),
                    onDenied = { finish() }
                )

                // Reached only after attach returns. A denial runs the onDenied lambda, which
                // finishes this activity, and a grant goes to TransferGrantCallback.
                Logger2.debugTag(
                    "BaseTransferGrantActivity", "Created independent handler for ${this.javaClass.simpleName}"
                )
            } else {
                // With no ServiceHolder instance, no handler is attached and the activity runs
                // without a permission check.
                Logger2.warnTag(
                    "BaseTransferGrantActivity", "StoragePermissionManager not initialized! Permission check will be skipped."
                )
            }
        } catch (e: Exception) {
            Logger2.errorTag(
                "BaseTransferGrantActivity", "Failed to initialize permission observer: ${e.message}", e
            )
        }

        // ✅ 检查 typeface 是否已加载，如果没有才注册广播监听器
        val typefaceLoaded = TypefaceCache.version == 2
        GLog.logMessage(
            "transferGrant", "typefaceLoaded = $typefaceLoaded, ${if (typefaceLoaded) "no need" else "need"} register for type face load."
        )
        // When the cache version is already 2, the views need no later refresh, so no receiver is
        // registered and typefaceReceiver stays null.
        if (!typefaceLoaded) {
            // ✅ 只有在 typeface 未加载时才注册广播接收器
            val receiver = object : android.content.BroadcastReceiver() {
                override fun onReceive(context: android.content.Context?, intent: android.content.Intent?) {
                    // getTypefaceTextViews is called on each broadcast, so the subclass's list is
                    // read at delivery time, not at registration.
                    getTypefaceTextViews().forEach { it.onRefresh() }
                }
            }
            // Because it is registered with LocalBroadcastManager, only in-process broadcasts with
            // the action_typeface_loaded action reach it.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(
                receiver, android.content.IntentFilter("action_typeface_loaded")
            )
            // Keeping the reference lets onDestroy unregister this same instance; otherwise
            // LocalBroadcastManager would keep holding the receiver and, through it, this
            // activity.
            typefaceReceiver = receiver
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // ✅ 在 Activity 销毁时，解绑广播接收器
        typefaceReceiver?.let {
            // An unregister failure is only logged, and finally clears the field either way, so a
            // repeated onDestroy does nothing.
            try {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
            } catch (e: Exception) {
                Logger2.warnTag("BaseTransferGrantActivity", "Failed to unregister typeface receiver: ${e.message}")
            } finally {
                typefaceReceiver = null
            }
        }
    }

    /**
     * 记录日志消息
     */
    fun showMessage(msg: String) {
        // The log tag is appended after the message, so "start" with the tag "Grant" is logged as
        // "startGrant".
        AppUtils.logTransferEvent(msg + getLogTag())
    }

    companion object {
        /**
         * 遍历 View 树，递归地收集所有 TypeFaceTextView
         * @param view 当前遍历的 View
         * @param result 结果列表
         */
        fun collectTypefaceTextViews(view: View, result: ArrayList<TypeFaceTextView>) {
            // A parent is added before its descendants, which gives depth-first pre-order. The
            // result list is only appended to and never cleared.
            if (view is TypeFaceTextView) {
                result.add(view)
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    // Children are visited in index order, and the recursion depth equals the
                    // depth of the view tree.
                    collectTypefaceTextViews(child, result)
                }
            }
        }
    }
}
