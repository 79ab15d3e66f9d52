/*
 * Receives the guard's network, app-monitor, scan and RTP state changes and SDK init signals;
 * callers hold it as nullable and call it with ?.
 */
package br.com.fs.guard.callbacks

import br.com.fs.guard.states.AppMonitorState
import br.com.fs.guard.states.NetworkInfoState
import br.com.fs.guard.states.RtpState
import br.com.fs.guard.states.ScanState

public interface GuardStateOrchestrator {
    fun onNetworkInfoStateChange(state: NetworkInfoState)
    fun onAppMonitorStateChanged(state: AppMonitorState)
    fun onScanStateChange(state: ScanState)
    fun onRtpStateChange(state: RtpState)
    fun onSdkInitReceiver()
}
