package nl.zalnefen.voicemail;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "nl.zalnefen.voicemail";
  public static final String BUILD_TYPE = "release";
  public static final String API_BASE_URL = "https://app.example";
  public static final String LINKED_IN_AUTH_URL = "https://app.example/linkedin-auth.html";
  public static final boolean ENABLE_EVENT_TRACKING = true;
  public static final int VERSION_CODE = 375;
  public static final String VERSION_NAME = "2.1.20";
}
