/*
 * Detects PDF417 symbols with the ZXing detector and decodes each one, wrapping the text, raw
 * bytes, points, error-correction level and any extra PDF417 metadata in a Result. decode and
 * decodeMultiple both run decodeResults, differing in the multiple flag passed to the detector and
 * in error handling: decode returns the first result or throws NotFoundException, while
 * decodeMultiple turns format and checksum failures into NotFoundException. The width helpers
 * bound the codeword width from the detected points.
 */
package barcode.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.multi.MultipleBarcodeReader;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pdf417Reader implements Reader, MultipleBarcodeReader {
    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
        return decode(image, null);
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException {
        return decodeMultiple(image, null);
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException {
        try {
            return decodeResults(image, hints, true);
        } catch (FormatException | ChecksumException ignored) {
            // A format or checksum failure in any one symbol aborts the whole call and is reported
            // as not found, so no partial list is returned.
            throw NotFoundException.getNotFoundInstance();
        }
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException, ChecksumException {
        Result[] result = decodeResults(image, hints, false);
        // An empty array means nothing was decoded, which is reported as not found rather than
        // returned as null.
        if (result == null || result.length == 0 || result[0] == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        return result[0];
    }

    public static Result[] decodeResults(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multiple)
            throws NotFoundException, FormatException, ChecksumException {
        List<Result> results = new ArrayList<>();
        PDF417DetectorResult detectorResult = Detector.detect(image, hints, multiple);
        for (ResultPoint[] points : detectorResult.getPoints()) {
            // Points 4 to 7 are passed as the scanning decoder's top-left, bottom-left, top-right
            // and bottom-right corners, with the minimum and maximum codeword widths from the
            // helpers below.
            DecoderResult block = PDF417ScanningDecoder.decode(detectorResult.getBits(), points[4], points[5], points[6], points[7], minWidth(points), maxWidth(points));
            Result result = new Result(block.getText(), block.getRawBytes(), points, BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, block.getECLevel());
            // getOther is cast to PDF417ResultMetadata, and the extra metadata is attached only
            // when present.
            PDF417ResultMetadata pdf417ExtraMetadata = (PDF417ResultMetadata) block.getOther();
            if (pdf417ExtraMetadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ExtraMetadata);
            }
            results.add(result);
        }
        return results.toArray(new Result[results.size()]);
    }

    /**
     * Nothing to clear, since the reader keeps no state between calls.
     */
    @Override
    public void reset() {
    }

    public static int maxWidth(ResultPoint[] points) {
        // Largest of four horizontal distances, the second and fourth scaled by 17/18 with integer
        // division: distances 40, 36, 30 and 20 give max(40, 34, 30, 18) = 40. A missing point
        // contributes 0.
        return Math.max(Math.max(distance(points[0], points[4]), (distance(points[6], points[2]) * 17) / 18),
                Math.max(distance(points[1], points[5]), (distance(points[7], points[3]) * 17) / 18));
    }

    public static int distance(ResultPoint a, ResultPoint b) {
        // Absolute difference of the two x values, truncated to int.
        return (a == null || b == null) ? 0 : (int) Math.abs(a.getX() - b.getX());
    }

    public static int minWidth(ResultPoint[] points) {
        // Smallest of the same four distances with the same scaling, using distanceOrMax so that a
        // missing point in the unscaled pairs never wins the minimum: distances 40, 36, 30 and 20
        // give min(40, 34, 30, 18) = 18.
        return Math.min(Math.min(distanceOrMax(points[0], points[4]),
                (distanceOrMax(points[6], points[2]) * 17) / 18),
                Math.min(distanceOrMax(points[1], points[5]),
                        (distanceOrMax(points[7], points[3]) * 17) / 18)
        );
    }

    public static int distanceOrMax(ResultPoint a, ResultPoint b) {
        return (a == null || b == null) ? Integer.MAX_VALUE : (int) Math.abs(a.getX() - b.getX());
    }
}
