/*
 * Shows an undecorated dialog whose layout, colours, table column widths and controls all come
 * from an XML template, and lets the user edit, add and delete employee records in a table. The
 * constructor runs a fixed order: initComponents creates mainPanel and htmlPane, loadFields reads
 * the template and places the table, buttons and labels on htmlPane, loadData reads employees
 * through DataAccess, and loadEmployeesTable copies them into the table's viewList. The exit
 * button validates and writes every row with saveData and hides the dialog only when that
 * succeeds. The remove button deletes one employee in the database after an optional confirmation,
 * then reloads. Mouse press and drag on htmlPane move the window, or grow it and its table when
 * the drag starts near the right or bottom edge.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

/**
 * Employee management dialog.
 *
 */
public class EmployeeManageScreen extends javax.swing.JDialog implements Cancelable
{
  /**
   * Parent frame, cast in the constructor; its databasePath is given to every DataAccess created
   * here.
   */
  TimeClockOfficeFrame program;
  String timeControlResult = "";
  JScrollPane employeeScrollPane = null;
  /**
   * Employees as read from the database; loadEmployeesTable puts the same Employee objects into
   * the table's viewList, so edits in the table change these objects too.
   */
  ArrayList employeeList = null;
  EmployeeManageTable employeesTable = null;
  /**
   * Last row read from the table selection, or -1 when nothing was selected.
   */
  int selectedTableRow = 0;
  /**
   * Employee of the last selected row; the remove button deletes by its id. An empty selection
   * leaves the previous value in place.
   */
  Employee currentEmployee = null;
  JButton exitButton = null;
  JButton addRecordButton = null;
  /**
   * Confirmation dialog built by loadDialogs; it stays null unless the template has an
   * EmployeeRemoveConfirm dialog, and then removal goes ahead without asking.
   */
  OptionsScreen removeConfirm = null;

  /**
   * True while loadEmployeesTable rebuilds the row list, false once the rebuild is done.
   */
  boolean isLoading = true;
  Font font = null;

  /**
   * Mouse point in htmlPane coordinates, taken at press time and moved forward after each grow
   * step of a drag.
   */
  int sourceX = 0;
  int sourceY = 0;
  /**
   * Window position and size read from the template; screenWide and screenHigh also act as the
   * lower limit a grow drag must exceed.
   */
  int screenX = 0;
  int screenY = 0;
  int screenWide = 0;
  int screenHigh = 0;
  /**
   * Default widths for the five table columns; template fields named ColumnWidth1 to ColumnWidth5
   * replace entries before the widths are applied.
   */
  int[] ColumnWidths = { 75, 170, 70, 165, 100 };

  /**
   * Creates new form EmployeeManageScreen
   */
  public EmployeeManageScreen(java.awt.Frame parent, boolean modal)
  {
    super(parent, modal);
    // Throws ClassCastException when the parent is any other Frame type.
    program = (TimeClockOfficeFrame)parent;
    // Order matters: loadFields uses htmlPane and mainPanel from initComponents, and it creates
    // employeesTable, which setColumns and loadEmployeesTable need. The template must therefore
    // define an EmployeesTable control.
    initComponents();
    loadFields();
    // pack runs before the data load, so the window is laid out before the working screen is
    // shown.
    pack();
    loadData();
    employeesTable.setColumns();
    employeesTable.getTableHeader().setReorderingAllowed(false);
    loadEmployeesTable();
  }

  /**
   * This method is called when the table selection changes.
   */
  public void tableSelectionChanged()
  {
    // The view row is used directly as an index into viewList, so table rows must map one to one
    // onto list entries, with no sorting or filtering in between.
    selectedTableRow = employeesTable.getSelectedRow();
    //
    // Get the table employee and corresponding data employee.
    //
    if (selectedTableRow != -1)
    {
      Employee thisEmployee = (Employee)employeesTable.viewList.get(selectedTableRow);
      currentEmployee = thisEmployee;
    }
  }

  /**
   * Scroll to the bottom of the scroll pane.
   */
  public void scrollToBottom()
  {
    int col = 0;
    // The row index equals the list size, which is one past the last row, so the target rectangle
    // lies just under the last row.
    int row = employeesTable.viewList.size();

    Rectangle cellrect = employeesTable.getCellRect(row, col, true);
    int cellhigh = (int)Math.round(cellrect.getHeight());
    // Moves the target down one more row height, so the space below the last row must also fit in
    // the viewport.
    cellrect.y += cellhigh;

    Rectangle viewrect = employeeScrollPane.getViewport().getViewRect();

    if (viewrect.contains(cellrect))
    {
        return;
    }
    // The new position places the bottom-right corner of the union at the bottom-right of the
    // viewport, plus one more row height. Example: viewport (0,0,400,300), cellhigh 20, shifted
    // cell at y 520, union height 540, so y = 0 + 540 - 300 + 20 = 260 and x = 0.
    Rectangle union = viewrect.union(cellrect);
    int x = (int)(union.getX() + union.getWidth() - viewrect.getWidth());
    int y = (int)(union.getY() + union.getHeight() - viewrect.getHeight()) + cellhigh;
    employeeScrollPane.getViewport().setViewPosition(new Point(x, y));

  }

  /**
   * Update the table rows.
   */
  public void updateRows()
  {
    // Makes the table reread every row from its model after rows were changed elsewhere.
    employeesTable.model.fireTableDataChanged();
  }

  /**
   * Display busy cursor.
   */
  public void busy()
  {
    this.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
  }

  /**
   * Restore normal cursor.
   */
  public void idle()
  {
    this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
  }
  /**
   * Load data.
   */
  private void loadData()
  {
    // A non-modal progress screen is shown while the database is read. Always-on-top is dropped so
    // it can appear above this dialog, then restored once it is disposed.
    WorkingScreen working = new WorkingScreen(null, false);
    working.setHtmlFilename("Working.tmpl");
    working.setProgram(this);
    working.setVisible(true);
    this.setAlwaysOnTop(false);
    //
    // Load the employees from the database.
    //
    DataAccess dataAccess = new DataAccess();
    dataAccess.setDatabasePath(program.databasePath);
    // This replaces the employee list, but the table shows the new data only after
    // loadEmployeesTable rebuilds viewList.
    employeeList = dataAccess.loadEmployees();
    //
    // Clean up the working panel.
    //
    working.setVisible(false);
    working.dispose();
    this.setAlwaysOnTop(true);
  }
  /**
   * Load employees table.
   */
  private void loadEmployeesTable()
  {
    isLoading = true;
    // removeAll is the Container method and removes child components, not rows; the rows come only
    // from viewList.
    employeesTable.removeAll();

    // When the load returned null, the existing viewList is kept unchanged.
    if (employeeList != null)
    {
      //
      // Create the employees table list to match the employee view list.
      //
      employeesTable.viewList = new ArrayList();
      for (int count = 0; count < employeeList.size(); count++)
      {
          Employee thisemployee = (Employee)employeeList.get(count);
          employeesTable.viewList.add(thisemployee);
      }
    }
    isLoading = false;
    employeesTable.model.fireTableDataChanged();
  }
  /**
   * Ask to remove employee.
   */
  public boolean removeEmployeeData(String employeeId)
  {
    // The modal confirm dialog blocks in setVisible until the user closes it. Only a reply of Ok
    // or Yes, in any letter case, allows the delete; null or any other reply cancels it.
    if (removeConfirm != null)
    {
      removeConfirm.setVisible(true);
      String reply = removeConfirm.getResponse();
      if (reply == null || (reply.compareToIgnoreCase("Ok") != 0 && reply.compareToIgnoreCase("Yes") != 0))
      {
        return false;
      }
    }
    //
    // Delete the employee.
    //
    DataAccess dataAccess = new DataAccess();
    dataAccess.setDatabasePath(program.databasePath);
    // The record is deleted in the database right away. The table is not touched here; the caller
    // reloads it when this returns true.
    dataAccess.deleteEmployee(employeeId);
    return true;
  }

    /**
     * Save all panels data.
     */
    public boolean saveData()
    {
        if (employeesTable.viewList != null)
        {
            //Force end editing off current row.

            if (employeesTable.isEditing())
            {
                // Commits the value still being typed into the model, so the checks below see the
                // latest text.
                employeesTable.getCellEditor().stopCellEditing();
            }
            //
            // Id and name must be filled in, and both must be unique.
            //
            for (int i = 0; i < employeesTable.viewList.size(); i++)
            {

                Employee thisEmployee = (Employee)employeesTable.viewList.get(i);
                if (thisEmployee.id == null || thisEmployee.id.trim().equals(""))
                {
                    displayErrorMessage("Employee Id must be defined.", i, 0);
                    return false;
                }
                if (thisEmployee.name == null || thisEmployee.name.trim().equals(""))
                {
                    displayErrorMessage("Employee Name must be defined.", i, 1);
                    return false;
                }
            }

            // employeesCopy is the same list, not a copy. The pairs are compared i against j for j
            // greater than i.
            ArrayList employeesCopy = employeesTable.viewList;
            for (int i = 0; i < employeesTable.viewList.size(); i++)
            {
                Employee thisEmployee = (Employee)employeesTable.viewList.get(i);
                for (int j = i + 1; j < employeesCopy.size(); j++)
                {
                    Employee copyEmployee = (Employee)employeesTable.viewList.get(j);
                    // Ids are compared trimmed and case-sensitive, while names are trimmed and
                    // compared ignoring case. Example: rows "A1 Smith" and "a1 smith" pass the id
                    // check but fail the name check, and the error goes to the later row, column
                    // 1.
                    if (thisEmployee.id.trim().equals(copyEmployee.id.trim()))
                    {
                        displayErrorMessage("Employee Id must be unique.", j, 0);
                        return false;
                    }
                    if (thisEmployee.name.trim().equalsIgnoreCase(copyEmployee.name.trim()))
                    {
                        displayErrorMessage("Employee Name must be unique.", j, 1);
                        return false;
                    }
                }
            }
            //
            // Save all employees.
            //
            for (int i = 0; i < employeesTable.viewList.size(); i++)
            {
                Employee thisEmployee = (Employee)employeesTable.viewList.get(i);
                // An empty accounting id defaults to the employee id before writing.
                if (thisEmployee.accountingId.isEmpty())
                {
                    thisEmployee.accountingId = thisEmployee.id;
                }
                DataAccess dataAccess = new DataAccess();
                dataAccess.setDatabasePath(program.databasePath);
                dataAccess.updateEmployee(thisEmployee);
            }
        }
        // Also true when viewList is null, so the exit button then just hides the dialog.
        return true;
    }
  /**
   * Display validation error message.
   */
  private void displayErrorMessage(String msg, int row, int col)
  {
    // Shows the message first; the table edit starts only after the user closes this modal box.
    JOptionPane.showMessageDialog(this, msg, "Employee Save Failed", JOptionPane.ERROR_MESSAGE);
    //
    // Let user edit the bad field.
    //
    employeesTable.clearSelection();
    // Starts editing the failing cell and selects it. The editor's text is then focused and fully
    // selected, so typing replaces the bad value. The cast requires a text-field cell editor.
    employeesTable.editCellAt(row, col);
    employeesTable.changeSelection(row, col, true, true);
    employeesTable.requestFocusInWindow();
    Component editor = employeesTable.getEditorComponent();
    editor.requestFocusInWindow();
    ((javax.swing.text.JTextComponent)editor).selectAll();
  }

  /**
   * Add a new employee row to the table.
   */
  public void addNewRecord()
  {
    // A blank employee with a null id and all flags false. saveData rejects it until an id and a
    // name are typed in.
    Employee newEmployee = new Employee(null, "", "", "", false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false,
            false,false,false,false,"");

    employeesTable.viewList.add(newEmployee);
    // The model must see the new row before scrolling and selection can reach it.
    employeesTable.model.fireTableDataChanged();
    //
    // Go to edit mode on id column. Then user can start typing new employee id.
    //
    employeesTable.scrollToBottom();
    employeesTable.selectLastRow();
    int rowCount = employeesTable.getRowCount();
    // rowCount - 1 is the row just appended; column 0 is the id column, as in the save checks.
    employeesTable.editCellAt(rowCount - 1, 0);
    employeesTable.changeSelection(rowCount - 1, 0, true, true);
    employeesTable.requestFocusInWindow();
  }

  /**
   * Strip ampersand from string.
   */
  public String stripAmpersand(String text)
  {
    // The ampersand is not special in a regex, so every "&" is removed. A null text throws.
    return text.replaceAll("&", "");
  }


  /**
   * Load employees table fields.
   */
  void addEmployeeTableFields(String controlXml)
  {
      // Reads the Field elements of the EmployeesTable control; types other than the three below
      // are ignored.
      Vector controlsXml = Utility.getElementList("Field", controlXml);
      for (int i = 0; i < controlsXml.size(); i++)
      {
          String thisControlXml = (String)controlsXml.get(i);
          String type = Utility.getElement("Type", thisControlXml);
          int wide = Utility.getIntElement("Wide", thisControlXml);
          int high = Utility.getIntElement("High", thisControlXml);

          if (type.compareToIgnoreCase("RowHeight") == 0)
          {
              employeesTable.setTableRowHeight(high);
          }
          if (type.startsWith("ColumnWidth"))
          {
              // The eleven-character "ColumnWidth" prefix is cut off and the 1-based number
              // becomes a 0-based index. Example: "ColumnWidth3" sets ColumnWidths[2]. Only 1 to 5
              // fit the array, and this match is case-sensitive, unlike the other two.
              int colNumber = Integer.valueOf(type.substring(11)) - 1;
              ColumnWidths[colNumber] = wide;
          }
          if (type.compareToIgnoreCase("HeaderColor") == 0)
          {
              int red = Utility.getIntElement("Red", thisControlXml);
              int green = Utility.getIntElement("Green", thisControlXml);
              int blue = Utility.getIntElement("Blue", thisControlXml);
              Color color = new Color(red, green, blue);
              employeesTable.setHeaderBackgroundColor(color);
          }
      }
      // All widths, defaults plus overrides, are applied once after every field is read.
      employeesTable.setTableColumnWidth(ColumnWidths);
      this.invalidate();
      this.repaint();
  }

  /**
   * Load fields from template file.
   */
  private void loadFields()
  {
    font = new java.awt.Font("Arial", Font.PLAIN, 12);
    this.setFont(font);
    String xmlPath = Utility.getTemplatePath("EmployeeManageScreen");
    String xml = Utility.getXml(xmlPath);
    // The tooltip background colour is passed to the custom look and feel below. A failure to
    // install it is logged and the default look stays.
    String toolTipBackground = Utility.getElement("ToolTipBackground", xml);
    int red = Utility.getIntElement("Red", toolTipBackground);
    int green = Utility.getIntElement("Green", toolTipBackground);
    int blue = Utility.getIntElement("Blue", toolTipBackground);
    Color color = new Color(red, green, blue);
    String borderXml = Utility.getElement("Border", xml);
    // The border is optional; without a Border element mainPanel keeps no border.
    if (borderXml != null && borderXml.length() > 0)
    {
        red = Utility.getIntElement("Red", borderXml);
        green = Utility.getIntElement("Green", borderXml);
        blue = Utility.getIntElement("Blue", borderXml);
        Color borderColor = new Color(red, green, blue);
        int thick =  Utility.getIntElement("Thickness", borderXml);
        mainPanel.setBorder(new LineBorder(borderColor, thick));
    }
    try
    {
        javax.swing.UIManager.setLookAndFeel(new LookAndFeel(color));
    }
    catch (Exception ex)
    {
      Utility.logScreenException(ex);
    }
    String screenXml = Utility.getElement("Screen", xml);
    String sizeXml = Utility.getElement("Size", screenXml);
    screenWide = Utility.getIntElement("Wide", sizeXml);
    screenHigh = Utility.getIntElement("High", sizeXml);

    String xText = Utility.getElement("X", sizeXml);
    String yText = Utility.getElement("Y", sizeXml);

    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Dimension screenSize = toolkit.getScreenSize();

    // "Center" in either coordinate centres the window on the screen; any other text is read as a
    // number. Example: a 1920-pixel screen and a 600-pixel width give screenX = (1920 - 600) / 2 =
    // 660.
    if (xText.compareToIgnoreCase("Center") == 0)
    {
        screenX = (screenSize.width - screenWide) / 2;
    }
    else
    {
        screenX = Utility.getIntElement("X", sizeXml);
    }
    if (yText.compareToIgnoreCase("Center") == 0)
    {
        screenY = (screenSize.height - screenHigh) / 2;
    }
    else
    {
        screenY = Utility.getIntElement("Y", sizeXml);
    }
   
       this.setBounds(screenX, screenY, screenWide, screenHigh);
    this.setPreferredSize(new Dimension(screenWide, screenHigh));
    mainPanel.setPreferredSize(new Dimension(screenWide, screenHigh));
    htmlPane.setBounds(0, 0, screenWide, screenHigh);
    htmlPane.setPreferredSize(new Dimension(screenWide, screenHigh));

    //
    // Set up editor pane.
    //
    htmlPane.setEditable(false);
    try
    {
      File file = new File(xmlPath);
      URI uri = file.toURI();
      // The template file itself is loaded as the pane's page, so its content forms the background
      // behind the controls added below.
      htmlPane.setPage(uri.toURL());
      htmlPane.revalidate();
    }
    catch (Exception ex)
    {
      Utility.logScreenException(ex);
    }
    //
    // Load all the controls and fill in from the template.
    //
    Vector controlsXml = Utility.getElementList("Control", xml);
    int len = controlsXml.size();
    // Each Control element becomes an absolutely positioned component on htmlPane. Types are
    // matched ignoring case, and unknown types are skipped.
    for (int i = 0; i < len; i++)
    {
        String thisControlXml = (String)controlsXml.get(i);
        String type = Utility.getElement("Type", thisControlXml);
        int xPos = Utility.getIntElement("X", thisControlXml);
        int yPos = Utility.getIntElement("Y", thisControlXml);
        int wide = Utility.getIntElement("Wide", thisControlXml);
        int high = Utility.getIntElement("High", thisControlXml);
        String fieldHtml = Utility.getElement("Html", thisControlXml);
        String toolTipText = Utility.getElement("ToolTip", thisControlXml);

        if (type.compareToIgnoreCase("EmployeesTable") == 0)
        {
          employeesTable = new EmployeeManageTable(this);
          employeeScrollPane = new JScrollPane(employeesTable);
          htmlPane.add(employeeScrollPane);
          if (toolTipText != null)
          {
              employeesTable.setToolTipText(toolTipText);
          }
          employeesTable.setFont(font);
          employeeScrollPane.setBounds(xPos, yPos, wide, high);
          employeesTable.makeModel();
          employeesTable.repaint();
          // Column widths, row height and header colour are read from this control's own Field
          // elements.
          addEmployeeTableFields(thisControlXml);
        }
        if (type.compareToIgnoreCase("ExitButton") == 0)
        {
            String imageName = Utility.getElement("Image", thisControlXml);
            if (imageName != null && imageName.length() > 0)
            {
                exitButton = new JButton(new javax.swing.ImageIcon(imageName));
            }
            else
            {
                exitButton = new JButton();
            }
            htmlPane.add(exitButton);
            if (toolTipText != null)
            {
                exitButton.setToolTipText(toolTipText);
            }
            exitButton.setFont(font);
            if (fieldHtml != null && fieldHtml.length() > 0)
            {
                // Wrapping the text in html tags makes Swing render the template markup in the
                // button.
                exitButton.setText("<html>" + fieldHtml + "</html>");
            }
            exitButton.setBounds(xPos, yPos, wide, high);
            exitButton.addActionListener(new java.awt.event.ActionListener()
            {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    // Hides without disposing, and only after the save passed validation.
                    if (saveData())
                        setVisible(false);
                }
            });
        }
        if (type.compareToIgnoreCase("AddRecordButton") == 0)
        {
            String imageName = Utility.getElement("Image", thisControlXml);
            if (imageName != null && imageName.length() > 0)
            {
                addRecordButton = new JButton(new javax.swing.ImageIcon(imageName));
            }
            else
            {
                addRecordButton = new JButton();
            }
            htmlPane.add(addRecordButton);
            if (toolTipText != null)
            {
                addRecordButton.setToolTipText(toolTipText);
            }
            addRecordButton.setFont(font);
            if (fieldHtml != null && fieldHtml.length() > 0)
            {
                addRecordButton.setText("<html>" + fieldHtml + "</html>");
            }
            addRecordButton.setBounds(xPos, yPos, wide, high);
            addRecordButton.addActionListener(new java.awt.event.ActionListener()
            {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    addNewRecord();
                }
            });
        }
        if (type.compareToIgnoreCase("RemoveRecordButton") == 0)
        {
            // This button is not added to htmlPane here. It is handed to the table, and only when
            // an EmployeesTable control came earlier in the template.
            JButton removeButton;
            String imageName = Utility.getElement("Image", thisControlXml);
            if (imageName != null && imageName.length() > 0)
            {
                removeButton = new JButton(new javax.swing.ImageIcon(imageName));
            }
            else
            {
                removeButton = new JButton();
            }
            if (toolTipText != null)
            {
                removeButton.setToolTipText(toolTipText);
            }
            removeButton.setFont(font);
            if (fieldHtml != null && fieldHtml.length() > 0)
            {
                removeButton.setText("<html>" + fieldHtml + "</html>");
            }
            removeButton.setBounds(xPos, yPos, wide, high);
            removeButton.addActionListener(new java.awt.event.ActionListener()
            {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    //
                    // Ask if user really wants to remove the selected employee,
                    // then reload the table.
                    //
                    tableSelectionChanged();
                    if (removeEmployeeData(currentEmployee.id))
                    {
                        // Reloading from the database replaces viewList, so unsaved edits in other
                        // rows are replaced by the stored values.
                        loadData();
                        loadEmployeesTable();
                    }
                }
            });

            if (employeesTable != null)
            {
                employeesTable.setRemoveButton(removeButton);
            }
        }
        if (type.compareToIgnoreCase("Label") == 0)
        {
            JLabel label = new JLabel();
            htmlPane.add(label);
            if (toolTipText != null)
            {
                label.setToolTipText(toolTipText);
            }
            label.setFont(font);
            label.setBounds(xPos, yPos, wide, high);
            if (fieldHtml != null && fieldHtml.length() > 0)
            {
                label.setText("<html>" + fieldHtml + "</html>");
            }
        }
    }
    loadDialogs(xml);
    this.invalidate();
    this.repaint();
  }

  /**
   * Load dialogs from xml.
   */
  public void loadDialogs(String xml)
  {
    // Only EmployeeRemoveConfirm is recognised; if it occurs more than once, the last entry wins.
    Vector dialogsXml = Utility.getElementList("Dialog", xml);
    int len = dialogsXml.size();
    for (int i = 0; i < len; i++)
    {
      String thisDialogXml = (String)dialogsXml.get(i);
      String type = Utility.getElement("Type", thisDialogXml);

      if (type.compareToIgnoreCase("EmployeeRemoveConfirm") == 0)
      {
        // Modal, so removeEmployeeData waits in setVisible for the user's answer.
        removeConfirm = new OptionsScreen(null, true);
        String path = Utility.getElement("Path", thisDialogXml);
        removeConfirm.setHtmlFilename(path);
      }
    }
    this.invalidate();
    this.repaint();
  }


  /**
   * This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainPanel = new javax.swing.JPanel();
        htmlPane = new javax.swing.JEditorPane();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        // With no title bar, the press and drag handlers below are how the window is moved and
        // resized.
        setUndecorated(true);

        mainPanel.setPreferredSize(new java.awt.Dimension(500, 550));
        mainPanel.setLayout(new java.awt.BorderLayout());

        htmlPane.setEditable(false);
        htmlPane.setPreferredSize(new java.awt.Dimension(400, 400));
        htmlPane.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                htmlPaneMousePressed(evt);
            }
        });
        htmlPane.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            @Override
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                htmlPaneMouseDragged(evt);
            }
        });
        mainPanel.add(htmlPane, java.awt.BorderLayout.CENTER);

        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void htmlPaneMouseDragged(java.awt.event.MouseEvent evt)//GEN-FIRST:event_htmlPaneMouseDragged
    {//GEN-HEADEREND:event_htmlPaneMouseDragged
        int mouseX = evt.getX();
        int mouseY = evt.getY();
        boolean rightGrow = false;
        boolean downGrow = false;
        //
        // If mouse is near right or bottom then resize.
        //
        Rectangle bounds = this.getBounds();
        // Grow mode depends on where the press happened: within 15 pixels of the right or bottom
        // edge. Example: width 600 and a press at x 590 give 10, so the window grows to the right.
        if (bounds.width - sourceX < 15)
        {
            rightGrow = true;
        }
        if (bounds.height - sourceY < 15)
        {
            downGrow = true;
        }
        //
        // Get list items box starting x,y coordinates.
        //
        Rectangle itemsBounds = new Rectangle();
        // When there is no table, the empty rectangle makes every component with a y above 0 count
        // as lying below the table.
        if (employeeScrollPane != null)
        {
            itemsBounds = employeeScrollPane.getBounds();
        }
        //
        // Is screen size being changed?
        //
        if (rightGrow || downGrow)
        {
            //
            // Screen does not grow smaller along either edge being dragged.
            //
            if ((!rightGrow || bounds.width + (mouseX - sourceX) > screenWide) && (!downGrow || bounds.height + (mouseY - sourceY) > screenHigh))
            {
                //
                // Move all components and resize components if necessary.
                //
                int count = htmlPane.getComponentCount();
                for (int i = 0; i < count; i++)
                {
                    java.awt.Component thisComponent = htmlPane.getComponent(i);
                    Rectangle componentBounds = thisComponent.getBounds();
                    //
                    // Growing to the right leaves the components where they are.
                    //
                    if (rightGrow)
                    {
                        thisComponent.setBounds(componentBounds);
                    }
                    //
                    // Items below the list box will move down on the y axis.
                    //
                    if (downGrow)
                    {
                        // Only components lying fully below the table move down; the table itself
                        // grows instead.
                        if (componentBounds.y > itemsBounds.y + itemsBounds.height)
                        {
                            componentBounds.y += mouseY - sourceY;
                        }
                        thisComponent.setBounds(componentBounds);
                    }
                }
                //
                // Resize the screen width if sizing on the right edge.
                //
                if (rightGrow)
                {
                    bounds.width += mouseX - sourceX;
                    //
                    // Resize the list items box.
                    //
                    if (employeeScrollPane != null)
                    {
                        Rectangle listBounds = employeeScrollPane.getBounds();
                        listBounds.width += mouseX - sourceX;
                        employeeScrollPane.setBounds(listBounds);
                    }
                }
                //
                // Resize the screen height if sizing on the bottom edge.
                //
                if (downGrow)
                {
                    bounds.height += mouseY - sourceY;
                    //
                    // Resize the list items box.
                    //
                    if (employeeScrollPane != null)
                    {
                        Rectangle listBounds = employeeScrollPane.getBounds();
                        listBounds.height += mouseY - sourceY;
                        employeeScrollPane.setBounds(listBounds);
                    }
                }
                // Moving the press point to the current mouse position makes the next drag event
                // add only the new movement.
                sourceX = mouseX;
                sourceY = mouseY;
            }
        }
        else
        {
            // In move mode the press point is kept: the window follows the mouse, so the mouse
            // stays at the same offset inside htmlPane.
            bounds.x += (mouseX - sourceX);
            bounds.y += (mouseY - sourceY);
        }
        this.setBounds(bounds);
        }//GEN-LAST:event_htmlPaneMouseDragged

    private void htmlPaneMousePressed(java.awt.event.MouseEvent evt)//GEN-FIRST:event_htmlPaneMousePressed
    {//GEN-HEADEREND:event_htmlPaneMousePressed
        sourceX = evt.getX();
        sourceY = evt.getY();
    }//GEN-LAST:event_htmlPaneMousePressed

    private void htmlPaneComponentResized(java.awt.event.ComponentEvent evt)//GEN-FIRST:event_htmlPaneComponentResized
    {//GEN-HEADEREND:event_htmlPaneComponentResized
    }//GEN-LAST:event_htmlPaneComponentResized

    private void htmlPaneMouseMoved(java.awt.event.MouseEvent evt)//GEN-FIRST:event_htmlPaneMouseMoved
    {//GEN-HEADEREND:event_htmlPaneMouseMoved
        Rectangle bounds = this.getBounds();
        boolean isDefault = true;
        // Within 12 pixels of the right edge the cursor shows horizontal resize, and within 12
        // pixels of the bottom edge vertical resize. Near both it shows the corner cursor.
        // Example: with a width of 600, any x above 588 counts as the right edge.
        if (evt.getX() > bounds.width - 12)
        {
            this.setCursor(new java.awt.Cursor(java.awt.Cursor.W_RESIZE_CURSOR));
            isDefault = false;
        }
        if (evt.getY() > bounds.height - 12)
        {
            this.setCursor(new java.awt.Cursor(java.awt.Cursor.S_RESIZE_CURSOR));
            isDefault = false;
        }
        if (evt.getX() > bounds.width - 12 && evt.getY() > bounds.height - 12)
        {
            this.setCursor(new java.awt.Cursor(java.awt.Cursor.SE_RESIZE_CURSOR));
            isDefault = false;
        }
        if (isDefault)
        {
            this.setCursor(java.awt.Cursor.getDefaultCursor());
        }
    }//GEN-LAST:event_htmlPaneMouseMoved

  /**
   * @param args the command line arguments
   */
  public static void main(String args[])
  {
    java.awt.EventQueue.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        // When run on its own, the dialog gets the program's frame as parent, once the program's
        // password is given. Closing the window ends the process.
        TimeClockOfficeFrame program = new TimeClockOfficeFrame();
        program.checkPassword();
        EmployeeManageScreen dialog = new EmployeeManageScreen(program, true);
        dialog.addWindowListener(new java.awt.event.WindowAdapter()
        {
          @Override
            public void windowClosing(java.awt.event.WindowEvent e)
            {
              System.exit(0);
            }
        });
        dialog.setVisible(true);
      }
    });
  }

  /**
   * Cancelable.
   */
  @Override
  public void abort()
  {
    // Hides the dialog and then disposes it, releasing its native window resources.
    this.setVisible(false);
    this.dispose();
  }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JEditorPane htmlPane;
    private javax.swing.JPanel mainPanel;
    // End of variables declaration//GEN-END:variables

}
