/*
 * Builds the story screens from the recommended picture stories and publishes each result through
 * setState, not as a return value. handleAction picks one of three paths: a themed-only flat list,
 * a sectioned list for everything, or a flat list for one section type. The sectioned list pairs a
 * title bean (itemType 10) with a bean that holds the cards (itemType 11). Each flat list gets its
 * showType values from assignShowTypes, which follows layoutVariant; that value is drawn once per
 * view model instance, so every list from one instance uses the same three-card pattern. The
 * themed selection is read from or saved to the StoryUtils cache, so later calls reuse one pick.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.selvovan.room.bean.StoryBean
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.room.bean.story.ImageStoryBean
import com.selvovan.room.bean.story.MemoryType
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.TimeUtils
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.ga.editor.basecommon.mvpvm.MVIViewModel
import com.ga.editor.basecommon.mvpvm.MviAction
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.google.android.tools.StoryUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.story.StoryTitleManager
import gallery.photogallery.pictures.vault.album.activity.story.StoryUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import kotlin.random.Random

class StoryViewModel(application: Application) : MVIViewModel(application) {

    // 随机选择一种展示方案：2, 1, 1 或 1, 1, 2
    private val layoutVariant = Random.nextInt(2)

    /**
     * Each branch starts its work in viewModelScope, so the work is cancelled along with the view
     * model. A null memory, or a memory whose memoryType is null or MEMORY_ALL, leads to the full
     * sectioned list. Any other type goes to getStoryListByType.
     */
    override fun handleAction(action: MviAction) {
        if (action is ShowThemedAction) {
            viewModelScope.launch {
                val list = handleThemedList()
                // Wraps the themed beans in a mutable copy for the state object.
                setState(ViewState.ImageStoryListState(storyList = list.toMutableList()))
            }
        } else if (action is StoryListAction) {
            val memoryIn = action.memory
            if (memoryIn == null) {
                //意味着获取整个列表数据
                viewModelScope.launch {
                    getStoryListAll()
                }
            } else {
                val memoryType = memoryIn.memoryType ?: MemoryType.MEMORY_ALL
                if (memoryType == MemoryType.MEMORY_ALL) {
                    viewModelScope.launch {
                        getStoryListAll()
                    }
                } else {
                    viewModelScope.launch {
                        getStoryListByType(memoryIn)
                    }
                }
            }
        } else if (action is UpdateStoryAction) {
            viewModelScope.launch {
            }
        } else if (action is UpdateChildStoryAction) {
            viewModelScope.launch {
            }
        }
    }

    /**
     * 判断是否是带有特殊含义的 StoryId（包括去年今日、一年前今日等）
     */
    private fun isSpecialStoryId(id: Int): Boolean {
        // These two ids are the ones getStoryListAll checks for its last-year entry. They are
        // filtered out of the themed, year and flat lists.
        return id == 111 || id == 112
    }

    /**
     * 生成“新的记忆”相关卡片
     * 规则：
     * - size == 1：生成标题卡 + 一张 showType 为 2 的卡片（特殊 story 不生成）
     * - size > 1：生成标题卡 + 一行最多两张的卡片
     */
    private suspend fun generateNewMemories(
        list: ArrayList<StoryBean>,
        newAfterLastSaveTimeMemories: List<ImageStory>
    ) {
        // Empty input adds nothing, so no title row is ever added without cards after it.
        if (newAfterLastSaveTimeMemories.isEmpty()) return

        // The title bean carries every new memory, sorted newest first. The card row added after
        // it carries at most two, so the title bean holds the full set.
        val titleBean = StoryBean().apply {
            title = CompatUtil.getString(R.string.cl_text_new_memory)
            itemType = 10
            memoryType = MemoryType.MEMORY_NEW
            storyList = getMemoriesFromListByTakenTime(newAfterLastSaveTimeMemories, newAfterLastSaveTimeMemories.size, true)
        }

        if (newAfterLastSaveTimeMemories.size == 1) {
            //生成一张2种的布局
            val image = newAfterLastSaveTimeMemories[0]
            // A lone special story returns before the title is added, so the whole section is left
            // out. When there are two or more memories, special ids are not checked here.
            if (isSpecialStoryId(image.storyId)) {
                return
            }
            list.add(titleBean)

            val bean = ImageStoryBean().apply {
                showType = 2
                imageStory = newAfterLastSaveTimeMemories[0]
                // The return value is not used here. The call is made on the story this card will
                // show.
                StoryTitleManager.getStoryTitleAndSubtitle(imageStory)
            }

            val chileStoryBean = StoryBean().apply {
                title = titleBean.title
                memoryType = MemoryType.MEMORY_NEW
                itemType = 11
                storyList = listOf(bean)
            }
            list.add(chileStoryBean)
        } else {
            list.add(titleBean)

            //一行两张的布局
            val memory2 = getMemoriesFromListByTakenTime(newAfterLastSaveTimeMemories, 2, true)
            val chileStoryBean = StoryBean().apply {
                title = titleBean.title
                memoryType = MemoryType.MEMORY_NEW
                itemType = 11
                storyList = memory2
            }
            list.add(chileStoryBean)
        }
    }

    /**
     * 生成“在此日期前一年”相关卡片
     */
    private suspend fun generateTodayLastYear(list: ArrayList<StoryBean>, storyYearBefore: ImageStory) {
        // Unlike the other sections, the title comes from StoryTitleManager and not from a string
        // resource. The card row always holds exactly one card with showType 2, and the child bean
        // also takes the story's cover.
        val titleBean = StoryBean().apply {
            title = StoryTitleManager.getStoryTitle(storyYearBefore)
            itemType = 10
            memoryType = MemoryType.MEMORY_LAST_TODAY
        }
        list.add(titleBean)

        val bean = ImageStoryBean().apply {
            showType = 2
            imageStory = storyYearBefore
            StoryTitleManager.getStoryTitleAndSubtitle(imageStory)
        }

        val storyList = ArrayList<ImageStoryBean>()
        storyList.add(bean)

        val chileStoryBean = StoryBean().apply {
            memoryType = MemoryType.MEMORY_LAST_TODAY
            title = titleBean.title
            itemType = 11
            storyCover = storyYearBefore.cover
            this.storyList = storyList
        }
        list.add(chileStoryBean)
    }

    /**
     * 主题记忆列表
     * - 尝试从本地缓存中获取主题故事
     * - 若无缓存，则基于 PictureStoryManager 按 exactCategory 随机抽取故事
     */
    private suspend fun handleThemedList(): List<ImageStoryBean> {
        // A cache hit is used as is and gets no title binding here. On a cache miss, one random
        // story is taken from each exact category, its titles are bound, and a shuffled copy is
        // saved. The list returned on that miss keeps groupBy order. Only later calls, which read
        // the cache, see the shuffled order.
        val list: MutableList<ImageStoryBean> = ArrayList()
        val memoriesThemed: MutableList<ImageStory> = ArrayList()
        val cacheStoryIds = StoryUtils.getThemedMemoryListFromCache()

        if (ListUtil.isNotEmpty(cacheStoryIds)) {
            memoriesThemed.addAll(cacheStoryIds)
        } else {
            // 直接使用现有主题 story 列表，排除去年今日等特殊 story
            val candidates = PictureStoryManager.getAllRecommendStories()
                .filterNot { isSpecialStoryId(it.storyId) }

            if (ListUtil.isNotEmpty(candidates)) {
                // groupBy keeps categories in order of first appearance. For example, candidates
                // in categories A, B, A, C, B give three picks, one each for A, B and C.
                val grouped = candidates.groupBy { it.getExactCategory() }
                for ((_, value) in grouped) {
                    memoriesThemed.add(value[Random.nextInt(value.size)])
                }
                // 统一绑定标题
                for (entry in memoriesThemed) {
                    StoryTitleManager.getStoryTitleAndSubtitle(entry)
                }
                // 保存生成的主题故事到缓存
                StoryUtils.saveStoryIds(StoryUtil.shuffledCopy(memoriesThemed) as MutableList<ImageStory>)
            }
        }

        // takenTime is copied from createTime so the beans carry the same time field that the
        // other lists sort on.
        val booleans: MutableList<Boolean> = ArrayList<Boolean>(memoriesThemed.size)
        for (element in memoriesThemed) {
            val bean = ImageStoryBean()
            bean.imageStory = element
            bean.takenTime = element.createTime
            booleans.add(list.add(bean))
        }

        return assignShowTypes(list)
    }

    /**
     * 将一批 ImageStory 转成 ImageStoryBean，按需按拍摄时间降序排序，并取前 count 个
     */
    private suspend fun getMemoriesFromListByTakenTime(
        inMemories: List<ImageStory>,
        count: Int,
        needSort: Boolean
    ): ArrayList<ImageStoryBean> {
        // Runs on the IO dispatcher. The steps are: wrap each story, sort newest first if needSort
        // is set, keep the first count beans, bind titles, then set showType. A single card gets
        // 2. Otherwise every card gets 1, and the last card gets 2 when the count is odd. For
        // example, three stories with count 4 give 1, 1, 2. Empty input gives an empty list.
        return withContext(Dispatchers.IO) {
            val memories: MutableList<ImageStoryBean> = ArrayList()
            val booleans: MutableList<Boolean> = ArrayList<Boolean>(inMemories.size)

            for (element in inMemories) {
                val bean = ImageStoryBean()
                bean.imageStory = element
                bean.takenTime = element.createTime
                booleans.add(memories.add(bean))
            }

            // 排序：新 -> 旧
            if (needSort && memories.size > 1) {
                // The arguments are swapped (y before x), so a larger takenTime sorts first.
                memories.sortWith(Comparator { x: ImageStoryBean, y: ImageStoryBean ->
                    compareValues(
                        y.takenTime,
                        x.takenTime
                    )
                })
            }

            var memoriesNews: MutableList<ImageStoryBean> = ArrayList()
            if (memories.size <= count) {
                memoriesNews.addAll(memories)
            } else {
                for (i in 0 until count) {
                    memoriesNews.add(memories[i])
                }
            }

            // 绑定标题
            for (item in memoriesNews) {
                StoryTitleManager.getStoryTitleAndSubtitle(item.imageStory)
            }

            // showType 1 cards come in pairs, so when the count is odd, the leftover card is
            // switched to 2.
            if (memoriesNews.size == 1) {
                memoriesNews[0].showType = 2
            } else {
                for (i in memoriesNews) {
                    i.showType = 1
                }

                if (memoriesNews.size % 2 != 0) {
                    memoriesNews.last().showType = 2
                }
            }

            // This cast holds because memoriesNews was created as an ArrayList.
            memoriesNews as ArrayList<ImageStoryBean>
        }
    }

    /**
     * 按每三个一组分配 showType：2, 1, 1 或 1, 1, 2，剩余不足三个的单独处理
     */
    private fun assignShowTypes(list: MutableList<ImageStoryBean>): List<ImageStoryBean> {
        // Changes showType on the beans passed in. For one or two beans it returns the same list.
        // From three beans up it returns a new list with the same beans. With seven beans,
        // layoutVariant 0 gives 2,1,1,2,1,1,2 and variant 1 gives 1,1,2,1,1,2,2. With eight beans,
        // both variants end in 1,1.
        if (ListUtil.isEmpty(list)) return ArrayList()

        if (list.size == 1) {
            list[0].showType = 2
            return list
        }

        if (list.size == 2) {
            list[0].showType = 1
            list[1].showType = 1
            return list
        }

        val resultList = ArrayList<ImageStoryBean>()
        val groupCount = list.size / 3
        val remainder = list.size % 3

        for (i in 0..<groupCount) {
            // subList is a view, so setting showType through it changes the beans in list, and the
            // same beans are then added to resultList.
            val groupList = list.subList(i * 3, i * 3 + 3)
            if (layoutVariant == 0) {
                groupList[0].showType = 2
                groupList[1].showType = 1
                groupList[2].showType = 1
            } else {
                groupList[0].showType = 1
                groupList[1].showType = 1
                groupList[2].showType = 2
            }
            resultList.addAll(groupList)
        }

        // A remainder of one bean stands alone with showType 2. A remainder of two beans forms a
        // pair of showType 1.
        if (remainder != 0) {
            when (remainder) {
                1 -> {
                    val element = list[list.size - 1]
                    element.showType = 2
                }
                2 -> {
                    val element = list[list.size - 1]
                    element.showType = 1
                    val last = list[list.size - 2]
                    last.showType = 1
                }
            }
        }

        // When remainder is 0 this range is empty, so nothing more is added.
        val subList = list.subList(groupCount * 3, list.size)
        resultList.addAll(subList)
        return resultList
    }

    /**
     * 所有 Story 列表（包含：去年今日 / 新的记忆 / 主题 / 年份分组）
     */
    private suspend fun getStoryListAll() {
        // Sections are added in this order: last year today, new memories, themed, then years. If
        // there are no recommended stories, an empty state is set and the method returns before
        // new memories are queried.
        val listData: ArrayList<StoryBean> = ArrayList()
        val allStories = PictureStoryManager.getAllRecommendStories()
        if (allStories.isEmpty()) {
            setState(ViewState.ListState(listData, emptyList()))
            return
        }

        FirebaseUtil.logMessage("getStoryListAll size:" + allStories.size)

        // 排除“去年今日 / 一年前今日”等特殊 story 后，剩余的按主题生成 story
        val themedAndNormalStories = allStories.filter { !isSpecialStoryId(it.storyId) }

        // 找到去年今日 story
        val storyLastYearToday = allStories.firstOrNull {
            it.storyId == 111 && TimeUtils.isSameDayLastYear(it.matchDate)
        } ?: allStories.firstOrNull {
            TimeUtils.isSameDayPriorYear(it.matchDate) && it.storyId == 112
        }

        if (storyLastYearToday != null) {
            generateTodayLastYear(listData, storyLastYearToday)
        }

        // 增加“新的记忆”分组
        val memoriesBeforeDay = PictureStoryManager.getRecommendStoriesBeforeDay()
        if (ListUtil.isNotEmpty(memoriesBeforeDay)) {
            generateNewMemories(listData, memoriesBeforeDay)
        }

        // 主题分组
        var themedMemories: MutableList<ImageStory> = ArrayList()
        // Same cache rule as handleThemedList. Here, though, the shuffled copy is both saved and
        // used, so this list is in shuffled order even on a cache miss.
        val cacheStoryIds = StoryUtils.getThemedMemoryListFromCache()
        if (ListUtil.isNotEmpty(cacheStoryIds)) {
            themedMemories.addAll(cacheStoryIds)
        } else if (ListUtil.isNotEmpty(themedAndNormalStories)) {
            val group = themedAndNormalStories.groupBy { it.getExactCategory() }
            for ((_, value) in group) {
                themedMemories.add(value[Random.nextInt(value.size)])
            }
            for (i in themedMemories) {
                StoryTitleManager.getStoryTitleAndSubtitle(i)
            }
            themedMemories = StoryUtil.shuffledCopy(themedMemories) as ArrayList<ImageStory>
            StoryUtils.saveStoryIds(themedMemories)
        }

        // needSort is false, so the cached or shuffled order is kept and only the first two
        // stories become cards. This call also binds their titles again.
        val memories = getMemoriesFromListByTakenTime(themedMemories, 2, false)

        // This is empty only when themedMemories is empty, and then no themed section is added.
        if (memories.isNotEmpty()) {
            val storyThemed = StoryBean().apply {
                title = CompatUtil.getString(R.string.cl_text_theme_memory)
                itemType = 10
                memoryType = MemoryType.MEMORY_THEMED
            }
            listData.add(storyThemed)

            val chileStoryBeanTheme = StoryBean().apply {
                title = storyThemed.title
                memoryType = MemoryType.MEMORY_THEMED
                itemType = 11
                storyList = memories
            }
            listData.add(chileStoryBeanTheme)
        }

        // 特殊 story 不进入年份分组
        val normalStories = allStories.filter { !isSpecialStoryId(it.storyId) }
        val imageStoryListAllYear: MutableList<ImageStory> = ArrayList()
        for (memoryAll in normalStories) {
            // Only stories whose id is in StoryTitleManager.allStoryIds are grouped by year.
            if (StoryTitleManager.allStoryIds.contains(memoryAll.storyId))
                imageStoryListAllYear.add(memoryAll)
        }

        //按年分类的数据开始进行布局
        val listAllMemory: MutableList<StoryBean> = ArrayList()
        // The year comes from matchDate, read through a default-zone Calendar. A matchDate in
        // 2023, for example, gives key 2023, which also becomes storyTime and the title.
        val group = imageStoryListAllYear.groupBy {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = it.matchDate
            calendar.get(Calendar.YEAR)
        }
        for ((key, value) in group) {
            val storyYear = StoryBean().apply {
                title = key.toString()
                itemType = 10
                memoryType = MemoryType.MEMORY_YEAR
                storyTime = key.toLong()
            }
            listAllMemory.add(storyYear)

            // Each year shows its four newest stories at most, with showType set by count as
            // described for getMemoriesFromListByTakenTime.
            val memories = getMemoriesFromListByTakenTime(value, 4, true)

            val chileStoryBean = StoryBean().apply {
                storyTime = key.toLong()
                title = storyYear.title
                memoryType = MemoryType.MEMORY_YEAR
                itemType = 11
                storyList = memories
            }
            listAllMemory.add(chileStoryBean)
        }

        // The title bean and the card bean of a year share the same storyTime. sortWith is stable,
        // so after sorting years newest first, each title still comes right before its cards.
        if (listAllMemory.size > 1) {
            listAllMemory.sortWith { x: StoryBean, y: StoryBean ->
                compareValues(
                    y.storyTime,
                    x.storyTime
                )
            }
        }

        listData.addAll(listAllMemory)
        // The second argument is the full themed selection, not just the two stories shown as
        // cards.
        setState(ViewState.ListState(listData, themedMemories))
    }

    /**
     * 根据条件获取数据集合
     */
    private suspend fun getStoryListByType(memoryIn: StoryBean) {
        // Every branch below runs only when at least one non-special recommended story exists.
        // This holds even for the new-memory branch, which reads a different source.
        val allRecs = PictureStoryManager.getAllRecommendStories()
        val themedOrNormal = allRecs.filter { !isSpecialStoryId(it.storyId) }
        if (!ListUtil.isEmpty(themedOrNormal)) {
            FirebaseUtil.logMessage("getStoryListByType memory type " + memoryIn.memoryType + " size:" + themedOrNormal.size)

            val memoryInType = memoryIn.memoryType ?: MemoryType.MEMORY_ALL
            val listFilter: MutableList<ImageStoryBean> = ArrayList()
            when (memoryInType) {
                MemoryType.MEMORY_NEW, MemoryType.MEMORY_LAST_TODAY -> {
                    // MEMORY_NEW and MEMORY_LAST_TODAY both list the stories from before the day,
                    // in source order with no sort.
                    val memoriesBeforeDay = PictureStoryManager.getRecommendStoriesBeforeDay()
                    if (!ListUtil.isNotEmpty(memoriesBeforeDay)) {
                        setState(ViewState.ImageStoryListState(storyList = ArrayList()))
                        return
                    }

                    val storyBeanList = ArrayList<ImageStoryBean>(memoriesBeforeDay.size)
                    for (element in memoriesBeforeDay) {
                        val bean = ImageStoryBean().apply {
                            imageStory = element
                        }
                        StoryTitleManager.getStoryTitleAndSubtitle(bean.imageStory)
                        storyBeanList.add(bean)
                    }

                    listFilter.addAll(assignShowTypes(storyBeanList))
                    // storyFirst is the first bean after showType assignment.
                    setState(ViewState.ImageStoryListState(storyFirst = listFilter.firstOrNull(), storyList = listFilter))
                    return
                }

                MemoryType.MEMORY_THEMED -> {
                    val themedList = handleThemedList()
                    listFilter.addAll(themedList)
                    if (ListUtil.isNotEmpty(listFilter)) {
                        setState(ViewState.ImageStoryListState(storyFirst = listFilter.firstOrNull(), storyList = listFilter))
                    } else {
                        setState(ViewState.ImageStoryListState(storyList = ArrayList()))
                    }
                    return
                }

                // memoryIn.storyTime is compared as a year. It matches the year key that
                // getStoryListAll stores on its year beans, so those beans lead here.
                MemoryType.MEMORY_YEAR -> {
                    val yearMemories: MutableList<ImageStoryBean> = ArrayList()
                    val themeList: MutableList<ImageStory> = ArrayList()
                    for (memoryAll in themedOrNormal) {
                        if (StoryTitleManager.allStoryIds.contains(memoryAll.storyId))
                            themeList.add(memoryAll)
                    }

                    for (item in themeList) {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = item.matchDate
                        val year = calendar.get(Calendar.YEAR)
                        if (year == memoryIn.storyTime.toInt()) {
                            val bean = ImageStoryBean().apply {
                                imageStory = item
                                takenTime = item.createTime
                            }
                            StoryTitleManager.getStoryTitleAndSubtitle(bean.imageStory)
                            yearMemories.add(bean)
                        }
                    }

                    // Newest first, then grouped in threes by assignShowTypes.
                    if (yearMemories.size > 1) {
                        yearMemories.sortWith { x: ImageStoryBean, y: ImageStoryBean ->
                            compareValues(
                                y.takenTime,
                                x.takenTime
                            )
                        }
                    }

                    listFilter.addAll(assignShowTypes(yearMemories))
                    if (ListUtil.isNotEmpty(listFilter)) {
                        setState(ViewState.ImageStoryListState(storyFirst = listFilter.firstOrNull(), storyList = listFilter))
                    } else {
                        setState(ViewState.ImageStoryListState(storyList = ArrayList()))
                    }
                    return
                }

                // All non-special stories, not limited by allStoryIds, sorted newest first.
                MemoryType.MEMORY_ALL -> {
                    val memories: MutableList<ImageStoryBean> = ArrayList()
                    val memoryAll = themedOrNormal
                    val booleans: MutableList<Boolean> = ArrayList<Boolean>(memoryAll.size)

                    for (element in memoryAll) {
                        val imageStoryBean = ImageStoryBean().apply {
                            imageStory = element
                            takenTime = element.createTime
                        }
                        StoryTitleManager.getStoryTitleAndSubtitle(imageStoryBean.imageStory)
                        booleans.add(memories.add(imageStoryBean))
                    }

                    // 按照时间排序（大 -> 小）
                    if (memories.size > 1) {
                        memories.sortWith { x: ImageStoryBean, y: ImageStoryBean ->
                            compareValues(
                                y.takenTime,
                                x.takenTime
                            )
                        }
                    }
                    listFilter.addAll(assignShowTypes(memories))
                    if (ListUtil.isNotEmpty(listFilter)) {
                        setState(ViewState.ImageStoryListState(storyFirst = listFilter.firstOrNull(), storyList = listFilter))
                    } else {
                        setState(ViewState.ImageStoryListState(storyList = ArrayList()))
                    }
                    return
                }
            }
        } else {
            // No non-special stories, so an empty list is published.
            setState(ViewState.ImageStoryListState(storyList = ArrayList()))
        }
    }
}
