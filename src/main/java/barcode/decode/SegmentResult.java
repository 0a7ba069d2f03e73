package barcode.decode;

/**
 * Outcome of one mode's decoding run: whether a terminator ended it, and the text decoded then.
 */
final class SegmentResult {

  private final DecodeResult decodeResult;
  private final boolean terminated;

  SegmentResult(boolean terminated) {
    this(null, terminated);
  }

  SegmentResult(DecodeResult decodeResult, boolean terminated) {
    this.decodeResult = decodeResult;
    this.terminated = terminated;
  }

  DecodeResult getDecodeResult() {
    return decodeResult;
  }

  boolean isTerminated() {
    return terminated;
  }
}
