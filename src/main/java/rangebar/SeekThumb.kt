/*
 * SeekThumb names seekthumb.CallbackWrapper; OnRangeChangedListener's thumb callbacks take it.
 */
package rangebar

typealias SeekThumb = seekthumb.CallbackWrapper
