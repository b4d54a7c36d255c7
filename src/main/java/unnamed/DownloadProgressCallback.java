package unnamed;

/** Fast Android Networking's DownloadProgressListener: told the bytes downloaded so far. */
public interface DownloadProgressCallback extends com.androidnetworking.interfaces.DownloadProgressListener {
}
