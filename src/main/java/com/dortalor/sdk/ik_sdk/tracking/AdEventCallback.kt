package com.dortalor.sdk.ik_sdk.tracking

/** A banner's load-and-show events, as the widget's collapsible banner listener names them. */
typealias AdEventCallback = AdEventListener2
