/*
 * Gives typed access to the eleven children of the empty editor song row and its root
 * ConstraintLayout. These are an add-song button, the amplitude image and its container, the
 * recording-time text, a record background image, and the fx, mute, options, record, single and
 * volume buttons. Unlike the filled row in ItemEditorSongBinding, it has no title, sliders, trim
 * layout or volume seek bar. Several IDs, such as amplitude, fx, mute and record, are the same
 * R.id constants in both rows. inflate builds the row and defers to bind, which finds each child
 * in field order.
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

public final class ItemEditorSongEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addSong;

  @NonNull
  public final ImageView amplitude;

  @NonNull
  public final LinearLayout containerForAmplitude;

  @NonNull
  public final ImageButton fx;

  @NonNull
  public final ImageButton mute;

  @NonNull
  public final ImageButton options;

  @NonNull
  public final ImageButton record;

  @NonNull
  public final ImageView recordBackground;

  @NonNull
  public final TextView recordingTime;

  @NonNull
  public final ImageButton single;

  @NonNull
  public final ImageButton volumeIcon;

  /**
   * Private; bind is the only caller and passes the children in the order it found them.
   */
  private ItemEditorSongEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addSong, @NonNull ImageView amplitude,
      @NonNull LinearLayout containerForAmplitude, @NonNull ImageButton fx,
      @NonNull ImageButton mute, @NonNull ImageButton options, @NonNull ImageButton record,
      @NonNull ImageView recordBackground, @NonNull TextView recordingTime,
      @NonNull ImageButton single, @NonNull ImageButton volumeIcon) {
    this.rootView = rootView;
    this.addSong = addSong;
    this.amplitude = amplitude;
    this.containerForAmplitude = containerForAmplitude;
    this.fx = fx;
    this.mute = mute;
    this.options = options;
    this.record = record;
    this.recordBackground = recordBackground;
    this.recordingTime = recordingTime;
    this.single = single;
    this.volumeIcon = volumeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditorSongEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditorSongEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row itself, which bind then casts.
    // Attaching, when requested, is done by addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_editor_song_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditorSongEmptyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // This is the first lookup, so an absent add_song is the one reported even when other
      // children are also missing.
      id = R.id.add_song;
      ImageButton addSong = rootView.findViewById(id);
      if (addSong == null) {
        break missingId;
      }

      id = R.id.amplitude;
      ImageView amplitude = rootView.findViewById(id);
      if (amplitude == null) {
        break missingId;
      }

      id = R.id.container_for_amplitude;
      LinearLayout containerForAmplitude = rootView.findViewById(id);
      if (containerForAmplitude == null) {
        break missingId;
      }

      id = R.id.fx;
      ImageButton fx = rootView.findViewById(id);
      if (fx == null) {
        break missingId;
      }

      id = R.id.mute;
      ImageButton mute = rootView.findViewById(id);
      if (mute == null) {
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

      // recording_time is the only TextView here. If the layout holds a different view class under
      // this ID, the assignment's cast throws ClassCastException instead of the missing-view
      // message.
      id = R.id.recording_time;
      TextView recordingTime = rootView.findViewById(id);
      if (recordingTime == null) {
        break missingId;
      }

      id = R.id.single;
      ImageButton single = rootView.findViewById(id);
      if (single == null) {
        break missingId;
      }

      id = R.id.volume_icon;
      ImageButton volumeIcon = rootView.findViewById(id);
      if (volumeIcon == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root cast assumes a ConstraintLayout top
      // element.
      return new ItemEditorSongEmptyBinding((ConstraintLayout) rootView, addSong, amplitude,
          containerForAmplitude, fx, mute, options, record, recordBackground, recordingTime,
          single, volumeIcon);
    }
    // id still holds the failing ID, which getResourceName turns into the name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
