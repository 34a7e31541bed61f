/*
 * Lets the user choose which of twenty pay types apply to one employee, using a dialog with twenty
 * checkboxes and Save and Cancel buttons. The constructor builds the widgets and reads the pay
 * type labels from the parent frame. setEmployee must be called next: it ticks the boxes from the
 * employee's payLevel1 to payLevel20 flags, then labels or hides each box. Save copies every box
 * back into the matching flag, calls employee.updatePaylevels() and closes the dialog. Cancel
 * closes it and leaves the employee alone. Checkbox paytypeN always pairs with payLevelN and with
 * paytypes[N-1].
 */
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class SetEmployeePaytypes extends javax.swing.JDialog {

    /**
     * The owning frame, cast from the constructor argument; its only use here is to supply the pay
     * type labels.
     */
    TimeClockOfficeFrame parentFrame;
    /**
     * Labels by index, 0 for paytype1 through 19 for paytype20. If this is null, setEmployee skips
     * labelling, so every box stays visible with its placeholder text. A non-null array is read at
     * indices 0 to 19, so it needs at least 20 elements, or ArrayIndexOutOfBoundsException is
     * thrown.
     */
    String[] paytypes = null;
    /**
     * Set only by setEmployee, and update dereferences it, so setEmployee has to run before Save
     * is pressed.
     */
    Employee employee;
    private JButton cancelBtn;
    private JPanel jPanel1;
    /**
     * The checkbox fields are declared in name-sorted order rather than numeric order; the number
     * in each name is what ties it to a payLevel flag and a label index.
     */
    private JCheckBox paytype1;
    private JCheckBox paytype10;
    private JCheckBox paytype11;
    private JCheckBox paytype12;
    private JCheckBox paytype13;
    private JCheckBox paytype14;
    private JCheckBox paytype15;
    private JCheckBox paytype16;
    private JCheckBox paytype17;
    private JCheckBox paytype18;
    private JCheckBox paytype19;
    private JCheckBox paytype2;
    private JCheckBox paytype20;
    private JCheckBox paytype3;
    private JCheckBox paytype4;
    private JCheckBox paytype5;
    private JCheckBox paytype6;
    private JCheckBox paytype7;
    private JCheckBox paytype8;
    private JCheckBox paytype9;
    private JButton saveBtn;

    /**
     * Creates new form SetEmployeePaytypes
     */
    public SetEmployeePaytypes(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // The parent must be a TimeClockOfficeFrame; any other Frame makes this cast throw
        // ClassCastException.
        parentFrame = (TimeClockOfficeFrame) parent;
        // The widgets must exist before setEmployee touches them, so they are built here, before
        // any caller can reach the dialog.
        initComponents();
        // Read once at construction; setEmployee later uses this array to label and hide the
        // boxes.
        this.paytypes = parentFrame.getPaytypes();
    }

    /**
     * Boxes are only ever set to selected here and never cleared. The result is right because
     * initComponents creates them unselected; for example, payLevel3 true and all other flags
     * false leaves just paytype3 ticked.
     */
    public void setEmployee(Employee employee) {
        this.employee = employee;
        if (employee.payLevel1) {
            paytype1.setSelected(true);
        }
        if (employee.payLevel2) {
            paytype2.setSelected(true);
        }
        if (employee.payLevel3) {
            paytype3.setSelected(true);
        }
        if (employee.payLevel4) {
            paytype4.setSelected(true);
        }
        if (employee.payLevel5) {
            paytype5.setSelected(true);
        }
        if (employee.payLevel6) {
            paytype6.setSelected(true);
        }
        if (employee.payLevel7) {
            paytype7.setSelected(true);
        }
        if (employee.payLevel8) {
            paytype8.setSelected(true);
        }
        if (employee.payLevel9) {
            paytype9.setSelected(true);
        }
        if (employee.payLevel10) {
            paytype10.setSelected(true);
        }
        if (employee.payLevel11) {
            paytype11.setSelected(true);
        }
        if (employee.payLevel12) {
            paytype12.setSelected(true);
        }
        if (employee.payLevel13) {
            paytype13.setSelected(true);
        }
        if (employee.payLevel14) {
            paytype14.setSelected(true);
        }
        if (employee.payLevel15) {
            paytype15.setSelected(true);
        }
        if (employee.payLevel16) {
            paytype16.setSelected(true);
        }
        if (employee.payLevel17) {
            paytype17.setSelected(true);
        }
        if (employee.payLevel18) {
            paytype18.setSelected(true);
        }
        if (employee.payLevel19) {
            paytype19.setSelected(true);
        }
        if (employee.payLevel20) {
            paytype20.setSelected(true);
        }
        // String concatenation turns a null employee name into the text "null" rather than
        // throwing.
        setTitle("Pay Types for " + employee.name);

        // With no label array the block below is skipped, so all twenty boxes stay visible with
        // their "jCheckBox1" text.
        if (paytypes != null) {
            // A box is shown and given the label only when the label is non-null and non-empty.
            // For example, paytypes[2] equal to "" hides paytype3. A hidden box keeps whatever
            // tick it was given above, and update still copies that tick back.
            if (paytypes[0] != null && paytypes[0].length() > 0) {
                paytype1.setVisible(true);
                paytype1.setText(paytypes[0]);
            } else {
                paytype1.setVisible(false);
            }
            if (paytypes[1] != null && paytypes[1].length() > 0) {
                paytype2.setVisible(true);
                paytype2.setText(paytypes[1]);
            } else {
                paytype2.setVisible(false);
            }
            if (paytypes[2] != null && paytypes[2].length() > 0) {
                paytype3.setVisible(true);
                paytype3.setText(paytypes[2]);
            } else {
                paytype3.setVisible(false);
            }
            if (paytypes[3] != null && paytypes[3].length() > 0) {
                paytype4.setVisible(true);
                paytype4.setText(paytypes[3]);
            } else {
                paytype4.setVisible(false);
            }
            if (paytypes[4] != null && paytypes[4].length() > 0) {
                paytype5.setVisible(true);
                paytype5.setText(paytypes[4]);
            } else {
                paytype5.setVisible(false);
            }

            if (paytypes[5] != null && paytypes[5].length() > 0) {
                paytype6.setVisible(true);
                paytype6.setText(paytypes[5]);
            } else {
                paytype6.setVisible(false);
            }

            if (paytypes[6] != null && paytypes[6].length() > 0) {
                paytype7.setVisible(true);
                paytype7.setText(paytypes[6]);
            } else {
                paytype7.setVisible(false);
            }
            if (paytypes[7] != null && paytypes[7].length() > 0) {
                paytype8.setVisible(true);
                paytype8.setText(paytypes[7]);
            } else {
                paytype8.setVisible(false);
            }

            if (paytypes[8] != null && paytypes[8].length() > 0) {
                paytype9.setVisible(true);
                paytype9.setText(paytypes[8]);
            } else {
                paytype9.setVisible(false);
            }

            if (paytypes[9] != null && paytypes[9].length() > 0) {
                paytype10.setVisible(true);
                paytype10.setText(paytypes[9]);
            } else {
                paytype10.setVisible(false);
            }

            if (paytypes[10] != null && paytypes[10].length() > 0) {
                paytype11.setVisible(true);
                paytype11.setText(paytypes[10]);
            } else {
                paytype11.setVisible(false);
            }

            if (paytypes[11] != null && paytypes[11].length() > 0) {
                paytype12.setVisible(true);
                paytype12.setText(paytypes[11]);
            } else {
                paytype12.setVisible(false);
            }
            if (paytypes[12] != null && paytypes[12].length() > 0) {
                paytype13.setVisible(true);
                paytype13.setText(paytypes[12]);
            } else {
                paytype13.setVisible(false);
            }

            if (paytypes[13] != null && paytypes[13].length() > 0) {
                paytype14.setVisible(true);
                paytype14.setText(paytypes[13]);
            } else {
                paytype14.setVisible(false);
            }

            if (paytypes[14] != null && paytypes[14].length() > 0) {
                paytype15.setVisible(true);
                paytype15.setText(paytypes[14]);
            } else {
                paytype15.setVisible(false);
            }

            if (paytypes[15] != null && paytypes[15].length() > 0) {
                paytype16.setVisible(true);
                paytype16.setText(paytypes[15]);
            } else {
                paytype16.setVisible(false);
            }

            if (paytypes[16] != null && paytypes[16].length() > 0) {
                paytype17.setVisible(true);
                paytype17.setText(paytypes[16]);
            } else {
                paytype17.setVisible(false);
            }
            if (paytypes[17] != null && paytypes[17].length() > 0) {
                paytype18.setVisible(true);
                paytype18.setText(paytypes[17]);
            } else {
                paytype18.setVisible(false);
            }

            if (paytypes[18] != null && paytypes[18].length() > 0) {
                paytype19.setVisible(true);
                paytype19.setText(paytypes[18]);
            } else {
                paytype19.setVisible(false);
            }

            if (paytypes[19] != null && paytypes[19].length() > 0) {
                paytype20.setVisible(true);
                paytype20.setText(paytypes[19]);
            } else {
                paytype20.setVisible(false);
            }
        }
    }

    /**
     * Writes the state of every box, hidden ones included, into the matching payLevel flag. It
     * then calls updatePaylevels and closes the dialog.
     */
    public void update() {
        employee.payLevel1 = paytype1.isSelected();
        employee.payLevel2 = paytype2.isSelected();
        employee.payLevel3 = paytype3.isSelected();
        employee.payLevel4 = paytype4.isSelected();
        employee.payLevel5 = paytype5.isSelected();

        employee.payLevel6 = paytype6.isSelected();
        employee.payLevel7 = paytype7.isSelected();
        employee.payLevel8 = paytype8.isSelected();

        employee.payLevel9 = paytype9.isSelected();
        employee.payLevel10 = paytype10.isSelected();
        employee.payLevel11 = paytype11.isSelected();
        employee.payLevel12 = paytype12.isSelected();
        employee.payLevel13 = paytype13.isSelected();
        employee.payLevel14 = paytype14.isSelected();
        employee.payLevel15 = paytype15.isSelected();
        employee.payLevel16 = paytype16.isSelected();
        employee.payLevel17 = paytype17.isSelected();
        employee.payLevel18 = paytype18.isSelected();
        employee.payLevel19 = paytype19.isSelected();
        employee.payLevel20 = paytype20.isSelected();
        // Runs only after all twenty flags are assigned, so updatePaylevels sees the complete new
        // set and not a mix of old and new values.
        employee.updatePaylevels();
        // Closes the dialog only after the employee has been updated; an exception thrown above
        // leaves the dialog open.
        dispose();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Creates every component before any layout or listener code refers to it.
        jPanel1 = new javax.swing.JPanel();
        paytype1 = new javax.swing.JCheckBox();
        paytype2 = new javax.swing.JCheckBox();
        paytype3 = new javax.swing.JCheckBox();
        paytype4 = new javax.swing.JCheckBox();
        paytype5 = new javax.swing.JCheckBox();
        paytype6 = new javax.swing.JCheckBox();
        paytype7 = new javax.swing.JCheckBox();
        paytype8 = new javax.swing.JCheckBox();
        paytype9 = new javax.swing.JCheckBox();
        paytype10 = new javax.swing.JCheckBox();
        paytype11 = new javax.swing.JCheckBox();
        paytype12 = new javax.swing.JCheckBox();
        paytype13 = new javax.swing.JCheckBox();
        paytype14 = new javax.swing.JCheckBox();
        paytype15 = new javax.swing.JCheckBox();
        paytype16 = new javax.swing.JCheckBox();
        paytype17 = new javax.swing.JCheckBox();
        paytype18 = new javax.swing.JCheckBox();
        paytype19 = new javax.swing.JCheckBox();
        paytype20 = new javax.swing.JCheckBox();
        cancelBtn = new javax.swing.JButton();
        saveBtn = new javax.swing.JButton();

        // Closing the window from its frame acts like Cancel: the dialog is disposed and nothing
        // is written to the employee.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The open event is forwarded to formWindowOpened, which has an empty body, so opening the
        // dialog triggers no extra work.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // The grid has two columns. Column 0 holds boxes 1 to 10 in rows 1 to 10, column 1 holds
        // boxes 11 to 20 in the same rows, and row 11 holds Cancel on the left and Save on the
        // right.
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jPanel1.setBackground(new java.awt.Color(204, 255, 204));
        // The panel's preferred size is fixed, so pack() sizes the dialog from these 250 by 280
        // pixels rather than from the width of the labels.
        jPanel1.setPreferredSize(new java.awt.Dimension(250, 280));

        paytype1.setBackground(new java.awt.Color(204, 255, 204));
        // Placeholder text; setEmployee replaces it only when a non-empty label exists for this
        // box.
        paytype1.setText("jCheckBox1");
        // Each component gets a fresh constraints object, so values such as anchor never carry
        // over from one box to the next.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(paytype1, gridBagConstraints);

        paytype2.setBackground(new java.awt.Color(204, 255, 204));
        paytype2.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(paytype2, gridBagConstraints);

        paytype3.setBackground(new java.awt.Color(204, 255, 204));
        paytype3.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(paytype3, gridBagConstraints);

        paytype4.setBackground(new java.awt.Color(204, 255, 204));
        paytype4.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(paytype4, gridBagConstraints);

        paytype5.setBackground(new java.awt.Color(204, 255, 204));
        paytype5.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(paytype5, gridBagConstraints);

        paytype6.setBackground(new java.awt.Color(204, 255, 204));
        paytype6.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(paytype6, gridBagConstraints);

        paytype7.setBackground(new java.awt.Color(204, 255, 204));
        paytype7.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(paytype7, gridBagConstraints);

        paytype8.setBackground(new java.awt.Color(204, 255, 204));
        paytype8.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(paytype8, gridBagConstraints);

        paytype9.setBackground(new java.awt.Color(204, 255, 204));
        paytype9.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(paytype9, gridBagConstraints);

        paytype10.setBackground(new java.awt.Color(204, 255, 204));
        paytype10.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(paytype10, gridBagConstraints);

        paytype11.setBackground(new java.awt.Color(204, 255, 204));
        paytype11.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        // The right column is anchored NORTHEAST, so boxes 11 to 20 sit against the right edge of
        // their cells while the left column sits against the left edge.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        jPanel1.add(paytype11, gridBagConstraints);

        paytype12.setBackground(new java.awt.Color(204, 255, 204));
        paytype12.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        jPanel1.add(paytype12, gridBagConstraints);

        paytype13.setBackground(new java.awt.Color(204, 255, 204));
        paytype13.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        jPanel1.add(paytype13, gridBagConstraints);

        paytype14.setBackground(new java.awt.Color(204, 255, 204));
        paytype14.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        jPanel1.add(paytype14, gridBagConstraints);

        paytype15.setBackground(new java.awt.Color(204, 255, 204));
        paytype15.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        jPanel1.add(paytype15, gridBagConstraints);

        paytype16.setBackground(new java.awt.Color(204, 255, 204));
        paytype16.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        jPanel1.add(paytype16, gridBagConstraints);

        paytype17.setBackground(new java.awt.Color(204, 255, 204));
        paytype17.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        jPanel1.add(paytype17, gridBagConstraints);

        paytype18.setBackground(new java.awt.Color(204, 255, 204));
        paytype18.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        jPanel1.add(paytype18, gridBagConstraints);

        paytype19.setBackground(new java.awt.Color(204, 255, 204));
        paytype19.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        jPanel1.add(paytype19, gridBagConstraints);

        paytype20.setBackground(new java.awt.Color(204, 255, 204));
        paytype20.setText("jCheckBox1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        jPanel1.add(paytype20, gridBagConstraints);

        cancelBtn.setBackground(new java.awt.Color(204, 255, 204));
        cancelBtn.setText("Cancel");
        cancelBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelBtnActionPerformed(evt);
            }
        });
        // Cancel goes in column 0 under the left column of boxes, with no anchor set, so it is
        // centred in its cell.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        jPanel1.add(cancelBtn, gridBagConstraints);

        saveBtn.setBackground(new java.awt.Color(204, 255, 204));
        saveBtn.setText("Save");
        saveBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveBtnActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        jPanel1.add(saveBtn, gridBagConstraints);

        // The panel fills the centre of the content pane's BorderLayout, so the content pane's
        // preferred size is the panel's preferred size.
        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // Sizes the window to the preferred layout size before it is first shown.
        pack();
    }

    /**
     * Save delegates to update, which writes the choices back and closes the dialog.
     */
    private void saveBtnActionPerformed(java.awt.event.ActionEvent evt) {
        update();
    }

    /**
     * Discards the dialog without touching the employee, so every tick made since setEmployee is
     * lost.
     */
    private void cancelBtnActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Target of the windowOpened listener; its empty body means opening the window does nothing
     * more.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            // setEmployee is never called on this path, so the boxes keep their placeholder text
            // and start unticked.
            public void run() {
                // Standalone launch with no employee, on the program's frame once its password is
                // given.
                TimeClockOfficeFrame program = new TimeClockOfficeFrame();
                // Runs before the dialog is built, so the frame is in its post-password state when
                // the constructor reads its pay types.
                program.checkPassword();
                // The dialog is modal, so setVisible(true) blocks this event task until the dialog
                // is closed.
                SetEmployeePaytypes dialog = new SetEmployeePaytypes(program, true);
                dialog.setVisible(true);
            }
        });
    }

}
