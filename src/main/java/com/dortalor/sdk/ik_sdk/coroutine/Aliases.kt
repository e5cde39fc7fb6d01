package com.dortalor.sdk.ik_sdk.coroutine

import com.dortalor.sdk.ik_sdk.startup.DelegatingLambda

/** Runs a block with the scope it is given as its receiver, as the banner's cached-ad fallback names it. */
internal typealias LaunchBlockLambda = DelegatingLambda
