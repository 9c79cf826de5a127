/*
 * Scrollable gray text area that accumulates search messages. The Clear Results button below it
 * resets the text to a default prompt, which is also the initial content.
 */
package jaltalor.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ResultsPanel extends JPanel
{
    protected JScrollPane scrollPane;
    protected JTextArea taSearchResults;
    protected JButton btnClearResults;

    protected static final String DEFAULT_RESULT_MESSAGE =
            "Search Results will be displayed here";

    public ResultsPanel()
    {
        initUI();
    }

    /**
     * Appends text verbatim; callers add their own line breaks.
     */
    public void append(String msg)
    {
        taSearchResults.append(msg);
    }

    /**
     * Restores the prompt rather than emptying the area, so later messages appear after it.
     */
    protected void clear()
    {
        taSearchResults.setText(DEFAULT_RESULT_MESSAGE);
    }

    protected void initUI()
    {
        setLayout(new BorderLayout());

        taSearchResults = new JTextArea(10, 30);
        taSearchResults.setBackground(Color.lightGray);
        btnClearResults = new JButton("Clear Results");
        btnClearResults.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                clear();
            }
        });
        scrollPane = new JScrollPane(taSearchResults);

        add(scrollPane, BorderLayout.CENTER);
        add(btnClearResults, BorderLayout.SOUTH);

        clear();
    }
}
