/*
 * Wraps the root of the dialog_progress layout, which binds no child views by id, in a typed
 * holder. inflate builds the view tree and hands its root to bind. The null check and the
 * ConstraintLayout cast in bind must both pass before the private constructor stores the root for
 * getRoot.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

import java.util.Objects;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogProgressBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so the root's own
    // width and height attributes stay unapplied until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new DialogProgressBinding((ConstraintLayout) rootView);
  }
}
