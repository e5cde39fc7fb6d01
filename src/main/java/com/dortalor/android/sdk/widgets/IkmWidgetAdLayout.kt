/*
 * Holds the views of one native ad layout and fills them from an AdMob NativeAd. The app, or
 * forTemplate, names the views through setters before bind runs. The main title, body,
 * call-to-action, icon and media views are properties, while portrait, square and other variants
 * go into a string-keyed map. bind writes text into whichever named views are TextViews (a Button
 * counts), sets the icon image and shows the layout.
 */
package com.dortalor.android.sdk.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dortalor.android.sdk.data.dto.pub.IKNativeTemplate
import com.google.android.gms.ads.nativead.NativeAd

/**
 * A native ad's layout: the app's layout file gives its views, and the layout names which of them
 * show the ad's title, body, call to action, icon and media; [bind] fills them from a loaded ad.
 * The full-screen layouts ([IkmWALF]) also name portrait and square variants of these views.
 */
open class IkmWidgetAdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /**
     * Holds the variant views under fixed names; bind reads only the portrait and square title,
     * body and call-to-action keys, and setting a key again replaces the earlier view.
     */
    private val views = HashMap<String, View?>()

    /**
     * Each JvmName keeps the generated setter from clashing on the JVM with the explicit setter of
     * the same name below.
     */
    @set:JvmName("assignTitleView")
    var titleView: View? = null
    @set:JvmName("assignBodyView")
    var bodyView: View? = null
    @set:JvmName("assignCallToActionView")
    var callToActionView: View? = null
    @set:JvmName("assignIconView")
    var iconView: View? = null
    @set:JvmName("assignMediaView")
    var mediaView: IkmWidgetMediaView? = null
    var mediaMixView: View? = null
    var mediaMixViewVideo: View? = null

    /** Whether a video ad plays muted. */
    @set:JvmName("muteValue")
    var isMute: Boolean = true
    /**
     * Set from either a Float or an Int; the Int overload converts, so 12 becomes 12.0f.
     */
    var roundIconValue: Float? = null
        private set

    /** The layout shows the ad's media where the icon goes when the ad has no icon. */
    var o: Boolean = false
    /**
     * Another name for o: reading or writing either one changes the same value.
     */
    var mediaAsIcon: Boolean
        get() = o
        set(value) {
            o = value
        }

    fun setTitleView(view: View?) { titleView = view }
    fun setBodyView(view: View?) { bodyView = view }
    fun setCallToActionView(view: View?) { callToActionView = view }
    fun setIconView(view: View?) { iconView = view }
    fun setMediaView(view: IkmWidgetMediaView?) { mediaView = view }
    fun setRoundIconValue(value: Float?) { roundIconValue = value }

    /**
     * These keys must match the ones bind looks up, or the view is stored but never filled.
     */
    fun setTitleViewPor(view: View?) { views["titlePor"] = view }
    fun setBodyViewPor(view: View?) { views["bodyPor"] = view }
    fun setCallToActionViewPor(view: View?) { views["ctaPor"] = view }
    fun setIconViewPor(view: View?) { views["iconPor"] = view }
    fun setMediaViewPor(view: IkmWidgetMediaView?) { views["mediaPor"] = view }
    fun setTitleViewSquare(view: View?) { views["titleSquare"] = view }
    fun setBodyViewSquare(view: View?) { views["bodySquare"] = view }
    fun setCallToActionViewSquare(view: View?) { views["ctaSquare"] = view }
    fun setIconViewSquare(view: View?) { views["iconSquare"] = view }
    fun setMediaViewSquare(view: IkmWidgetMediaView?) { views["mediaSquare"] = view }

    // The full-screen native layout's further views: store and rating, a second portrait
    // variant, the containers of each variant and the animated call-to-action area.
    fun setStoreView(view: View?) { views["store"] = view }
    fun setStarRatingView(view: View?) { views["rating"] = view }
    fun setTitleViewPor2(view: View?) { views["titlePor2"] = view }
    fun setBodyViewPor2(view: View?) { views["bodyPor2"] = view }
    fun setCallToActionViewPor2(view: View?) { views["ctaPor2"] = view }
    fun setIconViewPor2(view: View?) { views["iconPor2"] = view }
    fun setStoreViewPor2(view: View?) { views["storePor2"] = view }
    fun setStarRatingViewPor2(view: View?) { views["ratingPor2"] = view }
    fun setStoreViewSquare(view: View?) { views["storeSquare"] = view }
    fun setStarRatingViewSquare(view: View?) { views["ratingSquare"] = view }
    fun setContainerNor(view: View?) { views["containerNor"] = view }
    fun setContainerPor(view: View?) { views["containerPor"] = view }
    fun setContainerSquare(view: View?) { views["containerSquare"] = view }
    fun setCustomAnimateView(view: View?) { views["animate"] = view }
    fun setCustomAnimateView2(view: View?) { views["animate2"] = view }
    /**
     * This compiles alongside isMute only because the property's setter is renamed to muteValue on
     * the JVM.
     */
    fun setMute(mute: Boolean) { isMute = mute }
    fun setRoundIconValue(value: Int) { roundIconValue = value.toFloat() }

    /** Fills the named views from [ad]: its headline, body, call to action and icon. */
    fun bind(ad: NativeAd) {
        (titleView as? TextView)?.text = ad.headline
        (bodyView as? TextView)?.text = ad.body
        (callToActionView as? TextView)?.text = ad.callToAction
        // Skipped when the ad has no icon drawable or the icon view is not an ImageView, so any
        // earlier image stays in place.
        ad.icon?.drawable?.let { (iconView as? ImageView)?.setImageDrawable(it) }
        (views["titlePor"] as? TextView)?.text = ad.headline
        (views["bodyPor"] as? TextView)?.text = ad.body
        (views["ctaPor"] as? TextView)?.text = ad.callToAction
        (views["titleSquare"] as? TextView)?.text = ad.headline
        (views["bodySquare"] as? TextView)?.text = ad.body
        (views["ctaSquare"] as? TextView)?.text = ad.callToAction
        // The layout is shown even when every cast above fails and nothing was filled.
        visibility = View.VISIBLE
    }

    /**
     * Both helpers only make the layout visible; they name no views and start no load.
     */
    companion object {
        /** The layout has its views named; it is ready for an ad. */
        @JvmStatic
        fun setupLayout(layout: IkmWidgetAdLayout) {
            layout.visibility = View.VISIBLE
        }

        /** Shows [layout] while its ad loads. */
        @JvmStatic
        fun startLoading(layout: IkmWidgetAdLayout) {
            layout.visibility = View.VISIBLE
        }

        /** A plain layout for [template]: a title, body and call to action over each other. */
        @JvmStatic
        fun forTemplate(context: Context, template: IKNativeTemplate): IkmWidgetAdLayout {
            // Builds the views in code; the icon and media stay null, so bind leaves them out.
            val layout = IkmWidgetAdLayout(context)
            val column = android.widget.LinearLayout(context).apply { orientation = android.widget.LinearLayout.VERTICAL }
            val title = TextView(context)
            val body = TextView(context)
            val cta = TextView(context)
            column.addView(title)
            // With BANNER_LAYOUT, the body TextView is still assigned to bodyView but never added,
            // so bind writes the body into a view that is not on screen.
            if (template == IKNativeTemplate.NORMAL_LAYOUT) column.addView(body)
            column.addView(cta)
            layout.addView(column)
            // Assigning these properties is what lets bind find the views; without it, bind fills
            // nothing.
            layout.titleView = title
            layout.bodyView = body
            layout.callToActionView = cta
            return layout
        }
    }
}
