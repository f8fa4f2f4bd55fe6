package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.image.IntHolder;

/**
 * Represents the node in the tree for any given page in the document. Leaves
 * are made only from Page objects and each node can have any number of child
 * nodes. The leaf object is represented by the {@link PdfPage} class and
 * intermediate node is represented by this class. 
 * 
 * @see PdfPage
 */
public class PageTree extends DocumentWrapper {
    /**
     * Create new instance of intermediate node in PageTree.
     */
    public PageTree(Dictionary dictionary) {
	super(dictionary);
    }

    /**
     * Returns the page whose index is specified.
     * 
     * @param index
     *                the page index
     * @return <code>PdfPage</code> object
     */
    public PdfPage findPage(int index) throws IOException, ApiException {
	PdfPage targetPage = null;
	// counter is shared across the recursion, so pages in earlier subtrees count toward the index.
	IntHolder counter = new IntHolder(0);
	IntHolder rotation = new IntHolder(0);
	// get the page count in this page tree node
	PdfInteger countOfPages = getIndirect("Count");
	// if index is not less than the total number of pages
	// a null is returned.
	// else retrieve index-th page in this page tree node
	if (countOfPages != null && index < countOfPages.getValue())
	    targetPage = searchPage(index, counter, rotation);
	// A negative index passes the Count check but never equals the counter, so null is returned.
	return targetPage;
    }

    /*
     * Walks the kids counting pages until the target index; the rotation is
     * inherited from the nodes above.
     */
    PdfPage searchPage(int targetIndex, IntHolder counter, IntHolder pageRotation) throws IOException, ApiException {
	PdfPage targetPage = null;
	PdfArray childRoots = (PdfArray) getObject("Kids");
	// A Rotate on this node replaces the inherited value for its whole subtree.
	if (this.containsKey("Rotate"))
	    pageRotation.setValue(((PdfInteger) getObject("Rotate")).getValue());
	// The value for this level is saved so it can be restored after a child Pages node changes
	// pageRotation.
	int inheritAttr = pageRotation.getValue();
	// traverse every page in this page tree node
	for (int i = 0; targetPage == null && i < childRoots.size(); i++) {
	    Dictionary childDict = (Dictionary) childRoots.getResolved(i);
	    PdfName type = (PdfName) childDict.get("Type");
	    // A kid without Type ends the walk of this node, and pages after it are not counted.
	    if (type == null) {
		break;
	    }
	    if (type.getName().equals("Page")) {
		if (counter.getValue() == targetIndex) {
		    targetPage = new PdfPage(childDict);
		    // A page's own Rotate wins; only pages without one receive the inherited value.
		    if (!targetPage.containsKey("Rotate"))
			targetPage.setRotate(inheritAttr);
		} else {
		    // Only pages before the target advance the counter; Pages nodes do not count
		    // themselves.
		    counter.setValue(counter.getValue() + 1);
		}
	    } else if (type.getName().equals("Pages")) {
		// The child continues the same counter. A null result lets the loop move on to the next
		// kid.
		targetPage = new PageTree(childDict).searchPage(targetIndex, counter, pageRotation);
		pageRotation.setValue(inheritAttr);
	    } else {
		// an unknown node type ends the search
		break;
	    }
	}
	return targetPage;
    }
}
