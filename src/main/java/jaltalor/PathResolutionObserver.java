/*
 * Callback through which path resolution reports errors as single text messages.
 */
package jaltalor;

public interface PathResolutionObserver
{
    public void handlePathResolutionNotification(String message);
}
