/*
 * Holds typed references to the equalizer toolbar: four ImageViews (contentArrow, cross, resetAll,
 * save) and a title TextView. inflate builds the tree and calls bind, which checks content_arrow,
 * cross, reset_all, save and title in that order. It throws naming the first one absent, so a
 * layout missing both cross and title reports cross.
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

/**
 * Only bind creates instances; the fields reference views inside the tree returned by getRoot.
 */
public final class ToolbarEqualizerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView contentArrow;

    @NonNull
    public final ImageView cross;

    @NonNull
    public final ImageView resetAll;

    @NonNull
    public final ImageView save;

    @NonNull
    public final TextView title;

    private ToolbarEqualizerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView contentArrow, @NonNull ImageView cross,
            @NonNull ImageView resetAll, @NonNull ImageView save, @NonNull TextView title) {
        this.rootView = rootView;
        this.contentArrow = contentArrow;
        this.cross = cross;
        this.resetAll = resetAll;
        this.save = save;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarEqualizerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent for layout parameters but does not attach, so root is the
        // toolbar view itself. A true attachToParent then adds it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.toolbar_equalizer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarEqualizerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.content_arrow;
            ImageView contentArrow = rootView.findViewById(id);
            if (contentArrow == null) {
                break missingId;
            }

            id = R.id.cross;
            ImageView cross = rootView.findViewById(id);
            if (cross == null) {
                break missingId;
            }

            id = R.id.reset_all;
            ImageView resetAll = rootView.findViewById(id);
            if (resetAll == null) {
                break missingId;
            }

            id = R.id.save;
            ImageView save = rootView.findViewById(id);
            if (save == null) {
                break missingId;
            }

            // title is looked up only within rootView and its descendants, so a view with the same
            // id elsewhere on screen does not satisfy it.
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new ToolbarEqualizerBinding((ConstraintLayout) rootView, contentArrow, cross,
                    resetAll, save, title);
        }
        // The message holds the full resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
