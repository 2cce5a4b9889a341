/*
 * Shows or hides a server-issue notice, driven by a ServerDownMessageViewModel. The view model is
 * taken from the App's known view models through a custom factory and kept in this fragment's view
 * model store. A connectivity provider, registered as a lifecycle observer in onCreate, asks the
 * view model to check the server on status changes. The notice's visibility follows isServerDown,
 * which is observed from onResume.
 */
package nl.zalnefen.voicemail.ui.serverdown

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.network.connectivity.ConnectionStatus
import nl.zalnefen.voicemail.network.connectivity.NetworkConnectivityProvider
import nl.zalnefen.voicemail.ui.BaseFragment
import nl.zalnefen.voicemail.utils.NetworkUtils

/**
 * Fragment that shows a notification while the server is down
 */
class ServerDownMessageFragment : BaseFragment(R.layout.fragment_server_down_message) {
    /**
     * The factory ignores modelClass and returns whatever the App's serverDownMessageViewModel
     * provider gives, cast to the requested type.
     */
    private val viewModelFactoryProducer = {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            public override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (requireActivity().application as App).mKnownViewModels
                    .serverDownMessageViewModel.get() as T
        }
    }

    private val vm: ServerDownMessageViewModel by createViewModelLazy(
        ServerDownMessageViewModel::class,
        storeProducer = { this.viewModelStore },
        factoryProducer = viewModelFactoryProducer,
    )

    /**
     * The lazy delegate defers the context lookup until first access, which happens in onCreate
     * when the provider is added as an observer.
     */
    private val networkConnectivityProvider: NetworkConnectivityProvider by lazy {
        NetworkConnectivityProvider.getInstance(requireContext()) { newConnectionStatus: ConnectionStatus ->
            if (NetworkUtils.isNetworkAvailable() && newConnectionStatus != ConnectionStatus.WEAK) {
                vm.checkIfServerDown()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(networkConnectivityProvider)
    }

    override fun onResume() {
        super.onResume()
        observeIsServerDown()
    }

    private fun observeIsServerDown() = observe(
        data = vm.isServerDown,
    ) { isServerDown ->
        view!!.findViewById<TextView>(R.id.serverIssueNotification).visibility =
            isServerDown.asVisibility()
    }
}
