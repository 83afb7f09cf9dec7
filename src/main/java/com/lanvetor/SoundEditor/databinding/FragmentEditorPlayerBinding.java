/*
 * Binds the fragment_editor_player layout: a ConstraintLayout root with seven ImageButtons and one
 * ImageView under imageView_editor_bottom_background. The buttons are stack back, stack forward,
 * play_pause, record_indicator, show_effects, show_function and stop. The inflate overloads build
 * the tree and pass its root to bind, which checks the eight ids one after another. Bind calls the
 * private constructor only once all eight are found, so every public final field is set in that
 * single call and a holder never has a missing button.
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

public final class FragmentEditorPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonEditorBottomStackBack;

  @NonNull
  public final ImageButton buttonEditorBottomStackForward;

  /**
   * The only field typed ImageView rather than ImageButton. Because ImageButton extends ImageView,
   * the lookup for it accepts either class.
   */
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

  private FragmentEditorPlayerBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static FragmentEditorPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root gets no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, so bind
    // receives the same root either way.
    View root = inflater.inflate(R.layout.fragment_editor_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorPlayerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.button_editor_bottom_stack_back;
      // findViewById returns null when no view with this id exists under the root. Assigning the
      // result to a typed local is an unchecked generic cast, so a view of the wrong class fails
      // with ClassCastException on this line instead of being reported by id.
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

      return new FragmentEditorPlayerBinding((ConstraintLayout) rootView,
          buttonEditorBottomStackBack, buttonEditorBottomStackForward,
          imageViewEditorBottomBackground, playPause, recordIndicator, showEffects, showFunction,
          stop);
    }
    // For example, if play_pause and stop are both absent, the search ends at play_pause, so only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
