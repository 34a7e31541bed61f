/*
 * A modal password dialog for the owning TimeClockOfficeFrame, which reads and rewrites the access
 * value of the control table. Opening the window triggers loadPassword, which caches the stored
 * value in the password field and hides the old-password row when that value is empty. Pressing
 * Update runs updatePassword, which checks the typed fields against each other and against that
 * cached value, then writes the new text back. Both database methods borrow a connection from the
 * owner, close it in their finally block, and report any failure through the owner's
 * handleException.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * This dialog is used to change the password in the control table.
 */
public class ChangePasswordDialog extends javax.swing.JDialog {
    /** The password value. Loaded from the database when dialog open */
    private String password;

    /** Reference to owner frame*/
    TimeClockOfficeFrame program;
    
    /** <code>JButton</code> pushed to update the password */
    private JButton updateButton;
 
    /** <code>JLabel</code> for the "old password" text */
    private JLabel jLabel1;
    
    /** <code>JLabel</code> for the "new password" text */
    private JLabel jLabel2;
    
    /** <code>JLabel</code> for the "re-enter new password" text */
    private JLabel jLabel3;
    
    /** <code>JPanel</code> housing the dialog components */
    private JPanel jPanel1;
    
    /** <code>JPasswordField</code> for editing the new password */
    private JPasswordField newPasswordEdit;
    
    /** <code>JPasswordField</code> for editing the old password */
    private JPasswordField oldPasswordEdit;
    
    /** <code>JPasswordField</code> for editing the reenter new password field */
    private JPasswordField reenterNewPasswordEdit;

    
    /** 
     * Creates a new ChangePasswordDialog 
     *
     * Positions the dialog relative to its owner
     * 
     * @param parent the owning TimeClockOfficeFrame
     * @param modal true if we are to steal the focus and block until the user is done
     */
    public ChangePasswordDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The cast needs the parent to be a TimeClockOfficeFrame, or a ClassCastException is
        // thrown; program is used by every database call and error report below.
        program = (TimeClockOfficeFrame)parent;
        Rectangle parentBounds = program.getBounds();
        // The dialog keeps its packed size and is offset from the owner's top-left corner; an
        // owner at (100, 50) puts the dialog at (400, 250).
        this.setBounds(parentBounds.x+300,parentBounds.y+200,this.getWidth(),this.getHeight() );
    }

    /**
     * Initializes the dialog and all the components within it.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        oldPasswordEdit = new JPasswordField();
        jLabel2 = new JLabel();
        newPasswordEdit = new JPasswordField();
        updateButton = new JButton();
        jLabel3 = new JLabel();
        reenterNewPasswordEdit = new JPasswordField();

        // Closing the window disposes it without saving, so only a successful Update path changes
        // the database.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Set Password");
        // Loading the stored password is deferred until the window is first opened, so the cached
        // value is in place before the user can press Update.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel1.setText("old password");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints1);

        oldPasswordEdit.setFont(new Font("Tahoma", Font.PLAIN, 14));
        oldPasswordEdit.setPreferredSize(new Dimension(150, 25));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(10, 10, 0, 10);
        jPanel1.add(oldPasswordEdit, gridBagConstraints1);

        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel2.setText("new password");
        gridBagConstraints1 = new GridBagConstraints();
        // gridx is left at its RELATIVE default, so GridBagLayout places the label at the next
        // free column of row 1 (column 0), and its field after it (column 1).
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabel2, gridBagConstraints1);

        newPasswordEdit.setFont(new Font("Tahoma", Font.PLAIN, 14));
        newPasswordEdit.setPreferredSize(new Dimension(150, 25));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new Insets(10, 10, 0, 10);
        jPanel1.add(newPasswordEdit, gridBagConstraints1);

        updateButton.setText("Update");
        updateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        // Rows 2 and 3 lie between this button and the fields; row 3 holds nothing, so the button
        // sits directly under the re-enter row.
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.insets = new Insets(10, 0, 10, 10);
        jPanel1.add(updateButton, gridBagConstraints1);

        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel3.setText("re-enter new password");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabel3, gridBagConstraints1);

        reenterNewPasswordEdit.setFont(new Font("Tahoma", Font.PLAIN, 14));
        reenterNewPasswordEdit.setPreferredSize(new Dimension(150, 25));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.insets = new Insets(10, 10, 0, 10);
        jPanel1.add(reenterNewPasswordEdit, gridBagConstraints1);

        getContentPane().add(jPanel1, "Center");

        pack();
    }//GEN-END:initComponents

    /**
     * Invoked when the user presses the update button
     */
    private void updateButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_updateButtonActionPerformed
        updatePassword();
    }//GEN-LAST:event_updateButtonActionPerformed

    /**
     * Invoked when window first opened 
     */
    private void formWindowOpened(WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
       loadPassword();
    }//GEN-LAST:event_formWindowOpened

    /**
     * Loads the <code>password</code> member variable from the database so
     * we can validate inputs/ requests.
     */
    private void loadPassword()
    {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        
        try
        {
            con = program.getDatabaseConnection();
            stmt = con.createStatement();
            rs = stmt.executeQuery("Select access from control");
            // When the control table has no rows, password stays null and the old-password row
            // stays visible, yet updatePassword then skips the old-password check.
            if (rs.next())
            {
                password = rs.getString("access");
                // A SQL NULL or an empty string both count as "no password set"; only then are the
                // old-password label and field hidden.
                if (rs.wasNull() || password == null ||
                    (password != null && password.length() == 0))
                {
                    // No password required
                    jLabel1.setVisible(false);
                    oldPasswordEdit.setVisible(false);
                }
            }
        } catch (Exception e)
        {
            program.handleException(e);
        }
        finally
        {
            try
            {
                // The statement is closed before the connection it came from; a failure here is
                // reported like a query failure rather than thrown.
                if ( stmt != null) stmt.close();
                if (con != null) con.close();
            } catch (Exception e)
            {
                program.handleException(e);
            }
        }       
    }
    
    // Update the new password into the database
    private void updatePassword()
    {
        // The update is refused if the two new-password fields differ, or if a non-empty password
        // is stored and the old field does not match it exactly (compareTo is case-sensitive).
        // With "abc" stored, typing old "abc" and new "x" twice passes; typing old "ABC" fails.
        if (reenterNewPasswordEdit.getText().compareTo(newPasswordEdit.getText()) != 0 ||
            ((password != null && password.length() > 0) &&
            oldPasswordEdit.getText().compareTo(password) != 0))
        {
            JOptionPane.showMessageDialog(this,"Passwords do not match. Please try again","Password change not confirmed", JOptionPane.ERROR_MESSAGE);
            // Returning here leaves the dialog open so the user can retype.
            return;
        }

        Connection con = null;
        PreparedStatement stmt = null;
        
        try
        {
            con = program.getDatabaseConnection();
            // The update has no WHERE clause, so the access column is overwritten on every row of
            // the control table.
            String update = "Update control "+
                            "set access = ?";
            stmt = con.prepareStatement(update);
            // The new value is bound as a parameter, so quotes or other SQL characters in the
            // typed password are stored literally.
            stmt.setString(1, newPasswordEdit.getText());
            stmt.executeUpdate();
            
        } catch (Exception e)
        {
            program.handleException(e);
        }
        finally
        {
            try
            {
                if ( stmt != null) stmt.close();
                if (con != null) con.close();
            } catch (Exception e)
            {
                program.handleException(e);
            }
        }     
        
        // The dialog closes after the update attempt whether or not it succeeded; a failure has
        // already been passed to handleException.
        dispose();
    }

    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TimeClockOfficeFrame program = new TimeClockOfficeFrame();
                // checkPassword runs on the owner frame before the dialog is shown.
                program.checkPassword();
                new ChangePasswordDialog(program, true).setVisible(true);
            }
        });
    }
}
