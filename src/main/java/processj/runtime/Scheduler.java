package processj.runtime;

import java.util.ArrayDeque;

// Runs the scheduled processes in turn in the calling thread until none is left.
public class Scheduler {
  private final ArrayDeque<PJProcess> queue = new ArrayDeque<PJProcess>();

  void insert(PJProcess p) {
    queue.add(p);
  }

  public void start() {
    while (!queue.isEmpty()) {
      PJProcess p = queue.poll();
      if (p.ready)
        p.run();
      if (p.terminated)
        p.finalize();
      else
        queue.add(p);
    }
  }
}
