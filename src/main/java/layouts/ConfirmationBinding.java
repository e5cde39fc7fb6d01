/*
 * Keeps the views of a confirmation card for a screen to use, with the card as the root. The four
 * text views are stored under fields typed Object, so callers must cast each one back to TextView
 * before use.
 */
package layouts;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds layout_confirmation (layoutType 7): the title (payload), the message (imageReader), the
 * confirm button (extra) and the cancel button (action).
 */
public final class ConfirmationBinding implements ViewBinding {
    public final int layoutType;
    public final CardView rootLayout;
    public final Object action;
    public final Object extra;
    public final Object imageReader;
    public final Object payload;

    /**
     * layoutType is stored as passed, and nothing here checks it against the card that is given.
     */
    public ConfirmationBinding(int layoutType, CardView cardView, TextView cancel, TextView delete, TextView message, TextView title) {
        this.layoutType = layoutType;
        this.rootLayout = cardView;
        this.action = cancel;
        this.extra = delete;
        this.imageReader = message;
        this.payload = title;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return rootLayout;
    }
}
