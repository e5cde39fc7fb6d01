/*
 * Deferred fill step for one star view, posted by the rating bars. It compares the star's index
 * with the target, which is the rating rounded up. The matching star is filled by the rating's
 * fraction; a lower star is shown full.
 */
package translate.all.language.translator.cameratranslator.views.ratingbar;

public final class FillRunnable implements Runnable {
    public final double target;
    public final int starIndex;
    public final float rating;
    public final int mode;
    public final PartialView view;

    /**
     * Parameters arrive in a different order from the fields: star index, target, view, rating,
     * mode.
     */
    public FillRunnable(int starIndex, double range, PartialView partialView, float f, int mode) {
        this.mode = mode;
        this.starIndex = starIndex;
        this.target = range;
        this.view = partialView;
        this.rating = f;
    }

    // Both modes fill the star the same way: partially for the last star, fully for the ones before it.
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                double starIndex = this.starIndex;
                double target = this.target;
                PartialView starView = this.view;
                // Example: rating 3.5 gives target 4.0, so star 4 gets setFill(3.5), level 5000,
                // while stars 1 to 3 go to level 10000.
                if (starIndex == target) {
                    starView.setFill(this.rating);
                } else {
                    // Full image at level 10000 and empty image at 0 show the star completely
                    // filled.
                    starView.fullImage.setImageLevel(10000);
                    starView.emptyImage.setImageLevel(0);
                }
                return;
            }
            default: {
                double starIndex = this.starIndex;
                double target = this.target;
                PartialView starView = this.view;
                if (starIndex == target) {
                    starView.setFill(this.rating);
                } else {
                    starView.fullImage.setImageLevel(10000);
                    starView.emptyImage.setImageLevel(0);
                }
            }
        }
    }
}
