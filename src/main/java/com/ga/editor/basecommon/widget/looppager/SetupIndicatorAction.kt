/*
 * Callable as a no-argument function; each call hands a new IndicatorSetupRunnable to the
 * indicator's post method.
 */
package com.ga.editor.basecommon.widget.looppager

internal class SetupIndicatorAction(private val baseDotsIndicator: BaseDotsIndicator) : () -> Unit {
    override fun invoke() {
        baseDotsIndicator.post(IndicatorSetupRunnable(baseDotsIndicator))
    }
}
