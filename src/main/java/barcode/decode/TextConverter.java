package barcode.decode;

import com.google.zxing.NotFoundException;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a run of GS1 element strings into "(AI)data" text, using the GS1 table of application
 * identifiers: each AI has a data field of fixed length or of variable length up to a maximum.
 */
final class TextConverter {

  // Value > 0: fixed data length; value < 0: variable data length up to -value.
  private static final Map<String, Integer> TWO_DIGIT = new HashMap<>();
  private static final Map<String, Integer> THREE_DIGIT = new HashMap<>();
  // Keyed by the first three digits of a four-digit AI whose last digit is a decimal-point position.
  private static final Map<String, Integer> THREE_PLUS_DIGIT = new HashMap<>();
  private static final Map<String, Integer> FOUR_DIGIT = new HashMap<>();

  private static void put(Map<String, Integer> map, int length, String... ais) {
    for (String ai : ais) {
      map.put(ai, length);
    }
  }

  static {
    put(TWO_DIGIT, 18, "00");
    put(TWO_DIGIT, 14, "01", "02");
    put(TWO_DIGIT, 6, "11", "12", "13", "15", "16", "17");
    put(TWO_DIGIT, 2, "20");
    put(TWO_DIGIT, -20, "10", "21");
    put(TWO_DIGIT, -29, "22");
    put(TWO_DIGIT, -8, "30", "37");
    put(TWO_DIGIT, -30, "90", "91", "92", "93", "94", "95", "96", "97", "98", "99");

    put(THREE_DIGIT, -30, "240", "241", "250", "251", "400", "401", "403");
    put(THREE_DIGIT, -6, "242");
    put(THREE_DIGIT, -17, "253");
    put(THREE_DIGIT, -20, "254", "420");
    put(THREE_DIGIT, 17, "402");
    put(THREE_DIGIT, 13, "410", "411", "412", "413", "414", "415", "416");
    put(THREE_DIGIT, -15, "421", "423");
    put(THREE_DIGIT, 3, "422", "424", "425", "426");

    for (int i = 310; i <= 369; i++) {
      if (i <= 316 || (i >= 320 && i <= 337) || i >= 340) {
        put(THREE_PLUS_DIGIT, 6, String.valueOf(i));
      }
    }
    put(THREE_PLUS_DIGIT, -15, "390", "392");
    put(THREE_PLUS_DIGIT, -18, "391", "393");
    put(THREE_PLUS_DIGIT, -30, "703");

    put(FOUR_DIGIT, 13, "7001");
    put(FOUR_DIGIT, -30, "7002", "8003", "8004", "8007");
    put(FOUR_DIGIT, 10, "7003", "8101");
    put(FOUR_DIGIT, 14, "8001");
    put(FOUR_DIGIT, -20, "8002");
    put(FOUR_DIGIT, 6, "8005", "8100");
    put(FOUR_DIGIT, 18, "8006", "8018");
    put(FOUR_DIGIT, -12, "8008");
    put(FOUR_DIGIT, -25, "8020");
    put(FOUR_DIGIT, 2, "8102");
    put(FOUR_DIGIT, -70, "8110", "8200");
  }

  private TextConverter() {
  }

  /**
   * @return the bracketed text, or null for empty input
   * @throws NotFoundException when the input does not start with a known AI or is too short
   */
  static String convert(String raw) throws NotFoundException {
    if (raw.isEmpty()) {
      return null;
    }
    if (raw.length() < 2) {
      throw NotFoundException.getNotFoundInstance();
    }
    Integer length = TWO_DIGIT.get(raw.substring(0, 2));
    if (length != null) {
      return field(2, length, raw);
    }
    if (raw.length() < 3) {
      throw NotFoundException.getNotFoundInstance();
    }
    length = THREE_DIGIT.get(raw.substring(0, 3));
    if (length != null) {
      return field(3, length, raw);
    }
    if (raw.length() < 4) {
      throw NotFoundException.getNotFoundInstance();
    }
    length = THREE_PLUS_DIGIT.get(raw.substring(0, 3));
    if (length != null) {
      return field(4, length, raw);
    }
    length = FOUR_DIGIT.get(raw.substring(0, 4));
    if (length != null) {
      return field(4, length, raw);
    }
    throw NotFoundException.getNotFoundInstance();
  }

  private static String field(int aiLength, int length, String raw) throws NotFoundException {
    int end;
    if (length > 0) {
      end = aiLength + length;
      if (raw.length() < end) {
        throw NotFoundException.getNotFoundInstance();
      }
    } else {
      end = Math.min(raw.length(), aiLength - length);
    }
    String text = "(" + raw.substring(0, aiLength) + ")" + raw.substring(aiLength, end);
    String rest = convert(raw.substring(end));
    return rest == null ? text : text + rest;
  }
}
