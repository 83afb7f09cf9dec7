/*
 * Binds the fragment_editor_timeline layout: a ConstraintLayout root with the slider and timeline
 * ImageViews, the slider_time TextView, and the slider_container and slider_time_container
 * LinearLayouts. inflate builds the tree and passes its root to bind. Bind finds the five ids in
 * order and calls the private constructor only when all are present; otherwise it throws, naming
 * the first missing id. getRoot and the public fields then return those same view instances for as
 * long as the holder is kept.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

public final class FragmentEditorTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView slider;

  @NonNull
  public final LinearLayout sliderContainer;

  @NonNull
  public final TextView sliderTime;

  @NonNull
  public final LinearLayout sliderTimeContainer;

  @NonNull
  public final ImageView timeline;

  private FragmentEditorTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView slider, @NonNull LinearLayout sliderContainer,
      @NonNull TextView sliderTime, @NonNull LinearLayout sliderTimeContainer,
      @NonNull ImageView timeline) {
    this.rootView = rootView;
    this.slider = slider;
    this.sliderContainer = sliderContainer;
    this.sliderTime = sliderTime;
    this.sliderTimeContainer = sliderTimeContainer;
    this.timeline = timeline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView below is called on it. With
    // false, parent may be null.
    View root = inflater.inflate(R.layout.fragment_editor_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorTimelineBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    missingId: {
      // Lookups run slider, slider_container, slider_time, slider_time_container, then timeline.
      // If slider is missing, the message names slider even when later ids are missing too.
      id = R.id.slider;
      ImageView slider = rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.slider_container;
      LinearLayout sliderContainer = rootView.findViewById(id);
      if (sliderContainer == null) {
        break missingId;
      }

      id = R.id.slider_time;
      TextView sliderTime = rootView.findViewById(id);
      if (sliderTime == null) {
        break missingId;
      }

      id = R.id.slider_time_container;
      LinearLayout sliderTimeContainer = rootView.findViewById(id);
      if (sliderTimeContainer == null) {
        break missingId;
      }

      id = R.id.timeline;
      ImageView timeline = rootView.findViewById(id);
      if (timeline == null) {
        break missingId;
      }

      // The root cast is the last check. A root of another layout class passes every lookup above
      // and then fails here with ClassCastException.
      return new FragmentEditorTimelineBinding((ConstraintLayout) rootView, slider, sliderContainer,
          sliderTime, sliderTimeContainer, timeline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
