/*
 * Holds typed references to every view of the fragment_editor_track layout so callers avoid
 * repeated lookups. A caller either uses inflate, which builds the layout and passes its root to
 * bind, or calls bind directly on a root that is already inflated. bind finds each required view
 * by id and throws on the first one absent, so a returned instance has every field non-null. The
 * included item_editor_song_empty subtree is exposed through its own ItemEditorSongEmptyBinding
 * rather than as a plain View. The root must be a ConstraintLayout because bind casts it.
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

public final class FragmentEditorTrackBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, narrowed by cast to ConstraintLayout; getRoot hands it
   * back unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView amplitude;

  @NonNull
  public final ImageButton buttonLeftSlider;

  @NonNull
  public final ImageButton buttonRightSlider;

  @NonNull
  public final LinearLayout containerForAmplitude;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton fx;

  @NonNull
  public final ImageView imageViewEditorItemSongClickedShadow;

  /**
   * A binding object rather than a view: bind builds it with ItemEditorSongEmptyBinding.bind on
   * the view found under item_editor_song_empty, so that subtree's children are reached through
   * this object.
   */
  @NonNull
  public final ItemEditorSongEmptyBinding itemEditorSongEmpty;

  @NonNull
  public final View itemSlider;

  @NonNull
  public final LinearLayout itemTimeline;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearLayout linearLayoutEditorItemSongTrim;

  @NonNull
  public final ImageButton mute;

  @NonNull
  public final ImageView muteBackground;

  @NonNull
  public final ImageButton muteShadow;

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
   * App-specific VerticalSeekBar from the utils package; the view with id volume must be of this
   * class, or its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VerticalSeekBar volume;

  @NonNull
  public final ImageButton volumeIcon;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private FragmentEditorTrackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView amplitude, @NonNull ImageButton buttonLeftSlider,
      @NonNull ImageButton buttonRightSlider, @NonNull LinearLayout containerForAmplitude,
      @NonNull View divider, @NonNull ImageButton fx,
      @NonNull ImageView imageViewEditorItemSongClickedShadow,
      @NonNull ItemEditorSongEmptyBinding itemEditorSongEmpty, @NonNull View itemSlider,
      @NonNull LinearLayout itemTimeline, @NonNull TextView itemTitle,
      @NonNull LinearLayout linearLayoutEditorItemSongTrim, @NonNull ImageButton mute,
      @NonNull ImageView muteBackground, @NonNull ImageButton muteShadow,
      @NonNull ImageView muteVolume, @NonNull ImageButton options, @NonNull ImageButton record,
      @NonNull ImageView recordBackground, @NonNull ImageButton single,
      @NonNull ImageView singleBackground, @NonNull VerticalSeekBar volume,
      @NonNull ImageButton volumeIcon) {
    this.rootView = rootView;
    this.amplitude = amplitude;
    this.buttonLeftSlider = buttonLeftSlider;
    this.buttonRightSlider = buttonRightSlider;
    this.containerForAmplitude = containerForAmplitude;
    this.divider = divider;
    this.fx = fx;
    this.imageViewEditorItemSongClickedShadow = imageViewEditorItemSongClickedShadow;
    this.itemEditorSongEmpty = itemEditorSongEmpty;
    this.itemSlider = itemSlider;
    this.itemTimeline = itemTimeline;
    this.itemTitle = itemTitle;
    this.linearLayoutEditorItemSongTrim = linearLayoutEditorItemSongTrim;
    this.mute = mute;
    this.muteBackground = muteBackground;
    this.muteShadow = muteShadow;
    this.muteVolume = muteVolume;
    this.options = options;
    this.record = record;
    this.recordBackground = recordBackground;
    this.single = single;
    this.singleBackground = singleBackground;
    this.volume = volume;
    this.volumeIcon = volumeIcon;
  }

  /**
   * Returns the top of the bound hierarchy, the view bind received, not a copy or a wrapper.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with attach false, so the root gets no layout params from a container and
   * is added to nothing.
   */
  @NonNull
  public static FragmentEditorTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still supplies layout params
    // for the root, and attaching, if asked, is done separately below.
    View root = inflater.inflate(R.layout.fragment_editor_track, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads finish here, so inflating and binding an existing root run the same
    // checks.
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first view not found. For example, if amplitude
   * exists but button_left_slider does not, id still holds R.id.button_left_slider when the block
   * is left, so that name is reported. A view of the wrong class fails with ClassCastException at
   * its assignment, not with the exception below.
   */
  @NonNull
  public static FragmentEditorTrackBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // Labeled block: each break skips the return and falls through to the throw after the block.
    // id is assigned before the first break, so it is definitely set when the throw runs.
    missingId: {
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

      id = R.id.container_for_amplitude;
      LinearLayout containerForAmplitude = rootView.findViewById(id);
      if (containerForAmplitude == null) {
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

      // The include is found as a plain View first, so a missing include is reported under its own
      // id before its children are looked at.
      id = R.id.item_editor_song_empty;
      View itemEditorSongEmpty = rootView.findViewById(id);
      if (itemEditorSongEmpty == null) {
        break missingId;
      }
      // Lookups for the included layout's child views happen inside
      // ItemEditorSongEmptyBinding.bind, not in this method.
      ItemEditorSongEmptyBinding binding_itemEditorSongEmpty = ItemEditorSongEmptyBinding.bind(itemEditorSongEmpty);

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

      id = R.id.mute_shadow;
      ImageButton muteShadow = rootView.findViewById(id);
      if (muteShadow == null) {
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

      // Reached only when all lookups succeeded. The cast throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new FragmentEditorTrackBinding((ConstraintLayout) rootView, amplitude, buttonLeftSlider,
          buttonRightSlider, containerForAmplitude, divider, fx,
          imageViewEditorItemSongClickedShadow, binding_itemEditorSongEmpty, itemSlider, itemTimeline,
          itemTitle, linearLayoutEditorItemSongTrim, mute, muteBackground, muteShadow, muteVolume,
          options, record, recordBackground, single, singleBackground, volume, volumeIcon);
    }
    // getResourceName gives the full package:type/entry name of the failing id, such as one ending
    // in id/mute_shadow when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout mismatch therefore surfaces at bind time, rather than later when a null field
    // would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
