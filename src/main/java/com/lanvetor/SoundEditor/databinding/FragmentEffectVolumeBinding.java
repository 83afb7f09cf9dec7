/*
 * Binds the fragment_effect_volume layout to typed fields for the value text, seek bar, reset
 * button, reset switch and title, so callers need no id lookups of their own. Both inflate
 * overloads end in bind. bind looks up each child by id in a fixed order and either returns a
 * binding with every field set or throws a NullPointerException naming the first id it could not
 * find. The root is kept as a ConstraintLayout and handed back by getRoot.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

public final class FragmentEffectVolumeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView currentValue;

    @NonNull
    public final SeekBar progress;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final Switch resetSwitch;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found and is non-null.
     */
    private FragmentEffectVolumeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView currentValue, @NonNull SeekBar progress,
            @NonNull Button resetButton, @NonNull Switch resetSwitch,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.currentValue = currentValue;
        this.progress = progress;
        this.resetButton = resetButton;
        this.resetSwitch = resetSwitch;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEffectVolumeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEffectVolumeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so the parent, when given, only supplies
        // layout parameters; attaching happens separately below.
        View root = inflater.inflate(R.layout.fragment_effect_volume, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, or this call throws
            // NullPointerException; the one-argument overload avoids that by passing null with
            // false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEffectVolumeBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.current_value;
            TextView currentValue = rootView.findViewById(id);
            if (currentValue == null) {
                break missingId;
            }

            id = R.id.progress;
            SeekBar progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.reset_button;
            Button resetButton = rootView.findViewById(id);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.reset_switch;
            Switch resetSwitch = rootView.findViewById(id);
            if (resetSwitch == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type ends in
            // ClassCastException, not in the missing-view message.
            return new FragmentEffectVolumeBinding((ConstraintLayout) rootView, currentValue,
                    progress, resetButton, resetSwitch, title);
        }
        // id still holds the last id tried: if current_value is found but R.id.progress is not,
        // the message names the progress resource in the package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
