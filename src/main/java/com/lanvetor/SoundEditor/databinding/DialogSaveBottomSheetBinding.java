/*
 * Holds the cancel_project, export_project and save_project text views of the
 * dialog_save_bottom_sheet layout, plus its ConstraintLayout root. Control runs from inflate to
 * bind to the private constructor. Bind looks up the ids in that order, stops at the first one it
 * cannot find and throws with that id's name, so an instance exists only with all fields filled.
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

public final class DialogSaveBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelProject;

  @NonNull
  public final TextView exportProject;

  @NonNull
  public final TextView saveProject;

  private DialogSaveBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelProject, @NonNull TextView exportProject,
      @NonNull TextView saveProject) {
    this.rootView = rootView;
    this.cancelProject = cancelProject;
    this.exportProject = exportProject;
    this.saveProject = saveProject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_save_bottom_sheet, parent, false);
    // Reached only when attachToParent is true, which therefore requires a non-null parent; a null
    // parent fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveBottomSheetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent. With none
      // of them present, the message names cancel_project.
      id = R.id.cancel_project;
      TextView cancelProject = rootView.findViewById(id);
      if (cancelProject == null) {
        break missingId;
      }

      id = R.id.export_project;
      TextView exportProject = rootView.findViewById(id);
      if (exportProject == null) {
        break missingId;
      }

      id = R.id.save_project;
      TextView saveProject = rootView.findViewById(id);
      if (saveProject == null) {
        break missingId;
      }

      return new DialogSaveBottomSheetBinding((ConstraintLayout) rootView, cancelProject, exportProject,
          saveProject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing catches this exception, so inflate callers receive the same exception as direct bind
    // callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
