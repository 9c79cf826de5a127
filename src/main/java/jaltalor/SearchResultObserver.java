/*
 * Receives each search progress, match or error message as a single string.
 */
package jaltalor;

public interface SearchResultObserver
{
    public void handleNotification(String message);
}
