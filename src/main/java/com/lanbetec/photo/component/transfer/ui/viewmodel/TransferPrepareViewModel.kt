package com.lanbetec.photo.component.transfer.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TransferPrepareViewModel : ViewModel() {
    /**
     * Starts at 0, so observers get a value as soon as they subscribe.
     */
    val prepareProgress = MutableLiveData<Int>(0)
}
