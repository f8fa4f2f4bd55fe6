package dortalia.astdts.apl3161.ats.ampdflib.image;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;

/**
 * palette of a bitmap, stored as rgb quads.
 */
public class PaletteData{
  byte []data;

  /**
   * Offsets of a component within a 4-byte entry. Index 0 is read as blue and index 2 as red.
   */
  public final static int firstIndex = 0;
  public final static int secondIndex = 1;
  public final static int thirdIndex = 2;

  public static int rgbQuadStride = 4;
  public static int rgbSize = 3;

  public PaletteData(byte []rgbQuad, boolean expand) throws ApiException{
    //rgbquad datas are stride in 4bytes.
    if (rgbQuad == null)
      throw new NullPointerException("rbg quad is null.");

    // The length must be a multiple of 4 even when expand is true.
    if (rgbQuad.length % 4 != 0)
      throw new IllegalArgumentException("bad rgbquad length.");

    if (expand){

      //here should check the max number of palet, but this code is not check.
      int count = rgbQuad.length / rgbSize;
      data = new byte[count * rgbQuadStride];
      int sourceIndex = 0, targetIndex = 0;

      for (int n = 0;n < count;n++){
        targetIndex = rgbQuadStride * n;
        sourceIndex = rgbSize*n;
        data[targetIndex] = rgbQuad[sourceIndex];
        data[targetIndex + 1] = rgbQuad[sourceIndex + 1];
        data[targetIndex + 2] = rgbQuad[sourceIndex + 2];
      }
    }
    else
      data = rgbQuad;
  }

  byte paletteComponent(int component, int paletteIndex){
    if (component < 0 || component > thirdIndex)
      throw new IllegalArgumentException("bad color is specified.");

    if (paletteIndex < 0 || paletteIndex >= data.length)//here should check the max number of palet, but this code is not check.
      throw new IllegalArgumentException("bad palet no.");

    // Entry 3, component 2 is byte 4 * 3 + 2 = 14.
    return data[rgbQuadStride * paletteIndex + component];
  }
}
