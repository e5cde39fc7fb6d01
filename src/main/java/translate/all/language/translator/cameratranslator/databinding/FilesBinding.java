/*
 * Gives the files tab typed access to its root, its add-file button and its native ad view from
 * layout fragment_files. Unlike the other bindings, it has no bind method and a single inflate
 * that never takes a parent, and its constructor is public.
 */
package translate.all.language.translator.cameratranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.android.sdk.widgets.IkmWidgetAdView;

import translate.all.language.translator.cameratranslator.R;

/**
 * Binding of the home screen's files tab (layout fragment_files): the add-file button and its
 * native ad.
 */
public final class FilesBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final View addFileButton;
    public final IkmWidgetAdView mainAdsNativeFilesTab;

    public FilesBinding(ConstraintLayout rootLayout, View addFileButton, IkmWidgetAdView mainAdsNativeFilesTab) {
        this.rootLayout = rootLayout;
        this.addFileButton = addFileButton;
        this.mainAdsNativeFilesTab = mainAdsNativeFilesTab;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    public static FilesBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root is returned detached and its XML layout params are
        // not resolved against any container.
        View rootView = inflater.inflate(R.layout.fragment_files, null, false);
        int id = R.id.add_file_button;
        View addFileButton = ViewBindings.findChildViewById(rootView, id);
        if (addFileButton != null) {
            // id is updated before the second lookup, so if add_file_button is found but
            // main_ads_native_files_tab is not, the exception names the ad view.
            id = R.id.main_ads_native_files_tab;
            IkmWidgetAdView mainAdsNativeFilesTab = ViewBindings.findChildViewById(rootView, id);
            if (mainAdsNativeFilesTab != null) {
                return new FilesBinding((ConstraintLayout) rootView, addFileButton, mainAdsNativeFilesTab);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
