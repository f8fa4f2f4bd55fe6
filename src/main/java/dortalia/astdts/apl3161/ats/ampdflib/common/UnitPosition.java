package dortalia.astdts.apl3161.ats.ampdflib.common;

/**
 * A mutable position given in millimeters, inches or points, with an origin type.
 */
public class UnitPosition
{

	/** unit is mm unit. */
	public static final int UNIT_MM = 1;
	/** unit is inch unit. */
	public static final int UNIT_INCH = 2;
	/** unit is point unit. */
	public static final int UNIT_POINT = 3;

	/** point value per mm. */
	public static final double POINTS_PER_MM = 2.834645669291338;
	/** mm value per inch. */
	private static final double MM_PER_INCH = 25.4;
	/** point value per inch. */
	public static final double POINTS_PER_INCH = 72.0;

	/** The origin position is at the lower left. */
	public static final int ORIGIN_BOTTOM_LEFT = 1;
	/** The origin position is at the upper left. */
	public static final int ORIGIN_TOP_LEFT = 2;

	/** Value of unit type. */
	private int unit;
	/** Value of x position. */
	private double x;
	/** Value of y position. */
	private double y;
	/** Origin position type. */
	private int originType;

	/** constructor. */
	public UnitPosition()
	{
		// Defaults to millimeters at (0, 0) with a bottom-left origin.
		initialize(UNIT_MM, 0, 0);
		setOriginType(ORIGIN_BOTTOM_LEFT);
	}

	/** 
	 * This is copy.
	 * @param org instance of original.
	 */
	private void copyFrom(UnitPosition org)
	{
		if (org == null) {
			throw new NullPointerException("org is null.");
		}
		// The unit and coordinates are checked again through initialize; the origin type is copied
		// directly, since every constructor sets it through setOriginType.
		initialize(org.getUnit(), org.getX(), org.getY());
		originType = org.getOriginType();
	}

	/** constructor. */
	public UnitPosition(UnitPosition org)
	{
		if (org == null) {
			throw new NullPointerException("org is null.");
		}
		copyFrom(org);
	}

	/** constructor. */
	public UnitPosition(int unit, double x, double y)
	{
		initialize(unit, x, y);
		setOriginType(ORIGIN_BOTTOM_LEFT);
	}

	/** Set a unit, converting the coordinates. */
	public void setUnit(int unit)
	{
		// The outer switch selects the current unit and the inner one the target. Examples: 72
		// points become 1.0 inch, and 10 mm become about 28.35 points.
		switch(this.unit) {
		case UNIT_MM:
			switch(unit) {
			case UNIT_MM:
				// do nothing
				break;
			case UNIT_INCH:
				this.x = x / MM_PER_INCH;
				this.y = y / MM_PER_INCH;
				break;
			case UNIT_POINT:
				this.x = x * POINTS_PER_MM;
				this.y = y * POINTS_PER_MM;
				break;
			default:
				throw new IllegalArgumentException("bad unit was set.");
			}
			break;
		case UNIT_INCH:
			switch(unit) {
			case UNIT_MM:
				this.x = x * MM_PER_INCH;
				this.y = y * MM_PER_INCH;
				break;
			case UNIT_INCH:
				// do nothing
				break;
			case UNIT_POINT:
				this.x = x * POINTS_PER_INCH;
				this.y = y * POINTS_PER_INCH;
				break;
			}
			break;
		case UNIT_POINT:
			switch(unit) {
			case UNIT_MM:
				this.x = x / POINTS_PER_MM;
				this.y = y / POINTS_PER_MM;
				break;
			case UNIT_INCH:
				this.x = x / POINTS_PER_INCH;
				this.y = y / POINTS_PER_INCH;
				break;
			case UNIT_POINT:
				// do nothing
				break;
			default:
				throw new IllegalArgumentException("bad unit was set.");
			}
			break;
		default:
			throw new IllegalArgumentException("bad unit was set.");
		}
		// The unit is stored only after the coordinates are rescaled, because the switch above
		// must read the old unit.
		this.unit = unit;
	}

	/** Initialization. */
	private void initialize(int unit, double x, double y)
	{
		// NaN is rejected, but positive and negative infinity are accepted.
		if (Double.isNaN(x) || Double.isNaN(y)) {
			throw new IllegalArgumentException("x or y is the Double.NaN.");
		}
		// Only the three UNIT constants are valid units.
		switch(unit){
		case UNIT_MM:
		case UNIT_INCH:
		case UNIT_POINT:
			break;
		default:
			throw new IllegalArgumentException("bad unit was set: " + unit);
		}
		this.unit = unit;
		setX(x);
		setY(y);
	}

	/** 
	 * Set the x coordinate.
	 * @param x value of x coordinate.
	 */
	public void setX(double x)
	{
		if (Double.isNaN(x)) {
			throw new IllegalArgumentException("x is the Double.NaN.");
		}
		this.x = x;
	}

	/** 
	 * Set the y coordinate.
	 * @param y value of y coordinate.
	 */
	public void setY(double y)
	{
		if (Double.isNaN(y)) {
			throw new IllegalArgumentException("y is the Double.NaN.");
		}
		this.y = y;
	}

	/** 
	 * Set the x and y coordinate.
	 * @param x value of x coordinate.
	 * @param y value of y coordinate.
	 */
	public void setPosition(double x, double y)
	{
		// Both values are checked before either is assigned, so a NaN y leaves x unchanged.
		if (Double.isNaN(x) || Double.isNaN(y)) {
			throw new IllegalArgumentException("x or y is the Double.NaN.");
		}
		setX(x);
		setY(y);
	}

	/** 
	 * Returns the value of x coordinate.
	 * @return x value of x coordinate.
	 */
	public double getX()
	{
		return x;
	}

	/** 
	 * Returns the y value of y coordinate.
	 * @return y value of y coordinate.
	 */
	public double getY()
	{
		return y;
	}

	/** 
	 * Returns the value of unit.
	 * @return unit value
	 */
	public int getUnit()
	{
		return unit;
	}

	/** 
	 * Set the origin type.
	 * @param originType origin type.
	 */
	public void setOriginType(
		int originType)
	{
		// Only the two ORIGIN constants are accepted.
		if (originType != ORIGIN_BOTTOM_LEFT && originType != ORIGIN_TOP_LEFT) {
			throw new IllegalArgumentException("bad origint type.");
		}
		this.originType = originType;
	}

	/** 
	 * Return a origin type.
	 * @return origin type.
	 */
	public int getOriginType()
	{
		return originType;
	}

	/**
	 * Returns comparison result between this and a specified UnitPosition.
	 */
	public boolean equals(Object that)
	{
		// Positions in different units that mark the same place are not equal; unit, origin and
		// the exact double values must all match.
		if (that == null)
			return false;
		UnitPosition thatPlacement = (UnitPosition)that;
		return (getOriginType() == thatPlacement.getOriginType()) &&
				getUnit() == thatPlacement.getUnit() &&
				getX() == thatPlacement.getX() &&
				getY() == thatPlacement.getY();
	}
}
