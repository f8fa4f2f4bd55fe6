/*
 * Holds the fields of a BMP info header and writes them in header order. Width and height live in
 * ImageDimensions, and the other fields live here. The fields are filled by setHeader, either from
 * explicit values or copied from another header, or else they keep their defaults of header size
 * 40, one plane, and zero for everything else. writeHeader emits them little-endian through
 * LittleEndianFile.
 */
package dortalia.astdts.apl3161.ats.ampdflib.image;

import java.io.IOException;

/**
 * this class hold the information of bmp file.
 */
public class BitmapInfoHeader extends ImageDimensions{
  /**
   * Matches the 40 bytes writeHeader emits: three ints, two shorts, then six ints.
   */
  public final static int defaultHeaderSize = 40;
  public final static int coreHeaderSize = 12;
  public final static short defaultPlanes = 1;
  public final static short defaultBitCount = 24;

  int headerSize = defaultHeaderSize;
  short planes = defaultPlanes;
  /**
   * Starts at 0 rather than defaultBitCount, so for a header made by the no-arg constructor
   * Bitmap.pixelOffset matches no case and returns -1 until setBitCount or setHeader runs.
   */
  short bitCount = 0;
  int compression = 0;
  int imageSize = 0;
  int xPelsPerMeter = 0;
  int yPelsPerMeter = 0;
  int colorsUsed = 0;
  int colorsImportant = 0;

  public BitmapInfoHeader(){
    super();
  }

  public BitmapInfoHeader(int headerSize,
                          int width,
                          int height,
                          short planes,
                          short bitCount,
                          int compression,
                          int imageSize,
                          int xPelsPerMeter,
                          int yPelsPerMeter,
                          int colorsUsed,
                          int colorsImportant){
    super();

    setHeader(headerSize,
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
   * Copies every value of rival through setHeader into this object's own storage, so later changes
   * to either header leave the other unchanged.
   */
  public BitmapInfoHeader(BitmapInfoHeader rival){
    super();

    setHeader(rival.getHeaderSize(),
              rival.getWidth(),
              rival.getHeight(),
              rival.getPlanes(),
              rival.getBitCount(),
              rival.getCompression(),
              rival.getImageSize(),
              rival.getXPelsPerMeter(),
              rival.getYPelsPerMeter(),
              rival.getColorsUsed(),
              rival.getColorsImportant());
  }


  /**
   * Overwrites all eleven values without range checks; Bitmap.setData later replaces imageSize
   * with the pixel array length.
   */
  public void setHeader(int headerSize,
                        int width,
                        int height,
                        short planes,
                        short bitCount,
                        int compression,
                        int imageSize,
                        int xPelsPerMeter,
                        int yPelsPerMeter,
                        int colorsUsed,
                        int colorsImportant){
    // Width and height go to the ImageDimensions store rather than to fields of this class.
    super.setWidth(width);
    super.setHeight(height);
    this.headerSize = headerSize;
    this.planes = planes;
    this.bitCount = bitCount;
    this.compression = compression;
    this.imageSize = imageSize;
    this.xPelsPerMeter = xPelsPerMeter;
    this.yPelsPerMeter = yPelsPerMeter;
    this.colorsUsed = colorsUsed;
    this.colorsImportant = colorsImportant;
  }

  public void setBitCount(short bitCount){
    this.bitCount = bitCount;
  }

  public void setImageSize(int imageSize){
    this.imageSize = imageSize;
  }

  public int getHeaderSize(){
    return headerSize;
  }

  public short getPlanes(){
    return planes;
  }

  public short getBitCount(){
    return bitCount;
  }

  public int getCompression(){
    return compression;
  }

  public int getImageSize(){
    return imageSize;
  }

  public int getXPelsPerMeter(){
    return xPelsPerMeter;
  }

  public int getYPelsPerMeter(){
    return yPelsPerMeter;
  }

  public int getColorsUsed(){
    return colorsUsed;
  }

  public int getColorsImportant(){
    return colorsImportant;
  }

  /**
   * Each value is byte-swapped by LittleEndianFile, so a header size of 40 goes out as bytes 28 00
   * 00 00; the stored header size is written as is, but exactly 40 bytes are always written.
   */
  public void writeHeader(LittleEndianFile file) throws IOException{
    file.writeLittleInt(getHeaderSize());
    file.writeLittleInt(getWidth());
    file.writeLittleInt(getHeight());
    // planes and bitCount are the header's only two-byte fields.
    file.writeLittleShort(getPlanes());
    file.writeLittleShort(getBitCount());
    file.writeLittleInt(getCompression());
    file.writeLittleInt(getImageSize());
    file.writeLittleInt(getXPelsPerMeter());
    file.writeLittleInt(getYPelsPerMeter());
    file.writeLittleInt(getColorsUsed());
    file.writeLittleInt(getColorsImportant());
  }
}
