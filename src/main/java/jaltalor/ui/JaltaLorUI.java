/*
 * Opens a visible 500 by 400 window holding the search panel; closing the window exits the
 * program.
 */
package jaltalor.ui;

import javax.swing.JFrame;

public class JaltaLorUI extends JFrame
{
    public JaltaLorUI()
    {
        getContentPane().add(new MainPanel());
        setSize(500, 400);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setVisible(true);
    }

    public static void main(String[] args)
    {
        new JaltaLorUI();
    }
}
