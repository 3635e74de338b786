package unnamed;

/** Build settings. API, the server's base URL, is the system property powerline.api where it is set. */
public final class BuildConfig {
    public static final String API = System.getProperty("powerline.api", "https://api.example/index.php/");
}
