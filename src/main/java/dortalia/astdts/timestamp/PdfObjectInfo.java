/*
 * Mutable holder of a PDF object's type, generation number and compressed flag, all public fields
 * set by the constructor, plus shared type and value constants.
 */
package dortalia.astdts.timestamp;

public class PdfObjectInfo {
	
	public static final int TYPE_ARRAY = 4;
	
    public static final int TYPE_NAME = 5;

    public static final int VALUE_NEW = 1001;

    public static final int VALUE_INT = 1002;

    public static final int VALUE_TRY = 1003;

    public int type;
    
    public int generation;

    public boolean compressed;

    public PdfObjectInfo(int type, int generation, IntPair pair,
                       boolean compressed) {
    	this.type = type;
    	this.generation = generation;
    	this.compressed = compressed;
	}
}
