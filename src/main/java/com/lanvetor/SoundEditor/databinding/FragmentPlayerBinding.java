/*
 * Binds the fragment_player layout's elapsed-time text, play image button, seek bar,
 * remaining-time text and title to typed fields. The inflate overloads inflate the layout, attach
 * it only on request, and pass the root to bind. bind looks up the five ids in order and throws on
 * the first one missing. The private constructor only stores the references bind found.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

public final class FragmentPlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView currentTime;

    @NonNull
    public final ImageButton playerPlay;

    @NonNull
    public final SeekBar progress;

    @NonNull
    public final TextView remainderTime;

    @NonNull
    public final TextView title;

    /**
     * Stores references without any checks; non-null values are ensured only because bind is the
     * sole caller.
     */
    private FragmentPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView currentTime, @NonNull ImageButton playerPlay,
            @NonNull SeekBar progress, @NonNull TextView remainderTime,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.currentTime = currentTime;
        this.playerPlay = playerPlay;
        this.progress = progress;
        this.remainderTime = remainderTime;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; attaching is left to the explicit addView
        // below.
        View root = inflater.inflate(R.layout.fragment_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlayerBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.current_time;
            TextView currentTime = rootView.findViewById(id);
            if (currentTime == null) {
                break missingId;
            }

            id = R.id.player_play;
            ImageButton playerPlay = rootView.findViewById(id);
            if (playerPlay == null) {
                break missingId;
            }

            id = R.id.progress;
            // R.id.progress is resolved only within this rootView. The same id yields a SeekBar
            // here, while FragmentMainProjectsBinding binds an included layout under it.
            SeekBar progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.remainder_time;
            TextView remainderTime = rootView.findViewById(id);
            if (remainderTime == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException even when
            // all five views were found.
            return new FragmentPlayerBinding((ConstraintLayout) rootView, currentTime, playerPlay,
                    progress, remainderTime, title);
        }
        // If current_time and player_play exist but the seek bar does not, id is R.id.progress and
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
