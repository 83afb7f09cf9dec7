/*
 * Binds the fragment_editor layout: a ConstraintLayout root with the container_for_banner and
 * test_touch LinearLayouts, a LockedScrollView under scroll_tracks_container, and an included view
 * under toolbar_editor. inflate builds the tree and passes its root to bind. Bind finds the four
 * views by id in order and wraps the toolbar view in its own ToolbarEditorBinding. Only then does
 * it call the private constructor, so toolbarEditor holds a nested holder rather than a view.
 */
package com.lanvetor.SoundEditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetor.SoundEditor.R;
import com.lanvetor.SoundEditor.feature.editor.track.custom_view.LockedScrollView;

public final class FragmentEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerForBanner;

  @NonNull
  public final LockedScrollView scrollTracksContainer;

  @NonNull
  public final LinearLayout testTouch;

  /**
   * Holds a ToolbarEditorBinding rather than a View, so the toolbar_editor view is reached through
   * that object.
   */
  @NonNull
  public final ToolbarEditorBinding toolbarEditor;

  private FragmentEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerForBanner, @NonNull LockedScrollView scrollTracksContainer,
      @NonNull LinearLayout testTouch, @NonNull ToolbarEditorBinding toolbarEditor) {
    this.rootView = rootView;
    this.containerForBanner = containerForBanner;
    this.scrollTracksContainer = scrollTracksContainer;
    this.testTouch = testTouch;
    this.toolbarEditor = toolbarEditor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.container_for_banner;
      LinearLayout containerForBanner = rootView.findViewById(id);
      if (containerForBanner == null) {
        break missingId;
      }

      id = R.id.scroll_tracks_container;
      LockedScrollView scrollTracksContainer = rootView.findViewById(id);
      if (scrollTracksContainer == null) {
        break missingId;
      }

      id = R.id.test_touch;
      LinearLayout testTouch = rootView.findViewById(id);
      if (testTouch == null) {
        break missingId;
      }

      id = R.id.toolbar_editor;
      // Looked up as a plain View because only its id is checked here. What the toolbar must
      // contain is left to ToolbarEditorBinding.bind.
      View toolbarEditor = rootView.findViewById(id);
      if (toolbarEditor == null) {
        break missingId;
      }
      // Anything this nested bind throws is not caught. It leaves this method directly instead of
      // passing through the missing-id message below.
      ToolbarEditorBinding binding_toolbarEditor = ToolbarEditorBinding.bind(toolbarEditor);

      return new FragmentEditorBinding((ConstraintLayout) rootView, containerForBanner,
          scrollTracksContainer, testTouch, binding_toolbarEditor);
    }
    // Only the four ids checked above can reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
