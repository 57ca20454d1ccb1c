package processj.runtime;

// A process that the scheduler runs in turn: run() re-enters its own body at runLabel each time.
public abstract class PJProcess {
  public static Scheduler scheduler;

  protected int runLabel;
  volatile boolean ready = true;
  boolean terminated;

  public abstract void run();

  public void schedule() {
    scheduler.insert(this);
  }

  public void terminate() {
    terminated = true;
  }

  public void setReady() {
    ready = true;
  }

  public void setNotReady() {
    ready = false;
  }

  // The bodies set runLabel, return after yield() and switch on runLabel when run again, so these
  // mark the points without changing the flow.
  protected void yield() {
  }

  protected void resume(int label) {
  }

  protected void label(int label) {
  }

  // Called by the scheduler once the process has terminated.
  public void finalize() {
  }
}
