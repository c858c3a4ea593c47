package app.ui.views;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Keeps a label text view and its value text view together as one pair; both are set once, in the
 * constructor.
 */
public final class TextViewPair {
  public final AppCompatTextView label;

  public final AppCompatTextView value;

  public TextViewPair(AppCompatTextView label, AppCompatTextView value) {
    this.label = label;
    this.value = value;
  }
}
