/*
 * Gives typed access to the views of the item_project layout, whose root is a SwipeRevealLayout.
 * Both inflate overloads build the layout and pass its root to bind. bind finds each required
 * child by id, casts the root, and hands everything to the private constructor. Callers that
 * inflated the layout themselves can call bind directly. Views are looked up once and kept in
 * final fields, so later reads cost no search. If any required id is absent, bind throws a
 * NullPointerException naming that id instead of returning a binding with a null field.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.lanvetor.SoundEditor.R;

/**
 * An instance exists only after bind has found every required view, so none of the public fields
 * can be null.
 */
public final class ItemProjectBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final ImageButton arrow;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView deleteItem;

  @NonNull
  public final TextView deleteItemText;

  @NonNull
  public final View dividerItemService;

  @NonNull
  public final ImageView editItem;

  @NonNull
  public final TextView editItemText;

  @NonNull
  public final TextView paymentHourlyTextItem;

  @NonNull
  public final TextView projectDate;

  @NonNull
  public final ImageView projectIcon;

  @NonNull
  public final TextView projectLength;

  @NonNull
  public final TextView projectTitle;

  @NonNull
  public final ImageView rectangleDelete;

  @NonNull
  public final ImageView rectangleEdit;

  @NonNull
  public final SwipeRevealLayout swipeProductLayout;

  @NonNull
  public final TextView textViewItemProjectDot2;

  /**
   * Only stores references; bind is the sole caller and has already checked every argument.
   */
  private ItemProjectBinding(@NonNull SwipeRevealLayout rootView, @NonNull ImageButton arrow,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView deleteItem,
      @NonNull TextView deleteItemText, @NonNull View dividerItemService,
      @NonNull ImageView editItem, @NonNull TextView editItemText,
      @NonNull TextView paymentHourlyTextItem, @NonNull TextView projectDate,
      @NonNull ImageView projectIcon, @NonNull TextView projectLength,
      @NonNull TextView projectTitle, @NonNull ImageView rectangleDelete,
      @NonNull ImageView rectangleEdit, @NonNull SwipeRevealLayout swipeProductLayout,
      @NonNull TextView textViewItemProjectDot2) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.constraintLayout = constraintLayout;
    this.deleteItem = deleteItem;
    this.deleteItemText = deleteItemText;
    this.dividerItemService = dividerItemService;
    this.editItem = editItem;
    this.editItemText = editItemText;
    this.paymentHourlyTextItem = paymentHourlyTextItem;
    this.projectDate = projectDate;
    this.projectIcon = projectIcon;
    this.projectLength = projectLength;
    this.projectTitle = projectTitle;
    this.rectangleDelete = rectangleDelete;
    this.rectangleEdit = rectangleEdit;
    this.swipeProductLayout = swipeProductLayout;
    this.textViewItemProjectDot2 = textViewItemProjectDot2;
  }

  /**
   * Narrows the ViewBinding return type so callers get the SwipeRevealLayout without casting.
   */
  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from the root's layout
   * attributes, so the caller must supply params when adding the root somewhere.
   */
  @NonNull
  public static ItemProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false, so parent only supplies layout params for the
   * root, and attaching is done separately with addView. When attachToParent is true, parent must
   * be non-null because addView is called on it.
   */
  @NonNull
  public static ItemProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout with a missing view has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first one findViewById cannot find in rootView or
   * its descendants; ids after it are never checked. rootView must itself be a SwipeRevealLayout.
   */
  @NonNull
  public static ItemProjectBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageButton arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.delete_item;
      ImageView deleteItem = rootView.findViewById(id);
      if (deleteItem == null) {
        break missingId;
      }

      id = R.id.delete_item_text;
      TextView deleteItemText = rootView.findViewById(id);
      if (deleteItemText == null) {
        break missingId;
      }

      id = R.id.divider_item_service;
      View dividerItemService = rootView.findViewById(id);
      if (dividerItemService == null) {
        break missingId;
      }

      id = R.id.edit_item;
      ImageView editItem = rootView.findViewById(id);
      if (editItem == null) {
        break missingId;
      }

      id = R.id.edit_item_text;
      TextView editItemText = rootView.findViewById(id);
      if (editItemText == null) {
        break missingId;
      }

      id = R.id.payment_hourly_text_item;
      TextView paymentHourlyTextItem = rootView.findViewById(id);
      if (paymentHourlyTextItem == null) {
        break missingId;
      }

      id = R.id.project_date;
      TextView projectDate = rootView.findViewById(id);
      if (projectDate == null) {
        break missingId;
      }

      id = R.id.project_icon;
      ImageView projectIcon = rootView.findViewById(id);
      if (projectIcon == null) {
        break missingId;
      }

      id = R.id.project_length;
      TextView projectLength = rootView.findViewById(id);
      if (projectLength == null) {
        break missingId;
      }

      id = R.id.project_title;
      TextView projectTitle = rootView.findViewById(id);
      if (projectTitle == null) {
        break missingId;
      }

      id = R.id.rectangle_delete;
      ImageView rectangleDelete = rootView.findViewById(id);
      if (rectangleDelete == null) {
        break missingId;
      }

      id = R.id.rectangle_edit;
      ImageView rectangleEdit = rootView.findViewById(id);
      if (rectangleEdit == null) {
        break missingId;
      }

      // The root doubles as swipeProductLayout. The cast comes before the last lookup, so a root
      // of another type throws ClassCastException before textView_item_project_dot_2 is checked.
      SwipeRevealLayout swipeProductLayout = (SwipeRevealLayout) rootView;

      id = R.id.textView_item_project_dot_2;
      TextView textViewItemProjectDot2 = rootView.findViewById(id);
      if (textViewItemProjectDot2 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the root field,
      // giving the same object as swipeProductLayout.
      return new ItemProjectBinding((SwipeRevealLayout) rootView, arrow, constraintLayout,
          deleteItem, deleteItemText, dividerItemService, editItem, editItemText,
          paymentHourlyTextItem, projectDate, projectIcon, projectLength, projectTitle,
          rectangleDelete, rectangleEdit, swipeProductLayout, textViewItemProjectDot2);
    }
    // Turns the failing id into its full resource name, of the form package:id/arrow when arrow is
    // the first missing view, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning a partial binding, is what keeps every field non-null
    // for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
