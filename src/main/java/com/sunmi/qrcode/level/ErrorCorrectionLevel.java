/*
 * Maps QR error-correction levels to their two-bit codes and back; LEVELS_BY_BITS is ordered by
 * code, so forBits(2) returns H, and codes outside 0..3 throw.
 */
package com.sunmi.qrcode.level;

/**
 * 二维码错误修正级别
 *
 */
public enum ErrorCorrectionLevel {
  
  L(0x1),
  M(0x0),
  Q(0x3),
  H(0x2);
  
  public static final ErrorCorrectionLevel[] LEVELS_BY_BITS = new ErrorCorrectionLevel[] { M, L, H, Q };

  private final int bits;

  ErrorCorrectionLevel(int bits) {
    this.bits = bits;
  }

  public int getBits() {
    return bits;
  }

  public static ErrorCorrectionLevel forBits(int bits) {
    if (bits < 0 || bits >= LEVELS_BY_BITS.length) {
      throw new IllegalArgumentException();
    }
    return LEVELS_BY_BITS[bits];
  }
}
