/*
 * Stand-in for Jay-Goo's RangeSeekBar listener (com.jaygoo.widget), which no registry serves.
 */
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
}
