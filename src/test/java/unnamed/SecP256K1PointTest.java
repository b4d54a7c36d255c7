/*
 * Checks SecP256K1Point against Bouncy Castle's own secp256k1 curve by running each operation on
 * both and comparing the results in affine form. point rebuilds a Bouncy Castle point as a
 * SecP256K1Point with Z of one, so both sides start from the same affine values. assertSame then
 * divides Z out of the Jacobian result before comparing. The test covers doubling, addition,
 * twicePlus, tripling and negation, and checks that a point plus its negation is infinity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.junit.Test;

import java.math.BigInteger;

public class SecP256K1PointTest {

    private static final X9ECParameters SECP256K1 = CustomNamedCurves.getByName("secp256k1");

    private static SecP256K1Point point(ECPoint p) {
        // normalize makes Z one, so the affine x and y can be copied straight in as X and Y.
        ECPoint n = p.normalize();
        return new SecP256K1Point(SECP256K1.getCurve(),
                new SecP256K1FieldElement(n.getAffineXCoord().toBigInteger()),
                new SecP256K1FieldElement(n.getAffineYCoord().toBigInteger()),
                new ECFieldElement[]{new SecP256K1FieldElement(BigInteger.ONE)});
    }

    /** Compares with affine x = X/Z² and y = Y/Z³ worked out in BigInteger. */
    private static void assertSame(ECPoint expected, ECPoint actual) {
        ECPoint e = expected.normalize();
        BigInteger p = SECP256K1.getCurve().getField().getCharacteristic();
        // modInverse throws for a Z of zero, so assertSame can only compare finite points.
        BigInteger zInv = actual.getZCoord(0).toBigInteger().modInverse(p);
        assertEquals(e.getAffineXCoord().toBigInteger(),
                actual.getRawXCoord().toBigInteger().multiply(zInv.pow(2)).mod(p));
        assertEquals(e.getAffineYCoord().toBigInteger(),
                actual.getRawYCoord().toBigInteger().multiply(zInv.pow(3)).mod(p));
    }

    @Test
    public void jacobianArithmeticMatchesBouncyCastlesCurve() {
        ECPoint g = SECP256K1.getG();
        // q = 7G is neither G nor -G, so g.add(q) takes the plain addition path rather than
        // doubling or cancelling.
        ECPoint q = g.multiply(BigInteger.valueOf(7));
        SecP256K1Point pg = point(g);
        SecP256K1Point pq = point(q);

        assertSame(g.twice(), pg.twice());
        assertSame(g.add(q), pg.add(pq));
        // a sum whose both points carry a Z other than one
        assertSame(g.twice().add(q.twice()), pg.twice().add(pq.twice()));
        assertSame(g.twicePlus(q), pg.twicePlus(pq));
        assertSame(g.threeTimes(), pg.threeTimes());
        assertSame(g.negate(), pg.negate());
        assertEquals(true, pg.add(pg.negate()).isInfinity());
    }
}
