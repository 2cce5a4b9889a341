package nl.zalnefen.voicemail.ui.settings.profeatures

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.options.FeatureComparisonModel

/* List of ProFeatures consisting of their name, and whether they are
 * Pro-exclusive.
 */
val features = listOf(
        FeatureComparisonModel(R.string.feature_name_launch_option, false),
        FeatureComparisonModel(R.string.feature_name_voice_to_text_memo, false),
        FeatureComparisonModel(R.string.feature_name_voice_memo, false),
        FeatureComparisonModel(R.string.feature_name_text_memo, false),
        FeatureComparisonModel(R.string.feature_name_picture_memo, false),
        FeatureComparisonModel(R.string.feature_name_auto_start_rec, false),
        FeatureComparisonModel(R.string.feature_name_voice_memo_option, false),
        FeatureComparisonModel(R.string.feature_name_vtt_50_lang, false),
        FeatureComparisonModel(R.string.feature_name_send_reminders, false),
        FeatureComparisonModel(R.string.feature_name_unlimited_memos, true),
        FeatureComparisonModel(R.string.feature_name_extra_productivity, true),
        FeatureComparisonModel(R.string.feature_name_auto_send_voice, true),
        FeatureComparisonModel(R.string.feature_name_ad_free, true),
        FeatureComparisonModel(R.string.feature_name_unlimited_voice_memo_storage, true),
        FeatureComparisonModel(R.string.feature_name_support_team, true)
)
