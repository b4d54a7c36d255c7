package unnamed;

/** The first commit's name for Fast Android Networking's DownloadProgressListener. */
public interface DownloadProgressCallback extends com.androidnetworking.interfaces.DownloadProgressListener {
}
