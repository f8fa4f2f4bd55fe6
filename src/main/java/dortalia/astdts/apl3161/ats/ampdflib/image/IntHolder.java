/*
 * Mutable holder of one int that starts at 0 unless a value is given.
 */
package dortalia.astdts.apl3161.ats.ampdflib.image;

/**
 * holder of an int value.
 */
public class IntHolder {
  private int value;

  public IntHolder(){
    this(0);
  }

  public IntHolder(int value){
    setValue(value);
  }

  public void setValue(int v){
    value = v;
  }

  public int getValue(){
    return value;
  }
}
