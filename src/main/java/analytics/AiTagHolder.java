package analytics;

import um.l_2;

/**
 * Holds one tag string; it is static, so Instance is never needed to read it.
 */
public final class AiTagHolder {
  @l_2
  public static final String tag = "AiNetTag";

  @l_2
  public static final AiTagHolder Instance = new AiTagHolder();
}
