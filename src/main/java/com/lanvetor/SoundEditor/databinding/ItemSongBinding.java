/*
 * Binds the item_song layout, a swipeable row rooted in a SwipeRevealLayout with delete, edit and
 * share controls, to typed final fields. Either inflate overload creates the view tree and
 * forwards its root to bind. bind resolves each child by id, casts the root, and builds the object
 * through the private constructor. Any other code that already holds an inflated item_song view
 * can call bind directly. Every reference is resolved once, at bind time. A missing required id
 * ends bind with a NullPointerException that carries the id's resource name, so a binding is never
 * returned with holes.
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
 * Each public field refers to a view inside the root, except swipeProductLayout, which is the root
 * itself.
 */
public final class ItemSongBinding implements ViewBinding {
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
  public final ImageView editItem;

  @NonNull
  public final TextView editItemText;

  @NonNull
  public final ImageView iconShare;

  @NonNull
  public final TextView iconShareText;

  @NonNull
  public final TextView paymentHourlyTextItem;

  @NonNull
  public final TextView projectDate;

  @NonNull
  public final ImageView projectIcon;

  @NonNull
  public final TextView projectLength;

  @NonNull
  public final ImageView rectangleDelete;

  @NonNull
  public final ImageView rectangleEdit;

  @NonNull
  public final ImageView rectangleShare;

  @NonNull
  public final SwipeRevealLayout swipeProductLayout;

  @NonNull
  public final TextView textViewItemProjectDot2;

  @NonNull
  public final TextView title;

  /**
   * Plain field assignment with no checks, because bind verifies each view before calling.
   */
  private ItemSongBinding(@NonNull SwipeRevealLayout rootView, @NonNull ImageButton arrow,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView deleteItem,
      @NonNull TextView deleteItemText, @NonNull ImageView editItem,
      @NonNull TextView editItemText, @NonNull ImageView iconShare,
      @NonNull TextView iconShareText, @NonNull TextView paymentHourlyTextItem,
      @NonNull TextView projectDate, @NonNull ImageView projectIcon,
      @NonNull TextView projectLength, @NonNull ImageView rectangleDelete,
      @NonNull ImageView rectangleEdit, @NonNull ImageView rectangleShare,
      @NonNull SwipeRevealLayout swipeProductLayout, @NonNull TextView textViewItemProjectDot2,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.constraintLayout = constraintLayout;
    this.deleteItem = deleteItem;
    this.deleteItemText = deleteItemText;
    this.editItem = editItem;
    this.editItemText = editItemText;
    this.iconShare = iconShare;
    this.iconShareText = iconShareText;
    this.paymentHourlyTextItem = paymentHourlyTextItem;
    this.projectDate = projectDate;
    this.projectIcon = projectIcon;
    this.projectLength = projectLength;
    this.rectangleDelete = rectangleDelete;
    this.rectangleEdit = rectangleEdit;
    this.rectangleShare = rectangleShare;
    this.swipeProductLayout = swipeProductLayout;
    this.textViewItemProjectDot2 = textViewItemProjectDot2;
    this.title = title;
  }

  /**
   * Returns the SwipeRevealLayout type rather than View so callers skip a cast.
   */
  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the root's layout attributes have no container to produce params from; whoever
   * adds the root later must set its params.
   */
  @NonNull
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false, so parent serves only as the source of layout
   * params, and attaching happens through addView below. A true attachToParent needs a non-null
   * parent, since addView is invoked on it.
   */
  @NonNull
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so if a view is missing, the root has already
    // been added to parent before the exception.
    return bind(root);
  }

  /**
   * Walks the ids in declaration order and quits at the first one absent from rootView and its
   * descendants, leaving the rest unchecked. rootView has to be a SwipeRevealLayout for the casts
   * below.
   */
  @NonNull
  public static ItemSongBinding bind(@NonNull View rootView) {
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

      id = R.id.icon_share;
      ImageView iconShare = rootView.findViewById(id);
      if (iconShare == null) {
        break missingId;
      }

      id = R.id.icon_share_text;
      TextView iconShareText = rootView.findViewById(id);
      if (iconShareText == null) {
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

      id = R.id.rectangle_share;
      ImageView rectangleShare = rootView.findViewById(id);
      if (rectangleShare == null) {
        break missingId;
      }

      // The root itself becomes swipeProductLayout. This cast precedes the
      // textView_item_project_dot_2 and title lookups, so a root of the wrong type throws
      // ClassCastException before those ids are checked.
      SwipeRevealLayout swipeProductLayout = (SwipeRevealLayout) rootView;

      id = R.id.textView_item_project_dot_2;
      TextView textViewItemProjectDot2 = rootView.findViewById(id);
      if (textViewItemProjectDot2 == null) {
        break missingId;
      }

      // The final lookup. A layout missing only title still fails here after every earlier view
      // was found.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Only reached when no lookup broke out of the block; the second cast of rootView yields the
      // same object already held by swipeProductLayout.
      return new ItemSongBinding((SwipeRevealLayout) rootView, arrow, constraintLayout, deleteItem,
          deleteItemText, editItem, editItemText, iconShare, iconShareText, paymentHourlyTextItem,
          projectDate, projectIcon, projectLength, rectangleDelete, rectangleEdit, rectangleShare,
          swipeProductLayout, textViewItemProjectDot2, title);
    }
    // Maps the id that failed to its resource name, of the form package:id/title if title is the
    // one missing, so the message names the absent layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning a partial binding is what guarantees callers never see a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
