/*
 * Binds the views of the fragment_effect_equalizer layout: an included band layout, a lock image
 * button, and a reset button and switch. inflate builds the layout and hands its root to bind.
 * bind resolves each view by id and throws naming the first one absent. The bands_layout include
 * is wrapped in its own LayoutEqualizerBandBinding, whose bind looks up that subtree's children.
 * The root must be a ConstraintLayout.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

public final class FragmentEffectEqualizerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view; its children are reached through it instead of by separate
   * lookups here.
   */
  @NonNull
  public final LayoutEqualizerBandBinding bandsLayout;

  @NonNull
  public final ImageButton eqLock;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final Switch resetSwitch;

  private FragmentEffectEqualizerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutEqualizerBandBinding bandsLayout, @NonNull ImageButton eqLock,
      @NonNull Button resetButton, @NonNull Switch resetSwitch) {
    this.rootView = rootView;
    this.bandsLayout = bandsLayout;
    this.eqLock = eqLock;
    this.resetButton = resetButton;
    this.resetSwitch = resetSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEffectEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEffectEqualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false; a non-null parent only supplies layout params, and addView below,
    // which needs that parent, attaches when asked.
    View root = inflater.inflate(R.layout.fragment_effect_equalizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEffectEqualizerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // Checks run in order and break on the first null. If bands_layout itself is absent, the error
    // names bands_layout before any band views are examined.
    missingId: {
      id = R.id.bands_layout;
      View bandsLayout = rootView.findViewById(id);
      if (bandsLayout == null) {
        break missingId;
      }
      // Lookups inside the included layout are delegated to LayoutEqualizerBandBinding.bind.
      LayoutEqualizerBandBinding binding_bandsLayout = LayoutEqualizerBandBinding.bind(bandsLayout);

      id = R.id.eq_lock;
      ImageButton eqLock = rootView.findViewById(id);
      if (eqLock == null) {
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

      // The cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new FragmentEffectEqualizerBinding((ConstraintLayout) rootView, binding_bandsLayout,
          eqLock, resetButton, resetSwitch);
    }
    // Builds the full resource name of the id that failed, used in the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
