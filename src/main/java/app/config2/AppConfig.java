/*
 * Build constants; the debug flag is set in a static block, so it is read at run time rather than
 * inlined.
 */
package app.config2;

public final class AppConfig {
    public static final String PACKAGE_NAME = "com.example.tube.extractor";
    public static final boolean DEBUG_ENABLED;
    public static final String BUILD_TYPE = "debug";

    static {
        DEBUG_ENABLED = true;
    }
}
