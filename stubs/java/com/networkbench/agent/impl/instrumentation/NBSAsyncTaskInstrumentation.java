package com.networkbench.agent.impl.instrumentation;

import android.os.AsyncTask;

/**
 * Stand-in for the NetworkBench (Tingyun) agent's task wrapper: it runs the task as it is.
 */
public class NBSAsyncTaskInstrumentation {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static AsyncTask execute(AsyncTask task, Object... params) {
        return task.execute(params);
    }
}
