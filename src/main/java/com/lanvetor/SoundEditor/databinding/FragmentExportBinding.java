/*
 * Binds the fragment_export layout's export button, storage-selection image button, banner
 * container, name input, three text views and an included toolbar wrapped as ToolbarExportBinding.
 * The inflate overloads inflate fragment_export and pass the root to bind. bind checks the eight
 * ids in order, stops at the first one that is absent, and otherwise builds the binding in a
 * single constructor call. Callers then read the public final fields directly and use getRoot for
 * the layout's root.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

public final class FragmentExportBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Public and final: callers can change the widget's state directly, but the binding can never
     * be made to point at a different view.
     */
    @NonNull
    public final Button buttonExport;

    @NonNull
    public final ImageButton buttonFileStorageSelection;

    @NonNull
    public final LinearLayout containerForBanner;

    @NonNull
    public final EditText inputName;

    @NonNull
    public final TextView textViewExportFileStorage;

    @NonNull
    public final TextView textViewExportTitle;

    @NonNull
    public final TextView textViewFileStorageText;

    /**
     * The only field that is not a view; it is built from the view found under
     * R.id.toolbar_export.
     */
    @NonNull
    public final ToolbarExportBinding toolbarExport;

    /**
     * Arguments are passed by position from bind. Swapping two of the three TextView parameters
     * would still compile but would put each text view in the wrong field.
     */
    private FragmentExportBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonExport, @NonNull ImageButton buttonFileStorageSelection,
            @NonNull LinearLayout containerForBanner, @NonNull EditText inputName,
            @NonNull TextView textViewExportFileStorage, @NonNull TextView textViewExportTitle,
            @NonNull TextView textViewFileStorageText,
            @NonNull ToolbarExportBinding toolbarExport) {
        this.rootView = rootView;
        this.buttonExport = buttonExport;
        this.buttonFileStorageSelection = buttonFileStorageSelection;
        this.containerForBanner = containerForBanner;
        this.inputName = inputName;
        this.textViewExportFileStorage = textViewExportFileStorage;
        this.textViewExportTitle = textViewExportTitle;
        this.textViewFileStorageText = textViewFileStorageText;
        this.toolbarExport = toolbarExport;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentExportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentExportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created detached, even when attaching is requested, so the explicit addView
        // below is the only place it joins the parent.
        View root = inflater.inflate(R.layout.fragment_export, parent, false);
        if (attachToParent) {
            // Reached only with attachToParent true, which therefore requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentExportBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Labeled block: each failed lookup breaks to the code after the block, and only the path
        // where all eight lookups succeed reaches the return inside it.
        missingId: {
            id = R.id.button_export;
            Button buttonExport = rootView.findViewById(id);
            if (buttonExport == null) {
                break missingId;
            }

            id = R.id.button_file_storage_selection;
            ImageButton buttonFileStorageSelection = rootView.findViewById(id);
            if (buttonFileStorageSelection == null) {
                break missingId;
            }

            id = R.id.container_for_banner;
            LinearLayout containerForBanner = rootView.findViewById(id);
            if (containerForBanner == null) {
                break missingId;
            }

            id = R.id.input_name;
            EditText inputName = rootView.findViewById(id);
            if (inputName == null) {
                break missingId;
            }

            // The three TextView lookups differ only in id, so keeping each id beside its own
            // variable is what keeps the file storage, title and storage text views from being
            // crossed.
            id = R.id.textView_export_file_storage;
            TextView textViewExportFileStorage = rootView.findViewById(id);
            if (textViewExportFileStorage == null) {
                break missingId;
            }

            id = R.id.textView_export_title;
            TextView textViewExportTitle = rootView.findViewById(id);
            if (textViewExportTitle == null) {
                break missingId;
            }

            id = R.id.textView_file_storage_text;
            TextView textViewFileStorageText = rootView.findViewById(id);
            if (textViewFileStorageText == null) {
                break missingId;
            }

            id = R.id.toolbar_export;
            View toolbarExport = rootView.findViewById(id);
            if (toolbarExport == null) {
                break missingId;
            }
            // The nested bind runs only after its view has been found. Any exception it throws
            // propagates unchanged out of this method.
            ToolbarExportBinding binding_toolbarExport = ToolbarExportBinding.bind(toolbarExport);

            return new FragmentExportBinding((ConstraintLayout) rootView, buttonExport,
                    buttonFileStorageSelection, containerForBanner, inputName,
                    textViewExportFileStorage, textViewExportTitle, textViewFileStorageText,
                    binding_toolbarExport);
        }
        // Example: if every view but input_name is present, the lookups stop after
        // container_for_banner. id equals R.id.input_name, and the message is "Missing required
        // view with ID: " followed by that name. The later lookups are never tried, so only one
        // missing id is reported even when several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
