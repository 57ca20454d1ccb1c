/*
 * Builds a 10 by 5 grid of one-to-one channels in a main process and hands it to a second process,
 * which works through the rows one at a time. For each row it runs a par block holding a writer
 * and a reader for each column, so each channel carries one value, the row number, which its
 * reader prints. Every process continues through its runLabel switch: it stores the label to
 * resume at, yields, and on its next run jumps to that label.
 */
import java.util.ArrayList;

import processj.runtime.PJOne2OneChannel;
import processj.runtime.PJPar;
import processj.runtime.PJProcess;
import processj.runtime.Scheduler;

import std.io;

public class test_2 {

  public static void main(String[] args) {
    PJProcess.scheduler = new Scheduler();
    new _proc$main1231766951(args).schedule();
    PJProcess.scheduler.start();
  }

  public static class _proc$main1231766951 extends PJProcess {
    protected String[] args;
    
    public _proc$main1231766951(String[] args) {
      this.args = args;
    }

    protected int n;
    protected int s;
    protected PJOne2OneChannel[][] channels;
    protected PJOne2OneChannel[][] readChannels;
    protected int index;
    protected int jindex;

    public synchronized void run() {
      n = 10;
      s = 5;
      channels = new PJOne2OneChannel[n][s];
      readChannels = new PJOne2OneChannel[n][s];
      for (index = 0; index < n; ++index)
        for (jindex = 0; jindex < s; ++jindex) {
          channels[index][jindex] = new PJOne2OneChannel();
          // readChannels holds the same channel objects as channels, not copies, and only channels
          // is passed on.
          readChannels[index][jindex] = channels[index][jindex];
        }
      new _proc$bar$1218219406(channels).schedule();
      terminate();
    }

  } // _proc$main1231766951

  public static class _proc$bar$1218219406 extends PJProcess {
    protected PJOne2OneChannel[][] channels;
    
    public _proc$bar$1218219406(PJOne2OneChannel[][] channels) {
      this.channels = channels;
    }

    protected int n;
    protected int s;
    protected int row;
    protected int col;

    public synchronized void run() {
      switch (runLabel) {
        default:
          n = 10;
          s = 5;
          row = 0;
          break;
        case 1:
          resume(1);
          label(1);
          row++;
          break;
      }
      if (row < n) {
        // The par is created with a count of zero, and the real count is set after all of its
        // processes are listed but before any is scheduled.
        final PJPar par = new PJPar(0, this);
        final ArrayList<PJProcess> list = new ArrayList<PJProcess>();
        int count = 0;
        for (col = 0; col < s; ++col) {
          // Each column adds two processes, so count ends at 2 * s, which is 10 per row.
          count++;
          list.add(
            new PJProcess() {
              protected int col;
              // set() copies the loop's current col into the writer's own field, because the outer
              // col field keeps changing as the loop goes on.
              PJProcess set(int x) {
                col = x;
                return this;
              }
              public synchronized void run() {
                switch (runLabel) {
                  default:
                    // row is read from the enclosing process's field when this writer runs, so all
                    // of row 3's writers send 3.
                    channels[row][col].write(this, row);
                    runLabel = 1;
                    yield();
                    break;
                  case 1:
                    resume(1);
                    label(1);
                    terminate();
                    break;
                }
              }
              public void finalize() {
                par.decrement();
              }
            }.set(col));
          count++;
          list.add(
            new _proc$foo436063751(channels[row][col]) {
              public void finalize() {
                par.decrement();
              }
            });
        }
        par.setProcessCount(count);
        for (PJProcess p : list) {
          p.schedule();
        }
        // Marks itself not ready and resumes at label 1, where row advances and the next row's par
        // starts; once row reaches n it terminates.
        setNotReady();
        runLabel = 1;
        yield();
      } else
        terminate();
    }

  } // _proc$bar$1218219406

  public static class _proc$foo436063751 extends PJProcess {
    protected PJOne2OneChannel in;
    
    public _proc$foo436063751(PJOne2OneChannel in) {
      this.in = in;
    }

    protected int x;

    public synchronized void run() {
      switch (runLabel) {
        default:
          // If no writer is ready yet, the reader yields with runLabel 1, and its next run goes
          // straight to the read.
          if (!in.isReadyToRead(this)) {
            runLabel = 1;
            yield();
            return;
          }
          break;
        case 1:
          resume(1);
          break;
        case 2:
          resume(2);
          label(2);
          io.println("Received: " + x);
          terminate();
          return;
      }
      label(1);
      x = (int)in.read(this);
      // After reading, it yields once more and prints the value on its following run.
      runLabel = 2;
      yield();
    }

  } // _proc$foo436063751
  

} // test_2
