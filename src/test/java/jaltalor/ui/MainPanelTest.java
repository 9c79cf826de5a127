/*
 * Drives MainPanel as a user would: it fills the search fields, clicks buttons and reads the
 * results text area. Messages reach that area through the panel's handleNotification. The tests
 * reach the sub-panels' fields directly, which is why they sit in jaltalor.ui.
 */
package jaltalor.ui;

import static jaltalor.JarSearcherTest.writeJar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainPanelTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh panel.
     */
    protected MainPanel panel = new MainPanel();

    @Test
    public void searchShowsMessagesForEveryBaseDirectory() throws Exception
    {
        String root = tmp.getRoot().getCanonicalPath();
        // The JButtonInfo.java entry lets the final assertion check that the default Search for
        // pattern leaves it out.
        String dte = writeJar(new File(root, "a1/b1"), "dte-widgets.jar",
                              new String[]{"javax/swing/JButton.class",
                                           "javax/swing/JButtonInfo.java"}).getCanonicalPath();
        String data = writeJar(new File(root, "c1"), "data.jar",
                               new String[]{"javax/swing/JButton.class"}).getCanonicalPath();

        // Commas separate several patterns in one field: the first base pattern reaches a1/b1 and
        // the second reaches c1.
        panel.searchPanel.tfBaseDirPatterns.setText(root + "/a.*/b.*," + root + "/c.*");
        panel.searchPanel.tfJarfilePatterns.setText("^dte.*\\.jar,^da.*\\.jar");
        // The Search for field keeps its default pattern.
        panel.searchPanel.btnSearch.doClick();

        // The results are read as soon as doClick returns, so the search must finish inside the
        // click.
        String results = panel.resultsPanel.taSearchResults.getText();
        assertTrue(results.contains("Searching in " + dte));
        assertTrue(results.contains("Match found:" + dte + "-->javax/swing/JButton.class"));
        assertTrue(results.contains("Searching in " + data));
        assertTrue(results.contains("Match found:" + data + "-->javax/swing/JButton.class"));
        assertFalse(results.contains("JButtonInfo.java"));
    }

    @Test
    public void clearEmptiesTheThreeFields()
    {
        panel.searchPanel.btnClear.doClick();
        assertEquals("", panel.searchPanel.getBaseDirPatterns());
        assertEquals("", panel.searchPanel.getJarfilePatterns());
        assertEquals("", panel.searchPanel.getSearchPattern());
    }

    @Test
    public void clearResultsPutsThePlaceholderBack()
    {
        // The notification puts text in the area first, so clearing it has something to replace
        // with the placeholder.
        panel.handleNotification("Searching in x.jar");
        panel.resultsPanel.btnClearResults.doClick();
        assertEquals("Search Results will be displayed here",
                     panel.resultsPanel.taSearchResults.getText());
    }
}
