package mandy.com.refreshlib;

/**
 * These are static final constants, so callers compile the values in and must be rebuilt when they
 * change.
 */
public final class RefreshLibInfo {

  /**
   * Pkg name
   */
  public static final String PACKAGE_NAME = "mandy.com.refreshlib";

  /**
   * Build type 编译类型
   */
  public static final String BUILD_TYPE = "release";

  /**
   * Flavor 产品类型
   */
  public static final String FLAVOR = "";

  /**
   * Version code 版本
   */
  public static final int VERSION_CODE = 5;

  /**
   * Version name 版本名称
   */
  public static final String VERSION_NAME = "0.0.5";

  /**
   * Debug build flag
   */
  public static final boolean DEBUG = false;
}
