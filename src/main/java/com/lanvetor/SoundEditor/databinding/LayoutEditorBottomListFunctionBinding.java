/*
 * Binds the layout_editor_bottom_list_function layout, a ConstraintLayout root with a close button
 * and a RecyclerView. inflate creates the layout and passes the root to bind, which checks both
 * ids in turn, casts the root and builds the object. A missing id makes bind throw a
 * NullPointerException with that id's resource name.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

public final class LayoutEditorBottomListFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButtonEditorBottomListClose;

  @NonNull
  public final RecyclerView recyclerViewListFunction;

  /**
   * Only stores references; bind has already found both views.
   */
  private LayoutEditorBottomListFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButtonEditorBottomListClose,
      @NonNull RecyclerView recyclerViewListFunction) {
    this.rootView = rootView;
    this.imageButtonEditorBottomListClose = imageButtonEditorBottomListClose;
    this.recyclerViewListFunction = recyclerViewListFunction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditorBottomListFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so parent only supplies layout params, and attaching uses
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static LayoutEditorBottomListFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_editor_bottom_list_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first id not found in rootView or below. The root is cast to ConstraintLayout
   * only after both lookups succeed.
   */
  @NonNull
  public static LayoutEditorBottomListFunctionBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.imageButton_editor_bottom_list_close;
      ImageButton imageButtonEditorBottomListClose = rootView.findViewById(id);
      if (imageButtonEditorBottomListClose == null) {
        break missingId;
      }

      id = R.id.recyclerView_list_function;
      RecyclerView recyclerViewListFunction = rootView.findViewById(id);
      if (recyclerViewListFunction == null) {
        break missingId;
      }

      return new LayoutEditorBottomListFunctionBinding((ConstraintLayout) rootView,
          imageButtonEditorBottomListClose, recyclerViewListFunction);
    }
    // Turns the failed id into its resource name, of the form
    // package:id/recyclerView_list_function if that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
