/*
 * Keeps the current server in mutable static fields from which the file and photo addresses are
 * derived. setBaseUrl recomputes all four together so they stay in step.
 */
package unnamed;

/**
 * Portal server addresses. BASE_URL is the server in use: MainActivity sets it from the saved
 * server at start and the server screen on a choice or a removal; the Retrofit client and the file
 * addresses follow it.
 */
public class ApiConstants {
    /**
     * The built-in server, from the system property portal.server (default: the portal server on
     * this machine).
     */
    public static final String DEFAULT_SERVER = System.getProperty("portal.server", "http://127.0.0.1:18080/");
    public static String BASE_URL = DEFAULT_SERVER;
    public static String FILE_BASE_URL = DEFAULT_SERVER + "file";
    public static String PHOTO_PATH_URL = FILE_BASE_URL + "/";
    public static String USER_PHOTO_URL = FILE_BASE_URL + "/";

    /** Moves the calls and the file and photo addresses to the server. */
    public static void setBaseUrl(String server) {
        BASE_URL = server;
        // The addresses are built by plain concatenation, so a server value S/ ending in a slash
        // yields S/file and S/file/ for both photo bases.
        FILE_BASE_URL = server + "file";
        PHOTO_PATH_URL = FILE_BASE_URL + "/";
        USER_PHOTO_URL = FILE_BASE_URL + "/";
    }
}
