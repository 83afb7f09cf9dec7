/*
 * Binds the views of the fragment_effect_compressor layout: a title, a SeekBar, a text view for
 * its current value, and a reset button and switch. inflate builds the layout and passes its root
 * to bind. bind finds all five views by id and either returns a binding with every field set or
 * throws naming the first missing id. The root must be a ConstraintLayout.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

public final class FragmentEffectCompressorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentValue;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final Switch resetSwitch;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to get an instance is through bind after all five views were found.
   */
  private FragmentEffectCompressorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentValue, @NonNull SeekBar progress, @NonNull Button resetButton,
      @NonNull Switch resetSwitch, @NonNull TextView title) {
    this.rootView = rootView;
    this.currentValue = currentValue;
    this.progress = progress;
    this.resetButton = resetButton;
    this.resetSwitch = resetSwitch;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEffectCompressorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and never attaches the new root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEffectCompressorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; a parent only supplies layout params. The optional attach is
    // done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_effect_compressor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEffectCompressorBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // The first null lookup breaks out to the throw. For example, with current_value and progress
    // present but reset_button absent, the error names reset_button and later views are not looked
    // up.
    missingId: {
      id = R.id.current_value;
      TextView currentValue = rootView.findViewById(id);
      if (currentValue == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reset_button;
      Button resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.reset_switch;
      Switch resetSwitch = rootView.findViewById(id);
      if (resetSwitch == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentEffectCompressorBinding((ConstraintLayout) rootView, currentValue, progress,
          resetButton, resetSwitch, title);
    }
    // Turns the stored id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
