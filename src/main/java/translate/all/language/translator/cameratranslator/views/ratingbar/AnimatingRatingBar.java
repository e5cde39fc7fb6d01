/*
 * Base for animated rating bars. Each instance gets a random UUID string used as the token for its
 * posted updates, a Handler to schedule them, and a slot for the most recent pending update.
 */
package translate.all.language.translator.cameratranslator.views.ratingbar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import java.util.UUID;

public abstract class AnimatingRatingBar extends BaseRatingBar {

    public String uniqueId;
    public Runnable pendingUpdate;
    public Handler handler;

    public AnimatingRatingBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.uniqueId = UUID.randomUUID().toString();
        // new Handler() binds to the constructing thread's looper, so this constructor must run on
        // a looper thread.
        this.handler = new Handler();
    }

    // Leaves uniqueId and handler unset; subclasses using this constructor set them.
    public AnimatingRatingBar(Context context, AttributeSet attributeSet, int i, int defStyleRes) {
        super(context, attributeSet, i);
    }

}
