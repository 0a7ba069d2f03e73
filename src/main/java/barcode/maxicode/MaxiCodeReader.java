package barcode.maxicode;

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

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import java.util.Map;

import com.google.zxing.maxicode.decoder.Decoder;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 */
public final class MaxiCodeReader implements Reader {

  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
  /**
   * The image is resampled into a fixed grid 30 modules wide and 33 rows high.
   */
  public static final int MATRIX_WIDTH = 30;
  public static final int MATRIX_HEIGHT = 33;

  public final Decoder decoder = new Decoder();

  /**
   * Locates and decodes a MaxiCode in an image.
   *
   * @return the result holding the content encoded by the MaxiCode
   * @throws NotFoundException if a MaxiCode cannot be found
   * @throws FormatException if a MaxiCode cannot be decoded
   * @throws ChecksumException if error correction fails
   */
  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException, FormatException, ChecksumException {

    // Only pure barcodes are supported, so the PURE_BARCODE hint is required.
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      // Only the presence of the key is checked, and its value is never read.
      throw NotFoundException.getNotFoundInstance();
    }

    BitMatrix matrix = image.getBlackMatrix();
    matrix = sampleMatrix(matrix);

    DecoderResult decoderResult = decoder.decode(matrix, hints);
    // No corner or finder positions are reported, so the result always carries an empty points
    // array.
    Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), NO_POINTS, 
                                  BarcodeFormat.MAXICODE);
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public void reset() {
    // nothing to reset
  }

  /**
   * This method detects a code in a "pure" image -- that is, pure monochrome image
   * which contains only an unrotated, unskewed, image of a code, with some white border
   * around it. This is a specialized method that works exceptionally fast in this special
   * case.
   */
  private static BitMatrix sampleMatrix(BitMatrix image) throws NotFoundException {
    int[] enclosingRectangle = image.getEnclosingRectangle();
    // A null rectangle means there is nothing to sample, which is reported as not found, not as a
    // format error.
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];
    BitMatrix matrix = new BitMatrix(MATRIX_WIDTH, MATRIX_HEIGHT);
    for (int y = 0; y < MATRIX_HEIGHT; y++) {
      // Samples the vertical centre of each row. For example, with height 66, row 0 reads top+1
      // and row 1 reads top+3.
      int iy = top + (y * height + height / 2) / MATRIX_HEIGHT;
      // With width 60, column 0 reads left+1 on even rows and left+2 on odd rows.
      for (int x = 0; x < MATRIX_WIDTH; x++) {
        // Odd rows are shifted by half a module.
        int srcX = left + Math.min((x * width + width / 2 + (y & 0x01) * width / 2) / MATRIX_WIDTH, width - 1);
        if (image.get(srcX, iy)) {
          matrix.set(x, y);
        }
      }
    }
    return matrix;
  }

}
