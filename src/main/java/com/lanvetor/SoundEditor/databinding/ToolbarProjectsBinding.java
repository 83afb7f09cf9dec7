/*
 * Holds typed references to the projects toolbar: a premium ImageView, ImageButtons for project
 * sort and settings, and a title TextView. inflate builds the tree and calls bind, which resolves
 * premium, project_sort, settings and textView_toolbar_projects_title in that order. It throws
 * naming the first one absent, so if settings and the title are both missing the message names
 * settings.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

/**
 * Instances exist only through bind; every field is non-null and fixed after construction.
 */
public final class ToolbarProjectsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as ImageView, so the view with this id may be an ImageView or any subclass of it, such
     * as ImageButton.
     */
    @NonNull
    public final ImageView premium;

    @NonNull
    public final ImageButton projectSort;

    @NonNull
    public final ImageButton settings;

    @NonNull
    public final TextView textViewToolbarProjectsTitle;

    private ToolbarProjectsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView premium,
            @NonNull ImageButton projectSort, @NonNull ImageButton settings,
            @NonNull TextView textViewToolbarProjectsTitle) {
        this.rootView = rootView;
        this.premium = premium;
        this.projectSort = projectSort;
        this.settings = settings;
        this.textViewToolbarProjectsTitle = textViewToolbarProjectsTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarProjectsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarProjectsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching gives the root the container's layout
        // parameters while keeping root as the toolbar view. A true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.toolbar_projects, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarProjectsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.premium;
            ImageView premium = rootView.findViewById(id);
            if (premium == null) {
                break missingId;
            }

            id = R.id.project_sort;
            ImageButton projectSort = rootView.findViewById(id);
            if (projectSort == null) {
                break missingId;
            }

            id = R.id.settings;
            ImageButton settings = rootView.findViewById(id);
            if (settings == null) {
                break missingId;
            }

            id = R.id.textView_toolbar_projects_title;
            TextView textViewToolbarProjectsTitle = rootView.findViewById(id);
            if (textViewToolbarProjectsTitle == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
            return new ToolbarProjectsBinding((ConstraintLayout) rootView, premium, projectSort,
                    settings, textViewToolbarProjectsTitle);
        }
        // Turns the failed id into its full resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
