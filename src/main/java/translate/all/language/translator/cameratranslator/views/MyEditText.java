/*
 * Edit text view with a single three-argument constructor; its context-menu handler returns
 * whatever the superclass handler returns.
 */
package translate.all.language.translator.cameratranslator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import listeners.UpdateListener;

public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final boolean onTextContextMenuItem(int i) {
        boolean onTextContextMenuItem = super.onTextContextMenuItem(i);
        return onTextContextMenuItem;
    }

    public void setUpdateListener(UpdateListener updateListener) {
    }
}
