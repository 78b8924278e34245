package app.transfer3

import android.content.Context
import app.transport2.TransportFile
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.nio.channels.SocketChannel

/**
 * Base interface for transfer handlers.
 * Each implementation handles one kind of transfer data over a socket connection.
 */
interface TransferHandler {
    /**
     * Determines whether this handler supports the specified transfer ideologies.
     *
     * @param ideologies Bitwise flags representing the transfer ideologies.
     * @return True if this handler handles the specified ideologies; false otherwise.
     */
    fun hasFlag(ideologies: Int): Boolean

    /**
     * Handles the sending phase of the transfer operation.
     * Implementations serialize the data and write it to the output stream.
     *
     * @param context Android context for file operations and utilities.
     * @param item Files to be transferred.
     * @param uuid Identifier of the transfer.
     * @param flag Flags of the transfer.
     * @param receiver Input stream for reading responses from the receiver.
     * @param responder Output stream for sending data or commands.
     * @param socket Socket channel of the connection.
     */
    fun onSend(
        context: Context,
        item: List<TransportFile>,
        uuid: String,
        flag: Int,
        receiver: DataInputStream,
        responder: DataOutputStream,
        socket: SocketChannel?
    )

    /**
     * Handles the receiving phase of the transfer operation.
     * Implementations should parse incoming data, perform necessary actions, and send acknowledgment.
     *
     * @param context Android context for file operations.
     * @param dataList Data entries of the transfer.
     * @param uuid Identifier of the transfer.
     * @param flag Flags of the transfer.
     * @param receiver Input stream for reading data from the sender.
     * @param responder Output stream for sending responses.
     * @param socket Socket channel of the connection.
     */
    @Throws(IOException::class)
    fun onReceive(
        context: Context,
        dataList: List<String>,
        uuid: String,
        flag: Int,
        receiver: DataInputStream,
        responder: DataOutputStream,
        socket: SocketChannel?
    )
}
