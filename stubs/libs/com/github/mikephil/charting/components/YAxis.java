/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the library's own names.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
