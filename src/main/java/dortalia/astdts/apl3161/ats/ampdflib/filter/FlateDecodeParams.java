/*
 * Mutable holder of the predictor settings that FlateDecoder reads when it undoes row prediction
 * after inflating; the setters store values without checks.
 */
package dortalia.astdts.apl3161.ats.ampdflib.filter;

public class FlateDecodeParams extends DecodeParams{

    /**
     * The defaults give predictor 1, which returns inflated data unchanged; rows is stored, but
     * FlateDecoder never reads it.
     */
    private int predictor = 1;
    private int colors = 1;
    private int bitsPerComponent = 8;
    private int columns = 1;
    private int rows = 1;

    public int getBitsPerComponent(){
        return bitsPerComponent;
    }

    public int getColors(){
        return colors;
    }
    public int getColumns(){
        return columns;
    }
    public int getRows(){
        return rows;
    }
    public int getPredictor() {
        return predictor;
    }

    public void setPredictor(int predictor){
        this.predictor = predictor;
    }
    
    public void setRows(int rows){
        this.rows = rows;
    }

    public void setColumns(int columns){
        this.columns = columns;
    }

    public void setColors(int colors){
        this.colors = colors;
    }

    public void setBitsPerComponent(int bitsPerComponent){
        this.bitsPerComponent = bitsPerComponent;
    }
}
