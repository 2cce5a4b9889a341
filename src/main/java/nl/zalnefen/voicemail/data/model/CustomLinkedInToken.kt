/*
 * Gson-mapped token whose JSON key is customTokenKey, exposed as token.
 */
package nl.zalnefen.voicemail.data.model

import com.google.gson.annotations.SerializedName

data class CustomLinkedInToken(@SerializedName("customTokenKey") val token: String)
