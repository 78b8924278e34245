/*
 * Abstract DownloadEvents subclass exposing an enabled flag fixed to true.
 */
package app.base2

abstract class StoryBase : DownloadEvents() {
    val enabled: Boolean = true
}
