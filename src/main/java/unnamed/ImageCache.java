package unnamed;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The orhanobut logger.
 */
public final class ImageCache {
    private ImageCache() {
    }

    public static void addLogAdapter(LogAdapter adapter) {
        Logger.addLogAdapter(adapter);
    }

    public static void e(String message) {
        Logger.e(message);
    }

    public static void preload(String message) {
        Logger.d(message);
    }
}
