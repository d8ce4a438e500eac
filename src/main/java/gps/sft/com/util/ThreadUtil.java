/*
 * Process-wide singleton around one fixed pool of three threads. Tasks beyond three wait in the
 * pool's unbounded queue.
 */
package gps.sft.com.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work such as geocoding a list of points.
 */
public class ThreadUtil {
    private static ThreadUtil instance;
    /**
     * Created once with the singleton; no method here shuts it down.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    private ThreadUtil() {
    }

    /**
     * synchronized so two threads calling it first cannot create two pools.
     */
    public static synchronized ThreadUtil getInstance() {
        if (instance == null)
            instance = new ThreadUtil();
        return instance;
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
