package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecP256K1FieldElement;
import org.bouncycastle.math.raw.Nat256;

import java.math.BigInteger;

/**
 * An element of the secp256k1 field whose words Point160 reads and writes in place as value;
 * the arithmetic is bcprov's SecP256K1Field.
 */
public class Mod160FieldElement extends ECFieldElement.AbstractFp {

    public final int[] value;

    public Mod160FieldElement(BigInteger x) {
        this(Mod160Ops.fromBigInteger(x));
    }

    public Mod160FieldElement(int[] value) {
        this.value = value;
    }

    private static int[] of(ECFieldElement b) {
        return ((Mod160FieldElement) b).value;
    }

    @Override
    public boolean isZero() {
        return Nat256.isZero(value);
    }

    @Override
    public boolean isOne() {
        return Nat256.isOne(value);
    }

    @Override
    public boolean testBitZero() {
        return Nat256.getBit(value, 0) == 1;
    }

    @Override
    public BigInteger toBigInteger() {
        return Nat256.toBigInteger(value);
    }

    @Override
    public String getFieldName() {
        return "SecP256K1Field";
    }

    @Override
    public int getFieldSize() {
        return SecP256K1FieldElement.Q.bitLength();
    }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        int[] z = Nat256.create();
        Mod160Ops.add(value, of(b), z);
        return new Mod160FieldElement(z);
    }

    @Override
    public ECFieldElement addOne() {
        int[] z = Nat256.create();
        Mod160Ops.addOne(value, z);
        return new Mod160FieldElement(z);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b) {
        int[] z = Nat256.create();
        Mod160Ops.subtract(value, of(b), z);
        return new Mod160FieldElement(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        int[] z = Nat256.create();
        Mod160Ops.multiply(value, of(b), z);
        return new Mod160FieldElement(z);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b) {
        int[] z = Nat256.create();
        Mod160Ops.inv(of(b), z);
        Mod160Ops.multiply(z, value, z);
        return new Mod160FieldElement(z);
    }

    @Override
    public ECFieldElement negate() {
        int[] z = Nat256.create();
        Mod160Ops.negate(value, z);
        return new Mod160FieldElement(z);
    }

    @Override
    public ECFieldElement square() {
        int[] z = Nat256.create();
        Mod160Ops.square(value, z);
        return new Mod160FieldElement(z);
    }

    @Override
    public ECFieldElement invert() {
        int[] z = Nat256.create();
        Mod160Ops.inv(value, z);
        return new Mod160FieldElement(z);
    }

    @Override
    public ECFieldElement sqrt() {
        ECFieldElement root = new SecP256K1FieldElement(toBigInteger()).sqrt();
        return root == null ? null : new Mod160FieldElement(root.toBigInteger());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Mod160FieldElement && Nat256.eq(value, ((Mod160FieldElement) other).value);
    }

    @Override
    public int hashCode() {
        return SecP256K1FieldElement.Q.hashCode() ^ Nat256.toBigInteger(value).hashCode();
    }
}
