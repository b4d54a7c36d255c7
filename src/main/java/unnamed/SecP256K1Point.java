/*
 * Implements secp256k1 point addition, doubling, negation and tripling in Jacobian coordinates. It
 * computes on the raw Nat256 arrays of SecP256K1FieldElement and reuses scratch arrays once their
 * earlier values are dead. Both operands must carry SecP256K1FieldElement coordinates, since they
 * are cast, and b's Z is read with getZCoord(0), so b must use the same coordinate system. add
 * finds equal or opposite points from its own intermediate values and falls back to twice or
 * infinity, while twicePlus and threeTimes are built from twice and add.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.sec.SecP256K1Field;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat256;

/**
 * Point with a single Jacobian Z coordinate: affine x = X/Z² and y = Y/Z³.
 */
public class SecP256K1Point extends ECPoint.AbstractFp
{
    /**
     * Builds a point from x and y alone; the base class supplies the initial Z for the curve's
     * coordinate system.
     */
    public SecP256K1Point(ECCurve curve, ECFieldElement x, ECFieldElement y)
    {
        super(curve, x, y);
    }

    /**
     * Takes Jacobian coordinates, with Z in zs[0], as produced by add and twice.
     */
    public SecP256K1Point(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs)
    {
        super(curve, x, y, zs);
    }

    @Override
    public ECPoint detach()
    {
        // The copy has no curve and holds affine coordinates, so its Z is one.
        return new SecP256K1Point(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint b)
    {
        if (this.isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return this;
        }
        // This checks reference identity only; two equal points that are separate objects reach
        // the H = 0 and R = 0 check below.
        if (this == b)
        {
            return twice();
        }

        ECCurve curve = this.getCurve();

        SecP256K1FieldElement X1 = (SecP256K1FieldElement)this.x;
        SecP256K1FieldElement Y1 = (SecP256K1FieldElement)this.y;

        SecP256K1FieldElement X2 = (SecP256K1FieldElement)b.getXCoord();
        SecP256K1FieldElement Y2 = (SecP256K1FieldElement)b.getYCoord();

        SecP256K1FieldElement Z1 = (SecP256K1FieldElement)this.zs[0];
        SecP256K1FieldElement Z2 = (SecP256K1FieldElement)b.getZCoord(0);

        int c;
        // The ext arrays are 16-word scratch for unreduced products; tt1 is the working buffer of
        // every multiply and square, and tt2 also holds U1 and later -S1·H³.
        int[] tt1 = Nat256.createExt();
        int[] tt2 = Nat256.createExt();
        // t2, t3 and t4 are reused in turn: t2 for U2 then R, t3 for S2, H² and V, t4 for S1 then
        // X3.
        int[] t2 = Nat256.create();
        int[] t3 = Nat256.create();
        int[] t4 = Nat256.create();

        boolean Z1IsOne = Z1.isOne();
        int[] U2;
        int[] S2;
        if (Z1IsOne)
        {
            // When Z1 is one, b's arrays are read directly; nothing below writes to them.
            U2 = X2.value;
            S2 = Y2.value;
        }
        else
        {
            // Brings b into this point's Z: U2 = X2·Z1² and S2 = Y2·Z1³.
            S2 = t3;
            SecP256K1Field.square(Z1.value, S2, tt1);

            U2 = t2;
            SecP256K1Field.multiply(S2, X2.value, U2, tt1);

            SecP256K1Field.multiply(S2, Z1.value, S2, tt1);
            SecP256K1Field.multiply(S2, Y2.value, S2, tt1);
        }

        boolean Z2IsOne = Z2.isOne();
        int[] U1;
        int[] S1;
        if (Z2IsOne)
        {
            U1 = X1.value;
            S1 = Y1.value;
        }
        else
        {
            // Brings this point into b's Z: U1 = X1·Z2² and S1 = Y1·Z2³.
            S1 = t4;
            SecP256K1Field.square(Z2.value, S1, tt1);

            // U1 lives in tt2, which the mul after the negate overwrites, so V must be computed
            // from U1 before that.
            U1 = tt2;
            SecP256K1Field.multiply(S1, X1.value, U1, tt1);

            SecP256K1Field.multiply(S1, Z2.value, S1, tt1);
            SecP256K1Field.multiply(S1, Y1.value, S1, tt1);
        }

        int[] H = Nat256.create();
        // Both H = U1 − U2 and R = S1 − S2 take the opposite sign to the usual form. X3 depends
        // only on R² and H², and the two sign changes cancel in Y3, so the result is the same.
        SecP256K1Field.subtract(U1, U2, H);

        // R reuses t2. U2 may sit in t2, but it is not read after H is computed.
        int[] R = t2;
        SecP256K1Field.subtract(S1, S2, R);

        // Check if b == this or b == -this
        if (Nat256.isZero(H))
        {
            if (Nat256.isZero(R))
            {
                // this == b, i.e. this must be doubled
                return this.twice();
            }

            // this == -b, i.e. the result is the point at infinity
            return curve.getInfinity();
        }

        int[] HSquared = t3;
        SecP256K1Field.square(H, HSquared, tt1);

        int[] G = Nat256.create();
        // G = H³ at this point.
        SecP256K1Field.multiply(HSquared, H, G, tt1);

        int[] V = t3;
        // V = U1·H² overwrites H² in place; H² is not read after G and V.
        SecP256K1Field.multiply(HSquared, U1, V, tt1);

        // Negating G gives −H³, so the product below is −S1·H³.
        SecP256K1Field.negate(G, G);
        // tt2 holds the unreduced product -S1·H³. It is later added to R·(V − X3) so that Y3 needs
        // only one reduction.
        Nat256.mul(S1, G, tt2);

        // G becomes 2V − H³. With H = U1 − U2, X3 = R² − G = R² + H³ − 2V.
        c = Nat256.addBothTo(V, V, G);
        SecP256K1Field.reduce32(c, G);

        // X3 takes t4, where S1 may sit; S1 was last read by the Nat256.mul into tt2 just above.
        SecP256K1FieldElement X3 = new SecP256K1FieldElement(t4);
        SecP256K1Field.square(R, X3.value, tt1);
        SecP256K1Field.subtract(X3.value, G, X3.value);

        // Y3 = R·(V − X3) − S1·H³ and reuses G's array, which was last read in the X3 subtraction.
        SecP256K1FieldElement Y3 = new SecP256K1FieldElement(G);
        SecP256K1Field.subtract(V, X3.value, Y3.value);
        SecP256K1Field.multiplyAddToExt(Y3.value, R, tt2);
        SecP256K1Field.reduce(tt2, Y3.value);

        // Z3 = H·Z1·Z2, skipping any multiplication by a Z that is one.
        SecP256K1FieldElement Z3 = new SecP256K1FieldElement(H);
        if (!Z1IsOne)
        {
            SecP256K1Field.multiply(Z3.value, Z1.value, Z3.value, tt1);
        }
        if (!Z2IsOne)
        {
            SecP256K1Field.multiply(Z3.value, Z2.value, Z3.value, tt1);
        }

        ECFieldElement[] zs = new ECFieldElement[]{ Z3 };

        return new SecP256K1Point(curve, X3, Y3, zs);
    }

    @Override
    public ECPoint negate()
    {
        if (this.isInfinity())
        {
            return this;
        }

        // Jacobian negation changes only Y; the new point shares this point's X and Z elements.
        return new SecP256K1Point(this.curve, this.x, this.y.negate(), this.zs);
    }

    @Override
    public ECPoint threeTimes()
    {
        // For a point with y = 0, 2P is infinity, so 3P is P itself.
        if (this.isInfinity() || this.y.isZero())
        {
            return this;
        }

        // NOTE: Be careful about recursions between twicePlus and threeTimes
        return twice().add(this);
    }

    @Override
    public ECPoint twice()
    {
        if (this.isInfinity())
        {
            return this;
        }

        ECCurve curve = this.getCurve();

        SecP256K1FieldElement Y1 = (SecP256K1FieldElement)this.y;
        // A point with y = 0 is its own negative, so doubling it gives infinity.
        if (Y1.isZero())
        {
            return curve.getInfinity();
        }

        int c;
        SecP256K1FieldElement X1 = (SecP256K1FieldElement)this.x;
        SecP256K1FieldElement Z1 = (SecP256K1FieldElement)this.zs[0];

        int[] tt1 = Nat256.createExt();

        int[] Y1Squared = Nat256.create();
        // Y1Squared is Y1², and T is then Y1⁴.
        SecP256K1Field.square(Y1.value, Y1Squared, tt1);

        int[] T = Nat256.create();
        SecP256K1Field.square(Y1Squared, T, tt1);

        int[] M = Nat256.create();
        // M = 3·X1², the doubling slope numerator with no a·Z1⁴ term.
        SecP256K1Field.square(X1.value, M, tt1);
        // addBothTo adds both operands into the third, so passing M three times turns X1² into
        // 3·X1²; reduce32 folds the carry back into the field.
        c = Nat256.addBothTo(M, M, M);
        SecP256K1Field.reduce32(c, M);

        // S reuses Y1Squared's array, which is last read by this in-place multiply.
        int[] S = Y1Squared;
        SecP256K1Field.multiply(Y1Squared, X1.value, S, tt1);
        // Shifting left by 2 bits multiplies by 4, so S = 4·X1·Y1²; the carry out is folded back
        // by reduce32.
        c = (int)Nat.shiftUpBits(8, S, 2, 0);
        SecP256K1Field.reduce32(c, S);

        int[] tt2 = Nat256.create();
        // Shifting T left by 3 bits gives tt2 = 8·Y1⁴.
        c = (int)Nat.shiftUpBits(8, T, 3, 0, tt2);
        SecP256K1Field.reduce32(c, tt2);

        // X3 = M² − 2S. It reuses T's array, because T was last read when tt2 was computed.
        SecP256K1FieldElement X3 = new SecP256K1FieldElement(T);
        SecP256K1Field.square(M, X3.value, tt1);
        SecP256K1Field.subtract(X3.value, S, X3.value);
        SecP256K1Field.subtract(X3.value, S, X3.value);

        SecP256K1FieldElement Y3 = new SecP256K1FieldElement(S);
        // Y3 = M·(S − X3) − 8·Y1⁴, written into S's array, which is last read here.
        SecP256K1Field.subtract(S, X3.value, Y3.value);
        SecP256K1Field.multiply(Y3.value, M, Y3.value, tt1);
        SecP256K1Field.subtract(Y3.value, tt2, Y3.value);

        // Z3 = 2·Y1·Z1. It reuses M's array after M's last read.
        SecP256K1FieldElement Z3 = new SecP256K1FieldElement(M);
        // Z3 starts as 2·Y1 and is multiplied by Z1 only when Z1 is not one.
        SecP256K1Field.twice(Y1.value, Z3.value);
        if (!Z1.isOne())
        {
            SecP256K1Field.multiply(Z3.value, Z1.value, Z3.value, tt1);
        }

        return new SecP256K1Point(curve, X3, Y3, new ECFieldElement[]{ Z3 });
    }

    @Override
    public ECPoint twicePlus(ECPoint b)
    {
        // When b is this point, the call goes to threeTimes. threeTimes uses twice().add() rather
        // than twicePlus, so the two methods never recurse into each other.
        if (this == b)
        {
            return threeTimes();
        }
        if (this.isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return twice();
        }

        ECFieldElement Y1 = this.y;
        // y = 0 makes 2·this infinity, so the sum is just b.
        if (Y1.isZero())
        {
            return b;
        }

        // If 2·this equals b or −b, add's own H and R checks handle it.
        return twice().add(b);
    }
}
