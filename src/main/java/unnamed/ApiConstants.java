package unnamed;

/**
 * Portal server addresses. BASE_URL is the server in use: MainActivity sets it from the saved
 * server at start and the server screen sets it on a choice; the Retrofit client follows it.
 */
public class ApiConstants {
    /**
     * The built-in server, from the system property portal.server (default: the portal server on
     * this machine).
     */
    public static final String DEFAULT_SERVER = System.getProperty("portal.server", "http://127.0.0.1:18080/");
    public static String BASE_URL = DEFAULT_SERVER;
    public static final String FILE_BASE_URL = DEFAULT_SERVER + "file";
    public static final String PHOTO_PATH_URL = FILE_BASE_URL + "/";
    public static final String USER_PHOTO_URL = FILE_BASE_URL + "/";
}
