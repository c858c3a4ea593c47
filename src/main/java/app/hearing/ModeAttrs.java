/*
 * Lists six attribute ids in a fixed order. A TypedArray read with this array holds each value at
 * the position of its id here.
 */
package app.hearing;

import com.belbevio.audio.R;

public final class ModeAttrs {
  public static final int[] attrIds = {
      R.attr.spread_center_color, R.attr.spread_delay_milliseconds, R.attr.spread_distance,
      R.attr.spread_max_radius, R.attr.spread_radius, R.attr.spread_spread_color
  };
}
