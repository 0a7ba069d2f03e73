package barcode.decode;

import com.google.zxing.common.BitArray;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

/**
 * Decodes a bit stream in three modes (alphanumeric, punctuation, numeric) and switches mode on
 * latch bit patterns. One result buffer and one cursor are shared across calls, so each
 * decodeSegment overwrites the text of the previous one.
 */
public final class BitStreamDecoder {

  public final BitArray bits;
  public final StringBuilder result;
  public final BitCursor cursor;

  public BitStreamDecoder(BitArray bits) {
    this.cursor = new BitCursor();
    this.result = new StringBuilder();
    this.bits = bits;
  }

  /**
   * Reads bits from a bit source, most significant bit first.
   *
   * @param bits   bit source to read from
   * @param start  bit offset to start reading from
   * @param length number of bits to read from the sequence
   * @return int representing the bits read. The bits will appear as the least-significant
   *         bits of the int
   */
  public static int readBitsFrom(BitArray bits, int start, int length) {
    // Example: bits 1,0,1 read from the start with length 3 give 0b101 = 5.
    int result = 0;
    for (int i = 0; i < length; i++) {
      if (bits.get(start + i)) {
        result |= 1 << (length - i - 1);
      }
    }

    return result;
  }

  public String decode(StringBuilder result, int startOffset) throws NotFoundException, FormatException {
    DecodeResult decodeResult;
    String unresolved = null;
    int previousOffset;
    // Each pass decodes one segment. A numeric digit left over after a terminator becomes the
    // prefix text of the next segment. The loop ends when a segment returns the same offset it
    // started from.
    do {
      decodeResult = this.decodeSegment(startOffset, unresolved);

      // The converted text can be null:
      String convertedText = TextConverter.convert(decodeResult.getText());

      // Make sure that convertedText is not "null":
      if (convertedText != null) {
        result.append(convertedText);
      }

      // Check if we have a partial unresolved Text to continue decoding with:
      unresolved = decodeResult.hasRemainingValue() ? String.valueOf(decodeResult.getRemainingValue()) : null;

      // Stop once a segment makes no progress:
      previousOffset = startOffset;
      startOffset = decodeResult.getNewPosition();

    } while (previousOffset != startOffset);

    return result.toString();
  }

  public final CharResult readAlphaChar(int startOffset) {
    // Read the first 5 bits:
    int codePoint = readBits(startOffset, 5);

    // The terminator:
    if (codePoint == 0x0F) {
      return new CharResult(startOffset + 5, '$');
    } else if (codePoint >= 5 && codePoint < 15) {
      // 5 + 43 = 48 is '0', so the values 5..14 map to '0'..'9'.
      return new CharResult(startOffset + 5, (char) (codePoint + 43));
    } else {

      // Read 6 bits overall:
      codePoint = readBits(startOffset, 6);

      if (codePoint >= 32 && codePoint < 58) {
        // 32 + 33 = 65 is 'A', so the values 32..57 map to 'A'..'Z'.
        return new CharResult(startOffset + 6, (char) (codePoint + 33));
      }

      switch (codePoint) {
        case 58:
          return new CharResult(startOffset + 6, '*');
        case 59:
          return new CharResult(startOffset + 6, ',');
        case 60:
          return new CharResult(startOffset + 6, '-');
        case 61:
          return new CharResult(startOffset + 6, '.');
        case 62:
          return new CharResult(startOffset + 6, '/');
      }

    }

    // This is reached only for bit patterns that isAlphanumericStart rejects, such as the 6-bit
    // value 63. The decode loop checks that method first.
    throw new IllegalStateException("Decoding invalid alphanumeric value: " + codePoint);
  }

  /**
   * <p>Decodes from the start offset on. Text left over from the previous call is passed
   * in as unresolved text and placed in front of the result.</p>
   */
  public DecodeResult decodeSegment(int startOffset, String unresolvedText) throws FormatException {

    // Reuse the result object:
    this.result.setLength(0);

    // Start with the Unresolved Text:
    if (unresolvedText != null) {
      this.result.append(unresolvedText);
    }

    // Initialize the cursor:
    this.cursor.setPosition(startOffset);

    // Decode until a terminator is found or no more progress is made:
    DecodeResult decodeResult = decodeNext();
    // Only a numeric terminator block carries a remaining digit. It is passed on so decode() can
    // put it in front of the next segment.
    if (decodeResult != null && decodeResult.hasRemainingValue()) {
      return new DecodeResult(cursor.getPosition(), result.toString(), decodeResult.getRemainingValue());
    }

    // The position comes from the cursor, so a latch consumed after the last character is already
    // counted.
    return new DecodeResult(cursor.getPosition(), result.toString());
  }

  public final CharResult readPunctuationChar(int startOffset) throws FormatException {
    int codePoint;

    // Read the first 5 bits:
    codePoint = readBits(startOffset, 5);

    // The terminator:
    if (codePoint == 0x0F) {
      return new CharResult(startOffset + 5, '$');
    } else if (codePoint >= 5 && codePoint < 15) {
      return new CharResult(startOffset + 5, (char) (codePoint + 43));
    }

    // Read 7 bits overall:
    codePoint = readBits(startOffset, 7);

    // In what range falls the read character? A-Z
    if (codePoint >= 64 && codePoint < 90) {
      // 64 + 1 = 65 is 'A', so the values 64..89 map to 'A'..'Z'.
      return new CharResult(startOffset + 7, (char) (codePoint + 1));
    }

    // In what range falls the read character? a-z
    if (codePoint >= 90 && codePoint < 116) {
      // 90 + 7 = 97 is 'a', so the values 90..115 map to 'a'..'z'.
      return new CharResult(startOffset + 7, (char) (codePoint + 7));
    }

    // This reads again from the same start. The 5-bit and 7-bit prefixes already ruled out are the
    // leading bits of this 8-bit value.
    codePoint = readBits(startOffset, 8);

    // The remaining punctuation, read from 8 bits:
    switch (codePoint) {
      case 232:
        return new CharResult(startOffset + 8, '!');
      case 233:
        return new CharResult(startOffset + 8, '"');
      case 234:
        return new CharResult(startOffset + 8, '%');
      case 235:
        return new CharResult(startOffset + 8, '&');
      case 236:
        return new CharResult(startOffset + 8, '\'');
      case 237:
        return new CharResult(startOffset + 8, '(');
      case 238:
        return new CharResult(startOffset + 8, ')');
      case 239:
        return new CharResult(startOffset + 8, '*');
      case 240:
        return new CharResult(startOffset + 8, '+');
      case 241:
        return new CharResult(startOffset + 8, ',');
      case 242:
        return new CharResult(startOffset + 8, '-');
      case 243:
        return new CharResult(startOffset + 8, '.');
      case 244:
        return new CharResult(startOffset + 8, '/');
      case 245:
        return new CharResult(startOffset + 8, ':');
      case 246:
        return new CharResult(startOffset + 8, ';');
      case 247:
        return new CharResult(startOffset + 8, '<');
      case 248:
        return new CharResult(startOffset + 8, '=');
      case 249:
        return new CharResult(startOffset + 8, '>');
      case 250:
        return new CharResult(startOffset + 8, '?');
      case 251:
        return new CharResult(startOffset + 8, '_');
      case 252:
        return new CharResult(startOffset + 8, ' ');
    }

    // decodePunctuation calls this only after isPunctuationStart has accepted 232..252, so the
    // throw is reached only from a call made without that check.
    throw FormatException.getFormatInstance();
  }

  public final BlockResult readNumericBlock(int startOffset) throws FormatException {

    // Fewer than 7 bits left: read a final 4-bit value instead.
    if (startOffset + 7 > bits.getSize()) {

      // Try reading 4 bits here:
      int codePoint = readBits(startOffset, 4);

      // The Numeric Table reserves a special interpretation of the "0000" sequence:
      if (codePoint == 0) {
        // Both digits are 10, so 0000 ends the data with no digit. The cursor jumps to the end
        // even when 5 or 6 bits remained.
        return new BlockResult(bits.getSize(), 10, 10);
      }

      // Otherwise subtract 1 from the number:
      return new BlockResult(bits.getSize(), codePoint - 1, 10);

    } else {

      // Try reading 7 bits here:
      int codePoint = readBits(startOffset, 7) - 8;

      // Calculate the digits:
      int digit1 = codePoint / 11;
      // A value of 10 in either digit marks a terminator. Example: 1010101 = 85, and 85 - 8 = 77
      // gives the digits 7 and 0. The largest value, 119, gives 10 and 9.
      int digit2 = codePoint % 11;

      return new BlockResult(startOffset + 7, digit1, digit2);

    }

  }

  public int readBits(int startOffset, int length) {
      return readBitsFrom(this.bits, startOffset, length);
  }

  /**
   * This is true only for three zero bits that lie fully inside the data. A shorter tail never
   * latches to numeric.
   */
  public final boolean isNumericTerminator(int startOffset) {
    // Three unset bits:
    int endOffset = startOffset + 3;

    if (endOffset <= bits.getSize()) {

      for (int i = startOffset; i < endOffset; i++) {

        if (bits.get(i)) {
          return false;
        }

      }

    } else {
      return false;
    }

    return true;
  }

  /**
   * This matches 00100 at the offset. When the data ends first, matching only the available prefix
   * is enough, so a single remaining 0 bit counts.
   */
  public final boolean isAlphaTerminator(int startOffset) {

    // The bit pattern 00100, which may be cut short by the end of the data:
    if (startOffset + 1 <= bits.getSize()) {

      for (int i = 0; i < 5; i++) {

        // Make sure we make no Index Error:
        if (i + startOffset >= bits.getSize()) {
          break;
        }

        // The third bit has to be set:
        if (i == 2) {
          if (!bits.get(startOffset + 2)) {
            return false;
          }

          continue;
        }

        if (bits.get(startOffset + i)) {
          return false;
        }

      }

    } else {
      return false;
    }

    return true;
  }

  /**
   * This accepts up to four zero bits. As with the alpha latch, a shorter all-zero tail still
   * counts, but at least one bit must remain.
   */
  public final boolean isByteTerminator(int startOffset) {
    if (startOffset + 1 <= bits.getSize()) {

      // Up to four unset bits:
      for (int i = 0; i < 4; i++) {

        // Make sure we make no Index Error:
        if (i + startOffset >= bits.getSize()) {
          break;
        }

        // Any set bit means there is no terminator:
        if (bits.get(startOffset + i)) {
          return false;
        }

      }

    } else {

      // Not enough bits available left:
      return false;
    }

    return true;
  }

  public final boolean isAlphanumericStart(int startOffset) {

    // Less than 5 bits left? (5-bit integers are the lowest unit of the Alphanumeric system).
    if (startOffset + 5 > bits.getSize()) {
      return false;
    }

    int codePoint = readBits(startOffset, 5);
    if (codePoint >= 0x5 && codePoint < 0x10) {
      return true;
    }

    // Less than 6 bits left?
    if (startOffset + 6 > bits.getSize()) {
      return false;
    }

    codePoint = readBits(startOffset, 6);
    // 6-bit values 16..31 never get here, because their first five bits are 8..15 and were already
    // accepted. 63 is excluded because readAlphaChar has no mapping for it.
    if (codePoint >= 0x10 && codePoint < 0x3F) {
      return true;
    }

    return false;
  }

  public final boolean isPunctuationStart(int startOffset) {

    // Less than 5 bits left? (5-bit integers are the lowest unit of the Alphanumeric system).
    if (startOffset + 5 > bits.getSize()) {
      return false;
    }

    int codePoint = readBits(startOffset, 5);
    if (codePoint >= 0x5 && codePoint < 0x10) {
      return true;
    }

    // Less than 7 bits left?
    if (startOffset + 7 > bits.getSize()) {
      return false;
    }

    codePoint = readBits(startOffset, 7);
    // These ranges match readPunctuationChar exactly: 64..115 for letters, and 232..252 below for
    // the 8-bit symbols.
    if (codePoint >= 0x40 && codePoint < 0x74) {
      return true;
    }

    // Less than 8 bits left?
    if (startOffset + 8 > bits.getSize()) {
      return false;
    }

    codePoint = readBits(startOffset, 8);
    if (codePoint >= 0xE8 && codePoint < 0xFD) {
      return true;
    }

    return false;
  }

  public final boolean isNumericStart(int startOffset) {

    // Fewer than 7 bits left: at least 4 bits are needed.
    if (startOffset + 7 > bits.getSize()) {
      // With 4..6 bits left, readNumericBlock reads a short final block, so any 4 bits qualify,
      // even 0000.
      return (startOffset + 4 <= bits.getSize());
    }

    // If the first four bits were all zero, the 7-bit value would be under 8, which
    // readNumericBlock cannot map.
    for (int i = startOffset; i < startOffset + 3; ++i) {

      // If there is any 1 bit in the first three bits then this is a valid
      // Numeric Character:
      if (bits.get(i)) {
        return true;
      }

    }

    // Otherwise the fourth bit decides:
    return bits.get(startOffset + 3);

  }

  /**
   * Reads characters until one does not start an alphanumeric value, then consumes a latch if one
   * follows. Only the terminator returns terminated; a latch or a plain stop lets decodeNext loop
   * again.
   */
  public final SegmentResult decodeAlphanumeric() {

    while (isAlphanumericStart(cursor.getPosition())) {

      CharResult charResult = readAlphaChar(cursor.getPosition());
      cursor.setPosition(charResult.getNewPosition());

      // Did we find a terminator?
      if (charResult.isTerminator()) {
        DecodeResult decodeResult = new DecodeResult(cursor.getPosition(), result.toString());
        return new SegmentResult(decodeResult, true);
      }

      result.append(charResult.getValue());
    }

    // Switch the mode when a latch follows:
    if (isNumericTerminator(cursor.getPosition())) {
      cursor.advance(3);
      cursor.setNumeric();
    } else if (isAlphaTerminator(cursor.getPosition())) {
      // Near the end, the cursor is clamped to the data size instead of stepping past it.
      if (cursor.getPosition() + 5 < bits.getSize()) {
        cursor.advance(5);
      } else {
        cursor.setPosition(bits.getSize());
      }
      cursor.setPunctuation();
    }

    // Without a terminator, decodeNext runs again in the new mode, or stops if the cursor did not
    // move.
    return new SegmentResult(false);

  }

  /**
   * Alternates between mode decoders until one hits a terminator or a pass leaves the cursor where
   * it was. A latch moves the cursor, so a mode change keeps the loop going.
   */
  public final DecodeResult decodeNext() throws FormatException {

    // This is the Segment Decoding loop. It decodes the text and returns when
    // either a pass makes no progress or when a termination occurs.
    boolean terminated = false;

    while (true) {

      // Store the current startOffset, so that a pass without progress ends the loop:
      int startOffset = cursor.getPosition();
      DecodeResult decodeResult = null;

      // Decode in the current mode:
      if (cursor.isAlphanumeric()) {
        SegmentResult segmentResult = decodeAlphanumeric();
        terminated = segmentResult.isTerminated();
        decodeResult = segmentResult.getDecodeResult();
      } else if (cursor.isPunctuation()) {
        SegmentResult segmentResult = decodePunctuation();
        terminated = segmentResult.isTerminated();
        decodeResult = segmentResult.getDecodeResult();
      } else {
        SegmentResult segmentResult = decodeNumeric();
        terminated = segmentResult.isTerminated();
        decodeResult = segmentResult.getDecodeResult();
      }

      if (startOffset == cursor.getPosition() && !terminated) {
        return decodeResult;
      }

      if (terminated) {
        return decodeResult;
      }

    }

  }

  public final SegmentResult decodePunctuation() throws FormatException {

    while (isPunctuationStart(cursor.getPosition())) {
      CharResult charResult = readPunctuationChar(cursor.getPosition());

      cursor.setPosition(charResult.getNewPosition());

      if (charResult.isTerminator()) {

        // Return the Result to the Caller:
        DecodeResult decodeResult = new DecodeResult(cursor.getPosition(), result.toString());
        return new SegmentResult(decodeResult, true);
      }

      result.append(charResult.getValue());
    }

    // Switch the mode when a latch follows:
    if (isNumericTerminator(cursor.getPosition())) {
      cursor.advance(3);
      cursor.setNumeric();
    } else if (isAlphaTerminator(cursor.getPosition())) {
      // Near the end, the cursor is clamped to the data size instead of stepping past it.
      if (cursor.getPosition() + 5 < bits.getSize()) {
        cursor.advance(5);
      } else {
        cursor.setPosition(bits.getSize());
      }
      cursor.setAlphanumeric();
    }

    return new SegmentResult(false);

  }


  /**
   * Appends two digits per block, and a digit value of 10 ends the segment. If the first digit is
   * 10 but the second is not, the second digit is returned as a remaining value so decode() can
   * carry it over.
   */
  public final SegmentResult decodeNumeric() throws FormatException {

    while (isNumericStart(cursor.getPosition())) {
      BlockResult numericBlock = readNumericBlock(cursor.getPosition());
      cursor.setPosition(numericBlock.getNewPosition());

      if (numericBlock.isFirstTerminator()) {

        // If the last character was detected, then exit here and note this decodeResult:
        DecodeResult decodeResult;

        if (numericBlock.isSecondTerminator()) {
          decodeResult = new DecodeResult(cursor.getPosition(), result.toString());
        } else {
          decodeResult = new DecodeResult(cursor.getPosition(), result.toString(), numericBlock.getSecondDigit());
        }

        return new SegmentResult(decodeResult, true);
      }

      result.append(numericBlock.getFirstDigit());

      if (numericBlock.isSecondTerminator()) {
        DecodeResult decodeResult = new DecodeResult(cursor.getPosition(), result.toString());
        return new SegmentResult(decodeResult, true);
      }

      result.append(numericBlock.getSecondDigit());
    }

    // Switch back to Alphanumeric when a latch follows:
    if (isByteTerminator(cursor.getPosition())) {
      cursor.setAlphanumeric();
      cursor.advance(4);
    }


    return new SegmentResult(false);
  }

}
