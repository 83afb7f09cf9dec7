/*
 * Provides typed references to the views of the item_song_play layout: a swipeable
 * SwipeRevealLayout row with play control, progress bar, title, seconds and delete, edit and share
 * actions. inflate builds the layout and calls bind on the root, or callers call bind on a view
 * they already inflated. bind finds each required view once, in a fixed order, and then calls the
 * private constructor. A missing id makes bind throw a NullPointerException naming that id, so no
 * field is ever left null.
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

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.lanvetor.SoundEditor.R;
import com.lanvetor.SoundEditor.feature.projects.utils.HorizontalSeekBar;

/**
 * Unlike the other item layouts, this one has no arrow view; the root and swipeProductLayout still
 * refer to one shared SwipeRevealLayout.
 */
public final class ItemSongPlayBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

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
  public final ImageView itemSongPlay;

  @NonNull
  public final HorizontalSeekBar itemSongPlayProgress;

  @NonNull
  public final TextView itemSongSeconds;

  @NonNull
  public final TextView itemSongTitle;

  @NonNull
  public final ImageView rectangleDelete;

  @NonNull
  public final ImageView rectangleEdit;

  @NonNull
  public final ImageView rectangleShare;

  /**
   * Assigned from the cast root in bind, so it is the same object as rootView.
   */
  @NonNull
  public final SwipeRevealLayout swipeProductLayout;

  /**
   * Only copies references; bind has already confirmed each one exists.
   */
  private ItemSongPlayBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView deleteItem,
      @NonNull TextView deleteItemText, @NonNull ImageView editItem,
      @NonNull TextView editItemText, @NonNull ImageView iconShare,
      @NonNull TextView iconShareText, @NonNull ImageView itemSongPlay,
      @NonNull HorizontalSeekBar itemSongPlayProgress, @NonNull TextView itemSongSeconds,
      @NonNull TextView itemSongTitle, @NonNull ImageView rectangleDelete,
      @NonNull ImageView rectangleEdit, @NonNull ImageView rectangleShare,
      @NonNull SwipeRevealLayout swipeProductLayout) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.deleteItem = deleteItem;
    this.deleteItemText = deleteItemText;
    this.editItem = editItem;
    this.editItemText = editItemText;
    this.iconShare = iconShare;
    this.iconShareText = iconShareText;
    this.itemSongPlay = itemSongPlay;
    this.itemSongPlayProgress = itemSongPlayProgress;
    this.itemSongSeconds = itemSongSeconds;
    this.itemSongTitle = itemSongTitle;
    this.rectangleDelete = rectangleDelete;
    this.rectangleEdit = rectangleEdit;
    this.rectangleShare = rectangleShare;
    this.swipeProductLayout = swipeProductLayout;
  }

  /**
   * Returns the concrete SwipeRevealLayout so callers need no cast.
   */
  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout attributes get no params built from them; the caller
   * sets params when adding the root to a container.
   */
  @NonNull
  public static ItemSongPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so parent only contributes layout params and the actual attach
   * is the addView call. If attachToParent is true, parent must not be null because addView is
   * called on it.
   */
  @NonNull
  public static ItemSongPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_song_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so on a missing view the root is already in parent when
    // the exception is thrown.
    return bind(root);
  }

  /**
   * Stops at the first id that findViewById cannot locate in rootView or below; later ids are not
   * checked. rootView must be a SwipeRevealLayout, or the cast at the end fails.
   */
  @NonNull
  public static ItemSongPlayBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block with its id.
    int id;
    missingId: {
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

      id = R.id.item_song_play;
      ImageView itemSongPlay = rootView.findViewById(id);
      if (itemSongPlay == null) {
        break missingId;
      }

      id = R.id.item_song_play_progress;
      // findViewById is generic, so its result is cast to HorizontalSeekBar on assignment. A view
      // with this id of another class throws ClassCastException here rather than taking the
      // missing-id path.
      HorizontalSeekBar itemSongPlayProgress = rootView.findViewById(id);
      if (itemSongPlayProgress == null) {
        break missingId;
      }

      id = R.id.item_song_seconds;
      TextView itemSongSeconds = rootView.findViewById(id);
      if (itemSongSeconds == null) {
        break missingId;
      }

      id = R.id.item_song_title;
      TextView itemSongTitle = rootView.findViewById(id);
      if (itemSongTitle == null) {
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

      // The cast happens after every lookup, so a root of the wrong type is reported only once all
      // required children were found.
      SwipeRevealLayout swipeProductLayout = (SwipeRevealLayout) rootView;

      // Reached only when no lookup broke out of the block; rootView and swipeProductLayout passed
      // here are the same object.
      return new ItemSongPlayBinding((SwipeRevealLayout) rootView, constraintLayout, deleteItem,
          deleteItemText, editItem, editItemText, iconShare, iconShareText, itemSongPlay,
          itemSongPlayProgress, itemSongSeconds, itemSongTitle, rectangleDelete, rectangleEdit,
          rectangleShare, swipeProductLayout);
    }
    // Builds a readable name for the failed id, of the form package:id/item_song_play if that is
    // the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning a partial binding keeps every public field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
