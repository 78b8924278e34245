package app.util

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import com.google.android.tools.StoryUtil
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * 获取存储卷的路径。
 * 此函数根据 Android 版本获取存储卷的路径。
 *
 * @param context 用于访问系统服务的上下文。
 * @return 存储卷路径的列表。
 */
fun getStorageVolumePaths(context: Context): List<String> {
    // 如果 Android 版本低于 R (Build.VERSION_CODES.R)
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        // 获取外部存储目录的绝对路径，并以列表形式返回
        return listOf(Environment.getExternalStorageDirectory().absolutePath)
    }

    // 获取存储管理器服务
    val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager

    // 返回存储卷的路径列表
    return try {

        // 获取 StorageManager 类中 getVolumePaths 方法的 Method 对象
        val method: Method = StorageManager::class.java.getMethod("getVolumePaths")

        // 设置方法的可访问性
        method.setAccessible(true)

        // 调用 getVolumePaths 方法
        val result: Array<*>? = method.invoke(storageManager) as Array<*>?

        // 将返回的数组转换为 List<String> 并返回
        result?.toList() as List<String>
    } catch (e: NoSuchMethodException) {
        e.printStackTrace()
        emptyList() // 如果方法不存在，返回空列表
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
        emptyList() // 如果方法不可访问，返回空列表
    } catch (e: InvocationTargetException) {
        e.printStackTrace()
        emptyList() // 如果调用过程中出现异常，返回空列表
    }
}

/** The storage helpers, reached from this package too. */
typealias StorageUtils = app.dispatch5.StorageUtils
