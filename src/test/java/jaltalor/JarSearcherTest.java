/*
 * Tests JarSearcher by writing small jars into a temporary folder and recording each notification
 * it sends. The test class is its own observer: handleNotification appends each message to a list,
 * which the assertions then search. The tests cover a match, a miss, an unreadable file, a base
 * directory with no jars, several base-directory patterns and a removed observer. The UI test
 * reuses writeJar.
 */
package jaltalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarSearcherTest implements SearchResultObserver
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Raw list of message strings, kept in arrival order; a test clears it between two searches so
     * each check sees only that search.
     */
    protected List messages = new ArrayList();

    public void handleNotification(String message)
    {
        messages.add(message);
    }

    /**
     * Writes a jar with an empty entry for each name into dir, which is made if needed.
     */
    public static File writeJar(File dir, String name, String[] entries)
            throws IOException
    {
        // The directory must exist before FileOutputStream can create the file inside it.
        dir.mkdirs();
        File jar = new File(dir, name);
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        for (int i = 0; i < entries.length; i++)
        {
            // Each entry holds no bytes, since only its name is searched for.
            out.putNextEntry(new JarEntry(entries[i]));
        }
        // Closing writes the jar's central directory; without it the jar could not be read back.
        out.close();
        return jar;
    }

    protected boolean hasMessageStartingWith(String prefix)
    {
        for (int i = 0; i < messages.size(); i++)
        {
            // The cast is needed because the list is raw.
            if (((String) messages.get(i)).startsWith(prefix)) return true;
        }
        return false;
    }

    @Test
    public void reportsMatchesMissesBrokenJarsAndEmptyDirectories() throws Exception
    {
        File dir = new File(tmp.getRoot(), "a1/b1");
        String dte = writeJar(dir, "dte-widgets.jar",
                              new String[]{"javax/swing/JButton.class"}).getCanonicalPath();
        String data = writeJar(dir, "data.jar",
                               new String[]{"readme.txt"}).getCanonicalPath();
        // A plain text file whose name matches "^d.*\\.jar" makes the searcher try to open it and
        // report an error.
        FileWriter broken = new FileWriter(new File(dir, "dbroken.jar"));
        broken.write("not a zip");
        broken.close();
        // a2/b2 matches the base pattern but holds no jars, which should give the "No jar file
        // matched" message with the jar patterns joined by commas.
        new File(tmp.getRoot(), "a2/b2").mkdirs();

        // Joined as the command-line demo joins them.
        JarSearcher js = new JarSearcher("^.*JButton.*\\.class$");
        js.addSearchResultObserver(this);
        js.search(tmp.getRoot().getCanonicalPath() + "/a.*/b.*",
                  new String[]{"^dte.*\\.jar", "^d.*\\.jar"});

        assertTrue(messages.contains("Searching in " + dte));
        assertTrue(messages.contains("Match found:" + dte + "-->javax/swing/JButton.class"));
        assertTrue(messages.contains("Searching in " + data));
        // data.jar holds only readme.txt, so searching it gives "No match found".
        assertTrue(messages.contains("No match found"));
        // Only the start of the error is checked, because the test does not fix the rest of the
        // message.
        assertTrue(hasMessageStartingWith("ERROR: Couldn't process file:" + dir.getCanonicalPath()
                                          + "/dbroken.jar"));
        assertTrue(messages.contains("No jar file matched the pattern:^dte.*\\.jar,^d.*\\.jar"));
    }

    @Test
    public void singleJarPatternFormsSearchEveryBaseDirectory() throws Exception
    {
        String root = tmp.getRoot().getCanonicalPath();
        String jar = writeJar(new File(root, "a1"), "dte.jar",
                              new String[]{"JButton.class"}).getCanonicalPath();
        String match = "Match found:" + jar + "-->JButton.class";
        JarSearcher js = new JarSearcher();
        js.setSearchFilePattern("JButton\\.class");
        js.addSearchResultObserver(this);

        // This overload takes one base pattern and one jar pattern as strings; "a.*" reaches a1.
        js.search(root + "/a.*", "dte\\.jar");
        assertTrue(messages.contains(match));

        messages.clear();
        // "x.*" matches nothing, yet the search still goes on to the second base pattern.
        js.search(new String[]{root + "/x.*", root + "/a1"}, "dte\\.jar");
        assertTrue(messages.contains(match));
    }

    @Test
    public void removedObserverHearsNothingMore() throws Exception
    {
        writeJar(tmp.getRoot(), "dte.jar", new String[]{"JButton.class"});
        // ".*" would match every entry, so any notification that got through would show up.
        JarSearcher js = new JarSearcher(".*");
        js.addSearchResultObserver(this);
        js.removeSearchResultObserver(this);
        js.search(tmp.getRoot().getCanonicalPath(), new String[]{".*"});
        assertEquals(0, messages.size());
    }
}
