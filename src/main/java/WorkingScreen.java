/*
 * Shows an undecorated, always-on-top dialog whose page and layout both come from one file in the
 * working directory's Screens folder: loadFields reads that file as text for its settings tags,
 * then readHtml loads the same file into an HTML pane. Callers construct the dialog, pass a
 * Cancelable with setProgram and then call setHtmlFilename, which builds the controls and packs
 * the window. The cancel button hides the dialog and calls abort on that Cancelable, so setProgram
 * must come before any click. Dragging on the pane moves the window, measured from the press point
 * kept in sourceX and sourceY.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URI;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class WorkingScreen extends JDialog {
    /**
     * Holds the last cancel control built; stays null unless the screen file defines one.
     */
    JButton cancelButton = null;
    Font font = null;
    /**
     * Mouse position within the pane at the last press, used as the anchor while dragging.
     */
    int sourceX = 0;
    int sourceY = 0;
    /**
     * Receives abort when the cancel button is clicked; null until setProgram is called.
     */
    Cancelable program;
    /**
     * File name relative to the Screens folder under the working directory.
     */
    String htmlFilename = "";
    /** Creates new form WorkingScreen */
    public WorkingScreen(Frame parent, boolean modal) {
        // A null parent gives Swing's shared hidden owner frame, which goes once its windows close.
        super( parent, modal);
        initComponents();
        
    }

    public void setProgram( Cancelable caller) {
        program = caller;
    }
    public void setHtmlFilename( String path) {
        htmlFilename = path;
        loadFields();  //build screen components
        pack();   //size the dialog to its components
    }
    
    public void changeHtml( String path) {
        htmlFilename = path;
        // Only the displayed page changes; size, look and feel and controls from the earlier
        // setHtmlFilename stay as they were.
        readHtml();
    }
    
    public void readHtml() {
        htmlPane.setEditable(false);
        try {
            String userDir = System.getProperty("user.dir");
            File file = new File(userDir + "/Screens/" + htmlFilename);
            URI uri = file.toURI();
            // The path becomes a file URI so setPage can load it as a URL; load failures are only
            // written to the log, not shown to the user.
            htmlPane.setPage(uri.toURL());
        }
        catch (Exception ex) {
            Utility.logScreenException(ex);
        }
        htmlPane.revalidate();

    }

    
    public void loadFields() {
        font = new Font( "Arial", Font.PLAIN, 12);
        setFont( font);  //this screen's font
        String htmlPath = System.getProperty("user.dir")+"/Screens/"+htmlFilename;
        String xml = Utility.getXml( htmlPath);
        String toolTipBackground = Utility.getElement( "ToolTipBackground", xml);
        // Missing colour tags give 0, so an absent ToolTipBackground yields black; a value outside
        // 0 to 255 makes the Color constructor throw IllegalArgumentException.
        int red = Utility.getIntElement( "Red", toolTipBackground);
        int green = Utility.getIntElement( "Green", toolTipBackground);
        int blue = Utility.getIntElement( "Blue", toolTipBackground);
        Color color = new Color( red, green, blue);
        try  {
            UIManager.setLookAndFeel( new LookAndFeel( color));
        }
        catch( Exception ex) {
            // If installing the look and feel fails, the failure is logged and the screen is still
            // built with the look and feel already in place.
            Utility.logScreenException( ex);
        }
        //now that the tooltip look and feel has been set, we can construct screen components
        
        //construct screen components
        String screenXml = Utility.getElement("Screen",xml);
        String sizeXml = Utility.getElement("Size",screenXml);
        int screenWide = Utility.getIntElement("Wide", sizeXml);
        int screenHigh = Utility.getIntElement("High", sizeXml);
        String xText = Utility.getElement("X",sizeXml);
        String yText = Utility.getElement("Y",sizeXml);
        int screenX= 0;
        int screenY = 0;

        Toolkit toolkit =  Toolkit.getDefaultToolkit ();
         Dimension screenSize = toolkit.getScreenSize();  //get screen resolution

        // "Center", in any case, centers that axis; anything else is read as a number. Example: a
        // 1920-pixel-wide display and Wide 500 give screenX (1920 - 500) / 2 = 710; a dialog wider
        // than the display gets a negative x.
        if( xText.compareToIgnoreCase("Center")==0) {      //center window
          screenX = (screenSize.width - screenWide)/2;
        }
        else  { //absolute location was specified
            screenX = Utility.getIntElement("X", sizeXml); //screen location
        }
        if ( yText.compareToIgnoreCase("Center")==0){       //center window
          screenY = (screenSize.height - screenHigh)/2;
        }
        else  {
           screenY = Utility.getIntElement("Y", sizeXml);  //screen location
        }
        setBounds(screenX,screenY,screenWide,screenHigh);  //location of the screen
        // Preferred sizes are set as well as bounds because setHtmlFilename calls pack next, which
        // sizes the dialog from preferred sizes.
        setPreferredSize(new Dimension(screenWide, screenHigh));
        mainPanel.setPreferredSize(new Dimension(screenWide, screenHigh));
       
        htmlPane.setBounds(0, 0, screenWide, screenHigh);
        htmlPane.setPreferredSize(new Dimension(screenWide, screenHigh));
        htmlPane.setEditable(false);

        readHtml();  //now that the path is set, and placement set, inject text into JEditorPane
        
        //get controls
        Vector controlsXml = Utility.getElementList("Control",xml);
        int len = controlsXml.size();
         for( int i=0; i<len; i++) {
            // Each Control block is matched on Type, ignoring case; other types are skipped, and a
            // missing X, Y, Wide or High gives 0, so an omitted size makes a zero-size control.
            String thisControlXml = (String)controlsXml.get(i);
            String type = Utility.getElement("Type", thisControlXml);
            int xPos= Utility.getIntElement( "X", thisControlXml);
            int yPos = Utility.getIntElement( "Y", thisControlXml);
            int wide= Utility.getIntElement( "Wide", thisControlXml);
            int high = Utility.getIntElement( "High", thisControlXml);
            String fieldHtml = Utility.getElement("Html", thisControlXml);
            String toolTipText = Utility.getElement("ToolTip", thisControlXml);
            if( type.compareToIgnoreCase("OptionsCancelButton")==0) {
                String imageName = Utility.getElement("Image",thisControlXml);
                if( imageName != null && imageName.length() > 0 ) {
                    // ImageIcon reads the image from a file path, and a relative path resolves
                    // against the working directory.
                    cancelButton = new JButton(new ImageIcon( imageName));                            
                }
                else  {
                  cancelButton = new JButton();      
                }

                
                // Controls are placed straight onto the pane at absolute bounds, on top of the
                // rendered page.
                htmlPane.add( cancelButton);
                if( toolTipText != null) {
                    cancelButton.setToolTipText( toolTipText);
                }
                cancelButton.setFont(font);

                if( fieldHtml!=null && fieldHtml.length() > 0) {
                    // Wrapping the body in html tags makes Swing render it as HTML markup instead
                    // of plain text.
                    cancelButton.setText("<html>"+fieldHtml+"</html>");
                }
                cancelButton.setBounds(xPos,yPos, wide, high);
                // With no fill and no border, only the button's text or image shows over the page.
                cancelButton.setContentAreaFilled(false);
                cancelButton.setBorder(null);
                cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        // Hides the dialog first, then calls abort on the Cancelable given to
                        // setProgram.
                        setVisible(false);
                        program.abort();
                    }
                });

            }
            if( type.compareToIgnoreCase("Label")==0) {
                JLabel label = new JLabel();
                htmlPane.add( label);
                if( toolTipText != null) {
                    label.setToolTipText( toolTipText);
                }
                label.setFont(font);
                label.setBounds(xPos,yPos, wide, high);
                if( fieldHtml!=null && fieldHtml.length() > 0) {
                    label.setText("<html>"+fieldHtml+"</html>");
                }
            }

        }
        // Marks the layout stale and requests a repaint, so the newly added controls are drawn.
        invalidate();
        repaint();
       
    } //loadFields

    
    
    
    
    
    private void initComponents() {
        mainPanel = new JPanel();
        htmlPane = new JEditorPane();
        // Disposing on close releases the window's resources; with no title bar, dragging the pane
        // is the only way to move the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        setUndecorated(true);

        mainPanel.setPreferredSize(new Dimension(500, 550));
        // A null layout means the pane is positioned solely by setBounds; these starting sizes are
        // replaced in loadFields.
        mainPanel.setLayout(null);

        htmlPane.setEditable(false);
        htmlPane.setPreferredSize(new Dimension(400, 400));
         htmlPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                htmlPaneMousePressed(evt);
            }
        });
        htmlPane.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                htmlPaneMouseDragged(evt);
            }
        });
        mainPanel.add(htmlPane);
        htmlPane.setBounds(0, 0, 548, 400);

        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

        pack();
    }
    /**  move the window when the mouse is dragged
     *
     * @param evt 
     */
     private void htmlPaneMouseDragged(MouseEvent evt) {
        int mouseX = evt.getX();  //get mouse location relative to the html pane
        int mouseY = evt.getY();

        Rectangle bounds = getBounds();   //get the bounds of this component
        // Shifts the window by how far the pointer has moved from the press point. Example:
        // pressed at (10, 10) and dragged to (15, 12), the window moves by (5, 2), after which the
        // pointer is again at (10, 10) within the pane.
        bounds.x += mouseX - sourceX; //adjust by current displacement
        bounds.y += mouseY - sourceY;

        setBounds(bounds);    }

    private void htmlPaneMousePressed(MouseEvent evt) {
        sourceX = evt.getX();
        sourceY = evt.getY();
    }
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Test launcher: the owner is a new JFrame and no screen file is loaded, so the
                // dialog shows an empty pane at its default sizes; closing it exits the JVM.
                WorkingScreen dialog = new WorkingScreen(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
      private javax.swing.JEditorPane htmlPane;
      private javax.swing.JPanel mainPanel;
      
      
    
}
