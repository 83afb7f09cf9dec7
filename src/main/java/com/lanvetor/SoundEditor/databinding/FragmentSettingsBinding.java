/*
 * Binds the fragment_settings layout: a banner container, five text views, an autosave switch and
 * an included toolbar wrapped as ToolbarSettingsBinding. The inflate overloads inflate
 * fragment_settings, attach it only on request, and pass the root to bind. bind resolves the eight
 * ids in order and creates the nested toolbar binding last. It then builds the outer binding in
 * one constructor call, or throws naming the first id it could not find. Callers read the public
 * final fields and use getRoot for the root.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout containerForBanner;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final TextView removeAdsText;

    @NonNull
    public final Switch switchAuthosaveProject;

    @NonNull
    public final TextView termsOfUse;

    @NonNull
    public final TextView textViewSettingsAuthosaveTitle;

    @NonNull
    public final TextView textViewsettingsAutoSaveDescription;

    /**
     * The nested binding built from the view found under R.id.toolbar_settings; it is the only
     * field that is not a view.
     */
    @NonNull
    public final ToolbarSettingsBinding toolbarSettings;

    /**
     * Five of the parameters are TextViews passed by position from bind, so the argument order
     * there decides which text view lands in which field.
     */
    private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout containerForBanner, @NonNull TextView privacyPolicy,
            @NonNull TextView removeAdsText, @NonNull Switch switchAuthosaveProject,
            @NonNull TextView termsOfUse, @NonNull TextView textViewSettingsAuthosaveTitle,
            @NonNull TextView textViewsettingsAutoSaveDescription,
            @NonNull ToolbarSettingsBinding toolbarSettings) {
        this.rootView = rootView;
        this.containerForBanner = containerForBanner;
        this.privacyPolicy = privacyPolicy;
        this.removeAdsText = removeAdsText;
        this.switchAuthosaveProject = switchAuthosaveProject;
        this.termsOfUse = termsOfUse;
        this.textViewSettingsAuthosaveTitle = textViewSettingsAuthosaveTitle;
        this.textViewsettingsAutoSaveDescription = textViewsettingsAutoSaveDescription;
        this.toolbarSettings = toolbarSettings;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created unattached, whatever attachToParent says; attaching happens only
        // through the addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Each failed lookup breaks out of this block to the throw below. Only the path where all
        // eight succeed reaches the return.
        missingId: {
            id = R.id.container_for_banner;
            LinearLayout containerForBanner = rootView.findViewById(id);
            if (containerForBanner == null) {
                break missingId;
            }

            id = R.id.privacy_policy;
            TextView privacyPolicy = rootView.findViewById(id);
            if (privacyPolicy == null) {
                break missingId;
            }

            id = R.id.remove_ads_text;
            TextView removeAdsText = rootView.findViewById(id);
            if (removeAdsText == null) {
                break missingId;
            }

            id = R.id.switch_authosave_project;
            Switch switchAuthosaveProject = rootView.findViewById(id);
            if (switchAuthosaveProject == null) {
                break missingId;
            }

            id = R.id.terms_of_use;
            TextView termsOfUse = rootView.findViewById(id);
            if (termsOfUse == null) {
                break missingId;
            }

            id = R.id.textView_settings_authosave_title;
            TextView textViewSettingsAuthosaveTitle = rootView.findViewById(id);
            if (textViewSettingsAuthosaveTitle == null) {
                break missingId;
            }

            id = R.id.textViewsettings_auto_save_description;
            TextView textViewsettingsAutoSaveDescription = rootView.findViewById(id);
            if (textViewsettingsAutoSaveDescription == null) {
                break missingId;
            }

            id = R.id.toolbar_settings;
            View toolbarSettings = rootView.findViewById(id);
            if (toolbarSettings == null) {
                break missingId;
            }
            // The nested bind runs last, after all seven views are resolved. An exception from it
            // leaves this method as is and is not reported as a missing id.
            ToolbarSettingsBinding binding_toolbarSettings = ToolbarSettingsBinding.bind(toolbarSettings);

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException after all lookups have passed.
            return new FragmentSettingsBinding((ConstraintLayout) rootView, containerForBanner,
                    privacyPolicy, removeAdsText, switchAuthosaveProject, termsOfUse,
                    textViewSettingsAuthosaveTitle, textViewsettingsAutoSaveDescription,
                    binding_toolbarSettings);
        }
        // Example: if privacy_policy is absent, id is R.id.privacy_policy and the message names
        // it. The switch, the later text views and the toolbar are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
