/*
 * Suspending wrapper that hands a screen name to AdController.loadScreen and returns its result.
 */
package com.dortalor.sdk.ik_sdk.ads6

suspend fun loadScreenCoroutine(nameScreen: String) =
    AdController.loadScreen(nameScreen)
