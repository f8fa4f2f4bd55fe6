/*
 * Three fixed zone constants, UTC, GMT and KST; the private constructor allows no other instances.
 */
package dortalia.astdts.timestamp;

public class KnownTimeZone
{
	public static final KnownTimeZone UTC = new KnownTimeZone(10, 0, "UTC");
	public static final KnownTimeZone GMT = new KnownTimeZone(11, 0, "GMT");
	public static final KnownTimeZone KST = new KnownTimeZone(22, 540, "KST");

	private KnownTimeZone(int id, int offset, String name) {
	}
}
