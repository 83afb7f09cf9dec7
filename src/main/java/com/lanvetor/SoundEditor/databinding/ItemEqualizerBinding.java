/*
 * Binds one equalizer band item and gives typed access to its root ConstraintLayout, the hertz and
 * value TextViews and the app's VerticalSeekBar. inflate creates the views and passes the root to
 * bind. bind resolves hertz, then the seek bar, then value, and constructs the instance only when
 * all three are found. The first child missing stops binding with an exception that names its ID.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;
import com.lanvetor.SoundEditor.utils.VerticalSeekBar;

public final class ItemEqualizerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hertz;

  /**
   * Typed as the VerticalSeekBar from the app's utils package, so the child under item_seekBar
   * must be that class or a subclass, or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final VerticalSeekBar itemSeekBar;

  @NonNull
  public final TextView value;

  private ItemEqualizerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hertz,
      @NonNull VerticalSeekBar itemSeekBar, @NonNull TextView value) {
    this.rootView = rootView;
    this.hertz = hertz;
    this.itemSeekBar = itemSeekBar;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, returning a detached item.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEqualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_equalizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEqualizerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.hertz;
      TextView hertz = rootView.findViewById(id);
      if (hertz == null) {
        break missingId;
      }

      id = R.id.item_seekBar;
      VerticalSeekBar itemSeekBar = rootView.findViewById(id);
      if (itemSeekBar == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      return new ItemEqualizerBinding((ConstraintLayout) rootView, hertz, itemSeekBar, value);
    }
    // Only reached through a break, with id set to the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
