/*
 * Declares the two calls, start and cancel, that a startable object must provide.
 */
package app.net.task;

public interface Startable {
    public void start();
    void cancel();
}
