/*
 * Adds Android spans in place to a SpannableString, finding each target by the first occurrence of
 * a given substring. Most helpers go through addClickableSpan or the private addSpan, which do
 * nothing when the substring is absent. addImageSpan and getBoldTextSpannable set spans without
 * that check. getImageSpanForTextView sizes a drawable to the TextView's line height so it can be
 * used as an image span. Email links come from scanning with the platform email pattern.
 */
package nl.zalnefen.voicemail.utils.ui

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import java.util.regex.Matcher

import nl.zalnefen.voicemail.R

/**
 * Share of the line height used for centred images: with a 40 px line height, the icon becomes 24
 * px square.
 */
const val HEIGHT_REDUCTION_FACTOR = 0.6

/**
 * Underlines the first occurrence of the localized terms label without bolding it; a tap opens the
 * terms URL in a Custom Tab through the captured context.
 */
fun SpannableString.addTermsSpan(context: Context) {
    val textToClick = context.getString(R.string.terms_of_service)
    addClickableSpan(textToClick, true, false) {
        val webIntent = CustomTabsIntent.Builder().build()
        webIntent.launchUrl(context, Uri.parse(context.getString(R.string.terms_and_conditions_url)))
    }
}

fun SpannableString.addPrivacySpan(context: Context) {
    val textToClick = context.getString(R.string.privacy_policy)
    addClickableSpan(textToClick, true, false) {
        val webIntent = CustomTabsIntent.Builder().build()
        webIntent.launchUrl(context, Uri.parse(context.getString(R.string.privacy_policy_url)))
    }
}

fun SpannableString.addImageSpan(imagePlaceholder: String, imageSpan: ImageSpan) {
    // The placeholder must occur in the text, because indexOf otherwise returns -1 and setSpan
    // rejects the negative range.
    val startPosition = indexOf(imagePlaceholder)
    setSpan(
        imageSpan,
        startPosition,
        startPosition + imagePlaceholder.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

fun SpannableString.addImageSpan(imagePlaceholder: String, imageSpan: ImageSpan, onClick: () -> Unit) {
    addImageSpan(imagePlaceholder, imageSpan)
    // Puts an underlined click span over the same placeholder range, so the image itself responds
    // to taps.
    addClickableSpan(imagePlaceholder, true, false) {
        onClick.invoke()
    }
}

fun getImageSpanForTextView(
    textView: TextView,
    @DrawableRes resourceId: Int,
    verticalAlignment: Int = ImageSpan.ALIGN_BASELINE
): ImageSpan {
    val drawable = ContextCompat.getDrawable(
        textView.context, resourceId
    )
    checkNotNull(drawable) { "drawable not found" }
    // Centered images are drawn smaller and placed on the baseline
    return if (verticalAlignment == ImageSpan.ALIGN_CENTER) {
        val sizeAsInt: Int = (textView.lineHeight * HEIGHT_REDUCTION_FACTOR).toInt()
        drawable.setBounds(0, 0, sizeAsInt, sizeAsInt)
        ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
    } else {
        // Non-centred images are a square as tall as one text line and keep the requested
        // alignment.
        drawable.setBounds(0, 0, textView.lineHeight, textView.lineHeight)
        ImageSpan(drawable, verticalAlignment)
    }
}

fun SpannableString.addBoldSpan(text: String) {
    addSpan(text, StyleSpan(Typeface.BOLD))
}

fun SpannableString.addColorSpan(text: String, color: Int) {
    addSpan(text, ForegroundColorSpan(color))
}

fun getBoldTextSpannable(string: String, toBoldText: String): SpannableString {
    val result = SpannableString(string)
    // Only the first match is bolded, and there is no guard, so toBoldText must be present.
    val startValueIndex = result.indexOf(toBoldText)
    val endValueIndex = startValueIndex + toBoldText.length
    result.setSpan(StyleSpan(Typeface.BOLD), startValueIndex, endValueIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return result
}

fun SpannableString.makeEmailClickableIfAny(onEmailClick: (email: String) -> Unit): SpannableString {
    // Each duplicate address resolves through indexOf to its first occurrence, so later copies
    // stay plain.
    getAllEmails().forEach { email ->
        addClickableSpan(email, true, false) {
            onEmailClick(email)
        }
    }
    return this
}

fun SpannableString.getAllEmails(): List<String> {
    val emails = mutableListOf<String>()
    val matcher: Matcher = Patterns.EMAIL_ADDRESS.matcher(this)
    // Matches come back in text order with duplicates kept; text with no address gives an empty
    // list.
    while (matcher.find()) {
        val email = matcher.group()
        emails.add(email)
    }
    return emails
}

fun CharSequence.toSpannableString() = SpannableString(this)

fun SpannableString.addClickableSpan(
    text: String,
    shouldUnderline: Boolean,
    shouldBeBold: Boolean,
    onClick: () -> Unit
) {
    // Example: in "Read terms", "terms" spans 5 to 10; missing text gives -1, which fails the
    // check, so no span is added.
    val startIndex: Int = indexOf(text)
    val endIndex = startIndex + text.length
    if (startIndex >= 0 && startIndex <= length && endIndex >= 0 && endIndex <= length && endIndex >= startIndex) {
        setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    onClick()
                }
                override fun updateDrawState(ds: TextPaint) {
                    // The base call applies the link colour and an underline, and the flag then
                    // overrides only the underline.
                    super.updateDrawState(ds)
                    ds.isUnderlineText = shouldUnderline
                }
            },
            startIndex,
            endIndex,
            0
        )
        if (shouldBeBold) {
            setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
        }
    }
}

/**
 * Used by addBoldSpan and addColorSpan; it styles only the first occurrence and ignores text that
 * is absent.
 */
private fun SpannableString.addSpan(text: String, spanType: CharacterStyle) {
    val startIndex: Int = indexOf(text)
    val endIndex = startIndex + text.length
    if (startIndex >= 0 && startIndex <= length && endIndex >= 0 && endIndex <= length && endIndex >= startIndex) {
        setSpan(spanType, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
