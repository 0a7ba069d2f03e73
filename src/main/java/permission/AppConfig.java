/*
 * Fixed build constants: a package name, the release build type, and debugging off.
 */
package permission;

public final class AppConfig {

    public static final String PACKAGE_NAME = "com.permissionx.guolindev";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;

}
