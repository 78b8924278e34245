package com.lanbetec.photo.component.retouch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Запускает `block` в отдельном скоупе, не привязанном к вызывающему коду.
 * Результат не ждут (fire-and-forget).
 */
internal fun RetouchManager.runInContinueScope(
    block: suspend () -> Unit
) {
    // Each call builds its own scope on Main, so the block runs apart from the caller and is not
    // cancelled with it.
    CoroutineScope(Dispatchers.Main + SupervisorJob()).launch { block() }
}
