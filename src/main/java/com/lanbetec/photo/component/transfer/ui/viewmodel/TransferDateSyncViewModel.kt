/*
 * Turns connection callbacks into flows for the transfer screen. The ViewModel passes itself as
 * the listener to a ConnectionMonitor, and each callback logs, then updates one of three flows.
 * uiStateFlow holds the latest screen state, connectionEventsFlow carries disconnect and cancel
 * events with replay, and storageStatusFlow holds the storage verdict. transferInfo keeps the
 * latest TransportInfo, which can also be restored from a Bundle; restoring re-checks free
 * storage. onCleared unregisters the monitor from LocalBroadcastManager.
 */
package com.lanbetec.photo.component.transfer.ui.viewmodel

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.BaseApplication
import com.ga.editor.basecommon.baseUtil.MemoryUtils
import com.lanbetec.photo.component.transfer.business.transport.data.TransportInfo
import connection.ConnectionMonitor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.logging.Logger2

private const val TAG = "TransferDateSyncViewModel"

class TransferDateSyncViewModel : ViewModel(), ConnectionMonitor.ConnectionListener {

    // 以本 ViewModel 作为监听端
    val listener = ConnectionMonitor(this@TransferDateSyncViewModel)

    // ---------- StateFlow ----------
    val mutableUiStateFlow = MutableStateFlow<TransferUiState>(TransferUiState.Waiting)
    /**
     * Starts at Waiting. The callbacks here set Started or Ready, and Ready has restored set to
     * true only when its info came from onRestoreInstanceState.
     */
    val uiStateFlow: StateFlow<TransferUiState> = mutableUiStateFlow.asStateFlow()

    // ---------- SharedFlow ----------
    private val _connectionEvents = MutableSharedFlow<TransferConnectionState>(replay = 6)
    /**
     * Replays the last six Disconnected events to each new collector, so a screen that subscribes
     * late still sees an interruption or a cancel; isCancel tells the two callbacks apart.
     */
    val connectionEventsFlow: SharedFlow<TransferConnectionState> =
        _connectionEvents.asSharedFlow()
    // storage status
    private val _storageStatus = MutableStateFlow<StorageStatus>(StorageStatus.Sufficient)
    /**
     * Starts at Sufficient. Callbacks and restore replace it only with StorageLess or
     * SpaceCleaned; nothing in this class sets it back to Sufficient.
     */
    val storageStatusFlow: StateFlow<StorageStatus> = _storageStatus.asStateFlow()

    /**
     * Most recent info from onTransferDataPrepared, onTransferDataInsufficientSpace or
     * onRestoreInstanceState; a restore with no saved info sets it to null.
     */
    var transferInfo: TransportInfo? = null

    override fun onConnectedInterrupted(isRunning: Boolean) {
        Logger2.debugTag(TAG, "onConnectedInterrupted $isRunning")
        // 通过 Flow 发射断开连接事件
        viewModelScope.launch {
            // emit is a suspend function, so it runs in viewModelScope; with no collectors it does
            // not wait, and the event just enters the replay cache.
            _connectionEvents.emit(
                TransferConnectionState.Disconnected(
                    isRunning = isRunning,
                    isCancel = false
                )
            )
        }
    }

    override fun onTransferDataStart() {
        Logger2.debugTag(TAG, "onTransferDataStart")
        mutableUiStateFlow.value = TransferUiState.Started
    }

    override fun onTransferDataCancel(isRunning: Boolean) {
        Logger2.debugTag(TAG, "onTransferDataCancel")
        viewModelScope.launch {
            _connectionEvents.emit(
                TransferConnectionState.Disconnected(
                    isRunning = isRunning,
                    isCancel = true
                )
            )
        }
    }

    override fun onTransferDataSpaceCleaned() {
        Logger2.debugTag(TAG, "onTransferDataSpaceCleaned")
        viewModelScope.launch {
            _storageStatus.value = StorageStatus.SpaceCleaned
        }
    }


    override fun onTransferDataInsufficientSpace(
        needSpace: Long,
        transferInfo: TransportInfo
    ) {
        Logger2.debugTag(
            TAG,
            "onTransferDataInsufficientSpace, needSpace:$needSpace, transferInfo:$transferInfo"
        )
        // needSpace is only logged here. The screen still gets a non-restored Ready, and the
        // shortage is reported separately through storageStatusFlow as StorageLess carrying the
        // same info.
        mutableUiStateFlow.value = TransferUiState.Ready(transferInfo, false)
        this.transferInfo = transferInfo
        viewModelScope.launch {
            _storageStatus.value = StorageStatus.StorageLess(transferInfo)
        }
    }

    override fun onTransferDataPrepared(transferInfo: TransportInfo) {
        Logger2.debugTag(TAG, "onTransferDataPrepared:$transferInfo")
        this.transferInfo = transferInfo
        mutableUiStateFlow.value = TransferUiState.Ready(transferInfo, false)
    }

    fun onRestoreInstanceState(bundle: Bundle?) {
        // From API 33 the class-typed getParcelable overload is used, and older releases use the
        // untyped one; a null bundle or a missing "transport_info" key yields null.
        val info: TransportInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle?.getParcelable("transport_info", TransportInfo::class.java)
        } else {
            bundle?.getParcelable("transport_info")
        }
        transferInfo = info
        Logger2.debugTag(TAG, "onRestoreInstanceState transferInfo:$info")
        // Only a restored info changes the UI and storage state; otherwise both flows keep their
        // current values.
        transferInfo?.let { restoredInfo ->
            mutableUiStateFlow.value = TransferUiState.Ready(restoredInfo, true)
            restoreStorageStatus(restoredInfo)
        }
    }

    // 根据当前可用空间恢复存储状态
    private fun restoreStorageStatus(transportInfo: TransportInfo) {
        viewModelScope.launch {
            val needSpace = transportInfo.getEstimatedSize()
            // Equal counts as enough: an estimate of 500 with 500 available gives SpaceCleaned,
            // while 499 available gives StorageLess.
            if (MemoryUtils.getAvailableStorage() >= needSpace) {
                _storageStatus.value = StorageStatus.SpaceCleaned
            } else {
                _storageStatus.value = StorageStatus.StorageLess(transportInfo)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        Logger2.debugTag(TAG, "onCleared")
        val broadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getInstance())
        // Unregisters the monitor that was built with this ViewModel as its listener from the
        // app-wide LocalBroadcastManager.
        broadcastManager.unregisterReceiver(listener)
    }

}
