package com.belbevio.audio.audiowise;

import java.io.Serializable;

/**
 * A plain holder for an event type, its raw bytes and an optional extra object.
 */
public class BluzEvent implements Serializable {

  /**
   * event type
   */
  public int eventType;

  /**
   * event content
   */
  public byte[] payload;

  /**
   * default is null
   */
  public Object extra;

}
