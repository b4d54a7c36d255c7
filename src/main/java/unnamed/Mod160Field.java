/*
 * Does modular arithmetic on 160-bit values held as five 32-bit int words, least significant
 * first, keeping results below modulus when inputs are. The Ext variants work on ten-word
 * double-width values such as unreduced products, which reduce and reduce32 fold back into five
 * words. Results go into caller-supplied arrays, and multiply, square and squareN allocate a
 * ten-word scratch buffer per call.
 */
package unnamed;

import org.bouncycastle.math.raw.Mod;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat160;
import org.bouncycastle.util.Pack;

import java.math.BigInteger;
import java.security.SecureRandom;

public class Mod160Field
{
    public static final int[] modulus = new int[]{ 2147483647, -1, -1, -1, -1 };
    public static final int[] extModulus = new int[]{ 1, 1073741825, 0, 0, 0, -2, -2, -1, -1, -1 };
    public static final int[] extReduction = new int[]{ -1, -1073741826, -1, -1, -1, 1, 1 };

    public static void add(int[] x, int[] y, int[] z)
    {
        // modulus's top word is all ones, so z can only reach modulus when z[4] is all ones and
        // the cheap test guards the full compare; on a carry or z >= modulus one constant word is
        // added across all five words to bring z back into range.
        if (Nat160.add(x, y, z) != 0 || ((z[4] == -1) && Nat160.gte(z, modulus)))
        {
            Nat.addWordTo(5, 0x80000001, z);
        }
    }

    public static void addExt(int[] xx, int[] yy, int[] zz)
    {
        if (Nat.add(10, xx, yy, zz) != 0 || ((zz[9] == -1) && Nat.gte(10, zz, extModulus)))
        {
            // extReduction has seven words; a carry out of them is propagated into zz from index 7
            // by incAt.
            if (Nat.addTo(extReduction.length, extReduction, zz) != 0)
            {
                Nat.incAt(10, zz, extReduction.length);
            }
        }
    }

    public static void addOne(int[] x, int[] z)
    {
        if (Nat.inc(5, x, z) != 0 || ((z[4] == -1) && Nat160.gte(z, modulus)))
        {
            Nat.addWordTo(5, 0x80000001, z);
        }
    }

    public static int[] fromBigInteger(BigInteger x)
    {
        int[] z = Nat160.fromBigInteger(x);
        if (z[4] == -1 && Nat160.gte(z, modulus))
        {
            Nat160.subFrom(modulus, z);
        }
        return z;
    }

    public static void half(int[] x, int[] z)
    {
        // An even value is halved by shifting; an odd one first gets modulus (whose low word is
        // odd) added to make it even, and the carry out of that add becomes the new top bit.
        if ((x[0] & 1) == 0)
        {
            Nat.shiftDownBit(5, x, 0, z);
        }
        else
        {
            Nat.shiftDownBit(5, z, Nat160.add(x, modulus, z));
        }
    }

    public static void inv(int[] x, int[] z)
    {
        Mod.checkedModOddInverse(modulus, x, z);
    }

    public static int isZero(int[] x)
    {
        int d = 0;
        for (int i = 0; i < 5; ++i)
        {
            d |= x[i];
        }
        // Folds d to a non-negative value that is nonzero if any bit was set, so d = 0 gives (0 -
        // 1) >> 31 = -1 and any set bit gives 0.
        d = (d >>> 1) | (d & 1);
        return (d - 1) >> 31;
    }

    public static void multiply(int[] x, int[] y, int[] z)
    {
        int[] tt = Nat160.createExt();
        Nat160.mul(x, y, tt);
        reduce(tt, z);
    }

    public static void multiplyAddToExt(int[] x, int[] y, int[] zz)
    {
        if (Nat160.mulAddTo(x, y, zz) != 0 || ((zz[9] == -1) && Nat.gte(10, zz, extModulus)))
        {
            if (Nat.addTo(extReduction.length, extReduction, zz) != 0)
            {
                Nat.incAt(10, zz, extReduction.length);
            }
        }
    }

    public static void negate(int[] x, int[] z)
    {
        // Zero maps to modulus - modulus = 0 rather than to modulus itself.
        if (0 != isZero(x))
        {
            Nat160.sub(modulus, modulus, z);
        }
        else
        {
            Nat160.sub(modulus, x, z);
        }
    }

    public static void random(SecureRandom r, int[] z)
    {
        byte[] bb = new byte[5 * 4];
        // Rejection sampling: 20 random bytes become five words, redrawn until the value is below
        // modulus.
        do
        {
            r.nextBytes(bb);
            Pack.littleEndianToInt(bb, 0, z, 0, 5);
        }
        while (Nat.lessThan(5, z, modulus) == 0);
    }

    public static void randomMult(SecureRandom random, int[] z)
    {
        do
        {
            random(random, z);
        }
        while (isZero(z) != 0);
    }

    public static void reduce(int[] xx, int[] z)
    {
        long xx05 = xx[5] & 0xFFFFFFFFL;
        long xx16 = xx[6] & 0xFFFFFFFFL;
        long xx27 = xx[7] & 0xFFFFFFFFL;
        long xx38 = xx[8] & 0xFFFFFFFFL;
        long xx49 = xx[9] & 0xFFFFFFFFL;

        // Each high word xx[5+i] is added into xx[i] both as itself and shifted left 31 bits, with
        // the running carry passed up through t0; the carry left after z[4] goes to reduce32.
        long t0 = (xx[0] & 0xFFFFFFFFL) + xx05 + (xx05 << 31);
        z[0] = (int)t0;
        t0 >>>= 32;
        long t1 = (xx[1] & 0xFFFFFFFFL) + xx16 + (xx16 << 31);
        t0 += t1;
        z[1] = (int)t0;
        t0 >>>= 32;
        long t2 = (xx[2] & 0xFFFFFFFFL) + xx27 + (xx27 << 31);
        t0 += t2;
        z[2] = (int)t0;
        t0 >>>= 32;
        long t3 = (xx[3] & 0xFFFFFFFFL) + xx38 + (xx38 << 31);
        t0 += t3;
        z[3] = (int)t0;
        t0 >>>= 32;
        long t4 = (xx[4] & 0xFFFFFFFFL) + xx49 + (xx49 << 31);
        t0 += t4;
        z[4] = (int)t0;
        t0 >>>= 32;
        reduce32((int)t0, z);
    }

    public static void reduce32(int x, int[] z)
    {
        if ((x != 0 && Nat160.mulWordsAdd(0x80000001, x, z, 0) != 0) ||
            (z[4] == -1 && Nat160.gte(z, modulus)))
        {
            Nat.addWordTo(5, 0x80000001, z);
        }
    }

    public static void square(int[] x, int[] z)
    {
        int[] tt = Nat160.createExt();
        Nat160.square(x, tt);
        reduce(tt, z);
    }

    /**
     * n counts squarings: n = 3 squares x, then z twice more, reducing after each; n of 0 or less
     * still squares once.
     */
    public static void squareN(int[] x, int n, int[] z)
    {
        int[] tt = Nat160.createExt();
        Nat160.square(x, tt);
        for (;;)
        {
            reduce(tt, z);
            if (--n > 0)
            {
                Nat160.square(z, tt);
            }
            else
            {
                break;
            }
        }
    }

    public static void subtract(int[] x, int[] y, int[] z)
    {
        if (Nat160.sub(x, y, z) != 0)
        {
            Nat.subWordFrom(5, 0x80000001, z);
        }
    }

    public static void subtractExt(int[] xx, int[] yy, int[] zz)
    {
        if (Nat.sub(10, xx, yy, zz) != 0)
        {
            if (Nat.subFrom(extReduction.length, extReduction, zz) != 0)
            {
                Nat.decAt(10, zz, extReduction.length);
            }
        }
    }

    public static void twice(int[] x, int[] z)
    {
        if (Nat.shiftUpBit(5, x, 0, z) != 0 || ((z[4] == -1) && Nat160.gte(z, modulus)))
        {
            Nat.addWordTo(5, 0x80000001, z);
        }
    }
}
