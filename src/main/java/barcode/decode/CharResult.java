package barcode.decode;

/**
 * One decoded character and the bit position after it; '$' stands for the FNC1 terminator.
 */
final class CharResult {

  private final int newPosition;
  private final char value;

  CharResult(int newPosition, char value) {
    this.newPosition = newPosition;
    this.value = value;
  }

  int getNewPosition() {
    return newPosition;
  }

  char getValue() {
    return value;
  }

  boolean isTerminator() {
    return value == '$';
  }
}
