/*
 * Holds the four views of the model-download dialog, so callers can update the horizontal progress
 * bar and the percentage and total-size texts directly. The constraint layout passed first is also
 * the root that getRoot returns. The constructor only stores references, so every view must
 * already have been looked up.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the model download dialog (layout download_ocr_model); LayoutBinding looks its views
 * up and builds it.
 */
public final class DownloadOcrModelBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ProgressBar progressBarHorizontal;
    public final TextView txtDownloadPercentage;
    public final TextView txtTotalSize;

    public DownloadOcrModelBinding(ConstraintLayout rootLayout, ProgressBar progressBarHorizontal, TextView txtDownloadPercentage, TextView txtTotalSize) {
        this.rootLayout = rootLayout;
        this.progressBarHorizontal = progressBarHorizontal;
        this.txtDownloadPercentage = txtDownloadPercentage;
        this.txtTotalSize = txtTotalSize;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootLayout;
    }
}
