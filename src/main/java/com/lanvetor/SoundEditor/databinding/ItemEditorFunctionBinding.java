/*
 * Binds one editor-function list item and gives typed access to its root ConstraintLayout, its
 * icon ImageView and its label TextView. Callers inflate a fresh item through either inflate
 * overload or bind an existing root. Both routes build the instance only after every child is
 * found. Lookups run icon first, then label, so when both are missing the error names the icon ID.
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

public final class ItemEditorFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageButtonItemEditorFunction;

  @NonNull
  public final TextView textViewItemEditorFunction;

  private ItemEditorFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageButtonItemEditorFunction,
      @NonNull TextView textViewItemEditorFunction) {
    this.rootView = rootView;
    this.imageButtonItemEditorFunction = imageButtonItemEditorFunction;
    this.textViewItemEditorFunction = textViewItemEditorFunction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditorFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the item comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditorFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_editor_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditorFunctionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.imageButton_item_editor_function;
      ImageView imageButtonItemEditorFunction = rootView.findViewById(id);
      if (imageButtonItemEditorFunction == null) {
        break missingId;
      }

      id = R.id.textView_item_editor_function;
      TextView textViewItemEditorFunction = rootView.findViewById(id);
      if (textViewItemEditorFunction == null) {
        break missingId;
      }

      return new ItemEditorFunctionBinding((ConstraintLayout) rootView,
          imageButtonItemEditorFunction, textViewItemEditorFunction);
    }
    // Reached only by a break, so id still holds the ID whose lookup failed. getResourceName turns
    // it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
