/*
 * Holds typed references to the views of the equalizer band layout: a divider view, a RecyclerView
 * and ten vertical seek bar blocks, each wrapped in its own LayoutVerticalSeekBarBinding. Callers
 * either inflate the layout through inflate, which hands the new root to bind, or call bind on a
 * root that is already inflated. bind looks up each required id in a fixed order and either builds
 * the instance or throws, naming the first id it could not find. Once built, every field is final,
 * so the references stay fixed for the life of the object.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

/**
 * Only bind creates instances, since the constructor is private, and all public fields are
 * non-null references into the same view tree that getRoot returns.
 */
public final class LayoutEqualizerBandBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View dividerFake;

    @NonNull
    public final RecyclerView recyclerViewEqualizer;

    /**
     * Each seekBarN field is a nested binding scoped to one included block. Its hertz, value and
     * seek bar children are therefore the ones inside that block, even though all ten blocks reuse
     * the same inner ids.
     */
    @NonNull
    public final LayoutVerticalSeekBarBinding seekBar1;

    @NonNull
    public final LayoutVerticalSeekBarBinding seekBar10;

    @NonNull
    public final LayoutVerticalSeekBarBinding seekBar2;

    @NonNull
    public final LayoutVerticalSeekBarBinding seekBar3;

    @NonNull
    public final LayoutVerticalSeekBarBinding seekBar4;

    @NonNull
    public final LayoutVerticalSeekBarBinding seekBar5;

    @NonNull
    public final LayoutVerticalSeekBarBinding seekBar6;

    @NonNull
    public final LayoutVerticalSeekBarBinding seekBar7;

    @NonNull
    public final LayoutVerticalSeekBarBinding seekBar8;

    @NonNull
    public final LayoutVerticalSeekBarBinding seekBar9;

    private LayoutEqualizerBandBinding(@NonNull ConstraintLayout rootView,
            @NonNull View dividerFake, @NonNull RecyclerView recyclerViewEqualizer,
            @NonNull LayoutVerticalSeekBarBinding seekBar1,
            @NonNull LayoutVerticalSeekBarBinding seekBar10,
            @NonNull LayoutVerticalSeekBarBinding seekBar2,
            @NonNull LayoutVerticalSeekBarBinding seekBar3,
            @NonNull LayoutVerticalSeekBarBinding seekBar4,
            @NonNull LayoutVerticalSeekBarBinding seekBar5,
            @NonNull LayoutVerticalSeekBarBinding seekBar6,
            @NonNull LayoutVerticalSeekBarBinding seekBar7,
            @NonNull LayoutVerticalSeekBarBinding seekBar8,
            @NonNull LayoutVerticalSeekBarBinding seekBar9) {
        this.rootView = rootView;
        this.dividerFake = dividerFake;
        this.recyclerViewEqualizer = recyclerViewEqualizer;
        this.seekBar1 = seekBar1;
        this.seekBar10 = seekBar10;
        this.seekBar2 = seekBar2;
        this.seekBar3 = seekBar3;
        this.seekBar4 = seekBar4;
        this.seekBar5 = seekBar5;
        this.seekBar6 = seekBar6;
        this.seekBar7 = seekBar7;
        this.seekBar8 = seekBar8;
        this.seekBar9 = seekBar9;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEqualizerBandBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEqualizerBandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout parameters for the root from the
        // container. Passing false keeps the returned view as the layout's own root rather than
        // parent, and attaching is then done by hand below. When attachToParent is true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.layout_equalizer_band, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEqualizerBandBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Ids are checked in this order: divider_fake, recyclerView_equalizer, seek_bar1,
        // seek_bar10, then seek_bar2 through seek_bar9. For example, if both seek_bar2 and
        // seek_bar10 are absent, the error names seek_bar10 because it is looked up first.
        missingId: {
            id = R.id.divider_fake;
            View dividerFake = rootView.findViewById(id);
            if (dividerFake == null) {
                break missingId;
            }

            id = R.id.recyclerView_equalizer;
            RecyclerView recyclerViewEqualizer = rootView.findViewById(id);
            if (recyclerViewEqualizer == null) {
                break missingId;
            }

            id = R.id.seek_bar1;
            View seekBar1 = rootView.findViewById(id);
            if (seekBar1 == null) {
                break missingId;
            }
            // The nested bind runs right after each lookup. A block that lacks one of its own
            // views therefore throws from LayoutVerticalSeekBarBinding.bind, naming that inner id,
            // before any later seek bar id is looked up.
            LayoutVerticalSeekBarBinding binding_seekBar1 = LayoutVerticalSeekBarBinding.bind(seekBar1);

            id = R.id.seek_bar10;
            View seekBar10 = rootView.findViewById(id);
            if (seekBar10 == null) {
                break missingId;
            }
            LayoutVerticalSeekBarBinding binding_seekBar10 = LayoutVerticalSeekBarBinding.bind(seekBar10);

            id = R.id.seek_bar2;
            View seekBar2 = rootView.findViewById(id);
            if (seekBar2 == null) {
                break missingId;
            }
            LayoutVerticalSeekBarBinding binding_seekBar2 = LayoutVerticalSeekBarBinding.bind(seekBar2);

            id = R.id.seek_bar3;
            View seekBar3 = rootView.findViewById(id);
            if (seekBar3 == null) {
                break missingId;
            }
            LayoutVerticalSeekBarBinding binding_seekBar3 = LayoutVerticalSeekBarBinding.bind(seekBar3);

            id = R.id.seek_bar4;
            View seekBar4 = rootView.findViewById(id);
            if (seekBar4 == null) {
                break missingId;
            }
            LayoutVerticalSeekBarBinding binding_seekBar4 = LayoutVerticalSeekBarBinding.bind(seekBar4);

            id = R.id.seek_bar5;
            View seekBar5 = rootView.findViewById(id);
            if (seekBar5 == null) {
                break missingId;
            }
            LayoutVerticalSeekBarBinding binding_seekBar5 = LayoutVerticalSeekBarBinding.bind(seekBar5);

            id = R.id.seek_bar6;
            View seekBar6 = rootView.findViewById(id);
            if (seekBar6 == null) {
                break missingId;
            }
            LayoutVerticalSeekBarBinding binding_seekBar6 = LayoutVerticalSeekBarBinding.bind(seekBar6);

            id = R.id.seek_bar7;
            View seekBar7 = rootView.findViewById(id);
            if (seekBar7 == null) {
                break missingId;
            }
            LayoutVerticalSeekBarBinding binding_seekBar7 = LayoutVerticalSeekBarBinding.bind(seekBar7);

            id = R.id.seek_bar8;
            View seekBar8 = rootView.findViewById(id);
            if (seekBar8 == null) {
                break missingId;
            }
            LayoutVerticalSeekBarBinding binding_seekBar8 = LayoutVerticalSeekBarBinding.bind(seekBar8);

            id = R.id.seek_bar9;
            View seekBar9 = rootView.findViewById(id);
            if (seekBar9 == null) {
                break missingId;
            }
            LayoutVerticalSeekBarBinding binding_seekBar9 = LayoutVerticalSeekBarBinding.bind(seekBar9);

            // The cast requires the root view to be a ConstraintLayout; any other root type throws
            // ClassCastException here, after all lookups have succeeded.
            return new LayoutEqualizerBandBinding((ConstraintLayout) rootView, dividerFake,
                    recyclerViewEqualizer, binding_seekBar1, binding_seekBar10, binding_seekBar2,
                    binding_seekBar3, binding_seekBar4, binding_seekBar5, binding_seekBar6,
                    binding_seekBar7, binding_seekBar8, binding_seekBar9);
        }
        // Reached only through a break, with id still holding the id that failed; getResourceName
        // turns it into the package:id/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
