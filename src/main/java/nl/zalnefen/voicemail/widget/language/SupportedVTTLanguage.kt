/*
 * Enumerates the supported languages, each pairing a display-name string resource with a
 * hyphen-separated language tag. The tag drives both lookups. byCode turns a stored tag back into
 * an entry by exact match and falls back to ENGLISH_UK. getFlag takes the tag's last segment as a
 * region code and asks FlagKit for a flag drawable, dropping to bundled drawables when that fails.
 * Entries hold no mutable state, so the two methods can be called in any order.
 */
package nl.zalnefen.voicemail.widget.language

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.jwang123.flagkit.FlagKit
import java.util.Locale
import nl.zalnefen.voicemail.R

enum class SupportedVTTLanguage(@StringRes val nameRes: Int, val code: String){
    SOUTH_AFR(R.string.lang_name_south_africa, "af-ZA"),
    ALBANIA(R.string.lang_name_albania, "sq-AL"),
    ETHIOPIA(R.string.lang_name_eth, "am-ET"),
    ALGERIA(R.string.lang_name_alg, "ar-DZ"),
    BAHRAIN(R.string.lang_name_bah, "ar-BH"),
    EGYPT(R.string.lang_name_egy, "ar-EG"),
    IRAQ(R.string.lang_name_iraq, "ar-IQ"),
    ISRAEL(R.string.lang_name_isr, "ar-IL"),
    JORDAN(R.string.lang_name_jor, "ar-JO"),
    KUWAIT(R.string.lang_name_kuw, "ar-KW"),
    LEBANON(R.string.lang_name_leb, "ar-LB"),
    MOROCCO(R.string.lang_name_mor, "ar-MA"),
    OMAN(R.string.lang_name_oman, "ar-OM"),
    QATAR(R.string.lang_name_qatar, "ar-QA"),
    SAUDI_ARABIA(R.string.lang_name_saudi, "ar-SA"),
    /**
     * Region "PS" has a bundled flag in getFlag's fallback, which is used when the FlagKit lookup
     * for "ps" fails.
     */
    PALESTINE(R.string.lang_name_pales, "ar-PS"),
    TUNIS(R.string.lang_name_tunis, "ar-TN"),
    ARAB_EMIRATES(R.string.lang_name_arab_emirates, "ar-AE"),
    YEMEN(R.string.lang_name_yemen, "ar-YE"),
    ARMENIA(R.string.lang_name_armenia, "hy-AM"),
    AZERBAIJAN(R.string.lang_name_azerb, "az-AZ"),
    BASQUE_SPAIN(R.string.lang_name_basque_spain, "eu-ES"),
    BANGLADESH(R.string.lang_name_bangla, "bn-BD"),
    BENGALI_INDIA(R.string.lang_name_india, "bn-IN"),
    BOSNIAN(R.string.lang_name_bosnia, "bs-BA"),
    BULGARIAN(R.string.lang_name_bulga, "bg-BG"),
    BURMESE(R.string.lang_name_myanmar, "my-MM"),
    CATALAN_SPAIN(R.string.lang_name_cat_spain, "ca-ES"),
    /**
     * This tag has three segments, with a script subtag in the middle. getFlag uses only the last
     * segment, so this entry asks FlagKit for "hk".
     */
    CHINESE_HONGKONG(R.string.lang_name_cant_hongkong, "yue-Hant-HK"),
    MANDARIN_SIMP(R.string.lang_name_simple_china, "cmn-Hans-CN"),
    MANDARIN_TRAD(R.string.lang_name_trad_china, "cmn-Hant-TW"),
    CROATIA(R.string.lang_name_croa, "hr-HR"),
    CZECH(R.string.lang_name_czech, "cs-CZ"),
    DANISH(R.string.lang_name_denmark, "da-DK"),
    DUTCH_BELGIUM(R.string.lang_name_belgium, "nl-BE"),
    DUTCH_NETHERLANDS(R.string.lang_name_nether, "nl-NL"),
    ENGLISH_AUSTRALIA(R.string.lang_name_australia, "en-AU"),
    ENGLISH_CANADA(R.string.lang_name_canada, "en-CA"),
    ENGLISH_GHANA(R.string.lang_name_ghana, "en-GH"),
    ENGLISH_HONGKONG(R.string.lang_name_ang_hongkong, "en-HK"),
    ENGLISH_INDIA(R.string.lang_name_eng_ind, "en-IN"),
    ENGLISH_IRELAND(R.string.lang_name_eng_ire, "en-IE"),
    ENGLISH_KENYA(R.string.lang_name_kenya, "en-KE"),
    ENGLISH_NEW_ZEALAND(R.string.lang_name_en_new_zea, "en-NZ"),
    ENGLISH_NIGERIA(R.string.lang_name_en_nigeria, "en-NG"),
    ENGLISH_PAKISTAN(R.string.lang_name_en_paki, "en-PK"),
    ENGLISH_PHILLIP(R.string.lang_name_en_phillip, "en-PH"),
    ENGLISH_SINGAPORE(R.string.lang_name_en_singa, "en-SG"),
    ENGLISH_SOUTH_AFRICA(R.string.lang_name_en_south_af, "en-ZA"),
    ENGLISH_TANZANIA(R.string.lang_name_en_tanz, "en-TZ"),
    ENGLISH_UK(R.string.lang_name_en_uk, "en-GB"),
    ENGLISH_US(R.string.lang_name_en_us, "en-US"),
    ESTON(R.string.lang_name_eston, "et-EE"),
    FILIP(R.string.lang_name_filipino, "fil-PH"),
    FINNISH(R.string.lang_name_finnish, "fi-FI"),
    BELGIUM(R.string.lang_name_fr_belgium, "fr-BE"),
    FRANCE_CANADA(R.string.lang_name_fr_canada, "fr-CA"),
    FRANCE_FRANCE(R.string.lang_name_fr_france, "fr-FR"),
    FRANCE_SWITSERLAND(R.string.lang_name_fr_swi, "fr-CH"),
    GAL_SPAIN(R.string.lang_name_gal_spain, "gl-ES"),
    GEORGIAN(R.string.lang_name_georgian, "ka-GE"),
    GERMAN_AUS(R.string.lang_name_ger_aus, "de-AT"),
    GERMAN_GERMAN(R.string.lang_name_ger_german, "de-DE"),
    GERMAN_SWI(R.string.lang_name_ger_swi, "de-CH"),
    GREEK(R.string.lang_name_greek, "el-GR"),
    GUJARATI(R.string.lang_name_guj, "gu-IN"),
    /**
     * This uses "iw", the older ISO 639 code for Hebrew. byCode compares exact strings, so a
     * lookup with "he-IL" does not reach this entry and returns ENGLISH_UK instead.
     */
    HEBREW_IS(R.string.lang_name_heb_is, "iw-IL"),
    HEBREW_HINDI(R.string.lang_name_hindi, "hi-IN"),
    HUNGARIAN(R.string.lang_name_hungarian, "hu-HU"),
    ICELAND(R.string.lang_name_iceland, "is-IS"),
    INDONESIAN(R.string.lang_name_indonesian, "id-ID"),
    ITALY_ITALY(R.string.lang_name_it_italy, "it-IT"),
    ITALY_SWITSERLAND(R.string.lang_name_it_swi, "it-CH"),
    JAPAN_JAPAN(R.string.lang_name_jap_japan, "ja-JP"),
    JAPANSE_INDO(R.string.lang_name_jap_indo, "jv-ID"),
    KANNADA(R.string.lang_name_kannada, "kn-IN"),
    KHMER(R.string.lang_name_khmer, "km-KH"),
    KOREAN(R.string.lang_name_korean, "ko-KR"),
    LAO(R.string.lang_name_lao, "lo-LA"),
    LATVIAN(R.string.lang_name_latvian, "lv-LV"),
    LITH(R.string.lang_name_lith, "lt-LT"),
    MACEDO(R.string.lang_name_macedo, "mk-MK"),
    MAL_MALAYS(R.string.lang_name_mal_malays, "ms-MY"),
    MAL_INDIA(R.string.lang_name_mal_india, "ml-IN"),
    MARATHI_INDIA(R.string.lang_name_marathi_india, "mr-IN"),
    MONG_MONG(R.string.lang_name_mong_mong, "mn-MN"),
    NEPALI(R.string.lang_name_nepali, "ne-NP"),
    NORWEGIAN(R.string.lang_name_norwegian, "no-NO"),
    PERSIAN(R.string.lang_name_persian, "fa-IR"),
    POLISH(R.string.lang_name_polish, "pl-PL"),
    PORT_BRAZIL(R.string.lang_name_port_brazil, "pt-BR"),
    PORT_PORT(R.string.lang_name_port_port, "pt-PT"),
    /**
     * The script subtag Guru sits in the middle of this tag, so the flag lookup uses "in".
     */
    PUNJ(R.string.lang_name_punj, "pa-Guru-IN"),
    ROMANIAN(R.string.lang_name_romanian, "ro-RO"),
    RUSSIAN(R.string.lang_name_russian, "ru-RU"),
    SERBIAN(R.string.lang_name_serbian, "sr-RS"),
    SINHALA(R.string.lang_name_sinhala, "si-LK"),
    SLOVOK(R.string.lang_name_slovok, "sk-SK"),
    SLOVENIAN(R.string.lang_name_slovenian, "sl-SI"),
    SPANISH_ARG(R.string.lang_name_sp_arg, "es-AR"),
    SPANISH_BOL(R.string.lang_name_sp_bol, "es-BO"),
    SPANISH_CHIL(R.string.lang_name_sp_chil, "es-CL"),
    SPANISH_COLOM(R.string.lang_name_sp_colom, "es-CO"),
    SPANISH_COSTA(R.string.lang_name_sp_costa, "es-CR"),
    SPANISH_DOM(R.string.lang_name_sp_dom, "es-DO"),
    SPANISH_EQUA(R.string.lang_name_sp_equa, "es-EC"),
    SPANISH_ELSAL(R.string.lang_name_sp_elsal, "es-SV"),
    SPANISH_GUATEMALA(R.string.lang_name_sp_guatemala, "es-GT"),
    SPANISH_HONDURAS(R.string.lang_name_sp_honduras, "es-HN"),
    SPANISH_MEX(R.string.lang_name_sp_mex, "es-MX"),
    SPANISH_NICA(R.string.lang_name_sp_nica, "es-NI"),
    SPANISH_PANA(R.string.lang_name_sp_pana, "es-PA"),
    SPANISH_PARA(R.string.lang_name_sp_para, "es-PY"),
    SPANISH_PERU(R.string.lang_name_sp_peru, "es-PE"),
    SPANISH_PUERTO(R.string.lang_name_sp_puertorico, "es-PR"),
    SPANISH_SPAIN(R.string.lang_name_sp_spain, "es-ES"),
    SPANISH_US(R.string.lang_name_sp_us, "es-US"),
    SPANISH_URU(R.string.lang_name_sp_uru, "es-UY"),
    SPANISH_VEN(R.string.lang_name_sp_ven, "es-VE"),
    SUNDA(R.string.lang_name_sunda, "su-ID"),
    SWAHILI_KEN(R.string.lang_name_swa_ken, "sw-KE"),
    SWAHILI_TAN(R.string.lang_name_swa_tan, "sw-TZ"),
    SWAHILI_SWE(R.string.lang_name_swa_swe, "sv-SE"),
    TA_INDIA(R.string.lang_name_ta_india, "ta-IN"),
    TA_MAL(R.string.lang_name_ta_mal, "ta-MY"),
    TA_SING(R.string.lang_name_ta_sing, "ta-SG"),
    TA_SRILANKA(R.string.lang_name_ta_srilanka, "ta-LK"),
    TELUGU(R.string.lang_name_telugu, "te-IN"),
    THAI(R.string.lang_name_thai, "th-TH"),
    TUR(R.string.lang_name_tur, "tr-TR"),
    UKRAIN(R.string.lang_name_ukrain, "uk-UA"),
    URDU_INDIA(R.string.lang_name_urdu_india, "ur-IN"),
    URDU_PAK(R.string.lang_name_urdu_pak, "ur-PK"),
    UZBEK(R.string.lang_name_uzbek, "uz-UZ"),
    VIETNAMESE(R.string.lang_name_vietn, "vi-VN"),
    ZULU(R.string.lang_name_zulu, "zu-ZA")
    ;
    /**
     * Builds the flag for this entry from the region part of code. For example, SPANISH_DOM has
     * "es-DO", which splits into ["es", "DO"]. The last part, lowercased to "do", is tried with
     * FlagKit first.
     */
    fun getFlag(context: Context): Drawable {
        val splittedCode = code.split("-")
        // With two or more parts, the last one is taken as the region, which skips any middle
        // script subtag. A tag without a hyphen would be used whole. Locale.ROOT keeps the
        // lowercasing independent of the device locale; under a Turkish default locale, for
        // instance, "I" would otherwise become a dotless ı.
        var countryCode = if(splittedCode.size >= 2){
            splittedCode[splittedCode.size-1].lowercase(Locale.ROOT)
        } else {
            splittedCode[0].lowercase(Locale.ROOT)
        }

        // The !! turns a null from FlagKit into a NullPointerException. As a result, both a
        // missing flag and any exception thrown by FlagKit end up in the catch branch below.
        return try {
            FlagKit.drawableWithFlag(context, countryCode)!!
        } catch (e: Exception){
            // FlagKit has no flag for this code, use a bundled drawable instead
            when {
                // equals is called with ignoreCase set to true, so the lowercased "do" still
                // matches "DO". Any exception from getDrawable here, including a null hit by !!,
                // is outside the try and propagates to the caller.
                countryCode.equals("DO",true) -> ContextCompat.getDrawable(context, R.drawable.dominican_republic)!!
                countryCode.equals("PS", true) -> ContextCompat.getDrawable(context, R.drawable.palestina_flag)!!
                // This branch matches only when the last segment of code is "sw", ignoring case.
                // Every other unmatched region falls through to the world flag.
                countryCode.equals("SW", true) -> ContextCompat.getDrawable(context, R.drawable.ke)!!
                else -> ContextCompat.getDrawable(context, R.drawable.world_flag)!!
            }
        }
    }

    companion object{
        /**
         * Resolves a stored tag back to its entry by scanning values() in declaration order and
         * returning the first exact, case-sensitive match. Anything else, such as "en-us" in
         * lowercase, yields ENGLISH_UK. Callers therefore never get null, but they cannot tell an
         * unknown tag from a real en-GB.
         */
        fun byCode(code: String): SupportedVTTLanguage {
            // values() returns a fresh array on each call, so every lookup allocates and takes
            // time linear in the number of entries.
            SupportedVTTLanguage.values().forEach {
                // This return exits byCode itself, because forEach takes an inline lambda, so the
                // scan stops at the first hit.
                if(it.code == code) return it
            }
            // Reached only when no entry's code equals the argument exactly.
            return SupportedVTTLanguage.ENGLISH_UK
        }
    }
}
