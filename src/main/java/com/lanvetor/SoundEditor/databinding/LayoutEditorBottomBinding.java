/*
 * Gives typed access to the views of the layout_editor_bottom layout, a ConstraintLayout root
 * holding stack back and forward buttons, a background image, and play-pause, record, effects,
 * function and stop buttons. inflate creates the layout and forwards the root to bind, which can
 * also be called directly on an already inflated view. bind finds each required child once, in a
 * fixed order, casts the root and builds the object. If any required id is missing, bind throws a
 * NullPointerException naming it.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

/**
 * Each public field is a child of the root and is non-null once bind returns.
 */
public final class LayoutEditorBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonEditorBottomStackBack;

  @NonNull
  public final ImageButton buttonEditorBottomStackForward;

  @NonNull
  public final ImageView imageViewEditorBottomBackground;

  @NonNull
  public final ImageButton playPause;

  @NonNull
  public final ImageButton recordIndicator;

  @NonNull
  public final ImageButton showEffects;

  @NonNull
  public final ImageButton showFunction;

  @NonNull
  public final ImageButton stop;

  /**
   * Stores references only; bind checks every view beforehand.
   */
  private LayoutEditorBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonEditorBottomStackBack,
      @NonNull ImageButton buttonEditorBottomStackForward,
      @NonNull ImageView imageViewEditorBottomBackground, @NonNull ImageButton playPause,
      @NonNull ImageButton recordIndicator, @NonNull ImageButton showEffects,
      @NonNull ImageButton showFunction, @NonNull ImageButton stop) {
    this.rootView = rootView;
    this.buttonEditorBottomStackBack = buttonEditorBottomStackBack;
    this.buttonEditorBottomStackForward = buttonEditorBottomStackForward;
    this.imageViewEditorBottomBackground = imageViewEditorBottomBackground;
    this.playPause = playPause;
    this.recordIndicator = recordIndicator;
    this.showEffects = showEffects;
    this.showFunction = showFunction;
    this.stop = stop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout attributes are not turned into params, so the caller must
   * provide params when adding it.
   */
  @NonNull
  public static LayoutEditorBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives attachToRoot false, so parent is used only for layout params, and
   * addView does the attach. Passing attachToParent true requires a non-null parent, since addView
   * is called on it.
   */
  @NonNull
  public static LayoutEditorBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_editor_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in order and stops at the first one not found in rootView or its descendants.
   * rootView must be a ConstraintLayout, and that cast is made only after every lookup succeeds.
   */
  @NonNull
  public static LayoutEditorBottomBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.button_editor_bottom_stack_back;
      ImageButton buttonEditorBottomStackBack = rootView.findViewById(id);
      if (buttonEditorBottomStackBack == null) {
        break missingId;
      }

      id = R.id.button_editor_bottom_stack_forward;
      ImageButton buttonEditorBottomStackForward = rootView.findViewById(id);
      if (buttonEditorBottomStackForward == null) {
        break missingId;
      }

      id = R.id.imageView_editor_bottom_background;
      ImageView imageViewEditorBottomBackground = rootView.findViewById(id);
      if (imageViewEditorBottomBackground == null) {
        break missingId;
      }

      id = R.id.play_pause;
      ImageButton playPause = rootView.findViewById(id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.record_indicator;
      ImageButton recordIndicator = rootView.findViewById(id);
      if (recordIndicator == null) {
        break missingId;
      }

      id = R.id.show_effects;
      ImageButton showEffects = rootView.findViewById(id);
      if (showEffects == null) {
        break missingId;
      }

      id = R.id.show_function;
      ImageButton showFunction = rootView.findViewById(id);
      if (showFunction == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageButton stop = rootView.findViewById(id);
      if (stop == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; a root of another type throws ClassCastException
      // here.
      return new LayoutEditorBottomBinding((ConstraintLayout) rootView,
          buttonEditorBottomStackBack, buttonEditorBottomStackForward,
          imageViewEditorBottomBackground, playPause, recordIndicator, showEffects, showFunction,
          stop);
    }
    // Converts the failing id into its resource name, of the form package:id/stop when stop is the
    // only missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
