/*
 * Resolves a user-chosen language index, stored in PreferenceStore under "local_index", into a
 * Locale, a display name and an icon, and applies that locale to Android resource configurations.
 * init must run first, because it fills the parallel arrays locales and lang_list and the language
 * list, all indexed by the same position. Position 0 means follow the device language and position
 * 1 is the English fallback. getLocale(context, position) is the shared resolver behind the
 * changeLanguage variants, which write the locale into a Configuration and either update resources
 * in place or build a configuration context from it.
 */
package com.ga.editor.basecommon.language

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.location.Geocoder
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import com.ga.editor.basecommon.AppType
import com.ga.editor.basecommon.R
import com.ga.editor.basecommon.baseUtil.GLog
import config.AlphaBlendFilter
import app.lifecycle.AppLifecycleTracker
import prefs.PreferenceStore
import kotlin.Pair as ValuePair
import java.util.Locale

@Keep
object LanguageUtils {
    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var lang_list: Array<String>
    /**
     * Cached Geocoder built by getGeo; changeLanguage(Context?) clears it so the next getGeo call
     * builds one with the new locale.
     */
    private var geo: Geocoder? = null

    private lateinit var languageFunction: AlphaBlendFilter
    private lateinit var locales: Array<Locale>

    /**
     * Holds the device locale as "language _ country", filled once by getPhoneLocale and reused
     * afterwards.
     */
    private var mLocaleInfo: String? = null

    /**
     * Pairs of drawable id and display name, appended by init without clearing, so each extra init
     * call adds 20 more entries.
     */
    @JvmStatic
    val language: MutableList<ValuePair<Int, String>> = ArrayList<ValuePair<Int, String>>()

    /**
     * Index 0 gives the device language name, 1 up to locales.size - 1 gives the name at that
     * index, and any other value (for example 25 or -1) gives lang_list[1], "English".
     */
    fun getCurrentLanguage(): String {
        val index = PreferenceStore.getInt(0, "local_index")
        return if (index == 0) {
            getDefaultLanguageText()
        } else if (index > 0 && index < locales.size) {
            lang_list[index]
        } else {
            lang_list[1]
        }
    }

    /**
     * Fills the cache on first use; returns an empty string if the device locale could not be
     * read.
     */
    fun getLocalInfo(): String {
        if (TextUtils.isEmpty(mLocaleInfo)) {
            getPhoneLocale()
        }
        return mLocaleInfo ?: ""
    }

    /**
     * Mutates the context's current Configuration and pushes it through updateConfiguration;
     * unlike changeLanguage(Context?), Locale.getDefault is left unchanged. On an exception it
     * logs the error and still returns the resolved locale.
     */
    fun changeLanguage(context: Context, position: Int): Locale {
        val mLocaleLang = getLocale(context, position)
        try {
            val resources = context.resources
            val config: Configuration = resources.configuration
            config.setLocale(mLocaleLang)
            config.setLayoutDirection(mLocaleLang)
            resources.updateConfiguration(config, null)
        } catch (e: Exception) {
            GLog.e(e)
        }
        return mLocaleLang
    }

    /**
     * Unlike getCurrentLanguage, index 0 returns lang_list[0] itself, the match_country string,
     * and -1 or an index past the end returns that same resource string.
     */
    fun getLanguageText(context: Context): String {
        return PreferenceStore.getInt(0, "local_index").let {
            if (it != -1 && it < lang_list.size) {
                lang_list[it]
            } else
                context.resources.getString(R.string.match_country)
        }
    }

    /**
     * Maps the JVM default language to a fixed regional variant: zh with country TW gives zh_TW,
     * any other zh country such as HK gives zh_CN, and unlisted languages keep the default locale.
     */
    fun getLocaleLang(): Locale {
        val currentLocale = Locale.getDefault()
        val mLocaleLang: Locale

        when (currentLocale.getLanguage()) {
            "zh" -> if (TextUtils.equals(currentLocale.country, "TW")) {
                mLocaleLang = Locale("zh", "TW")
            } else {
                mLocaleLang = Locale("zh", "CN")
            }

            "en" -> mLocaleLang = Locale("en", "GB")
            "hi" -> mLocaleLang = Locale("hi", "IN")
            "ar" -> mLocaleLang = Locale("ar", "DZ")
            "it" -> mLocaleLang = Locale("it", "IT")
            "ko" -> mLocaleLang = Locale("ko", "KR")
            "ja" -> mLocaleLang = Locale("ja", "JP")
            "in" -> mLocaleLang = Locale("in", "ID")
            "tr" -> mLocaleLang = Locale("tr", "TR")
            "th" -> mLocaleLang = Locale("th", "TH")
            "ms" -> mLocaleLang = Locale("ms", "BN")
            "vi" -> mLocaleLang = Locale("vi", "VN")
            "de" -> mLocaleLang = Locale("de")
            "es" -> mLocaleLang = Locale("es")
            "fr" -> mLocaleLang = Locale("fr")
            "ru" -> mLocaleLang = Locale("ru", "RU")
            "pt" -> mLocaleLang = Locale("pt", "BR")
            "cs" -> mLocaleLang = Locale("cs")
            else -> mLocaleLang = Locale.getDefault()
        }
        return mLocaleLang
    }

    /**
     * Compares only the language, so both zh_CN and zh_TW count.
     */
    fun isCN(): Boolean = TextUtils.equals(Locale.getDefault().language.lowercase(Locale.getDefault()), "zh")

    /**
     * True when the default locale's language is "cs"; the context argument is not used.
     */
    @JvmStatic
    fun isJieke(context: Context): Boolean =
        TextUtils.equals(Locale.getDefault().language.lowercase(Locale.getDefault()), "cs")

    /**
     * Synchronized so concurrent callers share one Geocoder; its locale is fixed at creation until
     * geo is cleared.
     */
    @Synchronized
    @JvmStatic
    fun getGeo(mContext: Context): Geocoder? {
        if (geo == null) {
            geo = Geocoder(mContext, LanguageUtils.getLocaleLang())
        }
        return geo
    }
    /**
     * Resolves the stored index through getLocale(context, position).
     */
    fun getLocale(context: Context): Locale {
        val lang: Int = PreferenceStore.getInt(0, "local_index")
        return getLocale(context, lang)
    }


    /**
     * Reads locales directly, so index 0 gives Locale.ENGLISH rather than the device locale; -1 or
     * an index past the end falls back to the context's first configured locale.
     */
    fun getLanguageLocale( context: Context): Locale {
        val lang: Int = PreferenceStore.getInt(0, "local_index")
        return if (lang != -1 && lang < locales.size) {
            locales.get(lang)
        } else {
            getDefaultLocale(context)
        }
    }

    @JvmStatic
    fun isRtl(context: Context): Boolean {
        // When AppType.GALLERY2 equals AppType.GALLERY1, direction follows the stored selection
        // only; otherwise it follows the default locale or the configuration's layout direction.
        if (AppType.GALLERY2 == AppType.GALLERY1) {
            val currentLocal: String =
                getLocale(context, PreferenceStore.getInt(0, "local_index")).getLanguage()
                    .lowercase(
                        Locale.getDefault()
                    )
            // Right-to-left here means Arabic, the legacy Hebrew code iw, Persian or Urdu.
            return currentLocal == "ar" || currentLocal == "iw" || currentLocal == "fa" || currentLocal == "ur"
        }
        val currentLocal: String = Locale.getDefault().getLanguage().lowercase(Locale.getDefault())
        return TextUtils.equals(currentLocal, "ar") || TextUtils.equals(
            currentLocal,
            "iw"
        ) || TextUtils.equals(currentLocal, "fa") || TextUtils.equals(
            currentLocal,
            "ur"
        ) || isRightToLeft(context)
    }

    /**
     * Input must contain "_": "pt_BR" splits into ["pt", "BR"] and matches Locale("pt"), giving
     * true; "pt_" keeps just ["pt"] after empty trailing parts are dropped; "en" or "a_b_c" gives
     * false.
     */
    fun isLanguageSupport(language: String?): Boolean {
        if (language != null && language.contains("_")) {
            try {
                val locale: Locale
                val split: List<String?> = language.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                val language = if (split.size == 1) {
                    val l = split.get(0)
                    locale = Locale(l)
                    l
                } else if (split.size == 2) {
                    val l = split.get(0)
                    locale = Locale(l, split.get(1))
                    l
                } else {
                    return false
                }
                // Only the language part is matched against the supported locales.
                for (local in locales) {
                    val localLanguage: String = local.getLanguage()
                    val localCountry: String = local.getCountry()
                    // Both branches compare only the language, so a country never excludes a
                    // match: "zh_HK" matches Locale.TAIWAN by its "zh".
                    if (TextUtils.isEmpty(localLanguage) || TextUtils.isEmpty(localCountry)) {
                        if (!TextUtils.isEmpty(localLanguage)) {
                            if (TextUtils.equals(language, localLanguage)) {
                                return true
                            }
                        }
                    } else if (TextUtils.equals(language, localLanguage)) {
                        return true
                    }
                }
                return false
            } catch (e: Exception) {
                GLog.e(e)
                return false
            }
        }
        return false
    }

    /**
     * Takes the first locale of the context's configuration, falling back to English if that
     * lookup throws.
     */
    fun getDefaultLocale(mContext: Context): Locale {
        return try {
            mContext.resources.configuration.locales.get(0)
        } catch (e: Exception) {
            Locale.ENGLISH
        }
    }

    /**
     * Reads the system resources, so overrides applied to app resources by changeLanguage do not
     * change this result.
     */
    fun getDeviceLocale(): Locale {
        return try {
            Resources.getSystem().configuration.locales.get(0)
        } catch (e: Throwable) {
            GLog.e(e)
            return Locale.ENGLISH
        }
    }


    /**
     * Runs once per process unless the cache stays empty; Portuguese in Brazil is stored as "pt _
     * BR", with spaces around the underscore.
     */
    fun getPhoneLocale() {
        if (!TextUtils.isEmpty(mLocaleInfo)) {
            return
        }
        try {
            val deviceLocale = getDeviceLocale()
            mLocaleInfo = deviceLocale.language + " _ " + deviceLocale.country
        } catch (e: Exception) {
            GLog.e(e)
        }
    }

    /**
     * Only zh, in, tl and pt get a suffix: in gives "in_id", pt gives "pt_br", zh in TW gives
     * "zh_TW"; every other language is returned bare, such as "fr". An exception leaves the string
     * as far as it was built.
     */
    fun getCurrentLocalLanguage(mContext: Context): String {
        val locale = getLocale(mContext)

        if (locale == null) {
            return "en"
        }
        var language = ""
        try {
            language = locale.language
            if (TextUtils.equals("zh", language)
                || TextUtils.equals("in", language)
                || TextUtils.equals("tl", language)
                || TextUtils.equals("pt", language)
            ) {
                if (TextUtils.equals("in", language)) {
                    language = language + "_id"
                } else if (TextUtils.equals("pt", language)) {
                    language = language + "_br"
                } else {
                    language = language + "_" + locale.country
                }
            }
        } catch (e: Exception) {
        }
        return language
    }

    /**
     * Builds "language_COUNTRY" from the device locale; an unsupported language gives "English" at
     * index 1.
     */
    fun getDefaultLanguageText(): String {
        val locale: Locale = getDeviceLocale()
        val l = java.lang.StringBuilder(locale.language.lowercase(Locale.getDefault()))
        l.append("_")
        l.append(locale.country)

        if (!isLanguageSupport(l.toString())) {
            return lang_list.get(1);
        }

        // zh_HK and zh_TW map to traditional Chinese and any other zh_ tag to simplified Chinese,
        // before any name matching.
        if (TextUtils.equals("zh_HK", l.toString())
            || TextUtils.equals("zh_TW", l.toString())
        ) {
            return "繁體中文"
        }else if(l.toString().contains("zh_")){
            return "简体中文"
        }
        // displayLanguage is rendered in the current default locale, so the case-insensitive match
        // below succeeds only when that name equals a lang_list entry, such as "Deutsch" under a
        // German default; a miss gives English.
        val language = locale.displayLanguage

        if (TextUtils.equals(language, "українська")){
            return lang_list.get(15)
        }
        var i = 0
        while (i < lang_list.size) {
            if (language.lowercase(Locale.getDefault()) == lang_list.get(i).lowercase(Locale.getDefault())) {
                return lang_list.get(i)
            } else {
                i++
            }
        }
        return lang_list.get(1);
    }


    /**
     * Clears the cached Geocoder before the null check, so a null context still resets it. It then
     * sets the JVM default locale, updates resources in place and, for contexts other than an
     * Activity, passes the context to AppLifecycleTracker.applyConfiguration.
     */
    fun changeLanguage(context: Context?): Locale? {
        var mLocaleLang: Locale?
        geo = null
        if (context == null) return null
        mLocaleLang = getLocale(context)
        mLocaleLang.getLanguage()
        try {
            Locale.setDefault(mLocaleLang)
            val resources = context.resources
            val config: Configuration = resources.configuration
            config.setLocale(mLocaleLang)
            config.setLayoutDirection(mLocaleLang)
            resources.updateConfiguration(config, null)

            if (context !is Activity) {
                AppLifecycleTracker.applyConfiguration(context)
            }
        } catch (e: Exception) {
            GLog.e(e)
        }
        return mLocaleLang
    }


    /**
     * Returns a configuration context carrying the stored locale. If the configuration's first
     * locale already has the same language and country, it only wraps the context and leaves the
     * default locale alone; otherwise it also sets Locale.setDefault and applies the new context
     * through AppLifecycleTracker.
     */
    fun changeLanguageWithContext(context: Context): Context {
        var mContext = context
        try {
            getPhoneLocale()
            val mLocale = getLocale(mContext) ?: return mContext

            val config = mContext.resources.configuration
            val configLocale = config.locales.get(0)
            // config is the live Configuration object of the original resources, so setLocale here
            // also changes it before the copy is made.
            if (configLocale != null && mLocale?.language.equals(configLocale?.language) && mLocale?.country.equals(configLocale?.country)) {
                config.apply {
                    setLocale(mLocale)
                    setLayoutDirection(mLocale)
                }
                mContext = mContext.createConfigurationContext(config)
                return mContext
            }

            Locale.setDefault(mLocale)
            config.apply {
                setLocale(mLocale)
                setLayoutDirection(mLocale)
            }
            mContext = mContext.createConfigurationContext(config)
            if (mContext is Activity) {
                return mContext
            }

            AppLifecycleTracker.applyConfiguration(mContext)
        } catch (e: Exception) {
            GLog.e(e)
        }
        return mContext
    }

    /**
     * Builds a context for the given position and also pushes the same configuration into that
     * context's resources; the default locale is not touched.
     */
    fun changeLanguageWithContext(context: Context, position: Int): Context {
        var mContext = context
        try {
            val mLocale = getLocale(mContext, position)
            val config = mContext.resources.configuration
            config.setLocale(mLocale)
            config.setLayoutDirection(mLocale)
            mContext = mContext.createConfigurationContext(config)
            mContext.resources.updateConfiguration(config, null)
        } catch (e: Exception) {
            GLog.e(e)
        }
        return mContext
    }

    // Position 0 follows the device language when it is supported.
    fun getLocale(context: Context, position: Int): Locale {
        // In the AppType.GALLERY2 == AppType.GALLERY1 branch, an out-of-range position returns the
        // context's default locale when its language is in locales (fr_CA is returned unchanged),
        // else locales[0]; position 0 itself gives Locale.ENGLISH. In the other branch, 0 gives
        // the device locale if isLanguageSupport accepts it, and 0 or an out-of-range position
        // otherwise gives locales[1].
        return if (AppType.GALLERY2 == AppType.GALLERY1) {
            if (position < 0 || position >= locales.size) {
                val defaultLocale = getDefaultLocale(context)
                val iterator = locales.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().getLanguage() == defaultLocale.getLanguage()) {
                        return defaultLocale
                    }
                }
                locales.get(0)
            } else {
                locales.get(position)
            }
        } else {
            if (position == 0) {
                getDeviceLocale().takeIf {
                    isLanguageSupport(StringBuilder(it.language.lowercase(Locale.getDefault())).append("_")
                        .append(it.country).toString())
                } ?: locales.get(1)
            } else {
                if (position > 0 && position < locales.size) locales.get(position) else locales.get(
                    1
                )
            }
        }
    }

    /**
     * Reports the direction already set on the context's configuration; any exception counts as
     * left-to-right.
     */
    fun isRightToLeft(context: Context): Boolean {
        return try {
            context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Same steps as changeLanguage(context, position): resolve, write into the live configuration,
     * updateConfiguration, log failures.
     */
    fun changeLanguageCommit(context: Context, position: Int): Locale {
        val mLocaleLang = getLocale(context, position)
        try {
            val resources = context.resources
            val config: Configuration = resources.configuration
            config.setLocale(mLocaleLang)
            config.setLayoutDirection(mLocaleLang)
            resources.updateConfiguration(config, null)
        } catch (e: Exception) {
            GLog.e(e)
        }
        return mLocaleLang
    }

    /**
     * Must run before any other member that reads locales or lang_list. The languageFunction
     * argument is only stored.
     */
    fun init(
        context: Context,
        languageFunction: AlphaBlendFilter,
    ) {
        LanguageUtils.languageFunction = languageFunction
        // Position i in locales, lang_list and drawables always describes the same language, so
        // inserting or reordering one array requires the same change in the others; slots 0 and 1
        // both hold English.
        locales = arrayOf<Locale>(
            Locale.ENGLISH,
            Locale.ENGLISH,
            Locale("pt"),
            Locale("es"),
            Locale("fr"),
            Locale("ru"),
            Locale("ar"),
            Locale("hi"),
            Locale("ja"),
            Locale("in"),
            Locale("fa"),
            Locale("tr"),
            Locale.KOREA,
            Locale("de"),
            Locale("it"),
            Locale("uk"),
            Locale("nl"),
            Locale.SIMPLIFIED_CHINESE,
            Locale.TAIWAN,
            Locale("cs"),
        )
        lang_list = arrayOf<String>(
            context.getString(R.string.match_country),
            "English",
            "Português",
            "Español",
            "Français",
            "Русский",
            "العربية",
            "हिंदी",
            "日本語",
            "Indonesia",
            "فارسی",
            "Türkçe",
            "한국어",
            "Deutsch",
            "Italiano",
            "Українська",
            "Nederlands",
            "简体中文",
            "繁體中文",
            "Čeština",
        )
        // Simplified and traditional Chinese, positions 17 and 18, share one icon.
        val drawables = arrayOf(
            R.drawable.ic_language_auto,
            R.drawable.ic_language_english,
            R.drawable.ic_language_pt,
            R.drawable.ic_language_es,
            R.drawable.ic_language_fr,
            R.drawable.ic_language_ru,
            R.drawable.ic_language_ar,
            R.drawable.ic_language_hi,
            R.drawable.ic_language_ja,
            R.drawable.ic_language_id,
            R.drawable.ic_language_fa,
            R.drawable.ic_language_tr,
            R.drawable.ic_language_ko,
            R.drawable.ic_language_de,
            R.drawable.ic_language_it,
            R.drawable.ic_language_uk,
            R.drawable.ic_language_nl,
            R.drawable.ic_language_zh,
            R.drawable.ic_language_zh,
            R.drawable.ic_language_cs,
        )

        // Pairs drawable i with name i, relying on drawables and lang_list having the same length,
        // 20 each.
        var i = 0
        while (i < drawables.size) {
            language.add(ValuePair(drawables[i], lang_list[i]))
            ++i
        }
    }
}
