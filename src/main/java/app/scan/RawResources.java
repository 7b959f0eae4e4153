package app.scan;

public final class RawResources {
  /**
   * This constant is copied into referencing classes, so changing it requires recompiling them
   * too.
   */
  public static final int beep = 2131755008;
}
