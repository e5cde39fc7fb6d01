/*
 * Adds two launch helpers that give each new coroutine its own SupervisorJob in place of the
 * scope's job.
 */
package com.dortalor.sdk.ik_sdk.startup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Launches [block] under a fresh SupervisorJob (plus [context]), so it is detached from the
 * scope's job: cancelling the scope does not stop it and its failure does not cancel the scope.
 */
fun CoroutineScope.launchWithSupervisorJob(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(SupervisorJob() + context, block = block)

/**
 * Does the same as launchWithSupervisorJob. If context carries its own Job, that Job wins over the
 * fresh SupervisorJob, because the right side of plus replaces the left.
 */
fun CoroutineScope.launchWithSupervisor(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchWithSupervisorJob(context, block)
