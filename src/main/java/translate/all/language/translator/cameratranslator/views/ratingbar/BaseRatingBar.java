/*
 * Builds a horizontal row of star views once, in the constructor, and keeps a float rating that
 * decides how much of each star is filled. When a finger lifts over a star, RatingUtils turns its
 * x position into a rating. setRating then clamps it, tells the listener and refills every star
 * through onRatingChanged. The rating is also written into the saved instance state. Restoring it
 * goes back through setRating, so the listener hears a restored value as a change.
 */
package translate.all.language.translator.cameratranslator.views.ratingbar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.config.RatingUtils;
import translate.all.language.translator.cameratranslator.R;

/**
 * A row of numStars stars (PartialViews tagged 1 to numStars) filled to the rating. Lifting a
 * finger on a star sets the rating there, in steps of stepSize (RatingUtils.computeRatingFromTouch);
 * the subclasses animate the fill in onRatingChanged.
 */
public class BaseRatingBar extends LinearLayout implements RatingListener {
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    /**
     * The constructor's loop runs after field initializers, so the row always starts with five
     * stars. Changing this later changes only the clamp in setRating, not the number of star
     * views.
     */
    public int numStars = 5;
    public float stepSize = 1.0f;
    public float rating;
    public final ArrayList<PartialView> partialViews = new ArrayList<>();
    public OnRatingChangeListener onRatingChangeListener;

    public BaseRatingBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        for (int star = 1; star <= numStars; star++) {
            PartialView partialView = new PartialView(context, null, 0);
            // The boxed Integer tag is the star's 1-based position, and onRatingChanged casts it
            // back to compare it with the rating.
            partialView.setTag(star);
            // The full image shows from the left by its level, the empty one from the right.
            partialView.fullImage.setImageDrawable(new ClipDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_star_filled_translate), Gravity.START, ClipDrawable.HORIZONTAL));
            partialView.emptyImage.setImageDrawable(new ClipDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_star_empty_translate), Gravity.END, ClipDrawable.HORIZONTAL));
            addView(partialView);
            partialViews.add(partialView);
        }
    }

    public float getRating() {
        return rating;
    }

    /** Kept between 0 and numStars; the listener hears it before the stars are filled. */
    public void setRating(float value) {
        rating = Math.max(0.0f, Math.min(numStars, value));
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(this, rating);
        }
        onRatingChanged(rating);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    /** Fills at once: whole stars up to the rating, the last one by its fraction. */
    public void onRatingChanged(float value) {
        // Stars up to the rounded-up rating are filled and the rest are reset. For 2.5, ceil is 3,
        // so stars 1 to 3 go to a FillRunnable and stars 4 and 5 are emptied. The FillRunnable is
        // run here on the calling thread, not posted.
        double ceil = Math.ceil(value);
        for (PartialView partialView : partialViews) {
            int index = (Integer) partialView.getTag();
            if (index > ceil) {
                partialView.resetFill();
            } else {
                new FillRunnable(index, ceil, partialView, value, 0).run();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Returning true for every event while enabled keeps the down and move events, so the up
        // event still reaches this view. Only the up event sets a rating.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (PartialView partialView : partialViews) {
                // Both sides are in this bar's coordinates, since the stars are its children. A
                // lift outside every star leaves the rating unchanged but still counts as a click.
                if (event.getX() >= partialView.getLeft() && event.getX() <= partialView.getRight()) {
                    setRating(RatingUtils.INSTANCE.computeRatingFromTouch(partialView, stepSize, event.getX()));
                    break;
                }
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.rating = rating;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Anything other than this class's SavedState goes to the parent as it is, and the rating
        // is left unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setRating(savedState.rating);
    }
}
