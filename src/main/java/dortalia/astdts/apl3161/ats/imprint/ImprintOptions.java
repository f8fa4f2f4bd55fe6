/*
 * Immutable placement settings for a timestamp imprint, with shape 1 meaning "no imprint". When
 * shape is 1, every other setting is forced to zero, so a hidden imprint also reports itself as
 * not linkable.
 */
package dortalia.astdts.apl3161.ats.imprint;

/**
 *	Placement settings of the timestamp imprint.
 */
public class ImprintOptions
{
	public final int shape;
	public final int background;
	public final double x;
	public final double y;
	public final int unit;
	public final int origin;
	public final int linkable;
	public final int dateFormat;
	public final int timeFormat;

	// constructor with parameters; shape 1 means no imprint.
	public ImprintOptions(int aShape, 
								int aBackground,
								double aX,
								double aY,
								int aUnit,
								int anOrigin,
								int aLinkable,
								int aDateFormat,
								int aTimeFormat)
	{
		shape = aShape;		
		// Arguments passed with shape 1 are discarded. For example, a linkable value of 1 is
		// stored as 0, so isLinkable() returns false.
		if (aShape == 1)
		{
			background = 0;
			x = 0;
			y = 0;
			unit = 0;
			origin = 0;
			linkable = 0;
			dateFormat = 0;
			timeFormat = 0;
		}
		else
		{
			background = aBackground;
			x = aX;
			y = aY;
			unit = aUnit;
			origin = anOrigin;
			linkable = aLinkable;
			dateFormat = aDateFormat;
			timeFormat = aTimeFormat;
		}
	} //end ImprintOptions
	
	// parameterless - empty settings.
	public ImprintOptions()
	{
		shape = 1;
		background = 0;
		x = 0;
		y = 0;
		unit = 0;
		origin = 0;
		linkable = 0;
		dateFormat = 0;
		timeFormat = 0;
	}

	public boolean isVisible()
	{
		return (shape != 1);
	}
	
	/**
	 * Any non-zero value counts as linkable, including negative ones.
	 */
	public boolean isLinkable()
	{
		return (linkable != 0);
	}
} //end ImprintOptions
