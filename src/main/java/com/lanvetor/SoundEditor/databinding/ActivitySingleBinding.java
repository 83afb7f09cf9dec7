/*
 * Wraps the root of the activity_single layout, which binds no child views by id, in a typed
 * holder. Either inflate overload builds the view tree and hands its root to bind. Bind checks the
 * root for null, casts it to ConstraintLayout and passes it to the private constructor. getRoot
 * then returns that same view.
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

public final class ActivitySingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySingleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is a
    // separate step below, and that step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleBinding bind(@NonNull View rootView) {
    // A null root fails here, before the cast, with a message naming rootView.
    Objects.requireNonNull(rootView, "rootView");

    return new ActivitySingleBinding((ConstraintLayout) rootView);
  }
}
