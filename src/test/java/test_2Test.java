/*
 * Captures standard output while processes run on a fresh Scheduler and compares it with the
 * expected lines; timeouts end tests whose scheduler loop never empties.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import processj.runtime.PJOne2OneChannel;
import processj.runtime.PJProcess;
import processj.runtime.Scheduler;

public class test_2Test {

  /**
   * Swaps System.out for an autoflushing buffer while job runs, restores it in finally even if job
   * throws, and drops carriage returns so expected text can use plain newlines.
   */
  private static String printed(Runnable job) {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer, true));
    try {
      job.run();
    } finally {
      System.setOut(out);
    }
    return buffer.toString().replace("\r", "");
  }

  @Test(timeout = 10000)
  public void readerScheduledBeforeItsWriterWaitsThenPrints() {
    String out = printed(() -> {
      // The scheduler is a static field, so each test installs a new one to start with an empty
      // queue.
      PJProcess.scheduler = new Scheduler();
      final PJOne2OneChannel channel = new PJOne2OneChannel();
      new test_2._proc$foo436063751(channel).schedule();
      new PJProcess() {
        public void run() {
          // Writes on its second run, so the reader has to wait a whole round for it.
          if (runLabel == 1)
            channel.write(this, 7);
          else if (runLabel == 2)
            terminate();
          runLabel++;
        }
      }.schedule();
      // The foo process is queued first, so it runs before the writer, whose write happens only
      // when runLabel is 1 and whose termination follows a round later.
      PJProcess.scheduler.start();
    });
    assertEquals("Received: 7\n", out);
  }

  @Test(timeout = 10000)
  public void mainPrintsEachRowFiveTimesInOrder() {
    StringBuilder expected = new StringBuilder();
    for (int row = 0; row < 10; row++)
      for (int col = 0; col < 5; col++)
        expected.append("Received: ").append(row).append('\n');
    assertEquals(expected.toString(), printed(() -> test_2.main(new String[0])));
  }

  @Test(timeout = 10000)
  public void barWakesOnlyAfterAllProcessesOfARowFinish() {
    PJOne2OneChannel[][] channels = new PJOne2OneChannel[10][5];
    for (PJOne2OneChannel[] row : channels)
      for (int col = 0; col < 5; col++)
        row[col] = new PJOne2OneChannel();
    String out = printed(() -> {
      PJProcess.scheduler = new Scheduler();
      new test_2._proc$bar$1218219406(channels) {
        // Printing on each setReady puts a woken line in the output when bar is made ready, so its
        // position shows which reads came before it.
        public void setReady() {
          System.out.println("woken");
          super.setReady();
        }
      }.schedule();
      PJProcess.scheduler.start();
    });
    StringBuilder expected = new StringBuilder();
    for (int row = 0; row < 10; row++) {
      for (int col = 0; col < 5; col++)
        expected.append("Received: ").append(row).append('\n');
      expected.append("woken\n");
    }
    assertEquals(expected.toString(), out);
  }
}
