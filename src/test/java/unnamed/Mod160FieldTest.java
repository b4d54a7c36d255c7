/*
 * Checks Mod160Field's arithmetic on 160-bit numbers, held as int arrays, against BigInteger
 * arithmetic modulo the field's prime, which is read from Mod160Field.modulus through Nat160. Each
 * of 200 rounds draws two reduced values, runs every operation into the same output array and
 * compares each result with BigInteger.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.bouncycastle.math.raw.Nat160;
import org.junit.Test;

import java.math.BigInteger;
import java.util.Random;

public class Mod160FieldTest {

    private static final BigInteger P = Nat160.toBigInteger(Mod160Field.modulus);

    private static BigInteger of(int[] x) {
        return Nat160.toBigInteger(x);
    }

    @Test
    public void arithmeticMatchesBigIntegerModuloThePrime() {
        // A fixed seed makes every run draw the same 200 pairs, so any failure repeats.
        Random random = new Random(160);
        for (int i = 0; i < 200; i++) {
            BigInteger a = new BigInteger(160, random).mod(P);
            // The first round sets b to P - 1, the largest reduced value, so sums and differences
            // wrap around the modulus.
            BigInteger b = i == 0 ? P.subtract(BigInteger.ONE) : new BigInteger(160, random).mod(P);
            int[] x = Mod160Field.fromBigInteger(a);
            int[] y = Mod160Field.fromBigInteger(b);
            // z is the output of every operation; each result is read before the next call
            // overwrites it.
            int[] z = Nat160.create();

            Mod160Field.add(x, y, z);
            assertEquals(a.add(b).mod(P), of(z));
            Mod160Field.subtract(x, y, z);
            assertEquals(a.subtract(b).mod(P), of(z));
            Mod160Field.multiply(x, y, z);
            assertEquals(a.multiply(b).mod(P), of(z));
            Mod160Field.square(x, z);
            assertEquals(a.pow(2).mod(P), of(z));
            Mod160Field.negate(x, z);
            assertEquals(a.negate().mod(P), of(z));
            Mod160Field.twice(x, z);
            assertEquals(a.shiftLeft(1).mod(P), of(z));
            // Zero has no inverse, so inv is checked only when a is nonzero.
            if (a.signum() != 0) {
                Mod160Field.inv(x, z);
                assertEquals(a.modInverse(P), of(z));
            }
        }
    }
}
