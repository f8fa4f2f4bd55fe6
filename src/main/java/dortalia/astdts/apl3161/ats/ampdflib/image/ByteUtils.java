package dortalia.astdts.apl3161.ats.ampdflib.image;

/**
 * notation utility.
 */
public class ByteUtils{
  private ByteUtils(){}

  /**
   * Returns the index of the first non-whitespace byte, stopping after searchCount bytes or at the
   * array end. For "  a" from 0 with count 5 it returns 2. A count of 0 or less returns index
   * unchanged.
   */
  public static int skipWhitespace(byte []array, int index, int searchCount){
    //end point of array
    int end = array.length;
    int current = index;
    //at most searchCount bytes are skipped
    int count = searchCount;

    while (current < end && count-- > 0 && isWhitespace(array[current]))
      current++;

    //if the char is not white space, return current index
    return current;
  }

  /**
   * NUL, space, tab, line feed, form feed and carriage return.
   */
  public static boolean isWhitespace(int ch){
    return ch == 0 || ch == 0x20 || ch == 0x9 || ch == 0xA || ch == 0xC ||
        ch == 0xD;
  }

  public static byte []toBytes(String str){
    if (str == null)
      throw new NullPointerException("the string is null.");

    // Each char keeps only its low 8 bits, so only chars up to 0xFF map back unchanged.
    byte []rtn = new byte[str.length()];
    for (int n = 0;n < str.length();n++)
      rtn[n] = (byte)str.charAt(n);

    return rtn;
  }

  public static String toHex(byte []dat){
    if (dat == null)
      throw new NullPointerException("The input byte array is null.");

    StringBuffer temp = new StringBuffer();

    for (int n = 0;n < dat.length;n++)
      temp.append(Integer.toHexString(dat[n] + 0x200/* 0x100 + 0x100 */).substring(1));

    return temp.toString();
  }

  /**obtains the index of first match in byte array.<p>
   * @param line input byte array
   * @param str search string
   * @return index to find, return -1 if the string can not find.
   */
  public static int indexOfBytes(byte []line, String str){
    int bc = 0;
    int hit = -1;

    // Returns -1 when str is longer than line. An empty str matches at 0.
    for (int n = 0;n <= (line.length - str.length());n++){
      for (bc = 0;bc < str.length();bc++){
        if (line[n + bc] != (byte)str.charAt(bc))
          break;
      }

      if (bc == str.length()){
        hit = n;
        break;
      }
    }

    return hit;
  }
}
