/*
 * Builds the editor's folder list by reading image rows from MediaStore, keeping each row's parent
 * folder, and then adding subfolders of fixed public directories and the folders that hold GIFs
 * and videos. collectFolders drives the scan. It derives case-insensitive base directories from
 * getMediaDirectories and groups image rows by their lower-cased folder path, keeping the
 * alphabetically smallest spelling. replacePrefixes then rewrites each result so that a folder
 * matching a base directory in any letter case takes that base's spelling. Excluded folders come
 * from MediaPaths.sentPaths, and a preference flag decides whether extra MediaPaths folders are
 * added or "Private" folders are dropped and their tag rows deleted. buildMedia separately turns
 * file paths into Medium records.
 */
package app.editor.support

import android.app.Application
import android.database.Cursor
import android.database.SQLException
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Pair
import android.webkit.MimeTypeMap
import app.base.BaseApplication
import app.base.PreferenceStore
import app.dispatch.AppUtils
import app.dispatch5.MediaPaths
import app.dispatch5.PathUtil
import app.query.QueryFunction
import app.story5.SelectorFunction
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.Medium
import com.selvovan.util.MediaFileUtils
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.GLog
import java.io.File
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale

/**
 * MediaStore 文件夹扫描工具。
 * 负责排除路径过滤、目录收集、GIF/视频目录补充。
 */
object FolderScanner {

    /**
     * Columns read by every image query here: DATA gives the full file path and DISPLAY_NAME the
     * file name, which is cut from that path to get the parent folder.
     */
    val PROJECTION = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME)

    /**
     * Root of primary external storage, read once when the object is first used; the fixed folders
     * in getMediaDirectories are built on it.
     */
    val externalStorageRoot: String = Environment.getExternalStorageDirectory().toString()

    // ==================== 路径匹配 ====================

    fun isSubPath(path: String, basePath: String): Boolean {
        // True when path equals basePath or lies below it. The check that the next char is '/'
        // stops "/x/DCIM2" from matching base "/x/DCIM". The match is case-sensitive, so callers
        // lower-case both sides to get a loose match.
        if (path == basePath) return true
        return path.startsWith(basePath) && path.length > basePath.length && path[basePath.length] == '/'
    }

    fun stripTrailingSlashes(path: String): String {
        var length = path.length
        // Drops trailing slashes but keeps at least one char, so "/" stays "/" and "/a/b//"
        // becomes "/a/b"; the same string object is returned when nothing was stripped.
        while (length > 1 && path[length - 1] == '/') length--
        return if (length == path.length) path else path.substring(0, length)
    }

    // ==================== 路径替换 ====================

    fun replacePrefixes(baseDirs: ArrayList<Pair<String, String>>, folders: List<String>?): List<String> {
        // Null folders gives an empty list, and an empty baseDirs returns folders exactly as
        // given, without stripping slashes.
        if (folders.isNullOrEmpty() || baseDirs.isEmpty()) return folders ?: emptyList()
        val result = ArrayList<String>(folders.size)
        for (folder in folders) {
            // Empty entries are dropped from the result; every other entry is stripped of trailing
            // slashes even if no base matches.
            if (android.text.TextUtils.isEmpty(folder)) continue
            var replaced = folder!!
            if (!android.text.TextUtils.isEmpty(replaced) && baseDirs.isNotEmpty()) {
                val normalized = stripTrailingSlashes(replaced)
                replaced = normalized
                val lower = normalized.lowercase(Locale.ROOT)
                // collectFolders passes baseDirs sorted longest first, so the deepest matching
                // base wins. An exact-case match stops the loop and leaves the path as it is; a
                // case-insensitive match swaps the prefix for the base's spelling. Example: base
                // "/s/DCIM" and folder "/s/dcim/Camera" give "/s/DCIM/Camera".
                for (entry in baseDirs) {
                    val old = entry.first
                    val oldLower = entry.second
                    if (isSubPath(normalized, old)) break
                    if (isSubPath(lower, oldLower)) {
                        // The child part keeps the folder's own case; only the base part takes the
                        // stored spelling.
                        val child = normalized.substring(oldLower.length)
                        replaced = StringBuilder(old).append(child).toString()
                        break
                    }
                }
            }
            result.add(replaced)
        }
        return result
    }

    // ==================== 排除路径过滤 ====================

    fun isExcluded(path: String): Boolean {
        // Exact string match against MediaPaths.sentPaths, so subfolders of an excluded folder are
        // not excluded here; any exception while reading the set counts as not excluded.
        return try {
            MediaPaths.sentPaths.contains(path)
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Skips a path if the file is missing, if MediaFileUtils reports a size of zero or less, if
     * the path contains "/." (a hidden file or folder), or if PathUtil gives type -1. Any
     * exception skips only that path, so the result can be shorter than paths. duration is keyed
     * by absolute path.
     */
    fun buildMedia(application: Application, paths: ArrayList<String>, duration: HashMap<String, Int>?): ArrayList<Medium> {
        val result = ArrayList<Medium>()
        for (path in paths) {
            val file = File(path)
            try {
                if (!file.exists()) continue
                val fileSize = MediaFileUtils.getFileSize(application, file.path)
                if (fileSize <= 0) continue
                val absPath = file.absolutePath
                if (absPath.contains("/.")) continue
                val type = PathUtil.getMediaType(absPath)
                if (type == -1) continue

                val medium = Medium()
                medium.path = absPath
                medium.lastModified = file.lastModified()
                medium.filename = PrivateDataUtil.getFileNameFromPath(absPath)
                medium.parentPath = file.parent
                medium.parentName = MediaFileUtils.getDisplayName(medium.parentPath)
                medium.isPrivate = false
                medium.deleteTS = 0
                // Pattern "MMMM d,yyyy" gives the full month name, the day, a comma, and the year
                // with no space before it.
                medium.lastModifiedDay = AppUtils.formatDateEnglish(medium.lastModified, "MMMM d,yyyy")
                // originalPath holds the parent folder, not the file's own path.
                medium.originalPath = medium.parentPath
                medium.size = file.length()
                medium.type = type
                if (duration != null) {
                    val d = duration[absPath]
                    // 仅类型 4 和 2 记录时长
                    if (d != null && (type == 4 || type == 2)) {
                        medium.videoDuration = d
                    }
                }
                result.add(medium)
            } catch (_: Exception) {
            }
        }
        return result
    }

    // ==================== 扫描收集 ====================

    /**
     * 通过 MediaStore 查询图片文件，收集其所属目录，
     * 并用子目录遍历及 GIF/视频目录补充。
     */
    fun collectFolders(): Pair<List<String>, List<String>> {
        // Maps each lower-cased resolved folder to the spelling kept for it; insertion order
        // follows the cursor.
        val lowerToPretty = LinkedHashMap<String, String>()
        // Same keys, filled only when a folder's first row is a private path per PathUtil; its
        // values become the second returned list.
        val privatePrettyByLower = LinkedHashMap<String, String>()
        val privateFolderSet = LinkedHashSet<String>()
        // A list, not a set. It is refilled in stages and ends up as the second element of the
        // returned pair.
        val allFolderSet = ArrayList<String>()

        // 获取 baseDirs（前缀替换用）
        val projections = PROJECTION
        val medDirs = getMediaDirectories()

        // 最佳路径（字典序最小的优先）
        val bestBySubPath = HashMap<String, String>()
        // For each lower-cased base, the smallest spelling by compareTo is kept, so "/x/DCIM"
        // beats "/x/dcim" because uppercase letters sort first.
        for (d in medDirs) {
            if (android.text.TextUtils.isEmpty(d)) continue
            val p = stripTrailingSlashes(d)
            if (android.text.TextUtils.isEmpty(p)) continue
            val l = p.lowercase(Locale.ROOT)
            val existing = bestBySubPath[l]
            if (existing == null || p.compareTo(existing) < 0) {
                bestBySubPath[l] = p
            }
        }
        val baseDirs = ArrayList<Pair<String, String>>(bestBySubPath.size)
        for (p in bestBySubPath.values) {
            baseDirs.add(Pair(p, p.lowercase(Locale.ROOT)))
        }
        // Sorts by descending lower-case length, with ties ordered alphabetically, so
        // "/x/dcim/camera" is tried before "/x/dcim".
        Collections.sort(baseDirs, Comparator { o1, o2 ->
            val len = o1.second.length.compareTo(o2.second.length)
            if (len != 0) -len else o1.second.compareTo(o2.second)
        })

        var externalCursor: Cursor? = null
        try {
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            // cachedRootPath is filled once, lazily. While it is non-empty, the plain
            // EXTERNAL_CONTENT_URI is queried instead of the primary-volume URI, and a null cursor
            // triggers one retry on EXTERNAL_CONTENT_URI.
            if (android.text.TextUtils.isEmpty(FileUtil.cachedRootPath)) {
                FileUtil.cachedRootPath = MediaFileUtils.getSdCardPath(BaseApplication.getInstance())
            }
            val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val useDirectUri = !android.text.TextUtils.isEmpty(FileUtil.cachedRootPath)
            val queryUri = if (useDirectUri) contentUri else uri
            externalCursor = BaseApplication.getInstance().contentResolver.query(queryUri, projections, null, null, null)
            if (externalCursor == null) {
                externalCursor = BaseApplication.getInstance().contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projections, null, null, null)
            }

            // 按 base 目录聚合
            val start = SystemClock.elapsedRealtime()
            // Keys are FileUtil.canonicalLowerPath of each base directory, and the smallest
            // spelling wins. A scanned folder whose canonical key hits a base takes that base's
            // spelling.
            val baseDirMap = HashMap<String, String>()
            for (p in medDirs) {
                if (android.text.TextUtils.isEmpty(p)) continue
                val l = FileUtil.canonicalLowerPath(p)
                if (android.text.TextUtils.isEmpty(l)) continue
                val existing = baseDirMap[l]
                if (existing == null || p.compareTo(existing) < 0) baseDirMap[l] = p
            }
            // Caches canonicalLowerPath per parent folder, so each folder is resolved once however
            // many images it holds.
            val dirCache = HashMap<String, String>()
            while (externalCursor != null && externalCursor.moveToNext()) {
                var dataPath = externalCursor.getString(externalCursor.getColumnIndex(MediaStore.Images.Media.DATA))
                val displayName = externalCursor.getString(externalCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
                if (android.text.TextUtils.isEmpty(displayName)) continue
                // The parent folder is the file path with "/displayName" removed. Rows with an
                // empty name, excluded folders, hidden folders and Pictures/SecurityShare are
                // skipped.
                val parentPath = dataPath.replace("/$displayName", "")
                if (isExcluded(parentPath) || parentPath.contains("/.") || parentPath.contains("Pictures/SecurityShare")) continue
                var canonicalPath = dirCache[parentPath]
                if (canonicalPath == null) {
                    canonicalPath = FileUtil.canonicalLowerPath(parentPath)
                    dirCache[parentPath] = canonicalPath
                }
                val baseDir = if (android.text.TextUtils.isEmpty(canonicalPath)) null else baseDirMap[canonicalPath]
                val resolvedPath = if (baseDir.isNullOrEmpty()) parentPath else baseDir
                val lowerKey = resolvedPath.lowercase(Locale.ROOT)

                // The first sighting stores its spelling. A later, smaller spelling replaces it
                // and sets shouldStore, so the private entry below is rebuilt with the new
                // spelling.
                val previous = lowerToPretty[lowerKey]
                var shouldStore = false
                if (previous == null) {
                    lowerToPretty[lowerKey] = resolvedPath
                } else if (resolvedPath.compareTo(previous) < 0) {
                    lowerToPretty[lowerKey] = resolvedPath
                    shouldStore = true
                }

                // A private entry is recorded only on a folder's first sighting: the file path
                // itself, or the base spelling joined to the file name when a base matched.
                if (previous == null && PathUtil.isPrivatePath(dataPath)) {
                    privatePrettyByLower[lowerKey] = if (baseDir.isNullOrEmpty()) dataPath else "$baseDir/$displayName"
                } else if (shouldStore && privatePrettyByLower.containsKey(lowerKey)) {
                    // When the spelling changes, the last path segment is kept and joined to the
                    // new resolved folder. An entry with no slash or an empty last segment stays
                    // unchanged.
                    val privatePath = privatePrettyByLower[lowerKey]
                    val slash = if (privatePath != null && privatePath.isNotEmpty()) privatePath.lastIndexOf("/") else -1
                    val tail = if (privatePath != null && slash != -1) privatePath.substring(slash + 1) else ""
                    if (!android.text.TextUtils.isEmpty(tail)) privatePrettyByLower[lowerKey] = "$resolvedPath/$tail"
                }
            }
            externalCursor?.close()

            privateFolderSet.clear()
            // privateFolderSet receives every resolved folder. The private entries are reduced by
            // FileUtil.distinctByKey, with SelectorFunction(1) as the key.
            privateFolderSet.addAll(lowerToPretty.values)
            allFolderSet.clear()
            allFolderSet.addAll(privatePrettyByLower.values)

            val compacted = if (allFolderSet.isEmpty()) {
                emptyList()
            } else {
                FileUtil.distinctByKey(allFolderSet) { SelectorFunction(1).invoke(it) as String }
            }
            GLog.logMessage("ProcessData", "folders traversal cost ${SystemClock.elapsedRealtime() - start} ms,size = ${compacted.size}")
            // The second list is prefix-replaced so its spelling matches the base directories.
            val privateFolders = replacePrefixes(baseDirs, compacted)
            allFolderSet.clear()
            allFolderSet.addAll(privateFolders)

            // 补充子目录
            addSubdirectories(privateFolderSet)
            addGifFolders(privateFolderSet)
            addVideoFolders(privateFolderSet)
        } catch (_: Exception) {
            // On any failure, including a failed query, subfolders are not walked and only GIF and
            // video folders are added; the second list keeps whatever stage it had reached.
            externalCursor?.close()
            // 至少补充 GIF/视频目录
            addGifFolders(privateFolderSet)
            addVideoFolders(privateFolderSet)
        }

        // WhatsApp 目录处理
        if (PreferenceStore.getBoolean("open_whatsapp")) {
            for (p in MediaPaths.allMediaPaths) {
                privateFolderSet.add(Environment.getExternalStorageDirectory().toString() + p)
            }
        } else {
            val jsonPaths: ArrayList<String> = ArrayList()
            for (p in MediaPaths.privateMediaPaths) {
                jsonPaths.add(Environment.getExternalStorageDirectory().toString() + p)
            }
            jsonPaths.toString()

            // 移除 WhatsApp 媒体目录中以 Private 结尾的文件夹
            val it = privateFolderSet.iterator()
            while (it.hasNext()) {
                val p = it.next()
                if (p.contains("/WhatsApp/Media/WhatsApp") && p.endsWith("Private")) {
                    it.remove()
                }
            }

            val jsonPaths2: ArrayList<String> = ArrayList()
            for (p in MediaPaths.privateMediaPaths) {
                jsonPaths2.add(Environment.getExternalStorageDirectory().toString() + p)
            }
            try {
                // Tag rows for the private media paths are deleted; an SQLException is ignored so
                // that the scan still returns.
                AppDatabase.DatabaseHolder.instance.tagDao().deleteByFolders(jsonPaths2)
            } catch (_: SQLException) {
            }
        }

        // 排除路径
        val jsonPaths: ArrayList<String> = ArrayList()
        // Tag rows for every excluded path are deleted on each scan, whatever the preference.
        for (p in MediaPaths.sentPaths) {
            jsonPaths.add(p)
        }
        try {
            AppDatabase.DatabaseHolder.instance.tagDao().deleteByFolders(jsonPaths)
        } catch (_: SQLException) {
        }


        // The final list is prefix-replaced and then reduced by FileUtil.distinctByKey with
        // QueryFunction(22) as the key.
        val result = replacePrefixes(baseDirs, ArrayList(privateFolderSet))
        val filtered = FileUtil.distinctByKey(result) { QueryFunction(22).invoke(it) as String }
        return Pair(filtered, allFolderSet)
    }

    // ==================== GIF 补充 ====================

    /**
     * 通过 MIME type 查找 GIF 文件所属目录
     */
    fun addGifFolders(folderSet: LinkedHashSet<String>) {
        // Selects rows whose MIME type is the one MimeTypeMap gives for "gif", using the same URI
        // choice and null-cursor fallback as collectFolders.
        val selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?"
        val args = arrayOf(MimeTypeMap.getSingleton().getMimeTypeFromExtension("gif"))
        try {
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val useDirectUri = !android.text.TextUtils.isEmpty(FileUtil.cachedRootPath)
            val queryUri = if (useDirectUri) contentUri else uri
            val cursor: Cursor? = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BaseApplication.getInstance().contentResolver.query(queryUri, PROJECTION, selection, args, null)
            } else {
                BaseApplication.getInstance().contentResolver.query(queryUri, PROJECTION, selection, args, null)
            }) ?: BaseApplication.getInstance().contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, args, null)

            try {
            // continue inside do-while jumps to the moveToNext condition, so a skipped row does
            // not end the loop.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val dataPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    val displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
                    if (android.text.TextUtils.isEmpty(displayName)) continue
                    val parentPath = dataPath.replace("/$displayName", "")
                    if (isExcluded(parentPath) || parentPath.contains("Pictures/SecurityShare") || parentPath.contains("/.")) continue
                    folderSet.add(parentPath)
                } while (cursor.moveToNext())
            }
            } finally {
                // The cursor is closed even when a row throws. The outer catch then swallows the
                // error, and folderSet keeps the folders already added.
                cursor?.close()
            }
        } catch (_: Exception) {
        }
    }

    // ==================== 子目录扫描 ====================

    /**
     * 遍历已知媒体目录，补充子目录
     */
    fun addSubdirectories(folderSet: LinkedHashSet<String>) {
        // Adds only the direct child folders of each existing base, not deeper ones, and skips
        // hidden and excluded ones. A null listFiles skips that base, but one exception ends the
        // whole walk.
        try {
            val dirs = getMediaDirectories()
            for (d in dirs) {
                val dir = File(d)
                if (!dir.exists() || !dir.isDirectory) continue
                val children = dir.listFiles() ?: continue
                for (child in children) {
                    if (child.isDirectory) {
                        val abs = child.absolutePath
                        if (abs.contains("/.") || isExcluded(abs)) continue
                        folderSet.add(abs)
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * A fixed list of public and app folders under the storage root, which may not exist; callers
     * check before use. DCIM appears both alone and with "/Camera".
     */
    fun getMediaDirectories(): List<String> {
        return listOf(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString(),
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString(),
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString(),
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(),
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera",
            "$externalStorageRoot/Telegram/Telegram Video",
            "$externalStorageRoot/Telegram/Telegram Images",
            "$externalStorageRoot/Telegram/Telegram Gifs",
            "$externalStorageRoot/Telegram/Telegram Documents",
            "$externalStorageRoot/Telegram/Telegram Files"
        )
    }

    // ==================== 视频文件夹扫描 ====================

    /**
     * 遍历视频 MediaStore，补充视频所属目录
     */
    fun addVideoFolders(folderSet: LinkedHashSet<String>) {
        // Follows the same pattern as addGifFolders, but over the video table with no selection,
        // so every video's parent folder is added.
        val projection = arrayOf(MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA)
        try {
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            val contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val useDirectUri = !android.text.TextUtils.isEmpty(FileUtil.cachedRootPath)
            val queryUri = if (useDirectUri) contentUri else uri
            var cursor: Cursor? = BaseApplication.getInstance().contentResolver.query(queryUri, projection, null, null, null)
            if (cursor == null) {
                cursor = BaseApplication.getInstance().contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null)
            }
            try {
            // moveToNext starts before the first row, so no moveToFirst is needed; a null cursor
            // skips the loop.
            while (cursor != null && cursor.moveToNext()) {
                val videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
                val displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
                val parentPath = videoPath.replace("/$displayName", "")
                if (isExcluded(parentPath) || parentPath.contains("Pictures/SecurityShare") || parentPath.contains("/.")) continue
                folderSet.add(parentPath)
            }
            } finally {
                cursor?.close()
            }
        } catch (_: Exception) {
        }
    }

}
