/*
 * Expands a separator-delimited path whose segments are regular expressions into the list of
 * existing paths that match it. The public resolveDirPaths first splits the pattern into a base
 * directory and per-level segment patterns (getDirPatterns, wrapped in DirPatterns). It then walks
 * the file system one level per segment, starting from the base's canonical path. Each level
 * replaces the previous list, so a level with no matches leaves the result empty. Failures to
 * canonicalise individual entries go to the observer set through setPathResolutionObserver.
 */
package jaltalor;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DirPathResolver
{
    /**
     * Receives the message of each IOException raised while canonicalising a matched entry; it is
     * called directly, so it must be set before resolution if any entry can fail.
     */
    protected PathResolutionObserver observer;

    public void setPathResolutionObserver(PathResolutionObserver observer)
    {
        this.observer = observer;
    }

    /**
     * dirPattern has the format [[/]?(pattern)[/]?]+
     */
    public String[] resolveDirPaths(String dirPattern)
            throws IOException
    {
        DirPatterns dp = getDirPatterns(dirPattern);

        // The split result is printed to standard output on every call, in addition to any
        // observer messages.
        System.out.println(dp);

        // Canonicalising the base turns "." into an absolute path, so every returned path is
        // absolute; an IOException here propagates to the caller.
        List l = resolveDirPaths(dp.getBaseDir().getCanonicalPath(),
                                 dp.getDirPatterns());

        return (String[]) l.toArray(new String[]{});
    }

    /**
     * dirPattern has the format [[/]?(pattern)[/]?]+
     */
    protected DirPatterns getDirPatterns(String dirPattern)
    {
        String fileSeparator = System.getProperty("file.separator");
        // Pattern.quote keeps a backslash separator from being read as a regex escape;
        // String.split drops trailing empty segments, so a trailing separator adds no level.
        String[] dirs = dirPattern.split(Pattern.quote(fileSeparator));

        // The pattern counts as absolute when it begins with a root's path text, such as "/" on
        // Unix or "C:\" on Windows; the first such root becomes the base.
        File[] roots = File.listRoots();
        File baseDir = null;
        for (int i = 0; i < roots.length; i++)
        {
            if (dirPattern.startsWith(roots[i].getPath()))
            {
                baseDir = roots[i];
                break;
            }
        }

        int startIdx = 0;
        if (baseDir == null)
        {
            // Relative patterns are resolved against the current working directory.
            baseDir = new File(".");
        }
        else
        {
            // For an absolute Unix path the split yields an empty first segment before the leading
            // "/", so it is skipped; the root alone splits into no segments at all.
            startIdx = Math.min(1, dirs.length);
        }

        // On Windows "C:\lib\x.*" splits into "C:", "lib" and "x.*", so skipping index 0 also
        // removes the drive prefix.
        return new DirPatterns(baseDir, dirs, startIdx);
    }


    /**
     * Breadth-first expansion: the list starts with only the base path. For each segment pattern,
     * every current path is listed, and its children whose whole name matches that pattern form
     * the next list. With no segment patterns the base path alone is returned. Matching entries of
     * any kind are collected; a non-directory yields null from listFiles and contributes nothing
     * at the next level.
     */
    protected List resolveDirPaths(String baseDirCanonicalPath,
                                   String[] dirPatterns)
    {
        List resolvedPaths = new ArrayList();
        resolvedPaths.add(baseDirCanonicalPath);
        List childrenDirs = null;
        for (int i = 0; i < dirPatterns.length; i++)
        {
            childrenDirs = new ArrayList();
            for (int j = 0; j < resolvedPaths.size(); j++)
            {
                File parentDir = new File((String) resolvedPaths.get(j));
                final Pattern p = Pattern.compile(dirPatterns[i]);
                File[] children =
                        parentDir.listFiles(
                        new FilenameFilter()
                {
                    public boolean accept(File dir, String fileName)
                    {
                        // matches() requires the whole name to fit, so "a.*" matches "alpha" but
                        // not "data"; regex syntax applies, not shell globbing.
                        return p.matcher(fileName).matches();
                    }
                });
                // not a directory or not readable
                if (children == null)
                {
                    continue;
                }
                for (int k = 0; k < children.length; k++)
                {
                    try
                    {
                        // Canonical paths resolve symbolic links and "..", so two matches pointing
                        // at the same target appear as equal strings.
                        childrenDirs.add(children[k].getCanonicalPath());
                    }
                    catch (IOException e)
                    {
                        observer.handlePathResolutionNotification(e.getMessage());
                    }
                }
            }
            // The new level replaces the old one; if it is empty, every later iteration lists
            // nothing and the method returns an empty list.
            resolvedPaths = childrenDirs;
            childrenDirs = null;
        }

        return resolvedPaths;
    }

    /**
     * Holds the base directory and a copy of the split segments from startIdx onward, so the first
     * startIdx segments never become patterns.
     */
    private class DirPatterns
    {
        protected File baseDir;
        protected String[] dirPatterns;
        public final String newLine = System.getProperty("line.separator");

        public DirPatterns(File baseDir, String[] dirPatterns, int startIdx)
        {
            this.baseDir = baseDir;
            this.dirPatterns = new String[dirPatterns.length - startIdx];
            System.arraycopy(dirPatterns, startIdx, this.dirPatterns, 0,
                             dirPatterns.length - startIdx);
        }

        public File getBaseDir()
        {
            return baseDir;
        }

        public String[] getDirPatterns()
        {
            return dirPatterns;

        }

        /**
         * Produces "Base dir:<path>:", a line break, then "Dirs:" followed by each pattern and ",
         * "; this is the text of the diagnostic print.
         */
        public String toString()
        {
            StringBuffer sb = new StringBuffer();
            sb.append(new StringBuffer("Base dir:").
                    append(baseDir.getPath()).append(":").toString()).
                    append(newLine).append("Dirs:");

            for (int i = 0; i < dirPatterns.length; i++)
            {
                sb.append(new StringBuffer(dirPatterns[i]).append(", ").toString());
            }

            return sb.toString();
        }
    }
}
