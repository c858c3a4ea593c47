package app.ui.views;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a frame layout and a RecyclerView together. The rootView argument is accepted but not
 * stored, so only these two views can be reached.
 */
public final class LayoutBinding {
  public final FrameLayout frame;

  public final RecyclerView packageItemsList;

  public LayoutBinding(FrameLayout rootView, FrameLayout frame, RecyclerView packageItemsList) {
    this.frame = frame;
    this.packageItemsList = packageItemsList;
  }
}
