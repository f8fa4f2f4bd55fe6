/*
 * Parses a Windows or OS/2 bitmap file from disk into a Bitmap. It reads the 14-byte file header
 * and then the info header in little-endian order, and rejects layouts it does not handle. It
 * checks the dimensions against the limits inherited from ImageReader, reads the color table for
 * 4- and 8-bit images, then loads the raw pixel bytes from the data offset. Errors surface as
 * ApiException codes: 902 for malformed, 903 for too large, 904 for too small and 905 for
 * unsupported. The single shared instance keeps its size limits between calls, so setMaxSize and
 * setMinSize affect every later read through getInstance.
 */
package dortalia.astdts.apl3161.ats.ampdflib.image;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BmpReader extends ImageReader {

  /**
   * Length of the file header: a 2-byte signature plus three 4-byte fields (2 + 4 + 4 + 4 = 14).
   * Shorter files are rejected before the file is opened.
   */
  public static final int HEADER_SIZE = 14;
  static BmpReader INSTANCE = new BmpReader();

  public static BmpReader getInstance() {
    return INSTANCE;
  }

  /**
   * Returns a Bitmap built from the file at path. The finally block closes the file whether
   * parsing succeeds or throws.
   */
  public ImageBase read(String path) throws FileNotFoundException, ApiException,
      IOException {
    LittleEndianFile is = null;
    if (path == null) {
      throw new IllegalArgumentException("bad load image params.");
    }

    try {
      File file = new File(path);
      if (!file.exists()) {
        throw new FileNotFoundException();
      }
      if (file.length() < HEADER_SIZE) {
        throw new ApiException(902, "file size is too short.");
      }
      is = new LittleEndianFile(path, "r");
      // All three header ints are consumed before the signature is checked, so the stream already
      // sits at the info header size field when it is read.
      int bmp = is.readUnsignedShort();
      int bfsize = is.readLittleInt();
      int reserved = is.readLittleInt();
      int imageOffset = is.readLittleInt();
      // "BM" signature
      if (bmp != 16973) {
        throw new ApiException(902, "this is not bitmap file.");
      }
      // The info header size picks the layout. 12 bytes is the OS/2 form, with 16-bit width and
      // height and no compression, size, resolution or color-count fields; 40 is the Windows form.
      // Any other size is refused with 905.
      int headerSize = is.readLittleInt();
      int width = 0;
      int height = 0;
      short planes = 0;
      short bitCount = 0;
      int compression = 0;
      int imageSize = 0;
      int xPelsPerMeter = 0;
      int yPelsPerMeter = 0;
      int colorsUsed = 0;
      int colorsImportant = 0;
      PaletteData palette = null;
      boolean isOs2 = false;
      switch (headerSize) {
        case 12:
          isOs2 = true;
          break;
        case 40:
          isOs2 = false;
          break;
        default:
          throw new ApiException(905, "this bitmap file is not supported.");
      }
      if (isOs2) {
        width = is.readLittleShort();
        height = is.readLittleShort();
      } else {
        width = is.readLittleInt();
        height = is.readLittleInt();
      }
      planes = is.readLittleShort();
      bitCount = is.readLittleShort();
      if (!isOs2) {
        compression = is.readLittleInt();
        imageSize = is.readLittleInt();
        xPelsPerMeter = is.readLittleInt();
        yPelsPerMeter = is.readLittleInt();
        colorsUsed = is.readLittleInt();
        colorsImportant = is.readLittleInt();
      }
      // A zero size field, which is always the case for OS/2 headers, becomes everything from the
      // data offset to the end of the file. For example, a 1078-byte offset in a 5000-byte file
      // gives 3922.
      if (imageSize == 0) {
        imageSize = (int) file.length() - imageOffset;
      }
      // only uncompressed single-plane 4, 8 and 24 bit images are accepted
      if ((planes != 1) || ((bitCount != 4) && (bitCount != 8) && (bitCount != 24))
          || (compression != 0)) {
        throw new ApiException(905, "this bitmap file is not supported.");
      }

      // Each limit is checked only when it is set, and width and height are compared separately,
      // so exceeding either one alone fails.
      if ((this.maxSize != null) && (width > this.maxSize.getWidth())) {
        throw new ApiException(903, "this image is too big.");
      }
      if ((this.maxSize != null) && (height > this.maxSize.getHeight())) {
        throw new ApiException(903, "this image is too big.");
      }
      if ((minSize != null) && (width < minSize.getWidth())) {
        throw new ApiException(904, "this image is too small.");
      }
      if ((minSize != null) && (height < minSize.getHeight())) {
        throw new ApiException(904, "this image is too small.");
      }
      // images with fewer than 16 bits per pixel carry a color table
      if (bitCount < 16) {
        // Reads the color table that directly follows the info header, so this must stay before
        // the seek to the pixel data.
        palette = this.readPalette(isOs2, bitCount, is);
      }
      // The offset and size are checked against the real file length, so the pixel array is never
      // allocated larger than the bytes that follow the offset.
      if ((imageOffset < 0) || (file.length() < imageOffset)) {
        throw new ApiException(902, "this is not bitmap file.");
      }
      is.seek(imageOffset);
      if (imageSize == 0) {
        imageSize = (int) file.length() - imageOffset;
      }
      if ((imageSize < 0) || (imageSize > file.length() - imageOffset)) {
        throw new ApiException(902, "this is not bitmap file.");
      }
      // Pixel data is kept as the raw bytes stored in the file, with no conversion.
      byte[] bitmapArray = new byte[imageSize];
      is.read(bitmapArray);
      // the info header is always recorded with the 40-byte size
      BitmapInfoHeader bmih = new BitmapInfoHeader(40, width, height, planes,
          bitCount, compression, imageSize, xPelsPerMeter, yPelsPerMeter, colorsUsed,
          colorsImportant);
      return new Bitmap(bitmapArray, bmih, palette);
    } finally {
      if (is != null) {
        is.close();
      }
    }
  }

  /**
   * Reads a full table of 2 to the power bitCount entries, e.g. 16 for 4-bit and 256 for 8-bit
   * images. Each entry takes rgbQuadStride bytes for Windows headers and rgbSize bytes for OS/2.
   */
  PaletteData readPalette(boolean isOs2, int bitCount, LittleEndianFile is)
      throws ApiException, IOException {
    int bfReserved1 = 1 << bitCount;
    byte[] bfReserved2 = null;

    if (!isOs2) {
      bfReserved2 = new byte[PaletteData.rgbQuadStride * bfReserved1];
    }
    else {
      bfReserved2 = new byte[PaletteData.rgbSize * bfReserved1];
    }
    is.read(bfReserved2);
    PaletteData paletteInfo = new PaletteData(bfReserved2, isOs2);
    return paletteInfo;
  }
}
