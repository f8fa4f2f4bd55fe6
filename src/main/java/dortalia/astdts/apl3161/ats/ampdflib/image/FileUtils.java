package dortalia.astdts.apl3161.ats.ampdflib.image;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * static utilities for file opetaion.
 */
public class FileUtils{
  final static int BUFFER_SIZE = 16384;

  /**copy the file.<p>
   * the file is read in blocks until read returns no more bytes.
   *
   * @param source - source file name
   * @param dest - dest file name
   * @throws IOException - open error of source file and dest file.
   * @return false if closing a stream failed.
   */
  public static boolean copyFile(String source, String dest) throws IOException{
    byte[] buf = new byte[BUFFER_SIZE];
    int reads = 0;
    BufferedInputStream reader = null;
    BufferedOutputStream writer = null;
    boolean rtn = true;

    try{
      reader = new BufferedInputStream(new FileInputStream(source));
      writer = new BufferedOutputStream(new FileOutputStream(dest));

      // Stops when read returns -1 at end of file.
      do{
        reads = reader.read(buf);

        if (reads > 0)
          writer.write(buf, 0, reads);
      }
      while (reads > 0);
    }
    finally{
      // Close failures give a false result instead of an exception. An exception from opening or
      // copying still propagates after both closes. Each stream has its own try, so a failing
      // reader close does not skip the writer.
      try{
        if (reader != null)
          reader.close();
      }
      catch (IOException ex){
        rtn = false;
      }
      try{
        if (writer != null){
          // Flushing before close pushes out the last buffered block.
          writer.flush();
          writer.close();
        }
      }
      catch (IOException ex){
        rtn = false;
      }
    }

    return rtn;
  }

  /**open the file and return the bytes array of the file.<p>
   * @param target File instance
   * @return the whole of the file on memeory or <br>
   *   return null if the read bytes count is not equal to the file length.
   * @throws IOException - failed file open or read.
   */
  public static byte[] readFile(File target) throws IOException{
    byte[] rtn = null;
    BufferedInputStream input = null;
    int readCount = 0;

    try{
      // The whole file is read by one read call. If fewer bytes come back, null is returned. An
      // empty file gives an empty array.
      rtn = new byte[(int)target.length()];

      input = new BufferedInputStream(new FileInputStream(target));

      readCount = input.read(rtn);
    }
    finally{
      if (input != null)
        input.close();
    }

    if (readCount != rtn.length)
      rtn = null;

    return rtn;
  }

  /**
   * Returns null when the resource is not found, otherwise all of its bytes.
   */
  public static byte[] readResource(Class cls, String name) throws IOException{
    InputStream input = cls.getResourceAsStream(name);
    byte[] rtn = null;

    if (input == null)
      return rtn;

    rtn = input.readAllBytes();

    input.close();

    return rtn;
  }

}
