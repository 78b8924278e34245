/*
 * Runs story generation as a WorkManager background job. createProcessChain builds an ordered list
 * of Channel stages. doWork then drives them in rounds: each round index is offered to every
 * channel that can handle it, in list order, until the worker is stopped or no channel accepts the
 * next index, and then closes every channel. With the product-disabled flag set, the chain is only
 * a DailyRecommendBuilder. Otherwise it is a PictureDetectProcessor, then a ParallelStoryProcessor
 * wrapping the pipeline, independent and initial processors, then a DailyRecommendBuilder. Story
 * strategy lists are trimmed by filterStories against ids read from the DAO before they reach
 * those processors.
 */
package com.lanbetec.photo.component.artificial.story.work

import android.content.Context
import android.os.Build
import android.util.SparseIntArray
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.story5.AnimalStory
import app.story5.HorseStory
import app.story5.PetStory
import app.dispatch.ShowListenerAdapter
import app.base.BaseApplication
import app.channel.Channel
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.lanbetec.photo.component.artificial.story.process.processor.DailyRecommendBuilder
import com.lanbetec.photo.component.artificial.story.process.processor.IndependentStoryProcessor
import com.lanbetec.photo.component.artificial.story.process.processor.InitialStoryProcessor
import com.lanbetec.photo.component.artificial.story.process.processor.ParallelStoryProcessor
import com.lanbetec.photo.component.artificial.story.process.processor.PictureDetectProcessor
import com.lanbetec.photo.component.artificial.story.process.processor.PipelineStoryProcessor
import compare.SelectorComparator
import app.util4.RemoteConfig
import channel.ChannelCallback
import feed.story.FeedBuffer
import gathering.GatheringStory
import app.story4.BestYearGrouping
import app.story4.CityGrouping
import app.story4.DayGrouping
import app.story4.FillGrouping
import app.story4.MonthGrouping
import app.story4.PreviousYearGrouping
import app.story4.SomeoneDayStoryStrategy
import app.story4.YearGrouping
import app.story4.YearStoryStrategy
import holiday.HalloweenStory
import holiday.HolidayStory
import holiday.NewYearStory
import holiday.ValentineStory
import inference.InferencePersonStoryGenerator
import inference.InferenceStoryGenerator
import app.story2.StoryInserter
import app.locale.CountryCodeProvider
import paging.BatchIterator
import paging.MediumPagedLoader
import paging.SignaturePagedLoader
import people.BabyStory
import people.CoupleStory
import people.CrowdStory
import people.FamilyStory
import people.FriendStory
import people.GrandparentStory
import people.LargeGroupStory
import people.PairPeopleStory
import people.SelfieStory
import people.SmallGroupStory
import portrait.PortraitCountStory
import portrait.PortraitHighlightStory
import portrait.PortraitStory
import portrait.PortraitTagStory
import prefs.PreferenceStore
import region.story.BrazilAltRegion
import region.story.BrazilRegion
import region.story.ColombiaRegion
import region.story.LatamTurkeyRegion
import region.story.PeruMemoryRegion
import region.story.UsBangladeshRegion
import region.story.UsWeekRegion
import region.story.UsWeeklyRegion
import relation.RelationCountStory
import relation.RelationHighlightStory
import relation.RelationStory
import relation.RelationTagStory
import app.tag.ObjectTagGroup as EventSceneStory
import app.tag.LifeTagGroup as GeneralSceneStory
import app.tag.EventTagGroup as ObjectSceneStory
import app.tag.HomeTagGroup as PersonSceneStory
import app.tag.NatureTagGroup as PlaceSceneStory
import strategy.FeatureStoryStrategy
import strategy.PersonStoryStrategy
import strategy.StoryStrategy
import app.story3.LastWeekStory
import app.story3.MonthStory
import app.story3.NightStory
import app.story3.RandomStory
import app.story3.SeasonStory
import app.story3.YearStory
import together.TogetherCrowdStory
import together.TogetherGroupStory
import together.TogetherPairStory
import together.TogetherTagStory
import java.io.File
import java.io.FileFilter
import java.util.Calendar
import kotlin.math.min

/**
 * WorkManager calls doWork on a background thread and sets isStopped when the work is cancelled;
 * the round loop in doWork checks that flag rather than relying on onStopped.
 */
class PictureStoryWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * The DAO source for this worker: doWork passes it into createProcessChain, and
     * resolveDailyRecommendThreshold reads it directly, so both threshold computations and the
     * generation-id lookup query the same adapter.
     */
    val database = ShowListenerAdapter()

    /**
     * Returns success whether the loop finished or was stopped part way, so a stopped run is not
     * reported as a failure.
     */
    override fun doWork(): Result {
        PictureStoryManager.logError("StoryWorker", "start doWork，story all process run at ${Thread.currentThread().name}")

        // Missing from inputData counts as false, which selects the full chain rather than the
        // daily-recommend-only chain.
        val isProductDisable = inputData.getBoolean("key_story_product_disabled", false)
        PictureStoryManager.logError("youwei", "createProcessChain,is product disable = $isProductDisable")

        val context = applicationContext
        val channels = createProcessChain(database, isProductDisable, context)

        // Because this is a do-while, round 0 is always attempted. The loop continues while some
        // channel accepts the next index. For example, if the only channel handles indices 0 and
        // 1, rounds 0 and 1 run, then canHandle(2) is false and the loop ends. An empty list runs
        // one round that does nothing and stops.
        var i = 0
        do {
            for (channel in channels) {
                // isStopped is checked again before each channel, so a cancellation skips the
                // channels that remain in the current round. Within a round, list order means
                // detection runs before the parallel processors and the daily recommend builder
                // for the same index.
                if (!isStopped && channel.canHandle(i)) {
                    channel.handle(i)
                }
            }
            i++
        } while (!isStopped && channels.isNotEmpty() && channels.any { it.canHandle(i) })

        // close runs for every channel even when the loop ended because of a stop.
        channels.forEach { it.close() }
        PictureStoryManager.logError("StoryWorker", "====== story all process run end. isWorkerStop = $isStopped ======")
        return Result.Success()
    }

    /**
     * The order of the returned list is the order in which doWork offers each round index, so new
     * stages must be inserted at the position where they should run.
     */
    private fun createProcessChain(
        database: ShowListenerAdapter,
        isProductDisabled: Boolean,
        context: Context
    ): List<Channel> {
        val channels = ArrayList<Channel>()
        // The disabled path returns before any detection or story processor is built. The builder
        // gets the threshold from resolveDailyRecommendThreshold and true as its last argument,
        // where the full chain passes false.
        if (isProductDisabled) {
            val threshold = resolveDailyRecommendThreshold(context)
            val dailyRecommendBuilder = DailyRecommendBuilder(context, database, threshold, true)
            channels.add(dailyRecommendBuilder)
            return channels
        }

        // Counts CPU cores from sysfs, falling back to the runtime's processor count
        val nullsafety = Build.VERSION.SDK_INT
        val availableCoreCount = try {
            val files = File("/sys/devices/system/cpu/").listFiles(FileFilter { it.name.matches(Regex("cpu[0-9]+")) })
            files?.size ?: Runtime.getRuntime().availableProcessors()
        } catch (e: Exception) {
            Runtime.getRuntime().availableProcessors()
        }
        // The sysfs count is capped at 4 only below API 28. For example, 8 cores on API 26 gives
        // 4, while 8 cores on API 30 stays 8.
        val coreNum = if (nullsafety < 28) min(availableCoreCount, 4) else availableCoreCount

        val objectProvider = ObjectModelProvider()
        val fileLoader = ShowListenerAdapter()
        BaseApplication.getInstance()
        // An empty, missing or non-numeric remote value falls back to 300 MB through toIntOrNull.
        val detectThresholdValue = RemoteConfig.getString("v1270_picture_detector_memory_threshold", "")
        val detectThresholdMb = detectThresholdValue?.toIntOrNull() ?: 300
        PictureStoryManager.logError("ImageStory", "detect memory threshold = $detectThresholdMb MB")

        // The final 1024L makes the result a Long. For example, 300 MB becomes 300 * 1024 * 1024 =
        // 314,572,800 bytes.
        val detectThresholdBytes = detectThresholdMb * 1024 * 1024L
        // removeLastOrNull takes the last pending entry out of the shared queue, so that entry is
        // consumed by this worker. The safe cast yields null when the queue is empty or the entry
        // is not a ChannelCallback.
        val pictureDetectProcessor =
            PictureDetectProcessor(
                this,
                objectProvider,
                fileLoader,
                detectThresholdBytes,
                PictureStoryManager.pendingQueue.removeLastOrNull() as? ChannelCallback
            )
        channels.add(pictureDetectProcessor)
        // Only an Int value is accepted from the raw map; a missing key or a value of another
        // type, such as Long, falls back to 200.
        val thresholdValue = inputData.keyValueMap["key_picture_story_iterator_threshold"]
        val thresholds = if (thresholdValue is Int) thresholdValue else 200
        PictureStoryManager.logError("youwei", "get story iterate thresholds = $thresholds,coreNum = $coreNum")

        val detectStatus = PreferenceStore.getInt(0, "key_picture_detect_status")
        // detectStatus is read before the status rewrite below, so isDetectComplete reflects the
        // stored value from before any change to 5. It is true for 0, 1 or 4 and controls whether
        // filterStories restores repeatable stories.
        val isDetectComplete = listOf(0, 1, 4).contains(detectStatus)

        // With a zero threshold, a stored status of 3 is replaced by 5.
        if (thresholds == 0 && PreferenceStore.getInt(0, "key_picture_detect_status") == 3) {
            PreferenceStore.putInt(5, "key_picture_detect_status")
        }

        // A zero threshold skips the DAO lookup, so no strategy is dropped as already generated.
        // Otherwise the next generation is queried: a stored 4 queries generation 5. The filterNot
        // against an empty list removes nothing.
        val storyIds = if (thresholds == 0) {
            emptyList<Int>()
        } else {
            val generation = PreferenceStore.getInt(0, "key_picture_story_generations") + 1
            database.getImageStoryDao(context).getIdsByStatus(generation).filterNot { id -> emptyList<Int>().contains(id) }
        }

        val inferenceStoryGenerator = InferenceStoryGenerator(131, "memory")
        val mLifeTagStoryGenerator = InferenceStoryGenerator(132, "life chip")
        val inferencePersonStoryGenerator = InferencePersonStoryGenerator()

        val personStoryGenerators = listOf<PersonStoryStrategy>(
            PortraitStory(),
            PortraitCountStory(1),
            RelationStory(),
            RelationTagStory(0, 2, 0, ""),
            RelationHighlightStory(),
            RelationCountStory(2),
            GatheringStory(2),
            PortraitHighlightStory(),
            TogetherPairStory(1),
            TogetherGroupStory(3),
            TogetherCrowdStory(5),
            TogetherTagStory("", 0, 3),
            RelationTagStory(0, 3, 1, ""),
            PortraitTagStory("", 0, 3),
            inferenceStoryGenerator,
            mLifeTagStoryGenerator,
            inferencePersonStoryGenerator
        )

        // Person strategies whose ids came back from the DAO for the next generation are removed;
        // repeatable ones may be restored depending on isDetectComplete.
        val mPersonList = filterStories(personStoryGenerators, storyIds, isDetectComplete)
        val mediumPagedLoader = MediumPagedLoader(context)
        val signatureLoader = SignaturePagedLoader(context)
        val transferProcessor = Pair(mediumPagedLoader, signatureLoader)
        val storyDatabase = ShowListenerAdapter()
        // The inserter only gets ids of supported strategies, while the batch iterator below
        // receives the full sorted list, including unsupported strategies.
        val mFilteredPersonList = mPersonList.filter { it.isSupported() }
        val storyIdList = mFilteredPersonList.map { it.getId() }
        // Holds a single entry, key 113 and value 114. Each StoryInserter in this method gets its
        // own map with the same entry.
        val storyIdMap = SparseIntArray().apply { put(113, 114) }
        val storyInserter = StoryInserter(storyDatabase, storyIdList, storyIdMap)

        // Both selectors cast to StoryStrategy, which holds because filterStories returns elements
        // bounded by StoryStrategy. The comparator uses priority first and id second.
        val queryFunctions = arrayOf<(Any?) -> Comparable<*>?>({ (it as StoryStrategy).priority }, { (it as StoryStrategy).id })
        val sortedPersonList = mPersonList.sortedWith(SelectorComparator(queryFunctions, 3))
        val batchIterator = BatchIterator(sortedPersonList)
        // The pipeline receives the same thresholds and coreNum values that are later passed to
        // the ParallelStoryProcessor wrapping it.
        val pipelineProcessor = PipelineStoryProcessor(context, batchIterator, transferProcessor, storyInserter, thresholds, coreNum)

        // A missing country code becomes empty, which keeps every region strategy out of
        // mainStoryList.
        val countryCode = inputData.getString("key_picture_story_country_code") ?: ""
        inputData.getBoolean("key_picture_story_test_mode", false)
        val feedBuffer = FeedBuffer()
        val calendar = Calendar.getInstance()
        val timestamp = calendar.timeInMillis
        val randomStoryGenerator = RandomStory(timestamp)

        val mCommonPersonList = listOf<FeatureStoryStrategy>(
            randomStoryGenerator,
            SomeoneDayStoryStrategy(113, 1, feedBuffer),
            SomeoneDayStoryStrategy(114, 0, feedBuffer),
            PairPeopleStory(2),
            SmallGroupStory(3),
            LargeGroupStory(5),
            SelfieStory("Selfie", 2),
            BabyStory("Baby", 1),
            GrandparentStory("Grandparent", 2),
            CrowdStory(5),
            FamilyStory(2),
            FriendStory(3),
            CoupleStory(2),
            PlaceSceneStory(0, 2, 3, ""),
            PetStory(),
            AnimalStory(),
            HorseStory(),
            PersonSceneStory(1, 3, 3, "person"),
            ObjectSceneStory(1, 2, 4, "person"),
            GeneralSceneStory(1, 2, 4, "person"),
            PlaceSceneStory(1, 2, 4, ""),
            EventSceneStory(1, 2, 3, ""),
            LastWeekStory(),
            MonthStory(3, 20),
            SeasonStory(5, 20),
            YearStory(5, 20),
            NightStory(5, 20)
        )

        // The six grouping strategies come before the common list in the combined list.
        val mAnimalList = listOf(
            CityGrouping(3),
            DayGrouping(5),
            MonthGrouping(5),
            YearGrouping(3),
            FillGrouping(5),
            YearStoryStrategy(3)
        ) + mCommonPersonList

        // plus appends mAnimalList, so the order before sorting is scene strategies, then
        // groupings, then the common strategies.
        val mDettRecommendStoryList = listOf(
            ObjectSceneStory(2, 2, 3, "Car"),
            PersonSceneStory(1, 2, 1, "person"),
            PlaceSceneStory(1, 2, 1, ""),
            EventSceneStory(1, 2, 2, ""),
            ObjectSceneStory(1, 2, 2, ""),
            PersonSceneStory(1, 3, 0, "person"),
            GeneralSceneStory(1, 2, 1, ""),
            GeneralSceneStory(1, 2, 0, ""),
            PersonSceneStory(1, 2, 2, ""),
            PlaceSceneStory(1, 3, 0, ""),
            ObjectSceneStory(1, 2, 0, ""),
            GeneralSceneStory(1, 1, 3, ""),
            ObjectSceneStory(1, 3, 1, ""),
            GeneralSceneStory(1, 3, 2, ""),
            EventSceneStory(1, 3, 0, ""),
            EventSceneStory(1, 3, 1, ""),
            PlaceSceneStory(1, 2, 2, "")
        ).plus(mAnimalList)

        // Region stories only apply when their country code matches the requested one
        val mainStoryList = (if (countryCode.isEmpty()) emptyList<FeatureStoryStrategy>() else {
            // Each candidate is cast to CountryCodeProvider and kept only on an exact,
            // case-sensitive equals with the requested code. The four holiday strategies and
            // mDettRecommendStoryList are appended in every case, so an empty code yields just
            // those.
            arrayOf<FeatureStoryStrategy>(
                LatamTurkeyRegion("01-26", 2),
                ColombiaRegion("08-15", 1),
                BrazilRegion("09-07"),
                BrazilAltRegion("11-15"),
                LatamTurkeyRegion("09-16", 1),
                ColombiaRegion("07-20", 0),
                UsWeeklyRegion(),
                UsWeekRegion(),
                UsBangladeshRegion("07-04", 0),
                UsBangladeshRegion("03-26", 1),
                LatamTurkeyRegion("07-09", 0),
                LatamTurkeyRegion("10-29", 3),
                PeruMemoryRegion(2, 20),
            ).filter { (it as CountryCodeProvider).countryCode.equals(countryCode) }
        }) + listOf(
            NewYearStory("01-01"),
            HolidayStory(),
            ValentineStory("02-14"),
            HalloweenStory("10-31")
        ) +
                mDettRecommendStoryList

        // Here, unlike the person list, filtering for support happens after sorting. The
        // IndependentStoryProcessor receives the whole sorted list, while only supported ids reach
        // its inserter.
        val mFeatureStoryList = filterStories(mainStoryList, storyIds, isDetectComplete)
        val featureQueryFunctions = arrayOf<(Any?) -> Comparable<*>?>({ (it as StoryStrategy).priority }, { (it as StoryStrategy).id })
        val sortedFeatureStoryList = mFeatureStoryList.sortedWith(SelectorComparator(featureQueryFunctions, 3))
        val mSupportFeatureStoryList = sortedFeatureStoryList.filter { it.isSupported() }
        val featureStoryIdList = mSupportFeatureStoryList.map { it.getId() }
        val featureIdMap = SparseIntArray().apply { put(113, 114) }
        val featureInserter = StoryInserter(storyDatabase, featureStoryIdList, featureIdMap)
        val independentStoryProcessor =
            IndependentStoryProcessor(context, sortedFeatureStoryList, featureInserter, storyDatabase, thresholds)

        val previousYearStrategy = PreviousYearGrouping(1)
        val bestYearStrategy = BestYearGrouping(1)
        val calendarInstance = Calendar.getInstance()
        val storyDao = database.getImageStoryDao(context)
        val excludedIds = listOf(111L)

        // When the DAO finds nothing for id 111 at the start of the same day last year, the
        // previous-year grouping is scheduled. The best-year grouping is added only if the
        // previous-years date query is also empty. Otherwise the initial processor receives an
        // empty list.
        val generatorCandidates = if (storyDao.getIdsByStoryIdAndIds(
                PictureStoryManager.getSameDayLastYearStart(calendarInstance), excludedIds
            ).isEmpty()
        ) {
            val mutableList = mutableListOf<FeatureStoryStrategy>()
            mutableList.add(previousYearStrategy)
            val currentTimestamp = System.currentTimeMillis()
            if (database.getImageStoryDao(context).queryByDates(
                    PictureStoryManager.getSameDayOfPreviousYears(
                        calendarInstance,
                        currentTimestamp
                    )
                ).isEmpty()
            ) {
                mutableList.add(bestYearStrategy)
            }
            val mStoryIds = mutableList.map { it.getId() }
            PictureStoryManager.logError("youwei", "need generate no restrict strategy list = $mStoryIds")
            mutableList
        } else {
            PictureStoryManager.logError("youwei", "last year story has been generated, no need to generate last year story")
            emptyList<FeatureStoryStrategy>()
        }

        val filteredCandidates = generatorCandidates.filter { it.isSupported() }
        val candidateStoryIds = filteredCandidates.map { it.getId() }
        val candidateIdMap = SparseIntArray().apply { put(113, 114) }
        // This inserter gets an extra list holding 111 as an Int, while the DAO query above used
        // 111 as a Long.
        val excludedIds2 = listOf(111)
        val candidateInserter = StoryInserter(storyDatabase, candidateStoryIds, candidateIdMap, excludedIds2)
        // The initial processor receives the unfiltered candidates, while its inserter only knows
        // the ids of supported ones.
        val initialStoryProcessor = InitialStoryProcessor(context, generatorCandidates, candidateInserter, storyDatabase)

        // The three processors are wrapped as one channel, so doWork offers each round index to
        // all three through this single stage, between detection and the daily recommend builder.
        val parallelProcessor = ParallelStoryProcessor(
            thresholds,
            coreNum,
            listOf<Channel>(pipelineProcessor, independentStoryProcessor, initialStoryProcessor)
        )
        channels.add(parallelProcessor)
        // The threshold is computed again at the end of chain building rather than reused, so it
        // reads the DAO's ids at this point.
        val recomputeThreshold = resolveDailyRecommendThreshold(context)
        val dailyRecommendBuilder = DailyRecommendBuilder(context, database, recomputeThreshold, false)
        channels.add(dailyRecommendBuilder)
        return channels
    }

    /**
     * The default is 20 when the DAO has no ids, or exactly one id equal to today's start millis;
     * any other set gives 5. For example, [todayStart] gives 20 and [todayStart, other] gives 5.
     * An Int under the input key replaces the default entirely.
     */
    fun resolveDailyRecommendThreshold(context: Context): Int {
        val storyIds = database.getImageStoryDao(context).getAllIds()
        val resolved = if (storyIds.isEmpty() || (storyIds.size == 1 && PictureStoryManager.getTodayStartMillis() == storyIds[0])) 20 else 5
        val inputValue = inputData.keyValueMap["key_picture_story_daily_recommend_count"]
        val finalThreshold = if (inputValue is Int) inputValue else resolved
        PictureStoryManager.logError("youwei", "get daily recommend threshold = $finalThreshold, defaultThreshold = $resolved")
        return finalThreshold
    }

    /**
     * Only logs the stop; doWork ends its loop by checking isStopped.
     */
    override fun onStopped() {
        super.onStopped()
        PictureStoryManager.logError("StoryWorker", "stop work ${Thread.currentThread().name}")
    }

    companion object {

        // Drops stories whose id is already generated; when requested, repeatable stories
        // missing from that result are put back in front of it.
        @JvmStatic
        fun <T : StoryStrategy> filterStories(
            storyList: List<T>,
            storyIds: List<Int>,
            nullsafety: Boolean
        ): List<T> {
            // For example, with stories A(1), B(2, repeatable), C(3) and ids [2, 3], the result is
            // [A]. With the flag set, B is repeatable and not in [A], so the result is [B, A].
            // Repeatable stories that already survived are not duplicated, because membership is
            // checked with contains.
            val statusFilteredList = storyList.filter { !storyIds.contains(it.getId()) }
            if (nullsafety) {
                val allowedStories = storyList.filter { it.isRepeatable() }
                val oppositeStories = allowedStories.filterNot { statusFilteredList.contains(it) }
                return oppositeStories + statusFilteredList
            }
            return statusFilteredList
        }
    }
}
