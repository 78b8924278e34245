package com.ga.editor.basecommon.mvpvm

/** A LiveData whose value is handed to one observer once, as the dispatchers name SingleLiveEvent. */
typealias EventLiveData<T> = SingleLiveEvent<T>

/** The same single-event LiveData under the name the list view models' results use. */
typealias MvpLiveData<T> = SingleLiveEvent<T>
