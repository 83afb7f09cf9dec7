/*
 * Binds the fragment_equalizer layout: a banner container, an effects nav host and a list as
 * views, plus two included sub-layouts wrapped in DialogProgressBinding and
 * ToolbarEqualizerBinding. Both inflate overloads funnel into bind, which resolves the five ids in
 * order. For the two includes, bind first checks that the include's view exists and then passes
 * that view to the nested bind. The outer binding is constructed only after all five steps
 * succeed. getRoot returns the view that bind received, cast to ConstraintLayout.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

public final class FragmentEqualizerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout containerForBanner;

    @NonNull
    public final FragmentContainerView effectsNavHost;

    @NonNull
    public final RecyclerView list;

    /**
     * Holds the nested binding built from the view found under R.id.progress_dialog, not that view
     * itself.
     */
    @NonNull
    public final DialogProgressBinding progressDialog;

    @NonNull
    public final ToolbarEqualizerBinding toolbarEqualizer;

    private FragmentEqualizerBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout containerForBanner,
            @NonNull FragmentContainerView effectsNavHost, @NonNull RecyclerView list,
            @NonNull DialogProgressBinding progressDialog,
            @NonNull ToolbarEqualizerBinding toolbarEqualizer) {
        this.rootView = rootView;
        this.containerForBanner = containerForBanner;
        this.effectsNavHost = effectsNavHost;
        this.list = list;
        this.progressDialog = progressDialog;
        this.toolbarEqualizer = toolbarEqualizer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEqualizerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the root take layout parameters suited to the
        // parent's type while leaving the adding to the step below, so both paths reach the same
        // bind call.
        View root = inflater.inflate(R.layout.fragment_equalizer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEqualizerBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.container_for_banner;
            LinearLayout containerForBanner = rootView.findViewById(id);
            if (containerForBanner == null) {
                break missingId;
            }

            id = R.id.effects_nav_host;
            FragmentContainerView effectsNavHost = rootView.findViewById(id);
            if (effectsNavHost == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.progress_dialog;
            // Looked up as a plain View because only its presence is checked here; the found view
            // is handed whole to DialogProgressBinding.bind on the next line.
            View progressDialog = rootView.findViewById(id);
            if (progressDialog == null) {
                break missingId;
            }
            // Runs before the toolbar lookup, so an exception thrown inside the nested bind leaves
            // this method before R.id.toolbar_equalizer is checked. That exception is not turned
            // into this method's missing-view message.
            DialogProgressBinding binding_progressDialog = DialogProgressBinding.bind(progressDialog);

            id = R.id.toolbar_equalizer;
            View toolbarEqualizer = rootView.findViewById(id);
            if (toolbarEqualizer == null) {
                break missingId;
            }
            ToolbarEqualizerBinding binding_toolbarEqualizer = ToolbarEqualizerBinding.bind(toolbarEqualizer);

            return new FragmentEqualizerBinding((ConstraintLayout) rootView, containerForBanner,
                    effectsNavHost, list, binding_progressDialog, binding_toolbarEqualizer);
        }
        // id always comes from an R.id constant here. If effects_nav_host is the first view
        // absent, the message ends with that entry's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
