package processj.runtime;

// An unbuffered channel between one writer and one reader: the writer waits until its value is read.
public class PJOne2OneChannel {
  private Object data;
  private PJProcess writer;
  private PJProcess reader;

  public void write(PJProcess p, Object item) {
    data = item;
    writer = p;
    p.setNotReady();
    if (reader != null)
      reader.setReady();
  }

  public boolean isReadyToRead(PJProcess p) {
    if (writer != null)
      return true;
    reader = p;
    p.setNotReady();
    return false;
  }

  public Object read(PJProcess p) {
    reader = null;
    writer.setReady();
    writer = null;
    return data;
  }
}
