/*
 * Wraps the songs-list fragment layout so callers reach its root ConstraintLayout, the
 * RecyclerView, the empty-state image and the empty-state text through typed final fields instead
 * of repeated lookups. Both inflate overloads end in bind, and bind alone resolves every child by
 * ID and builds the instance through the private constructor. A caller either inflates fresh views
 * or passes an already inflated root to bind. Either way, a missing child stops construction with
 * an exception that names its ID.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

public final class FragmentSongsListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageEmptySongs;

  @NonNull
  public final RecyclerView songsList;

  @NonNull
  public final TextView textEmptySongs;

  private FragmentSongsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageEmptySongs, @NonNull RecyclerView songsList,
      @NonNull TextView textEmptySongs) {
    this.rootView = rootView;
    this.imageEmptySongs = imageEmptySongs;
    this.songsList = songsList;
    this.textEmptySongs = textEmptySongs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached and its
    // layout_ attributes get no parent-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params from it
    // while still returning the layout itself. Attaching is done below only on request, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_songs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongsListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.image_empty_songs;
      ImageView imageEmptySongs = rootView.findViewById(id);
      if (imageEmptySongs == null) {
        break missingId;
      }

      id = R.id.songs_list;
      RecyclerView songsList = rootView.findViewById(id);
      if (songsList == null) {
        break missingId;
      }

      id = R.id.text_empty_songs;
      TextView textEmptySongs = rootView.findViewById(id);
      if (textEmptySongs == null) {
        break missingId;
      }

      return new FragmentSongsListBinding((ConstraintLayout) rootView, imageEmptySongs, songsList,
          textEmptySongs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
