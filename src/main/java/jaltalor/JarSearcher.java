/*
 * Searches jar files for entries whose full name matches a regular expression and reports every
 * finding as a text message. A search call resolves each directory pattern through
 * DirPathResolver. It then lists the files in each resulting directory whose names match any
 * jar-name pattern and scans every entry of each such jar. Progress, matches, misses and errors
 * all go to the registered SearchResultObservers. The class registers itself as the resolver's
 * observer so canonicalisation errors reach the same listeners, and the entry pattern must be set
 * by the constructor or setSearchFilePattern before a search reaches a jar.
 */
package jaltalor;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

public class JarSearcher implements PathResolutionObserver
{
    /**
     * Matched against each jar entry name, which includes its directory path, as in
     * "javax/swing/JButton.class".
     */
    protected Pattern searchFilePattern;
    /**
     * A HashSet, so registering the same observer twice keeps one entry, and notification order is
     * unspecified.
     */
    protected Set searchResultObservers = new HashSet();
    protected DirPathResolver dirPathResolver = new DirPathResolver();

    /**
     * Only wires this searcher as the resolver's observer; the entry pattern stays unset.
     */
    public JarSearcher()
    {
        dirPathResolver.setPathResolutionObserver(this);
    }

    public JarSearcher(String searchFilePatternStr)
    {
        this();
        this.searchFilePattern = Pattern.compile(searchFilePatternStr);
    }

    public void setSearchFilePattern(String searchFilePatternStr)
    {
        // Affects later jar scans only; an invalid expression throws PatternSyntaxException here.
        this.searchFilePattern = Pattern.compile(searchFilePatternStr);
    }

    /**
     * Single directory pattern and single jar pattern; an IOException from resolving the directory
     * pattern is printed and reported as one "ERROR:" message instead of being thrown.
     */
    public void search(String baseDirPattern, String jarfilePattern)
    {
        try
        {
            searchInBaseDirPattern(baseDirPattern, new String[]{jarfilePattern});
        }
        catch (IOException e)
        {
            e.printStackTrace();
            notifySearchResultObservers(new StringBuffer("ERROR:").append(e.getMessage()).toString());
        }
    }

    public void search(String baseDirPattern, String[] jarfilePatterns)
    {
        try
        {
            searchInBaseDirPattern(baseDirPattern, jarfilePatterns);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            notifySearchResultObservers(new StringBuffer("ERROR:").append(e.getMessage()).toString());
        }
    }

    public void search(String[] baseDirPatterns, String jarfilePattern)
    {
        String[] jarfilePatterns = new String[]{jarfilePattern};
        // Each directory pattern is resolved and searched independently, so a failure on one is
        // reported and the loop continues with the next.
        for (int k = 0; k < baseDirPatterns.length; k++)
        {
            try
            {
                searchInBaseDirPattern(baseDirPatterns[k], jarfilePatterns);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                notifySearchResultObservers(new StringBuffer("ERROR:").append(e.getMessage()).toString());
            }
        }
    }

    public void search(String[] baseDirPatterns, String[] jarfilePatterns)
    {
        for (int k = 0; k < baseDirPatterns.length; k++)
        {
            try
            {
                searchInBaseDirPattern(baseDirPatterns[k], jarfilePatterns);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                notifySearchResultObservers(new StringBuffer("ERROR:").append(e.getMessage()).toString());
            }
        }
    }

    /**
     * Forwards resolver messages unchanged to the search observers.
     */
    public void handlePathResolutionNotification(String message)
    {
        notifySearchResultObservers(message);
    }

    /**
     * Example result: "Match found:/opt/lib/d.jar-->javax/swing/JButton.class"; subclasses can
     * override this to change match messages.
     */
    public String format(JarFile jar, JarEntry entry)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Match found:").append(jar.getName()).append("-->").append(entry.getName());
        return sb.toString();
    }

    public void addSearchResultObserver(SearchResultObserver sro)
    {
        searchResultObservers.add(sro);
    }

    public void removeSearchResultObserver(SearchResultObserver sro)
    {
        searchResultObservers.remove(sro);
    }

    /**
     * Each resolved directory is searched with the full set of jar patterns.
     */
    protected void searchInBaseDirPattern(String baseDirPattern, String[] jarfilePatterns)
            throws IOException
    {
        String[] dirs = dirPathResolver.resolveDirPaths(baseDirPattern);
        for (int i = 0; i < dirs.length; i++)
        {
            searchInSingleBaseDir(dirs[i], jarfilePatterns);
        }
    }

    /**
     * Builds one filter that accepts a file name when it fully matches at least one jar pattern,
     * then hands it to the private search.
     */
    protected void searchInSingleBaseDir(String baseDirStr,
                                         String[] jarfilePatterns)
    {
        final Pattern[] p = new Pattern[jarfilePatterns.length];
        for (int i = 0; i < p.length; i++) p[i] = Pattern.compile(jarfilePatterns[i]);

        FilenameFilter ff = new FilenameFilter()
        {
            public boolean accept(File dir, String fileName)
            {
                boolean flag = false;
                for (int i = 0; i < p.length; i++)
                {
                    // OR over all patterns: "dtecore.jar" matches both "^dte.*\.jar" and
                    // "^d.*\.jar" but is listed once, since the filter is asked once per name; an
                    // empty pattern array accepts nothing.
                    flag |= p[i].matcher(fileName).matches();
                }
                return flag;
            }

            // Joins the raw patterns with commas for the "No jar file matched" message.
            public String toString()
            {
                return String.join(",", jarfilePatterns);
            }
        };
        search(baseDirStr, ff);
    }

    /**
     * Single-pattern form of the same filter; its toString reports that one pattern.
     */
    protected void searchForSingleJarPattern(String baseDirStr,
                                             String jarfilePattern)
    {
        final Pattern p = Pattern.compile(jarfilePattern);
        FilenameFilter ff = new FilenameFilter()
        {
            public boolean accept(File dir, String fileName)
            {
                return p.matcher(fileName).matches();
            }

            public String toString()
            {
                return jarfilePattern;
            }
        };
        search(baseDirStr, ff);
    }

    /**
     * Announces the jar, then tests every entry name against the entry pattern. Each match is
     * reported through searchedMatch, or one "No match found" is sent if none matched. An
     * IOException from opening the jar propagates to the caller, which reports it per file.
     */
    protected void searchInJar(String jarfilePath)
            throws IOException
    {
        notifySearchResultObservers(new StringBuffer("Searching in ").
                append(jarfilePath).toString());

        JarFile jar = new JarFile(jarfilePath);
        try
        {
            Enumeration e = jar.entries();
            JarEntry entry = null;
            boolean anyMatchFound = false;
            while (e.hasMoreElements())
            {
                entry = (JarEntry) e.nextElement();
                if (searchFilePattern.matcher(entry.getName()).matches())
                {
                    anyMatchFound = true;
                    searchedMatch(jar, entry);
                }
            }

            if (!anyMatchFound) notifySearchResultObservers("No match found");
        }
        finally
        {
            // Closing in finally releases the jar even when an observer or the iteration throws.
            jar.close();
        }
    }

    /**
     * Hook called once per matching entry; by default it sends the formatted line to the
     * observers.
     */
    protected void searchedMatch(JarFile jar, JarEntry entry)
    {
        notifySearchResultObservers(format(jar, entry));
    }

    private void notifySearchResultObservers(String message)
    {
        Iterator i = searchResultObservers.iterator();
        while (i.hasNext())
        {
            SearchResultObserver sro = (SearchResultObserver) i.next();
            sro.handleNotification(message);
        }
    }

    /**
     * Lists the directory through the filter and scans each accepted file as a jar. listFiles
     * returns null when the path is not a readable directory, and that case gets the same single
     * "No jar file matched the pattern:" message as an empty listing.
     */
    private void search(String baseDirStr, FilenameFilter jarPatternFilter)
    {
        File baseDir = new File(baseDirStr);
        System.out.println(new StringBuffer("Listing dir:").
                append(baseDirStr).toString());
        File[] files = baseDir.listFiles(jarPatternFilter);
        if (files == null || files.length <= 0)
        {
            notifySearchResultObservers(new StringBuffer("No jar file matched the pattern:").
                    append(jarPatternFilter.toString()).toString());
        }
        else
        {
            // Prefix built once per directory; a failing file yields, for example, "ERROR:
            // Couldn't process file:/opt/lib/d.jarCause:...", and scanning continues with the next
            // file.
            String errMsg =
                    new StringBuffer("ERROR: Couldn't process file:").
                            append(baseDirStr).
                            append(System.getProperty("file.separator")).toString();

            for (int i = 0; i < files.length; i++)
            {
                try
                {
                    searchInJar(files[i].getCanonicalPath());
                }
                catch (IOException e)
                {
                    notifySearchResultObservers(new StringBuffer(errMsg).
                            append(files[i].getName()).
                            append("Cause:").
                            append(e.getMessage()).toString());
                }
            }
        }
    }
}
