/*
 * Builds an AppLovin MaxNativeAdView around an app widget layout and renders a loaded MaxNativeAd2
 * into it. createNativeAdView returns null unless the layout, ad, context and application context
 * are all present. It supplies a Button for the call-to-action binding, detaches the layout from
 * any parent and binds the layout's view ids into a MaxNativeAdViewBinder. When o is true and the
 * ad has no icon, it rebinds the media slot to a mix view before the ad renderer fills the view.
 */
package com.dortalor.sdk.ik_sdk.banner

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.sdk.ik_sdk.ads2.MaxNativeAd2
import java.lang.ref.WeakReference
import translate.all.language.translator.cameratranslator.R

internal abstract class NativeAdViewFactory {
    companion object {
        /**
         * The layout is changed in place: it may gain a hidden child, lose its parent, and have
         * views shown or hidden.
         */
        fun createNativeAdView(context: Context?, ad: MaxNativeAd2?, viewWidth: IkmWidgetAdLayout?): MaxNativeAdView? {
            if (viewWidth != null) {
                if (ad != null) {
                    if (context != null) {
                        // The weak reference is read back at once while context still reaches the
                        // application context, so appContext is null only when applicationContext
                        // is null.
                        val appContext = WeakReference(context.applicationContext).get()
                        if (appContext != null) {
                            // AppLovin binds the call to action by id, so a hidden Button stands in when the layout has none
                            val applovinBtnCallAction: View? = if (viewWidth.callToActionView is Button) {
                                viewWidth.callToActionView
                            } else {
                                Button(context).apply {
                                    id = R.id.applovinBtnCallAction
                                    // Clicks on the layout's own call-to-action view are forwarded
                                    // to this Button. Any text set on the Button is copied into
                                    // that view when it is a TextView, so the visible view acts as
                                    // the bound one.
                                    viewWidth.callToActionView?.setOnClickListener { performButtonClick(this) }
                                    addTextChangedListener(object : TextWatcher {
                                        override fun afterTextChanged(s: Editable?) {
                                            (viewWidth.callToActionView as? TextView)?.text = s
                                        }
                                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                                    })
                                    visibility = View.INVISIBLE
                                    viewWidth.addView(this, ViewGroup.LayoutParams(1, 1))
                                }
                            }
                            try {
                                // An Android view can have only one parent, so the layout is
                                // detached before the MaxNativeAdView built below takes it; a
                                // failure here is ignored.
                                viewWidth.parent?.let { parent ->
                                    (parent as? ViewGroup)?.removeView(viewWidth)
                                }
                            } catch (error: Throwable) {
                            }
                            // Views missing from the layout are bound with id 0, because each
                            // setter falls back to 0 through the elvis operator.
                            var build = MaxNativeAdViewBinder.Builder(viewWidth)
                                .setTitleTextViewId(viewWidth.titleView?.id ?: 0)
                                .setBodyTextViewId(viewWidth.bodyView?.id ?: 0)
                                .setIconImageViewId(viewWidth.iconView?.id ?: 0)
                                .setMediaContentViewGroupId(viewWidth.mediaView?.id ?: 0)
                                .setCallToActionButtonId(applovinBtnCallAction?.id ?: 0)
                                .build()
                            // Both mix views start hidden and are shown only in the icon-less case
                            // below.
                            viewWidth.mediaMixView?.isVisible = false
                            viewWidth.mediaMixViewVideo?.isVisible = false
                            if (viewWidth.o) {
                                // Example: with o true and no icon, the icon view is hidden,
                                // mediaMixViewVideo is shown if it exists and mediaMixView
                                // otherwise, and the binder is rebuilt so that view replaces
                                // mediaView as the media content slot.
                                if (ad.adData.nativeAd?.icon == null) {
                                    viewWidth.iconView?.isVisible = false
                                    if (viewWidth.mediaMixViewVideo != null) {
                                        viewWidth.mediaMixViewVideo?.isVisible = true
                                    } else {
                                        viewWidth.mediaMixView?.isVisible = true
                                    }
                                    build =
                                        MaxNativeAdViewBinder.Builder(viewWidth).setTitleTextViewId(viewWidth.titleView?.id ?: 0)
                                            .setBodyTextViewId(viewWidth.bodyView?.id ?: 0)
                                            .setIconImageViewId(viewWidth.iconView?.id ?: 0)
                                            .setMediaContentViewGroupId(
                                                if (viewWidth.mediaMixViewVideo != null) viewWidth.mediaMixViewVideo?.id ?: 0 else viewWidth.mediaMixView?.id ?: 0
                                            )
                                            .setCallToActionButtonId(applovinBtnCallAction?.id ?: 0)
                                            .build()
                                }
                            }
                            val maxNativeAdView = MaxNativeAdView(build, appContext)
                            // The renderer fills the bound views from adData before the view is
                            // returned.
                            ad.adRenderer.render(maxNativeAdView, ad.adData)
                            return maxNativeAdView
                        }
                    }
                }
            }
            return null
        }

        /**
         * Triggers the hidden Button's click, so any listener set on that Button runs for taps on
         * the visible call-to-action view.
         */
        private fun performButtonClick(button: Button) {
            button.performClick()
        }
    }
}
