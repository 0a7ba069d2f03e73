/*
 * Reports changes in network connectivity to registered listeners. register installs a single
 * non-exported receiver for CONNECTIVITY_ACTION. On each broadcast the receiver works out whether
 * an active network is connected or connecting and calls every listener in the shared list.
 * Listeners can be added or removed at any time, and because the list is copy-on-write, such
 * changes do not disturb a dispatch loop already running.
 */
package app.util2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import java.util.concurrent.CopyOnWriteArrayList

object ConnectivityMonitor {
    
    private val listeners = CopyOnWriteArrayList<ConnectivityListener>()
    private var receiver: ConnectivityReceiver? = null

    fun addListener(listener: ConnectivityListener?) {
        listener?.let {
            // Duplicates are ignored, so a listener added twice is still notified once per
            // broadcast.
            if (listeners.contains(listener)) return@let
            listeners.add(listener)
        }
    }

    fun removeListener(listener: ConnectivityListener?) {
        listener?.let {
            listeners.remove(listener)
        }
    }

    /**
     * The one receiver is registered on the first call only; later calls do nothing.
     */
    fun register(context: Context) {
        var receiver = receiver
        if (receiver != null) {
            return
        }
        // The field is assigned before the system registration, so any later register call returns
        // early.
        receiver = ConnectivityReceiver().also { this.receiver = it }
        ContextCompat.registerReceiver(context, receiver, IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }, ContextCompat.RECEIVER_NOT_EXPORTED)
    }


    class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action != ConnectivityManager.CONNECTIVITY_ACTION) return

            val systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            val connectivityManager = systemService as? ConnectivityManager
            val activeNetwork = connectivityManager?.activeNetworkInfo
            // A missing manager or no active network both count as disconnected.
            val isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting

            LogUtil.logTagged("NetworkUtils", "network connected state changed, Connected $isConnected")
            listeners.forEach { it.onConnectivityChanged(isConnected) }
        }
    }

    interface ConnectivityListener {
        fun onConnectivityChanged(connected: Boolean)
    }
}
