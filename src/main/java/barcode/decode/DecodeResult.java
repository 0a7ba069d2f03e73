package barcode.decode;

/**
 * Text decoded up to a bit position, with an optional digit left over for the next segment.
 */
final class DecodeResult {

  private final int newPosition;
  private final String text;
  private final int remainingValue;
  private final boolean remaining;

  DecodeResult(int newPosition, String text) {
    this.newPosition = newPosition;
    this.text = text;
    this.remainingValue = 0;
    this.remaining = false;
  }

  DecodeResult(int newPosition, String text, int remainingValue) {
    this.newPosition = newPosition;
    this.text = text;
    this.remainingValue = remainingValue;
    this.remaining = true;
  }

  int getNewPosition() {
    return newPosition;
  }

  String getText() {
    return text;
  }

  boolean hasRemainingValue() {
    return remaining;
  }

  int getRemainingValue() {
    return remainingValue;
  }
}
