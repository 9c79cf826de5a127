/*
 * Input form with three text fields, each prefilled with an example: comma-separated directory
 * patterns, comma-separated jar-name patterns and one entry-name pattern. The owner registers for
 * the Search button through setActionListener and reads the raw field text through the getters.
 * The Clear button is wired internally to empty all three fields. Components sit in a six-row
 * GridBagLayout with labels in column 0 and fields spanning columns 1 and 2.
 */
package jaltalor.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SearchPanel extends JPanel
{
    protected JLabel lBaseDirPatterns;
    protected JTextField tfBaseDirPatterns;
    protected JLabel lJarfilePatterns;
    protected JTextField tfJarfilePatterns;
    protected JLabel lSearchPattern;
    protected JTextField tfSearchPattern;
    protected JButton btnSearch;
    protected JButton btnClear;

    /**
     * Preferred width of each text field, in columns.
     */
    protected int tfSize = 20;

    public static final String SEARCH_COMMAND = "doSearch";
    public static final String CLEAR_COMMAND = "doClear";
    public static final String SEPARATOR_TEXT =
            "(Use comma as separator between multiple values)";

    public SearchPanel()
    {
        initUI();
    }

    /**
     * Adds rather than replaces, so each call registers one more listener on the Search button;
     * Clear is not affected.
     */
    public void setActionListener(ActionListener al)
    {
        btnSearch.addActionListener(al);
    }

    public String getBaseDirPatterns()
    {
        return tfBaseDirPatterns.getText();
    }

    public String getJarfilePatterns()
    {
        return tfJarfilePatterns.getText();
    }

    public String getSearchPattern()
    {
        return tfSearchPattern.getText();
    }

    protected void clear()
    {
        tfBaseDirPatterns.setText("");
        tfJarfilePatterns.setText("");
        tfSearchPattern.setText("");
    }

    protected void initUI()
    {
        lBaseDirPatterns = new JLabel("Base Directories");
        tfBaseDirPatterns = new JTextField("/Users/someuser/test/a.*/b.*", tfSize);
        lJarfilePatterns = new JLabel("Jar Files");
        // At run time this text is ^dte.*\.jar,^d.*\.jar, which the comma split turns into two
        // patterns.
        tfJarfilePatterns = new JTextField("^dte.*\\.jar,^d.*\\.jar", tfSize);
        lSearchPattern = new JLabel("Search for");
        tfSearchPattern = new JTextField("^.*JButton.*\\.class$", tfSize);
        btnSearch = new JButton("Search");
        btnSearch.setActionCommand(SEARCH_COMMAND);
        btnClear = new JButton("Clear");
        btnClear.setActionCommand(CLEAR_COMMAND);
        btnClear.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                clear();

            }
        });

        setLayout(new GridBagLayout());
        // One constraints object is reused and add copies its values, so each later cell must
        // reset gridwidth to 1 when it occupies a single column.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 5;
        gbc.ipady = 0;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.gridx = 0;
        gbc.gridy = 0;
        add(lBaseDirPatterns, gbc);
        // Fields span columns 1 and 2, the same width as the two buttons in the last row.
        gbc.gridx = 1; gbc.gridy = 0; gbc.gridwidth = 2;
        add(tfBaseDirPatterns, gbc);

        gbc.gridx = 1; gbc.gridy = 1; gbc.gridwidth = 2;
        add(new JLabel(SEPARATOR_TEXT), gbc);

        gbc.gridx = 0; gbc.gridy = 2; gbc.gridwidth = 1;
        add(lJarfilePatterns, gbc);
        gbc.gridx = 1; gbc.gridy = 2; gbc.gridwidth = 2;
        add(tfJarfilePatterns, gbc);

        gbc.gridx = 1; gbc.gridy = 3; gbc.gridwidth = 2;
        add(new JLabel(SEPARATOR_TEXT), gbc);

        gbc.gridx = 0; gbc.gridy = 4; gbc.gridwidth = 1;
        add(lSearchPattern, gbc);
        gbc.gridx = 1; gbc.gridy = 4; gbc.gridwidth = 2;
        add(tfSearchPattern, gbc);

        // Search and Clear share the final row, in columns 1 and 2 under the fields.
        gbc.gridx = 1; gbc.gridy = 5; gbc.gridwidth = 1;
        add(btnSearch, gbc);
        gbc.gridx = 2; gbc.gridy = 5; gbc.gridwidth = 1;
        add(btnClear, gbc);
    }
}
