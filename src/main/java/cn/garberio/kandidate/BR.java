package cn.garberio.kandidate;

/** Ids of the data binding variables the layouts declare (what data binding generates). */
public class BR {
  public static final int _all = 0;

  public static final int click = 1;
}
