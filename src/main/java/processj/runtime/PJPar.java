package processj.runtime;

// Counts down the processes of a par and makes the process that waits on it ready at zero.
public class PJPar {
  private int processCount;
  private final PJProcess process;

  public PJPar(int processCount, PJProcess process) {
    this.processCount = processCount;
    this.process = process;
  }

  public void setProcessCount(int count) {
    processCount = count;
  }

  public synchronized void decrement() {
    if (--processCount == 0)
      process.setReady();
  }
}
