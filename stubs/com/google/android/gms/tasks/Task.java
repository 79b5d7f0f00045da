// Stand-in for Google Play services Tasks (not served by any registry): Task, here always a completed one.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;

    Task(TResult result) {
        this.result = result;
    }

    public boolean isComplete() {
        // This is always true here, while a real Task may still be pending.
        return true;
    }

    public TResult getResult() {
        return result;
    }
}
