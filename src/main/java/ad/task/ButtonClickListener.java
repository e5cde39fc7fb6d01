/*
 * Click listener that forwards the clicked view together with a captured Button to a static
 * handler. Kind 0 goes to NativeAdViewFactory, while kinds 1, 2 and the default go to three
 * different MaxAdLayoutFactory methods.
 */
package ad.task;

import android.view.View;
import android.widget.Button;

import com.dortalor.sdk.ik_sdk.banner.MaxAdLayoutFactory;
import com.dortalor.sdk.ik_sdk.banner.NativeAdViewFactory;

public final class ButtonClickListener implements View.OnClickListener {
    public final int switching_field;
    /**
     * The button is captured at construction and may differ from the view that receives the click,
     * so both are passed on.
     */
    public final Button button;

    public ButtonClickListener(Button button, int kind) {
        this.switching_field = kind;
        this.button = button;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                NativeAdViewFactory.performButtonClick(this.button, view);
                return;
            case 1:
                MaxAdLayoutFactory.performButtonClick(this.button, view);
                return;
            case 2:
                MaxAdLayoutFactory.forwardClick(this.button, view);
                return;
            default:
                MaxAdLayoutFactory.relayClick(this.button, view);
                return;
        }
    }
}
