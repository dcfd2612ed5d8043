/*
 * White panel that shows the application logo image, loaded from the Icons folder under the misc
 * directory and centred in a one-cell grid-bag layout. It implements Refreshable so it can take
 * part in language refreshes, but it holds no text, and refresh is empty.
 */
package app.ui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.i18n.Refreshable;
import app.paths.AppPaths;

public class LogoPanel extends JPanel implements Refreshable {
    private static final long serialVersionUID = 1L;

    private JLabel logoLabel;

    public LogoPanel() {
        createLogo();
        // createLogo must run first because it installs the GridBagLayout and builds the label
        // that placeLogo adds with grid-bag constraints.
        placeLogo();
    }

    // Logo creation
    private void createLogo() {
        setLayout(new GridBagLayout());
        setBackground(Color.WHITE);

        String filePath = AppPaths.getMiscDir() + File.separator + "Icons" + File.separator + "ASys.png";
        // Building an ImageIcon from a file path throws no exception when the file is missing; the
        // label then shows an empty icon.
        ImageIcon logo = new ImageIcon(filePath);
        logoLabel = new JLabel(logo);
    }

    private void placeLogo() {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = 0;
        constraints.gridx = 0;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        // As the only cell, it takes all spare space, and fill BOTH stretches the label. An
        // icon-only JLabel centres its image, which keeps the logo in the middle at any window
        // size.
        constraints.weighty = 0.5;
        constraints.weightx = 0.5;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(5, 5, 5, 5);

        add(logoLabel, constraints);
    }

    @Override
    public void refresh() {
    }
}
