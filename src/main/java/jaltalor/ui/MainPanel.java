/*
 * Connects the search form to a JarSearcher and shows its messages. The Search button's action
 * reads the three fields, splits the two list fields on commas, sets the entry pattern and runs
 * the search within the action callback. The panel is also the searcher's result observer and
 * appends each message to the results area.
 */
package jaltalor.ui;

import jaltalor.JarSearcher;
import jaltalor.SearchResultObserver;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class MainPanel extends JPanel
        implements ActionListener, SearchResultObserver
{
    protected SearchPanel searchPanel;
    protected ResultsPanel resultsPanel;
    protected JarSearcher jarSearcher;

    public static final String newLine =
            System.getProperty("line.separator");

    public MainPanel()
    {
        searchPanel = new SearchPanel();
        resultsPanel = new ResultsPanel();
        jarSearcher = new JarSearcher();

        setLayout(new BorderLayout());
        add(searchPanel, BorderLayout.NORTH);
        add(resultsPanel, BorderLayout.CENTER);

        searchPanel.setActionListener(this);
    }


    public void actionPerformed(ActionEvent ae)
    {
        Object source = ae.getSource();
        // Only a button carrying SearchPanel.SEARCH_COMMAND triggers a search; any other source is
        // ignored.
        if (source instanceof JButton)
        {
            String command = ((JButton) source).getActionCommand();
            if (command.equals(SearchPanel.SEARCH_COMMAND))
            {
                performSearch();
            }
        }
    }

    public void handleNotification(String message)
    {
        // The line break goes before each message, so the first result starts below the default
        // prompt text.
        resultsPanel.append(newLine);
        resultsPanel.append(message);
    }

    /**
     * Plain split with no trimming: "a.*, b.*" yields " b.*", whose leading space becomes part of
     * the regex; trailing empty items are dropped.
     */
    protected String[] tokenize(String str)
    {
        return str.split(",");
    }

    protected void performSearch()
    {

        String basepathStr = searchPanel.getBaseDirPatterns();
        String[] basepaths = tokenize(basepathStr);
        String jarfilePatternStr = searchPanel.getJarfilePatterns();
        String[] jarfilePatterns = tokenize(jarfilePatternStr);
        String searchFilePattern = searchPanel.getSearchPattern();
        jarSearcher.setSearchFilePattern(searchFilePattern);
        // The observer set is a HashSet, so re-registering this panel on every search keeps a
        // single entry.
        jarSearcher.addSearchResultObserver(this);

        jarSearcher.search(basepaths, jarfilePatterns);
    }
}
