/*
 * Offers stateless static helpers for printing: a font multiplier, three Bitmap loaders and an
 * ESC/POS raster command that draws a horizontal rule. The loaders return null rather than
 * throwing when reading or decoding fails, and BitmapFactory also yields null for data it cannot
 * decode, so callers must check for null. The methods don't call one another.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The printer modules' helpers: font zoom, images from a path, URL or base64 (null when they do
 * not load), and a dividing line as an ESC/POS raster.
 */
public class PrintUtils {
    /** A line of the 58 mm paper, in bytes of 8 dots. */
    private static final int LINE_BYTES = 48;

    /** size 0 prints at 1x, 1 at 2x, ... */
    public static int getFontSize(int size) {
        // The result is the print multiplier, so size 2 gives 3.
        return size + 1;
    }

    /** A file path, or a content:// or file:// URI. */
    public static Bitmap pathToBitmap(Context context, String path) {
        // A "://" in the string selects the ContentResolver, otherwise the plain file API; a
        // missing file throws FileNotFoundException, which is an IOException, so it returns null.
        // try-with-resources closes the stream either way.
        try (InputStream in = path.contains("://") ? context.getContentResolver().openInputStream(Uri.parse(path)) : new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap getBitmapByUrl(String url) {
        // openStream does blocking network I/O, and Android refuses network use on the main
        // thread, so call this from a background thread; a malformed URL is an IOException and
        // gives null.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Plain base64 or a data: URL. */
    public static Bitmap base64ToBitmap(String base64) {
        try {
            // With no comma, indexOf returns -1, so the substring starts at 0 and the whole string
            // is decoded; with "data:image/png;base64,AAAA" only the text after the comma is
            // decoded.
            byte[] data = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A full-width line height dots high: style 2 dashed (8 dots on, 8 off), otherwise solid. */
    public static byte[] drawDividing(int style, int height) {
        // The array holds 8 header bytes, then 48 bytes per dot row; height 2 gives 8 + 96 = 104
        // bytes.
        byte[] data = new byte[8 + LINE_BYTES * height];
        // GS v 0 header: mode 0, width 48 bytes split into low and high bytes, then height as low
        // and high bytes; height 300 gives 44 and 1.
        byte[] head = {0x1D, 0x76, 0x30, 0, LINE_BYTES, 0, (byte) height, (byte) (height >> 8)};
        System.arraycopy(head, 0, data, 0, head.length);
        for (int i = 0; i < LINE_BYTES * height; i++) {
            // For style 2 every odd byte is blank, and each byte is 8 dots. Because a row has an
            // even 48 bytes, every row starts on an inked byte, so the dashes line up across the
            // rows.
            data[8 + i] = (byte) (style == 2 && i % 2 == 1 ? 0 : 0xFF);
        }
        return data;
    }
}
