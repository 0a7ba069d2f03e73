/*
 * Holds mutable state shared by the steps of one decode: a bit offset that moves forward by
 * advance or is reset by setPosition, and a mode that starts as NUMERIC and is switched by the set
 * methods.
 */
package barcode.decode;

/**
 * Read position in the bit stream and the current decoding mode.
 */
final class BitCursor {

  private enum Mode { NUMERIC, ALPHANUMERIC, PUNCTUATION }

  private int position;
  private Mode mode = Mode.NUMERIC;

  int getPosition() {
    return position;
  }

  void setPosition(int position) {
    this.position = position;
  }

  void advance(int bits) {
    position += bits;
  }

  boolean isAlphanumeric() {
    return mode == Mode.ALPHANUMERIC;
  }

  boolean isPunctuation() {
    return mode == Mode.PUNCTUATION;
  }

  void setNumeric() {
    mode = Mode.NUMERIC;
  }

  void setAlphanumeric() {
    mode = Mode.ALPHANUMERIC;
  }

  void setPunctuation() {
    mode = Mode.PUNCTUATION;
  }
}
