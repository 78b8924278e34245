/*
 * Builds a fixed set of language entries, each pairing a display label, a code string and a
 * java.util.Locale, and records the device's first preferred locale. Everything runs once in the
 * object's init block, on first access to SupportedLanguages; only indonesian, chineseSimplified
 * and systemLocale are kept as properties, the other entries being locals of init.
 */
package locale

import android.os.LocaleList
import app.bridge.DelegatingCallback
import java.util.Locale

object SupportedLanguages {

    val indonesian: DelegatingCallback

    val chineseSimplified: DelegatingCallback

    /**
     * Captured once at initialization, so a later change of system language is not reflected until
     * the process starts again.
     */
    val systemLocale: Locale

    init {
        // Some entries use Locale constants that carry a country, such as Locale.ITALY (it_IT),
        // Locale.GERMANY (de_DE) and Locale.KOREA (ko_KR), while most are built from a language
        // code alone, so their country part is empty.
        val english = DelegatingCallback("English", "en", Locale.ENGLISH)
        val french = DelegatingCallback("Fran\u00e7ais", "fr", Locale.FRENCH)
        val italian = DelegatingCallback("Italiano", "it", Locale.ITALY)
        val german = DelegatingCallback("Deutsch", "de", Locale.GERMANY)
        val spanish = DelegatingCallback("Espa\u00f1ol", "es", Locale("es"))
        val russian = DelegatingCallback("\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "ru", Locale("ru"))
        val portuguese = DelegatingCallback("Portugu\u00eas", "pt", Locale("pt"))
        val dutch = DelegatingCallback("Nederlands", "nl", Locale("nl"))
        val swedish = DelegatingCallback("Svenska", "sv", Locale("sv"))
        val polish = DelegatingCallback("Polski", "pl", Locale("pl"))
        val japanese = DelegatingCallback("\u65e5\u672c\u8a9e", "ja", Locale("ja"))
        val korean = DelegatingCallback("\ud55c\uad6d\uc5b4", "ko", Locale.KOREA)
        val turkish = DelegatingCallback("T\u00fcrk\u00e7e", "tr", Locale("tr"))
        val danish = DelegatingCallback("Dansk", "da", Locale("da"))
        val arabic = DelegatingCallback("\u0627\u0644\u0639\u0631\u0628\u064a\u0629", "ar", Locale("ar"))
        // The code string here is language and region joined by an underscore, unlike the bare
        // codes above; the Locale uses the older ISO 639 code in rather than id.
        indonesian = DelegatingCallback("Indonesia", "in_ID", Locale("in", "ID"))
        val persian = DelegatingCallback("\u0641\u0627\u0631\u0633\u06cc", "fa", Locale("fa"))
        chineseSimplified = DelegatingCallback("\u7b80\u4f53\u4e2d\u6587", "zh_CN", Locale.SIMPLIFIED_CHINESE)
        // The two Chinese entries share the language zh and differ only by region, CN versus TW,
        // so anything matching them must compare the country too.
        val chineseTraditional = DelegatingCallback("\u7e41\u9ad4\u4e2d\u6587", "zh_TW", Locale.TAIWAN)
        val vietnamese = DelegatingCallback("Ti\u1ebfng Vi\u1ec7t", "vi", Locale("vi"))
        val thai = DelegatingCallback("\u0e20\u0e32\u0e29\u0e32\u0e44\u0e17\u0e22", "th", Locale("th"))
        val ukrainian = DelegatingCallback(
            "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0438\u0439",
            "uk",
            Locale("uk")
        )
        val bulgarian = DelegatingCallback("\u0411\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438", "bg", Locale("bg"))
        val czech = DelegatingCallback("\u010ce\u0161tina", "cs", Locale("cs"))
        val greek = DelegatingCallback("E\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "el", Locale("el"))
        val hindi = DelegatingCallback("\u0939\u093f\u0902\u0926\u0940", "hi", Locale("hi"))
        val croatian = DelegatingCallback("Hrvatski", "hr", Locale("hr"))
        val hungarian = DelegatingCallback("Magyar", "hu", Locale("hu"))
        val romanian = DelegatingCallback("Rom\u00e2n", "ro", Locale("ro"))
        val serbian = DelegatingCallback("\u0421\u0440\u043f\u0441\u043a\u0438", "sr", Locale("sr"))
        // iw is the older ISO 639 code for Hebrew, used here in both the code string and the
        // Locale rather than he.
        val hebrew = DelegatingCallback("\u05e2\u05d1\u05e8\u05d9\u05ea", "iw", Locale("iw"))
        val norwegian = DelegatingCallback("Norsk", "nb", Locale("nb"))
        val malay = DelegatingCallback("Malay", "ms", Locale("ms"))
        val finnish = DelegatingCallback("Suomi", "fi", Locale("fi"))
        val lithuanian = DelegatingCallback("Lietuvi\u0173 kalba", "lt", Locale("lt"))
        val slovak = DelegatingCallback("Slovensk\u00fd", "sk", Locale("sk"))

        // The full list is built but not kept
        listOf(
            english,
            french,
            italian,
            german,
            spanish,
            russian,
            portuguese,
            dutch,
            swedish,
            polish,
            japanese,
            korean,
            turkish,
            danish,
            arabic,
            indonesian,
            persian,
            chineseSimplified,
            chineseTraditional,
            vietnamese,
            thai,
            ukrainian,
            bulgarian,
            czech,
            greek,
            hindi,
            croatian,
            hungarian,
            romanian,
            serbian,
            hebrew,
            norwegian,
            malay,
            finnish,
            lithuanian,
            slovak
        )
        ArrayList<Any?>()
        // LocaleList.getDefault() is ordered by the user's preference, so index 0 is the top
        // choice; it needs API level 24 or above.
        systemLocale = LocaleList.getDefault()[0]
    }
}
