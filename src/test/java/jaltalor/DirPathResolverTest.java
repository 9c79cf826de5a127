/*
 * Checks that DirPathResolver turns a path whose levels are regular expressions into the canonical
 * paths of existing directories. A name must match its level's pattern in full. The first test
 * builds a tree in a temporary folder. The second resolves against the working directory, so it
 * needs the project root to hold src/main/java/jaltalor.
 */
package jaltalor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirPathResolverTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected DirPathResolver resolver = new DirPathResolver();

    @Test
    public void absolutePatternMatchesEveryLevelInFull() throws Exception
    {
        File root = tmp.getRoot();
        new File(root, "a1/b1").mkdirs();
        new File(root, "a2/b2").mkdirs();
        new File(root, "a2/c2").mkdirs();
        // xa contains "a" but does not start with it, so leaving xa/b3 out shows whole-name
        // matching; a2/c2 drops out at the second level.
        new File(root, "xa/b3").mkdirs();

        String[] paths = resolver.resolveDirPaths(root.getCanonicalPath() + "/a.*/b.*");
        // Result order is not fixed, so the paths are sorted before comparing.
        Arrays.sort(paths);
        assertArrayEquals(new String[]{new File(root, "a1/b1").getCanonicalPath(),
                                       new File(root, "a2/b2").getCanonicalPath()}, paths);

        // When no first-level directory matches, the result is an empty array rather than null.
        assertEquals(0, resolver.resolveDirPaths(root.getCanonicalPath() + "/z.*/b.*").length);
        assertArrayEquals(new String[]{"/"}, resolver.resolveDirPaths("/"));
    }

    @Test
    public void relativePatternResolvesFromWorkingDirectory() throws Exception
    {
        // The expected value is canonical, so the relative pattern must come back as an absolute
        // path.
        assertArrayEquals(new String[]{new File("src/main/java/jaltalor").getCanonicalPath()},
                          resolver.resolveDirPaths("src/main/java/jalta.*"));
    }
}
