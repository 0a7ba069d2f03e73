/*
 * Static helpers applying and, or, xor and bitwise inversion to byte and short values. Java
 * promotes byte and short operands to int before any bitwise operator, so each method casts the
 * int result back, keeping only the low 8 or 16 bits and restoring the narrow type.
 */
package ext.bits;

import kotlin.internal.InlineOnly;

import kotlin.SinceKotlin;

public final class BitwiseKt {
   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   public static final byte andByte(byte value, byte other) {
      // Sign extension during promotion cannot leak into the result: both operands widen the same
      // way and the cast drops the upper 24 bits.
      return (byte)(value & other);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   public static final short andShort(short value, short other) {
      return (short)(value & other);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   public static final byte orByte(byte value, byte other) {
      return (byte)(value | other);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   public static final short orShort(short value, short other) {
      return (short)(value | other);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   public static final byte xorByte(byte value, byte other) {
      return (byte)(value ^ other);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   public static final short xorShort(short value, short other) {
      return (short)(value ^ other);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   public static final byte invByte(byte value) {
      // Example: value 0x0F becomes int 15, whose inverse is -16 (0xFFFFFFF0); the cast keeps
      // 0xF0, which is -16 as a byte.
      return (byte)(~value);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   public static final short invShort(short value) {
      return (short)(~value);
   }
}
