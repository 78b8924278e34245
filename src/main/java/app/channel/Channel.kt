/*
 * A message channel that says which types it handles, consumes messages, and closes.
 */
package app.channel

interface Channel {

    fun canHandle(type: Int): Boolean

    /**
     * 消费消息
     */
    fun handle(mode: Int)

    /**
     * 关闭消息通道
     */
    fun close()

}
