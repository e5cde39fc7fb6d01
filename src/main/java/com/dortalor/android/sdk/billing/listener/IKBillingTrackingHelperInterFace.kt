/*
 * Declares tracking hooks for billing events: price loading, remote config loading, premium screen
 * opening, restore, product selection and purchase completion. Every value, including times,
 * prices, statuses and error details, is passed as a String, so callers format values before
 * passing them.
 */
package com.dortalor.android.sdk.billing.listener

interface IKBillingTrackingHelperInterFace {
    
    fun trackLoadPriceStart()
    
    fun trackLoadPriceLoaded(loadStatus: String,loadTime: String,errorDetail: String)
    
    fun trackLoadRemoteConfig(loadStatus: String,loadTime: String)
    
    fun trackPremiumScreenOpen(premiumScreenName: String,screenFrom: String)
    
    fun trackPremiumRestore(premiumScreenName: String,productId: String,productType: String,restoreStatus: String,price: String,currency:String)
    
    fun trackPremiumProductSelect(premiumScreenName: String,productId: String,productType: String,price: String,currency:String)
    
    fun trackPremiumPurchaseFinish(premiumScreenName: String,productId: String,productType: String, price: String,currency:String,purchaseStatus:String,errorDetail:String)
    
}
