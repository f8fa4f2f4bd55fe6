/*
 * Immutable imprint settings that add page margins, spacing between imprints and a column and row
 * count to the base placement options. The base constructor stores shape, placement and formats,
 * and zeroes them when shape is 1. The fields declared here are always stored as given.
 */
package dortalia.astdts.apl3161.ats.imprint;

public class ExtendedImprintOptions extends ImprintOptions
{
	public final int bottomMargin;
	public final int topMargin;
	public final int leftMargin;
	public final int rightMargin;
	public final int spacingX;
	public final int spacingY;
	public final int columns;
	public final int rows;
	
	/**
	 * The arguments are interleaved: the date format comes between the top and left margins, and
	 * the time format between the right margin and the spacing. Callers must keep this order,
	 * because most of the arguments are plain ints and a swap still compiles.
	 */
	public ExtendedImprintOptions(int aShape, 
								int aBackground,
								double aX,
								double aY,
								int aUnit,
								int anOrigin,
								int aLinkable,
								int aBottomMargin,
								int aTopMargin,
								int aDateFormat,
								int aLeftMargin,
								int aRightMargin,
								int aTimeFormat,
								int aSpacingX,
								int aSpacingY,
								int aColumns,
								int aRows)
	{
		super(aShape, aBackground, aX, aY, aUnit, anOrigin, aLinkable, 
			aDateFormat, aTimeFormat);
		bottomMargin = aBottomMargin;
		topMargin = aTopMargin;
		leftMargin = aLeftMargin;
		rightMargin = aRightMargin;
		spacingX = aSpacingX;
		spacingY = aSpacingY;
		columns = aColumns;
		rows = aRows;
	} //end ExtendedImprintOptions
} //end ExtendedImprintOptions
