/*
 * Sign-in account kinds, each carrying its provider name as a lowercase string.
 */
package nl.zalnefen.voicemail.data.model

enum class AccountType(val provider: String) {

  GOOGLE("google"),
  FACEBOOK("facebook"),
  LINKED_IN("linkedin"),
  EMAIL("email")
}
