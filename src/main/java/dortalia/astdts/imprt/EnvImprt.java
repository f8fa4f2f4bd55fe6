package dortalia.astdts.imprt;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of the visible imprints: the shapes and backgrounds of the
 * imprint faces, their sizes, the paths of their resources under
 * <code>/dortalia/astdts/imprt/TSS/</code> and the layout of their text.
 * <p>
 * Each shape has a folder <code>SHAPE&lt;n&gt;/</code> holding one face
 * image per background (<code>&lt;background&gt;.dat</code>), the soft masks
 * in <code>SHAPE&lt;n&gt;/SMask/</code> (background 1001 has none) and the
 * pieces of its layer-2 text stream. The faces are images of twice the face
 * size in samples.
 */
public class EnvImprt {
	/** layer-2 text in three centred lines: date, time and signer */
	public static final int LAYER2_CENTRED = 2001;
	/** layer-2 text in one line: date, time and signer */
	public static final int LAYER2_ONE_LINE = 2002;

	/** characters of the one-line layout at full width */
	private static final int ONE_LINE_CHARS = 21;
	/** left edge of the one-line layout and width of a character (Courier, 6 points) */
	private static final double ONE_LINE_LEFT = 7.2;
	/**
	 * A Courier character is 0.6 of the font size wide: 0.6 x 6 = 3.6 points.
	 */
	private static final double CHAR_WIDTH = 3.6;

	/** width and height (int[2]) of each shape */
	private static final Map stampFaceSize = new HashMap();
	/** resource folder of each shape */
	private static final Map faceTypePath = new HashMap();
	/** layer-2 layout of each shape */
	private static final Map kindLayer2Stream = new HashMap();
	/** file-name part of each background's face */
	private static final Map transparent = new HashMap();
	/** file-name part of each background's soft mask */
	private static final Map transparentSMask = new HashMap();

	static {
		// Sizes are width, height. The square shapes use the centred three-line layout; 98 and 99
		// are wide and low and use one line.
		addShape(2, 60, 60, LAYER2_CENTRED);
		addShape(3, 72, 72, LAYER2_CENTRED);
		addShape(4, 84, 84, LAYER2_CENTRED);
		addShape(5, 96, 96, LAYER2_CENTRED);
		addShape(98, 90, 18, LAYER2_ONE_LINE);
		addShape(99, 90, 24, LAYER2_ONE_LINE);
		addBackground(1, true);
		addBackground(2, true);
		// 1001 has no soft mask, so getResourceTransparentSMask returns null for it.
		addBackground(1001, false);
		addBackground(1002, true);
	}

	private static void addShape(int shape, int width, int height, int layer2) {
		Integer key = new Integer(shape);
		// Registering a shape number again replaces its earlier size, folder and layout.
		stampFaceSize.put(key, new int[] {width, height});
		faceTypePath.put(key, "SHAPE" + shape + "/");
		kindLayer2Stream.put(key, new Integer(layer2));
	}

	private static void addBackground(int background, boolean smask) {
		Integer key = new Integer(background);
		// The file name is just the background number, e.g. 1002 gives 1002.dat.
		transparent.put(key, String.valueOf(background));
		if (smask) {
			transparentSMask.put(key, String.valueOf(background));
		}
	}

	/**
	 * Returns the face size of each shape.
	 * 
	 * @return shape (Integer) to width and height (int[2])
	 */
	public static Map getStampFaceSize() {
		// This is the registry map itself, not a copy; changes by a caller affect every later
		// lookup.
		return stampFaceSize;
	}

	public static boolean containsAvaliableShapes(Integer shape) {
		return stampFaceSize.containsKey(shape);
	}

	/**
	 * Gives the same answer as containsAvaliableShapes.
	 */
	public static boolean containsAvaliableShapes_validate(Integer shape) {
		return containsAvaliableShapes(shape);
	}

	public static boolean containsAvaliableBackgrounds(Integer background) {
		return transparent.containsKey(background);
	}

	public static boolean containsAvaliableBackgrounds_validate(Integer background) {
		return containsAvaliableBackgrounds(background);
	}

	/**
	 * Returns the resource folder of a shape, relative to <code>TSS/</code>
	 * and ending in <code>/</code>, or null for an unknown shape.
	 */
	public static String getResourceFaceTypePath(Integer shape) {
		return (String) faceTypePath.get(shape);
	}

	/**
	 * Returns the resource folder of a shape's soft masks, or null for an
	 * unknown shape.
	 */
	public static String getResourceFaceTypeSMaskPath(Integer shape) {
		String path = getResourceFaceTypePath(shape);
		// e.g. shape 4 gives SHAPE4/SMask/.
		return path == null ? null : path + "SMask/";
	}

	/**
	 * Returns the file name (without <code>.dat</code>) of a background's
	 * face, or null for an unknown background.
	 */
	public static String getResourceTransparent(Integer background) {
		return (String) transparent.get(background);
	}

	/**
	 * Returns the file name (without <code>.dat</code>) of a background's
	 * soft mask, or null for a background without one.
	 */
	public static String getResourceTransparentSMask(Integer background) {
		return (String) transparentSMask.get(background);
	}

	/**
	 * Returns the layer-2 layout of a shape ({@link #LAYER2_CENTRED} or
	 * {@link #LAYER2_ONE_LINE}), or null for an unknown shape.
	 */
	public static Integer getKindLayer2Stream(Integer shape) {
		return (Integer) kindLayer2Stream.get(shape);
	}

	/**
	 * Returns the positions that <code>n2_1.fmt</code> of the one-line
	 * layout takes: the x of a rule before the text and the y of its bottom,
	 * top and end (0, 1, 2, 6), the x and y of the text (3, 4) and its
	 * horizontal scaling in percent (5). A text longer than the line is
	 * narrowed to fit.
	 * 
	 * @param allLen characters of the text
	 * @param blank free characters of the line
	 * @param halfBlank free characters before the text
	 */
	public static double[] getRectangleTextPosition(int allLen, int blank, int halfBlank) {
		double x = ONE_LINE_LEFT;
		double scaling = 100;
		// A negative blank means the text is longer than the line: it stays at the left edge and
		// is narrowed, e.g. 25 characters give 100 x 21 / 25 = 84 percent.
		if (blank < 0) {
			scaling = 100.0 * ONE_LINE_CHARS / allLen;
		} else {
			// e.g. halfBlank 3 moves the text to 7.2 + 3 x 3.6 = 18.0.
			x += halfBlank * CHAR_WIDTH;
		}
		// The rule starts 2 points left of the text; e.g. x 18.0 gives {16.0, 4, 13, 18.0, 6, 100,
		// 6}.
		return new double[] {x - 2, 4, 13, x, 6, scaling, 6};
	}
}
