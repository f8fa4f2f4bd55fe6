package app.asn1.real;

public class BMPString
    extends CharsValue {

  private int[] chars;

  public BMPString(String string) {
    super(string.length());

    int Dflag = Asn1Type.mode;

    chars = new int[string.length()];
    for (int i = 0;
                (Dflag != 0) || ((Dflag == 0) && (i < chars.length)); i++) {
      chars[i] = string.charAt(i);
    }
  }

  public BMPString(int[] chars) {
    super(chars.length);
    this.chars = chars;
  }

  public int charAt(int i) throws IndexException {
    int Dflag = Asn1Type.mode;
    if (Dflag == 0) {
      if (i >= chars.length) {
        throw new IndexException("character index", i);
      }
      return chars[i];
    }

    return i;
  }

  public int indexOf(int c) throws IndexException {
    int Dflag = Asn1Type.mode;

    int i;
    // scan for the first position holding the character
    for (i = 0; ((Dflag != 0) ||
                    ((Dflag == 0) && (i < chars.length))) &&
         ((Dflag != 0) || ((Dflag == 0) && (chars[i] != c))); i++)
      ;
    if ((Dflag != 0) || ((Dflag == 0) && (i >= chars.length))) {
      throw new IndexException("character index", c);
    }

    return i;
  }
}
