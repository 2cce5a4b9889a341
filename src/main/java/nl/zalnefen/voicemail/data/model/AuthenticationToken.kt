/*
 * Gson-mapped holder of a custom token under the JSON key customToken.
 */
package nl.zalnefen.voicemail.data.model

import com.google.gson.annotations.SerializedName

class AuthenticationToken(@field:SerializedName("customToken") val customToken: String)
