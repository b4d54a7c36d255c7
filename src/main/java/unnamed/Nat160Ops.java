package unnamed;

import org.bouncycastle.math.raw.Nat256;

/**
 * The fixed-width helpers that Point160 calls: bcprov's 256-bit naturals.
 */
public abstract class Nat160Ops extends Nat256 {
}
