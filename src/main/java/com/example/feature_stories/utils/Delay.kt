package com.example.feature_stories.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [action] in this scope after [timerDuration] ms. With [repeat] (also named [isRepeat]) it
 * runs again every [timerDuration] ms; with [runImmediately] it runs at once and then on every
 * period. Cancelling the returned job stops it.
 */
fun CoroutineScope.delay(
    timerDuration: Long,
    runImmediately: Boolean = false,
    isRepeat: Boolean = false,
    repeat: Boolean = isRepeat || runImmediately,
    action: () -> Unit
): Job = launch {
    if (runImmediately) action()
    do {
        kotlinx.coroutines.delay(timerDuration)
        action()
    } while (repeat)
}

fun delay(scope: CoroutineScope, timerDuration: Long, action: () -> Unit): Job =
    scope.delay(timerDuration, action = action)
