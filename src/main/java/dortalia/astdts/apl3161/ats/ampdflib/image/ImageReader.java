/*
 * Base for file-format image readers: subclasses implement read and may consult the optional size
 * limits stored here.
 */
package dortalia.astdts.apl3161.ats.ampdflib.image;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class ImageReader {
  /**
   * A null maximum or minimum size means that bound is not checked.
   */
  protected ImageSize maxSize = null;
  protected ImageSize minSize = null;

  public abstract ImageBase read(String path) throws FileNotFoundException,
      ApiException, IOException;

  public void setMaxSize(ImageSize size) {
    maxSize = size;
  }

  public void setMinSize(ImageSize size) {
    minSize = size;
  }


}
