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
	
	public ExtendedImprintOptions(int aKind, 
								int aPageNumber,
								double aX,
								double aY,
								int aRotation,
								int aAlignment,
								int anEnabled,
								int aBottomMargin,
								int aTopMargin,
								int aRepeat,
								int aLeftMargin,
								int aRightMargin,
								int aSpacing,
								int aSpacingX,
								int aSpacingY,
								int aColumns,
								int aRows)
	{
		super(aKind, aPageNumber, aX, aY, aRotation, aAlignment, anEnabled, 
			aRepeat, aSpacing);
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
