package dortalia.astdts.timestamp;

import dortalia.astdts.apl3161.pdfobject.PdfArray;
import dortalia.astdts.apl3161.pdfobject.PdfDictionary;
import dortalia.astdts.apl3161.pdfobject.PdfObject;
import dortalia.astdts.apl3161.pdfobject.PdfParseException;
import dortalia.astdts.imprt.EnvImprt;

import java.io.IOException;

/**
 * Provides access to time-stamp signature specific information.
 *
 * @see TimestampSignature#getImprint()
 */
public class AnnotationPlacement {

    /**
     * Number of page to which given time-stamp annotation is
     * associated with. (The first page has number 0.)
     */
    private final int pageNumber;

    /**
     * Position and dimensions of the imprint, read from the same dictionary as the appearance.
     */
    private final ImprintPosition sigField;

    private final VisibleImprint appearance;


    /**
     * Constructs instance of annotation's placement.
     *
     * @param pageNumber Number of page.
     *
     * @param sigField   Position and dimensions of time-stamp's imprint on page.
     *
     * @param appearance Appearance of time-stamp's imprint on page.
     *
     */
    AnnotationPlacement(int pageNumber,
       ImprintPosition sigField,
       VisibleImprint appearance) {

        this.pageNumber = pageNumber;
        this.sigField = sigField;
        this.appearance = appearance;

    }


    /**
     * Parses a annotation placement input of signature dictionary from PDF
     * object.
     *
     * @param sigDict  Object to parse.
     *
     * @throws IOException when IO stream read or write failed.
     *
     * @throws PdfParseException if an entry has an unexpected type.
     *
     */
    AnnotationPlacement(PdfDictionary sigDict)
       throws IOException, PdfParseException {

        // Position and appearance are read before the page. If either fails, the page tree is
        // never walked.
        this.sigField = new ImprintPosition(sigDict);
        this.appearance = new VisibleImprint(sigDict);

        // P has to resolve to the page dictionary. The stored number comes from where that page
        // sits in the page tree, not from P itself.
        PdfObject pg = sigDict.get("P");
        PdfDictionary pageDict = pg.getDictionary();

        this.pageNumber = findPageNumber(pageDict);

    }


    /**
     * Extracts an annotation placement value from a signature dictionary.
     *
     * @param sigDict Signature dictionary.
     *
     * @return an annotation placement value, or {@code null} if the imprint
     *         number is 1.
     *
     * @throws IOException when IO stream read or write failed.
     *
     * @throws PdfParseException if an entry has an unexpected type or the
     *                           imprint number is illegal.
     */
    static AnnotationPlacement parse(PdfDictionary sigDict)
       throws IOException, PdfParseException {

        // Check whether imprint is not empty
        PdfArray info = StreamUtils.getImprintInfo(sigDict);
        // The first element of ImprintInfo is the imprint number, and it decides whether there is
        // a placement at all.
        int number = info.get(0).getInt();

        // Imprint number 1 means there is no visible placement. Callers of getImprint must
        // therefore expect null.
        if (number == 1) {

            return null;

        }

        // Try to build annotation placement object.
        if (!EnvImprt.containsAvaliableShapes_validate(new Integer(number))) {

            // Any number that EnvImprt does not accept is rejected here, before anything is read
            // from the dictionary.
            String message = "illegal imprint number in ImprintInfo: " + number;
            throw new PdfParseException(message);

        }


        return new AnnotationPlacement(sigDict);

    }


    /**
     * Returns number of page which for given time-stamp annotation is
     * associated with.
     * @return  number of page which for given time-stamp annotation is
     *          associated with.
     */
    public int getPageNumber() {

        return this.pageNumber;

    }


    /**
     * Returns a contents of signature dictionary entry containing a position and
     * dimensions of the time-stamp annotation.
     * @return a contents of signature dictionary entry containing a position and
     * dimensions of the time-stamp annotation.
     */
    public ImprintPosition getSigField() {

        return this.sigField;

    }


    /**
     * Returns the visual characteristics (i.e. the appearance) of given
     * time-stamp annotation.
     * @return the visual characteristics (i.e. the appearance) of given
     * time-stamp annotation.
     */
    public VisibleImprint getAppearance() {

        return this.appearance;

    }


    /**
     * Recursively computes the index of the page with which an annotation is
     * associated.
     *
     * @param pageDict PDF page dictionary whose position is looked up among
     *                 the kids of its parents.
     *
     * @return index of the page in the page tree.
     *
     * @throws PdfParseException if current page not found.
     *
     */
    static int findPageNumber(PdfDictionary pageDict)
       throws PdfParseException {

        // 1. Check parents.

        PdfDictionary parentDict = null;

        // A page whose Parent cannot be read as a dictionary is treated as the tree root, with
        // offset 0. This ends the recursion.
        try {

            PdfObject parent = pageDict.get("Parent");
            parentDict = parent.getDictionary();

        } catch (PdfParseException e) {

            return 0;

        }


        // 2. Check all "Kids" of parents.

        PdfArray kids = parentDict.get("Kids").getArray();

        // Counter of leaf pages.
        int pageCount = 0;

        // Adds up the leaf pages of all siblings that come before the current page in the parent's
        // Kids.
        for (int i = 0; i < kids.size(); i++) {

            PdfObject kid = kids.get(i);


            // 2.1. If "Kids" element is current page... add the index of
            // the parent.
            if (kid.equals(pageDict)) {

                // The parent's own offset is found by walking up the tree. Example: one Pages
                // sibling with Count 3 and one leaf come first (4), and the parent starts at 10,
                // so the page number is 14.
                return pageCount + findPageNumber(parentDict);

            }


            // 2.2. If "Kids" element is pages node, add its page count.
            PdfDictionary kidDict = kid.getDictionary();

            // A Pages node counts as Count leaf pages. Any other kid counts as one page.
            if (kidDict.get("Type").getString().equals("Pages")) {

                int thisPageCount = kidDict.get("Count").getInt();
                pageCount += thisPageCount;

            } else {

                pageCount++;

            }

        }


        // Current page must be exists.
        String exception =
            "Could not find page with which annotation is associated.";

        // Reached only if the page is missing from its own parent's Kids.
        throw new PdfParseException(exception);

    }

}
