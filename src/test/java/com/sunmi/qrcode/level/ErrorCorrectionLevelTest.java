/*
 * Checks, for every two-bit value 0 to 3, that the local ErrorCorrectionLevel.forBits returns the
 * same constant name and bit value as ZXing's decoder enum.
 */
package com.sunmi.qrcode.level;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ErrorCorrectionLevelTest {

    @Test
    public void levelsAndBitsMatchZxing() {
        for (int bits = 0; bits < 4; bits++) {
            com.google.zxing.qrcode.decoder.ErrorCorrectionLevel zxing =
                    com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.forBits(bits);
            ErrorCorrectionLevel level = ErrorCorrectionLevel.forBits(bits);
            assertEquals(zxing.name(), level.name());
            assertEquals(zxing.getBits(), level.getBits());
        }
    }
}
