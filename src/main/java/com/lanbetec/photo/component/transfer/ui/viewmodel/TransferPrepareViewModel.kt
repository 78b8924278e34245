package com.lanbetec.photo.component.transfer.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanbetec.photo.component.transfer.ui.receiver.PrepareStatus

class TransferPrepareViewModel : ViewModel() {
    /**
     * The receiver's preparation steps as they finish; the scanner shows the storage dialog for a
     * failed "check_destination_space".
     */
    val prepareProgress = MutableLiveData<PrepareProgress?>()
}

/** One preparation step: its key, its progress up to 100 and how it ended. */
class PrepareProgress(val key: String, val progress: Int, val status: PrepareStatus)
