/*
 * Represents secp256k1 field elements as eight 32-bit words and delegates the arithmetic to
 * bcprov's SecP256K1Field. Each operation writes into a fresh Nat256 array and wraps it in a new
 * element. Binary operations cast the other operand to this class, so mixing in another
 * ECFieldElement type throws ClassCastException. sqrt goes through bcprov's own element via
 * BigInteger. SecP256K1Point computes directly on the public value arrays, reusing them as scratch
 * space.
 */
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecP256K1Field;
import org.bouncycastle.math.raw.Nat256;

import java.math.BigInteger;

/**
 * An element of the secp256k1 field whose words SecP256K1Point reads and writes in place as value;
 * the arithmetic is bcprov's SecP256K1Field.
 */
public class SecP256K1FieldElement extends ECFieldElement.AbstractFp {

    /**
     * The constructor stores the array reference as given, so the caller and the element share the
     * same words.
     */
    public final int[] value;

    public SecP256K1FieldElement(BigInteger x) {
        // Converts the BigInteger into the word form that SecP256K1Field works on.
        this(SecP256K1Field.fromBigInteger(x));
    }

    public SecP256K1FieldElement(int[] value) {
        this.value = value;
    }

    /**
     * Fails with ClassCastException for any other element type.
     */
    private static int[] of(ECFieldElement b) {
        return ((SecP256K1FieldElement) b).value;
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
        // Bit 0 of the words gives the parity of the stored value.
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
        // Takes the bit length of bcprov's field prime Q.
        return org.bouncycastle.math.ec.custom.sec.SecP256K1FieldElement.Q.bitLength();
    }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        int[] z = Nat256.create();
        SecP256K1Field.add(value, of(b), z);
        return new SecP256K1FieldElement(z);
    }

    @Override
    public ECFieldElement addOne() {
        int[] z = Nat256.create();
        SecP256K1Field.addOne(value, z);
        return new SecP256K1FieldElement(z);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b) {
        int[] z = Nat256.create();
        SecP256K1Field.subtract(value, of(b), z);
        return new SecP256K1FieldElement(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        int[] z = Nat256.create();
        SecP256K1Field.multiply(value, of(b), z);
        return new SecP256K1FieldElement(z);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b) {
        int[] z = Nat256.create();
        // Division is value times the inverse of b: the inverse is written into z, then multiplied
        // in place with z as both input and output.
        SecP256K1Field.inv(of(b), z);
        SecP256K1Field.multiply(z, value, z);
        return new SecP256K1FieldElement(z);
    }

    @Override
    public ECFieldElement negate() {
        int[] z = Nat256.create();
        SecP256K1Field.negate(value, z);
        return new SecP256K1FieldElement(z);
    }

    @Override
    public ECFieldElement square() {
        int[] z = Nat256.create();
        SecP256K1Field.square(value, z);
        return new SecP256K1FieldElement(z);
    }

    @Override
    public ECFieldElement invert() {
        int[] z = Nat256.create();
        SecP256K1Field.inv(value, z);
        return new SecP256K1FieldElement(z);
    }

    @Override
    public ECFieldElement sqrt() {
        // If no square root exists, bcprov returns null, and this method passes that null on.
        ECFieldElement root = new org.bouncycastle.math.ec.custom.sec.SecP256K1FieldElement(toBigInteger()).sqrt();
        return root == null ? null : new SecP256K1FieldElement(root.toBigInteger());
    }

    @Override
    public boolean equals(Object other) {
        // Compares the words only, so an element of bcprov's own element class is never equal to
        // this one.
        return other instanceof SecP256K1FieldElement && Nat256.eq(value, ((SecP256K1FieldElement) other).value);
    }

    @Override
    public int hashCode() {
        // Equal words give equal BigIntegers, so the hash agrees with equals.
        return org.bouncycastle.math.ec.custom.sec.SecP256K1FieldElement.Q.hashCode() ^ Nat256.toBigInteger(value).hashCode();
    }
}
