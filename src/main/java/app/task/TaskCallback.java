/*
 * A single method, onComplete, with no result or error passed back.
 */
package app.task;

/**
 * Told when a background task has finished.
 */
public interface TaskCallback {
    void onComplete();
}
