/*
 * Holds typed references to the export toolbar: a back ImageButton and a title TextView. inflate
 * creates the tree and hands its root to bind. bind resolves back and then
 * textView_toolbar_export_title, throwing for the first one that is absent.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

/**
 * Constructed only through bind, so both fields are non-null views inside the tree that getRoot
 * returns.
 */
public final class ToolbarExportBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton back;

    @NonNull
    public final TextView textViewToolbarExportTitle;

    private ToolbarExportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton back,
            @NonNull TextView textViewToolbarExportTitle) {
        this.rootView = rootView;
        this.back = back;
        this.textViewToolbarExportTitle = textViewToolbarExportTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarExportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarExportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters without being attached by the inflater, which keeps
        // root as the toolbar view. With attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.toolbar_export, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarExportBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.back;
            ImageButton back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.textView_toolbar_export_title;
            TextView textViewToolbarExportTitle = rootView.findViewById(id);
            if (textViewToolbarExportTitle == null) {
                break missingId;
            }

            // Requires the root to be a ConstraintLayout; otherwise the cast throws
            // ClassCastException.
            return new ToolbarExportBinding((ConstraintLayout) rootView, back,
                    textViewToolbarExportTitle);
        }
        // id still holds the lookup that failed, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
