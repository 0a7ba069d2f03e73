/*
 * Encodes a string as a PDF417 BitMatrix with ZXing's PDF417 encoder, applying hints for
 * compaction, dimensions, margin, error-correction level and charset. encode checks the format and
 * collects options; encodeLowLevel builds the symbol, orients it to the requested shape and picks
 * an integer scale. toBitMatrix then copies the modules into a matrix padded by the margin on
 * every side, and rotate turns a matrix by a quarter turn.
 */
package barcode.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.util.Map;

public final class Pdf417Writer implements Writer {
    /**
     * These constants hold the same values as the literals encode starts from: margin 30 and
     * error-correction level 2.
     */
    public static final int DEFAULT_ERROR_CORRECTION = 2;
    public static final int DEFAULT_MARGIN = 30;

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints)
            throws WriterException {
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }

        PDF417 encoder = new PDF417();
        int margin = 30;
        int errorCorrectionLevel = 2;

        // Each hint value is read through toString, so a String or a boxed value both work, except
        // PDF417_DIMENSIONS, which must be a Dimensions object. A malformed number or an unknown
        // compaction or charset name throws.
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
                encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(),
                        dimensions.getMaxRows(),
                        dimensions.getMinRows());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                Charset encoding = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
                encoder.setEncoding(encoding);
            }
        }

        return encodeLowLevel(encoder, contents, errorCorrectionLevel, width, height, margin);
    }

    public static BitMatrix encodeLowLevel(PDF417 encoder,
                                           String contents,
                                           int errorCorrectionLevel,
                                           int width,
                                           int height,
                                           int margin)
            throws WriterException {
        encoder.generateBarcodeLogic(contents, errorCorrectionLevel);
        // First build at 1 by 4, each module one pixel wide and each row four pixels high, used to
        // measure the symbol.
        byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
        boolean rotated = false;
        // Rotates when the requested area is taller than wide but the symbol is wider than tall,
        // or the other way round.
        if ((height > width) != (scaledMatrix[0].length < scaledMatrix.length)) {
            scaledMatrix = rotate(scaledMatrix);
            rotated = true;
        }

        // Integer scale that fits both sides: a symbol 100 wide and 40 high in a 400 by 200 area
        // gives scaleX 4 and scaleY 5, so scale 4 and a rebuild at 4 by 16, which is 400 by 160.
        // An area smaller than the symbol gives 0 and keeps the 1 by 4 matrix.
        int scaleX = width / scaledMatrix[0].length;
        int scaleY = height / scaledMatrix.length;
        int scale = Math.min(scaleX, scaleY);

        if (scale > 1) {
            scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale << 2);
            // The rebuilt matrix comes unrotated from the encoder, so it is turned again to match
            // the first decision.
            if (rotated) {
                scaledMatrix = rotate(scaledMatrix);
            }
            return toBitMatrix(scaledMatrix, margin);
        } else {
            return toBitMatrix(scaledMatrix, margin);
        }
    }

    public static BitMatrix toBitMatrix(byte[][] input, int margin) {
        // The margin is added outside the symbol, so the result exceeds the symbol by twice the
        // margin on each axis.
        BitMatrix output = new BitMatrix(input[0].length + 2 * margin, input.length + 2 * margin);
        output.clear();
        // Input row 0 is written at output.getHeight() - margin - 1 and later rows go upward, so the
        // picture is flipped vertically.
        for (int y = 0, yOutput = output.getHeight() - margin - 1; y < input.length; y++, yOutput--) {
            byte[] inputY = input[y];
            for (int x = 0; x < input[0].length; x++) {
                if (inputY[x] == 1) {
                    output.set(x + margin, yOutput);
                }
            }
        }
        return output;
    }

    public static byte[][] rotate(byte[][] input) {
        byte[][] output = new byte[input[0].length][input.length];
        for (int y = 0; y < input.length; y++) {
            for (int x = 0; x < input[0].length; x++) {
                // Turns the matrix a quarter turn clockwise: [[a,b,c],[d,e,f]] becomes
                // [[d,a],[e,b],[f,c]].
                output[x][y] = input[input.length - y - 1][x];
            }
        }
        return output;
    }
}
