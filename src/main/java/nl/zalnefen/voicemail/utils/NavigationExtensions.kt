/*
 * Starts an activity of the reified type T from any Context, filling a new Bundle through the
 * extras lambda and adding the given intent flags.
 */
package nl.zalnefen.voicemail.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

inline fun <reified T : Activity> Context.launchActivityWithFlags(flags: Int, extras: Bundle.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
    val bundle = Bundle()
    bundle.extras()
    intent.putExtras(bundle)
    intent.addFlags(flags)
    startActivity(intent)
}
