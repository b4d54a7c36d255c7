/*
 * Computes k·p for positive k with a width-w non-adjacent form. Tables of odd multiples of p and
 * their negations are built first. Each int of the compact wNAF holds a signed digit in its upper
 * 16 bits and a count of following zeros in its lower 16, and entries are processed from the most
 * significant down.
 */
package unnamed;

import org.bouncycastle.math.ec.AbstractECMultiplier;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.WNafPreCompInfo;
import org.bouncycastle.math.ec.WNafUtil;
import org.bouncycastle.util.Integers;

import java.math.BigInteger;

/**
 * Class implementing the WNAF (Window Non-Adjacent Form) multiplication
 * algorithm.
 */
public class WnafMultiplier extends AbstractECMultiplier {
    @Override
    public ECPoint multiplyPositive(ECPoint p, BigInteger k) {
        int widthL = WNafUtil.getWindowSize(k.bitLength());
        WNafPreCompInfo info = WNafUtil.precompute(p, widthL, true);
        ECPoint[] pointTable  = info.getPreComp(    );
        ECPoint[] negPointTable = info.getPreCompNeg();
        int width = info.getWidth();
        int[] wnaf = WNafUtil.generateCompactWindowNaf(width, k);
        ECPoint R = p.getCurve().getInfinity();
        int i = wnaf.length;
        // The top digit seeds R without an addition to infinity.
        if (i > 1) {
            i = i - 1;
            int wi = wnaf[i];
            int digit = wi >> 16;
            int zeroes = wi & 0xFFFF;
            int abs = Math.abs(digit);
            ECPoint[] table = digit < 0 ? negPointTable : pointTable;
            ECPoint point;
            // A small top digit is widened to use the full window. For example, with width 4 and
            // digit 3, digitBits is 2 and diff is 2, so table[3] (7p) plus table[2] (5p) gives 12p
            // = 3p·2², and two doublings are dropped.
            if ((abs << 2) < (1 << width)) {
                int digitBits = 32 - Integers.numberOfLeadingZeros(abs);
                int diff = width - digitBits;
                point = table[((1 << (width - 1)) - 1) >>> 1].add(table[(((abs ^ (1 << (digitBits - 1))) << diff) + 1) >>> 1]);
                zeroes -= diff;
            } else {
                point = table[abs >>> 1];
            }
            R = point.timesPow2(zeroes);
        }
        while (i > 0) {
            i = i - 1;
            int wi = wnaf[i];
            int digit2 = wi >> 16;
            ECPoint point2 = (digit2 < 0 ? negPointTable : pointTable)[Math.abs(digit2) >>> 1];
            int zeroes2 = wi & 0xFFFF;
            // twicePlus forms 2R + point in one step, then the zero run adds further doublings.
            R = R.twicePlus(point2).timesPow2(zeroes2);
        }
        return R;
    }
}
