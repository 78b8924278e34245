/*
 * Connects a subscription screen to ProductSubScribeManager. It exposes the manager's product list
 * flow and turns the results of purchase, listener reset and restore calls into events on three
 * shared flows. Each action runs in viewModelScope, so its work is cancelled when the view model
 * is cleared. A Purchase result is first reported through IapServerLogUtil on the IO dispatcher
 * and then signalled as purchase-done.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.Companion.decodeString
import gallery.photogallery.pictures.vault.album.activity.subscription.ProductSubScribeManager
import gallery.photogallery.pictures.vault.album.activity.subscription.IapServerLogUtil
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionActivity
import gallery.photogallery.pictures.vault.album.bean.SubscriptionProductBean
import app.logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class SubscriptionViewModel : ViewModel() {
    /**
     * The manager's flow is handed out by reference, so every instance observes the same product
     * list.
     */
    val productInfo = ProductSubScribeManager.skuListFlow
    /**
     * These flows have no replay or buffer, so an emission made while nothing is collecting is
     * dropped.
     */
    private val _purchaseDone = MutableSharedFlow<Boolean>()
    val purchaseDoneFlow: SharedFlow<Boolean> = _purchaseDone
    private val _restoreSuccess = MutableSharedFlow<Boolean>()
    val restoreSuccessFlow: SharedFlow<Boolean> = _restoreSuccess
    private val _message = MutableSharedFlow<String>()
    val messageFlow: SharedFlow<String> = _message

    fun initData(activity: SubscriptionActivity) {
        // The two queries are launched separately, so they run concurrently and a failure in one
        // does not cancel the other; exceptions are caught and ignored.
        viewModelScope.launch {//先查询订阅状态
            try {
                ProductSubScribeManager.querySubscribeStatus(activity, false)
            } catch (e: Exception) {
                val TAG = decodeString("", "")
                e.message
            }
        }
        viewModelScope.launch {
            try {
                ProductSubScribeManager.querySkuList(activity)
            } catch (e: Exception) {
                val TAG = decodeString("", "")
                e.message
            }
        }
    }

    fun postEvent(context: Context, product: SubscriptionProductBean?, purchase: Purchase){
        // Runs in its own IO coroutine, so callers continue without waiting for the log call.
        viewModelScope.launch(Dispatchers.IO) {
            val productDetail = product?.productDetail
            // The type label is chosen from the product id, and the second id is further split by
            // hasFreeTrial; a null product or an unmatched id yields "", and productDetail is then
            // null as well.
            val type = product?.productId?.let {
                when (it) {
                    decodeString("", "") -> decodeString("", "")
                    decodeString("", "") -> {
                        if (product.hasFreeTrial){
                            decodeString("", "")
                        } else{
                            decodeString("", "")
                        }
                    }
                    else -> ""
                }
            } ?: ""
            IapServerLogUtil.sendIapEvent(purchase, productDetail, context, type)
        }
    }

    fun purchase(context: Activity, productDetail: SubscriptionProductBean?) {
        viewModelScope.launch {
            // The status is untyped, and the branches are tested in order: 10000 ends the purchase
            // without logging, a Purchase is logged and then ends it, a status equal to the
            // decoded string counts as a restore, and anything else becomes a message.
            when (val status = ProductSubScribeManager.purchase(context, productDetail)) {
                10000 -> {
                    _purchaseDone.emit(true)
                }
                is Purchase -> {
                    postEvent(context,productDetail, status)
                    _purchaseDone.emit(true)
                }
                decodeString("", "") -> _restoreSuccess.emit(true)
                else -> {
                    val TAG = decodeString("", "")
                    Logger2.debugTag(
                        TAG,
                        "status $status"
                    )
                    _message.emit(status as String)
                }
            }
        }
    }

    fun resetListener(context: Activity, productDetail: SubscriptionProductBean?) {
        viewModelScope.launch {
            val TAG = decodeString("", "")
            Logger2.debugTag(TAG, decodeString("", ""))
            // Maps results the same way as purchase, except that there is no 10000 branch.
            when (val status = ProductSubScribeManager.resetListener(context, productDetail)) {
                is Purchase -> {
                    postEvent(context,productDetail, status)
                    _purchaseDone.emit(true)
                }
                decodeString("", "") -> _restoreSuccess.emit(true)
                else -> {
                    val TAG = decodeString("", "")
                    status.toString()
                    _message.emit(status as String)
                }
            }
        }
    }

    fun restore(activity: Activity) {
        viewModelScope.launch {
            val TAG = decodeString("", "")
            val tag1 = decodeString("", "")
            // Unlike initData, this passes true and waits for the result; false emits a message,
            // and true emits restore-success but never purchase-done.
            val purchased = ProductSubScribeManager.querySubscribeStatus(activity, true)
            val tag2 = decodeString("", "")
            if (!purchased) {
                _message.emit(decodeString("", ""))
            } else {
                _restoreSuccess.emit(true)
            }
        }
    }

}
