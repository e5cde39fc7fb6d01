/*
 * Holds two views found elsewhere; it inflates and looks up nothing, so whoever builds it must
 * pass the inflated root and the input field inside it.
 */
package app.input;

import android.view.View;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

/**
 * Binds a text input dialog: its root and the field whose trimmed text goes to the dialog's
 * callback.
 */
public final class InputDialogBinding implements ViewBinding {
    public final View rootLayout;
    public final EditText inputField;

    public InputDialogBinding(View rootLayout, EditText inputField) {
        this.rootLayout = rootLayout;
        this.inputField = inputField;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return rootLayout;
    }
}
