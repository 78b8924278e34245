/*
 * Builds display titles and subtitles for ImageStory records and writes them back onto the story
 * object. The suspend getStoryTitle chooses a title by storyId. Some ids format a string resource
 * around a city name from getStoryAddress. Others format the story's date range, season, scene or
 * match date, and the rest look up titleResMap. Because a non-empty title makes later calls return
 * early, the work runs once per story unless the result is empty; the callback overload runs the
 * suspend version in a lifecycle scope and delivers on the main thread, and
 * getStoryTitleAndSubtitle fills both fields in one pass.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import android.content.Context
import android.text.TextUtils
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.TimeUtils
import com.ga.editor.basecommon.language.LanguageUtils
import app.data.TaskDispatcher
import app.dispatch5.StorageUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.service.obtainSubtitle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.editor.support.GeoAddressHelper
import app.editor.support.PrivateDataUtil
import java.util.Calendar
import java.util.Locale

/**
 * Holds no state of its own; the only state these methods touch is the title and subTitle of the
 * ImageStory passed in, which they both read and overwrite.
 */
object StoryTitleManager {
    // Story id to title string resource; 0 means the story has no fixed title
    @JvmField
    val titleResMap = mapOf(
        111 to 2131887396,
        112 to 2131887020,
        113 to 0,
        114 to 2131886889,
        115 to 2131887323,
        115 to 2131887323,
        121 to 0,
        122 to 0,
        123 to 0,
        124 to 2131887663,
        125 to 2131886824,
        131 to 2131886658,
        132 to 2131886788,
        133 to 2131886891,
        211 to 2131887087,
        212 to 2131887087,
        213 to 2131887087,
        214 to 2131887260,
        215 to 2131886694,
        216 to 2131886680,
        217 to 2131886576,
        218 to 2131886693,
        221 to 2131887186,
        222 to 2131886227,
        223 to 2131886787,
        231 to 2131886696,
        232 to 2131887715,
        311 to 0,
        312 to 2131887403,
        313 to 2131887133,
        314 to 2131887187,
        315 to 2131887697,
        316 to 2131886823,
        321 to 0,
        322 to 2131887662,
        323 to 2131886785,
        324 to 2131886486,
        411 to 2131886370,
        412 to 2131886180,
        413 to 2131887067,
        414 to 2131886668,
        421 to 2131886654,
        422 to 2131886353,
        423 to 2131886398,
        424 to 2131886398,
        425 to 2131886398,
        431 to 2131886228,
        432 to 2131887327,
        433 to 2131887328,
        441 to 2131886249,
        442 to 2131886376,
        443 to 2131886965,
        444 to 2131886822,
        445 to 2131886954,
        446 to 2131887324,
        447 to 2131886374,
        448 to 2131887660,
        449 to 2131886142,
        4410 to 2131887036,
        4411 to 2131887632,
        4412 to 2131886784,
        4413 to 2131886408,
        4414 to 2131886786,
        4415 to 2131887402,
        4416 to 2131886570,
        4417 to 2131886485,
        4418 to 2131886467,
        4419 to 2131886565,
        4420 to 2131886781,
        511 to 2131886975,
        512 to 2131886976,
        513 to 2131887374,
        514 to 2131886692,
        515 to 2131886283,
        521 to 2131887347,
        522 to 2131887348,
        523 to 2131887349,
        524 to 2131887350,
        525 to 2131887351,
        526 to 2131887352,
        527 to 2131887390,
        528 to 2131886229,
        529 to 2131887353,
        5210 to 2131887343,
        5211 to 2131887344,
        5212 to 2131887345,
        5213 to 2131887346,
    )

    // Lower-cased scene name to title string resource
    @JvmField
    val sceneResMap = mapOf(
        CommonHelper.decodeString("", "") to 2131886200,
        CommonHelper.decodeString("", "") to 2131886285,
        CommonHelper.decodeString("", "") to 2131887332,
        CommonHelper.decodeString("", "") to 2131886284,
        CommonHelper.decodeString("", "") to 2131887041,
        CommonHelper.decodeString("", "") to 2131887223,
        CommonHelper.decodeString("", "") to 2131887314,
        CommonHelper.decodeString("", "") to 2131886955,
        CommonHelper.decodeString("", "") to 2131886265,
    )

    /**
     * Thirteen ids from the 52x group; each also has a non-zero entry in titleResMap, so the else
     * branch of getStoryTitle resolves them straight to a string resource.
     */
    @JvmField
    val specialStoryIds = listOf(
        521,
        522,
        523,
        524,
        525,
        526,
        527,
        528,
        529,
        5210,
        5211,
        5212,
        5213,
    )

    /**
     * getStoryTitle does not consult this list; its when branches and titleResMap alone decide the
     * title for any id.
     */
    @JvmField
    val allStoryIds = listOf(
        111,
        112,
        113,
        114,
        115,
        121,
        122,
        123,
        124,
        125,
        211,
        212,
        213,
        214,
        215,
        216,
        217,
        218,
        221,
        222,
        223,
        231,
        311,
        312,
        313,
        315,
        316,
        322,
        412,
        413,
        421,
        422,
        423,
        424,
        425,
        431,
        432,
        433,
        442,
        443,
        444,
        445,
        446,
        447,
        448,
        449,
        4410,
        4411,
        4412,
        4413,
        4414,
        4415,
        4416,
        4417,
        4418,
        4419,
        4420,
        511,
        512,
        513,
        514,
        515,
        521,
        522,
        523,
        524,
        525,
        526,
        527,
        528,
        529,
        5210,
        5212,
        5213,
        5214
    )

    @JvmStatic
    suspend fun getSubTitle(imageStory: ImageStory): String {
        // A subtitle that is present but empty is returned as is and not recomputed, unlike the
        // title, where an empty value triggers a fresh computation.
        if (imageStory.subTitle != null) {
            return imageStory.subTitle ?: ""
        }
        return obtainSubtitle(imageStory)
    }

    @JvmStatic
    fun getStoryTitle(context: Context, imageStory: ImageStory?, block: (String) -> Unit) {
        if (imageStory == null) {
            // A null story is answered synchronously with an empty title, on the caller's thread.
            block.invoke("")
            return
        }
        // The lookup runs in the scope StorageUtils returns for this context; when that is null
        // nothing is launched and block is not called.
        StorageUtils.getLifecycleScope(context)?.launch {
            val storyTitle = getStoryTitle(imageStory)
            // The result hops to Main so block may touch views.
            withContext(Dispatchers.Main) {
                block.invoke(storyTitle)
            }
        }
    }

    /** [getStoryTitle] for callers that hand a general callback. */
    @JvmStatic
    fun loadTitle(context: Context, imageStory: ImageStory?, callback: (Any?) -> Any?) =
        getStoryTitle(context, imageStory) { callback(it) }

    suspend fun getStoryAddress(imageStory: ImageStory): String {
        // The first choice is the story's own coordinates; the pair's second component is passed
        // first, the same latitude-first order used for the medium fallback below.
        var addressName = withContext(Dispatchers.IO) {
            imageStory.lngAndLat.run {
                GeoAddressHelper.findCityName(second.toDouble(), first.toDouble())
            }
        }
        if (!TextUtils.isEmpty(addressName)) {
            return addressName
        }
        // The fallback walks materialList in order and stops at the first path whose database
        // medium yields a city, preferring a stored addressCity over geocoding that medium's
        // coordinates; paths with no medium are skipped.
        addressName = withContext(Dispatchers.IO) {
            imageStory.materialList.forEach {
                PrivateDataUtil.pathToNameMap
                val medium = AppDatabase.Holder.tagDao().findMediumByPath(it)
                if (medium != null) {
                    if (!TextUtils.isEmpty(medium.addressCity)) {
                        // return@withContext leaves the whole IO block from inside forEach, so
                        // later paths are not queried.
                        return@withContext medium.addressCity
                    }
                    GeoAddressHelper.findCityName(medium.latValue.toDouble(), medium.lngValue.toDouble()).run {
                        if (!TextUtils.isEmpty(this)) {
                            return@withContext this
                        }
                    }
                }
            }
            // Neither the coordinates nor any material gave a city, so address-based titles
            // receive an empty name in their format.
            return@withContext ""
        }
        return addressName
    }

    suspend fun getStoryTitle(imageStory: ImageStory): String {
        // A cached or preset title wins, and nothing below runs, including the address lookups on
        // IO.
        if (!TextUtils.isEmpty(imageStory.title)) {
            return imageStory.title
        }
        var title: String?
        var timeText = ""
        when (imageStory.storyId) {
            // Ids 311, 312, 313, 315 and 316 store their address-based title on the story before
            // the shared assignment at the end; e.g. 312 with the city "Lyon" gives the 2131887403
            // format string with "Lyon" substituted.
            312 -> {
                imageStory.title = String.format(
                    CompatUtil.getString2(2131887403),
                    getStoryAddress(imageStory)
                )
                title = imageStory.title
            }

            313 -> {
                imageStory.title = String.format(
                    CompatUtil.getString2(2131887133),
                    getStoryAddress(imageStory)
                )
                title = imageStory.title
            }

            315 -> {
                imageStory.title = String.format(
                    CompatUtil.getString2(2131887697),
                    getStoryAddress(imageStory)
                )
                title = imageStory.title
            }

            121 -> {
                // betweenTime holds the story's start and end, converted here to epoch
                // milliseconds for the calendars below.
                val milliSecond = imageStory.betweenTime.first.toLong()
                val toMilliSecond = imageStory.betweenTime.second.toLong()
                val timePattern = DateFormatHelper.getDefaultPattern()
                val timePattern2 = if (LanguageUtils.isCN()) {
                    CommonHelper.decodeString("", "")
                } else {
                    CommonHelper.decodeString("", "")
                }
                val calendar1 = Calendar.getInstance()
                calendar1.timeInMillis = milliSecond
                val calendar2 = Calendar.getInstance()
                calendar2.timeInMillis = toMilliSecond
                // The same calendar year and day-of-year means a one-day story, shown as the
                // single date formatTimeDefault(start); otherwise start and end are joined with "
                // - ", the end formatted with the language-dependent timePattern2.
                if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                    && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
                ) {
                    timeText = DateFormatHelper.formatTimeDefault(milliSecond)
                } else {
                    timeText = TaskDispatcher.concat3(
                        TimeUtils.formatWithPattern(milliSecond, timePattern),
                        " - ",
                        TimeUtils.formatWithPattern(toMilliSecond, timePattern2)
                    )
                }
                title = timeText
            }

            122 -> {
                // Seasons 1 to 4 map to four string resources; any other value yields an empty
                // title, which is stored but, being empty, is recomputed on the next call.
                title = when (imageStory.season) {
                    1 -> CompatUtil.getString2(2131887329)
                    2 -> CompatUtil.getString2(2131887359)
                    3 -> CompatUtil.getString2(2131886213)
                    4 -> CompatUtil.getString2(2131887683)
                    else -> ""
                }
            }

            123 -> {
                // Both 123 and 113 format matchDate, 123 with the system-locale formatter and 113
                // with the default one.
                timeText = DateFormatHelper.formatTimeSystemLocale(imageStory.matchDate)
                title = timeText
            }

            321 -> {
                // The scene is lower-cased with Locale.ROOT so the sceneResMap lookup does not
                // depend on the device locale; an unknown scene stays as the lower-cased raw name.
                title = imageStory.getScene().lowercase(Locale.ROOT)
                val key = title
                var sceneStringId: Int = sceneResMap[key] ?: 0
                if (sceneStringId != 0) {
                    title = CompatUtil.getString2(sceneStringId)
                }
            }

            311 -> {
                imageStory.title = getStoryAddress(imageStory)
                title = imageStory.title
            }

            316 -> {
                imageStory.title = String.format(
                    CompatUtil.getString2(2131886823),
                    getStoryAddress(imageStory)
                )
                title = imageStory.title
            }

            113 -> {
                title = DateFormatHelper.formatTimeDefault(imageStory.matchDate)
            }

            else -> {
                // A non-zero resource id becomes its string (e.g. 4410 gives resource 2131887036),
                // while 0 or an id absent from titleResMap keeps imageStory.title, which the check
                // above found empty.
                title = titleResMap[imageStory.storyId]?.run {
                    if (this == 0) imageStory.title else CompatUtil.getString2(this)
                } ?: imageStory.title
            }
        }
        // Every branch ends by caching the title on the story, so the early return at the top
        // serves later calls.
        imageStory.title = title!!
        return title!!
    }

    suspend fun getStoryTitleAndSubtitle(imageStory: ImageStory?) {
        if (imageStory == null) return
        // getStoryTitle already stores the title on the story; the apply below sets it again
        // alongside the freshly obtained subtitle.
        val title = StoryTitleManager.getStoryTitle(imageStory)
        val content = getSubTitle(imageStory)
        imageStory.apply {
            this.title = title
            this.subTitle = content
        }
    }
}
