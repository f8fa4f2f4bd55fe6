/*
 * Declares the contract for producing an image from a source image and target dimensions.
 */
package dortalia.astdts.apl3161.ats.ampdflib.image;

public abstract class ImageProcessor {
	public abstract ImageBase process(ImageBase image, ImageDimensions dims);	
}
