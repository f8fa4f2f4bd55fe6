/*
 * Parses and validates an imprint description stored as a PDF array of at least 17 integers, one
 * per field, resolving indirect references along the way. The constructor reads the elements in
 * fixed positional order into final fields and then checks them. Type 1 requires every other
 * element to be zero, while any other type is checked against EnvImprt and against per-field
 * ranges. Once built, the object does not change and exposes its values through getters. Invalid
 * input fails with ApiException before any instance exists.
 */
package dortalia.astdts.apl3161.ats.imprint;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.IndirectObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfArray;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfInteger;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject;
import dortalia.astdts.imprt.EnvImprt;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ImprintInfo {
    private final int type;
    
    private final int transparency;
    
    private final int xPosition;
    
    private final int yPosition;
    
    private final int unit;
    
    private final int origin;
    
    private final int linkable;
    /**
     * Object and generation numbers read from elements 7 and 8; the constructor only checks that
     * they are non-negative.
     */
    private final int n2ObjectNumber;
    private final int n2Generation;
    /**
     * Elements 9 to 11: which date pattern to use, plus an offset and a length for the date
     * string.
     */
    private final int dateStringNumber;
    private final int dateOffset;
    private final int dateLength;
    /**
     * Elements 12 to 14: which time pattern to use, plus an offset and a length for the time
     * string.
     */
    private final int timeStringNumber;
    private final int timeOffset;
    private final int timeLength;
    /**
     * Elements 15 and 16: offset and length for the timezone string.
     */
    private final int timezoneOffset;
    private final int timezoneLength;

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    private static final Set VALID_TYPES =
        Collections.unmodifiableSet(
            new HashSet(
                Arrays.asList(
                    new Integer[] {
                        new Integer(TYPE_1),
                        new Integer(TYPE_2),
                        new Integer(TYPE_3)})));

    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;

    private static final Set VALID_VALUES =
        Collections.unmodifiableSet(
            new HashSet(
                Arrays.asList(
                    new Integer[] {
                        new Integer(VALUE_1),
                        new Integer(VALUE_2),
                        new Integer(VALUE_3),}
                    )
                )
            );

    public static final int UNIT_1 = 1;
    public static final int UNIT_2 = 2;
    public static final int UNIT_3 = 3;

    /**
     * Units 1 to 3 are the only values accepted for element 4 when the type is not 1.
     */
    private static final Set VALID_UNITS =
        Collections.unmodifiableSet(
            new HashSet(
                Arrays.asList(
                    new Integer[] {
                        new Integer(UNIT_1),
                        new Integer(UNIT_2),
                        new Integer(UNIT_3),
                        }
                    )
                )
            );
    
    public static final int ORIGIN_1 = 1;
    public static final int ORIGIN_2 = 2;

    /**
     * Origins 1 and 2 are the only values accepted for element 5 when the type is not 1.
     */
    private static final Set VALID_ORIGINS =
        Collections.unmodifiableSet(
            new HashSet(
                Arrays.asList(
                    new Integer[] {
                        new Integer(ORIGIN_1),
                        new Integer(ORIGIN_2),
                        }
                    )
                )
            );
    
    
    
    public ImprintInfo(PdfObject imprintInfoObject)
        throws IOException, ApiException {
        
        // The array itself may be an indirect reference, so it is resolved before the type check.
        PdfObject object = imprintInfoObject;
        if (object instanceof IndirectObject) {
            object = ((IndirectObject) object).resolve();
        }
        if(!(object instanceof PdfArray)) {
            throw new ApiException("ImprintInfo must be array object.");
        }
        PdfArray imprintInfo = (PdfArray) object;

        // Fewer than 17 elements is rejected; elements past index 16 are never read.
        if(imprintInfo.size() < 17){
            throw new ApiException(
                    "The number of ImprintInfo's elements: " + imprintInfo.size());
        }
        // The index advances once per field, so the order of these assignments fixes which array
        // position fills which field; reordering them would shift every field.
        int i = 0;
        type = readInt(imprintInfo.get(i++));
        transparency = readInt(imprintInfo.get(i++));
        xPosition = readInt(imprintInfo.get(i++));
        yPosition = readInt(imprintInfo.get(i++));
        unit = readInt(imprintInfo.get(i++));
        origin = readInt(imprintInfo.get(i++));
        linkable = readInt(imprintInfo.get(i++));
        n2ObjectNumber = readInt(imprintInfo.get(i++));
        n2Generation = readInt(imprintInfo.get(i++));
        dateStringNumber = readInt(imprintInfo.get(i++));
        dateOffset = readInt(imprintInfo.get(i++));
        dateLength = readInt(imprintInfo.get(i++));
        timeStringNumber = readInt(imprintInfo.get(i++));
        timeOffset = readInt(imprintInfo.get(i++));
        timeLength = readInt(imprintInfo.get(i++));
        timezoneOffset = readInt(imprintInfo.get(i++));
        timezoneLength = readInt(imprintInfo.get(i++));

        // Type 1 skips all other checks. Elements 1 to 16 are read again, and any non-zero value,
        // such as a transparency of 2, rejects the whole array.
        if (type == TYPE_1) {
            // For this type every other element must be 0.
            for (int j = 1; j <= 16; j++) {
                if (readInt(imprintInfo.get(j)) != 0) {
                    throw new ApiException("If first element is " + TYPE_1 +" in the ImprintInfo, other elements must be 0.");
                }
            }
        } else {
            // Accepted types and transparencies come from EnvImprt rather than from the local
            // sets, so which values pass depends on that class.
            if(!EnvImprt.containsAvaliableShapes_validate(new Integer(type))) {
                throw new ApiException(
                    "unknown imprint type (ImprinInfo[0]): " + type);
            }
            if (!EnvImprt.containsAvaliableBackgrounds_validate(new Integer(transparency))) {
                throw new ApiException(
                    "unknown transparency (ImprinInfo[1]): " + transparency);
            }
            //no upper-limit check 
            if (xPosition < 0) {
                throw new ApiException(
                    "Negative x value (ImprinInfo[2]): " + xPosition);
            }
            if (yPosition < 0) {
                throw new ApiException(
                    "Negative y value (ImprinInfo[3]): " + yPosition);
            }
            if(!VALID_UNITS.contains(new Integer(unit))) {
                throw new ApiException(
                    "unknown unit (ImprinInfo[4]): " + unit);
            }
            if(!VALID_ORIGINS.contains(new Integer(origin))) {
                throw new ApiException(
                    "unknown origin (ImprinInfo[5]): " + origin);
            }
            // Linkable is stored as an integer, but only 0 or 1 pass this check.
            if(linkable != 0 && linkable != 1) {
                throw new ApiException(
                    "illegal linkable value (ImprinInfo[6]): " + linkable);
            }
            if (n2ObjectNumber < 0) {
                throw new ApiException(
                    "Negative object number for n2 stream (ImprinInfo[7]): " + n2ObjectNumber);
            }
            if (n2Generation < 0) {
                throw new ApiException(
                    "Negative generation number for n2 stream (ImprinInfo[8]): " + n2Generation);
            }
                        
            // The date range 1 to 15 and the time range 1 to 4 match the pattern numbers that
            // DateFormatter.formatDate and formatTime accept.
            if(dateStringNumber < 1 || 15 < dateStringNumber) {
                throw new ApiException(
                    "The date string number must be in 1-15 (ImprinInfo[9]): " + dateStringNumber);
            }
            if(dateOffset < 0) {
                throw new ApiException(
                    "Negative offset for the date string (ImprinInfo[10]): " + dateOffset);
            }
            if(dateLength < 0) {
                throw new ApiException(
                    "Negative length for the date string (ImprinInfo[11]): " + dateLength);
            }
            
            if(timeStringNumber < 1 || 4 < timeStringNumber) {
                throw new ApiException(
                    "The time string number must be in 1-15 (ImprinInfo[12]): " + timeStringNumber);
            }
            if(timeOffset < 0) {
                throw new ApiException(
                    "Negative offset for the time string (ImprinInfo[13]): " + timeOffset);
            }
            if(timeLength < 0) {
                throw new ApiException(
                    "Negative length for the time string (ImprinInfo[14]): " + timeLength);
            }
            
            // Offsets and lengths are checked only for sign; nothing here compares them with each
            // other or with the size of any string.
            if(timezoneOffset < 0) {
                throw new ApiException(
                    "Negative offset for the timezone string (ImprinInfo[15]): " + timezoneOffset);
            }
            if(timezoneLength < 0) {
                throw new ApiException(
                    "Negative length for the time string (ImprinInfo[16]): " + timezoneLength);
            }
        }       
    }

    /**
     * Resolves an indirect reference and then requires a PdfInteger; any other object type raises
     * ApiException, with the offending object in the message.
     */
    private static int readInt(PdfObject intObject) throws IOException, ApiException {

        PdfObject obj = intObject;
        if (obj instanceof IndirectObject) {
            obj = ((IndirectObject)obj).resolve();
        }
        if(!(obj instanceof PdfInteger)) {
            throw new ApiException(
                "ImprintInfo's elements must be integer. Detected " + obj + ".");
        }
        return ((PdfInteger)obj).getValue();
    }
    
    
    public int getYPosition() {
        return yPosition;
    }
    
    public int getTransparency() {
        return transparency;
    }
    
    public int getXPosition() {
        return xPosition;
    }
    
    public int getUnit() {
        return unit;
    }
    
    
    public int getTimezoneOffset() {
        return timezoneOffset;
    }

    public int getTimezoneLength() {
        return timezoneLength;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public int getTimeStringNumber() {
        return timeStringNumber;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public int getType() {
        return type;
    }

    public int getOrigin() {
        return origin;
    }
  
    public int getN2ObjectNumber() {
        return n2ObjectNumber;
    }

    public int getN2Generation() {
        return n2Generation;
    }

    /**
     * Any non-zero value reads as true, although for types other than 1 the constructor admits
     * only 0 or 1.
     */
    public boolean isLinkable() {
        return this.linkable != 0;
    }
  
    /**
     * @return dateOffset
     */
    public int getDateOffset() {
        return dateOffset;
    }
    /**
     * @return dateStringNumber
     */
    public int getDateStringNumber() {
        return dateStringNumber;
    }
    /**
     * @return dateLength
     */
    public int getDateLength() {
        return dateLength;
    }
}
