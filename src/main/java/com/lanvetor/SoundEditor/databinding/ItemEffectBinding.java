/*
 * Binds one effect list item and exposes its root ConstraintLayout and its two Buttons, a check
 * button and the effect button, as typed fields. Both inflate overloads end in bind, which looks
 * up each button by ID and builds the instance only if both exist. A missing button raises
 * NullPointerException carrying that button's resource name. The check button is examined first.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

public final class ItemEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonEqualizerListEffectsCheck;

  @NonNull
  public final Button buttonItemEffect;

  private ItemEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonEqualizerListEffectsCheck, @NonNull Button buttonItemEffect) {
    this.rootView = rootView;
    this.buttonEqualizerListEffectsCheck = buttonEqualizerListEffectsCheck;
    this.buttonItemEffect = buttonItemEffect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the item itself, not the parent, is returned. The parent still
    // supplies layout params, and attachToParent true then calls addView on it.
    View root = inflater.inflate(R.layout.item_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEffectBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.button_equalizer_list_effects_check;
      Button buttonEqualizerListEffectsCheck = rootView.findViewById(id);
      if (buttonEqualizerListEffectsCheck == null) {
        break missingId;
      }

      id = R.id.button_item_effect;
      Button buttonItemEffect = rootView.findViewById(id);
      if (buttonItemEffect == null) {
        break missingId;
      }

      // Both buttons are known non-null here; the root cast requires the layout's top element to
      // be a ConstraintLayout.
      return new ItemEffectBinding((ConstraintLayout) rootView, buttonEqualizerListEffectsCheck,
          buttonItemEffect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
