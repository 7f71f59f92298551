package hr.lanreren;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "hr.lanreren.hajduk_new";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hajduk_novi";
  public static final int VERSION_CODE = 116;
  public static final String VERSION_NAME = "2.4";
}
