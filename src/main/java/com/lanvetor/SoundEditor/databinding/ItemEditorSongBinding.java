/*
 * Gives typed access to the twenty-one child views of one editor song row plus its root
 * ConstraintLayout. Among them are the title, the amplitude image, the timeline and trim
 * containers, the slider buttons, the mute, single, record, fx and options buttons with their
 * background images, and a VerticalSeekBar for volume from the app's utils package. Either inflate
 * overload creates the row and passes its root to bind. bind searches the children in the fixed
 * order of the fields and constructs the instance only when all are found. A layout missing
 * several children reports just the first one in that order.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;
import com.lanvetor.SoundEditor.utils.VerticalSeekBar;

public final class ItemEditorSongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView amplitude;

  @NonNull
  public final ImageButton buttonLeftSlider;

  @NonNull
  public final ImageButton buttonRightSlider;

  /**
   * Declared as plain View, so its lookup accepts a child of any view class with this ID. The
   * other fields need their exact class or a subclass, or the assignment's cast fails.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton fx;

  @NonNull
  public final ImageView imageViewEditorItemSongClickedShadow;

  /**
   * Also plain View, so the child under item_slider may be any view class.
   */
  @NonNull
  public final View itemSlider;

  @NonNull
  public final LinearLayout itemTimeline;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutEditorItemSongTrim;

  @NonNull
  public final ImageButton mute;

  @NonNull
  public final ImageView muteBackground;

  @NonNull
  public final ImageView muteVolume;

  @NonNull
  public final ImageButton options;

  @NonNull
  public final ImageButton record;

  @NonNull
  public final ImageView recordBackground;

  @NonNull
  public final ImageButton single;

  @NonNull
  public final ImageView singleBackground;

  /**
   * Its lookup requires the child under R.id.volume to be a VerticalSeekBar or a subclass; any
   * other class makes the assignment throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final VerticalSeekBar volume;

  @NonNull
  public final ImageButton volumeIcon;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   * The parameters follow the same order as the fields and the lookups.
   */
  private ItemEditorSongBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView amplitude,
      @NonNull ImageButton buttonLeftSlider, @NonNull ImageButton buttonRightSlider,
      @NonNull View divider, @NonNull ImageButton fx,
      @NonNull ImageView imageViewEditorItemSongClickedShadow, @NonNull View itemSlider,
      @NonNull LinearLayout itemTimeline, @NonNull TextView itemTitle,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayoutEditorItemSongTrim,
      @NonNull ImageButton mute, @NonNull ImageView muteBackground, @NonNull ImageView muteVolume,
      @NonNull ImageButton options, @NonNull ImageButton record,
      @NonNull ImageView recordBackground, @NonNull ImageButton single,
      @NonNull ImageView singleBackground, @NonNull VerticalSeekBar volume,
      @NonNull ImageButton volumeIcon) {
    this.rootView = rootView;
    this.amplitude = amplitude;
    this.buttonLeftSlider = buttonLeftSlider;
    this.buttonRightSlider = buttonRightSlider;
    this.divider = divider;
    this.fx = fx;
    this.imageViewEditorItemSongClickedShadow = imageViewEditorItemSongClickedShadow;
    this.itemSlider = itemSlider;
    this.itemTimeline = itemTimeline;
    this.itemTitle = itemTitle;
    this.linearLayout = linearLayout;
    this.linearLayoutEditorItemSongTrim = linearLayoutEditorItemSongTrim;
    this.mute = mute;
    this.muteBackground = muteBackground;
    this.muteVolume = muteVolume;
    this.options = options;
    this.record = record;
    this.recordBackground = recordBackground;
    this.single = single;
    this.singleBackground = singleBackground;
    this.volume = volume;
    this.volumeIcon = volumeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditorSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row without parent-derived layout params. A container that needs those
    // params should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditorSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row itself rather than the parent,
    // while a non-null parent still supplies layout params. Requesting attachment with a null
    // parent would fail at addView.
    View root = inflater.inflate(R.layout.item_editor_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditorSongBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, after any break, it names the child that was
      // not found. The same pattern repeats for all twenty-one views.
      id = R.id.amplitude;
      ImageView amplitude = rootView.findViewById(id);
      if (amplitude == null) {
        break missingId;
      }

      id = R.id.button_left_slider;
      ImageButton buttonLeftSlider = rootView.findViewById(id);
      if (buttonLeftSlider == null) {
        break missingId;
      }

      id = R.id.button_right_slider;
      ImageButton buttonRightSlider = rootView.findViewById(id);
      if (buttonRightSlider == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fx;
      ImageButton fx = rootView.findViewById(id);
      if (fx == null) {
        break missingId;
      }

      id = R.id.imageView_editor_item_song_clicked_shadow;
      ImageView imageViewEditorItemSongClickedShadow = rootView.findViewById(id);
      if (imageViewEditorItemSongClickedShadow == null) {
        break missingId;
      }

      id = R.id.item_slider;
      View itemSlider = rootView.findViewById(id);
      if (itemSlider == null) {
        break missingId;
      }

      id = R.id.item_timeline;
      LinearLayout itemTimeline = rootView.findViewById(id);
      if (itemTimeline == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_editor_item_song_trim;
      LinearLayout linearLayoutEditorItemSongTrim = rootView.findViewById(id);
      if (linearLayoutEditorItemSongTrim == null) {
        break missingId;
      }

      id = R.id.mute;
      ImageButton mute = rootView.findViewById(id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.mute_background;
      ImageView muteBackground = rootView.findViewById(id);
      if (muteBackground == null) {
        break missingId;
      }

      id = R.id.mute_volume;
      ImageView muteVolume = rootView.findViewById(id);
      if (muteVolume == null) {
        break missingId;
      }

      id = R.id.options;
      ImageButton options = rootView.findViewById(id);
      if (options == null) {
        break missingId;
      }

      id = R.id.record;
      ImageButton record = rootView.findViewById(id);
      if (record == null) {
        break missingId;
      }

      id = R.id.record_background;
      ImageView recordBackground = rootView.findViewById(id);
      if (recordBackground == null) {
        break missingId;
      }

      id = R.id.single;
      ImageButton single = rootView.findViewById(id);
      if (single == null) {
        break missingId;
      }

      id = R.id.single_background;
      ImageView singleBackground = rootView.findViewById(id);
      if (singleBackground == null) {
        break missingId;
      }

      id = R.id.volume;
      VerticalSeekBar volume = rootView.findViewById(id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volume_icon;
      ImageButton volumeIcon = rootView.findViewById(id);
      if (volumeIcon == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root type surfaces as
      // ClassCastException, never as the missing-view message.
      return new ItemEditorSongBinding((ConstraintLayout) rootView, amplitude, buttonLeftSlider,
          buttonRightSlider, divider, fx, imageViewEditorItemSongClickedShadow, itemSlider,
          itemTimeline, itemTitle, linearLayout, linearLayoutEditorItemSongTrim, mute,
          muteBackground, muteVolume, options, record, recordBackground, single, singleBackground,
          volume, volumeIcon);
    }
    // Runs only after a break. For example, a layout lacking both mute and record reports mute,
    // because mute is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
