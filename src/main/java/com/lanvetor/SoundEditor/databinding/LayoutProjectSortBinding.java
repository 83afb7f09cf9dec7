/*
 * Holds typed references to the project sort layout: a background ImageView and four TextViews
 * (sortByDate, sortByLength, sortByName, withoutSort). inflate builds the view tree and passes its
 * root to bind, which finds each required id and either returns the instance or throws for the
 * first one that is absent.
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
 * Only bind creates instances, as the constructor is private; the fields point into the tree
 * returned by getRoot.
 */
public final class LayoutProjectSortBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageViewBg;

    @NonNull
    public final TextView sortByDate;

    @NonNull
    public final TextView sortByLength;

    @NonNull
    public final TextView sortByName;

    @NonNull
    public final TextView withoutSort;

    private LayoutProjectSortBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageViewBg, @NonNull TextView sortByDate,
            @NonNull TextView sortByLength, @NonNull TextView sortByName,
            @NonNull TextView withoutSort) {
        this.rootView = rootView;
        this.imageViewBg = imageViewBg;
        this.sortByDate = sortByDate;
        this.sortByLength = sortByLength;
        this.sortByName = sortByName;
        this.withoutSort = withoutSort;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProjectSortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProjectSortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout parameters from the
        // container, yet still returns the layout's own root. A true attachToParent requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_project_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProjectSortBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The lookup order is imageView_bg, sort_by_date, sort_by_length, sort_by_name,
        // without_sort, so when several are absent only the earliest is reported.
        missingId: {
            id = R.id.imageView_bg;
            ImageView imageViewBg = rootView.findViewById(id);
            if (imageViewBg == null) {
                break missingId;
            }

            id = R.id.sort_by_date;
            TextView sortByDate = rootView.findViewById(id);
            if (sortByDate == null) {
                break missingId;
            }

            id = R.id.sort_by_length;
            TextView sortByLength = rootView.findViewById(id);
            if (sortByLength == null) {
                break missingId;
            }

            id = R.id.sort_by_name;
            TextView sortByName = rootView.findViewById(id);
            if (sortByName == null) {
                break missingId;
            }

            id = R.id.without_sort;
            TextView withoutSort = rootView.findViewById(id);
            if (withoutSort == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or the cast throws ClassCastException.
            return new LayoutProjectSortBinding((ConstraintLayout) rootView, imageViewBg, sortByDate,
                    sortByLength, sortByName, withoutSort);
        }
        // id still holds the failed lookup, and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
