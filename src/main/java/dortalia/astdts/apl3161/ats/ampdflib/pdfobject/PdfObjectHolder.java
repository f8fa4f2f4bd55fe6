/*
 * Holds one PdfObject so it can be fetched, written through that object's writeObject, or
 * released.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;

import java.io.IOException;

public class PdfObjectHolder {
    PdfObject object;

    public PdfObject getObject() {
      return object;
    }

    public PdfObjectHolder(PdfObject object) {
      this.object = object;
    }

    public void write(ByteOutput stream, ObjectEncryptor cipher,
                      ObjectState state) throws IOException
    {
      object.writeObject(stream, cipher, state);
    }

    /**
     * After clear, getObject returns null and write throws NullPointerException.
     */
    public void clear() {
      object = null;
    }
}
