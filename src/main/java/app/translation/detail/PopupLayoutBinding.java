/*
 * Keeps the popup's root and its two tappable rows as final references. The constructor stores
 * them without any lookup or check, so the caller must find the views first.
 */
package app.translation.detail;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the floating window's menu popup (window_popup_layout): its "open in app" and settings
 * rows. layoutType is the kind the caller passes.
 */
public final class PopupLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout openInMainApp;
    public final ConstraintLayout settings;
    /**
     * Stored as given; no range of values is checked here.
     */
    public final int layoutType;

    public PopupLayoutBinding(ConstraintLayout rootLayout, ConstraintLayout openInMainApp, ConstraintLayout settings, int layoutType) {
        this.rootLayout = rootLayout;
        this.openInMainApp = openInMainApp;
        this.settings = settings;
        this.layoutType = layoutType;
    }

    /**
     * Declared as View, so callers that need the ConstraintLayout read rootLayout instead.
     */
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return rootLayout;
    }
}
