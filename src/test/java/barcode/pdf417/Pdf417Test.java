/*
 * Round-trips text through this package's Pdf417Writer and Pdf417Reader. Each one is paired with
 * ZXing's own PDF417 class on the other side. image renders a BitMatrix as a BinaryBitmap, with
 * set bits black and the rest white. Further cases check that the writer's dimensions hint fixes
 * the symbol width and that the reader throws NotFoundException on an empty matrix.
 */
package barcode.pdf417;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.encoder.Dimensions;

import java.util.Map;

import org.junit.Test;

/** Each class is checked against ZXing's own counterpart, so a fault shows in the class that has it. */
public class Pdf417Test {

    private static final String TEXT = "AI Anime Art 2024: PDF417 round trip";

    static BinaryBitmap image(BitMatrix matrix) {
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            // matrix.get takes (x, y) while the pixel array is row-major, hence the index y * w +
            // x.
            for (int x = 0; x < w; x++) pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
    }

    @Test
    public void writerEncodesTextToAPdf417Matrix() throws Exception {
        BitMatrix matrix = new Pdf417Writer().encode(TEXT, BarcodeFormat.PDF_417, 400, 200);
        Result read = new com.google.zxing.pdf417.PDF417Reader().decode(image(matrix));
        assertEquals(TEXT, read.getText());
    }

    @Test
    public void readerReadsAPdf417ImageBackToTheText() throws Exception {
        BitMatrix matrix = new com.google.zxing.pdf417.PDF417Writer().encode(TEXT, BarcodeFormat.PDF_417, 400, 200);
        Result read = new Pdf417Reader().decode(image(matrix));
        assertEquals(TEXT, read.getText());
        assertEquals(BarcodeFormat.PDF_417, read.getBarcodeFormat());
    }

    /** The dimensions hint is read as (maxCols, minCols, maxRows, minRows): 5 columns give rows 17*5+69 modules wide. */
    @Test
    public void writerHonoursTheDimensionsHint() throws Exception {
        Map<EncodeHintType, Object> hints = Map.of(EncodeHintType.PDF417_DIMENSIONS, new Dimensions(5, 5, 3, 90),
                EncodeHintType.MARGIN, 0);
        // A requested size of 1 by 1 with MARGIN 0 leaves the matrix at its module size, so its
        // width reflects the column count: 17 * 5 + 69 = 154.
        BitMatrix matrix = new Pdf417Writer().encode(TEXT, BarcodeFormat.PDF_417, 1, 1, hints);
        assertEquals(17 * 5 + 69, matrix.getWidth());
    }

    /** An image with no symbol: detection yields no point sets, which must be NotFoundException. */
    @Test
    public void readerReportsNotFoundOnAnImageWithoutASymbol() {
        // A new BitMatrix has no bits set, so the image is entirely white.
        assertThrows(NotFoundException.class, () -> new Pdf417Reader().decode(image(new BitMatrix(200, 100))));
    }
}
