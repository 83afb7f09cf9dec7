/*
 * Binds the fragment_main_projects layout: an inner ConstraintLayout named constraintLayout2, a
 * banner container and a TabLayout as views, plus two includes wrapped as DialogProgressBinding in
 * the progress field and ToolbarProjectsBinding in toolbarProfileEdit. Both inflate overloads end
 * in bind. bind resolves the five ids in order, calls each nested bind right after its include is
 * found, and constructs the binding only when every step succeeds. The outer root stays reachable
 * through getRoot.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.lanvetor.SoundEditor.R;

public final class FragmentMainProjectsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout constraintLayout2;

    @NonNull
    public final LinearLayout containerForBanner;

    /**
     * Despite its name, this is the nested DialogProgressBinding built from the include under
     * R.id.progress, not a progress widget.
     */
    @NonNull
    public final DialogProgressBinding progress;

    @NonNull
    public final TabLayout tabsProjects;

    /**
     * Its name follows the id toolbar_profile_edit, while its type is ToolbarProjectsBinding; what
     * it holds is set by bind, not by the name.
     */
    @NonNull
    public final ToolbarProjectsBinding toolbarProfileEdit;

    private FragmentMainProjectsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout2,
            @NonNull LinearLayout containerForBanner,
            @NonNull DialogProgressBinding progress,
            @NonNull TabLayout tabsProjects,
            @NonNull ToolbarProjectsBinding toolbarProfileEdit) {
        this.rootView = rootView;
        this.constraintLayout2 = constraintLayout2;
        this.containerForBanner = containerForBanner;
        this.progress = progress;
        this.tabsProjects = tabsProjects;
        this.toolbarProfileEdit = toolbarProfileEdit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // rootView is exactly the view passed to bind. constraintLayout2 is whatever findViewById
        // returns for R.id.constraintLayout2, and both have the ConstraintLayout type.
        return rootView;
    }

    @NonNull
    public static FragmentMainProjectsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainProjectsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation followed by an optional addView; a true attachToParent with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_main_projects, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainProjectsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.constraintLayout2;
            ConstraintLayout constraintLayout2 = rootView.findViewById(id);
            if (constraintLayout2 == null) {
                break missingId;
            }

            id = R.id.container_for_banner;
            LinearLayout containerForBanner = rootView.findViewById(id);
            if (containerForBanner == null) {
                break missingId;
            }

            id = R.id.progress;
            View progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }
            // Built before tabs_projects is looked up, so an exception from the nested bind leaves
            // the method before the later ids are checked.
            DialogProgressBinding binding_progress = DialogProgressBinding.bind(progress);

            id = R.id.tabs_projects;
            TabLayout tabsProjects = rootView.findViewById(id);
            if (tabsProjects == null) {
                break missingId;
            }

            id = R.id.toolbar_profile_edit;
            View toolbarProfileEdit = rootView.findViewById(id);
            if (toolbarProfileEdit == null) {
                break missingId;
            }
            ToolbarProjectsBinding binding_toolbarProfileEdit = ToolbarProjectsBinding.bind(toolbarProfileEdit);

            return new FragmentMainProjectsBinding((ConstraintLayout) rootView, constraintLayout2,
                    containerForBanner, binding_progress, tabsProjects, binding_toolbarProfileEdit);
        }
        // Example: with constraintLayout2 present but container_for_banner absent, id is
        // R.id.container_for_banner and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
