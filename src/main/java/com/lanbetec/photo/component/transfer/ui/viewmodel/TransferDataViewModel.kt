/*
 * Turns connection callbacks and transfer reports into state flows that the screen observes, and
 * holds a security-check phase of at least three seconds. ConnectionMonitor callbacks either set
 * status or emit Disconnected events. startSecurityVerification sets isSecurityCode and, after the
 * remaining wait, pushes Idle through finishPublisher, completes securityTimer and sets status to
 * Completed. While isSecurityCode is set, handleTransferStatus queues reports in operatePaths and
 * replays them on Idle.
 */
package com.lanbetec.photo.component.transfer.ui.viewmodel

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BaseApplication
import app.logging.Logger2
import com.lanbetec.photo.component.transfer.ui.transfer.TransferTypeBean
import connection.ConnectionMonitor
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.subjects.PublishSubject
import java.util.LinkedList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TransferDataViewModel : ViewModel(), ConnectionMonitor.ConnectionListener {

    val connectionMonitor = ConnectionMonitor(this)

    val transferTypesState = MutableStateFlow<List<TransferTypeBean>>(emptyList())
    val transferTypes: StateFlow<List<TransferTypeBean>> = transferTypesState.asStateFlow()

    val _status = MutableStateFlow<TransferUiState>(TransferUiState.Started)
    val status: StateFlow<TransferUiState> = _status.asStateFlow()

    /**
     * Replay of 6 means a collector that starts late still receives up to the last six
     * disconnection events.
     */
    private val _interruptFlow = MutableSharedFlow<TransferConnectionState>(replay = 6)
    val interruptFlow: SharedFlow<TransferConnectionState> = _interruptFlow.asSharedFlow()

    val finishPublisher = PublishSubject.create<TransferStatus>()
    /**
     * FIFO of reports held back during the security check; emptied in arrival order on Idle.
     */
    val operatePaths = LinkedList<TransferStatus>()

    var securityTimer: CompletableDeferred<Long>? = null
    var startTime = 0L
    var isSecurityCode = false

    /**
     * The second Disconnected argument is false here and true in onTransferDataCancel, which is
     * how collectors tell an interruption from a cancel.
     */
    override fun onConnectedInterrupted(isRunning: Boolean) {
        Logger2.debugTag(
            "TransferDataViewModel",
            "onConnectedInterrupted $isRunning"
        )
        viewModelScope.launch {
            _interruptFlow.emit(TransferConnectionState.Disconnected(isRunning, false))
        }
    }

    override fun onTransferDataStart() {
        Logger2.debugTag("TransferDataViewModel", "onTransferDataStart")
        _status.value = TransferUiState.Started
    }

    override fun onTransferDataCancel(isRunning: Boolean) {
        Logger2.debugTag("TransferDataViewModel", "onTransferDataCancel")
        viewModelScope.launch {
            _interruptFlow.emit(TransferConnectionState.Disconnected(isRunning, true))
        }
    }

    suspend fun awaitSecurityFinish(): Long {
        // With no check started, this returns the current time at once; otherwise it suspends
        // until the check ends and returns the completion time.
        val startTime = securityTimer?.await() ?: System.currentTimeMillis()
        return startTime
    }

    fun startSecurityVerification(intent: Intent?, bundle: Bundle?) {
        securityTimer = CompletableDeferred()
        // A null bundle means a fresh start, so the start time comes from the intent extra and is
        // kept in startTime; otherwise the saved value is used. For example, a start 1200 ms ago
        // leaves 1800 ms to wait.
        val timeDiff = if (bundle == null) {
            startTime = intent?.getLongExtra("key_start_security_time", System.currentTimeMillis())
                ?: System.currentTimeMillis()
            System.currentTimeMillis() - startTime
        } else {
            val savedTime = bundle.getLong("key_start_security_time")
            System.currentTimeMillis() - savedTime
        }

        Logger2.debugTag("TransferDataViewModel", "deal time:$timeDiff")
        // The security check lasts at least three seconds in total
        val leftTime = if (timeDiff < 3000) {
            3000 - timeDiff
        } else {
            // The timer completes at once when the time has already passed; the second complete
            // after the delay then has no effect.
            securityTimer?.complete(System.currentTimeMillis())
            0L
        }

        Logger2.debugTag("TransferDataViewModel", "security time:$leftTime")
        isSecurityCode = true
        // Cancelled is shown only while time is left to wait.
        if (leftTime > 0) {
            _status.value = TransferUiState.Cancelled
        }

        // Category 9999 is set to status 1 now and to status 2 when the wait ends.
        updateTransferTypeStatus(9999, 1)
        viewModelScope.launch {
            // delay(0) returns at once, so the end steps still run when no time is left.
            delay(leftTime)
            // This is cleared before Idle is sent so the replayed reports are applied, not queued
            // again.
            isSecurityCode = false
            finishPublisher.onNext(TransferStatus.Idle)
            securityTimer?.complete(System.currentTimeMillis())
            _status.value = TransferUiState.Completed
            updateTransferTypeStatus(9999, 2)
        }
    }

    /**
     * One report of the transfer (TransferDataActivity's finishPublisher) made into screen state.
     * Reports that come while the security check runs are held and replayed when it ends (Idle).
     */
    fun handleTransferStatus(event: TransferStatus) {
        // Idle is tested before isSecurityCode, so it never lands in the queue.
        if (event is TransferStatus.Idle) {
            while (operatePaths.isNotEmpty()) handleTransferStatus(operatePaths.poll()!!)
            return
        }
        if (isSecurityCode) {
            operatePaths.add(event)
            return
        }
        when (event) {
            is TransferStatus.Category -> updateTransferTypeStatus(event.category, event.status)
            is TransferStatus.Progress -> _status.value = TransferUiState.TransferProgress(event.progress)
            is TransferStatus.Complete -> _status.value = TransferUiState.InsufficientSpace(event.totalCount, event.totalSize)
            else -> {}
        }
    }

    fun updateTransferTypeStatus(category: Int, status: Int) {
        // A new list is assigned so the state flow sees a changed value; an unknown category
        // leaves the list as it is and only logs a warning.
        val currentList = transferTypesState.value.toMutableList()
        val index = currentList.indexOfFirst { it.type == category }
        if (index >= 0 && index < currentList.size) {
            val updatedBean = currentList[index].copy(status = status)
            currentList[index] = updatedBean
            transferTypesState.value = currentList
            Logger2.debugTag("TransferDataViewModel", "updateTransferTypeStatus - category:$category, index:$index, status:$status")
        } else {
            Logger2.warnTag("TransferDataViewModel", "updateTransferTypeStatus - category:$category not found in list")
        }
    }

    override fun onCleared() {
        super.onCleared()
        Logger2.debugTag("TransferDataViewModel", "onCleared")
        // Dropping the timer and unregistering the monitor end callbacks and waits tied to this
        // model.
        securityTimer = null
        LocalBroadcastManager.getInstance(BaseApplication.getInstance())
            .unregisterReceiver(connectionMonitor)
    }
}
