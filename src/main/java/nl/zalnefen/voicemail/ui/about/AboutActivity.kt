package nl.zalnefen.voicemail.ui.about

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import javax.inject.Inject

import nl.zalnefen.voicemail.BuildConfig
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.utils.HtmlUtils
import nl.zalnefen.voicemail.utils.ui.addImageSpan
import nl.zalnefen.voicemail.utils.ui.addPrivacySpan
import nl.zalnefen.voicemail.utils.ui.addTermsSpan
import nl.zalnefen.voicemail.utils.ui.getImageSpanForTextView

/**
 * Shows information about the app.
 */
open class AboutActivity : BaseActivity() {

    /** The injected [Preferences] instance. */
    @Inject
    lateinit var mPreferences: Preferences

    /**
     * Final, so subclasses keep this order: toolbar first, then the texts, then the version line.
     */
    final override fun onViewsInitialized() {
        // Initialise the layout's toolbar.
        initToolbar()

        // Initialise the texts.
        initTexts()

        // The version comes from the build's configuration, so it always matches the running build.
        findViewById<TextView>(R.id.versionName).text = getString(R.string.about_version_name_format, BuildConfig.VERSION_NAME)
    }

    /**
     * Initializes the TextViews for the 'Terms and Privacy', 'History and Vision' and 'Feedback and Contact' parts.
     */
    private fun initTexts() {
        // Populate the terms and privacy information.
        val tosAndPrivacySpannableString = SpannableString(getString(R.string.tos_and_privacy))

        // Both spans go onto the same string, so one TextView shows the terms and the privacy
        // links together.
        tosAndPrivacySpannableString.addTermsSpan(this)
        tosAndPrivacySpannableString.addPrivacySpan(this)

        findViewById<TextView>(R.id.tosInfo).text = tosAndPrivacySpannableString
        // Without LinkMovementMethod the clickable spans would be drawn but would not respond to
        // taps.
        findViewById<TextView>(R.id.tosInfo).movementMethod = LinkMovementMethod.getInstance()

        // Populate history and vision information.
        showHistoryAndVisionContent()

        // Populate feedback and contact information.
        findViewById<TextView>(R.id.feedbackAndContactContent).text = HtmlUtils.stringToHtml(getString(R.string.feedback_message))
    }

    /**
     * Initializes the layout's toolbar.
     */
    private fun initToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.about)
        // Prefer the support action bar that was just set. The framework action bar is only a
        // fallback for when it is null.
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
        } else if (actionBar != null) {
            actionBar?.setHomeButtonEnabled(true)
            actionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Populates the 'History and Vision' part of the about,
     * including image placeholders, which are replaced with image spans.
     */
    private fun showHistoryAndVisionContent() {
        val historyAndVisionSpanned = HtmlUtils.stringToHtml(getString(R.string.about_history_and_vision_content))
        // The Spanned returned from the HTML conversion is copied into a SpannableString so image
        // spans can be added to it.
        val historyAndVisionSpannableString = SpannableString(historyAndVisionSpanned)

        // Both spans are built against the TextView that will show them.
        val sadImageSpan = getImageSpanForTextView(findViewById<TextView>(R.id.historyAndVisionContent), R.drawable.ic_smiley_sad)
        val happyImageSpan = getImageSpanForTextView(findViewById<TextView>(R.id.historyAndVisionContent), R.drawable.ic_smiley_happy)

        val sadImagePlaceholderText = getString(R.string.sad_image_placeholder)
        val happyImagePlaceholderText = getString(R.string.happy_image_placeholder)

        historyAndVisionSpannableString.addImageSpan(sadImagePlaceholderText, sadImageSpan)
        historyAndVisionSpannableString.addImageSpan(happyImagePlaceholderText, happyImageSpan)

        findViewById<TextView>(R.id.historyAndVisionContent).text = historyAndVisionSpannableString
        // Linkify works on the TextView's current text, so it must run after the text is set. ALL
        // detects web, email, phone and map addresses.
        Linkify.addLinks(findViewById<TextView>(R.id.historyAndVisionContent), Linkify.ALL)
        // Set explicitly so the links stay tappable whatever Linkify found.
        findViewById<TextView>(R.id.historyAndVisionContent).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Handles clicks on the options menu, and the back button in specific.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes the screen. The call still falls through to super, and super's
            // result is returned.
            android.R.id.home -> finish()
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
