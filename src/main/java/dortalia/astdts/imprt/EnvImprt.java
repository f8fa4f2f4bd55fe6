package dortalia.astdts.imprt;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of the visible imprints: the shapes and backgrounds of the
 * imprint faces, their sizes, the paths of their resources under
 * <code>/dortalia/astdts/imprt/TSS/</code> and the layout of their text.
 * The faces are not brought in yet: the registry holds no shape and no
 * background, so a visible imprint is refused and a stamp is invisible.
 */
public class EnvImprt {
	/** width and height (int[2]) of each shape */
	private static final Map stampFaceSize = new HashMap();

	public static Map getStampFaceSize() {
		return stampFaceSize;
	}

	public static boolean containsAvaliableShapes(Integer shape) {
		return stampFaceSize.containsKey(shape);
	}

	public static boolean containsAvaliableShapes_validate(Integer shape) {
		return containsAvaliableShapes(shape);
	}

	public static boolean containsAvaliableBackgrounds(Integer background) {
		return false;
	}

	public static boolean containsAvaliableBackgrounds_validate(Integer background) {
		return containsAvaliableBackgrounds(background);
	}

	public static String getResourceFaceTypePath(Integer shape) {
		return null;
	}

	public static String getResourceFaceTypeSMaskPath(Integer shape) {
		return null;
	}

	public static String getResourceTransparent(Integer background) {
		return null;
	}

	public static String getResourceTransparentSMask(Integer background) {
		return null;
	}

	public static Integer getKindLayer2Stream(Integer shape) {
		return null;
	}

	public static double[] getRectangleTextPosition(int allLen, int blank, int halfBlank) {
		throw new IllegalArgumentException("no text layout for " + allLen + " characters");
	}
}
