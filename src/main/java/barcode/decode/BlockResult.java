/*
 * Checks its digits on construction, so a decoder building one gets a FormatException instead of
 * holding a digit outside 0..10.
 */
package barcode.decode;

import com.google.zxing.FormatException;

/**
 * Two decoded digits and the bit position after them; the value 10 stands for the FNC1 terminator.
 */
final class BlockResult {

  private static final int TERMINATOR = 10;

  private final int newPosition;
  private final int firstDigit;
  private final int secondDigit;

  BlockResult(int newPosition, int firstDigit, int secondDigit) throws FormatException {
    // Each digit must lie in 0..10. For example, 11 or -1 in either place throws, while 10 is kept
    // and later reported by isFirstTerminator or isSecondTerminator.
    if (firstDigit < 0 || firstDigit > TERMINATOR || secondDigit < 0 || secondDigit > TERMINATOR) {
      throw FormatException.getFormatInstance();
    }
    this.newPosition = newPosition;
    this.firstDigit = firstDigit;
    this.secondDigit = secondDigit;
  }

  int getNewPosition() {
    return newPosition;
  }

  int getFirstDigit() {
    return firstDigit;
  }

  int getSecondDigit() {
    return secondDigit;
  }

  boolean isFirstTerminator() {
    return firstDigit == TERMINATOR;
  }

  boolean isSecondTerminator() {
    return secondDigit == TERMINATOR;
  }
}
