package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

/**
 * Body run by collectWithContextUndispatched: hands the collector to the operator's [ChannelFlowOperator.flowCollect].
 */
internal class `ChannelFlowOperator$collectWithContextUndispatched$2`<S, T>(private val outer: ChannelFlowOperator<S, T>) {
    suspend operator fun invoke(collector: FlowCollector<T>) {
        // Forwards straight to flowCollect; it suspends as long as that call does, and its
        // exceptions propagate unchanged.
        return outer.flowCollect(collector)
    }
}
