/*
 * Suffixes appended to a quota's base key; changing them orphans stored quotas.
 */
package nl.zalnefen.voicemail.data.properties

const val KEY_USED_SUBFIX = "_limit"

const val KEY_LIMIT_SUBFIX = "_key"

const val KEY_FREE_SUBFIX = "_free"
