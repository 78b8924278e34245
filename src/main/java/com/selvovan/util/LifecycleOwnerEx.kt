/*
 * Launches a suspend block in the owner's lifecycleScope and restarts it each time the lifecycle
 * reaches a given state, cancelling it when the lifecycle drops below. The STARTED variant
 * delegates to the general function, while the CREATED variant, limited to SimpleBaseActivity,
 * repeats the same launch inline.
 */
package com.selvovan.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 封装生命周期安全观察扩展函数
 *
 * @receiver 生命周期持有者（Fragment/Activity）
 * @param state 触发收集的生命周期状态
 * @param block 协程执行块
 */
fun LifecycleOwner.observeWithLifecycle(
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
) {
    lifecycleScope.launch {
        // A fresh block starts on every re-entry into the state, so it must not rely on values
        // kept from an earlier run.
        this@observeWithLifecycle.repeatOnLifecycle(state) {
            block()
        }
    }
}

/**
 * 简化版：仅传入依赖和执行块
 */
fun LifecycleOwner.observeWithLifecycleStarted(
    block: suspend CoroutineScope.() -> Unit
) {
    observeWithLifecycle(Lifecycle.State.STARTED, block)
}

/**
 * Runs the block each time the activity reaches the CREATED state.
 */
fun SimpleBaseActivity<*>.observeWithLifecycleCreate(
    block: suspend CoroutineScope.() -> Unit
) {
    val state = Lifecycle.State.CREATED
    lifecycleScope.launch {
        // CREATED is only left at destruction, so the block effectively runs once per activity
        // instance.
        this@observeWithLifecycleCreate.repeatOnLifecycle(state) {
            block()
        }
    }
}
