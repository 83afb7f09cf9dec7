/*
 * Holds typed references to one vertical seek bar block: two TextViews (hertz and value), a
 * background ImageView and a VerticalSeekBar. It can inflate its own layout, or bind can wrap a
 * block that already sits in a larger tree, as the equalizer band binding does for each of its ten
 * blocks. bind fails with the first required id it cannot find.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;
import com.lanvetor.SoundEditor.utils.VerticalSeekBar;

public final class LayoutVerticalSeekBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView hertz;

    @NonNull
    public final ImageView imageViewBgEq;

    /**
     * Typed as VerticalSeekBar, so the view under item_seekBar must be that class or a subclass,
     * or the assignment from findViewById throws ClassCastException.
     */
    @NonNull
    public final VerticalSeekBar itemSeekBar;

    @NonNull
    public final TextView value;

    private LayoutVerticalSeekBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hertz,
            @NonNull ImageView imageViewBgEq, @NonNull VerticalSeekBar itemSeekBar,
            @NonNull TextView value) {
        this.rootView = rootView;
        this.hertz = hertz;
        this.imageViewBgEq = imageViewBgEq;
        this.itemSeekBar = itemSeekBar;
        this.value = value;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVerticalSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVerticalSeekBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters but the inflater does not attach to it, so root stays
        // the block's own view. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_vertical_seek_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVerticalSeekBarBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.hertz;
            // findViewById searches only rootView and its descendants, so when bound to one
            // included block the ids resolve inside that block.
            TextView hertz = rootView.findViewById(id);
            if (hertz == null) {
                break missingId;
            }

            id = R.id.imageView_bg_eq;
            ImageView imageViewBgEq = rootView.findViewById(id);
            if (imageViewBgEq == null) {
                break missingId;
            }

            id = R.id.item_seekBar;
            VerticalSeekBar itemSeekBar = rootView.findViewById(id);
            if (itemSeekBar == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = rootView.findViewById(id);
            if (value == null) {
                break missingId;
            }

            // Reached only after all four views are found; the root must be a ConstraintLayout, or
            // the cast throws ClassCastException.
            return new LayoutVerticalSeekBarBinding((ConstraintLayout) rootView, hertz, imageViewBgEq,
                    itemSeekBar, value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
