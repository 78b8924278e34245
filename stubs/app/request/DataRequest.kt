// Stand-in for Flutter's BasicMessageChannel, under the name the app uses (app.channel.MessageChannel
// is the same class). Flutter is not served: the channel hands its messages to the messenger
// stand-in (app.component.AppComponent), where no Dart side answers.
package app.request

import app.component.AppComponent

class DataRequest(
    @JvmField val messenger: AppComponent,
    @JvmField val name: String,
    @JvmField val codec: RequestConfig,
    taskQueue: Any?
) {
    /** The reply to a message. */
    fun interface Listener {
        fun reply(reply: Any?)
    }

    /** Answers the messages that come in on the channel. */
    fun interface Handler {
        fun handleRequest(message: Any?, result: Listener)
    }

    fun send(message: Any?, reply: Listener?) {
        messenger.send(name, message, reply?.let { r -> { value: Any? -> r.reply(value) } })
    }

    fun setHandler(handler: Handler?) {
        messenger.setMessageHandler(name, handler)
    }
}
