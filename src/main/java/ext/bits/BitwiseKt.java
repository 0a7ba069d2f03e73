package ext.bits;

import jj.f;

import yi.g1_2;

/**
 * Java widens byte and short operands to int before bitwise operators, so each result is cast
 * back, keeping only the low 8 or 16 bits.
 */
public final class BitwiseKt {
   @f
   @g1_2(
      version = "1.1"
   )
   public static final byte andByte(byte value, byte other) {
      return (byte)(value & other);
   }

   @f
   @g1_2(
      version = "1.1"
   )
   public static final short andShort(short value, short other) {
      return (short)(value & other);
   }

   @f
   @g1_2(
      version = "1.1"
   )
   public static final byte orByte(byte value, byte other) {
      return (byte)(value | other);
   }

   @f
   @g1_2(
      version = "1.1"
   )
   public static final short orShort(short value, short other) {
      return (short)(value | other);
   }

   @f
   @g1_2(
      version = "1.1"
   )
   public static final byte xorByte(byte value, byte other) {
      return (byte)(value ^ other);
   }

   @f
   @g1_2(
      version = "1.1"
   )
   public static final short xorShort(short value, short other) {
      return (short)(value ^ other);
   }

   @f
   @g1_2(
      version = "1.1"
   )
   public static final byte invByte(byte value) {
      // Example: invByte((byte) 0x0F) gives int -16, which fits a byte as 0xF0.
      return (byte)(~value);
   }

   @f
   @g1_2(
      version = "1.1"
   )
   public static final short invShort(short value) {
      return (short)(~value);
   }
}
