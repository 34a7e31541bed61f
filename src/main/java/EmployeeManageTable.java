/*
 * Swing table that shows employees as editable rows with columns for id, name, manager flag, class
 * and a remove button. The inner model reads and writes Employee fields in viewList by row index,
 * so cell edits change the list's objects directly. makeModel must run before addColumn or
 * removeColumn, and setRemoveButton before setColumns, which installs the button renderer and
 * editor on column 4 and applies ColumnWidths. Row and column selection changes are forwarded to
 * the owning screen, and setCellFocus starts editing in the last row while the screen scrolls
 * after a short delay on a separate thread.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

public class EmployeeManageTable extends JTable {

	/**
	 * Backing rows, each cast to Employee; while null the model reports zero rows.
	 */
	ArrayList viewList = null;
	EmployeeManageModel model = null;
	EmployeeManageScreen program = null;
	JButton removeButton = null;
	/**
	 * TableColumn objects by model index, captured in makeModel and setColumns so a removed column
	 * can later be re-added with its width and renderer intact.
	 */
	TableColumn [] columns = null;
	int [] position = null;
	int columnCount = 5;
	/**
	 * Preferred widths by model column, applied only when setColumns runs.
	 */
	int ColumnWidths [] = { 75, 170, 70, 165, 100};
	Color headerBackgroundColor = new Color (240, 240, 240);
	private static final int DefaultRowHeight = 30;
	
	public EmployeeManageTable (EmployeeManageScreen program) {
		
		this.program = program;
		
		columns = new TableColumn [columnCount];
		position = new int [columnCount];
		for (int i = 0; i < columnCount; i++) {
			columns [i] = null;
			position [i] = -1;
		}
		setRowHeight(DefaultRowHeight);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// One listener serves both the row and the column selection models, so a change in either
		// reaches tableSelectionChanged.
		SelectionListener listener = new SelectionListener (this);
		// Add the listeners
		getSelectionModel().addListSelectionListener(listener);
		getColumnModel().getSelectionModel().addListSelectionListener(listener);
		// Lets a typed key move focus into the cell editor, not just start the edit.
		setSurrendersFocusOnKeystroke(true);
	}
	
	public void	setTableRowHeight(int rowHeight) {
		setRowHeight(rowHeight);
	}
	
	public void setTableColumnWidth(int [] colWidths) {
		// Only stores the array; widths change on the next setColumns call.
		ColumnWidths = colWidths;
		
	}
	public void setHeaderBackgroundColor(Color color) {
		headerBackgroundColor = color;
		JTableHeader header = getTableHeader();
		header.setBackground(headerBackgroundColor);
		// Every call also resets the header font to bold 12-point Arial.
		Font headerFont = new Font ("Arial",Font.BOLD,12 );
		header.setFont(headerFont);
	}
	
	public void selectFirstRow() {
		int row=0;
		selectionModel.clearSelection();
		selectionModel.setSelectionInterval(row, row);
	}
	
	public void selectLastRow() {
		// With an empty viewList the row is -1, and DefaultListSelectionModel ignores a -1
		// interval, so only the clearSelection takes effect.
		int row = viewList.size() - 1;
		selectionModel.clearSelection();
		selectionModel.setSelectionInterval(row, row);
	}
	
	public void setCellFocus () {
		
		int row = viewList.size() - 1;
		
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);
        // JTable clears its selection on a full data-changed event, which is why selectLastRow
        // runs at the end rather than before this.
        model.fireTableDataChanged();
		// Starts editing in the view position of model column 0, so it still targets the id column
		// after columns are moved.
		editCellAt(row, convertColumnIndexToView(0));
		scrollToBottom();
		requestFocus();
		
		selectLastRow();
		
	}
	
	public void scrollToBottom () {
		
		// The runnable sleeps 300 ms (3 tenths × 100) and then calls the screen's scrollToBottom
		// from that new thread, not the event thread, so this method returns at once.
		ScrollSleep thisSleep = new ScrollSleep (program);
		Thread thread = new Thread (thisSleep);
		thread.start();
	}

	public void tableSelectionChanged() {
		program.tableSelectionChanged();
	}

	public Component prepareRenderer (TableCellRenderer renderer, int row, int column) {
		
		Component c = super.prepareRenderer(renderer, row, column);

		// Selected rows get a fixed light blue background; all other rows are painted white.
		if (this.isRowSelected(row)) {
			c.setBackground(new Color (184, 207, 229));
			// Model columns 2 and 4 are skipped because their values are a Boolean and the remove
			// button, which have no text editor to focus.
			if ((convertColumnIndexToModel(column) != 2) && (convertColumnIndexToModel(column) != 4)){
				if (this.isColumnSelected(column)) {
					// In a selected row and column, rendering itself starts editing the cell, then
					// focuses the editor and selects its whole text so typing replaces the value.
					editCellAt (row, column);
					changeSelection (row, column, true, true);
			        requestFocusInWindow();
			        Component editor = getEditorComponent();
			        if(editor != null) {
			            editor.requestFocusInWindow();
			            ((JTextComponent) editor).selectAll();
			        }
				}
			}
		}
 		else {
			c.setBackground(new Color (255, 255, 255));
 		}
		return c;
	}

	public void makeModel() {
		model = new EmployeeManageModel ();
		setModel(model);
		for (int i = 0; i < columnCount; i++) {
			// setModel recreates the columns from the model's count of 5; the references are kept
			// for addColumn and removeColumn.
			columns [i] = getColumnModel().getColumn(i);
		}
	}
	public void addColumn (int columnNumber) {
		// Appends the stored column at the right end of the view.
		super.addColumn(columns [columnNumber]);
	}
	public void removeColumn (int columnNumber) {
		// Hides the column from the view only; the model still holds its data.
		super.removeColumn(columns [columnNumber]);
	}
	
	class EmployeeManageModel extends DefaultTableModel {
		
		public EmployeeManageModel () {
			
		}
		
		public String getColumnName (int column) {
			
			String result = "";
		    switch (column) {
	        	case 0:  
	        		result = "Employee Id";
	        		break;
	            case 1:  
	            	result = "Employee Name";
	            	break;
	            case 2: 
	            	result = "Manager";
	            	break;
	            case 3:  
	            	result = "Employee Class";
	            	break;
	            case 4:  
	            	result = "Remove";
	            	break;
	            default:
	            	result = "";
			}
		    return result;

	    }
	    public boolean isCellEditable (int row, int col) {
	    	return true;
		}

		public int getColumnCount () {
			// Shares the outer columnCount, so the model and the columns array agree on 5.
			return columnCount;
		}
		
		public int getRowCount () {
			
			if (viewList == null) {
				return 0;
			}
			
			return viewList.size();
		}

		public void setValueAt (Object value, int row, int col) {
			
			// Writes to rows past the end of viewList are dropped.
			if (row > viewList.size() - 1) {
				return;
			}

			Employee thisEmployee = (Employee) viewList.get(row);
			switch (col) {
			case 0:  
				// Null clears text fields to "" and the manager flag to false, so getValueAt never
				// has to return null for these columns.
				if (value == null) { 
					thisEmployee.id = "";
				}
				else {
					thisEmployee.id = (String) value;
				}
				break;
			case 1:  
				if (value == null) { 
					thisEmployee.name = "";
				}
				else {
					thisEmployee.name = (String) value;
				}
				break;
			case 2: 
				if (value == null) {
					thisEmployee.manager = false;
				}
				else {
					// Column 2 expects a Boolean, as supplied by the check-box editor that
					// getColumnClass selects.
					thisEmployee.manager = (Boolean) value;
				}
				break;
			case 3:  
				if (value == null) { 
					thisEmployee.employeeClass = "";
				}
				else {
					thisEmployee.employeeClass = (String) value;
				}
				break;
			case 4:  
				// The remove button's editor value is "" and carries no data, so it is ignored
				// here.
				break;
			}
		}
		
		public Object getValueAt (int row, int col) {
			Object result = null;

			if (viewList != null) {
				Employee thisEmployee = (Employee) viewList.get(row);
				switch (col) {
				case 0: 
					if (thisEmployee.id == null) {
						result = "";
					}
					else {
						result = thisEmployee.id;
					}
					break;
				case 1: 
					if (thisEmployee.name == null) {
						result = "";
					}
					else {
						result = thisEmployee.name;
					}
					break;
				case 2:  
					result = thisEmployee.manager;
					break;
				case 3:  
					if (thisEmployee.employeeClass == null) {
						result = "";
					}
					else {
						result = thisEmployee.employeeClass;
					}
					break;
				case 4:  
					break;
				}
			}
			if (result == null) {
				// Column 4 yields no value, so the String.class object is returned instead of
				// null, keeping getColumnClass from calling getClass on null.
				result = String.class;
			}
			return result;
		}
		public Class getColumnClass (int c) {
			// Column types come from row 0's values, e.g. the Boolean in column 2 makes JTable use
			// its check-box renderer and editor.
			Class thisClass = getValueAt(0, c).getClass();
			return thisClass;
		}

	}

	class SelectionListener implements ListSelectionListener {
		EmployeeManageTable table;

		SelectionListener (EmployeeManageTable table) {
			this.table = table;
		}
		public void valueChanged (ListSelectionEvent e) {
			// Every selection event, including ones still adjusting, reaches the screen before any
			// of the checks below.
			tableSelectionChanged();
			if (e.getSource() == table.getSelectionModel() && table.getRowSelectionAllowed()) {
				// Row selection changed
				return;
			} 
			else if (e.getSource() == table.getColumnModel().getSelectionModel() && table.getColumnSelectionAllowed() ){
				// Column selection changed
				return;
			} 
			if (e.getValueIsAdjusting()) {
				return;
			}
		}
	}

    
    class CellSelect implements Runnable {

    	public EmployeeManageTable program = null;
    	public CellSelect (EmployeeManageTable program) {
    		this.program = program;
    	}

		public void run() {
			try {
				int tenths = 5;
				Thread.currentThread().sleep(tenths*100);
			} catch (InterruptedException ex) {
				Utility.logScreenException(ex);
			}
			program.setCellFocus();
		}

    }

    class ScrollSleep implements Runnable {

    	public EmployeeManageScreen program = null;
    	public ScrollSleep (EmployeeManageScreen program) {
    		this.program = program;
    	}

		public void run() {
			try {
				int tenths = 3;
				Thread.currentThread().sleep(tenths*100);
			} catch (InterruptedException ex) {
				Utility.logScreenException(ex);
			}
			program.scrollToBottom();
		}

    }

    
	public void setRemoveButton(JButton removeButton) {
		this.removeButton = removeButton;
	}
	
	public void setColumns() {
		
		TableColumn col = getColumnModel().getColumn(4);

		// Both the renderer and the editor share the one removeButton; it must be set first, since
		// ButtonEditor calls methods on it.
		col.setCellRenderer(new ButtonRenderer(removeButton));
		col.setCellEditor(new ButtonEditor(new JCheckBox(), removeButton));

		TableColumnModel tableColumnModel = getColumnModel();
		for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
			// Records each column's starting view position as its own index.
			position [i] = i; 
			col = tableColumnModel.getColumn(i);
			columns [i] = col;
			col.setPreferredWidth(ColumnWidths [i]);
		}
		doLayout();

	}

	public class ButtonRenderer extends JButton implements TableCellRenderer {
        
		JButton cellButton = null;
		public ButtonRenderer (JButton removeButton) {
			cellButton = removeButton;
		    setOpaque(true);
		  }
		  
		  @Override
		  public Component getTableCellRendererComponent(JTable table, Object value,
		      boolean isSelected, boolean hasFocus, int row, int column) {
		    if (isSelected) {
		      setForeground(table.getSelectionForeground());
		      setBackground(table.getSelectionBackground());
		    } else {
		      setForeground(table.getForeground());
		      setBackground(UIManager.getColor("Button.background"));
		    }
		    // The colours and text set above apply only when no removeButton was given; otherwise
		    // the shared button is returned unchanged.
		    setText((value == null) ? "" : value.toString());
			if (cellButton != null) {
				return cellButton;
			}
		    return this;
		  }
	}

	public class ButtonEditor extends DefaultCellEditor {
		  protected JButton button;
		  private boolean isPushed;
		 
		  public ButtonEditor(JCheckBox checkBox, JButton button) {
		    // DefaultCellEditor needs a component for its constructor, so a throwaway check box is
		    // passed; the button is what is actually shown while editing.
		    super(checkBox);
			this.button = button;
		    button.setOpaque(true);
		    button.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        // Clicking the button ends the edit at once, and the "" from getCellEditorValue is
		        // then ignored by the model's setValueAt for column 4.
		        fireEditingStopped();
		      }
		    });
		  }
		 
		  public Component getTableCellEditorComponent(JTable table, Object value,
		      boolean isSelected, int row, int column) {
		    if (isSelected) {
		      button.setForeground(table.getSelectionForeground());
		      button.setBackground(table.getSelectionBackground());
		    } else {
		      button.setForeground(table.getForeground());
		      button.setBackground(table.getBackground());
		    }
		    isPushed = true;
		    return button;
		  }

		  public Object getCellEditorValue() {
		    isPushed = false;
		    return "";
		  }
		  
		  public boolean stopCellEditing() {
		    isPushed = false;
		    return super.stopCellEditing();
		  }
		 
		  protected void fireEditingStopped() {
		    super.fireEditingStopped();
		  }
	}

	
}
