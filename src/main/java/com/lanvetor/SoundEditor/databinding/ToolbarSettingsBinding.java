/*
 * Holds typed references to the settings toolbar: a settingsBack ImageButton and a title TextView.
 * inflate creates the tree and forwards its root to bind. bind looks up settings_back, then
 * textView_toolbar_settings_title, and throws NullPointerException naming the first one that is
 * absent.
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
 * Constructed only by bind; both fields and the root are final, non-null views of one tree.
 */
public final class ToolbarSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton settingsBack;

    @NonNull
    public final TextView textViewToolbarSettingsTitle;

    private ToolbarSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton settingsBack, @NonNull TextView textViewToolbarSettingsTitle) {
        this.rootView = rootView;
        this.settingsBack = settingsBack;
        this.textViewToolbarSettingsTitle = textViewToolbarSettingsTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent provides layout parameters while the inflater does not attach, so root is the
        // toolbar view itself. A true attachToParent requires parent to be non-null.
        View root = inflater.inflate(R.layout.toolbar_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarSettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.settings_back;
            ImageButton settingsBack = rootView.findViewById(id);
            if (settingsBack == null) {
                break missingId;
            }

            id = R.id.textView_toolbar_settings_title;
            TextView textViewToolbarSettingsTitle = rootView.findViewById(id);
            if (textViewToolbarSettingsTitle == null) {
                break missingId;
            }

            // Requires rootView to be a ConstraintLayout; any other type throws ClassCastException
            // here.
            return new ToolbarSettingsBinding((ConstraintLayout) rootView, settingsBack,
                    textViewToolbarSettingsTitle);
        }
        // id holds the lookup that failed, and getResourceName gives its package:id/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
