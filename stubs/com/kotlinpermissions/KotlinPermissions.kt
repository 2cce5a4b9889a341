// Stand-in for the KotlinPermissions library (com.kotlinpermissions), which no registry serves here:
// asks the activity for runtime permissions through a headless fragment and reports the answer.
package com.kotlinpermissions

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object KotlinPermissions {

    fun with(activity: FragmentActivity) = PermissionRequest(activity)

    class PermissionRequest internal constructor(private val activity: FragmentActivity) {
        private var permissions: List<String> = listOf()
        private var onAccepted: (List<String>) -> Unit = {}
        private var onDenied: (List<String>) -> Unit = {}
        private var onForeverDenied: (List<String>) -> Unit = {}

        fun permissions(vararg permissions: String) = apply { this.permissions = permissions.toList() }

        fun onAccepted(callback: (List<String>) -> Unit) = apply { onAccepted = callback }

        fun onDenied(callback: (List<String>) -> Unit) = apply { onDenied = callback }

        fun onForeverDenied(callback: (List<String>) -> Unit) = apply { onForeverDenied = callback }

        /**
         * Reports accepted at once when every permission is already granted; otherwise the system
         * asks the user. Then denied wins over forever denied (no rationale to show), which wins
         * over accepted.
         */
        fun ask() {
            val missing = permissions.filter {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }
            if (missing.isEmpty()) {
                onAccepted(permissions)
                return
            }
            val fragment = PermissionFragment()
            fragment.request = this
            activity.supportFragmentManager.beginTransaction().add(fragment, PermissionFragment.TAG).commitNow()
            fragment.ask(missing.toTypedArray())
        }

        internal fun onResult(fragment: Fragment, answers: Map<String, Boolean>) {
            val denied = answers.filterValues { !it }.keys.toList()
            val foreverDenied = denied.filter { !fragment.shouldShowRequestPermissionRationale(it) }
            when {
                denied.isEmpty() -> onAccepted(permissions)
                foreverDenied.size < denied.size -> onDenied(denied - foreverDenied)
                else -> onForeverDenied(foreverDenied)
            }
        }
    }

    /** Headless fragment that holds the request while the permission dialog is shown. */
    class PermissionFragment : Fragment() {
        internal var request: PermissionRequest? = null

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { answers ->
            request?.onResult(this, answers)
            request = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A fragment restored without its request has nobody to answer to.
            if (request == null) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        internal fun ask(permissions: Array<String>) = launcher.launch(permissions)

        companion object {
            const val TAG = "KotlinPermissionsFragment"
        }
    }
}
