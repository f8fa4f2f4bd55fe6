package dortalia.astdts.apl3161.ats.imprint;

/**
 *	Placement settings of the timestamp imprint.
 */
public class ImprintOptions
{
	public final int kind;
	public final int pageNumber;
	public final double x;
	public final double y;
	public final int rotation;
	public final int alignment;
	public final int enabled;
	public final int repeat;
	public final int spacing;

	// constructor with parameters; kind 1 means no imprint.
	public ImprintOptions(int aKind, 
								int aPageNumber,
								double aX,
								double aY,
								int aRotation,
								int aAlignment,
								int anEnabled,
								int aRepeat,
								int aSpacing)
	{
		kind = aKind;		
		if (aKind == 1)
		{
			pageNumber = 0;
			x = 0;
			y = 0;
			rotation = 0;
			alignment = 0;
			enabled = 0;
			repeat = 0;
			spacing = 0;
		}
		else
		{
			pageNumber = aPageNumber;
			x = aX;
			y = aY;
			rotation = aRotation;
			alignment = aAlignment;
			enabled = anEnabled;
			repeat = aRepeat;
			spacing = aSpacing;
		}
	} //end ImprintOptions
	
	// parameterless - empty settings.
	public ImprintOptions()
	{
		kind = 1;
		pageNumber = 0;
		x = 0;
		y = 0;
		rotation = 0;
		alignment = 0;
		enabled = 0;
		repeat = 0;
		spacing = 0;
	}

	public boolean isSet()
	{
		return (kind != 1);
	}
	
	public boolean isEnabled()
	{
		return (enabled != 0);
	}
} //end ImprintOptions
