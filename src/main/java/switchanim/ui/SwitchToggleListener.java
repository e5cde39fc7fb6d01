/*
 * When the switch's animation finishes, inverts the switch's boolean field s, so the field changes
 * only at the end of the animation.
 */
package switchanim.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import io.github.vejei.cupertinoswitch.CupertinoSwitch;

public final class SwitchToggleListener extends AnimatorListenerAdapter {
    public final CupertinoSwitch switchView;

    public SwitchToggleListener(CupertinoSwitch switchView) {
        this.switchView = switchView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        CupertinoSwitch switchView = this.switchView;
        // A cancelled animation also reaches onAnimationEnd, so the field is inverted even when
        // the animation stops early.
        switchView.s = !switchView.s;
    }
}
