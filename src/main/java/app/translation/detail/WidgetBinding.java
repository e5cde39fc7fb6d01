/*
 * Holds the five views of an app-language row plus a layoutType tag, all final and stored by the
 * constructor without any lookup. Both row layouts share the same views, so one class serves both
 * and only layoutType tells them apart.
 */
package app.translation.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds either app-language row (item_custom_app_language is layoutType 0,
 * item_selected_app_language 1); both rows have the same views, and the row itself is the
 * clickable container.
 */
public final class WidgetBinding implements ViewBinding {
    // Selects which of the two row layouts this binding holds.
    public final int layoutType;
    public final ConstraintLayout rootLayout;
    public final ImageView imgFlag;
    public final View container;
    public final RadioButton radio;
    public final TextView txtLanguage;

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * Arguments are stored as given; a null view or an unlisted layoutType is not rejected here.
     */
    public WidgetBinding(ConstraintLayout rootLayout, ImageView imgFlag, View container, RadioButton radio, TextView txtLanguage, int layoutType) {
        this.rootLayout = rootLayout;
        this.imgFlag = imgFlag;
        this.container = container;
        this.radio = radio;
        this.txtLanguage = txtLanguage;
        this.layoutType = layoutType;
    }
}
