package nl.zalnefen.voicemail.components.wearable

/**
 * Paths are compared exactly, as in DataEventBuffer.parse, so both sides must use identical
 * strings.
 */
object Events {
    // region Events
    // Logged in check.
    const val AUTH_REQUEST_STATE = "/auth-request-state";
    const val AUTH_STATE_LOGGED_IN_RESULT = "/auth-logged-in";
    const val AUTH_STATE_LOGGED_OUT_RESULT = "/auth-not-logged-in";

    // Get set preferences from wearable.
    const val PREFERENCES_REQUEST = "/preferences-request";
    const val PREFERENCES_RESULT = "/preferences-result";

    // Get quota from wearable.
    const val QUOTA_REQUEST = "/quota-request";
    /**
     * Differs from QUOTA_REQUEST only by path, so receivers must check each one separately.
     */
    const val QUOTA_REQUEST_FORCED = "/quota-request-forced";
    const val QUOTA_RESULT = "/quota-result";

    // Get list of recipients from wearable.
    const val RECIPIENTS_REQUEST = "/recipients-request";
    const val RECIPIENTS_RESULT = "/recipients-result";

    // Launch the app if possible.
    const val APP_LAUNCH_REQUEST = "/app-launch-request";

    // Get a token to get a token ( yes ).
    const val SPEECH_TOKEN_REQUEST = "/speech-token-request";
    /**
     * This path has no "success" part, unlike the memo success results.
     */
    const val SPEECH_TOKEN_SUCCESS_RESULT = "/speech-token-result";
    const val SPEECH_TOKEN_FAILURE_RESULT = "/speech-token-failure-result";

    // Request the phone to upload the audio.
    const val SYNC_VOICE_MEMO_REQUEST = "/sync-voice-memo-request";
    const val SYNC_VOICE_MEMO_SUCCESS_RESULT = "/sync-voice-memo-success-result";
    const val SYNC_VOICE_MEMO_FAILURE_RESULT = "/sync-voice-memo-failure-result";

    // Request the phone to sync the text.
    const val SYNC_VTT_MEMO_REQUEST = "/sync-vtt-memo-request";
    const val SYNC_VTT_MEMO_SUCCESS_RESULT = "/sync-vtt-memo-success-result";
    const val SYNC_VTT_MEMO_FAILURE_RESULT = "/sync-vtt-memo-failure-result";
    // endregion
}
