/*
 * Command-line example that scans jars named by either of two patterns, under directories matching
 * a two-level regex path, for class entries containing "JButton", printing every message to
 * standard output.
 */
package jaltalor;

public class TestJaltaLor implements SearchResultObserver
{
    public static void main(String[] args) throws Exception
    {
        String basepath = "/Users/someuser/test/a.*/b.*";
        String searchFilePattern = "^.*JButton.*\\.class$";
        String jarfilePattern1 = "^dte.*\\.jar";
        String jarfilePattern2 = "^d.*\\.jar";
        String[] jarfilePatterns = {jarfilePattern1, jarfilePattern2};

        TestJaltaLor tjs = new TestJaltaLor();
        JarSearcher js = new JarSearcher(searchFilePattern);
        js.addSearchResultObserver(tjs);

        js.search(basepath, jarfilePatterns);
    }

    public void handleNotification(String message)
    {
        System.out.println(message);
    }
}
