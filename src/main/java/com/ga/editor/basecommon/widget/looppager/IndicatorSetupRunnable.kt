package com.ga.editor.basecommon.widget.looppager

/** Builds the indicator's dots once its view has been laid out. */
internal class IndicatorSetupRunnable(private val indicator: BaseDotsIndicator) : Runnable {
    override fun run() = indicator.refreshDots()
}
