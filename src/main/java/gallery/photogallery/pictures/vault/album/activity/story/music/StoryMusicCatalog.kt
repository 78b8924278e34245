/*
 * Builds a fixed music catalog once, when the object is initialized: seven network tracks as
 * CacheKey fields, and one JSON array text listing all eight tracks with name, local flag, md5 and
 * remoteUrl. Every url and md5 comes from CommonHelper.decodeString. Each CacheKey is built from
 * the same url variable that later fills its remoteUrl, so a key and its JSON entry refer to the
 * same url.
 */
package gallery.photogallery.pictures.vault.album.activity.story.music

import app.download.CacheKey
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

object StoryMusicCatalog {
    @JvmField
    val musicCarousel: CacheKey
    @JvmField
    val musicGloriousSunlight: CacheKey
    @JvmField
    val musicFunkyDrummer: CacheKey
    @JvmField
    val musicSpringWaltz: CacheKey
    @JvmField
    val musicSilentNightVintage: CacheKey
    @JvmField
    val musicTenderHeart: CacheKey
    @JvmField
    val musicWonderfulLife: CacheKey
    @JvmField
    val musicListJson: String

    /**
     * Order matters here: musicListJson reads each CacheKey's md5, so all seven keys must be
     * assigned before the JSON is built at the end.
     */
    init {
        // The bundled track only contributes its url and md5 to the list
        val localMusicNewHorizonUrl = CommonHelper.decodeString("", "")
        val localMusicNewHorizonMd5 = CommonHelper.decodeString("", "")

        val networkMusicCarouselUrl = CommonHelper.decodeString(
            "",
            ""
        )

        // Every network track follows this shape: a CacheKey of 12, its url, a decoded md5 and
        // null. The JSON later reads md5 back from the key rather than decoding it again.
        musicCarousel = CacheKey(
            12, networkMusicCarouselUrl,
            CommonHelper.decodeString("", ""), null
        )

        val networkMusicGloriousSunlightUrl = CommonHelper.decodeString("", "")
        musicGloriousSunlight =
            CacheKey(12, networkMusicGloriousSunlightUrl, CommonHelper.decodeString("", ""), null)

        val networkMusicFunkyDrummerUrl = CommonHelper.decodeString("", "")
        musicFunkyDrummer = CacheKey(12, networkMusicFunkyDrummerUrl, CommonHelper.decodeString("", ""), null)

        val networkMusicSpringWaltzUrl = CommonHelper.decodeString("", "")

        musicSpringWaltz = CacheKey(12, networkMusicSpringWaltzUrl, CommonHelper.decodeString("", ""), null)

        val networkMusicSilentNightVintageUrl = CommonHelper.decodeString("", "")
        musicSilentNightVintage = CacheKey(12, networkMusicSilentNightVintageUrl, CommonHelper.decodeString("", ""), null)

        val networkMusicTenderHeartUrl = CommonHelper.decodeString("", "")

        musicTenderHeart = CacheKey(12, networkMusicTenderHeartUrl, CommonHelper.decodeString("", ""), null)

        val networkMusicWonderfulLifeUrl = CommonHelper.decodeString("", "")

        musicWonderfulLife = CacheKey(12, networkMusicWonderfulLifeUrl, CommonHelper.decodeString("", ""), null)

        // The JSON is built by hand, and md5 values are appended without surrounding quotes while
        // remoteUrl values are quoted. Each md5 text must therefore already be a valid JSON value,
        // such as a quoted string, for the array to parse.
        musicListJson = buildString {
            // The first entry is the bundled track, marked local true and filled from the two
            // locally decoded values instead of a CacheKey.
            append("\n        [\n          {\n            \"name\": \"New Horizon\",\n            \"local\": true,\n            \"md5\": ")
            append(localMusicNewHorizonMd5)
            append(",\n            \"remoteUrl\": \"")
            append(localMusicNewHorizonUrl)
            // The remaining seven entries repeat one pattern: a name, local false, md5 from the
            // matching CacheKey, and remoteUrl from the variable that built that key.
            append("\"\n          },\n          {\n            \"name\": \"Carousel\",\n            \"local\": false,\n            \"md5\": ")
            append(musicCarousel.md5)
            append(",\n            \"remoteUrl\": \"")
            append(networkMusicCarouselUrl)
            append("\"\n          },\n          {\n            \"name\": \"Glorious Sunlight\",\n            \"local\": false,\n            \"md5\": ")
            append(musicGloriousSunlight.md5)
            append(",\n            \"remoteUrl\": \"")
            append(networkMusicGloriousSunlightUrl)
            append("\"\n          },\n          {\n            \"name\": \"The Funky Drummer\",\n            \"local\": false,\n            \"md5\": ")
            append(musicFunkyDrummer.md5)
            append(",\n            \"remoteUrl\": \"")
            append(networkMusicFunkyDrummerUrl)
            append("\"\n          },\n          {\n            \"name\": \"Spring Waltz\",\n            \"local\": false,\n            \"md5\": ")
            append(musicSpringWaltz.md5)
            append(",\n            \"remoteUrl\": \"")
            append(networkMusicSpringWaltzUrl)
            append("\"\n          },\n          {\n            \"name\": \"Slilent Night Vintage\",\n            \"local\": false,\n            \"md5\": ")
            append(musicSilentNightVintage.md5)
            append(",\n            \"remoteUrl\": \"")
            append(networkMusicSilentNightVintageUrl)
            append("\"\n          },\n          {\n            \"name\": \"Tender Heart\",\n            \"local\": false,\n            \"md5\": ")
            append(musicTenderHeart.md5)
            append(",\n            \"remoteUrl\": \"")
            append(networkMusicTenderHeartUrl)
            append("\"\n          },\n          {\n            \"name\": \"Wonderful Life\",\n            \"local\": false,\n            \"md5\": ")
            append(musicWonderfulLife.md5)
            append(",\n            \"remoteUrl\": \"")
            append(networkMusicWonderfulLifeUrl)
            // trimIndent drops the leading blank line and removes the shared eight-space indent,
            // so the text begins with [ and ends with ].
            append("\"\n          }\n        ]")
        }.trimIndent()
    }
}
