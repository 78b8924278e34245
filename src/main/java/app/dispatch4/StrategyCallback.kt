package app.dispatch4

import android.os.Message
import com.lanbetec.photo.component.transfer.business.transport.data.TransportInfo
import transfer.engine.TransferStrategy

/**
 * Hands a socket worker's result to the transfer strategy's handler. Kind 2: the data sync's
 * TransportInfo, message 10.
 */
class StrategyCallback(val strategy: TransferStrategy, val kind: Int) {

    fun onDataSynced(info: TransportInfo) {
        val message = Message.obtain()
        message.what = 10
        message.obj = info
        strategy.handler.sendMessage(message)
    }
}
