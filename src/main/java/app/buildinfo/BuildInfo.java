/*
 * Loads version, commit and home URL strings once, from a named resource bundle, when the class is
 * first used.
 */
package app.buildinfo;

import java.util.ResourceBundle;

public final class BuildInfo {

  public static final String VERSION;
  public static final String COMMIT_ID;
  public static final String SHORT_COMMIT_ID;
  public static final String HOME_URL;
  public static final String RUNTIME_PACKAGE;

  static {
    final ResourceBundle bundle = ResourceBundle.getBundle("org.jacoco.core.jacoco");
    VERSION = bundle.getString("VERSION");
    COMMIT_ID = bundle.getString("COMMITID");
    // Throws StringIndexOutOfBoundsException if COMMITID has fewer than 7 characters, and that
    // exception makes class initialization fail.
    SHORT_COMMIT_ID = COMMIT_ID.substring(0, 7);
    HOME_URL = bundle.getString("HOMEURL");
    RUNTIME_PACKAGE = bundle.getString("RUNTIMEPACKAGE");
  }

}
