// Stand-in for the label printer's SDK: a plain printer that keeps the bitmaps, paper feed and
// blank lines the app gives it; start() prints the pending job into printed and reports status 0
// (printed) to the listener.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class PrinterManager {
    public interface Listener {
        void onVersion(String version);

        void onPrintCallback(int status);
    }

    /** One printed job: its bitmaps, then the paper feed length and the blank lines. */
    public static class Job {
        public final List<Bitmap> bitmaps = new ArrayList<>();
        public int unwindPaperLen;
        public int lines;
    }

    public static final List<Job> printed = new ArrayList<>();
    private static Listener listener;
    private static Job job = new Job();

    public PrinterManager getInstance(Context context) {
        return this;
    }

    public static void setPrintEventListener(Listener l) {
        listener = l;
    }

    public static void printBitmap(Bitmap bitmap) {
        job.bitmaps.add(bitmap);
    }

    public static void setUnwindPaperLen(int len) {
        job.unwindPaperLen = len;
    }

    public static void printLine(int lines) {
        job.lines += lines;
    }

    public static void start() {
        printed.add(job);
        job = new Job();
        if (listener != null) listener.onPrintCallback(0);
    }
}
