/*
 * Runs one junk scan at a time and publishes its progress and results through LiveData. startScan
 * refuses to start while progressState is SCANNING, clears each group in scanModel.junkList and
 * collects the flow from scanModel.getJunks() on the main thread. Each emission goes to
 * scanResult, attaches its JunkItem to its group and adds to the total and selected sizes. When
 * the flow ends, a background job sorts the groups and drops entries of otherItem that repeat
 * residual or app-cache folder paths. It then stores the cached size and scan time in
 * CacheSettings and returns to the main thread to set SCAN_SUCCESS and call the callback.
 */
package phone.cleaner.cache.junk.clean

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ga.editor.basecommon.baseUtil.LogUtils
import app.detect2.ResultComparator
import app.editor.support.PrivateDataUtil
import debug.DebugLog
import app.selector.FilterState
import app.selector.ItemGroup
import app.selector.JunkFolder
import app.selector.JunkItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import jallavan.cleaner.framework.base.BaseViewModel
import settings.CacheSettings
import java.io.PrintWriter
import java.io.StringWriter

class JunkScanViewModel : BaseViewModel() {
    val scanModel = JunkScanModel()
    /**
     * Holds the same list object as scanModel.junkList, so changes made to the groups in place do
     * not notify observers of this LiveData.
     */
    val junks = MutableLiveData(scanModel.junkList)
    val progressState = MutableLiveData<ProgressState>()
    val scanResult = MutableLiveData<Pair<ItemGroup, Any?>>()
    val totalSize = MutableLiveData(0L)
    /**
     * Refers to the same LiveData instance as totalSize, so observers of either name see the same
     * updates.
     */
    val totalSizeLiveData: MutableLiveData<Long> = totalSize
    val selectedSize = MutableLiveData(0L)
    val selectedSizeLiveData: MutableLiveData<Long> = selectedSize

    fun startScan(callback: ((totalSize:Long) -> Unit)?) {
        val isFake = false
        viewModelScope.launch {
            // The check and the SCANNING assignment run on the main thread before any suspension,
            // so a second call made while a scan is running returns without doing anything.
            if (progressState.value == ProgressState.SCANNING) {
                return@launch
            }
            progressState.value = ProgressState.SCANNING
            var scanStart: Long = 0
            run {
                scanStart = System.currentTimeMillis()
                // The timeout is PrivateDataUtil.intervalSeconds converted to milliseconds.
                // On timeout the result is null and only a log line is written. onCompletion still
                // runs, but its job is launched in viewModelScope, so the timeout does not cancel
                // it.
                withTimeoutOrNull(PrivateDataUtil.intervalSeconds * 1000) {
                    // Counters and group children are cleared before each scan; otherwise sizes
                    // and entries from the previous run would be added to the new ones.
                    totalSize.value = 0L
                    selectedSize.value = 0L
                    for (junk in scanModel.junkList) {
                        junk.selectedSize = 0L
                        junk.children.clear()
                        junk.updateState()
                    }
                    // The terminal collect() at the end of this chain suspends this coroutine
                    // until the flow finishes, fails or the timeout cancels it.
                    val scanValue = scanModel.getJunks()
                    scanValue
                        .onEach {
                            // Every emission is published, whatever type its second element has,
                            // before any size bookkeeping.
                            scanResult.value = it
                            // An app's cache paths arrive after their folder, which holds them.
                            (it.second as? JunkItem)?.let { item -> it.first.addItem(item) }
                            (it.second as? FilterState)?.takeIf { !it.isFolder }?.run {
                                // Only non-folder FilterState entries are counted. For example,
                                // entries of 100 and 50 bytes where only the first has
                                // checkedState 1 give a total of 150 and a selected size of 100.
                                // The !! relies on both counters having been reset to 0L above.
                                totalSize.value = totalSize.value!! + size
                                if (checkedState == 1) {
                                    selectedSize.value = selectedSize.value!! + size
                                }
                            }
                        }
                        .catch {
                            // The stack trace and every chained cause are written into text.
                            // progressState is then set to SCAN_SUCCESS so the UI leaves the
                            // scanning state even after a failure.
                            val writer = StringWriter()
                            val printWriter = PrintWriter(writer)
                            it.printStackTrace(printWriter)
                            var cause = it.cause
                            while (cause != null) {
                                cause.printStackTrace(printWriter)
                                cause = cause.cause
                            }
                            printWriter.close()
                            val result = writer.toString()
                            progressState.value = ProgressState.SCAN_SUCCESS
                        }
                        .onCompletion {
                            // Post-processing is skipped once the ViewModel's scope is no longer
                            // active.
                            if (!viewModelScope.isActive) {
                                return@onCompletion
                            }
                            viewModelScope.launch(Dispatchers.IO) {
                                DebugLog.log("JunkScan--scan end")
                                var appCacheCopy = scanModel.otherItem
                                var appChanged = false
                                try {
                                    for (junk in scanModel.junkList) {
                                        // Every group is marked fully selected once scanning ends.
                                        junk.allSelected = true
                                        val currentChildList = junk.children
                                        // Only lists with two or more children are sorted.
                                        if (currentChildList.size > 1) {
                                            junk.children.sortWith(ResultComparator(4))
                                        }
                                    }
                                    //处理查找的缓存目录在专用目录中的情况
                                    val childList = appCacheCopy.children
                                    val duplicatedList = ArrayList<FilterState>()
                                    // An otherItem child counts as a duplicate if its path equals
                                    // the path of any residual child or of any folder entry under
                                    // appCacheItem.
                                    for (childItem in childList) {
                                        if (scanModel.residualItem.children.any { childItem.path == it.path } ||
                                            scanModel.appCacheItem.children.any { it.isFolder && it.path == childItem.path }) {
                                            duplicatedList.add(childItem)
                                        }
                                    }
                                    // Duplicates are removed only after the loop, so the list is
                                    // not changed while it is being iterated.
                                    appCacheCopy.children.removeAll(duplicatedList)
                                    appChanged = !duplicatedList.isEmpty()
                                } catch (e: Throwable) {
                                }
                                // The sum takes each folder's child bean sizes and each
                                // non-folder's own size. For example, a folder with children of 10
                                // and 20 plus a file of 5 gives 35. Any exception turns the whole
                                // sum into 0L.
                                val cachedJunkSize = try {
                                    var cachedSize = 0L
                                    for (junk in scanModel.junkList) {
                                        for (item in junk.children) {
                                            if (item.isFolder) {
                                                // Assumes that every entry with isFolder set is a
                                                // JunkFolder.
                                                val sizeList = (item as JunkFolder).children
                                                for (sizeItem in sizeList) {
                                                    val size = sizeItem.bean.size
                                                    cachedSize += size
                                                }
                                            } else {
                                                cachedSize += item.size
                                            }
                                        }
                                    }
                                    cachedSize
                                } catch (e: Throwable) {
                                    0L
                                }
                                CacheSettings.cachedJunkSize = cachedJunkSize
                                // The sizes are recomputed only when duplicates were removed;
                                // otherwise the values from collection stand.
                                if (appChanged) {
                                    // This block runs off the main thread, so LiveData must be posted
                                    totalSize.postValue(CacheSettings.junkSize)
                                    var currentSelected = 0L
                                    for (junk in scanModel.junkList) {
                                        for (item in junk.children) {
                                            // An unchecked non-folder adds nothing. A folder adds
                                            // only the bean sizes of its checked children,
                                            // whatever its own checkedState is.
                                            if (item.checkedState == 1 && (!item.isFolder)) {
                                                currentSelected += item.size
                                            } else if (item.isFolder) {
                                                val sizeList = (item as JunkFolder).children
                                                for (sizeItem in sizeList) {
                                                    if (sizeItem.checked) {
                                                        currentSelected += sizeItem.bean.size
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    selectedSize.postValue(currentSelected)
                                }
                                val scanTime = System.currentTimeMillis()
                                CacheSettings.lastScanTime = scanTime
                                val scanEnd = System.currentTimeMillis()
                                if (isFake) {
                                    delay(2000)
                                }
                                // The state change and the callback run on the main thread, so the
                                // callback can touch the UI.
                                withContext(Dispatchers.Main) {
                                    progressState.value = ProgressState.SCAN_SUCCESS
                                    callback?.invoke(CacheSettings.junkSize)
                                }
                            }
                        }.collect()
                } ?: let {
                    LogUtils.writeLog("scan time out")
                }
            }
        }
    }
}
