/*
 * Runs one deferred startup task per instance, chosen by mode. Mode 2 starts the upgrade manager
 * with an install-status listener, 3 records storage paths, 4 saves private data, and any other
 * mode lifts a crash limit left over from an earlier day. Running several tasks takes several
 * instances.
 */
package app.startup

import android.os.Environment
import com.selvovan.util.MediaFileUtils
import com.zaldadex.upgradelib.UpgradeManager
import com.ga.editor.basecommon.baseUtil.CrashLimitHelper
import com.ga.editor.basecommon.baseUtil.FileUtil
import app.config.AdConfig
import app.base.BaseApplication
import app.dispatch5.StorageUtils
import app.editor.support.PrivateDataUtil
import app.prefs.PreferenceStore
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.update.InstallStatusListener2

/**
 * 按 [mode] 执行对应的延迟初始化任务。
 */
class DeferredTaskRunner(val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            // 初始化升级组件
            2 -> UpgradeManager.init(InstallStatusListener2())

            // 准备文件路径与存储路径配置
            3 -> {
                StringLookup.lookup("", "")
                AdConfig.isSpanAnimationEnabled()
                // The SD card path goes to FileUtil, the external storage path to PrivateDataUtil,
                // and the internal storage path is persisted.
                FileUtil.cachedRootPath = MediaFileUtils.getSdCardPath(BaseApplication.getInstance())
                PrivateDataUtil.currentAlbumName = Environment.getExternalStorageDirectory().path
                // PreferenceStore takes the value first and the key second, the same order the
                // crash-limit reads and writes below use.
                PreferenceStore.put(
                    StorageUtils.getInternalStoragePath(BaseApplication.getInstance()),
                    "internal_storage_path"
                )
            }

            4 -> {
                val TAG = PrivateViewModel.TAG
                PrivateDataUtil.savePrivateData()
            }

            // 崩溃限制状态检查
            else -> {
                BaseApplication.getInstance()
                // 1.判断是否处于崩溃限制状态
                if (CrashLimitHelper.isLimited()) {
                    // 2.不是同一天则解除限制
                    val lastLimitTime = PreferenceStore.getLong(0L, "crash_day_restart_time")
                    if (!CrashLimitHelper.isTimestampToday(lastLimitTime)) {
                        // The stored flag and the in-memory limitState are cleared together, so
                        // preferences and the running process agree.
                        PreferenceStore.put(false, "crash_has_limited")
                        CrashLimitHelper.limitState = 0
                    }
                }
            }
        }
    }
}
