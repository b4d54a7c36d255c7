/*
 * Checks WnafMultiplier against Bouncy Castle's own secp256k1 multiplication for k = 1 and nine
 * random scalars below the group order, comparing normalized points.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.math.ec.ECPoint;
import org.junit.Test;

import java.math.BigInteger;
import java.util.Random;

public class WnafMultiplierTest {

    @Test
    public void multipliesLikeBouncyCastle() {
        X9ECParameters curve = CustomNamedCurves.getByName("secp256k1");
        ECPoint g = curve.getG();
        // The fixed seed gives the same scalars on every run, so a failure repeats.
        Random random = new Random(256);
        for (int i = 0; i < 10; i++) {
            BigInteger k = i == 0 ? BigInteger.ONE : new BigInteger(256, random).mod(curve.getN());
            assertEquals(g.multiply(k).normalize(), new WnafMultiplier().multiply(g, k).normalize());
        }
    }
}
