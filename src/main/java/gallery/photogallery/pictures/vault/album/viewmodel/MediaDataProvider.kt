/*
 * Builds the data for the gallery's main screens from the Room database. There is a day-grouped
 * media timeline (getMainDataForAllFile) and a folder list (getMainData /
 * getMainDataForDirectory). For the timeline, getAllFileData loads the media rows and prepares day
 * keys, then buildDayGroupedList flattens the rows into header and item ImageBeans and counts the
 * grid rows. The folder list filters directories, assigns covers, merges WhatsApp folders, and
 * surrounds the result with favorites, pinned, memories, recent, recycle and add-folder entries.
 * dayTitleCache, dayTitleKeys and lastStoryId are object-level state that persists across calls,
 * and both public entry points turn any failure into an empty MainDataBean.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import android.text.TextUtils
import android.util.ArrayMap
import androidx.annotation.WorkerThread
import app.dispatch.AppUtils
import app.base.BaseApplication
import app.data.model.MainDataBean
import app.logging.Logger2
import preference.PreferenceStore
import app.editor.support.PrivateDataUtil
import app.dispatch5.PathUtil
import app.dispatch5.MediaPaths
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.DirectoryBean
import com.selvovan.room.bean.Favorite
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.MediumBean
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.util.DateTimeUtil
import com.selvovan.util.ViewFinder
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MediaDataProvider {
    /**
     * Maps a raw day string to its DateTimeUtil.trimCoordinate form. getDayTitle fills it lazily,
     * and getAllFileData refreshes it for every listed day. Nothing here ever clears it.
     */
    private val dayTitleCache = HashMap<String, String>()
    /**
     * Day keys recorded across calls. getAllFileData recomputes them only while this set is empty,
     * so later calls reuse the first computed set. getDayTitle(…, true) keeps adding to it.
     */
    private val dayTitleKeys = HashSet<String>()

    /**
     * Gives the grouping key for a medium. When lastModifiedDay is missing, lastModified is
     * formatted as "MMMM d,yyyy" and stored back on the bean, so each bean is formatted only once.
     * With title true, the raw day is returned and recorded. Otherwise the cached trimmed form is
     * returned. A bean must be keyed with the same flag when grouping and when looking its group
     * up, or the lookup misses.
     */
    private fun getDayTitle(mediumBean: MediumBean, title: Boolean): String {
        val day = if (mediumBean.lastModifiedDay.isNullOrEmpty().not()) {
            mediumBean.lastModifiedDay
        } else {
            mediumBean.lastModifiedDay = AppUtils.formatDateEnglish(mediumBean.lastModified, "MMMM d,yyyy")
            mediumBean.lastModifiedDay
        }
        return if (title) {
            dayTitleKeys.add(day)
            day
        } else {
            // Limits trimCoordinate to one call per distinct day. The !! below holds because the
            // entry was just stored.
            if (dayTitleCache[day] == null) {
                dayTitleCache[day] = DateTimeUtil.trimCoordinate(day)
            }
            dayTitleCache[day]!!
        }
    }

    /**
     * storyId of the memories story chosen by the last selectStory call. -1 means no story has
     * been chosen yet.
     */
    private var lastStoryId = -1

    /**
     * Any Throwable, including OOM, becomes MainDataBean() instead of propagating.
     */
    @JvmStatic
    fun getMainDataForAllFile(type: MediaFilterType): MainDataBean {
        var data: MainDataBean
        try {
            data = getAllFileData(type)
        } catch (th: Throwable) {
            Logger2.error("MediaDataProvider, getMainDataForAllFile data error: ${th.message}")
            // cachedRamMb works as an OOM counter shared with getMainData and kept across calls.
            // Once it exceeds 2, memory checking is switched off and the shared DataCacheHolder
            // cache is cleared.
            if (th is OutOfMemoryError) {
                MemoryChecker.cachedRamMb++
                if (MemoryChecker.cachedRamMb > 2) {
                    MemoryChecker.memoryCheckEnabled = false
                    PrivateDataUtil.pathToNameMap
                    DataCacheHolder.getInstance().cache.clear()
                }
                MediaTaskDispatcher.logValues("oomTime=", MemoryChecker.cachedRamMb, " _cacheTaskOpen=", MemoryChecker.memoryCheckEnabled)
            }
            data = MainDataBean()
        }
        return data
    }

    /**
     * Catches only Exception, so an OutOfMemoryError reaches the OOM handling in
     * getMainDataForAllFile. No media or any exception gives MainDataBean().
     */
    private fun getAllFileData(type: MediaFilterType): MainDataBean {
        val returnData = MainDataBean()

        try {
            val dayTitleList = ArrayList<String>()
            // When the preference reads 1, grouping uses the raw day returned by getDayTitle(…,
            // true). Otherwise it uses the trimmed form.
            val isDayMonth = PreferenceStore.getInt(1, "all_list_as_day_month") == 1
            PrivateDataUtil.pathToNameMap
            val appDatabase = AppDatabase.getInstance()
            // Loads every media row matching the filter. Grouping works on this list.
            val privacyFolderSet = appDatabase.tagDao().listMediumBeansByKeyword(ViewFinder.buildAllMediaQuery(type.value))
            // Day keys come from one of three sources. If "had_get_lastmodify_day" is set, they
            // are the distinct stored lastModifiedDay values, newest first. Otherwise, in list
            // mode, they come from dayTitleKeys, filled from every row only when it is empty. In
            // day-month mode, no keys are prepared.
            if (PreferenceStore.getBoolean("had_get_lastmodify_day")) {
                appDatabase.tagDao().listPathsByKeyword("SELECT lastModifiedDay FROM media ${ViewFinder.buildDayWhereClause(type.value)} Group BY lastModifiedDay  order by lastModified desc").let {
                    dayTitleList.addAll(it)
                }
            } else if (!isDayMonth) {
                if (dayTitleKeys.isEmpty()) {
                    var i = 0
                    val size = privacyFolderSet.size
                    while (i < size) {
                        privacyFolderSet[i].let {
                            dayTitleKeys.add(getDayTitle(it, false))
                        }
                        i++
                    }
                }
                // Copied from a HashSet, so the order of these keys is unspecified.
                val set = ArrayList(dayTitleKeys)
                dayTitleList.addAll(set)
            }
            // In list mode, each prepared day gets its trimmed form cached before grouping. In
            // both modes, an empty media list returns the empty MainDataBean created above.
            return if (!isDayMonth) {
                for (day in dayTitleList) {
                    dayTitleCache[day] = DateTimeUtil.trimCoordinate(day)
                }
                (if (ListUtil.isNotEmpty(privacyFolderSet)) {
                    buildDayGroupedList(
                        privacyFolderSet,
                        type,
                        false
                    )
                } else {
                    returnData
                })
            } else {
                if (ListUtil.isNotEmpty(privacyFolderSet)) {
                    buildDayGroupedList(privacyFolderSet, type, true)
                } else {
                    returnData
                }
            }
        } catch (th: Exception) {
            return returnData
        }
    }

    @WorkerThread
    @JvmStatic
    fun getMainData(type: MediaFilterType, useNewUi: Boolean): MainDataBean {
        var returnData: MainDataBean
        try {
            returnData = getMainDataForDirectory(type, useNewUi)
        } catch (th: Throwable) {
            if (th is OutOfMemoryError) {
                MemoryChecker.cachedRamMb++
                if (MemoryChecker.cachedRamMb > 2) {
                    MemoryChecker.memoryCheckEnabled = false
                    PrivateDataUtil.pathToNameMap
                    DataCacheHolder.getInstance().cache.clear()
                }
                MediaTaskDispatcher.logValues("oomTime=", MemoryChecker.cachedRamMb, " _cacheTaskOpen=", MemoryChecker.memoryCheckEnabled)
            }
            GLog.e(th)
            returnData = MainDataBean()
        }
        return returnData
    }


    /**
     * Groups media by day title and flattens the groups into a header followed by that day's
     * items, with days ordered newest first. The result carries the list, headerCount (the number
     * of distinct days) and itemCount (the number of grid rows at the home column count).
     */
    private fun buildDayGroupedList(copyOnWriteArraySet: List<MediumBean>, type: MediaFilterType, calendarFormat: Boolean): MainDataBean {
        // Used as the divisor for the row count below. A value of 0 makes the modulo throw once a
        // day has any items, and the surrounding catch then leaves itemCount at whatever was
        // counted before the throw.
        val coloumsHome: Int = PreferenceStore.getInt(3, "photo_coloums_home")
        val audioCount: Int = if (type == MediaFilterType.ALL) {
            AppDatabase.getInstance().musicDao().countAll()
        } else {
            AppDatabase.getInstance().musicDao().countByType(type.value)
        }
        val haveAudio = audioCount > 0
        // Paths fetched only when the count is positive. Items whose path appears in this list are
        // marked isFavorite further down.
        val audioPaths = if (haveAudio) {
            (if (type == MediaFilterType.ALL) {
                AppDatabase.getInstance().musicDao().listAll()
            } else {
                AppDatabase.getInstance().musicDao().listByType(type.value)
            }) ?: emptyList()
        } else {
            emptyList()
        }
        // hashMap holds each day's beans in input order. listCopy keeps the first bean seen for
        // each day as that day's representative.
        val hashMap = HashMap<String, MutableList<MediumBean>>()
        val listCopy = ArrayList<MediumBean>()
        for (a in copyOnWriteArraySet.indices) {
            val dayTitle = getDayTitle(copyOnWriteArraySet[a], calendarFormat)
            if (hashMap[dayTitle] == null) {
                hashMap[dayTitle] = mutableListOf(copyOnWriteArraySet[a])
                listCopy.add(copyOnWriteArraySet[a])
            } else {
                val list = hashMap[dayTitle]
                list?.add(copyOnWriteArraySet[a])
            }
        }
        val headerCount = hashMap.size
        var itemCount = 0
        try {
            val keyset = hashMap.keys
            val keyIterator = keyset.iterator()
            while (keyIterator.hasNext()) {
                val dayKey = keyIterator.next()
                val mediumPosList = hashMap[dayKey]

                if (ListUtil.isNotEmpty(mediumPosList)) {
                    val mediumCount = mediumPosList!!.size
                    // Example: with 3 columns, a day of 7 items counts 7/3 = 2 full rows plus 1
                    // partial row, giving 3. A day of 3 or fewer items counts as a single row.
                    if (mediumCount > coloumsHome) {
                        val countMod = if (mediumPosList.size % coloumsHome != 0) 1 else 0
                        val day = mediumPosList.size / coloumsHome
                        itemCount = itemCount + day + countMod
                    } else {
                        itemCount++
                    }
                }

            }
        } catch (th: Throwable) {
        }
        // Newest day groups first
        val finderModificationFunction = { first: MediumBean, second: MediumBean ->
            second.lastModified.compareTo(first.lastModified)
        }
        // Days are ordered by their representative's lastModified, descending. Items within a day
        // keep query order.
        listCopy.sortWith(Comparator(finderModificationFunction))
        val imageBeanPosList = ArrayList<ImageBean>()
        for (f in listCopy.indices) {
            // Looked up with the same calendarFormat flag used for grouping, so the key matches
            // the one stored above.
            val mediumBeanList = hashMap[getDayTitle(listCopy[f], calendarFormat)] ?: emptyList<MediumBean>()
            val imageBean = ImageBean()
            // Header entry for the day: showType 3, headDayShowType 3 in calendar mode or 10
            // otherwise, with the day's first medium as its image.
            imageBean.headDayShowType = if (calendarFormat) 3 else 10
            imageBean.showType = 3
            imageBean.imageBean =
                if (mediumBeanList.size > 0) mediumBeanList[0] else MediumBean()
            imageBeanPosList.add(imageBean)
            for (h in mediumBeanList.indices) {
                val imageBean2 = ImageBean()
                imageBean2.showType = 1
                imageBean2.headDayShowType = if (calendarFormat) 3 else 10
                imageBean2.imageBean = mediumBeanList[h]
                if (haveAudio) {
                    if (ListUtil.isNotEmpty(audioPaths) && audioPaths.contains(mediumBeanList[h].path)) {
                        imageBean2.isFavorite = true
                    }
                }
                // Items with size 0 are left out of the list. They were still counted in
                // itemCount, and they still give their day a header.
                if (imageBean2.imageBean.size != 0L) {
                    imageBeanPosList.add(imageBean2)
                }
            }
        }
        return MainDataBean(imageBeanPosList, headerCount, itemCount)
    }

    /**
     * Builds the memories card (showType 12) from the recommended stories, carrying the story
     * count and the selected story's cover. Returns null when there are no stories or anything
     * throws. Title preloading runs in a separate IO coroutine whose errors the empty handler
     * swallows, so this call does not wait for it.
     */
    fun getMemoriesBean(): ImageBean? {
        synchronized(this) {
            try {
                val stories = PictureStoryManager.getRecommendStoriesForSync(BaseApplication.getInstance())
                if (ListUtil.isNotEmpty(stories)) {
                    synchronized(this) {
                        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
                            PictureStoryManager.preLoadTitle(stories)
                        }
                    }
                    val data = selectStory(stories)
                    val imageBean = ImageBean()
                    val dir = DirectoryBean()
                    imageBean.directoryBean = dir
                    imageBean.storyCount = stories.size
                    imageBean.storyCover = data.cover
                    imageBean.showType = 12
                    imageBean.imageStory = data

                    return imageBean
                }
            } catch (e: Throwable) {
            }
            return null
        }
    }

    @Synchronized
    private fun selectStory(storyList: ArrayList<ImageStory>): ImageStory {
        return if (lastStoryId >= 0) {
            var selectedStory = storyList.firstOrNull { story -> story.storyId == lastStoryId }
            if (selectedStory != null)
                selectedStory
            else
                storyList[Random.nextInt(storyList.size)]
        } else {
            storyList[Random.nextInt(storyList.size)]
        }.also {
            lastStoryId = it.storyId
        }
    }

    @WorkerThread
    fun getMainDataForDirectory(type: MediaFilterType, haveLabel: Boolean): MainDataBean {
        Logger2.info("getMainDataForDirectory type:$type,try get imageDao")
        val appDatabase = AppDatabase.getInstance()
        val dataDao = appDatabase.tagDao()

        val totalCount = if (type == MediaFilterType.ALL) {
            dataDao.countTotal()
        } else {
            dataDao.countByFlag(type.value)
        }
        Logger2.info("getMainDataForDirectory type:$type,total count:$totalCount")
        // The total count from above feeds the directory query.
        val privacyFolders = dataDao.listDirectoriesByKeyword(ViewFinder.buildDirectoryQuery(type.value, totalCount))

        val validDirectories = ArrayList<DirectoryBean>()
        // Directories with a null parentPath, or whose parent folder no longer exists on disk, are
        // dropped. Missing folders are logged first.
        privacyFolders.forEach {
            // Keep only directories whose parent path still exists
            if (it.parentPath != null && !File(it.parentPath).exists()) {
                Logger2.error("devtag, ${it.parentPath} is gone")
            }
            if (it.parentPath != null && File(it.parentPath).exists()) {
                validDirectories.add(it)
            }
        }
        val filteredCount = privacyFolders.size - validDirectories.size
        if (filteredCount > 0) {
            Logger2.warn("directory filter: dbRaw=${privacyFolders.size}, afterFilter=${validDirectories.size}, filtered=$filteredCount")
        }
        // Leaves one directory per parentPath.
        val privacyFolderSet = FileUtil.distinctByKey(validDirectories) { it.parentPath }
        val coverImages = dataDao.listMediumBeansByQuery(ViewFinder.buildCoverQuery(type.value))
        // For a repeated parentPath, the later cover row wins.
        val coverImagePathMap = coverImages.associate { intValue ->
            intValue.parentPath to intValue.path
        }
        val directories = ArrayList<ImageBean>()
        val folderCoverMap = ArrayMap<String, String>()

        // Custom covers saved under "cover_data" win when the file exists and is non-empty.
        // Otherwise the query's cover is used, which can be null for a folder with no match. An
        // exception for one folder leaves that folder's path unchanged and moves on.
        val privacyFolderString = PreferenceStore.getString("cover_data")
        if (!TextUtils.isEmpty(privacyFolderString)) {
            val privacyFolderList = PrivateDataUtil.parseCoverFolders(privacyFolderString)
            var i = 0
            val size = privacyFolderList.size
            while (i < size) {
                folderCoverMap.put(privacyFolderList[i].parentPath, privacyFolderList[i].coverPath)
                i++
            }
        }
        var i = 0
        val size2 = privacyFolderSet.size
        while (i < size2) {
            try {
                val parentPath = privacyFolderSet[i].parentPath
                var cover = folderCoverMap[parentPath] ?: ""
                if (cover.isNotEmpty() && File(cover).length() > 0) {
                    privacyFolderSet[i].path = folderCoverMap[parentPath]
                } else {
                    privacyFolderSet[i].path = coverImagePathMap[parentPath]
                }
            } catch (th: Exception) {
            }
            i++
        }

        var favoriteCount = appDatabase.musicDao().countFavorites(ViewFinder.buildFavoriteCountQuery(type.value))
        Logger2.info("getMainDataForDirectoryInternal type:$type favoriteCount:$favoriteCount")
        // The first row's path becomes the merged WhatsApp entry's cover, or "" when there is
        // none.
        val privateMedia = dataDao.listMediumBeansByQuery(ViewFinder.buildWhatsAppCoverQuery(type.value, false))
        val favoritePath = if (ListUtil.isNotEmpty(privateMedia) && privateMedia[0]!!.path != null) {
            privateMedia[0]!!.path
        } else ""

        val towFolder = ArrayList<ImageBean>()
        val whatsAppFolders = ArrayList<DirectoryBean>()
        var j = 0  // Total WhatsApp media count for merged folder

        privacyFolderSet.forEach {
            val bean = ImageBean().apply {
                showType = 2
                directoryBean = it
            }
            val whatsAppEnabled = PreferenceStore.getBoolean("open_whatsapp", false)
            // WhatsApp folders with media are taken out of the normal list. With "open_whatsapp"
            // off, only those passing isWhatsAppPathEnabled are merged, and the rest are dropped
            // entirely. WhatsApp folders with count 0 stay as normal folders.
            if (it.count > 0 && PathUtil.isWhatsAppPath(bean.directoryBean.parentPath)) {
                if (whatsAppEnabled) {
                    // Every WhatsApp folder goes into the merged folder
                    j += it.count
                    whatsAppFolders.add(it)
                } else {
                    // Only folders that pass the WhatsApp path check go into the merged folder
                    if (PathUtil.isWhatsAppPathEnabled(bean.directoryBean.parentPath)) {
                        j += it.count
                        whatsAppFolders.add(it)
                    }
                }
            } else {
                towFolder.add(bean)
            }
        }

        // The first WhatsApp folder is reused as the merged entry and keeps its own parentPath.
        // Example: folders holding 12 and 30 items become one "WhatsApp" entry with count 42.
        if (ListUtil.isNotEmpty(whatsAppFolders)) {
            val firstFolder = whatsAppFolders[0]
            firstFolder.count = j
            firstFolder.folderName = "WhatsApp"
            firstFolder.isWhatsApp = true
            firstFolder.path = favoritePath

            val imageBean = ImageBean()
            imageBean.showType = 9
            imageBean.directoryBean = firstFolder
            towFolder.add(0, imageBean)
            Logger2.infoTag("MediaDataProvider", "Merge WhatsApp folder, using parentPath: ${firstFolder.parentPath}, count: $j")
        }

        // Inserted at index 0 after the WhatsApp entry, so the favorites card comes before it. Its
        // cover is the first favorite path, and its size is the number of paths returned.
        if (favoriteCount > 0) {
            PrivateDataUtil.pathToNameMap

            val privacyFavorite = appDatabase.musicDao().listPaths(ViewFinder.buildFavoritePathQuery(type.value, false))
            if (ListUtil.isNotEmpty(privacyFavorite)) {
                val path = privacyFavorite[0]
                val imageBean = ImageBean().apply {
                    showType = 4
                    directoryBean = DirectoryBean().apply {
                        this.path = "favorite"
                    }
                    favoriteBean = Favorite().apply {
                        this.thum = path
                        this.path = path
                        this.favoriteSize = privacyFavorite.size
                        this.filename = CompatUtil.getString2(R.string.abd_str)
                    }
                }
                towFolder.add(0, imageBean)
            }
        }

        directories.addAll(towFolder)
        @Suppress("UNCHECKED_CAST")
        PrivateDataUtil.findEmptyDirectories(directories as ArrayList<ImageBean?>)

        val pinnedItems = ArrayList<ImageBean>()
        // When the story DAO returns parent paths, the favorites card and every folder whose
        // parentPath is listed are marked isTop. They are then moved to the front, favorites first
        // and the others in their existing order. The scan stops at the first entry without a
        // directoryBean.
        val storyParentPaths = appDatabase.storyDao().listExcludedParentPaths()
        if (ListUtil.isNotEmpty(storyParentPaths)) {
            val iterator = directories.iterator()
            var favoriteItem: ImageBean? = null
            while (iterator.hasNext()) {
                val currentItem = iterator.next()
                if (currentItem.showType == 4) {
                    currentItem.isTop = true
                    val item = currentItem
                    favoriteItem = item
                    iterator.remove()
                } else {
                    val directoryBean = currentItem.directoryBean
                    if (directoryBean == null) {
                        break;
                    } else if (storyParentPaths.contains(directoryBean.parentPath)) {
                        currentItem.isTop = true
                        pinnedItems.add(currentItem)
                        iterator.remove()
                    }
                }

            }
            if (favoriteItem != null) pinnedItems.add(0, favoriteItem)
        }
        directories.addAll(0, pinnedItems)

        // The add-folder tile is appended after all folders. The recycle insert below keeps it
        // last.
        if (haveLabel) {
            val folderItem = ImageBean().apply {
                directoryBean = DirectoryBean().apply {
                    this.path = "add folder"
                    this.parentPath = "/add folder"
                }
                showType = 6
            }
            directories.add(folderItem)
        }
        // Memories are offered only for the ALL filter while "open_memories" is on, which defaults
        // to true.
        if (type == MediaFilterType.ALL && PreferenceStore.getBoolean("open_memories", true)) {
            val memoriesItem = getMemoriesBean()
            if (memoriesItem != null)
                directories.add(0, memoriesItem)
        }
        val adapterBean = ImageBean().apply {
            showType = 7
            recentMediaType = type.value
        }
        PrivateDataUtil.pathToNameMap
        // Recent entry: media count and newest path, leaving out hidden WhatsApp folders
        val countTypeCondition = if (type.value > 0) " and type=${type.value}" else ""
        var countPathCondition = ""
        if (!PreferenceStore.getBoolean("open_whatsapp", false)) {
            val excludedPaths = MediaPaths.buildOpenWhatsappFilter()
            if (!TextUtils.isEmpty(excludedPaths) && excludedPaths != "( )") {
                countPathCondition = " and parentPath not in $excludedPaths"
            }
        }
        val recentCount = AppDatabase.getInstance().tagDao().countByQuery(
            "SELECT count(DISTINCT lower(path)) as num FROM media where isPrivate=0 and deleteTS=0$countTypeCondition$countPathCondition"
        )
        val latestTypeCondition = if (type.value > 0) " and type=${type.value} " else " "
        var latestPathCondition = ""
        if (!PreferenceStore.getBoolean("open_whatsapp", false)) {
            val excludedPaths = MediaPaths.buildOpenWhatsappFilter()
            if (!TextUtils.isEmpty(excludedPaths) && excludedPaths != "( )") {
                latestPathCondition = " and parentPath not in $excludedPaths"
            }
        }
        // Same conditions as the count, so the recent cover is the newest media of that same set.
        val recentLatestPath = AppDatabase.getInstance().tagDao().getPathByKeyword(
            "SELECT path  FROM media where isPrivate=0 and deleteTS=0$latestTypeCondition$latestPathCondition order by lastModified desc limit 1"
        )
        adapterBean.directoryBean = DirectoryBean().apply {
            count = recentCount
            parentName = CompatUtil.getString2(R.string.bt_0)
            path = recentLatestPath
            parentPath = "/recent"
        }
        // Placed at index 0, ahead of memories and pinned entries.
        directories.add(0, adapterBean)


        // Type value 0 uses the pending count. Any other type value is passed to countByIdPrefix.
        val recycleCount: Int = if (type.value == 0) {
            AppDatabase.getInstance().tagDao().countPending()
        } else {
            AppDatabase.getInstance().tagDao().countByIdPrefix(type.value)
        }
        if (recycleCount > 0) {
            val adapterBean3 = ImageBean()
            adapterBean3.showType = 5
            adapterBean3.directoryBean = DirectoryBean().apply {
                count = recycleCount
                path = "recycle"
                parentPath = "/recycle"
            }
            // Inserted before the last entry, so the add-folder tile, when present, stays at the
            // end. The list is never empty here, because recent was just added.
            if (ListUtil.isNotEmpty(directories) && !directories.isEmpty()) directories.add(directories.size - 1, adapterBean3)
        }
        return MainDataBean(directories)
    }
}
