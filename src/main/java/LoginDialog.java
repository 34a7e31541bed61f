/*
 * Undecorated, always-on-top modal dialog with a password field and a Login button. Pressing Enter
 * in the field or clicking Login disposes the dialog; because it is modal, setVisible returns only
 * then, and the caller reads the entered text through getPassword.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class LoginDialog extends JDialog {

    private JLabel jLabel1;
    private JPanel jPanel1;
    private JButton loginButton;
    private JPasswordField passwordEdit;
    
    public LoginDialog (Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        passwordEdit = new JPasswordField();
        loginButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        // Forces modality on whatever the constructor's modal argument was.
        setModal(true);
        setUndecorated(true);
        jPanel1.setLayout(new GridBagLayout());

        jPanel1.setBackground(new Color(255, 255, 255));
        jLabel1.setText("password");
        jPanel1.add(jLabel1, new GridBagConstraints());

        passwordEdit.setPreferredSize(new Dimension(100, 25));
        passwordEdit.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                passwordEditKeyTyped(evt);
            }
        });

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(passwordEdit, gridBagConstraints);

        loginButton.setText("Login");
        loginButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loginButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new Insets(20, 0, 0, 0);
        jPanel1.add(loginButton, gridBagConstraints);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }

    private void passwordEditKeyTyped(KeyEvent evt) {
    	char key = evt.getKeyChar();
		// keyTyped reports a character, and VK_ENTER equals the newline character, so this matches
		// the Enter key.
		if(key == KeyEvent.VK_ENTER) {
			dispose();
		}

    }

    private void loginButtonActionPerformed(ActionEvent evt) {
    	dispose();
    }
    
    public String getPassword () {
    	// JPasswordField returns a char array, which is copied into a new String here.
    	return new String (passwordEdit.getPassword());
    }

    
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch on the event thread with a fresh, invisible parent frame.
                new LoginDialog(new JFrame(), true).setVisible(true);
            }
        });
    }

}
