package dortalia.astdts.timestamp;

/**
 * Class for configuring time-stamp signature annotations in PDF documents.
 *
 * @see TimeZoneInfo
 * @see Position
 */
public class SignatureWriter {

    /**
     * First mode constant.
     */
    public final static int MODE_FIRST = 1;


    /**
     * Second mode constant.
     */
    public final static int MODE_SECOND = 2;


    /**
     * Sets number of page where time-stamp signature annotation should
     * appear. The value is passed on incremented by one.
     *
     * @param pageNumber number of page on which signature annotation
     *                   should appear.
     *
     */
    public void setPageNumber(int pageNumber) {

        // The value is passed one higher to setPageNumberOffset. Example: page 0 is sent as 1.
        TimeStampClient.setPageNumberOffset(pageNumber + 1);

    }


    /**
     * Sets page number of time-stamp signature annotation as given.
     *
     * @param pageNumber number of page on which signature annotation
     *                   should appear.
     *
     */
    public void setPageOffset(int pageNumber) {

        // Passed unchanged to setPageNumber.
        TimeStampClient.setPageNumber(pageNumber);

    }


    /**
     * Sets position of time-stamp within page.
     *
     * @param position Position.
     *
     */
    public void setPosition(Position position) {

        if (position == null) {

            throw new NullPointerException("Position is null");

        }

        // Coordinates are set first and the page second. Both are static TimeStampClient setters,
        // not state of this writer.
        TimeStampClient.setPositionCoordinates(position.x, position.y);

        TimeStampClient.setPosition(position.page);

    }


    /**
     * Configures time-stamp imprint settings.
     *
     * @param layout Imprint settings.
     *
     */
    public void setImprint(PdfObjectInfo layout) {

        if (layout == null) {

            throw new NullPointerException("Imprint is null");

        }

        // type, generation and compressed go to setSignatureField, setPageField and setFlag
        // respectively.
        TimeStampClient.setSignatureField(layout.type);
        TimeStampClient.setPageField(layout.generation);
        TimeStampClient.setFlag(layout.compressed);

    }

}
