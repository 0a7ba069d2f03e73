/*
 * Holds one string constant, tag, and a shared static instance of the holder.
 */
package analytics;

import org.jetbrains.annotations.NotNull;

public final class AiTagHolder {
  @NotNull
  public static final String tag = "AiNetTag";

  @NotNull
  public static final AiTagHolder Instance = new AiTagHolder();
}
