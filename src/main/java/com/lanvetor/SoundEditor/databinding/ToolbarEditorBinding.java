/*
 * Holds typed references to the editor toolbar: a title TextView and three ImageButtons for back,
 * premium and save. inflate creates the tree and forwards its root to bind. bind resolves
 * editor_title, toolbar_back, toolbar_premium and toolbar_save in that order and throws for the
 * first one that is absent.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

/**
 * Constructed only by bind; all four view fields and the root are fixed once the object exists.
 */
public final class ToolbarEditorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView editorTitle;

    @NonNull
    public final ImageButton toolbarBack;

    @NonNull
    public final ImageButton toolbarPremium;

    @NonNull
    public final ImageButton toolbarSave;

    private ToolbarEditorBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView editorTitle, @NonNull ImageButton toolbarBack,
            @NonNull ImageButton toolbarPremium, @NonNull ImageButton toolbarSave) {
        this.rootView = rootView;
        this.editorTitle = editorTitle;
        this.toolbarBack = toolbarBack;
        this.toolbarPremium = toolbarPremium;
        this.toolbarSave = toolbarSave;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarEditorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching lets the root take layout parameters from
        // the container while keeping root as the toolbar's own view. The manual addView below
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.toolbar_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarEditorBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.editor_title;
            TextView editorTitle = rootView.findViewById(id);
            if (editorTitle == null) {
                break missingId;
            }

            id = R.id.toolbar_back;
            ImageButton toolbarBack = rootView.findViewById(id);
            if (toolbarBack == null) {
                break missingId;
            }

            id = R.id.toolbar_premium;
            ImageButton toolbarPremium = rootView.findViewById(id);
            if (toolbarPremium == null) {
                break missingId;
            }

            id = R.id.toolbar_save;
            ImageButton toolbarSave = rootView.findViewById(id);
            if (toolbarSave == null) {
                break missingId;
            }

            // Reached only when all four views were found; the root must be a ConstraintLayout, or
            // the cast throws ClassCastException.
            return new ToolbarEditorBinding((ConstraintLayout) rootView, editorTitle, toolbarBack,
                    toolbarPremium, toolbarSave);
        }
        // The failed id is turned into its package:id/entry resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
