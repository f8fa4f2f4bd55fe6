package dortalia.astdts.apl3161.ats.ampdflib.image;

/**convert palette images to 24-bits/pixel images and 24-bits/pixel images to packed rgb ones.<p>
 * this class is a singleton.
*/
public class ImageConverter extends ImageProcessor{

  /**
   * The single instance is created when the class loads.
   */
  static ImageConverter INSTANCE = new ImageConverter();

  public static ImageConverter getInstance()
  {
    return INSTANCE;
  }

  private ImageConverter()
  {
  }

  public ImageBase process(ImageBase image, ImageDimensions convertTo)
  {
    if (image == null)
      throw new NullPointerException("image is null.");

    if (convertTo == null)
      throw new NullPointerException("convert target info is null.");

    if (!(image instanceof Bitmap))
      throw new IllegalArgumentException("image is not bitmap.");

    Bitmap bitmap = (Bitmap)image;
    Bitmap rtn = null;

    // BitmapInfoCopy is tested first because it is a subclass of BitmapInfoHeader. In the other
    // order, copies would go to expandPalette.
    if (convertTo instanceof BitmapInfoCopy){
      if (bitmap.getInfo().getBitCount() != 24)
        throw new UnsupportedOperationException("can not convert without 24 bit color.");

      rtn = toBottomUp(bitmap, (BitmapInfoCopy)convertTo);
    }
    else if (convertTo instanceof BitmapInfoHeader){
      rtn = expandPalette(bitmap, (BitmapInfoHeader)convertTo);
    }
    else
      throw new UnsupportedOperationException("can not convert to this info.");

    return rtn;
  }

  /** expand the dataPixels's palets and create bitmap.<p>
   * @param bitmap - source data
   * @param resultHeader - target header
   * @return - new bitmap data
   */
  Bitmap expandPalette(Bitmap bitmap, BitmapInfoHeader resultHeader)
  {
    byte []expandedByte = null;
    BitmapInfoHeader header = bitmap.getInfo();
    // Sized from the target bit count and the source size. For example, width 5 at 24 bits gives
    // 15 bytes, padded to 16 per row.
    expandedByte = new byte[paddedRowSize(header.getWidth(), resultHeader.getBitCount()) * header.getHeight()];

    // resultHeader is changed in place. Its height must be set before the Bitmap constructor
    // divides by it.
    resultHeader.setWidth(header.getWidth());
    resultHeader.setHeight(header.getHeight());

    Bitmap rtn = new Bitmap(expandedByte, resultHeader, null);

    switch (resultHeader.getBitCount()){
      case 24:
        switch (header.getBitCount()){
          case 8:
          case 4:
            for (int y = 0;y < header.getHeight();y++)
              for (int x = 0;x < header.getWidth();x++)
                rtn.setPixel(x, y,
                             bitmap.getPixel(PaletteData.thirdIndex, x, y),
                             bitmap.getPixel(PaletteData.secondIndex, x, y),
                             bitmap.getPixel(PaletteData.firstIndex, x, y));

            break;

          case 24:
            // A source that is already 24 bits is returned as is. Any other pair of bit counts
            // returns the new all-zero bitmap.
            rtn = bitmap;
        }
    }

    return rtn;
  }

  /**calcurate the array's bytes for that the data size align in 4 bytes boundary.<p>
 * the pixel data line of bmp must align in 4 bytes boundary.
 * @param width bitmap width
 * @param bitCount bits count of color
 * @return the array's bytes.
 */
  int paddedRowSize(int width, int bitCount)
  {
    // Bit counts below 8 give 0 bytes per pixel. Width 5 at 24 bits gives 15, padded to 16; width
    // 4 gives 12, with no padding.
    int bytesPerPixel = bitCount / 8;

    if ((width * bytesPerPixel) % 4 == 0)
      return width * bytesPerPixel;
    else
      return width * bytesPerPixel + (4 - width * bytesPerPixel % 4);
  }

  /**reverse the row order of a 24 bits/pixel image.<p>
 * the row padding is dropped, so the stride of the result rows is width * 3,
 * and blue and red of each pixel are swapped.
 * @param bitmap - source pixel information, 24 bits/pixel
 * @param info - conversion target (not used)
 * @return - new bitmap information and image pixel.
 */
  BitmapFromInfo toBottomUp(Bitmap bitmap, BitmapInfoCopy info)
  {
    int width = bitmap.getInfo().getWidth();
    int height = bitmap.getInfo().getHeight();
    int rowoffset = width * 3;
    byte []source = bitmap.getPixelData();
    int desti, dum, destIndex;
    byte tmp;

    //read size
    int sourceLineStep = bitmap.getRowStride();
    // Padding per source row; a stride of 16 with width 5 gives 1.
    int paddingLength = (sourceLineStep - rowoffset);
    //destination byte size
    desti = width * 3 * height;

    byte []newimage = new byte[desti];

    //set the source and destination offset
    destIndex = 0;
    // Copying starts at the last source row.
    desti = sourceLineStep * (height - 1);

    do{
      dum = sourceLineStep;

      //transfer line image pixel values
      for (;dum > paddingLength;dum--){
        newimage[destIndex] = source[desti];
        destIndex++;
        desti++;
      }

      //move source pointer to the previous line and skip the padding
      desti -= ((sourceLineStep * 2) - paddingLength);
    }
    while (desti >= 0);
    //at this point the rows are in reverse order

    //now swap B and R of each pixel
    for (desti = 0;desti < newimage.length;desti += 3){
      // Swaps bytes 0 and 2 of each 3-byte pixel.
      tmp = newimage[desti];
      newimage[desti] = newimage[desti + 2];
      newimage[desti + 2] = tmp;
    }

    BitmapFromInfo rtn = new BitmapFromInfo(newimage, new BitmapInfoCopy(bitmap.getInfo()));

    return rtn;
  }
}
