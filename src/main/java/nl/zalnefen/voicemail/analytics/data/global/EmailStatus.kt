package nl.zalnefen.voicemail.analytics.data.global

/**
 * Three possible states of the user's email: verified, anonymous or unspecified.
 */
enum class EmailStatus {
  VERIFIED,
  ANONYMOUS,
  UNSPECIFIED
}
