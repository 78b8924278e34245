// Stand-in for Flutter's StandardMessageCodec, under the name the app uses. Flutter is not served
// and no Dart runs, so messages are handed on as objects and never encoded.
package app.request

open class RequestConfig
