package ui.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import app.i18n.Localizer;
import app.i18n.Refreshable;
import app.ui.MainFrame;

/**
 * Modal dialog that shows the name of the application.
 */
public class AboutDialog extends JDialog implements Refreshable {
    private static final long serialVersionUID = 1L;

    private final Localizer localizer = new Localizer();

    /**
     * @param frame Main window, owner of the dialog.
     * @param title Title shown when there is no translation.
     */
    public AboutDialog(MainFrame frame, String title) {
        super(frame, title, true);

        JLabel nameLabel = new JLabel("ASys - Assessment System", SwingConstants.CENTER);
        nameLabel.setBorder(BorderFactory.createEmptyBorder(20, 30, 20, 30));
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new CloseListener(this));

        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(closeButton);
        add(nameLabel, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);

        localizer.register(this, "@0100", title);
        localizer.register(nameLabel, "@0000", "ASys - Assessment System");
        localizer.register(closeButton, "@0101", "Close");

        pack();
        setLocationRelativeTo(frame);
    }

    /**
     * Shows the dialog and waits until it is closed.
     */
    public void display() {
        setVisible(true);
    }

    @Override
    public void refresh() {
        localizer.refresh();
        pack();
    }
}
