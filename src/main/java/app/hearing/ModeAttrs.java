package app.hearing;

public final class ModeAttrs {
  /**
   * Fixed list of six attribute ids; reordering changes which id each position refers to.
   */
  public static final int[] attrIds = {
      2130903941, 2130903942, 2130903943, 2130903944, 2130903945, 2130903946
  };
}
