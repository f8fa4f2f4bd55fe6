/*
 * Serializes a PdfDocument to the RandomAccess given by setStream, in a mode chosen from
 * document.isRepaired(). A document that is not repaired is rewritten from scratch: the header,
 * every object reachable from the merged trailers, a free-object chain and a new trailer without
 * Prev. A repaired document has its source bytes copied verbatim, then its new and cached objects
 * appended with a cross-reference section whose Prev points at the old one, as an incremental
 * update. In both modes the per-object entries gathered in objMap feed buildXrefStream. The result
 * is then handed back to the document through applyUpdate.
 */
package dortalia.astdts.apl3161.ats.ampdflib.reader;

import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.DecodeException;
import dortalia.astdts.apl3161.ats.ampdflib.image.ByteUtils;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccess;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.CrossReferenceTable;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.Dictionary;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.IndirectObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.IntPair;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.ObjectState;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfArray;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfInteger;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfMarker;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfName;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObjectFactory;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfPosition;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfStream;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.StandardEncryptDictWriter;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.Trailer;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.XrefEntry;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.XrefTable;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

public class PdfWriter
{
  public static final int MODE_NEW = 1;
  private static final int MODE_LIGHT = 2;
  private static final int MODE_FULL = 3;
  protected PdfDocument document;
  protected RandomAccess stream;

  public PdfWriter()
  {
    this.stream = null;
  }

  public void reset() {
    this.document = null;
    this.stream = null;
  }

  public void setDocument(PdfDocument document) {
    this.document = document;
  }

  public void setStream(RandomAccess stream) {
    this.stream = stream;
  }

  /**
   * Copies the whole source from offset 0 in 4096-byte chunks over the start of the output. It
   * then truncates the output at the final position so no older bytes remain past the copy.
   */
  private static void copyStream(RandomAccessSource sin, RandomAccess sout) throws IOException {
    sin.seek(0L);
    sout.seek(0L);
    byte[] buf = new byte[4096];
    while (true) {
      int readed = sin.read(buf);
      if (readed <= 0) {
        break;
      }
      sout.write(buf, 0, readed);
    }
    sout.flush();
    sout.setLength(sout.getPosition());
  }


  /**
   * Empties the target first. In full mode it then copies the document's source and positions at
   * the end, so new objects are appended after it; in light mode writing starts at offset 0.
   */
  private RandomAccess prepareStream(int writingType)
    throws IOException
  {
    this.stream.setLength(0L);
    RandomAccess out = this.stream;
    switch (writingType) {
    case MODE_LIGHT:
      break;
    case MODE_FULL:
      copyStream(document.getRoot(), out);
      out.seek(out.length());
      break;
    default:
      throw new IllegalArgumentException("Illegal writting type.");
    }

    return out;
  }

  /**
   * Loads every object-number entry into an XrefTable and sets Size to the highest object number
   * plus one, so objects 0 to 41 give Size 42.
   */
  private CrossReferenceTable buildXrefStream(Map objMap, Dictionary prev, int writingType) throws ApiException
  {
    XrefTable table = new XrefTable();
    for (Iterator it = objMap.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry entry = (Map.Entry)it.next();
      table.putEntry(((Number)entry.getKey()).intValue(), (PdfMarker)entry.getValue());
    }
    prev.putInt("Size", table.getLastObjectNumber().intValue() + 1);
    CrossReferenceTable xrefTable = new CrossReferenceTable(table, prev);
    return xrefTable;
  }

  private void checkStreamSet()
    throws ApiException
  {
    if (this.stream == null)
      throw new ApiException(703, "path property is not set yet.");
  }

  /**
   * The entry uses the offset the object records while writing, so it must be built after
   * writeObject returns.
   */
  private static XrefEntry writeObjectEntry(PdfObjectFactory factory, PdfObject obj, ByteOutput output, ObjectEncryptor encryption, ObjectState state)
    throws IOException, ApiException
  {
    obj.writeObject(output, encryption, state);

    return new XrefEntry(obj.getWriteOffset(), obj.getGeneration());
  }

  private int chooseWritingType()
  {
    int type = MODE_FULL;
    if (!document.isRepaired()) {
      type = MODE_LIGHT;
    }
    return type;
  }

  /**
   * Performs the whole save; setDocument and setStream must be called first. Each mode prepares
   * objMap and the trailer its own way, then a shared tail writes the cross-reference data and
   * rebinds the document to the written bytes.
   */
  public void write()
    throws ApiException, IOException
  {
    XrefEntry entry = null;
    StandardEncryptDictWriter encryptDict = null;
    byte[] id1 = null;
    // The document's first ID string, when present, becomes the first ID of the new trailer and is
    // passed to the encryption dictionary writer.
    id1 = document.getStreamBytes(0);
    document.getStreamBytes(1);
    checkStreamSet();
    int writingType = chooseWritingType();
    RandomAccess stream = prepareStream(writingType);
    ByteOutput output = stream.asOutput();
    byte[] newID;
    // Without an existing ID, both IDs get the same value generated from the object count;
    // otherwise only the second ID is generated anew.
    if (id1 == null) {
      newID = id1 = newID = Trailer.generateId(document.getObjectCount());
    } else {
      newID = Trailer.generateId(id1[ 0] * id1[ 1]);
    }
    ObjectEncryptor enc = selectEncryptor(id1);
    ObjectState state = null;
    Map objMap = null;
    Trailer trailerDict = null;
    boolean updateFlag = false;

    switch (writingType) {
    case MODE_LIGHT:
      writeHeader(output);
      PdfObject.resetCounts();
      // In light mode, object streams are accepted only when encryption is active; otherwise
      // writing stops with DecodeException.
      if ((enc == null) && (document.hasObjectStreams())) {
        throw new DecodeException("unexpected path");
      }

      if (enc != null) {
        document.getXrefEntries();
        if (document.getXrefEntries() != null) {
          encryptDict = document.getXrefEntries();
        } else {
          encryptDict = new StandardEncryptDictWriter(document.getXref().newDictionary(true));
        }
      }

      Trailer oldTrailer = buildTrailer(document);
      if (encryptDict != null) {
        encryptDict.writeEncryption(enc, id1);
        document.setSecurityInfo(encryptDict);
        // The state carries the encryption dictionary's object number into every object write
        // below.
        state = new ObjectState(encryptDict.getDelegate().getObjectNumber());
      }

      // Writes each object reachable from the trailers and returns a map from object number to
      // xref entry.
      objMap = encodeObjects(output, enc, state);
      Set keys = objMap.keySet();
      Collection sortedKeys = new TreeSet(keys);
      // max_key is the highest written object number; the loop below collects the gaps between 1
      // and it.
      int max_key = ((Number)((TreeSet)sortedKeys).last()).intValue();
      // chain the unused object numbers into the free list, headed by object 0
      Vector freeIds = new Vector();
      for (int m = 1; m < max_key; m++) {
        if (!keys.contains(new Integer(m))) {
          freeIds.add(new Integer(m));
        }
      }
      // Object 0 closes the chain, so the last free number points back to it.
      freeIds.add(new Integer(0));

      // Object 0 gets generation 65535 and points at the first free number. For example, written
      // objects 1, 2, 4 and 6 give freeIds [3, 5, 0], so the chain is 0 to 3, 3 to 5, and 5 to 0
      // with generation 0. With no gaps, object 0 points to itself.
      objMap.put(new Integer(0), new IntPair(((Number)freeIds.get(0)).intValue(), 65535));
      for (int m = 0; m < freeIds.size() - 1; m++) {
        Integer id = (Integer)freeIds.get(m);
        int nextID = ((Number)freeIds.get(m + 1)).intValue();
        objMap.put(id, new IntPair(nextID, 0));
      }

      // Works on a copy of the merged trailer made through the xref factory.
      trailerDict = new Trailer((Dictionary)document.getXref().copyObject(oldTrailer.getDelegate()));

      if (encryptDict != null) {
        trailerDict.putObjectWrapper("Encrypt", encryptDict);
      }
      trailerDict.setId(ByteUtils.toHex(id1), ByteUtils.toHex(newID));

      // A rewritten file has no earlier cross-reference section, so Prev is dropped.
      trailerDict.remove("Prev");
      break;
    case MODE_FULL:
      // A TreeSet keeps the new and cached objects in sorted order and drops any that compare
      // equal, so none is written twice.
      Collection objects = new TreeSet();

      objects.addAll(document.getXref().getNewValues());
      objects.addAll(document.getXref().getCachedValues());
      encryptDict = document.getXrefEntries();
      if (encryptDict != null) {
        state = new ObjectState(encryptDict.getDelegate().getObjectNumber());
      }

      objMap = new HashMap();

      for (PdfObject obj : (Collection<PdfObject>) objects)
      {
        // These writes follow the copied source bytes, so the recorded offsets point into the
        // appended part.
        entry = writeObjectEntry(document.getXref(), obj, output, enc, state);

        if (entry != null) {
          objMap.put(new Integer(obj.getObjectNumber()), entry);
        }
      }
      oldTrailer = document.getTrailer().getTrailerDict();
      trailerDict = new Trailer((Dictionary)document.getXref().copyObject(oldTrailer.getDelegate()));

      // An existing ID array is updated from the object count; otherwise both IDs are set as in
      // light mode.
      if (trailerDict.getObject("ID") != null) {
        trailerDict.updateId(document.getObjectCount());
      } else {
        trailerDict.setId(ByteUtils.toHex(id1), ByteUtils.toHex(newID));
      }
      // Prev is set to the offset of the document's current cross-reference section, which links
      // the appended section to the old one. A Prev entry is created first if the trailer lacks
      // one.
      PdfInteger trailerPrev = null;
      if (trailerDict.containsKey("Prev")) {
        trailerPrev = (PdfInteger)trailerDict.getObject("Prev");
      } else {
        trailerPrev = document.getXref().newNumber(0, false);
        trailerDict.putObject("Prev", trailerPrev);
      }
      trailerPrev.setValue((int)document.getTrailer().getOffset());
      // The new section uses the stream form only when the old one was a cross-reference stream.
      updateFlag = document.getTrailer().isXrefStream();
      break;
    default:
      throw new ApiException(703, "unknown writing type: " + writingType);
    }

    // Drops keys that belong to a cross-reference stream dictionary, so values copied from the
    // source trailer do not carry into the new section.
    trailerDict.remove("Length");
    trailerDict.remove("Type");
    trailerDict.remove("Filter");
    trailerDict.remove("DecodeParms");
    trailerDict.remove("Index");
    trailerDict.remove("W");
    trailerDict.remove("XRefStm");

    CrossReferenceTable newTrailer = buildXrefStream(objMap, trailerDict.getDelegate(), writingType);

    if (state != null) {
      state.close();
    }

    newTrailer.setXrefStream(updateFlag);

    // Writes the new section, flushes, then rebinds the document to the written bytes and new
    // trailer, so later reads and saves see this output.
    newTrailer.write(output, enc, state, document.getXref());
    stream.flush();
    document.applyUpdate(stream.asSource(), newTrailer);
    document.getXref().setEncryption(enc);
    // Hook for subclasses, run after the document has been rebound; the base version writes
    // nothing.
    writeExtra(output, enc, state);
    stream.flush();
  }

  protected void writeExtra(ByteOutput output, ObjectEncryptor enc, ObjectState state)
    throws IOException, ApiException
  {
  }

  /**
   * Builds the version line from the source's major and minor numbers, e.g. 1 and 7 give %PDF-1.7
   * followed by CR LF.
   */
  private void writeHeader(ByteOutput output)
    throws IOException, ApiException
  {
    String version = "%PDF-";
    PdfPosition pos = document.getSource();
    version = version + Integer.toString(pos.getMajor());
    version = version + '.';
    version = version + Integer.toString(pos.getMinor());
    version = version + "\r\n";

    output.write(version.getBytes());
    // comment line with high-bit bytes marking the file as binary
    byte[] header = new byte[] { 37, -30, -29, -49, -45, 13, 10 };


    output.write(header);
  }

  private static void collectObjects(Map objMap, PdfObject obj, PdfObjectFactory factory) throws IOException, ApiException
  {
    while ((obj instanceof IndirectObject)) {
      IndirectObject indirMarker = (IndirectObject)obj;

      if (objMap.containsKey(new Integer(indirMarker.getObjectNumber2()))) {
        return;
      }
      obj = indirMarker.resolve();

      if (obj != null) {
        objMap.put(new Integer(indirMarker.getObjectNumber2()), obj);
      }
    }
    if (((obj instanceof Dictionary)) || ((obj instanceof PdfStream))) {
      Dictionary dict = null;
      if ((obj instanceof Dictionary))
        dict = (Dictionary)obj;
      else {
        dict = ((PdfStream)obj).getDictionary();
      }
      for (Iterator it = dict.getKeys().iterator(); it.hasNext(); ) {
        PdfName name = (PdfName)it.next();
        collectObjects(objMap, dict.getValue(name), factory);
      }
    }
    else if ((obj instanceof PdfArray)) {
      PdfArray arr = (PdfArray)obj;
      for (int m = 0; m < arr.size(); m++)
        collectObjects(objMap, arr.get(m), factory);
    }
  }

  /**
   * Collects the trailer chain from newest to oldest, then merges it oldest first so newer
   * trailers overwrite keys. Every object reachable from the merged values is visited and written
   * depth first. Each object is written once, at its first discovery, and its xref entry is stored
   * under its object number.
   */
  private Map encodeObjects(ByteOutput output, ObjectEncryptor encryption, ObjectState state)
    throws IOException, ApiException
  {
    PdfObjectFactory factory = document.getXref();
    CrossReferenceTable xref = document.getTrailer();
    Vector dicts = new Vector();
    while (xref != null) {
      Dictionary dict = xref.getTrailerDict().getDelegate();
      dicts.add(dict);
      xref = xref.getPrevious();
    }
    Map dict2 = new HashMap();
    for (int m = dicts.size() - 1; m >= 0; m--) {
      Dictionary dict = (Dictionary)dicts.get(m);
      for (Iterator it = dict.getKeys().iterator(); it.hasNext(); ) {
        PdfName name = (PdfName)it.next();
        PdfObject obj = dict.getValue(name);
        dict2.put(name, obj);
      }
    }

    Map objMap = new HashMap();
    Visitor visitor = new Visitor() {
      // Object numbers already written. This set is shared across all roots, while visitObjects
      // starts a fresh set for each root.
      Set visited = new HashSet();


      public void visit(PdfObject obj)
        throws IOException, ApiException
      {
        if (!visited.add(new Integer(obj.getObjectNumber()))) {
          return;
        }

        XrefEntry entry = PdfWriter.createObject(factory, obj, output, encryption, state);
        if (entry != null) {
          objMap.put(new Integer(obj.getObjectNumber()), entry);
        }
      }
    };
    for (PdfObject obj : (Collection<PdfObject>) dict2.values()) {
      visitObjects(visitor, obj);
    }
    return objMap;
  }

  private static void visitObjects(Visitor visitor, PdfObject obj) throws IOException, ApiException
  {
    visitObjects(visitor, obj, new HashSet());
  }

  /**
   * Follows chains of indirect references and stops at numbers seen in this walk, so cycles end.
   * It calls the visitor on each resolved object before descending into it, then recurses into
   * dictionary values, stream dictionaries and array elements.
   */
  private static void visitObjects(Visitor visitor, PdfObject obj, Set visited) throws IOException, ApiException {
    while ((obj instanceof IndirectObject)) {
      IndirectObject indirObj = (IndirectObject)obj;

      if (visited.contains(new Integer(indirObj.getObjectNumber2()))) {
        return;
      }
      visited.add(new Integer(indirObj.getObjectNumber2()));
      obj = indirObj.resolve();

      if (obj != null) {
        visitor.visit(obj);
      }
    }
    if (((obj instanceof Dictionary)) || ((obj instanceof PdfStream))) {
      Dictionary dict = null;
      if ((obj instanceof Dictionary))
        dict = (Dictionary)obj;
      else {
        dict = ((PdfStream)obj).getDictionary();
      }
      for (Iterator it = dict.getKeys().iterator(); it.hasNext(); ) {
        PdfName name = (PdfName)it.next();
        visitObjects(visitor, dict.getValue(name), visited);
      }
    }
    else if ((obj instanceof PdfArray)) {
      PdfArray arr = (PdfArray)obj;
      for (int m = 0; m < arr.size(); m++)
        visitObjects(visitor, arr.get(m), visited);
    }
  }

  /**
   * Modifies the document's newest trailer in place. It removes Prev and copies in any key from
   * older trailers that it lacks, so the nearest trailer wins for each key.
   */
  private Trailer buildTrailer(PdfDocument document)
  {
    CrossReferenceTable xref = document.getTrailer();
    Trailer dict = xref.getTrailerDict();
    dict.remove("Prev");
    while (xref.getPrevious() != null) {
      xref = xref.getPrevious();
      Dictionary dict2 = xref.getTrailerDict().getDelegate();
      for (Iterator it = dict2.getKeys().iterator(); it.hasNext(); ) {
        PdfName name = (PdfName)it.next();
        if ((name.getName().equals("Prev")) || 

          (dict.containsKey(name.getName()))) {
          continue;
        }
        dict.putValue(name, dict2.getValue(name));
      }
    }

    return dict;
  }

  public RandomAccess getStream()
  {
    return this.stream;
  }

  private ObjectEncryptor selectEncryptor(byte[] id)
  {
    ObjectEncryptor enc = null;
    if (document.isRepaired())
      enc = document.getEncryption();
    else {
      enc = document.getEncryption();
    }
    return enc;
  }

  static abstract interface Visitor
  {
    public abstract void visit(PdfObject obj)
      throws IOException, ApiException;
  }

  /**
   * Package-level entry used by the visitor in encodeObjects; it delegates to writeObjectEntry.
   */
  static XrefEntry createObject(PdfObjectFactory factory, PdfObject obj, ByteOutput output, ObjectEncryptor encryption, ObjectState state)
    throws IOException, ApiException
  {
    return writeObjectEntry(factory, obj, output, encryption, state);
  }
}
