/*
 * Base for show listeners, holding one mutable delegate that stays null until a caller assigns it.
 */
package com.dortalor.sdk.ik_sdk.tracking

/** Relays a full-screen ad's show events to [delegateListener] once one is set. */
abstract class AdShowListenerBase {
    var delegateListener: AdEventListener? = null
}
