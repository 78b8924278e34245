package task

import android.content.Context
import java.io.DataInputStream
import java.io.DataOutputStream
import java.nio.channels.SocketChannel

/**
 * One task of the data channel (TransportTask): the sender's side sends over the streams once the
 * receiver has found the task by its id, the receiver's side receives.
 */
interface TransferService {
    fun send(context: Context, uuid: String, input: DataInputStream, output: DataOutputStream, channel: SocketChannel?)

    fun receive(context: Context, uuid: String, input: DataInputStream, output: DataOutputStream, channel: SocketChannel?)

    fun onError(error: Throwable)

    fun release()
}
