/*
 * Binds the dialog_project_name layout: a LinearLayout root holding the cancel and save buttons,
 * an EditText for the project name, its title TextView, and a plain View under the id
 * divider_fake. The inflate overloads produce the view tree and pass its root to bind. Bind
 * resolves all five ids in turn and constructs the holder only when every one is found. Callers
 * reach the widgets through the public final fields, and getRoot returns the LinearLayout.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;

public final class DialogProjectNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  /**
   * Typed as plain View, so bind accepts any kind of view that carries the divider_fake id.
   */
  @NonNull
  public final View dividerFake;

  @NonNull
  public final EditText projectName;

  @NonNull
  public final TextView projectNameTitle;

  @NonNull
  public final Button save;

  private DialogProjectNameBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull View dividerFake, @NonNull EditText projectName, @NonNull TextView projectNameTitle,
      @NonNull Button save) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dividerFake = dividerFake;
    this.projectName = projectName;
    this.projectNameTitle = projectNameTitle;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProjectNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProjectNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_project_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProjectNameBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    missingId: {
      // findViewById checks the root itself and then its descendants, so if this id appears more
      // than once, the first view in that walk wins.
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.divider_fake;
      View dividerFake = rootView.findViewById(id);
      if (dividerFake == null) {
        break missingId;
      }

      id = R.id.project_name;
      EditText projectName = rootView.findViewById(id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.project_name_title;
      TextView projectNameTitle = rootView.findViewById(id);
      if (projectNameTitle == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root has all five ids but is some other kind of
      // layout.
      return new DialogProjectNameBinding((LinearLayout) rootView, cancel, dividerFake, projectName,
          projectNameTitle, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
