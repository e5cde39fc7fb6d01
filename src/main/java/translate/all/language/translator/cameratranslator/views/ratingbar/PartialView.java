/*
 * One star of a rating bar, made of two stacked, centered ImageViews: a filled image and an empty
 * image. Fill is expressed through drawable levels from 0 to 10000, with the two levels set to add
 * up to 10000. initView creates both images, so it must run before resetFill or setFill; the
 * one-argument constructor does not call it.
 */
package translate.all.language.translator.cameratranslator.views.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class PartialView extends RelativeLayout {
    public int starHeight;
    public int starWidth;
    public ImageView emptyImage;
    public ImageView fullImage;
    
    public PartialView(Context context) {
        super(context);
    }

    public final void initView() {
        // Wrap content with weight 1, so the stars share a horizontal LinearLayout's spare width
        // equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2, 1.0f);
        setLayoutParams(layoutParams);
        // A zero star size falls back to wrap content (-2).
        RelativeLayout.LayoutParams starParams = new RelativeLayout.LayoutParams(this.starWidth != 0 ? this.starWidth : -2, this.starHeight != 0 ? this.starHeight : -2);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT.
        starParams.addRule(13);

        // Added first, so the empty image added next is drawn on top of it.
        fullImage = new ImageView(getContext());
        fullImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(fullImage, starParams);
        emptyImage = new ImageView(getContext());
        emptyImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(emptyImage, starParams);
        resetFill();
    }

    public final void resetFill() {
        fullImage.setImageLevel(0);
        emptyImage.setImageLevel(10000);
    }

    // Fills the star by the fractional part of the rating; a whole value fills it completely.
    public final void setFill(float f) {
        // Example: 3.5 gives 5000, so full and empty both sit at 5000; 4.0 gives 0, which becomes
        // 10000.
        int i = (int) ((f % 1.0f) * 10000.0f);
        if (i == 0) {
            i = 10000;
        }
        fullImage.setImageLevel(i);
        emptyImage.setImageLevel(10000 - i);
    }

    public PartialView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Sizes are zeroed before initView, so both images start at wrap content.
        this.starWidth = 0;
        this.starHeight = 0;
        initView();
    }
}
