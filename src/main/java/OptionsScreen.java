/*
 * Shows an undecorated, always-on-top dialog whose look, size, position, border and buttons all
 * come from one template file, and records which button closed it. A caller sets the file name
 * through setHtmlFilename, which runs loadFields and then pack. loadFields reads the settings,
 * installs a look and feel coloured from the template, shows the same file as the page in the
 * editor pane, and places buttons and labels over it at absolute positions. Each button click
 * stores a word in response and hides the dialog, so a modal caller can read getResponse once
 * setVisible(true) returns. Pressing and dragging on the pane moves the window.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.net.URI;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

public class OptionsScreen extends javax.swing.JDialog {

	JButton cancelButton = null;
	JButton okButton = null;
	JButton yesButton = null;
	JButton noButton = null;
	Font font = null;
	/**
	 * Pointer position inside the pane at the last mouse press, used as the anchor while dragging.
	 */
	int sourceX = 0;
	int sourceY = 0;
	/**
	 * Window location and size read from the template's Screen/Size element by loadFields.
	 */
	int screenX = 0;
	int screenY = 0;
	int screenWide = 0;
	int screenHigh = 0;

	// A null parent gives Swing's shared hidden owner frame, which goes once its windows close.
	public OptionsScreen(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	/**
	 * Starts empty and is never cleared, so a second showing keeps the previous answer until
	 * another button is clicked.
	 */
	String response = "";
	public String getResponse() { return response; }

	String htmlFilename = "";
	public void setHtmlFilename(String path) {
		htmlFilename = path;
		// pack runs after loadFields so the dialog takes the preferred sizes that loadFields has
		// just set.
		loadFields();
		pack();
	}

	/**
	 * Every call adds new controls to the pane without removing those from an earlier call.
	 */
	public void loadFields() {

		font = new Font("Arial",Font.PLAIN,12);
		setFont(font);

		String xmlPath = Utility.getTemplatePath(htmlFilename);
		// The same file at xmlPath is parsed here for settings and later loaded as the visible
		// page.
		String xml = Utility.getXml(xmlPath);

		String toolTipBackground = Utility.getElement("ToolTipBackground", xml);
		int red = Utility.getIntElement("Red", toolTipBackground);
		int green = Utility.getIntElement("Green", toolTipBackground);
		int blue = Utility.getIntElement("Blue", toolTipBackground);

		Color color = new Color(red, green, blue);

		// The border is optional; without a non-empty Border element the panel keeps its default.
		String borderXml = Utility.getElement("Border", xml);
		if (borderXml != null && borderXml.length() > 0) {
			red = Utility.getIntElement("Red", borderXml);
			green = Utility.getIntElement("Green", borderXml);
			blue = Utility.getIntElement("Blue", borderXml);
			Color borderColor = new Color(red, green, blue);
			int thick = Utility.getIntElement("Thickness", borderXml);
			mainPanel.setBorder(new LineBorder(borderColor, thick));
		}

		try {
			// Installing a look and feel is global to the application; a failure is only logged
			// and the rest of the layout still runs.
			UIManager.setLookAndFeel(new LookAndFeel(color));
		} catch (Exception ex) { Utility.logScreenException(ex); }

		String screenXml = Utility.getElement("Screen", xml);
		String sizeXml = Utility.getElement("Size", screenXml);
		screenWide = Utility.getIntElement("Wide", sizeXml);
		screenHigh = Utility.getIntElement("High", sizeXml);
		String xText = Utility.getElement("X", sizeXml);
		String yText = Utility.getElement("Y", sizeXml);

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();

		// "Center" in any letter case centres the window, for example a 1920-pixel-wide screen and
		// Wide of 500 give (1920 - 500) / 2 = 710; any other text is read as a pixel position.
		if (xText.compareToIgnoreCase("Center") == 0) {
			screenX = (screenSize.width - screenWide) / 2;
		} else {
			screenX = Utility.getIntElement("X", sizeXml);
		}

		if (yText.compareToIgnoreCase("Center") == 0) {
			screenY = (screenSize.height - screenHigh) / 2;
		} else {
			screenY = Utility.getIntElement("Y", sizeXml);
		}

		// Both the bounds and the preferred size are set because the later pack call sizes the
		// window from the preferred size.
		setBounds(screenX, screenY, screenWide, screenHigh);
		setPreferredSize(new Dimension(screenWide, screenHigh));

		mainPanel.setPreferredSize(new Dimension(screenWide, screenHigh));
		htmlPane.setBounds(0, 0, screenWide, screenHigh);
		htmlPane.setPreferredSize(new Dimension(screenWide, screenHigh));
		htmlPane.setEditable(false);
		try {
			File file = new File(xmlPath);
	        URI uri = file.toURI();
		    htmlPane.setPage(uri.toURL());
		    htmlPane.revalidate();
		} catch(Exception ex) { Utility.logScreenException(ex); }

		// A control whose Type matches none of the names below is read and then ignored.
		Vector controlsXml = Utility.getElementList("Control", xml);
		int len = controlsXml.size();
		for (int i = 0; i < len; ++i) {
			String thisControlXml = (String) controlsXml.get(i);
			String type = Utility.getElement("Type", thisControlXml);
			int xPos = Utility.getIntElement("X", thisControlXml);
			int yPos = Utility.getIntElement("Y", thisControlXml);
			int wide = Utility.getIntElement("Wide", thisControlXml);
			int high = Utility.getIntElement("High", thisControlXml);
			String fieldHtml = Utility.getElement("Html", thisControlXml);
			String toolTipText = Utility.getElement("ToolTip", thisControlXml);

			// If two controls share this type, the field points at the last one, but both stay on
			// the pane and both set the response.
			if (type.compareToIgnoreCase("OptionsOkButton") == 0) {
				String imageName = Utility.getElement("Image", thisControlXml);
				if (imageName != null && imageName.length() > 0) {
					okButton = new JButton(new ImageIcon(imageName));
				} else {
					okButton = new JButton();
				}
				htmlPane.add(okButton);
				if (toolTipText != null) okButton.setToolTipText(toolTipText);
				okButton.setFont(font);
				if (fieldHtml != null && fieldHtml.length() > 0) {
					// Wrapping the text in html tags lets the template's markup be rendered on the
					// button.
					okButton.setText("<html>" + fieldHtml + "</html>");
				}
				okButton.setBounds(xPos, yPos, wide, high);
				okButton.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						response = "Ok";
						// Hiding rather than disposing ends a modal setVisible(true) call while
						// leaving the dialog and its response readable.
						setVisible(false);
					}
				});
			}

			if (type.compareToIgnoreCase("OptionsYesButton") == 0) {
				String imageName = Utility.getElement("Image", thisControlXml);
				if (imageName != null && imageName.length() > 0) {
					yesButton = new JButton(new ImageIcon(imageName));
				} else {
					yesButton = new JButton();
				}
				htmlPane.add(yesButton);
				if (toolTipText != null) yesButton.setToolTipText(toolTipText);
				yesButton.setFont(font);
				if (fieldHtml != null && fieldHtml.length() > 0) {
					yesButton.setText("<html>" + fieldHtml + "</html>");
				}
				yesButton.setBounds(xPos, yPos, wide, high);
				yesButton.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						response = "Yes";
						setVisible(false);
					}
				});
			}

			if (type.compareToIgnoreCase("OptionsNoButton") == 0) {
				String imageName = Utility.getElement("Image", thisControlXml);
				if (imageName != null && imageName.length() > 0) {
					noButton = new JButton(new ImageIcon(imageName));
				} else {
					noButton = new JButton();
				}
				htmlPane.add(noButton);
				if (toolTipText != null) noButton.setToolTipText(toolTipText);
				noButton.setFont(font);
				if (fieldHtml != null && fieldHtml.length() > 0) {
					noButton.setText("<html>" + fieldHtml + "</html>");
				}
				noButton.setBounds(xPos, yPos, wide, high);
				noButton.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						response = "No";
						setVisible(false);
					}
				});
			}

			if (type.compareToIgnoreCase("OptionsCancelButton") == 0) {
				String imageName = Utility.getElement("Image", thisControlXml);
				if (imageName != null && imageName.length() > 0) {
					cancelButton = new JButton(new ImageIcon(imageName));
				} else {
					cancelButton = new JButton();
				}
				htmlPane.add(cancelButton);
				if (toolTipText != null) cancelButton.setToolTipText(toolTipText);
				cancelButton.setFont(font);
				if (fieldHtml != null && fieldHtml.length() > 0) {
					cancelButton.setText("<html>" + fieldHtml + "</html>");
				}
				cancelButton.setBounds(xPos, yPos, wide, high);
				cancelButton.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						response = "Cancel";
						setVisible(false);
					}
				});
			}

			if (type.compareToIgnoreCase("Label") == 0) {
				JLabel label = new JLabel();
				htmlPane.add(label);
				if (toolTipText != null) label.setToolTipText(toolTipText);
				label.setFont(font);
				label.setBounds(xPos, yPos, wide, high);
				if (fieldHtml != null && fieldHtml.length() > 0) {
					label.setText("<html>" + fieldHtml + "</html>");
				}
			}
		}
		invalidate();
		repaint();
	}

    private void initComponents() {
        mainPanel = new javax.swing.JPanel();
        htmlPane = new javax.swing.JEditorPane();

        // The window has no title bar, so the pane's press and drag handlers are how it gets
        // moved.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        setUndecorated(true);

        // These starting sizes apply only until loadFields replaces them with the template's Wide
        // and High.
        mainPanel.setPreferredSize(new java.awt.Dimension(500, 550));
        mainPanel.setLayout(new java.awt.BorderLayout());

        htmlPane.setEditable(false);
        htmlPane.setPreferredSize(new java.awt.Dimension(400, 400));
        htmlPane.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                htmlPaneMousePressed(evt);
            }
        });
        htmlPane.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                htmlPaneMouseDragged(evt);
            }
        });
        mainPanel.add(htmlPane, java.awt.BorderLayout.CENTER);

        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

        pack();
    }

	private void htmlPaneMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_htmlPaneMouseDragged
		int mouseX = evt.getX();
		int mouseY = evt.getY();

		java.awt.Rectangle bounds = getBounds();
		// Moves the window by the pointer's offset from the press point; a press at (10,10) then a
		// drag to (15,12) shifts the window by (5,2). Because the window follows the pointer,
		// later drag events report positions near the press point again.
		bounds.x += mouseX-sourceX;
		bounds.y += mouseY-sourceY;
		setBounds(bounds);
	}//GEN-LAST:event_htmlPaneMouseDragged

	private void htmlPaneMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_htmlPaneMousePressed
		// Coordinates are relative to the pane, not the screen, which is what the drag arithmetic
		// expects.
		sourceX = evt.getX();
		sourceY = evt.getY();
	}//GEN-LAST:event_htmlPaneMousePressed

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				// The demo sets no file name, so loadFields never runs and the dialog shows only
				// its starting layout.
				OptionsScreen dialog = new OptionsScreen(new javax.swing.JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent e) {
						// Closing the demo window ends the whole program rather than only
						// disposing the dialog.
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JEditorPane htmlPane;
	private javax.swing.JPanel mainPanel;
	// End of variables declaration//GEN-END:variables
}
