package unnamed;

import org.bouncycastle.math.ec.custom.sec.SecP256K1Field;

/**
 * The field arithmetic that Point160 calls: bcprov's secp256k1 field.
 */
public class Mod160Ops extends SecP256K1Field {
}
