/*
 * Shows one employee's time postings for the current period in a five-column table, and edits the
 * selected posting through a pay-type box, in and out date fields, a read-only duration field and
 * a canceled checkbox. The caller must supply pay-type names with setPayTypes before calling
 * setEmployee. setEmployee loads the postings, installs DetailTableModel and the cell renderers,
 * fills the pay-type box and registers the selection listener that drives setSelection. Save
 * copies the editors back into the selected TimeDetail through updateTimes, and New appends a
 * posting through startNewLine. The remaining buttons delete the employee from the database, open
 * the pay-type settings, or hand the times to the parent frame for export. The parent frame
 * supplies the database connection, exception reporting and the employee-list refresh that runs
 * when the dialog closes.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.DateFormatter;

public class EmployeeDetail extends javax.swing.JDialog
{
    /**
     * The employee whose postings are shown. It is set by setEmployee, and the table model and all
     * three renderers read employee.times from it for every row.
     */
    public Employee employee;
    /**
     * Rebuilt on each setEmployee call, so it always reads the current employee's list.
     */
    DetailTableModel model;
    /**
     * Indexed by pay level minus one, so level 1 is slot 0 and level 20 is slot 19. It is null
     * until setPayTypes runs.
     */
    PayType[] payTypes = null;
    /**
     * The posting being edited, or null when no row is selected. The renderers compare rows to it
     * by identity to lighten the selected row.
     */
    TimeDetail selectedDetail = null;
    /**
     * Shared by the in and out fields and by table columns 1 and 2, so the editors and the table
     * show the same pattern.
     */
    SimpleDateFormat dateFormat;
    /**
     * Set to GMT so that formatting a span in milliseconds as a Date yields the span's own hours
     * and minutes, whatever the local zone. For example, 5,400,000 ms formats as 01:30.
     */
    SimpleDateFormat timeFormat;
    TimeClockOfficeFrame tcParent;
    
    /** Creates new form EmployeeDetail */
    public EmployeeDetail(java.awt.Frame parent, boolean modal) 
    {
        super(parent, modal);
        // The parent must be a TimeClockOfficeFrame; any other Frame makes this cast throw a
        // ClassCastException.
        tcParent = (TimeClockOfficeFrame)parent;
        initComponents();
        // The 23-pixel row height here is the same figure setEmployee multiplies by the row count
        // to size the table.
        detailTable.setIntercellSpacing(new Dimension(6,6));
        detailTable.setRowHeight(23);
        // Giving the field a Date first makes it install a date formatter, which getFormatter can
        // then return so its pattern can be replaced.
        inTime.setValue(new Date());
        DateFormatter fmt = (DateFormatter)inTime.getFormatter();
        dateFormat = new SimpleDateFormat("MMMM dd, yyyy HH:mm");
        fmt.setFormat(dateFormat);
        // Setting the same value again makes the field redisplay it in the new pattern.
        inTime.setValue(inTime.getValue());
        // Binds each calendar button to the field it fills.
        calButtonIn.setField(inTime);
        calButtonOut.setField(outTime);
        outTime.setValue(new Date());
        DateFormatter fmt2= (DateFormatter)outTime.getFormatter();
        fmt2.setFormat(dateFormat);
        outTime.setValue(outTime.getValue());
        timeFormat = new SimpleDateFormat("HH:mm");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Date(0) gives the duration field a date formatter. With the GMT "HH:mm" pattern, that
        // value shows as 00:00.
        duration.setValue(new Date(0));
        DateFormatter fmt3 = (DateFormatter)duration.getFormatter();
        fmt3.setFormat(timeFormat);
        duration.setValue(duration.getValue());
    }
    
    /**
     * Always allocates 20 slots, whatever the count of names. Entry i gets number i+1, so a
     * PayType's number equals its slot plus one. More than 20 names overflow the array, and slots
     * past the given names stay null.
     */
    public void setPayTypes(String[] payTypes)
    {
        this.payTypes = new PayType[20];
        for(int i = 0; i < payTypes.length; i++)
            this.payTypes[i] = new PayType(payTypes[i], i+1);
    }
    
    /**
     * Loads the posting at the given table row into the editors, or only clears selectedDetail
     * when row is -1. The row index is used directly on employee.times because the model has no
     * sorting, so view rows and list positions match.
     */
    public void setSelection(int row)
    {
        selectedDetail = null;
        if(row > -1 && employee != null && employee.times != null)
        {
            selectedDetail = (TimeDetail)employee.times.get(row);
            // Levels of 1 and up select the matching PayType object. Zero or the -1 that
            // updateTimes stores leaves the box with no selection.
            if(selectedDetail.payLevel > 0)
                paytypeBox.setSelectedItem(payTypes[selectedDetail.payLevel-1]);
            else
                paytypeBox.setSelectedIndex(-1);
            inTime.setValue(selectedDetail.in);
            outTime.setValue(selectedDetail.out);
            // The total is recomputed from the timestamps rather than read from the posting. For
            // example, 08:00 in and 16:30 out gives 30,600,000 ms, which shows as 08:30. When
            // either timestamp is missing the field shows 00:00.
            long total = 0;
            if(selectedDetail.in != null && selectedDetail.out != null)
                total = selectedDetail.out.getTime()-selectedDetail.in.getTime(); 
            duration.setValue(total);
            canceledChk.setSelected(selectedDetail.canceled);
            // Repainting lets the renderers re-check selectedDetail, so the newly selected row is
            // lightened and the old one is not.
            detailTable.repaint();
        }
    }
    
    /**
     * Adds, in level order, each pay type whose matching employee flag is set and whose name is
     * not empty. Items already in the box are not removed, so each call appends again. Every slot
     * whose flag is set must be non-null, which setPayTypes only guarantees for the slots it
     * filled.
     */
    public void loadPaytypesBox()
    {
        if(employee.payLevel1 && payTypes[0].name.length() > 0)
                paytypeBox.addItem(payTypes[0]);
        if(employee.payLevel2 && payTypes[1].name.length() > 0)
                paytypeBox.addItem(payTypes[1]);
        if(employee.payLevel3 && payTypes[2].name.length() > 0)
                paytypeBox.addItem(payTypes[2]);
        if(employee.payLevel4 && payTypes[3].name.length() > 0)
                paytypeBox.addItem(payTypes[3]);
        if(employee.payLevel5 && payTypes[4].name.length() > 0)
                paytypeBox.addItem(payTypes[4]);
        if(employee.payLevel6 && payTypes[5].name.length() > 0)
                paytypeBox.addItem(payTypes[5]);
        if(employee.payLevel7 && payTypes[6].name.length() > 0)
                paytypeBox.addItem(payTypes[6]);
        if(employee.payLevel8 && payTypes[7].name.length() > 0)
                paytypeBox.addItem(payTypes[7]);
        if(employee.payLevel9 && payTypes[8].name.length() > 0)
                paytypeBox.addItem(payTypes[8]);
        if(employee.payLevel10 && payTypes[9].name.length() > 0)
                paytypeBox.addItem(payTypes[9]);
        if(employee.payLevel11 && payTypes[10].name.length() > 0)
                paytypeBox.addItem(payTypes[10]);
        if(employee.payLevel12 && payTypes[11].name.length() > 0)
                paytypeBox.addItem(payTypes[11]);
        if(employee.payLevel13 && payTypes[12].name.length() > 0)
                paytypeBox.addItem(payTypes[12]);
        if(employee.payLevel14 && payTypes[13].name.length() > 0)
                paytypeBox.addItem(payTypes[13]);
        if(employee.payLevel15 && payTypes[14].name.length() > 0)
                paytypeBox.addItem(payTypes[14]);
        if(employee.payLevel16 && payTypes[15].name.length() > 0)
                paytypeBox.addItem(payTypes[15]);
        if(employee.payLevel17 && payTypes[16].name.length() > 0)
                paytypeBox.addItem(payTypes[16]);
        if(employee.payLevel18 && payTypes[17].name.length() > 0)
                paytypeBox.addItem(payTypes[17]);
        if(employee.payLevel19 && payTypes[18].name.length() > 0)
                paytypeBox.addItem(payTypes[18]);
        if(employee.payLevel20 && payTypes[19].name.length() > 0)
                paytypeBox.addItem(payTypes[19]);
    }
    
    
    /**
     * Blanks the editors but leaves selectedDetail and the table untouched. A null value leaves a
     * formatted field empty.
     */
    public void clearFields()
    {
        paytypeBox.setSelectedIndex(-1);
        outTime.setValue(null);
        inTime.setValue(null);
        duration.setValue(null);
        canceledChk.setSelected(false);
    }
    
    public void setEmployee(Employee employee)
    {
        // The wait cursor covers the load of the period's postings and is reset at the end of the
        // method.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        this.employee = employee;
        // The postings must be loaded into employee.times before the model is installed, because
        // the model reads that list on every call.
        this.employee.loadCurrentPeriodDetail();
        employeeName.setText(employee.name);
        employeeId.setText(employee.id);
        model= new DetailTableModel();
        detailTable.setModel(model);
        // The height is the row count times the 23-pixel row height, so the scroll pane can reach
        // every loaded row.
        detailTable.setPreferredSize(new Dimension(detailTable.getWidth(),
                employee.times.size()*23));
        // Columns are set up only after setModel, because installing a model rebuilds the table's
        // columns and would discard these settings.
        TableColumn column = detailTable.getColumnModel().getColumn(0);
        column.setPreferredWidth(150);
        column.setHeaderValue("Pay Level");
        column.setCellRenderer(new paytypeCellRenderer());
        column = detailTable.getColumnModel().getColumn(1);
        column.setPreferredWidth(175);
        column.setHeaderValue("Clocked In");
        column.setCellRenderer(new colorCellRenderer());
        
        column = detailTable.getColumnModel().getColumn(2);
        column.setPreferredWidth(175);
        column.setHeaderValue("Clocked Out");
        column.setCellRenderer(new colorCellRenderer());
        
        column = detailTable.getColumnModel().getColumn(3);
        column.setPreferredWidth(100);
        column.setHeaderValue("Time");
        column.setCellRenderer(new timeCellRenderer());
        // The sent column keeps the table's default renderer. Its widths add up with the others to
        // 800 pixels, wider than the 680-pixel scroll pane.
        column = detailTable.getColumnModel().getColumn(4);
        column.setPreferredWidth(200);
        column.setHeaderValue("Sent To Accounting");
        // Needs payTypes to have been filled by setPayTypes; with payTypes still null this call
        // throws.
        loadPaytypesBox();
        
        clearFields();
        detailTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ListSelectionModel rowSM = detailTable.getSelectionModel();
        // The listener turns every completed selection change into a setSelection call, so
        // clicking a row, clearSelection in updateTimes, and the selection made by startNewLine
        // all load or clear the editors.
        rowSM.addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e)
            {
                // Skips the events fired while a drag is still in progress, so the editors load
                // once per finished selection.
                if(e.getValueIsAdjusting()) return;
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                if(lsm.isSelectionEmpty())
                    setSelection(-1);
                else
                {
                    // Single-selection mode makes the minimum index the only selected row.
                    int selectedRow = lsm.getMinSelectionIndex();
                    setSelection(selectedRow);
                }
            }
        });
        setCursor(Cursor.getDefaultCursor());
    }
    
    /**
     * Copies the Id field's text to the employee and does nothing when no employee is set.
     */
    public void updateId()
    {
        if(employee == null) return;
        employee.setId(employeeId.getText());
    }
    
    /**
     * Writes the editors into the selected posting and hands it to employee.updateTime. The
     * selection, the selected posting and the editors are cleared afterwards even when nothing was
     * selected.
     */
    public void updateTimes()
    {
        if(selectedDetail != null)
        {
            PayType thisType = (PayType)paytypeBox.getSelectedItem();
            // With nothing chosen in the box the level is -1, which column 0 renders in red.
            int level = -1;
            if(thisType != null)
                level = thisType.number;
            selectedDetail.payLevel = level;
            // An empty field becomes Timestamp(0), the epoch, rather than null, so the subtraction
            // below always has two values.
            if(inTime.getValue() == null)
                selectedDetail.in = new Timestamp(0);
            else
                selectedDetail.in =
                    new Timestamp(((Date)inTime.getValue()).getTime());
            if(outTime.getValue() == null)
                selectedDetail.out = new Timestamp(0);
            else
                selectedDetail.out = new Timestamp(((Date)outTime.getValue()).getTime());
            // A reversed pair gives a negative span that is clamped to -1, and column 3 shows NOT
            // VALID for it. For example, 17:00 in and 09:00 out gives -28,800,000, which is stored
            // as -1. An empty out field against a real in time also ends at -1.
            selectedDetail.total = (selectedDetail.out.getTime() - selectedDetail.in.getTime());
            if(selectedDetail.total < -1) selectedDetail.total = -1;
            selectedDetail.canceled = canceledChk.isSelected();
            employee.updateTime(selectedDetail);
        }
        // Clearing the selection fires the listener, which calls setSelection(-1).
        detailTable.clearSelection();
        detailTable.revalidate();
        selectedDetail = null;
        // Each call adds one row height to the table's preferred height. startNewLine appends rows
        // without resizing the table.
        int high = detailTable.getRowHeight();
        detailTable.setPreferredSize(new Dimension(detailTable.getWidth(),
                detailTable.getHeight()+high));
        clearFields();
    }
    
    /**
     * Appends a new TimeDetail built from the current time twice and Timestamp(0), then selects
     * the last row. That selection fires the listener, and setSelection loads the new posting into
     * the editors. Nothing happens when no employee is set.
     */
    public void startNewLine()
    {
        if(employee != null)
        {
            employee.times.add(new TimeDetail(0, -1,
                    new Timestamp(new Date().getTime()),
                    new Timestamp(new Date().getTime()),0,
                    new Timestamp(0)));
            int len = employee.times.size();
            detailTable.setRowSelectionInterval(len-1, len-1);
            // The model reads employee.times directly, so revalidating and repainting is enough
            // for the table to show the added row.
            detailTable.revalidate();
            detailTable.repaint();
        }
    }
    
    /**
     * Refreshes the duration field from the in and out fields for display only, leaving
     * selectedDetail unchanged. An empty field gives 0, which shows as 00:00. Spans are formatted
     * as GMT clock times, so they wrap: 25 hours shows 01:00, and out one hour before in shows
     * 23:00.
     */
    public void calcDuration()
    {
        long dur=0;
        Date dIn = (Date)inTime.getValue();
        Date dOut = (Date)outTime.getValue();
        if(dOut != null && dIn != null)
            dur = dOut.getTime() - dIn.getTime();
        duration.setValue(new Date(dur));
    }
    
    /**
     * Reads employee.times live without copying it, so changes made by updateTimes or startNewLine
     * show up on the next repaint.
     */
    class DetailTableModel extends AbstractTableModel
    {
        SimpleDateFormat format = null;
        
        public DetailTableModel()
        {
            // Date-only pattern used for the sent-to-accounting column.
            format = new SimpleDateFormat("MMMM dd, yyyy");
        }
        
        /**
         * No cell is edited in the table; all editing goes through the fields below it.
         */
        public boolean isCellEditable(int nRow, int nCol)
        {
            return false;
        }
        
        public Object getValueAt(int row, int col)
        {
            // With no loaded list every cell reads as an empty string.
            if(employee.times == null) return "";
            TimeDetail thisDetail = (TimeDetail)employee.times.get(row);
            Object result = null;
            switch(col)
            {
                // Levels 1 to 20 map to their PayType object. Any other level, such as 0 or -1, is
                // returned as the raw number, which paytypeCellRenderer then shows as blank on a
                // red background.
                case 0:
                    if(thisDetail.payLevel > 0 && thisDetail.payLevel < 21)
                        result = payTypes[thisDetail.payLevel-1];
                    else
                        result = thisDetail.payLevel;
                    break;
                case 1:
                    if(thisDetail.in == null)
                        result = "";
                                        
                    else
                        result = dateFormat.format(thisDetail.in);
                    break;
                case 2:
                    if(thisDetail.out == null)
                        result = "";
                    else
                        result = dateFormat.format(thisDetail.out);
                    break;
                // Zero, and the -1 that updateTimes stores for reversed times, both fall to NOT
                // VALID. A positive total of up to one day formats in GMT as hours and minutes,
                // for example 9,000,000 ms as 02:30.
                case 3:
                    if(thisDetail.total > 0)
                    {
                        // 60*60*24*1000 = 86,400,000 ms, which is one day. The cast to long keeps
                        // the product in long arithmetic. Longer spans are not passed to the
                        // "HH:mm" formatter, which would wrap them.
                        if(thisDetail.total > (long)60*60*24*1000)
                            result = "OVER 24 HOURS";
                        else
                            result = timeFormat.format(thisDetail.total);
                    }
                    else
                        result = "NOT VALID";
                    break;
                case 4:
                    // A sent time under one minute, including the Timestamp(0) given to new
                    // postings, counts as not sent and shows blank. The sent field must not be
                    // null here.
                    if(thisDetail.sent.getTime() < 60000)
                        result = "";
                    else
                        result = new String(format.format(thisDetail.sent));
                    break;
            }
            return result;
        }
        
        /**
         * Only columns 0 and 3 are written. For those, aValue must be a PayType or a Long, or the
         * cast throws; other columns are ignored.
         */
        public void setValueAt(Object aValue, int iRowIndex, int iColumnIndex)
        {
            if(employee.times == null) return;
            TimeDetail thisDetail = (TimeDetail)employee.times.get(iRowIndex);
            switch(iColumnIndex)
            {
                case 0:
                    thisDetail.payLevel = ((PayType)aValue).number;
                    break;
                case 3:
                    thisDetail.total =
                            ((Long)aValue).longValue();
                    break;
            }
        }
        
        public int getColumnCount()
        {
            // Five columns, matching the headers, widths and renderers set in setEmployee.
            return 5;
        }
        
        public int getRowCount()
        {
            if(employee.times == null) return 0;
            return employee.times.size();
        }
    }
    
    /**
     * One instance serves every cell of the time column and is reconfigured on each call. It draws
     * the string from column 3 itself instead of holding it in the field's document.
     */
    public class timeCellRenderer extends JTextField implements
            TableCellRenderer
    {
        TimeDetail detail = null;
        String text = "";
        
        public java.awt.Component getTableCellRendererComponent(JTable table,
                java.lang.Object value, boolean isSelected, boolean hasFocus,
                int row, int column)
        {
            setBorder(null);
            // Column 3 always supplies a String, so this cast holds for every row.
            text = (String)value;
            detail = (TimeDetail)employee.times.get(row);
            // A posting counts as valid here when its total is over 59,000 ms and at most one day.
            // Valid postings get the table background, or magenta when canceled; all others get
            // orange-red. For example, a 45,000 ms posting shows 00:00 on red. This renderer does
            // not lighten the selected row.
            if(detail.total > 59000 && detail.total <= (long)24*60*60*1000)
            {
                if(detail.canceled)
                    setBackground(new Color(255,0,255));
                else
                    setBackground(detailTable.getBackground());
            }
            else
                setBackground(new Color(255, 92, 64));
            return this;
        }
        
        /**
         * The field's own text stays empty, so the superclass paints only the background. The
         * stored text is then drawn at a fixed offset of 5 by 13 pixels.
         */
        public void paint(Graphics gr)
        {
            super.paint(gr);
            gr.drawString(text, 5, 13);
        }
    }
    
    /**
     * Renders the pay-level column. It starts from the canceled colour, lightens the selected row,
     * then paints any row whose level is 0 or below orange-red.
     */
    public class paytypeCellRenderer extends JTextField implements
            TableCellRenderer
    {
        TimeDetail detail = null;
        String text = "";
        
        public java.awt.Component getTableCellRendererComponent(JTable table,
                java.lang.Object value, boolean isSelected, boolean hasFocus,
                int row, int column)
        {
            setBorder(null);
            // getClass is compared exactly, so only a PayType or a String sets the text. Any other
            // value, such as the raw Integer level, shows no pay type.
            if(value.getClass() == PayType.class)
                text = ((PayType)value).name;
            else
            if(value.getClass() == String.class)
                text = (String)value;
            else
                text = "";
            detail = (TimeDetail)employee.times.get(row);
            if(detail.canceled)
                setBackground(new Color(255,0,255));
            else
                setBackground(detailTable.getBackground());
            // Identity comparison, so only the exact object held in selectedDetail is lightened.
            if(detail == selectedDetail)
            {
                // Each channel moves 80% of the way toward 255. The table's (204,255,204) becomes
                // 204+40 = 244, giving (244,255,244), and magenta becomes (255,204,255).
                Color background = getBackground();
                int red = background.getRed()+(int)((255-background.getRed())*.8);
                int green = background.getGreen()+(int)((255-background.getGreen())*.8);
                int blue = background.getBlue()+(int)((255-background.getBlue())*.8);
                setBackground(new Color(red, green, blue));
            }
            
            // This check comes last, so a missing pay level shows red even on a canceled or
            // selected row.
            if(detail.payLevel <= 0)
                setBackground(new Color(255, 92, 64));            
            return this;
        }
        
        public void paint(Graphics gr)
        {
            super.paint(gr);
            gr.drawString(text, 5, 13);
        }
    }
    
    /**
     * Renders the clock-in and clock-out columns with the same canceled and selected colouring as
     * the pay-level column, but without the red override for a missing level.
     */
    public class colorCellRenderer extends JTextField implements
            TableCellRenderer
    {
        TimeDetail detail = null;
        String text = "";
        
        public java.awt.Component getTableCellRendererComponent(JTable table,
                java.lang.Object value, boolean isSelected, boolean hasFocus,
                int row, int column)
        {
            setBorder(null);
            // Columns 1 and 2 always supply a String, so the text is replaced on every call.
            if(value.getClass() == PayType.class)
                text = ((PayType)value).name;
            else
            if(value.getClass() == String.class)
                text = (String)value;
            detail = (TimeDetail)employee.times.get(row);
            if(detail.canceled)
                setBackground(new Color(255,0,255));
            else
                setBackground(detailTable.getBackground());
            if(detail == selectedDetail)
            {
                Color background = getBackground();
                int red = background.getRed()+(int)((255-background.getRed())*.8);
                int green = background.getGreen()+(int)((255-background.getGreen())*.8);
                int blue = background.getBlue()+(int)((255-background.getBlue())*.8);
                setBackground(new Color(red, green, blue));
            }
            return this;
        }
        
        public void paint(Graphics gr)
        {
            super.paint(gr);
            gr.drawString(text, 5, 13);
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        mainPanel = new javax.swing.JPanel();
        detailScrollPane = new javax.swing.JScrollPane();
        detailTable = new javax.swing.JTable();
        topPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        employeeName = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        employeeId = new javax.swing.JTextField();
        updateIdBtn = new javax.swing.JButton();
        payTypesBtn = new javax.swing.JButton();
        bottomPanel = new javax.swing.JPanel();
        paytypeBox = new javax.swing.JComboBox();
        inTime = new javax.swing.JFormattedTextField();
        outTime = new javax.swing.JFormattedTextField();
        calButtonOut = new CalendarControl.CalendarButtonPanel();
        calButtonIn = new CalendarControl.CalendarButtonPanel();
        duration = new javax.swing.JFormattedTextField();
        canceledChk = new javax.swing.JCheckBox();
        closeWindowButton = new javax.swing.JButton();
        saveBtn = new javax.swing.JButton();
        removeEmployeeButton = new javax.swing.JButton();
        newBtn = new javax.swing.JButton();
        sendButton = new javax.swing.JButton();

        // Closing the window disposes it, and disposal fires windowClosed, which reaches
        // formWindowClosed. Every button that calls dispose ends up there as well.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 18));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        mainPanel.setBackground(new java.awt.Color(204, 204, 255));
        mainPanel.setMinimumSize(new java.awt.Dimension(600, 600));
        mainPanel.setPreferredSize(new java.awt.Dimension(800, 600));
        mainPanel.setLayout(new java.awt.GridBagLayout());

        detailScrollPane.setBackground(new java.awt.Color(153, 255, 153));
        detailScrollPane.setPreferredSize(new java.awt.Dimension(680, 400));
        detailTable.setBackground(new java.awt.Color(204, 255, 204));
        detailTable.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 14));
        // A placeholder model that setEmployee replaces together with its columns.
        detailTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Auto-resize is off, so the column widths set in setEmployee are kept and the pane
        // scrolls sideways.
        detailTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        // Replaced by setEmployee with a height sized to the loaded rows.
        detailTable.setPreferredSize(new java.awt.Dimension(680, 300));
        detailScrollPane.setViewportView(detailTable);

        // The main panel stacks four grid rows: the name and id bar in row 0, the table in row 1,
        // the editors in row 2 and the buttons in row 3.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        mainPanel.add(detailScrollPane, gridBagConstraints);

        topPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setText("Name");
        topPanel.add(jLabel1);

        employeeName.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD | java.awt.Font.ITALIC, 18));
        employeeName.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        employeeName.setPreferredSize(new java.awt.Dimension(250, 25));
        employeeName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                employeeNameActionPerformed(evt);
            }
        });

        topPanel.add(employeeName);

        jLabel2.setText("Id");
        topPanel.add(jLabel2);

        employeeId.setPreferredSize(new java.awt.Dimension(165, 25));
        topPanel.add(employeeId);

        updateIdBtn.setText("Update ID");
        updateIdBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateIdBtnActionPerformed(evt);
            }
        });

        topPanel.add(updateIdBtn);

        payTypesBtn.setText("Pay Types");
        payTypesBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payTypesBtnActionPerformed(evt);
            }
        });

        topPanel.add(payTypesBtn);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainPanel.add(topPanel, gridBagConstraints);

        bottomPanel.setBackground(new java.awt.Color(204, 204, 255));
        bottomPanel.setPreferredSize(new java.awt.Dimension(650, 36));
        bottomPanel.setLayout(new java.awt.GridBagLayout());

        paytypeBox.setPreferredSize(new java.awt.Dimension(150, 25));
        paytypeBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                paytypeBoxActionPerformed(evt);
            }
        });
        paytypeBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                paytypeBoxFocusGained(evt);
            }
        });

        // The editors run left to right as pay type, clock-in, its calendar button, clock-out, its
        // calendar button, then duration.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 1);
        bottomPanel.add(paytypeBox, gridBagConstraints);

        inTime.setBorder(javax.swing.BorderFactory.createBevelBorder(1));
        inTime.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        inTime.setPreferredSize(new java.awt.Dimension(160, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 1);
        bottomPanel.add(inTime, gridBagConstraints);

        outTime.setBorder(javax.swing.BorderFactory.createBevelBorder(1));
        outTime.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        outTime.setPreferredSize(new java.awt.Dimension(165, 25));
        outTime.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                outTimeFocusGained(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 1);
        bottomPanel.add(outTime, gridBagConstraints);

        calButtonOut.setPreferredSize(new java.awt.Dimension(20, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 0);
        bottomPanel.add(calButtonOut, gridBagConstraints);

        calButtonIn.setPreferredSize(new java.awt.Dimension(20, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 0);
        bottomPanel.add(calButtonIn, gridBagConstraints);

        // Not editable; only setSelection and calcDuration change its value.
        duration.setBackground(new java.awt.Color(204, 204, 255));
        duration.setBorder(javax.swing.BorderFactory.createBevelBorder(1));
        duration.setEditable(false);
        duration.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        duration.setPreferredSize(new java.awt.Dimension(70, 25));
        duration.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                durationFocusGained(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 1, 5, 5);
        bottomPanel.add(duration, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainPanel.add(bottomPanel, gridBagConstraints);

        // The magenta background matches the colour the renderers give to canceled rows.
        canceledChk.setBackground(new java.awt.Color(255, 0, 255));
        canceledChk.setText("Canceled");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(canceledChk, gridBagConstraints);

        closeWindowButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 14));
        closeWindowButton.setText("Exit");
        closeWindowButton.setPreferredSize(new java.awt.Dimension(80, 30));
        closeWindowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeWindowButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        mainPanel.add(closeWindowButton, gridBagConstraints);

        saveBtn.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 14));
        saveBtn.setText("Save");
        saveBtn.setPreferredSize(new java.awt.Dimension(80, 30));
        saveBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveBtnActionPerformed(evt);
            }
        });
        saveBtn.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                saveBtnFocusGained(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        mainPanel.add(saveBtn, gridBagConstraints);

        removeEmployeeButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 14));
        removeEmployeeButton.setText("Remove Employee");
        removeEmployeeButton.setPreferredSize(new java.awt.Dimension(170, 30));
        removeEmployeeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeEmployeeButtonActionPerformed(evt);
            }
        });

        // The button row runs as Remove at x 0, Send at x 1, Exit at x 3, the Canceled checkbox at
        // x 4, New at x 5 and Save at x 6.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mainPanel.add(removeEmployeeButton, gridBagConstraints);

        newBtn.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 14));
        newBtn.setText("New");
        newBtn.setPreferredSize(new java.awt.Dimension(80, 30));
        newBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newBtnActionPerformed(evt);
            }
        });
        newBtn.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                newBtnFocusGained(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        mainPanel.add(newBtn, gridBagConstraints);

        sendButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 14));
        sendButton.setText("Send To Accounting");
        sendButton.setPreferredSize(new java.awt.Dimension(170, 30));
        sendButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mainPanel.add(sendButton, gridBagConstraints);

        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * Moving focus to New, Save, the pay-type box, the duration field or the clock-out field
     * refreshes the shown duration from the current fields.
     */
    private void newBtnFocusGained(java.awt.event.FocusEvent evt)
    {//GEN-FIRST:event_newBtnFocusGained
         calcDuration();
    }//GEN-LAST:event_newBtnFocusGained

    /**
     * Appends a posting and selects it for editing.
     */
    private void newBtnActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_newBtnActionPerformed
        startNewLine();
    }//GEN-LAST:event_newBtnActionPerformed

    /**
     * Deletes the employee and all of their postings from the database after one or two
     * confirmations, then closes the dialog. With no employee loaded it does nothing.
     */
    private void removeEmployeeButtonActionPerformed(java.awt.event.ActionEvent
            evt)
    {//GEN-FIRST:event_removeEmployeeButtonActionPerformed
        if(employee == null) return;
        // The extra warning is asked only when the employee still has postings that have not gone
        // to accounting. The general confirmation below is asked in every case.
        if(employee.hasOpenDetail())
        {
            int answer=JOptionPane.showOptionDialog(this,
                    "This employee has open times " +
                    "(times that have not been sent to accounting).\r\n" +
                    "Are you sure you want to remove this employee and " +
                    "all of his/her time postings?",
                    "OPEN POSTINGS WARNING",JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE, null, null, null);
            // Closing the dialog or answering No cancels the removal.
            if(answer != JOptionPane.YES_OPTION) return;
        }
        if(JOptionPane.showConfirmDialog(this, "Are you sure you want to " +
                "completely remove this employee and all of their time " +
                "postins ?", "REMOVAL WARNING", JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) return;
        Connection con = null;
        PreparedStatement stmt = null;
        PreparedStatement detailStmt = null;
        
        try
        {
            // The connection comes from the parent frame and is closed in the finally block.
            con = tcParent.getDatabaseConnection();            
            // Postings are deleted first, matched on the times table's employeeId column against
            // the employee's accountingId. The employee row is deleted next, matched on its own
            // accountingId column.
            detailStmt = con.prepareStatement("Delete from times " +
                    "where employeeId = ?");
            detailStmt.setString(1, employee.accountingId);
            detailStmt.executeUpdate();
            stmt = con.prepareStatement("Delete from employees " +
                    "where accountingId = ?");
            stmt.setString(1, employee.accountingId);
            stmt.executeUpdate();
            // Reached only after both deletes succeed. A failure leaves the dialog open and
            // reports the error through the parent.
            dispose();
        }
        catch(Exception e)
        {
            tcParent.handleException(e);
        }
        finally
        {
            // Statements and the connection are closed in reverse order of creation, and each is
            // skipped when it was never created.
            try
            {
                if(detailStmt != null) detailStmt.close();
                if(stmt != null) stmt.close();
                if(con != null) con.close();
            }
            catch(SQLException ex)
            {
                tcParent.handleException(ex);
            }
        }
    }//GEN-LAST:event_removeEmployeeButtonActionPerformed

    /**
     * Opens the modal pay-type dialog for this employee, which blocks until it closes. The
     * pay-type box in this dialog is not reloaded afterwards.
     */
    private void payTypesBtnActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_payTypesBtnActionPerformed
        SetEmployeePaytypes paytypes = new SetEmployeePaytypes(tcParent, true);
        paytypes.setEmployee(employee);
        paytypes.setVisible(true);
    }//GEN-LAST:event_payTypesBtnActionPerformed

    /**
     * Pushes the edited Id text to the employee.
     */
    private void updateIdBtnActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_updateIdBtnActionPerformed
        updateId();
    }//GEN-LAST:event_updateIdBtnActionPerformed

    /**
     * Runs on every close path, including Exit, removal, send and the window's own close, so the
     * parent's employee list is refreshed each time.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt)
    {//GEN-FIRST:event_formWindowClosed
         tcParent.updateEmployeeList();                  
    }//GEN-LAST:event_formWindowClosed

    private void closeWindowButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_closeWindowButtonActionPerformed
        dispose();
    }//GEN-LAST:event_closeWindowButtonActionPerformed

    /**
     * Saves the editors into the selected posting through updateTimes.
     */
    private void saveBtnActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_saveBtnActionPerformed
        updateTimes();
    }//GEN-LAST:event_saveBtnActionPerformed

    private void saveBtnFocusGained(java.awt.event.FocusEvent evt)
    {//GEN-FIRST:event_saveBtnFocusGained
        calcDuration();
    }//GEN-LAST:event_saveBtnFocusGained

    private void paytypeBoxFocusGained(java.awt.event.FocusEvent evt)
    {//GEN-FIRST:event_paytypeBoxFocusGained
        calcDuration();
    }//GEN-LAST:event_paytypeBoxFocusGained

    private void durationFocusGained(java.awt.event.FocusEvent evt)
    {//GEN-FIRST:event_durationFocusGained
        calcDuration();
    }//GEN-LAST:event_durationFocusGained

    private void outTimeFocusGained(java.awt.event.FocusEvent evt)
    {//GEN-FIRST:event_outTimeFocusGained
        calcDuration();
    }//GEN-LAST:event_outTimeFocusGained

    private void paytypeBoxActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_paytypeBoxActionPerformed
        
    }//GEN-LAST:event_paytypeBoxActionPerformed

    private void employeeNameActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_employeeNameActionPerformed
        
    }//GEN-LAST:event_employeeNameActionPerformed

    /**
     * Exports only after a Yes. The dialog is hidden before the parent exports the times and
     * disposed afterwards, and disposal triggers the list refresh.
     */
    private void sendButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_sendButtonActionPerformed
        if(JOptionPane.showConfirmDialog(this, "Are you sure you want to " +
                "send these times to accounting?", "CONFIRM SENDING",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
        {
            setVisible(false);
            tcParent.exportTimes(employee);
            dispose();
        }
    }//GEN-LAST:event_sendButtonActionPerformed
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Opens the dialog on the event thread with the program's frame as the parent, which the
        // constructor requires, once the program's password is given.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TimeClockOfficeFrame program = new TimeClockOfficeFrame();
                program.checkPassword();
                new EmployeeDetail(program, true).setVisible(true);
            }
        });
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel bottomPanel;
    /**
     * Bound to inTime in the constructor; calButtonOut is bound to outTime.
     */
    private CalendarControl.CalendarButtonPanel calButtonIn;
    private CalendarControl.CalendarButtonPanel calButtonOut;
    private javax.swing.JCheckBox canceledChk;
    private javax.swing.JButton closeWindowButton;
    private javax.swing.JScrollPane detailScrollPane;
    private javax.swing.JTable detailTable;
    /**
     * Shows a span in the GMT "HH:mm" pattern set in the constructor.
     */
    private javax.swing.JFormattedTextField duration;
    private javax.swing.JTextField employeeId;
    private javax.swing.JTextField employeeName;
    private javax.swing.JFormattedTextField inTime;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JButton newBtn;
    private javax.swing.JFormattedTextField outTime;
    private javax.swing.JButton payTypesBtn;
    /**
     * Holds PayType objects, not strings. setSelection and updateTimes read and set them by their
     * number.
     */
    private javax.swing.JComboBox paytypeBox;
    private javax.swing.JButton removeEmployeeButton;
    private javax.swing.JButton saveBtn;
    private javax.swing.JButton sendButton;
    private javax.swing.JPanel topPanel;
    private javax.swing.JButton updateIdBtn;
    // End of variables declaration//GEN-END:variables
    
}
