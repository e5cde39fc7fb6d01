/*
 * Type aliases, so those names resolve to the single BillingManager object.
 */
package com.dortalor.sdk.ik_sdk.billing

// The billing facade under the names the purchase flows' files give it.
typealias AdManager = BillingManager
typealias Analytics = BillingManager
