package dortalia.astdts.apl3161.ats.ampdflib.image;

import java.io.IOException;

/**
 * bitmap pixel data with its info header and palette.
 */
public class Bitmap extends ImageBase
{
  byte []pixelData = null;
  PaletteData palette = null;
  /**
   * Bytes per row including any row padding. For example, 30 bytes of data with height 3 gives 10.
   */
  int rowStride = 0;//get from the byte array length and bitmap height.

  public Bitmap()
  {
    // Leaves pixelData and palette null and rowStride 0 until setData is called.
    super(new BitmapInfoHeader());
  }

  public BitmapInfoHeader getInfo()
  {
    return (BitmapInfoHeader)info;
  }

  public int getPixelDataLength()
  {
    if (pixelData == null)
      return 0;
    else
      return pixelData.length;
  }

  public Bitmap(byte[] pixelData, BitmapInfoHeader info, PaletteData palette)
  {
    super(info);
    // setData needs a non-null array and a header with non-zero height, or the stride division
    // throws.
    setData(pixelData, palette);
  }

  public void setData(byte[] pixelData, PaletteData palette){
    this.pixelData = pixelData;

    //set row stride
    rowStride = pixelData.length / info.getHeight();

    this.palette = palette;

    // Keeps the header's image size equal to the array length.
    getInfo().setImageSize(pixelData.length);
  }

  public byte[] getPixelData()
  {
    return this.pixelData;
  }

  public void setHeaderFields(int headerSize,
          int width,
          int height,
          short planes,
          short bitCount,
          int compression,
          int imageSize,
          int xPelsPerMeter,
          int yPelsPerMeter,
          int colorsUsed,
          int colorsImportant)
  {
    getInfo().setHeader(
            headerSize,
            width,
            height,
            planes,
            bitCount,
            compression,
            imageSize,
            xPelsPerMeter,
            yPelsPerMeter,
            colorsUsed,
            colorsImportant);
  }

  /**
   * Byte offset of pixel (x, y). It returns -1 for negative coordinates, for bit counts other than
   * 4, 8 and 24, and when the offset is past the data. With 24 bits and stride 16, (2, 1) gives 16
   * + 6 = 22. With 4 bits two pixels share a byte, so x = 5 gives byte 2 of the row.
   */
  int pixelOffset(int x, int y)
  {
    int offset = -1;
    //here should check the max table of rgb and resolution of bmp, but this code is not check

    if (x >=0  && y >= 0){
      switch (getInfo().getBitCount())
      {
        //get the index of palent table.
        case 4:
          offset = y * rowStride + x / 2;
          break;

        case 8:
          offset = y * rowStride + x;
          break;

        case 24:
          offset = y * rowStride + x * 3;
          break;
      }

      if (offset >= pixelData.length)
        offset = -1;
    }

    return offset;
  }

  /**
   * Returns one palette component, or 0 when the offset is -1. A bit count other than 4 or 8
   * throws only for a valid offset. A palette must be set.
   */
  public byte getPixel(int color, int x, int y)
  {
    int offset = -1;
    byte pixelValue = 0;
    int b;

    offset = pixelOffset(x, y);

    if (offset != -1)
    {
      b = pixelData[offset] & 0xFF;
      switch (getInfo().getBitCount())
      {
        //get the index of palent table.
        case 4:
          // Even x takes the high nibble and odd x the low one; byte 0x3A gives 3 for x = 4 and
          // 0xA for x = 5.
          if (x % 2 == 0)
            b = (b & 0xF0) >>> 4;
          else
            b = b & 0x0F;
          pixelValue = palette.paletteComponent(color, b);
          break;

        case 8:
          pixelValue = palette.paletteComponent(color, b);
          break;

        default:
          throw new UnsupportedOperationException(
                  "not supported color specified.");
      }
    }

    return pixelValue;
  }

  //set pixel value.<p>
  //target image need be 24 bits per pixel image
  public void setPixel(int x, int y, byte r, byte g, byte b)
  {
    if (getInfo().getBitCount() != 24)
      throw new UnsupportedOperationException(
          "can not set the pix on this color.");

    // The pixel is stored in blue, green, red byte order.
    int offset = pixelOffset(x, y);

    pixelData[offset + 0] = b;
    pixelData[offset + 1] = g;
    pixelData[offset + 2] = r;
  }

  public void writeBmp(LittleEndianFile bmpStream) throws IOException
  {
    //here written code is for 24bits/pixel.
    if (getInfo().getBitCount() != 24)
      throw new UnsupportedOperationException("supported 24 bit only");

    // 16973 is 0x424D; writeShort writes it high byte first, giving the bytes 'B' 'M'.
    bmpStream.writeShort(16973); //"BM" signature
    //file size field: info header size + size of data
    bmpStream.writeLittleInt(BitmapInfoHeader.defaultHeaderSize +
                             getPixelDataLength());
    bmpStream.writeShort(0); // reserved not used
    bmpStream.writeShort(0); // reserved not used
    // 54 is the 14 bytes written before the info header plus a 40-byte info header.
    bmpStream.writeLittleInt(54); // offset of the pixel data
    getInfo().writeHeader(bmpStream);

    int leng = getPixelDataLength();
    // Rows are written as held, padding included.
    bmpStream.write(getPixelData());
  }

  public int getRowStride(){return rowStride;}

}
