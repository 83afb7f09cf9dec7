/*
 * Holds the delete_track, export_track and options_cancel text views of the
 * dialog_item_option_bottom_sheet layout, plus its ConstraintLayout root. The inflate overloads
 * build the view tree and pass its root to bind. Bind looks up each view by id in a fixed order
 * and calls the private constructor only after all are found, so every public field is set once
 * and is never null. When a lookup fails, bind throws rather than return a partly filled holder.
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

public final class DialogItemOptionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteTrack;

  @NonNull
  public final TextView exportTrack;

  @NonNull
  public final TextView optionsCancel;

  private DialogItemOptionBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteTrack, @NonNull TextView exportTrack,
      @NonNull TextView optionsCancel) {
    this.rootView = rootView;
    this.deleteTrack = deleteTrack;
    this.exportTrack = exportTrack;
    this.optionsCancel = optionsCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemOptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemOptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here. Attaching is left to the next
    // step, which calls addView on the parent, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_item_option_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemOptionBottomSheetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.delete_track;
      TextView deleteTrack = rootView.findViewById(id);
      if (deleteTrack == null) {
        break missingId;
      }

      id = R.id.export_track;
      TextView exportTrack = rootView.findViewById(id);
      if (exportTrack == null) {
        break missingId;
      }

      id = R.id.options_cancel;
      TextView optionsCancel = rootView.findViewById(id);
      if (optionsCancel == null) {
        break missingId;
      }

      return new DialogItemOptionBottomSheetBinding((ConstraintLayout) rootView, deleteTrack,
          exportTrack, optionsCancel);
    }
    // For example, if delete_track is found but export_track is not, id still holds
    // R.id.export_track here. The message then names that view by its package:type/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
