/*
 * Runs the given block on a new thread once start() is called.
 */
package app.thread.runner

class InvokeThread(
    @JvmField val block: Function0<Unit>
) : Thread() {
    override fun run() {
        block.invoke()
    }
}
