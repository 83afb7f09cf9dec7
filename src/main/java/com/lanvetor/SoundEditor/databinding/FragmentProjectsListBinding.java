/*
 * Binds the fragment_projects_list layout: a create-project image button with its text, a
 * blocked-project icon, an empty-content image and text, and the projects RecyclerView. Both
 * inflate overloads end in bind. bind looks up the six ids in order, stops at the first one that
 * is absent with a NullPointerException naming it, and otherwise returns a binding whose public
 * final fields point at those views. getRoot gives back the root view passed to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

public final class FragmentProjectsListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton backgroundCreateProject;

    @NonNull
    public final ImageView blockedProjectIcon;

    @NonNull
    public final ImageView imageEmptyContent;

    @NonNull
    public final RecyclerView projectsList;

    @NonNull
    public final TextView textCreateProject;

    @NonNull
    public final TextView textEmptyContent;

    /**
     * The parameter order must match the argument order in bind; the two ImageView and two
     * TextView parameters could be swapped without a compile error.
     */
    private FragmentProjectsListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton backgroundCreateProject,
            @NonNull ImageView blockedProjectIcon, @NonNull ImageView imageEmptyContent,
            @NonNull RecyclerView projectsList, @NonNull TextView textCreateProject,
            @NonNull TextView textEmptyContent) {
        this.rootView = rootView;
        this.backgroundCreateProject = backgroundCreateProject;
        this.blockedProjectIcon = blockedProjectIcon;
        this.imageEmptyContent = imageEmptyContent;
        this.projectsList = projectsList;
        this.textCreateProject = textCreateProject;
        this.textEmptyContent = textEmptyContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProjectsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProjectsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation, then an optional addView, so layout parameters come from the parent
        // whether or not it is attached.
        View root = inflater.inflate(R.layout.fragment_projects_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProjectsListBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.background_create_project;
            // findViewById is generic, so the expected type comes from this variable. A view of
            // another class under this id fails with ClassCastException at this assignment, not
            // with the missing-view message.
            ImageButton backgroundCreateProject = rootView.findViewById(id);
            if (backgroundCreateProject == null) {
                break missingId;
            }

            id = R.id.blocked_project_icon;
            ImageView blockedProjectIcon = rootView.findViewById(id);
            if (blockedProjectIcon == null) {
                break missingId;
            }

            id = R.id.image_empty_content;
            ImageView imageEmptyContent = rootView.findViewById(id);
            if (imageEmptyContent == null) {
                break missingId;
            }

            id = R.id.projects_list;
            // Only the RecyclerView itself is bound; the views inside its rows are not reached by
            // this lookup.
            RecyclerView projectsList = rootView.findViewById(id);
            if (projectsList == null) {
                break missingId;
            }

            id = R.id.text_create_project;
            TextView textCreateProject = rootView.findViewById(id);
            if (textCreateProject == null) {
                break missingId;
            }

            id = R.id.text_empty_content;
            TextView textEmptyContent = rootView.findViewById(id);
            if (textEmptyContent == null) {
                break missingId;
            }

            // Reached only after all six lookups returned non-null, which is what the @NonNull
            // fields rely on.
            return new FragmentProjectsListBinding((ConstraintLayout) rootView,
                    backgroundCreateProject, blockedProjectIcon, imageEmptyContent, projectsList,
                    textCreateProject, textEmptyContent);
        }
        // Example: if blocked_project_icon is absent, background_create_project was found first,
        // id is R.id.blocked_project_icon, and the four later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
