package app.audio.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One thread pool shared by the device tasks.
 */
public class TaskExecutor {

    public static class TaskExecutorHolder {
        public static final TaskExecutor instance = new TaskExecutor();
    }

    public final ExecutorService executor = Executors.newCachedThreadPool();
}
