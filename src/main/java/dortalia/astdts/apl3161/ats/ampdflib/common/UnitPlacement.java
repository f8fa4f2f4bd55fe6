package dortalia.astdts.apl3161.ats.ampdflib.common;

/**
 * An immutable position given in millimeters, inches or points, with an origin type.
 */
public class UnitPlacement
{

	/** unit value. */
	private final int unit;
	/** x value. */
	private final double x;
	/** y value. */
	private final double y;
	/** A origin type value. */
	private final int originType;

	/** constructor. */
	public UnitPlacement()
	{
		// Zero matches none of the UnitPosition unit or origin constants, so toUnitPosition and
		// convertTo throw IllegalArgumentException for an instance built here.
		unit = 0;
		x = 0;
		y = 0;
		originType = 0;
	}

	/**
	 * constructor.
	 * @param unit the unit value of the placement.
	 * @param x the x position value of the placement.
	 * @param y the y position value of the placement.
	 * @param originType the origin type of the placement.
	 */
	public UnitPlacement(int unit, double x, double y, int originType)
	{
		this.unit = unit;
		this.x = x;
		this.y = y;
		this.originType = originType;
	}

	/**
	 * constructor.
	 * @param position the position data.
	 */
	public UnitPlacement(UnitPosition position)
	{
		// A null position ends in NullPointerException on the first getter call.
		this.unit = position.getUnit();
		this.x = position.getX();
		this.y = position.getY();
		this.originType = position.getOriginType();
	}

	/**
	 * Returns the unit value.
	 * @return unit the unit data.
	 */
	public int getUnit()
	{
		return unit;
	}

	/**
	 * Returns the value of x.
	 * @return x the x value.
	 */
	public double getX()
	{
		return x;
	}

	/**
	 * Returns the value of y.
	 * @return y the y value.
	 */
	public double getY()
	{
		return y;
	}

	/**
	 * Returns the value of originType.
	 * @return originType the originType value.
	 */
	public int getOriginType()
	{
		return originType;
	}

	/**
	 * Returns the position value.
	 * @return position the UnitPosition value.
	 */
	public UnitPosition toUnitPosition()
	{
		// The three-argument constructor checks unit and coordinates and sets bottom-left, so the
		// stored origin type is applied afterwards and must be one of the two origin constants.
		UnitPosition position = new UnitPosition(unit, x, y);
		position.setOriginType(originType);
		return position;
	}

	/**
	 * Converts UnitPlacement into another unit, rescales it, and returns resulting UnitPlacement.
	 * @param newUnit the unit value.
	 * @return converted unit placement.
	 */
	public UnitPlacement convertTo(int newUnit)
	{
		// Conversion runs on a temporary UnitPosition and leaves this instance unchanged; the
		// origin type is carried over. Example: x 25.4 in UNIT_MM becomes 1.0 in UNIT_INCH.
		UnitPosition pos = toUnitPosition();
		pos.setUnit(newUnit);
		return new UnitPlacement(pos);
	}
}
