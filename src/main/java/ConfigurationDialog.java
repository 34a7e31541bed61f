/*
 * A modal dialog that edits three settings of the owning TimeClockOfficeFrame: the database file
 * path, the folder for accounting requests, and the site name. setProgram must be called before
 * the dialog is shown, since it copies the owner's current values into the text fields and keeps
 * the owner that Save writes to. The two Browse buttons open file choosers, restricted by the
 * inner FolderFileFilter and DataFileFilter, and copy the chosen absolute path into the matching
 * text field. Save writes all three fields back to the owner, asks it to persist the configuration
 * and then the company information, and closes the dialog; Cancel only closes it.
 */
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ConfigurationDialog extends javax.swing.JDialog {
    /**
     * Stays null until setProgram is called; saveButtonActionPerformed dereferences it.
     */
    TimeClockOfficeFrame program;

    /**
     * Creates new form ConfigurationDialog
     */
    public ConfigurationDialog(Frame parent, boolean modal) 
    {
        super(parent, modal);
        initComponents();
     
        setTitle("AccuShift Configuration Setup");
     }

    /**
     * Reads the owner's requestFolder and databasePath fields directly and its site name through
     * getSiteName, replacing the placeholder text set in initComponents.
     */
    public void setProgram(TimeClockOfficeFrame program)
    {
        this.program = program;
        requestFolderEdit.setText(program.requestFolder);
        databasePathEdit.setText(program.databasePath);
        siteNameEdit.setText(program.getSiteName());
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        browseDataPathButton = new JButton();
        browseRequestFolderButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        databasePathEdit = new JTextField();
        requestFolderEdit = new JTextField();
        siteNameEdit = new JTextField();
        jLabel1 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Lets the platform pick the window position instead of centering it on the owner.
        setLocationByPlatform(true);
        browseDataPathButton.setText("Browse Database Path");
        browseDataPathButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseDataPathButtonActionPerformed(evt);
            }
        });

        browseRequestFolderButton.setText("Browse Request Folder Path");
        browseRequestFolderButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseRequestFolderButtonActionPerformed(evt);
            }
        });

        saveButton.setText("Save and Exit");
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // Placeholder text that remains visible only if setProgram is never called.
        databasePathEdit.setText("jTextField1");

        requestFolderEdit.setText("jTextField1");

        siteNameEdit.setText("jTextField1");

        jLabel1.setText("Site");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Lays out three rows: the database browse button and path field, the request-folder
        // browse button and field, and the site label and field with Cancel and Save pushed to the
        // right by a stretchable gap.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(browseDataPathButton)
                        .add(21, 21, 21)
                        .add(databasePathEdit, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jLabel1)
                            .add(browseRequestFolderButton))
                        .addPreferredGap(LayoutStyle.RELATED, 21, Short.MAX_VALUE)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                                .add(siteNameEdit, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(cancelButton)
                                .add(37, 37, 37)
                                .add(saveButton))
                            .add(GroupLayout.TRAILING, requestFolderEdit, GroupLayout.PREFERRED_SIZE, 348, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // Gives both browse buttons the same width so their text fields start at the same x
        // position.
        jPanel1Layout.linkSize(new Component[] {browseDataPathButton, browseRequestFolderButton}, GroupLayout.HORIZONTAL);
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(11, 11, 11)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(browseDataPathButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .add(databasePathEdit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(browseRequestFolderButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .add(requestFolderEdit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(saveButton)
                        .add(cancelButton))
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(siteNameEdit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel1))
                        .add(20, 20, 20))))
        );
        getContentPane().add(jPanel1, "Center");

        pack();
    }//GEN-END:initComponents

    private void browseRequestFolderButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_browseRequestFolderButtonActionPerformed
      JFileChooser chooser = new JFileChooser();
      // The chooser opens in the folder currently typed in the field, so repeated browsing starts
      // where the last choice left off.
      String currentFolderName = requestFolderEdit.getText();
      FolderFileFilter filter = new FolderFileFilter();
      chooser.setFileFilter(filter);
      File currentFolder = new File(currentFolderName);
      chooser.setCurrentDirectory(currentFolder);
      // Only directories can be chosen; FolderFileFilter also keeps plain files out of the
      // listing.
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      chooser.setMultiSelectionEnabled(false);
      chooser.setApproveButtonText("Select");
      chooser.setDialogTitle("Select folder for accounting requests");
      int returnVal = chooser.showOpenDialog(this);
      String filename = "";
      // If the user cancels or closes the chooser, the field keeps its previous text.
      if (returnVal == JFileChooser.APPROVE_OPTION)
      {
         File choice = chooser.getSelectedFile();
         filename =choice.getAbsolutePath(); 
         requestFolderEdit.setText(filename);
      }
    }//GEN-LAST:event_browseRequestFolderButtonActionPerformed

    private void browseDataPathButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_browseDataPathButtonActionPerformed
       JFileChooser chooser = new JFileChooser();
       String currentFolderName = databasePathEdit.getText();
       // DataFileFilter accepts directories as well as .mdb files, so the user can still navigate
       // between folders.
       DataFileFilter filter = new DataFileFilter();
       chooser.setFileFilter(filter);
       File currentFolder = new File(currentFolderName);
       chooser.setCurrentDirectory(currentFolder);
       // Only files can be approved here, so a folder cannot be picked as the database path.
       chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
       chooser.setMultiSelectionEnabled(false);
       chooser.setApproveButtonText("Select");
       chooser.setDialogTitle("Select database file");
       int returnVal = chooser.showOpenDialog(this);
       String filename = "";
       if (returnVal == JFileChooser.APPROVE_OPTION)
       {
          File choice = chooser.getSelectedFile();
          filename =choice.getAbsolutePath(); 
          databasePathEdit.setText(filename);
       }
    }//GEN-LAST:event_browseDataPathButtonActionPerformed

    /**
     * The owner's fields are updated before saveConfiguration so the saved configuration holds the
     * new paths.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
      program.requestFolder = requestFolderEdit.getText();
      program.databasePath = databasePathEdit.getText();
      program.saveConfiguration();
      
      // Also save the site name.
      program.setSiteName(siteNameEdit.getText());
      program.saveCompanyInformation();
      
      // Closes the dialog after both saves are requested.
      dispose();
    }//GEN-LAST:event_saveButtonActionPerformed
    
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Discards edits; the owner's fields are only written by Save.
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton browseDataPathButton;
    private JButton browseRequestFolderButton;
    private JButton cancelButton;
    private JTextField databasePathEdit;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JTextField requestFolderEdit;
    private JButton saveButton;
    private JTextField siteNameEdit;
    // End of variables declaration//GEN-END:variables

    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Runs on the event thread with a bare JFrame as owner; setProgram is not called
                // here, so the fields keep their initial text.
                new ConfigurationDialog(new javax.swing.JFrame(), true).setVisible(true);
            }
        });
    }
//  This file filter selects folders to set the request folder
  class FolderFileFilter extends FileFilter
  {
     /**
      * Accepts directories only; every plain file is hidden from the chooser.
      */
     public boolean accept(File f)
     {
        if (f.isDirectory()) return true;
        return false;
     }
     
     /**
      * Shown in the chooser's file-type box.
      */
     public String getDescription()  { 
        return "folders "; 
     } 

  }
//  This file filter selects .mdb files to set the database file
  class DataFileFilter extends FileFilter
  {
     public boolean accept(File f)
     {
        // Directories are accepted so the chooser can descend into folders.
        if (f.isDirectory()) return true;
        String path = f.getAbsolutePath();
        // The check is case-sensitive on the full path: "C:\data\clock.mdb" is accepted,
        // "clock.MDB" is not.
        if (path.endsWith(".mdb")) return true;
        return false;
     }
     
     /**
      * Shown in the chooser's file-type box next to the .mdb filter.
      */
     public String getDescription()  { 
        return "database files (.mdb) "; 
     } 

  }
}
