package nl.zalnefen.voicemail.utils.ui

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Multiplying priceMillis by this gives whole units, e.g. 1,990,000 becomes 1.99.
 */
const val CONVERSION_FACTOR_MILLI_TO_KILO = 1E-6
/**
 * Gets the amount parameter and converts it into a string rounded to 2 digits, Then mapping it into currency
 */
fun getPriceFormat(priceCurrencyCode: String, priceMillis: Long): String {
    // The number layout follows the default locale; only the currency is replaced.
    val numberFormat = NumberFormat.getCurrencyInstance().apply {
        // Amounts with more decimals are rounded to two places, e.g. 1.995 shows two digits.
        maximumFractionDigits = 2
        currency = Currency.getInstance(priceCurrencyCode)
    }
    val result = numberFormat.format(priceMillis * CONVERSION_FACTOR_MILLI_TO_KILO)
    // Remove any whitespace characters
    val resultWithNoWhitespace = result.replace("\\p{Zs}".toRegex(), "")

    // Get a locale to use for the currency symbol.
    val currencySymbolLocale = NumberFormat.getAvailableLocales().firstOrNull { locale ->
        try {
            Currency.getInstance(locale)?.currencyCode ?: false == priceCurrencyCode
        } catch (e: IllegalArgumentException) {
            false
        }
    } ?: Locale.getDefault()

    // Get the currency symbol based on Locale obtained above.
    val currencySymbol = Currency.getInstance(currencySymbolLocale).getSymbol(currencySymbolLocale)

    // Substitute any currency code with symbol.
    val resultWithCurrencySymbol = resultWithNoWhitespace
        .replace(priceCurrencyCode, currencySymbol)
        .replace(priceCurrencyCode, " $priceCurrencyCode ")

    // Trim removes spaces the substitutions may leave at either end.
    return resultWithCurrencySymbol.trim()
}
