package barcode.maxicode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;

public class MaxiCodeReaderTest {

    private static final Map<DecodeHintType, ?> PURE = Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE);

    /**
     * ZXing has no MaxiCode writer, so the symbol is built here: mode 4 codewords (code set A, PAD-filled)
     * with their Reed-Solomon check words over GF(64) (primary: 10+10; secondary: two interleaved 42+20
     * blocks), placed on the 30x33 module grid by the MaxiCode bit layout (ZXing's BitMatrixParser.BITNR),
     * each module drawn in an s-pixel cell with a 1-pixel gap (as MaxiCode's spaced hexagons), odd rows
     * shifted half a module. The bullseye is not drawn: the pure reader samples data modules only. Three
     * single pixels that no module centre falls on mark the symbol's extent.
     */
    static BinaryBitmap maxiCode(String text) throws Exception {
        int[] data = new int[94];
        data[0] = 4;
        for (int i = 1; i < data.length; i++) {
            char c = i <= text.length() ? text.charAt(i - 1) : 0;
            data[i] = c == 0 ? 33 : c == ' ' ? 32 : Character.isDigit(c) ? c : c - 'A' + 1;
        }
        ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] codewords = new int[144];
        int[] primary = new int[20];
        System.arraycopy(data, 0, primary, 0, 10);
        rs.encode(primary, 10);
        System.arraycopy(primary, 0, codewords, 0, 20);
        for (int parity = 0; parity < 2; parity++) {
            int[] block = new int[62];
            for (int j = 0; j < 42; j++) block[j] = data[10 + 2 * j + parity];
            rs.encode(block, 20);
            for (int j = 0; j < 62; j++) codewords[20 + 2 * j + parity] = block[j];
        }
        Field layout = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredField("BITNR");
        layout.setAccessible(true);
        int[][] bitnr = (int[][]) layout.get(null);

        int s = 4, m = 10, w = 30 * s + 2 * m, h = 33 * s + 2 * m;
        int[] pixels = new int[w * h];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bit = bitnr[y][x];
                if (bit < 0 || (codewords[bit / 6] >> (5 - bit % 6) & 1) == 0) continue;
                for (int py = 1; py < s; py++) {
                    for (int px = 1; px < s; px++) pixels[(m + y * s + py) * w + m + x * s + (y & 1) * s / 2 + px] = 0xFF000000;
                }
            }
        }
        pixels[m * w + m] = pixels[m * w + m + 30 * s - 1] = pixels[(m + 33 * s - 1) * w + m] = 0xFF000000;
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
    }

    @Test
    public void decodesAMaxiCodeImage() throws Exception {
        Result result = new MaxiCodeReader().decode(maxiCode("HELLO MAXICODE 2024"), PURE);
        assertEquals("HELLO MAXICODE 2024", result.getText());
        assertEquals(BarcodeFormat.MAXICODE, result.getBarcodeFormat());
    }

    /** Only pure images are read: without the PURE_BARCODE hint, or with a blank image, nothing is found. */
    @Test
    public void findsNothingWithoutThePureHintOrOnABlankImage() throws Exception {
        assertThrows(NotFoundException.class, () -> new MaxiCodeReader().decode(maxiCode("HELLO")));
        int[] white = new int[100 * 100];
        java.util.Arrays.fill(white, 0xFFFFFFFF);
        BinaryBitmap blank = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(100, 100, white)));
        assertThrows(NotFoundException.class, () -> new MaxiCodeReader().decode(blank, PURE));
    }
}
