/*
 * Runs the desktop window of a time-clock back office. Employees and their clock-in/out postings
 * live in a database reached through the JDBC-ODBC bridge and are shown in internal frames. Data
 * goes to and from an accounting program as JAXB-marshalled request and data XML files in a shared
 * request folder. Startup reads a small tag-based configuration file, upgrades the schema step by
 * step, then loads company and registration details that decide whether evaluation limits apply.
 * Every database method opens and closes its own connection, while employeeArrayList, the list
 * model, the cached pay type names and the selected sent timestamp carry state between load,
 * export and report methods.
 */
import ApRequest.ObjectFactory;
import ApRequest.Request;

import Registration.AccuShiftRegistration;
import Registration.AccuShiftRegistrationDialog;

import TcEmployeeTimes.EmployeeTimes;
import TcEmployeeTimes.PrEmployeeTimes;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class TimeClockOfficeFrame
		extends JFrame
{

	/**
	 * Working directory from the user.dir property; the configuration file, the default database,
	 * the report templates, the generated reports and the fallback help page are all resolved
	 * against it.
	 */
	public String userDir;

	/**
	 * Database file put into the ODBC connection string on every getDatabaseConnection call; it
	 * starts as TimeClock.mdb in the working directory and is replaced by a non-empty DatabasePath
	 * entry from the configuration file.
	 */
	public String databasePath;

	/**
	 * Receives the stack traces written by handleException and the status notes logged when
	 * requests are written for accounting.
	 */
	public TcOfficeLogger logger;

	/**
	 * Background reader created and started by requestEmployees; it stays null until the first
	 * employee request, which is why the abort button checks for null before setting its abort
	 * field.
	 */
	EmployeeImporter employeeImporter=null;

	/**
	 * Employees from the latest load. Each load assigns a new list rather than clearing the old
	 * one, and exportTimes(Employee) swaps in a one-element list, so export and report code walks
	 * whatever the most recent load or swap left here.
	 */
	public ArrayList employeeArrayList=null;

	/**
	 * Model behind the employee list view, filled in the same loop that fills employeeArrayList,
	 * so after either load method list index i and array index i name the same Employee.
	 */
	DefaultListModel model=null;
	/**
	 * Holds only the distinct sent timestamps found by loadExports, newest first;
	 * resendListValueChanged relies on that when it casts the selection to Timestamp.
	 */
	DefaultListModel resendModel=null;

	/**
	 * Cached names of the 20 pay types, index 0 for pay type 1. Set in the constructor, refreshed
	 * by reloadPayTypes and savePaytypes, and read by the employee cell renderer while it paints.
	 */
	String[] payLevels=null;
	/**
	 * Sent timestamp chosen in the resend list, or null when nothing is selected;
	 * resendBtnActionPerformed does nothing while it is null, and the resend and export-report
	 * paths load each employee's times for exactly this value.
	 */
	Timestamp selectedSentOn=null;
	/**
	 * Chooses what the shared resend frame's button does: false resends the chosen batch to
	 * accounting, true builds the exported-times report for it.
	 */
	boolean exportReport=false;

	/**
	 * Starts true and is cleared only by setRegistered when the registration checks out. While
	 * true, exports to accounting are refused, getEmployeeCount caps its result at 2, and the
	 * reports keep their Evaluation block.
	 */
	boolean evaluation=true;

	/**
	 * Read from and written to the configuration file as TRUE or FALSE; savePaytypes sets it from
	 * the reset checkbox in the pay type frame.
	 */
	boolean updatePaytypes=false;

	int employeeCount=0;

	/**
	 * Loaded from the CONTROL table; getEmployeeCount parses characters 6 to 8 of it as a number,
	 * and setRegistered puts it into the string that is validated against the key.
	 */
	String serialNumber="";

	/**
	 * The company fields mirror columns of the CONTROL row: getCompanyInformation fills them,
	 * doSetup edits them, saveCompanyInformation writes them back, and the three reports
	 * substitute them into their templates.
	 */
	String companyName="";
	String companyAddress1="";
	String companyAddress2="";
	String companyCity="";
	String companyState="";
	String companyZip="";
	String companyPhone="";
	String companyEmail="";
	/**
	 * Registration key from CONTROL; its last four characters join the company name, serial number
	 * and major version in the string that setRegistered validates.
	 */
	String registrationKey="";
	/**
	 * Result of the registration validation. A negative value marks an expired registration and
	 * turns evaluation mode back on; any value under 30 opens the setup dialog unless setup itself
	 * asked for the check.
	 */
	int daysRemaining=0;
	/**
	 * Folder shared with the accounting side, where the request, employee and times files are
	 * written or deleted; it defaults to the working directory and is overridden by a non-empty
	 * RequestFolder entry in the configuration file.
	 */
	String requestFolder="";
	/**
	 * Site name from CONTROL; getSiteName rereads it from the database each time a request is
	 * built and stores the result here.
	 */
	String siteName="";

	/**
	 * Builds the window in a fixed order. Components come first because every later step fills
	 * them. The logger is created before any step that can report an error. Configuration is read
	 * before the database check so a DatabasePath override takes effect. Company details are
	 * loaded before setRegistered, which builds its validation string from them.
	 */
	public TimeClockOfficeFrame() {
		this.initComponents();

		this.userDir=System.getProperty("user.dir");
		// Default path, kept only when the configuration file gives no DatabasePath.
		this.databasePath= this.userDir+"/"+"TimeClock.mdb";
		this.requestFolder=userDir;

		// Must exist before loadConfiguration runs, because a read error there goes to
		// handleException, which writes to this logger.
		this.logger=TcOfficeLogger.getInstance(this.getVersion());
		this.loadConfiguration();
		// May show the configuration dialog for a missing file, create or upgrade tables, give a
		// new database its first pay period, or end the program when no connection can be made.
		this.checkDatabase();

		this.desktopPane.setVisible(true);
		this.desktopPane.repaint();
		this.setTitle("AccuShift Management Module    version "+this.getVersion()+"   Copyright 2007 by Example Vendor Co.");

		// The import progress frame starts iconified. JInternalFrame.setIcon declares
		// PropertyVetoException, hence the try block.
		try {
			this.importProgress.setIcon(true);
		} catch (Exception e) {
			this.handleException(e);
		}

		// The fixed row height of 80 must stay in step with the rows*80+5 preferred size that both
		// employee load methods set on this list.
		this.employeeList.setCellRenderer(new JTextAreaRenderer(this.employeeList));
		this.employeeList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		this.employeeList.setFixedCellHeight(80);
		this.model=new DefaultListModel();
		this.employeeList.setModel(this.model);

		this.employeeArrayList=new ArrayList();

		// Same pairing for the resend list: 40 pixels here and rows*40+5 in loadExports.
		this.resendList.setCellRenderer(new ResendRenderer(this.resendList));
		this.resendList.setFixedCellHeight(40);
		this.resendModel=new DefaultListModel();
		this.resendList.setModel(this.resendModel);


		// Setting a Date first makes the field install its default date formatter, which the cast
		// on the next line depends on. The second setValue redisplays the same value in the new
		// pattern.
		this.payPeriodEndText.setValue(new Date());
		DateFormatter fmt=(DateFormatter) this.payPeriodEndText.getFormatter();
		fmt.setFormat(new SimpleDateFormat("MMMM dd, yyyy HH:mm"));
		this.payPeriodEndText.setValue(this.payPeriodEndText.getValue());

		this.calendarButton.setField(this.payPeriodEndText);

		// An Integer value plus a NumberFormatter whose value class is Integer makes edits commit
		// as Integer, which the cast in savePaytypes needs. Passing the same formatter as default,
		// display and edit formatter keeps one pattern in every state.
		this.payPeriodDurationText.setValue(new Integer(0));
		DefaultFormatter numfmt=new NumberFormatter(new java.text.DecimalFormat("#0"));
		numfmt.setValueClass(this.payPeriodDurationText.getValue().getClass());
		DefaultFormatterFactory fmtFactory=new DefaultFormatterFactory(numfmt, numfmt, numfmt);
		this.payPeriodDurationText.setFormatterFactory(fmtFactory);
		this.payPeriodDurationText.setValue(this.payPeriodDurationText.getValue()); // force reformat

		// Fills the pay type cache before any employee list is painted, since the renderer reads
		// it directly.
		this.payLevels=this.getPaytypes();

		this.paytypeView.setBounds(0,0,600,500);

		// Company details must be in the fields before setRegistered builds its validation string
		// from them.
		this.getCompanyInformation();
		this.setRegistered(false);
	}

	// DON'T TRY TO ACCESS THE DATABASE HERE!!!

	public void loadConfiguration() {
		// Reads the configuration file in the working directory as plain text and pulls each value
		// out with getElement. A missing file yields an empty string, so every field keeps the
		// value set in the constructor; an element present but empty is ignored the same way.
		String configPath=this.userDir+"/"+"AccuShift.cfg";
		String configXml=this.getXml(configPath);

		String text=this.getElement("DatabasePath",configXml);
		if ((text!=null)&&(text.length()>0)) {
			this.databasePath=text;
		}

		text=this.getElement("RequestFolder",configXml);
		if ((text!=null)&&(text.length()>0)) {
			this.requestFolder=text;
		}

		text=this.getElement("UpdatePaytypes",configXml);
		if ((text!=null)&&(text.length()>0)) {
			// Any non-empty value other than TRUE, in any letter case, turns the flag off: True
			// gives true, yes gives false.
			this.updatePaytypes=(text.compareToIgnoreCase("TRUE")==0);
		}
	}

	/**
	 * Returns the text before the first dot of getVersion, so 3.0 gives 3; a version with no dot
	 * is returned whole. The result is part of the string setRegistered validates and is passed to
	 * the setup dialog.
	 */
	public String getMajorVersion() {
		String version=this.getVersion();
		int dot=version.indexOf('.');
		if (dot<0) {
			return version;
		}
		else {
			return version.substring(0,dot);
		}
	}


	/**
	 * Decides evaluation mode and rewrites the title. The registration helper first reports
	 * whether the product is registered at all, and only then is the key checked by validate,
	 * whose result becomes daysRemaining. fromSetup is true when setup or a configuration save
	 * asks for the check; it keeps the under-30-days branch from opening the setup dialog, and
	 * doSetup ends by calling here with true, so one dialog is shown per check.
	 */
	public void setRegistered(boolean fromSetup) {
		AccuShiftRegistration asRegistration=new AccuShiftRegistration();
		this.evaluation=!asRegistration.isRegistered("TC");

		if ((!this.evaluation)&&(this.registrationKey!=null)) {
			// Takes the last four characters of the key. A key of three characters gives a start
			// of -1 and an empty suffix; a key of exactly four characters is used whole.
			int end=this.registrationKey.length();
			int start=end - 4;
			String drop="";
			if ((start>-1)&&(end>start)) {
				drop=this.registrationKey.substring(start,end);
			}
			// Order matters here: company name, serial number, key suffix and major version,
			// joined with no separators.
			String data=this.companyName+this.serialNumber+drop+this.getMajorVersion();

	 		this.daysRemaining=asRegistration.validate(data,registrationKey);

			// A negative day count drops back to evaluation mode even though the helper reported
			// the product as registered; the title suffix added just below is replaced by the full
			// title set further down.
			if (this.daysRemaining<0) {
				this.evaluation=true;
			}
			if (this.daysRemaining<0) {
				String title=this.getTitle();
				title+=" Registration has expired ";
				this.setTitle(title);
			}
			// Fewer than 30 days, including any expired count, opens the setup dialog so a new key
			// can be entered.
			if ((!fromSetup)&&(this.daysRemaining<30)) {
				this.doSetup(false);
			}
		}

		String evalText="";

		if (this.evaluation) {
			evalText="     Evaluation Mode";
		}
		// Rebuilds the whole title, replacing both the constructor's title and any suffix added
		// above; the expired case below rewrites it once more with its own suffix.
		this.setTitle("AccuShift    version "+this.getVersion()+"    "+"Copyright 2007 by Example Vendor Co., et al.  All rights reserved.  "+evalText);

		if (this.daysRemaining<0) {
			this.setTitle("AccuShift    version "+this.getVersion()+"    "+"Copyright 2007 by Example Vendor Co., et al.,  All rights reserved.  "+evalText+" Registration has expired.");
		}
	}

	/**
	 * Program version shown in the title; its major part feeds the registration string.
	 */
	public String getVersion() {
		return "3.0";
	}
	/**
	 * Interface version written into every request file for the accounting side.
	 */
	public String getApVersion() {
		return "15.0";
	}

	/**
	 * Reads a whole text file into a string, sizing the buffer from the file length and filling it
	 * with one read call. A missing file returns an empty string and shows no error, so the
	 * configuration file may be absent.
	 */
	public String getXml(String filename) {
		String xmlText="";
		try {

			File xmlFile=new File(filename);
			if (!xmlFile.exists()) {
				return "";
			}
			long len=xmlFile.length();
			FileReader xmlFileReader=new FileReader(xmlFile);
			char[] xmlData=new char[(int)len];
			xmlFileReader.read(xmlData);
			xmlText+=new String(xmlData);
			xmlFileReader.close();
		} catch (Exception e) {
			this.handleException(e);
		}
		return xmlText;
	}
	/**
	 * Same read as getXml but without the existence check, so a missing report template is shown
	 * through handleException and the report carries on with an empty string.
	 */
	public String getHtml(String filename) {
		String htmlText="";
		try {
			File htmlFile=new File(filename);
			long len=htmlFile.length();
			FileReader htmlFileReader=new FileReader(htmlFile);
			char[] htmlData=new char[(int)len];
			htmlFileReader.read(htmlData);
			htmlText+=new String(htmlData);
			htmlFileReader.close();
		} catch (Exception e) {
			this.handleException(e);
		}
		return htmlText;
	}

	/**
	 * Reloads employees from the database and asks the list to lay itself out again.
	 */
	public void updateEmployeeList() {
		this.loadEmployees();
		this.employeeList.revalidate();
	}

	/**
	 * Fills the resend list with each distinct sent timestamp in the times table, newest first, so
	 * one entry stands for one batch sent to accounting.
	 */
	public void loadExports() {
		this.resendModel.clear();
		Connection con=null;
		Statement stmt=null;
		ResultSet rs=null;

		// The cut-off is built from the current moment with month, day and year replaced, so the
		// time of day is kept. Timestamps at or before it are skipped, which leaves out the
		// near-zero sent values that exportLoadedTimes treats as never sent.
		GregorianCalendar start=new GregorianCalendar();
		start.set(Calendar.MONTH, Calendar.JANUARY);
		start.set(Calendar.DATE,1);
		start.set(Calendar.YEAR,2000); // set to Jan 1, 2000
		long startMiliseconds=start.getTime().getTime() ;

		try {

			con=this.getDatabaseConnection();
			stmt=con.createStatement();
			String query="Select DISTINCT sent from times order by sent DESC ";
			rs=stmt.executeQuery(query);

			this.getPaytypes();

			while (rs.next()) {
				Timestamp thisTime=rs.getTimestamp("sent");
				// A NULL sent value comes back from DISTINCT as one row of its own and is skipped
				// here too.
				if ((thisTime!=null)&&(thisTime.getTime()>startMiliseconds)) {
					this.resendModel.addElement(thisTime);
				}
			}

		} catch (Exception e) {
			this.handleException(e);
		} finally {
			try {
				if (rs!=null) {
					rs.close();
				}
				if (stmt!=null) {
					stmt.close();
				}

				if (con!=null) {
					con.close();
				}
			} catch (Exception e) {
				this.handleException(e);
			}

		}
		// Sizes the list for its fixed 40-pixel rows plus a 5-pixel margin, so 6 batches give a
		// preferred height of 245 and the scroll pane can reach every row.
		int rows=this.resendModel.getSize();
		this.resendList.setPreferredSize(new java.awt.Dimension(300,rows*40+5));
	}

	/**
	 * Replaces the employee array and list model with every employee in name order, each loaded
	 * with its current-period detail. The wait cursor goes on both the frame and the employee
	 * frame and is restored at the end in every case, because failures are caught inside.
	 */
	public void loadEmployees() {
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		this.employeeView.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// A new list rather than a cleared one, so a list handed out earlier keeps its contents.
		this.employeeArrayList=new ArrayList();
		this.model.clear();
		Connection con=null;
		Statement stmt=null;
		ResultSet rs=null;

		try {

			con=this.getDatabaseConnection();
			stmt=con.createStatement();
			String query="Select * from employees order by name";
			rs=stmt.executeQuery(query);

			// Read once before the loop. It relies on the CONTROL row that checkDatabase inserts
			// when it creates the table, since every entry stays null when no row exists.
			String[] payLevel=this.getPaytypes();

			while (rs.next()) {
				String id=rs.getString("Id");
				String accountingId=rs.getString("AccountingId");
				String name=rs.getString("Name");

				// Each flag is on only when the employee's column is set and the pay type at that
				// index has a name; PayLevel3 set with an empty third name gives false, so unnamed
				// pay types are never drawn or carried in the Employee.
				boolean payLevel1=(rs.getBoolean("PayLevel1") && payLevel[0].length()>0);
				boolean payLevel2=(rs.getBoolean("PayLevel2") && payLevel[1].length()>0);
				boolean payLevel3=(rs.getBoolean("PayLevel3") && payLevel[2].length()>0);
				boolean payLevel4=(rs.getBoolean("PayLevel4") && payLevel[3].length()>0);
				boolean payLevel5=(rs.getBoolean("PayLevel5") && payLevel[4].length()>0);
				boolean payLevel6=(rs.getBoolean("PayLevel6") && payLevel[5].length()>0);
				boolean payLevel7=(rs.getBoolean("PayLevel7") && payLevel[6].length()>0);
				boolean payLevel8=(rs.getBoolean("PayLevel8") && payLevel[7].length()>0);
				boolean payLevel9=(rs.getBoolean("PayLevel9") && payLevel[8].length()>0);
				boolean payLevel10=(rs.getBoolean("PayLevel10") && payLevel[9].length()>0);
				boolean payLevel11=(rs.getBoolean("PayLevel11") && payLevel[10].length()>0);
				boolean payLevel12=(rs.getBoolean("PayLevel12") && payLevel[11].length()>0);
				boolean payLevel13=(rs.getBoolean("PayLevel13") && payLevel[12].length()>0);
				boolean payLevel14=(rs.getBoolean("PayLevel14") && payLevel[13].length()>0);
				boolean payLevel15=(rs.getBoolean("PayLevel15") && payLevel[14].length()>0);
				boolean payLevel16=(rs.getBoolean("PayLevel16") && payLevel[15].length()>0);
				boolean payLevel17=(rs.getBoolean("PayLevel17") && payLevel[16].length()>0);
				boolean payLevel18=(rs.getBoolean("PayLevel18") && payLevel[17].length()>0);
				boolean payLevel19=(rs.getBoolean("PayLevel19") && payLevel[18].length()>0);
				boolean payLevel20=(rs.getBoolean("PayLevel20") && payLevel[19].length()>0);
				boolean manager=rs.getBoolean("Manager");
				String employeeClass=rs.getString("EmployeeClass");

				Employee employee=new Employee(this,id,accountingId,name,payLevel1,payLevel2,payLevel3,payLevel4,payLevel5,payLevel6,payLevel7,payLevel8,payLevel9,payLevel10,payLevel11,payLevel12,payLevel13,payLevel14,payLevel15,payLevel16,payLevel17,payLevel18,payLevel19,payLevel20,manager,employeeClass);
				// Fills the employee's current-period times and hours before it is added, so the
				// renderer and the negative-hours checks in the exports see them.
				employee.loadCurrentPeriodDetail();

				this.employeeArrayList.add(employee);
				this.model.addElement(employee);
			}

		} catch (Exception e) {
			this.handleException(e);
		} finally {
			try {
				if (rs!=null) {
					rs.close();
				}
				if (stmt!=null) {
					stmt.close();
				}

				if (con!=null) {
					con.close();
				}
			} catch (Exception e) {
				this.handleException(e);
			}

		}
		// Matches the fixed 80-pixel cell height: 10 employees give a preferred height of 805.
		int rows=this.model.getSize();
		this.employeeList.setPreferredSize(new java.awt.Dimension(700,rows*80+5));
		this.setCursor(Cursor.getDefaultCursor());
		this.employeeView.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Same load as loadEmployees with three differences: rows come back in whatever order the
	 * database returns, each employee gets its completed current-period detail, and the cursor is
	 * left alone. exportTimes and the pay period and time sheet reports load through here.
	 */
	public void loadEmployeesWithOpenDetail() {
		this.employeeArrayList=new ArrayList();
		this.model.clear();
		Connection con=null;
		Statement stmt=null;
		ResultSet rs=null;

		try {

			con=this.getDatabaseConnection();
			stmt=con.createStatement();
			String query="Select * from employees";
			rs=stmt.executeQuery(query);

			String[] payLevel=this.getPaytypes();

			while (rs.next()) {
				String id=rs.getString("Id");
				String accountingId=rs.getString("AccountingId");
				String name=rs.getString("Name");

				boolean payLevel1=(rs.getBoolean("PayLevel1") && payLevel[0].length()>0);
				boolean payLevel2=(rs.getBoolean("PayLevel2") && payLevel[1].length()>0);
				boolean payLevel3=(rs.getBoolean("PayLevel3") && payLevel[2].length()>0);
				boolean payLevel4=(rs.getBoolean("PayLevel4") && payLevel[3].length()>0);
				boolean payLevel5=(rs.getBoolean("PayLevel5") && payLevel[4].length()>0);
				boolean payLevel6=(rs.getBoolean("PayLevel6") && payLevel[5].length()>0);
				boolean payLevel7=(rs.getBoolean("PayLevel7") && payLevel[6].length()>0);
				boolean payLevel8=(rs.getBoolean("PayLevel8") && payLevel[7].length()>0);
				boolean payLevel9=(rs.getBoolean("PayLevel9") && payLevel[8].length()>0);
				boolean payLevel10=(rs.getBoolean("PayLevel10") && payLevel[9].length()>0);
				boolean payLevel11=(rs.getBoolean("PayLevel11") && payLevel[10].length()>0);
				boolean payLevel12=(rs.getBoolean("PayLevel12") && payLevel[11].length()>0);
				boolean payLevel13=(rs.getBoolean("PayLevel13") && payLevel[12].length()>0);
				boolean payLevel14=(rs.getBoolean("PayLevel14") && payLevel[13].length()>0);
				boolean payLevel15=(rs.getBoolean("PayLevel15") && payLevel[14].length()>0);
				boolean payLevel16=(rs.getBoolean("PayLevel16") && payLevel[15].length()>0);
				boolean payLevel17=(rs.getBoolean("PayLevel17") && payLevel[16].length()>0);
				boolean payLevel18=(rs.getBoolean("PayLevel18") && payLevel[17].length()>0);
				boolean payLevel19=(rs.getBoolean("PayLevel19") && payLevel[18].length()>0);
				boolean payLevel20=(rs.getBoolean("PayLevel20") && payLevel[19].length()>0);
				boolean manager=rs.getBoolean("Manager");
				String employeeClass=rs.getString("EmployeeClass");

				Employee employee=new Employee(this,id,accountingId,name,payLevel1,payLevel2,payLevel3,payLevel4,payLevel5,payLevel6,payLevel7,payLevel8,payLevel9,payLevel10,payLevel11,payLevel12,payLevel13,payLevel14,payLevel15,payLevel16,payLevel17,payLevel18,payLevel19,payLevel20,manager,employeeClass);
				employee.loadCurrentPeriodCompletedDetail();

				this.employeeArrayList.add(employee);
				this.model.addElement(employee);
			}

		} catch (Exception e) {
			this.handleException(e);
		} finally {
			try {
				if (rs!=null) {
					rs.close();
				}
				if (stmt!=null) {
					stmt.close();
				}

				if (con!=null) {
					con.close();
				}
			} catch (Exception e) {
				this.handleException(e);
			}

		}
		// Same 80-pixel row sizing as loadEmployees.
		int rows=this.model.getSize();
		this.employeeList.setPreferredSize(new java.awt.Dimension(700,rows*80+5));
	}


	/**
	 * Opens a new connection on every call, which the caller must close. Loading the bridge driver
	 * class registers it with DriverManager. On failure the error is shown and null is returned:
	 * checkDatabase tests for null, while other callers fail on first use and land in their own
	 * catch block.
	 */
	public Connection getDatabaseConnection() {
		try {
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
		} catch (ClassNotFoundException e) {
			this.handleException(e);
		}
		Connection con=null;
		try {
			// A DSN-free ODBC string: the driver name followed by DBQ set to the file path, so no
			// named data source has to exist on the machine.
			String url="jdbc:odbc:DRIVER=Microsoft Access Driver (*.mdb);DBQ=" + this.databasePath;
			con=DriverManager.getConnection(url ) ;
		} catch (SQLException e) {
			this.handleException(e);
		}
		return con;
	}

	public String getSerialNumber() {
		return this.serialNumber;
	}

	/**
	 * Allowed number of employees per export or report. A null or empty serial gives 2. Otherwise
	 * the characters at index 6 through 8 are parsed as a decimal number, so a serial with 025
	 * there gives 25; the serial must then have at least nine characters and digits in those
	 * places, or the substring or the parse throws to the caller. In evaluation mode the result is
	 * capped at 2.
	 */
	public int getEmployeeCount() {
		int result=2;
		if (this.serialNumber==null) {
			return 2;
		}
		if (this.serialNumber.length()==0) {
			return 2;
		}
		// the allowed employee count is encoded in the serial number
		String countText=this.serialNumber.substring(6,9);
		if ((countText!=null)&&(countText.length()>0)) {
			result=new Integer(countText).intValue();
		}
		if ((this.evaluation)&&(result>2)) {
			result=2;
		}
		return result;
	}


	/**
	 * Writes an EXPORT_EMPLOYEES request carrying the interface version, serial number and site
	 * name to the request folder, starts the importer thread, and shows the progress frame with an
	 * indeterminate bar.
	 */
	public void requestEmployees() {
		this.logger.log("Requesting Employees");
			try{
			// set up the request
			JAXBContext jc = JAXBContext.newInstance( "ApRequest" );
			ObjectFactory objFactory = new ObjectFactory();
			Request request = objFactory.createRequest();
			request.setVersion(this.getApVersion());
			request.setSerialNumber(this.getSerialNumber());
			request.setAction("EXPORT_EMPLOYEES");
			request.setSite(this.getSiteName());
					FileWriter requestXMLFile = null;
				try {
							// The previous employee file is deleted before the request is written,
							// so a file found there afterwards cannot be a leftover from an
							// earlier request.
							File employeeData = new File(this.requestFolder+"/TcEmployees.xml");
							employeeData.delete();

					requestXMLFile = new FileWriter(this.requestFolder+"/ApRequest.xml");
					Marshaller m = jc.createMarshaller();
					// Formatted output only adds line breaks and indentation to the XML.
					m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );
					m.marshal( request, requestXMLFile);
					requestXMLFile.close();
           		} catch (IOException e) {
					this.handleException(e);
				}
			} catch (JAXBException je) {
				this.handleException(je);
			}
		// Started whether or not writing the request succeeded, since both kinds of failure are
		// caught above.
		this.employeeImporter=new EmployeeImporter(this);
		this.employeeImporter.start();
		try {
		// The frame was iconified at startup; setIcon(false) restores it and may throw a veto
		// exception, hence the try.
		this.importProgress.setVisible(true);
		this.importProgress.setIcon(false);
		this.importProgressBar.setIndeterminate(true);
		this.importProgressBar.setString("Requesting employees from accounting...");
		this.importProgressBar.setStringPainted(true);
		} catch (Exception e) {
			this.handleException(e);
		}
	}
	/**
	 * Switches the progress text from the request phase to the reading phase; the bar stays
	 * indeterminate.
	 */
	public void setReadingEmployees() {
		this.importProgressBar.setString("Importing employees . . .");
	}

	/**
	 * Hides the progress frame and tells the user that nothing was imported.
	 */
	public void importAborted() {
		try {
			this.importProgress.setVisible(false);
			JOptionPane.showMessageDialog(this,"Import aborted. Employees NOT imported.","IMPORT ABORTED",JOptionPane.INFORMATION_MESSAGE);

		} catch (Exception e) {
			this.handleException(e);
		}
	}

	/**
	 * Refreshes the cached pay type names before reloading employees, so the renderer draws the
	 * names that arrived with the import.
	 */
	public void importComplete() {
		this.reloadPayTypes();
		this.loadEmployees();
		try {
			this.importProgress.setVisible(false);
			JOptionPane.showMessageDialog(this,"Employees imported.","IMPORT COMPLETE",JOptionPane.INFORMATION_MESSAGE);

		} catch (Exception e) {
			this.handleException(e);
		}
	}


	/**
	 * Copies the first CONTROL row into the company, serial, key and site fields. With no row the
	 * fields keep their previous values, and a NULL column becomes a null field.
	 */
	void getCompanyInformation() {
		try {
			Connection con=this.getDatabaseConnection();
			Statement stmt=con.createStatement();
			String query="SELECT * from CONTROL";
			ResultSet rs=stmt.executeQuery(query);
			if (rs.next()) {
				this.serialNumber=rs.getString("serialNumber");
					this.companyName=rs.getString("companyName");
					this.companyAddress1=rs.getString("companyAddress1");
					this.companyAddress2=rs.getString("companyAddress2");
					this.companyCity=rs.getString("companyCity");
					this.companyState=rs.getString("companyState");
					this.companyZip=rs.getString("companyZip");
					this.companyPhone=rs.getString("companyPhone");
					this.companyEmail=rs.getString("companyEmail");
					this.registrationKey=rs.getString("registration");
					this.siteName=rs.getString("siteName");
			}
			rs.close();
			stmt.close();
			con.close();
		} catch (Exception e) {
			this.handleException(e);
		}
	}

	/**
	 * Writes the company fields back with an UPDATE that has no WHERE clause, so every CONTROL row
	 * gets the same values; checkDatabase inserts a single row when it creates the table.
	 * Parameter numbers follow the column order in the statement, and the site name goes to the
	 * last one.
	 */
	void saveCompanyInformation() {
		try {
			Connection con=this.getDatabaseConnection();
			PreparedStatement stmt=con.prepareStatement("UPDATE CONTROL set serialNumber = ?, companyName = ?, companyAddress1 = ?, companyAddress2 = ?, companyCity = ?, companyState = ?, companyZip = ?, companyPhone = ?, companyEmail = ?, registration = ?, sitename = ?");
					stmt.setString(1,this.serialNumber);
					stmt.setString(2,this.companyName);
					stmt.setString(3,this.companyAddress1);
					stmt.setString(4,this.companyAddress2);
					stmt.setString(5,this.companyCity);
					stmt.setString(6,this.companyState);
					stmt.setString(7,this.companyZip);
					stmt.setString(8,this.companyPhone);
					stmt.setString(9,this.companyEmail);
					stmt.setString(10,this.registrationKey);
					stmt.setString(11,this.siteName);
					stmt.executeUpdate();
			stmt.close();
			con.close();
		} catch (Exception e) {
			this.handleException(e);
		}
	}

	/**
	 * Rereads the site name from the database each time instead of using the field, maps SQL NULL
	 * to an empty string, and stores the result in siteName before returning it; on an error the
	 * empty string is stored.
	 */
	String getSiteName() {
		String result="";
		try {
			Connection con=this.getDatabaseConnection();
			Statement stmt=con.createStatement();
			String query="SELECT * from CONTROL";
			ResultSet rs=stmt.executeQuery(query);
			if (rs.next()) {
				result=rs.getString("SiteName");
				if (rs.wasNull()) {
					result="";
				}
			}
			rs.close();
			stmt.close();
			con.close();
		} catch (Exception e) {
			this.handleException(e);
		}
		this.siteName=result;
		return result;
	}
	public void setSiteName(String site) {
		this.siteName=site;
	}

	/**
	 * Writes a status message to the log only, with no dialog.
	 */
	public void handleResult(String result) {
		this.logger.log(result);
	}
	/**
	 * Logs one line per stack frame followed by the message, then shows the same text in an error
	 * dialog; callers carry on once it returns. A null message appears as the word null.
	 */
	public void handleException(Exception e) {
		StackTraceElement[] traces=e.getStackTrace();
		int len=traces.length;

		String logText="";

		for (int i=0;i<len;i++) {
			logText+=traces[i]+"\n";
		}
		logText+=e.getMessage()+"\n";
		this.logger.log(logText);
		JOptionPane.showMessageDialog(this,logText,"Exception",JOptionPane.ERROR_MESSAGE);
	}


	/**
	 * Undoes XML escaping in text read back from XML; null gives an empty string. The named
	 * entities are replaced with &amp; last, so &amp;lt; becomes the literal text &lt; rather than
	 * a less-than sign.
	 */
	public String translateSpecial(String source) { // yes, it is a kludge
		if (source==null) {
			return"";
		}
		String result=source;
		result=result.replaceAll("&lt;","<");
		result=result.replaceAll("&gt;",">");
		result=result.replaceAll("&apos;","'");
		result=result.replaceAll("&quot;","\"");
		result=result.replaceAll("&amp;","&");

		// Then one decimal character reference is decoded: the first &# found, up to the next
		// semicolon, so caf&#233; gives café. Every copy of that same reference is replaced, but a
		// different second one, such as &#66; in &#65;&#66;, stays as it is, and a hexadecimal
		// form like &#x41; makes the number parse throw.
		int pos=result.indexOf("&#");
		if ((pos>-1)&&(result.length()>4)) {
			int end=result.indexOf(';',pos);
			if ((end>-1)&&(end<result.length())) {
				String code=result.substring(pos+2,end);
				int charInt=new Integer(code);
				char newChar= (char) charInt;
				String alt="&#"+code+";";
				String replacement=""+newChar;
				result=result.replaceAll(alt,replacement);
			}
		}

		return result;
	}

	/**
	 * Turns null or empty text into a single space and returns any other text unchanged.
	 */
	String fixString(String source) {
		if (source==null) {
			return " ";
		}
		if (source.length()==0) {
			return " ";
		}
		return source;
	}

	/**
	 * Shows the employee frame at a fixed size, reloads employees, and puts the current pay period
	 * in the frame title. The start is the end minus the duration in days, worked out in long
	 * arithmetic because duration is a long: 14 days subtract 1,209,600,000 ms.
	 */
	public void showEmployeeList() {
		try {
			this.employeeView.setVisible(true);
			this.employeeView.setIcon(false);
			this.employeeView.setBounds(0,0,750,550);
			this.loadEmployees();

			Timestamp end=this.getPayPeriodEnd();
			long duration=this.getPayPeriodDuration();
			Timestamp start=new Timestamp(end.getTime()-(duration*24*60*60*1000));

			SimpleDateFormat dateFormat = new SimpleDateFormat( "MMMM dd, yyyy HH:mm" );
			this.employeeView.setTitle("Employees Listing - current pay period: "+dateFormat.format(start)+" through "+dateFormat.format(end));
		} catch (Exception e) {
			this.handleException(e);
		}
	}

	/**
	 * Moves the stored period end forward by one period after the user confirms. It reads the
	 * first CONTROL row and does nothing when the end is missing or the duration is not positive.
	 * The UPDATE has no WHERE clause, so every CONTROL row gets the new end. The menu calls it,
	 * and so does requestTimesImport when asked to advance.
	 */
	public void advancePeriodEnd() {
		SimpleDateFormat dateFormat = new SimpleDateFormat( "MMMM dd, yyyy HH:mm" );

		Connection con=null;
		Statement stmt=null;
		PreparedStatement updateStmt=null;
		ResultSet rs=null;

		Timestamp end=null;
		long duration=0;

		try {
			con=this.getDatabaseConnection();
			stmt=con.createStatement();

			rs=stmt.executeQuery("Select PeriodEnd, PeriodDuration  from control");
			if (rs.next()) {
				end=rs.getTimestamp("PeriodEnd");
				duration=rs.getInt("PeriodDuration");
			}

			if ((end!=null)&&(duration>0)) {
				// Adds the duration in days as milliseconds, 1,209,600,000 for 14 days; duration
				// is a long, so the product cannot overflow int.
				end.setTime(end.getTime()+duration*24*60*60*1000);

				// The database changes only on Yes; No or closing the dialog leaves the end where
				// it was.
				if (JOptionPane.showConfirmDialog(this,"Move pay period end to "+dateFormat.format(end)+" ?","Change Pay Period End?",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION) {
					updateStmt=con.prepareStatement("Update control set periodEnd = ?");
					updateStmt.setTimestamp(1,end);
					updateStmt.executeUpdate();
				}

			}
		} catch (Exception e) {
			this.handleException(e);
		} finally {
			try {
				if (rs!=null) {
					rs.close();
				}
	 			if (stmt != null) {
					stmt.close();
				}
	 			if (updateStmt != null) {
					updateStmt.close();
				}
	 			if (con != null) {
					con.close();
				}
	 		} catch (Exception e) {
	 			this.handleException(e);
	 		}
		}
	}

	/**
	 * Returns the period end from the first CONTROL row, or null when there is no row, the column
	 * is NULL or the query fails.
	 */
	public Timestamp getPayPeriodEnd() {
		Connection con=null;
		Statement stmt=null;
		ResultSet rs=null;

		Timestamp result=null;
		try {
			con=this.getDatabaseConnection();
			stmt=con.createStatement();
			rs=stmt.executeQuery("Select PeriodEnd from control");
			if (rs.next()) {
				result=rs.getTimestamp("PeriodEnd");
			}
		} catch (Exception e) {
			this.handleException(e);
		}
		finally {
			try {
	 			if (stmt != null) {
					stmt.close();
				}
	 			if (con != null) {
					con.close();
				}
	 		} catch (Exception e) {
	 			this.handleException(e);
	 		}
		}
		return result;
	}


	/**
	 * Gives the database a pay period only when none exists: the end becomes now plus 14 days and
	 * the duration 14. checkDatabase calls it last, so a newly created or upgraded database has a
	 * usable period before the employee list or any export reads it.
	 */
	public void checkPayPeriod() {
		Timestamp period=this.getPayPeriodEnd();
		if (period!=null) {
			return;
		}

		// set a value if none already exists

		Connection con=null;
		Statement stmt=null;
		PreparedStatement updateStmt=null;

		Timestamp end=null;
		long duration=0;

		try {
			con=this.getDatabaseConnection();
			stmt=con.createStatement();

			GregorianCalendar now=new GregorianCalendar();
			end=new Timestamp(now.getTime().getTime());

			duration=14; // two week pay period

			if ((end!=null)&&(duration>0)) {
				// 14 days is 1,209,600,000 ms added to the current time.
				end.setTime(end.getTime()+duration*24*60*60*1000);

				updateStmt=con.prepareStatement("Update control set periodEnd = ?, periodDuration = ?");
				updateStmt.setTimestamp(1,end);
				updateStmt.setInt(2,(int)duration);
				updateStmt.executeUpdate();

			}
		} catch (Exception e) {
			this.handleException(e);
		} finally {
			try {
	 			if (stmt != null) {
					stmt.close();
				}
	 			if (updateStmt != null) {
					updateStmt.close();
				}
	 			if (con != null) {
					con.close();
				}
	 		} catch (Exception e) {
	 			this.handleException(e);
	 		}
		}
	}

	/**
	 * Returns the period length in days from the first CONTROL row; no row or a NULL column gives
	 * 0, which advancePeriodEnd treats as no period to advance.
	 */
	public int getPayPeriodDuration() {
		Connection con=null;
		Statement stmt=null;
		ResultSet rs=null;

		int result=0;

		try {
			con=this.getDatabaseConnection();
			stmt=con.createStatement();
			rs=stmt.executeQuery("Select PeriodDuration from control");
			if (rs.next()) {
				result=rs.getInt("PeriodDuration");
			}

		} catch (Exception e) {
			this.handleException(e);
		}
		finally {
			try {
	 			if (stmt != null) {
					stmt.close();
				}
	 			if (con != null) {
					con.close();
				}
	 		} catch (Exception e) {
	 			this.handleException(e);
	 		}
		}
		return result;
	}

	/**
	 * Shows the pay type frame and fills its period fields from the database; wrapping the
	 * duration in an Integer keeps the value class its formatter expects. The names are loaded
	 * here, and the frame-opened listener loads them again the first time the frame opens.
	 */
	public void editPayTypes() {
		try {
			this.paytypeView.setVisible(true);
			this.paytypeView.setIcon(false);
			this.payPeriodEndText.setValue(this.getPayPeriodEnd());
			this.payPeriodDurationText.setValue(new Integer(this.getPayPeriodDuration())); // force reformat
			this.loadPayTypes();
		} catch (Exception e) {
			this.handleException(e);
		}
	}


	/**
	 * Makes sure the database exists and its schema is current before anything else reads it. A
	 * missing file first opens the configuration dialog so the path can be changed; a connection
	 * that still cannot be made ends the program.
	 */
	public void checkDatabase() {
		boolean updated=false;
		File db=new File(this.databasePath);
		if (!db.exists()) {
			JOptionPane.showMessageDialog(this,"Could not find database at "+this.databasePath,"DATABASE NOT FOUND",JOptionPane.ERROR_MESSAGE);
			this.editConfiguration();
		}

		try {
			Connection con=this.getDatabaseConnection();
			if (con==null) {
				JOptionPane.showMessageDialog(this,"There was a problem opening the database at "+this.databasePath,"DATABASE ERROR",JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}

			Statement stmt=con.createStatement();
			String query="Select * from control";

			ResultSet rs=null;
			try {
				rs=stmt.executeQuery(query);
			} catch (SQLException ex) {
						// assume it's got to be created
				String command="CREATE TABLE control (companyCode text(255), databaseVersion text(15), siteName text(50), payLevel1 text(50), payLevel2 text(50),payLevel3 text(50),payLevel4 text(50),payLevel5 text(50),payLevel6 text(50),payLevel7 text(50),payLevel8 text(50),payLevel9 text(50),payLevel10 text(50), payLevel11 text(50), payLevel12 text(50),payLevel13 text(50),payLevel14 text(50),payLevel15 text(50),payLevel16 text(50),payLevel17 text(50),payLevel18 text(50),payLevel19 text(50),payLevel20 text(50))";
				stmt.executeUpdate(command);
				command="CREATE INDEX idIndex on control (companyCode) with primary";
				stmt.executeUpdate(command);
				stmt.executeQuery(query);
				command="INSERT into control (companyCode, databaseVersion) values ('','0.0')";
				stmt.executeUpdate(command);
				rs=stmt.executeQuery(query);
			}
			String version="";
			// Without a result set there is no control data to check, so the program exits.
			if (rs==null) {
				JOptionPane.showMessageDialog(this,"Problem encountered with database at "+this.databasePath+"\r\n"+"Please contact technical support.","DATABASE ERROR",JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
			// The upgrade steps below run in one pass: each tests for the exact version the step
			// before leaves, so a database at 1.3 goes through 1.4, 1.5, 1.6 and 1.7 in this call.
			// Each step records its new version right after its schema change, so a failure stops
			// at that step and the next start resumes from the last recorded version.
			if (rs.next()) {
				version=rs.getString("databaseVersion");
				// A string comparison: 0.0 sorts below 1.0, so a new database gets its employees
				// and times tables and goes straight to 1.1.
				if (version.compareToIgnoreCase("1.0")<0) { // create tables for version 1.0
					String command="CREATE TABLE employees (id text(50), accountingId text(50), name text(255), payLevel1 YESNO, payLevel2 YESNO, payLevel3 YESNO, payLevel4 YESNO, payLevel5 YESNO, payLevel6 YESNO, payLevel7 YESNO, payLevel8 YESNO, payLevel9 YESNO, payLevel10 YESNO, payLevel11 YESNO, payLevel12 YESNO, payLevel13 YESNO, payLevel14 YESNO, payLevel15 YESNO, payLevel16 YESNO, payLevel17 YESNO, payLevel18 YESNO, payLevel19 YESNO, payLevel20 YESNO, manager YESNO)";
					stmt.executeUpdate(command);
					command="CREATE INDEX idIndex on employees (id) with primary";
					stmt.executeUpdate(command);

					// Times get an autonumber id, the employee id, a pay level number, in and out
					// stamps and a long total; later steps add sent and canceled.
					command="CREATE TABLE times (id counter, employeeId text(45), payLevel integer, in date, out date, total long)";
					stmt.executeUpdate(command);

					command="CREATE INDEX idIndex on times (id) with primary";
					stmt.executeUpdate(command);

					// make note that the tables have been created

					command="Update control set databaseVersion = '1.1'";
					// Setting the local version too lets the 1.1 step below run in this same pass.
					version="1.1";
					stmt.executeUpdate(command);
					updated=true;
				}

				if (version.compareToIgnoreCase("1.1")==0) { // update to version 1.2
					// Adds the pay period end and duration columns that the period methods read
					// and write.
					String command="Alter TABLE control add column periodEnd date, column periodDuration long ";
					stmt.executeUpdate(command);

					// make note that database has been upgraded

					command="Update control set databaseVersion = '1.2'";
					stmt.executeUpdate(command);
					updated=true;
					version="1.2";
				}

				if (version.compareToIgnoreCase("1.2")==0) { // update to version 1.3
					// The sent column later records when each posting was exported; loadExports
					// groups batches by it.
					String command="Alter TABLE times add column sent date ";
					stmt.executeUpdate(command);

					// make note that database has been upgraded

					command="Update control set databaseVersion = '1.3'";
					stmt.executeUpdate(command);
					updated=true;
					version="1.3";
				}

				if (version.compareToIgnoreCase("1.3")==0) { // update to version 1.4
					// Postings flagged canceled are skipped by every export and report.
					String command="Alter TABLE times add column canceled YESNO ";
					stmt.executeUpdate(command);

					// make note that database has been upgraded

					command="Update control set databaseVersion = '1.4'";
					stmt.executeUpdate(command);
					updated=true;
					version="1.4";
				}

				if (version.compareToIgnoreCase("1.4")==0) { // update to version 1.5 for access code
					// Adds the access column that checkPassword reads.
					String command="Alter TABLE control add column access text(50) ";
					stmt.executeUpdate(command);

					// make note that database has been upgraded

					command="Update control set databaseVersion = '1.5'";
					stmt.executeUpdate(command);
					updated=true;
					version="1.5";
				}
				if (version.compareToIgnoreCase("1.5")==0) { // update to version 1.6 for serial number and company information
					// Adds the serial, company and registration columns used by
					// getCompanyInformation and saveCompanyInformation.
					String command="Alter TABLE control add column serialNumber text(50), companyName text(50), companyAddress1 text(50), companyAddress2 text(50), companyCity text(50),  companyState text(50),  companyZip text(50),  companyPhone text(50),  companyEmail text(50), registration text(50) ";
					stmt.executeUpdate(command);

					// make note that database has been upgraded

					command="Update control set databaseVersion = '1.6'";
					stmt.executeUpdate(command);
					updated=true;
					version="1.6";
				}
				if (version.compareToIgnoreCase("1.6")==0) { // update to version 1.7 for employee classes
					// Adds the employee class column that the load methods read and both export
					// paths send.
					String command="Alter TABLE employees add column employeeClass text(50) ";
					stmt.executeUpdate(command);

					// make note that database has been upgraded

					command="Update control set databaseVersion = '1.7'";
					stmt.executeUpdate(command);
					updated=true;
					version="1.7";
				}
			}

			// Announces an upgrade once, however many steps ran.
			if (updated) {
				JOptionPane.showMessageDialog(this,"Database updated.","DATABASE MANAGER",JOptionPane.INFORMATION_MESSAGE);
			}
			stmt.close();
			con.close();

			// Runs after this connection is closed, since it opens its own.
			this.checkPayPeriod();

		} catch (Exception e) {
			this.handleException(e);
		}
	}

	/**
	 * Copies a fresh read of the 20 pay type names into the text fields in order, index 0 into
	 * Paytype1.
	 */
	public void loadPayTypes() {
		String[] types=this.getPaytypes();
		this.Paytype1.setText(types[0]);
		this.Paytype2.setText(types[1]);
		this.Paytype3.setText(types[2]);
		this.Paytype4.setText(types[3]);
		this.Paytype5.setText(types[4]);
		this.Paytype6.setText(types[5]);
		this.Paytype7.setText(types[6]);
		this.Paytype8.setText(types[7]);
		this.Paytype9.setText(types[8]);
		this.Paytype10.setText(types[9]);
		this.Paytype11.setText(types[10]);
		this.Paytype12.setText(types[11]);
		this.Paytype13.setText(types[12]);
		this.Paytype14.setText(types[13]);
		this.Paytype15.setText(types[14]);
		this.Paytype16.setText(types[15]);
		this.Paytype17.setText(types[16]);
		this.Paytype18.setText(types[17]);
		this.Paytype19.setText(types[18]);
		this.Paytype20.setText(types[19]);
	}


	/**
	 * Refreshes the cache the renderer reads, without touching the text fields.
	 */
	public void reloadPayTypes() {
		this.payLevels=this.getPaytypes();
	}

	/**
	 * Reads the 20 pay type names from the first CONTROL row into an array where index 0 is
	 * payLevel1, mapping SQL NULL to an empty string. With no row, or a query that fails before
	 * the read, the entries stay null.
	 */
	public String[] getPaytypes(){
		Connection con=null;
		Statement stmt=null;
		ResultSet rs=null;
		String[] result=new String[20];
		try {
			con=this.getDatabaseConnection();
			stmt=con.createStatement();
			rs=stmt.executeQuery("Select * from control");

			if (rs.next()) {
				String payLevel=rs.getString("payLevel1");
				if (rs.wasNull()) payLevel="";
				result[0]=payLevel;
				payLevel=rs.getString("payLevel2");
				if (rs.wasNull()) payLevel="";
				result[1]=payLevel;
				payLevel=rs.getString("payLevel3");
				if (rs.wasNull()) payLevel="";
				result[2]=payLevel;
				payLevel=rs.getString("payLevel4");
				if (rs.wasNull()) payLevel="";
				result[3]=payLevel;
				payLevel=rs.getString("payLevel5");
				if (rs.wasNull()) payLevel="";
				result[4]=payLevel;
				payLevel=rs.getString("payLevel6");
				if (rs.wasNull()) payLevel="";
				result[5]=payLevel;
				payLevel=rs.getString("payLevel7");
				if (rs.wasNull()) payLevel="";
				result[6]=payLevel;
				payLevel=rs.getString("payLevel8");
				if (rs.wasNull()) payLevel="";
				result[7]=payLevel;
				payLevel=rs.getString("payLevel9");
				if (rs.wasNull()) payLevel="";
				result[8]=payLevel;
				payLevel=rs.getString("payLevel10");
				if (rs.wasNull()) payLevel="";
				result[9]=payLevel;
				payLevel=rs.getString("payLevel11");
				if (rs.wasNull()) payLevel="";
				result[10]=payLevel;
				payLevel=rs.getString("payLevel12");
				if (rs.wasNull()) payLevel="";
				result[11]=payLevel;
				payLevel=rs.getString("payLevel13");
				if (rs.wasNull()) payLevel="";
				result[12]=payLevel;
				payLevel=rs.getString("payLevel14");
				if (rs.wasNull()) payLevel="";
				result[13]=payLevel;
				payLevel=rs.getString("payLevel15");
				if (rs.wasNull()) payLevel="";
				result[14]=payLevel;
				payLevel=rs.getString("payLevel16");
				if (rs.wasNull()) payLevel="";
				result[15]=payLevel;
				payLevel=rs.getString("payLevel17");
				if (rs.wasNull()) payLevel="";
				result[16]=payLevel;
				payLevel=rs.getString("payLevel18");
				if (rs.wasNull()) payLevel="";
				result[17]=payLevel;
				payLevel=rs.getString("payLevel19");
				if (rs.wasNull()) payLevel="";
				result[18]=payLevel;
				payLevel=rs.getString("payLevel20");
				if (rs.wasNull()) payLevel="";
				result[19]=payLevel;
			}

		} catch (Exception e) {
			this.handleException(e);
		} finally {
			try {
	 			if (stmt != null) {
					stmt.close();
				}
	 			if (con != null) {
					con.close();
				}
	 		} catch (Exception e) {
	 			this.handleException(e);
	 		}
		}
		return result;
	}

	/**
	 * Saves the 20 names, the period end and the duration in one UPDATE of every CONTROL row, then
	 * refreshes the cache and writes the reset checkbox into the configuration file. Placeholders
	 * 1 to 20 take the text fields in order, 21 the end and 22 the duration.
	 */
	public void savePaytypes() {
		Connection con=null;
		PreparedStatement stmt=null;
		try {
			con=this.getDatabaseConnection();
			String update="Update control set paylevel1 = ?, paylevel2 = ?, paylevel3 = ?, paylevel4 = ?, paylevel5 = ?, paylevel6 = ?, paylevel7 = ?, paylevel8 = ?, paylevel9 = ?, paylevel10 = ?,";
			update+="paylevel11 = ?, paylevel12 = ?, paylevel13 = ?, paylevel14 = ?, paylevel15 = ?, paylevel16 = ?, paylevel17 = ?, paylevel18 = ?, paylevel19 = ?, paylevel20 = ?,";
			update+= "periodEnd = ?, periodDuration = ? ";

			stmt=con.prepareStatement(update);
			String type=this.Paytype1.getText();
			if (type==null) type="";
			stmt.setString(1,type);
			type=this.Paytype2.getText();
			if (type==null) type="";
			stmt.setString(2,type);
			type=this.Paytype3.getText();
			if (type==null) type="";
			stmt.setString(3,type);
			type=this.Paytype4.getText();
			if (type==null) type="";
			stmt.setString(4,type);
			type=this.Paytype5.getText();
			if (type==null) type="";
			stmt.setString(5,type);
			type=this.Paytype6.getText();
			if (type==null) type="";
			stmt.setString(6,type);
			type=this.Paytype7.getText();
			if (type==null) type="";
			stmt.setString(7,type);
			type=this.Paytype8.getText();
			if (type==null) type="";
			stmt.setString(8,type);
			type=this.Paytype9.getText();
			if (type==null) type="";
			stmt.setString(9,type);
			type=this.Paytype10.getText();
			if (type==null) type="";
			stmt.setString(10,type);

			type=this.Paytype11.getText();
			if (type==null) type="";
			stmt.setString(11,type);
			type=this.Paytype12.getText();
			if (type==null) type="";
			stmt.setString(12,type);
			type=this.Paytype13.getText();
			if (type==null) type="";
			stmt.setString(13,type);
			type=this.Paytype14.getText();
			if (type==null) type="";
			stmt.setString(14,type);
			type=this.Paytype15.getText();
			if (type==null) type="";
			stmt.setString(15,type);
			type=this.Paytype16.getText();
			if (type==null) type="";
			stmt.setString(16,type);
			type=this.Paytype17.getText();
			if (type==null) type="";
			stmt.setString(17,type);
			type=this.Paytype18.getText();
			if (type==null) type="";
			stmt.setString(18,type);
			type=this.Paytype19.getText();
			if (type==null) type="";
			stmt.setString(19,type);
			type=this.Paytype20.getText();
			if (type==null) type="";
			stmt.setString(20,type);

			// The casts rely on the formatters set up in the constructor, a Date in the end field
			// and an Integer in the duration field; a field with no value throws here and the
			// update is not run.
			Timestamp payPeriodEndDate=new Timestamp(((Date)(this.payPeriodEndText.getValue())).getTime());
			stmt.setTimestamp(21, payPeriodEndDate);
			Integer durationInteger=(Integer)this.payPeriodDurationText.getValue();
			int duration=durationInteger.intValue();
			stmt.setInt(22, duration);
			stmt.executeUpdate();

			this.paytypeView.setVisible(false);
		} catch (Exception e) {
			this.handleException(e);
		} finally {
			try {
	 			if (stmt != null) {
					stmt.close();
				}
	 			if (con != null) {
					con.close();
				}
	 		} catch (Exception e) {
	 			this.handleException(e);
	 		}
		}
		this.payLevels=this.getPaytypes();
		this.updatePaytypes=this.resetPaytypesCheckbox.isSelected();
		// saveConfiguration also reloads company data and reruns setRegistered with fromSetup
		// true.
		this.saveConfiguration();
	}

	/**
	 * Opens the detail dialog for the selected employee with the cached pay type names, then
	 * clears the selection so choosing the same employee again raises a new selection event.
	 * Clearing calls this method once more through the listener; the index is then -1 and nothing
	 * opens.
	 */
	public void showTimesDetails() {
		int selected=this.employeeList.getSelectedIndex();
		if (selected>=0) {
			Employee employee=(Employee) this.model.getElementAt(selected);
			EmployeeDetail detail=new EmployeeDetail(this,true);
			this.employeeView.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			detail.setPayTypes(this.payLevels);
			detail.setEmployee(employee);
			this.employeeView.setCursor(Cursor.getDefaultCursor());
			detail.setVisible(true);
		}
		this.employeeList.clearSelection();
	}

	/**
	 * Opens the resend frame in resend mode after two gates: evaluation copies are refused, and so
	 * is any run past the calendar cut-off below.
	 */
	public void reexportTimes() {
		if (this.evaluation) {
			JOptionPane.showMessageDialog(this,"The interface to accounting is only availble to registered packages.","EVALUATION COPY",JOptionPane.INFORMATION_MESSAGE);
		return;
		}
		GregorianCalendar now=new GregorianCalendar();
		// Calendar.MONTH counts from 0, so the gate needs both a year past the fixed one and a
		// month after the first.
		if ((now.get(Calendar.YEAR)>2014)&&(now.get(Calendar.MONTH)>0))
		{
			JOptionPane.showMessageDialog(this,"This package must be registered to continue exporting to accounting. \n\nPlease contact your dealer.","EXPIRED WARNING",JOptionPane.WARNING_MESSAGE);
			return;
		}
		try {
			this.exportReport=false;
			this.resendBtn.setText("Export to Accounting");
			this.resendToAccountingView.setTitle("Resend Times To Accounting");
			this.resendToAccountingView.setVisible(true);
			this.resendToAccountingView.setIcon(false);
			this.resendToAccountingView.setBounds(0,0,450,450);
			this.loadExports();
		} catch (Exception e) {
			this.handleException(e);
		}
	}

	/**
	 * Reuses the resend frame to pick a batch for the exported-times report, so the button calls
	 * makeExportReport instead of resending. There is no evaluation gate here; the report keeps
	 * its Evaluation block in evaluation mode.
	 */
	public void exportDetailReport() {
		try {
			this.exportReport=true;
			this.resendToAccountingView.setTitle("Select Pay Period");
			this.resendBtn.setText("Exported Times Detail Report");
			this.resendToAccountingView.setVisible(true);
			this.resendToAccountingView.setIcon(false);
			this.resendToAccountingView.setBounds(0,0,450,450);
			this.loadExports();
		} catch (Exception e) {
			this.handleException(e);
		}
	}

	/**
	 * Returns true when a request file is still in the request folder, which stops the caller from
	 * writing another; no file gives false. A recent file is waited on as the inline comments
	 * describe, but each round first shows a message that must be dismissed, so the wait also
	 * depends on the user. A file gone by then gives false; one that remains, or was already old,
	 * is reported and logged and gives true.
	 */
	boolean checkExistingRequest() {

		// CHECK FOR EXISTING REQUESTS
			File requestFile=new File(this.requestFolder+"\\ApRequest.xml"); // folder specified during setup
			if (!requestFile.exists()) { // no previous request file found
				return false;
			}
			else {
				long now=new Date().getTime();
				long difference=now-requestFile.lastModified();
				if (difference<120000) { // apparently a recent request rather than one that timed out too long ago
					long timeout=6; // wait up to one minute (6 * 10 seconds)
					while ((requestFile.exists())&&(timeout>0)) {
						JOptionPane.showMessageDialog(this,"Waiting for a recent request to be processed . . . ","WAIT WARNING",JOptionPane.WARNING_MESSAGE);
						try {
							Thread waitThread=Thread.currentThread();
							// Thread.sleep is static and pauses the calling thread, here the one
							// that showed the dialog; an interrupt ends the wait and counts as a
							// blocking request.
							waitThread.sleep(10000); // 10 seconds
							timeout--;
						}
						catch (Exception e) {
							this.handleException(e);
							return true;
						}
					}
					if (requestFile.exists()) {
						JOptionPane.showMessageDialog(this,"A previous request was not processed. \nCheck contents of "+this.requestFolder+"\\ApRequest.xml for details. \nRemove the old request file before retrying","Existing request",JOptionPane.ERROR_MESSAGE);
						this.handleResult("A previous request was not processed");
						return true; // should have been removed before
					}
					else {
						return false; // waited long enough for old request to be removed and for a new one to be written
					}
				}
				else {
					JOptionPane.showMessageDialog(this,"A previous request was not processed. \nCheck contents of "+this.requestFolder+"\\ApRequest.xml for details. \nRemove the old request file before retrying","Existing request",JOptionPane.ERROR_MESSAGE);
					this.handleResult("A previous request was not processed");
					return true; // should have been removed before, waited too long
				}
			}
	}


	/**
	 * Sends again every posting from the batch chosen in the resend list. Employees are reloaded
	 * and each one's times are loaded for selectedSentOn; the sent stamps are left unchanged,
	 * unlike in exportLoadedTimes.
	 */
	public void resendTimesToAccounting() {

		if (this.checkExistingRequest()) return;

		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		this.loadEmployees();

 		int len=this.employeeArrayList.size();

		for (int i=0;i<len;i++) {
			Employee thisEmployee=(Employee) this.employeeArrayList.get(i);
			thisEmployee.loadSentOnDetail(this.selectedSentOn);
		}

		// Any employee with negative hours stops the whole resend before a file is written, and
		// the names are listed for the user.
		boolean good=true;
		String problems="";
		for (int i=0;i<len;i++) {
			Employee thisEmployee=(Employee) this.employeeArrayList.get(i);
			if (thisEmployee.currentHours<0) {
				good=false;
				problems+=thisEmployee.name+"\n";
			}
		}
		if (!good) {
			JOptionPane.showMessageDialog(this,"Times could not be sent to accounting because some of the time postings are incomplete or are not valid.\nPlease check the time postings for the following employees:\n"+problems,"INVALID TIME POSTINGS",JOptionPane.ERROR_MESSAGE);
			return;
		}


		try{
			// set up the request
			JAXBContext jc = JAXBContext.newInstance( "TcEmployeeTimes" );
			TcEmployeeTimes.ObjectFactory objFactory = new TcEmployeeTimes.ObjectFactory();
			PrEmployeeTimes prEmployeeTimes=objFactory.createPrEmployeeTimes();

			EmployeeTimes employeeTimes=objFactory.createEmployeeTimes();
			java.util.List timesList=employeeTimes.getEmployeeTime();

			Timestamp periodEnd=this.getPayPeriodEnd();

			long periodStart=periodEnd.getTime()-(this.getPayPeriodDuration()*24*60*60*1000);

			int count=0;
			int max=this.getEmployeeCount();
			boolean hasSome=false;
			// count limits employees, not postings: an employee with positive hours adds all its
			// non-canceled postings and raises count by one, so with max 2 the third such employee
			// is skipped.
			for (int i=0;i<len;i++) {
				Employee thisEmployee=(Employee) this.employeeArrayList.get(i);
				if ((thisEmployee.currentHours>0)&&(count<max)) {
 					int timesLen=thisEmployee.times.size();
					for (int t=0;t<timesLen;t++) {
						TimeDetail thisTime=(TimeDetail)thisEmployee.times.get(t);
						// Every non-canceled posting of the batch is included, whatever its out
						// time.
						if (!thisTime.canceled) {
							EmployeeTimes.EmployeeTimeType timesType=objFactory.createEmployeeTimesEmployeeTimeType();

							GregorianCalendar in=new GregorianCalendar();
							GregorianCalendar out=new GregorianCalendar();
							in.setTime(thisTime.in);
							timesType.setClockIn(in);

							out.setTime(thisTime.out);
							timesType.setClockOut(out);
							timesType.setEmployeeId(thisEmployee.accountingId);
							timesType.setEmployeeClass(thisEmployee.employeeClass);
							timesType.setPayLevel(thisTime.payLevel);
							timesType.setTotal(thisTime.total);
							timesList.add(timesType);
							hasSome=true;
						}
					}
					count++;
				}
			}
			if (hasSome) {

				prEmployeeTimes.setEmployeeTimes(employeeTimes);

				FileWriter timesXMLFile = null;
				// The file is written under a temporary name and renamed once complete, so
				// TcTimes.xml only appears fully written; an older TcTimes.xml is deleted first
				// because renameTo may fail when the target exists.
				timesXMLFile = new FileWriter(this.requestFolder+"\\TcTimes.xmx");
				Marshaller m = jc.createMarshaller();
				m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );
				m.marshal( prEmployeeTimes, timesXMLFile);
				timesXMLFile.close();
				File source=new File(this.requestFolder+"\\TcTimes.xmx");
				File target=new File(this.requestFolder+"\\TcTimes.xml");
				if (target.exists()) {
					target.delete();
				}

				source.renameTo(target);

				// Requests the import with the file name relative to the request folder; the
				// resend path never advances the period.
				this.requestTimesReimport("\\TcTimes.xml");

			}
			else {
				JOptionPane.showMessageDialog(this,"The were no times found that were ready to be sent to accounting.","NO POTINGS",JOptionPane.WARNING_MESSAGE);
			}
			// Hidden after a successful write and when nothing was found, but left open when an
			// exception occurs.
			this.resendToAccountingView.setVisible(false);
		} catch (Exception e) {
				this.handleException(e);
		}
		this.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Writes the three settings one element per line, which loadConfiguration reads back with
	 * getElement; values are written as they are, without escaping. It then reloads company data
	 * and reruns setRegistered with fromSetup true, so saving never opens the setup dialog.
	 */
	public void saveConfiguration() {
		String userDir=System.getProperty("user.dir");
		String configPath=userDir+"/"+"AccuShift.cfg";
		try {
			PrintWriter configFile=new PrintWriter(configPath);
			String xml="<DatabasePath>"+this.databasePath+"</DatabasePath>\r\n";
			xml+="<RequestFolder>"+this.requestFolder+"</RequestFolder>\r\n";
			String updatePaytypesText="FALSE";
			if (this.updatePaytypes) {
				updatePaytypesText="TRUE";
			}
			xml+="<UpdatePaytypes>"+updatePaytypesText+"</UpdatePaytypes>\r\n";

			configFile.write(xml);
			configFile.close();
		} catch (Exception e) {
			this.handleException(e);
		}
		this.getCompanyInformation();
		this.setRegistered(true);
	}

	/**
	 * Shows the registration dialog filled with the current company and key, copies its values
	 * back, saves them and rechecks the registration. fromException true skips reloading from the
	 * database first, so the dialog starts from the fields as they are in memory.
	 */
	public void doSetup(boolean fromException) {
		if (!fromException) {
			this.getCompanyInformation();
		}
		AccuShiftRegistrationDialog setup=new AccuShiftRegistrationDialog(this,true);
		setup.setSerialNumber(this.serialNumber);
		setup.setCompanyName(this.companyName);
		setup.setCompanyAddress1(this.companyAddress1);
		setup.setCompanyAddress2(this.companyAddress2);
		setup.setCompanyCity(this.companyCity);
		setup.setCompanyState(this.companyState);
		setup.setCompanyZip(this.companyZip);
		setup.setCompanyPhone(this.companyPhone);
		setup.setCompanyEmail(this.companyEmail);
		setup.setRegistrationKey(this.registrationKey);
		setup.setVersion(this.getMajorVersion());
		setup.setManual(false);
		// The values below are read as soon as setVisible returns and replace the fields whether
		// or not anything changed; the site name is not part of the dialog and stays as loaded.
		setup.setVisible(true);

		this.serialNumber=setup.getSerialNumber();
		this.companyName=setup.getCompanyName();
		this.companyAddress1=setup.getCompanyAddress1();
		this.companyAddress2=setup.getCompanyAddress2();
		this.companyCity=setup.getCompanyCity();
		this.companyState=setup.getCompanyState();
		this.companyZip=setup.getCompanyZip();
		this.companyPhone=setup.getCompanyPhone();
		this.companyEmail=setup.getCompanyEmail();
		this.registrationKey=setup.getRegistrationKey();

		this.saveCompanyInformation();
		// true keeps setRegistered from opening this dialog again.
		this.setRegistered(true);
	}

	/**
	 * Exports one employee's loaded postings without moving the period end. The employee array is
	 * replaced by a one-element list, so later code that walks it sees only this employee until
	 * the next load. exportLoadedTimes repeats the evaluation and pending-request checks.
	 */
	public void exportTimes(Employee employee) {
		if (this.evaluation) {
			JOptionPane.showMessageDialog(this,"The interface to accounting is only availble to registered packages.","EVALUATION COPY",JOptionPane.INFORMATION_MESSAGE);
		return;
		}
		if (this.checkExistingRequest()) return;

		this.employeeView.setVisible(false);
		this.employeeArrayList=new ArrayList();
		this.employeeArrayList.add(employee);
		this.exportLoadedTimes(false);
	}


	/**
	 * Exports the completed current-period postings of all employees after a confirmation, and
	 * asks for the period end to be advanced once the request is written.
	 */
	public void exportTimes() {
		if (this.evaluation) {
			JOptionPane.showMessageDialog(this,"The interface to accounting is only availble to registered packages.","EVALUATION COPY",JOptionPane.INFORMATION_MESSAGE);
		return;
		}
		if (this.checkExistingRequest()) return;

		this.employeeView.setVisible(false);
		int result=JOptionPane.showConfirmDialog(this,"Are you sure you want to send all time postings to accounting?\n","CONFIRM SENDING",JOptionPane.YES_NO_OPTION);
		if (result==JOptionPane.YES_OPTION) {
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			this.loadEmployeesWithOpenDetail();
			this.exportLoadedTimes(true);
			this.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Builds the times file from employeeArrayList as loaded and writes the import request. A
	 * posting goes out when it has both stamps, is not canceled, its out time lies between period
	 * start and end inclusive, and its sent stamp is below 60,000 ms, the value for never sent.
	 * Each exported posting gets this run's sent stamp and is saved through updateTime, so a
	 * second run skips it and loadExports lists the stamp as a batch.
	 */
	public void exportLoadedTimes(boolean advance) {
		if (this.evaluation) {
			JOptionPane.showMessageDialog(this,"The interface to accounting is only availble to registered packages.","EVALUATION COPY",JOptionPane.INFORMATION_MESSAGE);
		return;
		}

		if (this.checkExistingRequest()) return;

		this.employeeView.setVisible(false);

		boolean good=true;

 		int len=this.employeeArrayList.size();

		String problems="";
		for (int i=0;i<len;i++) {
			Employee thisEmployee=(Employee) this.employeeArrayList.get(i);
			if (thisEmployee.currentHours<0) {
				good=false;
				problems+=thisEmployee.name+"\n";
			}
		}
		if (!good) {
			JOptionPane.showMessageDialog(this,"Times could not be sent to accounting because some of the time postings are incomplete or are not valid.\nPlease check the time postings for the following employees:\n\n"+problems,"INVALID TIME POSTINGS",JOptionPane.ERROR_MESSAGE);
			return;
		}

		try{
			// set up the request
			JAXBContext jc = JAXBContext.newInstance( "TcEmployeeTimes" );
			TcEmployeeTimes.ObjectFactory objFactory = new TcEmployeeTimes.ObjectFactory();
			PrEmployeeTimes prEmployeeTimes=objFactory.createPrEmployeeTimes();

			GregorianCalendar calendar=new GregorianCalendar();

			EmployeeTimes employeeTimes=objFactory.createEmployeeTimes();
			java.util.List timesList=employeeTimes.getEmployeeTime();

			Timestamp periodEnd=this.getPayPeriodEnd();
			Timestamp now=new Timestamp(calendar.getTime().getTime());

			// 24L forces long arithmetic: 14 days is 1,209,600,000 ms and fits an int, but 25 days
			// is 2,160,000,000 ms, above the int maximum of 2,147,483,647.
			long periodStart=periodEnd.getTime()-(this.getPayPeriodDuration()*24L*60*60*1000);

			int count=0;
			int max=this.getEmployeeCount();
			boolean hasSome=false;
			for (int i=0;i<len;i++) {
				Employee thisEmployee=(Employee) this.employeeArrayList.get(i);
				if (thisEmployee.currentHours>0) {
 					int timesLen=thisEmployee.times.size();
					for (int t=0;t<timesLen;t++) {
						TimeDetail thisTime=(TimeDetail)thisEmployee.times.get(t);
						if ((thisTime.in!=null)&&(thisTime.out!=null)&&(!thisTime.canceled)&&(thisTime.out.getTime()<=periodEnd.getTime())&&(thisTime.out.getTime()>=periodStart)&&(thisTime.sent.getTime()<60000)){
							// count is tested per posting but raised per employee after the inner
							// loop, so once max employees with positive hours have been counted,
							// the remaining employees export nothing, even one whose postings all
							// fell outside the filter still counts.
							if (count<max) {
								EmployeeTimes.EmployeeTimeType timesType=objFactory.createEmployeeTimesEmployeeTimeType();

								GregorianCalendar in=new GregorianCalendar();
								GregorianCalendar out=new GregorianCalendar();
								in.setTime(thisTime.in);
								timesType.setClockIn(in);

								out.setTime(thisTime.out);
								timesType.setClockOut(out);
								timesType.setEmployeeId(thisEmployee.accountingId);
								timesType.setPayLevel(thisTime.payLevel);
								timesType.setTotal(thisTime.total);
								timesType.setEmployeeClass(thisEmployee.employeeClass);
								timesList.add(timesType);
								hasSome=true;

								// Every posting in this run gets the same stamp, which groups them
								// as one batch in the resend list.
								thisTime.sent=now;
								thisEmployee.updateTime(thisTime);
							}
						}
					}
					count++;
				}
			}
			if (hasSome) {


				prEmployeeTimes.setEmployeeTimes(employeeTimes);

				FileWriter timesXMLFile = null;
				timesXMLFile = new FileWriter(this.requestFolder+"\\TcTimes.xmx");
				Marshaller m = jc.createMarshaller();
				m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );
				m.marshal( prEmployeeTimes, timesXMLFile);
				timesXMLFile.close();
				File source=new File(this.requestFolder+"\\TcTimes.xmx");
				File target=new File(this.requestFolder+"\\TcTimes.xml");
				if (target.exists()) {
					target.delete();
				}
				// Same write-then-rename as the resend path, so the accounting side only finds a
				// complete file.
				source.renameTo(target);
				// advance decides whether the period end moves once the request file is written.
				this.requestTimesImport("\\TcTimes.xml", advance);
			}
			else {
				JOptionPane.showMessageDialog(this,"The were no times found that were ready to be sent to accounting.","NO POTINGS",JOptionPane.WARNING_MESSAGE);
			}
		} catch (Exception e) {
				this.handleException(e);
		}
	}


	/**
	 * Returns an element's text with its own start and end tags, or an empty string. The end index
	 * is moved past the closing tag by the name length plus three for the characters of </ and >,
	 * which is 13 for Evaluation. A start tag at index 0 is not accepted. Callers pass the result
	 * to replaceAll, where it acts as a regular expression.
	 */
	String getReplaceElement(String name, String html) { // element substring + surrounding tags
		int len=name.length();
		int rowStart=html.indexOf("<"+name+">");
		int rowEnd=html.indexOf("</"+name+">");
		rowEnd+=len+3; // "</"+name+">"'
		String replaceRow="";
		if ((rowStart>0)&&(rowEnd>rowStart)) {
				replaceRow=html.substring(rowStart,rowEnd);
		}
		return replaceRow;
	}


	/**
	 * Collects the inner text of each name element in order, so <a>1</a><a>2</a> gives 1 and 2.
	 * Each search resumes after the previous end tag and stops when no further start tag exists or
	 * its end tag is missing. Tags must match exactly, without attributes.
	 */
	public static ArrayList getElementList(String name, String xml) {
		ArrayList resultList=new ArrayList();
		String result="";
		String startTag="<"+name+">";
		int startPos=xml.indexOf(startTag);
		if (startPos<0) {
			return resultList;
		}
		String endTag="</"+name+">";
		int endPos=xml.indexOf(endTag);
		while ((endPos>0)&&(endPos>startPos)) {
			startPos+=name.length()+2;
			result=xml.substring(startPos, endPos);
			resultList.add(result);
			startPos=xml.indexOf(startTag,endPos);
			if (startPos<0) {
				return resultList;
			}
			endPos=xml.indexOf(endTag,startPos);
		}
		return resultList;
	}

	/**
	 * Returns the inner text of the first element with the given name, or an empty string when the
	 * start tag is missing or the first end tag does not follow it. The start moves past the tag
	 * by the name length plus two for < and >, so DatabasePath skips 14 characters.
	 */
	public static String getElement(String name, String xml) {
		String result="";
		String startTag="<"+name+">";
		int startPos=xml.indexOf(startTag);
		if (startPos<0) {
			return "";
		}
		String endTag="</"+name+">";
		int endPos=xml.indexOf(endTag);
		if (endPos>startPos) {
			startPos+=name.length()+2;
			result=xml.substring(startPos, endPos);
		}
		return result;
	}

	/**
	 * Instance twin of getElement that also accepts a tag at index 0; the reports use it to take
	 * the inner template of a repeating block.
	 */
	String getInsideElement(String name, String html) {
		int len=name.length();
		int rowStart=html.indexOf("<"+name+">");
		int rowEnd=html.indexOf("</"+name+">");
		String row="";
		if ((rowStart>=0)&&(rowEnd>rowStart)) {
			rowStart+=len+2; //  + ">" + "<"
			row=html.substring(rowStart,rowEnd);
		}
		return row;
	}

	/**
	 * Replaces every occurrence of tag literally, rescanning from the start after each change, so
	 * a-b-c with - and + gives a+b+c; text without the tag is returned as is.
	 */
	String replaceText(String source,String tag, String replacement) {
		StringBuffer result=new StringBuffer();
			int start=source.indexOf(tag);
				if (start<0) return source;
					while (start>-1) {
						int end=start+tag.length();
						result=new StringBuffer();
						result.append(source.substring(0,start));
						result.append(replacement);
						result.append(source.substring(end));
						source=new String(result);
						start=source.indexOf(tag);
					}
				return new String(result);
	}

	/**
	 * Replaces the first whole element, tags included, with the replacement text; text without the
	 * start tag is returned unchanged.
	 */
	String replaceTagText(String source,String tag, String replacement) {
		StringBuffer result=new StringBuffer();
		String startTag="<"+tag+">";
		String endTag="</"+tag+">";
		int start=source.indexOf(startTag);
			if (start<0) return source;
				int end=source.indexOf(endTag,start);
				end+=endTag.length();
				result.append(source.substring(0,start));
				result.append(replacement);
				result.append(source.substring(end));
				return new String(result);
	}


	/**
	 * Writes an HTML report of the postings sent at selectedSentOn and opens it. ExportReport.html
	 * from the working directory gets its header placeholders filled; the EmployeeBlock is
	 * repeated per employee with positive hours, up to the allowed count, and inside it the
	 * EmployeeDetailBlock per non-canceled posting; then the filled blocks replace the template
	 * blocks.
	 */
	public void makeExportReport() {
		SimpleDateFormat dateFormat = new SimpleDateFormat( "MMMM dd, yyyy HH:mm" );
		SimpleDateFormat dateNameFormat = new SimpleDateFormat( "yyyy-MM-dd" );
		SimpleDateFormat timeFormat = new SimpleDateFormat( "HH:mm");
		// Pads minutes to two digits, so 5 prints 05 and a total reads 7:05.
		java.text.DecimalFormat numberFormat=new java.text.DecimalFormat("###00;-###00");
		// Formatting a duration as a time in GMT shows it without the local offset: a posting
		// total of 27,000,000 ms prints 07:30. Durations of 24 hours or more wrap, so 25 hours
		// prints 01:00.
		timeFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));

		Timestamp periodEnd=this.getPayPeriodEnd();

		String html=this.getHtml(this.userDir+"/"+"ExportReport.html");

		// selectedSentOn is non-null here because resendBtnActionPerformed returns early when
		// nothing is selected.
		html=html.replaceAll("<SentOn>",dateFormat.format(selectedSentOn));

		this.getCompanyInformation(); //reload in case a change was made
		this.employeeView.setVisible(false);

		this.loadEmployees();

 		int len=this.employeeArrayList.size();

		for (int i=0;i<len;i++) {
			Employee thisEmployee=(Employee) this.employeeArrayList.get(i);
			thisEmployee.loadSentOnDetail(this.selectedSentOn);
		}


		boolean good=true;
		String problems="";
		String[] payTypes=this.getPaytypes();

		// Each block is taken twice: with its tags, as the text to replace, and without, as the
		// template copied for each employee or posting.
		String employeeBlockReplace=this.getReplaceElement("EmployeeBlock",html);
		String employeeBlock=this.getInsideElement("EmployeeBlock",html);
		String employeeDetailBlockReplace=this.getReplaceElement("EmployeeDetailBlock",html);
		String employeeDetailBlock=this.getInsideElement("EmployeeDetailBlock",html);

		for (int i=0;i<len;i++) {
			Employee thisEmployee=(Employee) this.employeeArrayList.get(i);
			if (thisEmployee.currentHours<0) {
				good=false;
				problems+=thisEmployee.name+"\n";
			}
		}

		if (!good) {
			JOptionPane.showMessageDialog(this,"The report could not be created because some of the time postings are incomplete or are not valid.\nPlease check the time postings for the following employees:\n"+problems,"INVALID TIME POSTINGS",JOptionPane.ERROR_MESSAGE);
			return;
		}


		String employeeBlocks="";
		try {
			GregorianCalendar calendar=new GregorianCalendar();

			Timestamp now=new Timestamp(calendar.getTime().getTime());

			String eval=this.getReplaceElement("Evaluation", html);
			// In registered mode the whole Evaluation element is removed; in evaluation mode it
			// stays, tags and all.
			if (!evaluation) {
				html=html.replaceAll(eval,"");
			}

			html=html.replaceAll("<PeriodEnd>",dateFormat.format(periodEnd));
			html=html.replaceAll("<Now>",dateFormat.format(now));

			int days=this.getPayPeriodDuration();
			long endTime=periodEnd.getTime();
			long milisDay=(24*60*60*1000);
			long periodStart=endTime-days*milisDay;

			int count=0;
			int max=this.getEmployeeCount();

			for (int i=0;i<len;i++) {
				Employee thisEmployee=(Employee) this.employeeArrayList.get(i);
				if ((thisEmployee.currentHours>0)&&(count<max)) {
					String thisBlock=new String(employeeBlock);

 					thisBlock=thisBlock.replaceAll("<EmployeeName>",thisEmployee.name);
 					thisBlock=thisBlock.replaceAll("<EmployeeId>",thisEmployee.accountingId);

					// currentHours is in milliseconds: 9,900,000 ms is 165 minutes, shown as 2:45.
					long totalMinutes=thisEmployee.currentHours/60000;
					long minutes=totalMinutes % 60;
					long wholeHours=totalMinutes/60;
					String hours=wholeHours+":"+numberFormat.format(minutes);

					thisBlock=thisBlock.replaceAll("<Total>",hours);

					String detailBlocks="";
 					int timesLen=thisEmployee.times.size();
					for (int t=0;t<timesLen;t++) {
 						TimeDetail thisTime=(TimeDetail)thisEmployee.times.get(t);
						if (!thisTime.canceled) {
							String thisDetail=new String(employeeDetailBlock);

							GregorianCalendar in=new GregorianCalendar();
							GregorianCalendar out=new GregorianCalendar();
							if (thisTime.in!=null) {
								in.setTime(thisTime.in);
							}
							if (thisTime.out!=null) {
								out.setTime(thisTime.out);
							}

							// Pay levels count from 1, so level 3 reads payTypes[2]; 0 or below
							// prints NONE.
							if (thisTime.payLevel>0) {
								thisDetail=thisDetail.replaceAll("<PayType>",payTypes[thisTime.payLevel-1]);
							}
							else {
								thisDetail=thisDetail.replaceAll("<PayType>","NONE");
							}

							if (in==null) {
								thisDetail=thisDetail.replaceAll("<In>","INVALID");
							}
							else {
								thisDetail=thisDetail.replaceAll("<In>",dateFormat.format(in.getTime()));
							}
							if (out==null) {
								thisDetail=thisDetail.replaceAll("<Out>","INVALID");
							}
							else {
								thisDetail=thisDetail.replaceAll("<Out>",dateFormat.format(out.getTime()));
							}
							// Each posting's hours come from its stored total, not from its in and
							// out stamps.
							thisDetail=thisDetail.replaceAll("<Hours>",timeFormat.format(new Long(thisTime.total)));

							detailBlocks+=thisDetail;
						}
					}
					// The tagged detail template inside this employee's block is replaced by all
					// its filled details, so three postings give three copies.
					thisBlock=thisBlock.replaceAll(employeeDetailBlockReplace,detailBlocks);

					employeeBlocks+=thisBlock;

					count++;
				}
			}
			html=html.replaceAll(employeeBlockReplace,employeeBlocks);


			html=html.replaceAll("<CompanyName>",this.companyName);
			html=html.replaceAll("<CompanyAddress1>",this.companyAddress1);
			html=html.replaceAll("<CompanyAddress2>",this.companyAddress2);
			html=html.replaceAll("<CompanyCity>",this.companyCity);
			html=html.replaceAll("<CompanyState>",this.companyState);
			html=html.replaceAll("<CompanyZip>",this.companyZip);
			html=html.replaceAll("<CompanyPhone>",this.companyPhone);
			html=html.replaceAll("<CompanyEmail>",this.companyEmail);

			// Named by period end with the same pattern makePayPeriodReport uses, so for one
			// period end the later of the two reports replaces the earlier file.
			String filename=this.userDir+"/"+"TimesSheets"+dateNameFormat.format(periodEnd)+".html";
			FileWriter writer=new FileWriter(filename);
			writer.write(html);
			writer.close();
			// Hands the file URL to the Windows URL handler, which opens it with the default
			// program for HTML.
			Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler file:///"+filename);
		} catch (Exception e) {
				this.handleException(e);
		}
	}


	/**
	 * Writes the current pay period report from PayPeriodReport.html. Employees are loaded with
	 * completed current-period detail, and each block lists the non-canceled postings whose out
	 * time lies within the period, plus postings with no out time, which print INVALID. Each
	 * detail also shows when it was sent.
	 */
	public void makePayPeriodReport() {
		SimpleDateFormat dateFormat = new SimpleDateFormat( "MMMM dd, yyyy HH:mm" );
		SimpleDateFormat dateNameFormat = new SimpleDateFormat( "yyyy-MM-dd" );
		SimpleDateFormat timeFormat = new SimpleDateFormat( "HH:mm");
		java.text.DecimalFormat numberFormat=new java.text.DecimalFormat("###00;-###00");
		timeFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));

		Timestamp periodEnd=this.getPayPeriodEnd();

		String html=this.getHtml(this.userDir+"/"+"PayPeriodReport.html");

		String eval=this.getReplaceElement("Evaluation", html);
		if (!evaluation) {
			html=html.replaceAll(eval,"");
		}

		this.getCompanyInformation(); //reload in case a change was made

		this.employeeView.setVisible(false);
		this.loadEmployeesWithOpenDetail();

 		int len=this.employeeArrayList.size();

		boolean good=true;
		String problems="";
		String[] payTypes=this.getPaytypes();

		String employeeBlockReplace=this.getReplaceElement("EmployeeBlock",html);
		String employeeBlock=this.getInsideElement("EmployeeBlock",html);
		String employeeDetailBlockReplace=this.getReplaceElement("EmployeeDetailBlock",html);
		String employeeDetailBlock=this.getInsideElement("EmployeeDetailBlock",html);

		for (int i=0;i<len;i++) {
			Employee thisEmployee=(Employee) this.employeeArrayList.get(i);
			if (thisEmployee.currentHours<0) {
				good=false;
				problems+=thisEmployee.name+" "+thisEmployee.accountingId+"\n";
			}
		}

		if (!good) {
			JOptionPane.showMessageDialog(this,"The report could not be created because some of the time postings are incomplete or are not valid.\nPlease check the time postings for the following employees:\n"+problems,"INVALID TIME POSTINGS",JOptionPane.ERROR_MESSAGE);
			return;
		}


		String employeeBlocks="";
		try {
			GregorianCalendar calendar=new GregorianCalendar();

			Timestamp now=new Timestamp(calendar.getTime().getTime());

			html=html.replaceAll("<PeriodEnd>",dateFormat.format(periodEnd));
			html=html.replaceAll("<Now>",dateFormat.format(now));

			int days=this.getPayPeriodDuration();
			long endTime=periodEnd.getTime();
			long milisDay=(24*60*60*1000);
			long periodStart=endTime-days*milisDay;

			int count=0;
			int max=this.getEmployeeCount();
			for (int i=0;i<len;i++) {
				Employee thisEmployee=(Employee) this.employeeArrayList.get(i);
				if ((thisEmployee.currentHours>0)&&(count<max)) {
					String thisBlock=new String(employeeBlock);

 					thisBlock=thisBlock.replaceAll("<EmployeeName>",thisEmployee.name);
 					thisBlock=thisBlock.replaceAll("<EmployeeId>",thisEmployee.accountingId);

					long totalMinutes=thisEmployee.currentHours/60000;
					long minutes=totalMinutes % 60;
					long wholeHours=totalMinutes/60;
					String hours=wholeHours+":"+numberFormat.format(minutes);

					thisBlock=thisBlock.replaceAll("<Total>",hours);

					String detailBlocks="";
 					int timesLen=thisEmployee.times.size();
					for (int t=0;t<timesLen;t++) {
 						TimeDetail thisTime=(TimeDetail)thisEmployee.times.get(t);

						// Both tests are false when out is missing; such postings pass through the
						// out==null branch of the condition below instead.
						boolean beforeEnd=(thisTime.out!=null)&&(thisTime.out.getTime()<=periodEnd.getTime());
						boolean afterStart=(thisTime.out!=null)&&(thisTime.out.getTime()>=periodStart);

						if ((!thisTime.canceled)&&((thisTime.out==null)||((beforeEnd)&&(afterStart)))) {
							String thisDetail=new String(employeeDetailBlock);

							GregorianCalendar in=new GregorianCalendar();
							GregorianCalendar out=new GregorianCalendar();
							if (thisTime.in!=null) {
								in.setTime(thisTime.in);
							}
							if (thisTime.out!=null) {
								out.setTime(thisTime.out);
							}

							if (thisTime.payLevel>0) {
								thisDetail=thisDetail.replaceAll("<PayType>",payTypes[thisTime.payLevel-1]);
							}
							else {
								thisDetail=thisDetail.replaceAll("<PayType>","NONE");
							}

							if (thisTime.in==null) {
								thisDetail=thisDetail.replaceAll("<In>","INVALID");
							}
							else {
								thisDetail=thisDetail.replaceAll("<In>",dateFormat.format(in.getTime()));
							}
							if (thisTime.out==null) {
								thisDetail=thisDetail.replaceAll("<Out>","INVALID");
							}
							else {
								thisDetail=thisDetail.replaceAll("<Out>",dateFormat.format(out.getTime()));
							}
							thisDetail=thisDetail.replaceAll("<Hours>",timeFormat.format(new Long(thisTime.total)));
							// A sent stamp of 100 ms or less counts as never sent and leaves the
							// column blank.
							if (thisTime.sent.getTime()>100) {
								thisDetail=thisDetail.replaceAll("<SentOn>",dateFormat.format(thisTime.sent));
							}
							else {
								thisDetail=thisDetail.replaceAll("<SentOn>","");
							}

							detailBlocks+=thisDetail;
						}
					}
					thisBlock=thisBlock.replaceAll(employeeDetailBlockReplace,detailBlocks);

					employeeBlocks+=thisBlock;

					count++;
				}
			}
			html=html.replaceAll(employeeBlockReplace,employeeBlocks);

			html=html.replaceAll("<CompanyName>",this.companyName);
			html=html.replaceAll("<CompanyAddress1>",this.companyAddress1);
			html=html.replaceAll("<CompanyAddress2>",this.companyAddress2);
			html=html.replaceAll("<CompanyCity>",this.companyCity);
			html=html.replaceAll("<CompanyState>",this.companyState);
			html=html.replaceAll("<CompanyZip>",this.companyZip);
			html=html.replaceAll("<CompanyPhone>",this.companyPhone);
			html=html.replaceAll("<CompanyEmail>",this.companyEmail);




			// Same file name as makeExportReport uses for this period end.
			String filename=this.userDir+"/"+"TimesSheets"+dateNameFormat.format(periodEnd)+".html";
			FileWriter writer=new FileWriter(filename);
			writer.write(html);
			writer.close();
			Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler file:///"+filename);
		} catch (Exception e) {
				this.handleException(e);
		}
	}


	/**
	 * Writes one time sheet per employee from TimeSheetsReport.html; the detail filter matches the
	 * pay period report but has no sent column, and the output is TimesReport plus the period end
	 * date.
	 */
	public void makePaySheetsReport() {
		SimpleDateFormat dateFormat = new SimpleDateFormat( "MMMM dd, yyyy HH:mm" );
		SimpleDateFormat dateNameFormat = new SimpleDateFormat( "yyyy-MM-dd" );
		SimpleDateFormat timeFormat = new SimpleDateFormat( "HH:mm");
		java.text.DecimalFormat numberFormat=new java.text.DecimalFormat("###00;-###00");
		timeFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));

		Timestamp periodEnd=this.getPayPeriodEnd();

		String html=this.getHtml(this.userDir+"/"+"TimeSheetsReport.html");

		String eval=this.getReplaceElement("Evaluation", html);
		if (!evaluation) {
			html=html.replaceAll(eval,"");
		}

		this.getCompanyInformation(); //reload in case a change was made

		this.employeeView.setVisible(false);
		this.loadEmployeesWithOpenDetail();

 		int len=this.employeeArrayList.size();

		boolean good=true;
		String problems="";
		String[] payTypes=this.getPaytypes();

		String employeeBlockReplace=this.getReplaceElement("EmployeeBlock",html);
		String employeeBlock=this.getInsideElement("EmployeeBlock",html);
		String employeeDetailBlockReplace=this.getReplaceElement("EmployeeDetailBlock",html);
		String employeeDetailBlock=this.getInsideElement("EmployeeDetailBlock",html);

		for (int i=0;i<len;i++) {
			Employee thisEmployee=(Employee) this.employeeArrayList.get(i);
			if (thisEmployee.currentHours<0) {
				good=false;
				problems+=thisEmployee.name+"\n";
			}
		}

		if (!good) {
			JOptionPane.showMessageDialog(this,"The report could not be created because some of the time postings are incomplete or are not valid.\nPlease check the time postings for the following employees:\n"+problems,"INVALID TIME POSTINGS",JOptionPane.ERROR_MESSAGE);
			return;
		}


		String employeeBlocks="";
		try {
			GregorianCalendar calendar=new GregorianCalendar();

			Timestamp now=new Timestamp(calendar.getTime().getTime());

			int days=this.getPayPeriodDuration();
			long endTime=periodEnd.getTime();
			long milisDay=(24*60*60*1000);
			long periodStart=endTime-days*milisDay;

			int count=0;
			int max=this.getEmployeeCount();
			for (int i=0;i<len;i++) {
				Employee thisEmployee=(Employee) this.employeeArrayList.get(i);
				if ((thisEmployee.currentHours>0)&&(count<max)) {
					String thisBlock=new String(employeeBlock);

 					thisBlock=thisBlock.replaceAll("<EmployeeName>",thisEmployee.name);
 					thisBlock=thisBlock.replaceAll("<EmployeeId>",thisEmployee.accountingId);

					// Filled inside each block, so every employee's sheet carries its own period
					// end and print time.
					thisBlock=thisBlock.replaceAll("<PeriodEnd>",dateFormat.format(periodEnd));
					thisBlock=thisBlock.replaceAll("<Now>",dateFormat.format(now));

					long totalMinutes=thisEmployee.currentHours/60000;
					long minutes=totalMinutes % 60;
					long wholeHours=totalMinutes/60;
					String hours=wholeHours+":"+numberFormat.format(minutes);

					thisBlock=thisBlock.replaceAll("<Total>",hours);

					String detailBlocks="";
 					int timesLen=thisEmployee.times.size();
					for (int t=0;t<timesLen;t++) {
 						TimeDetail thisTime=(TimeDetail)thisEmployee.times.get(t);

						// Same period filter as the pay period report, written as one condition.
						if ((!thisTime.canceled)&&((thisTime.out==null)||((thisTime.out.getTime()<=periodEnd.getTime())&&(thisTime.out.getTime()>=periodStart)))) {
							String thisDetail=new String(employeeDetailBlock);

							GregorianCalendar in=new GregorianCalendar();
							GregorianCalendar out=new GregorianCalendar();
							if (thisTime.in!=null) {
								in.setTime(thisTime.in);
							}
							if (thisTime.out!=null) {
								out.setTime(thisTime.out);
							}

							if (thisTime.payLevel>0) {
								thisDetail=thisDetail.replaceAll("<PayType>",payTypes[thisTime.payLevel-1]);
							}
							else {
								thisDetail=thisDetail.replaceAll("<PayType>","NONE");
							}

							if (in==null) {
								thisDetail=thisDetail.replaceAll("<In>","INVALID");
							}
							else {
								thisDetail=thisDetail.replaceAll("<In>",dateFormat.format(in.getTime()));
							}
							if (out==null) {
								thisDetail=thisDetail.replaceAll("<Out>","INVALID");
							}
							else {
								thisDetail=thisDetail.replaceAll("<Out>",dateFormat.format(out.getTime()));
							}
							thisDetail=thisDetail.replaceAll("<Hours>",timeFormat.format(new Long(thisTime.total)));

							detailBlocks+=thisDetail;
						}
					}
					thisBlock=thisBlock.replaceAll(employeeDetailBlockReplace,detailBlocks);

					employeeBlocks+=thisBlock;

					count++;
				}
			}
			html=html.replaceAll(employeeBlockReplace,employeeBlocks);


			html=html.replaceAll("<CompanyName>",this.companyName);
			html=html.replaceAll("<CompanyAddress1>",this.companyAddress1);
			html=html.replaceAll("<CompanyAddress2>",this.companyAddress2);
			html=html.replaceAll("<CompanyCity>",this.companyCity);
			html=html.replaceAll("<CompanyState>",this.companyState);
			html=html.replaceAll("<CompanyZip>",this.companyZip);
			html=html.replaceAll("<CompanyPhone>",this.companyPhone);
			html=html.replaceAll("<CompanyEmail>",this.companyEmail);

			String filename=this.userDir+"/"+"TimesReport"+dateNameFormat.format(periodEnd)+".html";
			FileWriter writer=new FileWriter(filename);
			writer.write(html);
			writer.close();
			Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler file:///"+filename);
		} catch (Exception e) {
				this.handleException(e);
		}
	}


	/**
	 * Defaults to advancing the period end after the request is written.
	 */
	void requestTimesImport(String exportFilename) {
		requestTimesImport(exportFilename,true);
	}

	/**
	 * Writes an IMPORT_EMPLOYEE_TIMES request naming the data file relative to the request folder,
	 * then advances the period end if asked. Unlike the employee request it sets no serial number.
	 */
	void requestTimesImport(String exportFilename, boolean advance) {
		System.out.println("requesting Employee Times Import");
		this.logger.log("Requesting Times Import");
		try{
			JAXBContext jc = JAXBContext.newInstance( "ApRequest" );
			ObjectFactory objFactory = new ObjectFactory();
			Request request = objFactory.createRequest();
			request.setAction("IMPORT_EMPLOYEE_TIMES");
			request.setSite(this.getSiteName());
			request.setVersion(this.getApVersion());
			request.setDataFilePath(exportFilename);
					FileWriter requestXMLFile = null;
				try {
					requestXMLFile = new FileWriter(this.requestFolder+"/ApRequest.xml");
					Marshaller m = jc.createMarshaller();
					m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );
					m.marshal( request, requestXMLFile);
					requestXMLFile.close();

					// Runs only after the request file is closed; a write failure skips the
					// advance.
					if (advance) this.advancePeriodEnd();

           		} catch (IOException e) {
					this.handleException(e);
				}
			} catch (JAXBException je) {
				this.handleException(je);
			}
	}

	/**
	 * Same request as requestTimesImport, but it confirms the resend to the user and never touches
	 * the period end.
	 */
	void requestTimesReimport(String exportFilename) {
		System.out.println("requesting Employee Times Import");
		this.logger.log("Requesting Times Import");
		try{
			JAXBContext jc = JAXBContext.newInstance( "ApRequest" );
			ObjectFactory objFactory = new ObjectFactory();
			Request request = objFactory.createRequest();
			request.setAction("IMPORT_EMPLOYEE_TIMES");
			request.setSite(this.getSiteName());
			request.setVersion(this.getApVersion());
			request.setDataFilePath(exportFilename);
					FileWriter requestXMLFile = null;
				try {
					requestXMLFile = new FileWriter(this.requestFolder+"/ApRequest.xml");
					Marshaller m = jc.createMarshaller();
					m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );
					m.marshal( request, requestXMLFile);
					requestXMLFile.close();

					JOptionPane.showMessageDialog(this,"Employee times resent to accounting.","TIMES RESENT",JOptionPane.INFORMATION_MESSAGE);

           		} catch (IOException e) {
					this.handleException(e);
				}
			} catch (JAXBException je) {
				this.handleException(je);
			}
	}

	/**
	 * Asks for the access password when one is stored. Only a non-empty access value triggers the
	 * check, which gives three tries compared by exact string equality and exits after three
	 * failures; no row, a NULL or an empty value skips it. main runs it after the window is shown.
	 */
	public void checkPassword() {
		Connection con=null;
		Statement stmt=null;
		ResultSet rs=null;
		try {
			con=this.getDatabaseConnection();
			stmt=con.createStatement();
			rs=stmt.executeQuery("Select access from control");
			if (rs.next()) {
				String result=rs.getString("access");
				if ((result!=null)&&((result==null)||(result.length()!=0))) {
					// have to challenge access password
					boolean success=false;
					// Each attempt opens a fresh login dialog at a fixed screen position.
					int trys=3;
					while ((trys>0)&&(!success)) {
						LoginDialog login=new LoginDialog(this,true);
						login.setBounds(300,200,login.getWidth(),login.getHeight());
						login.setVisible(true);
						String password=login.getPassword();
						success=(password.compareTo(result)==0);
						trys--;
					}
					if (!success) {
						System.exit(0);
					}
				}
			}

		} catch (Exception e) {
			this.handleException(e);
		} finally {
			try {
	 			if (stmt != null) {
					stmt.close();
				}
	 			if (con != null) {
					con.close();
				}
	 		} catch (Exception e) {
	 			this.handleException(e);
	 		}
		}
	}


	/**
	 * Deletes every employee row; time postings stay.
	 */
	public void removeEmployeeData() {
		Connection con=null;
		Statement stmt=null;
		try {
			con=this.getDatabaseConnection();
			stmt=con.createStatement();
			String removal="DELETE from employees";
			stmt.executeUpdate(removal);

		} catch (Exception e) {
			this.handleException(e);
		} finally {
			try {
	 			if (stmt != null) {
					stmt.close();
				}
	 			if (con != null) {
					con.close();
				}
	 		} catch (Exception ex) {
	 			this.handleException(ex);
	 		}
		}
	}

	/**
	 * Deletes every time posting; employees stay.
	 */
	public void removeTimesData() {
		Connection con=null;
		Statement stmt=null;
		String removal="";
		try {
			con=this.getDatabaseConnection();
			stmt=con.createStatement();
			removal="DELETE from times";
			stmt.executeUpdate(removal);
		} catch (Exception e) {
			this.handleException(e);
		} finally {
			try {
	 			if (stmt != null) {
					stmt.close();
				}
	 			if (con != null) {
					con.close();
				}
	 		} catch (Exception ex) {
	 			this.handleException(ex);
	 		}
		}
	}

	/**
	 * Opens the configuration dialog and hands it this frame through setProgram.
	 */
	public void editConfiguration() {
		ConfigurationDialog config=new ConfigurationDialog(this,true);
		config.setProgram(this);
		config.setVisible(true);

	}

	/**
	 * Both questions are asked before anything is deleted, so either removal can be declined on
	 * its own.
	 */
	public void clearData() {
		boolean doEmployees=(JOptionPane.showConfirmDialog(this, "Are you sure you want to remove all Employees ?", "DATA REMOVAL WARNING", JOptionPane.YES_NO_OPTION )==JOptionPane.YES_OPTION);
		boolean doTimes=(JOptionPane.showConfirmDialog(this, "Are you sure you want to remove all Time Postings ?", "DATA REMOVAL WARNING", JOptionPane.YES_NO_OPTION )==JOptionPane.YES_OPTION);
		if (doEmployees) {
			this.removeEmployeeData();
			JOptionPane.showMessageDialog(this,"All employees have been removed","DATA REMOVED",JOptionPane.INFORMATION_MESSAGE);
		}
		if (doTimes) {
			this.removeTimesData();
			JOptionPane.showMessageDialog(this,"All time postings have been removed","DATA REMOVED",JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Creates the menus and the internal frames on the desktop pane and lays them out; the fields
	 * and frames built here are the ones the constructor and the data methods fill afterwards.
	 */
	private void initComponents() {
		java.awt.GridBagConstraints gridBagConstraints;

		mainPanel = new javax.swing.JPanel();
		desktopPane = new javax.swing.JDesktopPane();
		paytypeView = new javax.swing.JInternalFrame();
		jLabel1 = new javax.swing.JLabel();
		Paytype1 = new javax.swing.JTextField();
		jLabel2 = new javax.swing.JLabel();
		Paytype2 = new javax.swing.JTextField();
		jLabel3 = new javax.swing.JLabel();
		Paytype3 = new javax.swing.JTextField();
		jLabel4 = new javax.swing.JLabel();
		Paytype4 = new javax.swing.JTextField();
		jLabel5 = new javax.swing.JLabel();
		Paytype5 = new javax.swing.JTextField();
		jLabel6 = new javax.swing.JLabel();
		Paytype6 = new javax.swing.JTextField();
		jLabel7 = new javax.swing.JLabel();
		Paytype7 = new javax.swing.JTextField();
		jLabel8 = new javax.swing.JLabel();
		Paytype8 = new javax.swing.JTextField();
		jLabel9 = new javax.swing.JLabel();
		Paytype9 = new javax.swing.JTextField();
		jLabel10 = new javax.swing.JLabel();
		Paytype10 = new javax.swing.JTextField();
		jLabel11 = new javax.swing.JLabel();
		Paytype11 = new javax.swing.JTextField();
		jLabel12 = new javax.swing.JLabel();
		Paytype12 = new javax.swing.JTextField();
		jLabel13 = new javax.swing.JLabel();
		Paytype13 = new javax.swing.JTextField();
		jLabel14 = new javax.swing.JLabel();
		Paytype14 = new javax.swing.JTextField();
		jLabel15 = new javax.swing.JLabel();
		Paytype15 = new javax.swing.JTextField();
		jLabel16 = new javax.swing.JLabel();
		Paytype16 = new javax.swing.JTextField();
		jLabel17 = new javax.swing.JLabel();
		Paytype17 = new javax.swing.JTextField();
		jLabel18 = new javax.swing.JLabel();
		Paytype18 = new javax.swing.JTextField();
		jLabel19 = new javax.swing.JLabel();
		Paytype19 = new javax.swing.JTextField();
		jLabel20 = new javax.swing.JLabel();
		Paytype20 = new javax.swing.JTextField();
		jLabel21 = new javax.swing.JLabel();
		jLabel22 = new javax.swing.JLabel();
		jLabel23 = new javax.swing.JLabel();
		jLabel24 = new javax.swing.JLabel();
		saveBtn = new javax.swing.JButton();
		jLabel25 = new javax.swing.JLabel();
		jLabel26 = new javax.swing.JLabel();
		payPeriodEndText = new javax.swing.JFormattedTextField();
		payPeriodDurationText = new javax.swing.JFormattedTextField();
		calendarButton = new CalendarControl.CalendarButtonPanel();
		cancelBtn = new javax.swing.JButton();
		resetPaytypesCheckbox = new javax.swing.JCheckBox();
		employeeView = new javax.swing.JInternalFrame();
		employeeListScroll = new javax.swing.JScrollPane();
		employeeList = new javax.swing.JList();
		closeWindowButton = new javax.swing.JButton();
		importProgress = new javax.swing.JInternalFrame();
		importProgressBar = new javax.swing.JProgressBar();
		abortBtn = new javax.swing.JButton();
		resendToAccountingView = new javax.swing.JInternalFrame();
		resendScrollPane = new javax.swing.JScrollPane();
		resendList = new javax.swing.JList();
		resendBtn = new javax.swing.JButton();
		htmlScroll = new javax.swing.JScrollPane();
		htmlPane = new javax.swing.JEditorPane();
		menu = new javax.swing.JMenuBar();
		setupMenu = new javax.swing.JMenu();
		paytypesMnu = new javax.swing.JMenuItem();
		setPasswordMnu = new javax.swing.JMenuItem();
		registerMnu = new javax.swing.JMenuItem();
		configurationMnu = new javax.swing.JMenuItem();
		tasksMenu = new javax.swing.JMenu();
		getEmployeesTask = new javax.swing.JMenuItem();
		manageEmployeesTask = new javax.swing.JMenuItem();
		viewEmployeesTask = new javax.swing.JMenuItem();
		sendToAccountingTask = new javax.swing.JMenuItem();
		resendToAccountingTask = new javax.swing.JMenuItem();
		advancePayPeriodEndTask = new javax.swing.JMenuItem();
		reportsMenu = new javax.swing.JMenu();
		payPeriodReport = new javax.swing.JMenuItem();
		employeePaySheets = new javax.swing.JMenuItem();
		previousPeriodReport = new javax.swing.JMenuItem();

		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		mainPanel.setBackground(new java.awt.Color(255, 255, 51));
		mainPanel.setMinimumSize(new java.awt.Dimension(300, 250));
		mainPanel.setPreferredSize(new java.awt.Dimension(800, 600));
		// The desktop pane has no layout manager, so the help page scroll pane is resized by hand
		// whenever the main panel changes size.
		mainPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentResized(java.awt.event.ComponentEvent evt) {
				mainPanelComponentResized(evt);
			}
		});

		mainPanel.setLayout(new java.awt.BorderLayout());

		desktopPane.setBackground(new java.awt.Color(0, 128, 64));
		desktopPane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		desktopPane.setOpaque(false);
		paytypeView.setClosable(true);
		// Closing only hides the frame, so the same frame and its fields are reused each time pay
		// types are edited.
		paytypeView.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
		paytypeView.setIconifiable(true);
		paytypeView.setMaximizable(true);
		paytypeView.setResizable(true);
		paytypeView.setTitle("Pay Types");
		paytypeView.setPreferredSize(new java.awt.Dimension(600, 500));
		paytypeView.addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
			public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
			}
			public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
			}
			public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
			}
			public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
			}
			public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
			}
			public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
			}
			// Loads the pay type names into the fields when the frame is first opened.
			public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
				paytypeViewInternalFrameOpened(evt);
			}
		});

		paytypeView.getContentPane().setLayout(new java.awt.GridBagLayout());

		// Pay types 1 to 10 fill rows 0 to 9 of grid columns 0 and 1; types 11 to 20 use columns 3
		// and 4 with a wider left inset.
		jLabel1.setText("Pay type 1");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(jLabel1, gridBagConstraints);

		Paytype1.setNextFocusableComponent(Paytype2);
		Paytype1.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype1, gridBagConstraints);

		jLabel2.setText("Pay type 2");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(jLabel2, gridBagConstraints);

		Paytype2.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype2, gridBagConstraints);

		jLabel3.setText("Pay type 3");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(jLabel3, gridBagConstraints);

		Paytype3.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype3, gridBagConstraints);

		jLabel4.setText("Pay type 4");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(jLabel4, gridBagConstraints);

		Paytype4.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype4, gridBagConstraints);

		jLabel5.setText("Pay type 5");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(jLabel5, gridBagConstraints);

		Paytype5.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype5, gridBagConstraints);

		jLabel6.setText("Pay type 6");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(jLabel6, gridBagConstraints);

		Paytype6.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype6, gridBagConstraints);

		jLabel7.setText("Pay type 7");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(jLabel7, gridBagConstraints);

		Paytype7.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype7, gridBagConstraints);

		jLabel8.setText("Pay type 8");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(jLabel8, gridBagConstraints);

		Paytype8.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype8, gridBagConstraints);

		jLabel9.setText("Pay type 9");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(jLabel9, gridBagConstraints);

		Paytype9.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype9, gridBagConstraints);

		jLabel10.setText("Pay type 10");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(jLabel10, gridBagConstraints);

		Paytype10.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype10, gridBagConstraints);

		jLabel11.setText("Pay type 11");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(5, 15, 0, 0);
		paytypeView.getContentPane().add(jLabel11, gridBagConstraints);

		Paytype11.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype11, gridBagConstraints);

		jLabel12.setText("Pay type 12");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 15, 0, 0);
		paytypeView.getContentPane().add(jLabel12, gridBagConstraints);

		Paytype12.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype12, gridBagConstraints);

		jLabel13.setText("Pay type 13");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new java.awt.Insets(5, 15, 0, 0);
		paytypeView.getContentPane().add(jLabel13, gridBagConstraints);

		Paytype13.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype13, gridBagConstraints);

		jLabel14.setText("Pay type 14");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new java.awt.Insets(5, 15, 0, 0);
		paytypeView.getContentPane().add(jLabel14, gridBagConstraints);

		Paytype14.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype14, gridBagConstraints);

		jLabel15.setText("Pay type 15");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.insets = new java.awt.Insets(5, 15, 0, 0);
		paytypeView.getContentPane().add(jLabel15, gridBagConstraints);

		Paytype15.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype15, gridBagConstraints);

		jLabel16.setText("Pay type 16");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.insets = new java.awt.Insets(5, 15, 0, 0);
		paytypeView.getContentPane().add(jLabel16, gridBagConstraints);

		Paytype16.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype16, gridBagConstraints);

		jLabel17.setText("Pay type 17");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.insets = new java.awt.Insets(5, 15, 0, 0);
		paytypeView.getContentPane().add(jLabel17, gridBagConstraints);

		Paytype17.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype17, gridBagConstraints);

		jLabel18.setText("Pay type 18");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.insets = new java.awt.Insets(5, 15, 0, 0);
		paytypeView.getContentPane().add(jLabel18, gridBagConstraints);

		Paytype18.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype18, gridBagConstraints);

		jLabel19.setText("Pay type 19");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.insets = new java.awt.Insets(5, 15, 0, 0);
		paytypeView.getContentPane().add(jLabel19, gridBagConstraints);

		Paytype19.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype19, gridBagConstraints);

		jLabel20.setText("Pay type 20");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.insets = new java.awt.Insets(5, 15, 0, 0);
		paytypeView.getContentPane().add(jLabel20, gridBagConstraints);

		Paytype20.setPreferredSize(new java.awt.Dimension(150, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(Paytype20, gridBagConstraints);

		jLabel21.setText("Pay type 1");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(jLabel21, gridBagConstraints);

		jLabel22.setText("Pay type 2");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(jLabel22, gridBagConstraints);

		jLabel23.setText("Pay type 3");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(jLabel23, gridBagConstraints);

		jLabel24.setText("Pay type 4");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		paytypeView.getContentPane().add(jLabel24, gridBagConstraints);

		saveBtn.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 24));
		saveBtn.setText("OK");
		saveBtn.setPreferredSize(new java.awt.Dimension(120, 39));
		saveBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveBtnActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 14;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(20, 0, 0, 0);
		paytypeView.getContentPane().add(saveBtn, gridBagConstraints);

		// Row 11 holds the period end field with its calendar button and the duration field, row
		// 12 the reset checkbox, and row 14 the Cancel and OK buttons.
		jLabel25.setText("Pay Period End");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.insets = new java.awt.Insets(15, 5, 0, 0);
		paytypeView.getContentPane().add(jLabel25, gridBagConstraints);

		jLabel26.setText("Days in PayPeriod");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(15, 15, 0, 0);
		paytypeView.getContentPane().add(jLabel26, gridBagConstraints);

		payPeriodEndText.setPreferredSize(new java.awt.Dimension(180, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(15, 5, 0, 0);
		paytypeView.getContentPane().add(payPeriodEndText, gridBagConstraints);

		payPeriodDurationText.setPreferredSize(new java.awt.Dimension(30, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(15, 5, 0, 0);
		paytypeView.getContentPane().add(payPeriodDurationText, gridBagConstraints);

		calendarButton.setPreferredSize(new java.awt.Dimension(25, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(15, 1, 0, 0);
		paytypeView.getContentPane().add(calendarButton, gridBagConstraints);

		cancelBtn.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 24));
		cancelBtn.setText("Cancel");
		cancelBtn.setPreferredSize(new java.awt.Dimension(120, 39));
		cancelBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelBtnActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 14;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(20, 0, 0, 0);
		paytypeView.getContentPane().add(cancelBtn, gridBagConstraints);

		// Its state is copied into updatePaytypes and the configuration file when pay types are
		// saved.
		resetPaytypesCheckbox.setText("Reset Employee Paytypes On Import");
		resetPaytypesCheckbox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		resetPaytypesCheckbox.setMargin(new java.awt.Insets(0, 0, 0, 0));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 12;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 5);
		paytypeView.getContentPane().add(resetPaytypesCheckbox, gridBagConstraints);

		paytypeView.setBounds(0, 0, -1, -1);
		desktopPane.add(paytypeView, javax.swing.JLayeredPane.DEFAULT_LAYER);

		employeeView.setBackground(new java.awt.Color(204, 204, 204));
		employeeView.setClosable(true);
		// Hidden on close like the pay type frame, so exports can hide it and showEmployeeList can
		// show it again.
		employeeView.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
		employeeView.setIconifiable(true);
		employeeView.setMaximizable(true);
		employeeView.setResizable(true);
		employeeView.setTitle("Employee List View");
		employeeView.setPreferredSize(new java.awt.Dimension(750, 550));
		employeeView.getContentPane().setLayout(new java.awt.GridBagLayout());

		employeeListScroll.setPreferredSize(new java.awt.Dimension(700, 500));
		employeeList.setPreferredSize(new java.awt.Dimension(750, 600));
		// Selecting a row opens that employee's detail dialog through showTimesDetails.
		employeeList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
				employeeListValueChanged(evt);
			}
		});

		employeeListScroll.setViewportView(employeeList);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 676;
		gridBagConstraints.ipady = 476;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(7, 12, 7, 12);
		employeeView.getContentPane().add(employeeListScroll, gridBagConstraints);

		closeWindowButton.setText("Close Window");
		closeWindowButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeWindowButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		employeeView.getContentPane().add(closeWindowButton, gridBagConstraints);

		employeeView.setBounds(0, 0, -1, -1);
		desktopPane.add(employeeView, javax.swing.JLayeredPane.DEFAULT_LAYER);

		// The import progress frame has no close button; importComplete and importAborted hide it,
		// and Abort only sets the importer's flag.
		importProgress.setTitle("Employee import progress");
		importProgress.setPreferredSize(new java.awt.Dimension(200, 150));
		importProgress.getContentPane().setLayout(new java.awt.GridBagLayout());

		importProgressBar.setPreferredSize(new java.awt.Dimension(290, 40));
		importProgressBar.setStringPainted(true);
		importProgress.getContentPane().add(importProgressBar, new java.awt.GridBagConstraints());

		abortBtn.setText("Abort");
		abortBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				abortBtnActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new java.awt.Insets(15, 0, 0, 0);
		importProgress.getContentPane().add(abortBtn, gridBagConstraints);

		importProgress.setBounds(100, 100, 360, 220);
		desktopPane.add(importProgress, javax.swing.JLayeredPane.DEFAULT_LAYER);

		resendToAccountingView.setClosable(true);
		resendToAccountingView.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
		resendToAccountingView.setIconifiable(true);
		resendToAccountingView.setMaximizable(true);
		resendToAccountingView.setResizable(true);
		resendToAccountingView.setTitle("Resend times to accounting");
		resendToAccountingView.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 24));
		resendToAccountingView.setPreferredSize(new java.awt.Dimension(450, 450));
		resendToAccountingView.getContentPane().setLayout(new java.awt.GridBagLayout());

		resendScrollPane.setPreferredSize(new java.awt.Dimension(350, 300));
		// Selection updates selectedSentOn, which the button below acts on.
		resendList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
				resendListValueChanged(evt);
			}
		});

		resendScrollPane.setViewportView(resendList);

		resendToAccountingView.getContentPane().add(resendScrollPane, new java.awt.GridBagConstraints());

		resendBtn.setBackground(new java.awt.Color(204, 153, 255));
		resendBtn.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 14));
		resendBtn.setText("Export to Accounting");
		resendBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				resendBtnActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
		resendToAccountingView.getContentPane().add(resendBtn, gridBagConstraints);

		resendToAccountingView.setBounds(100, 50, -1, -1);
		desktopPane.add(resendToAccountingView, javax.swing.JLayeredPane.DEFAULT_LAYER);

		htmlPane.setEditable(false);
		htmlPane.setMinimumSize(new java.awt.Dimension(500, 500));
		htmlPane.setPreferredSize(new java.awt.Dimension(500, 500));
		// Activated links go to htmlPaneHyperlinkUpdate, which passes allowed ones to the system.
		htmlPane.addHyperlinkListener(new javax.swing.event.HyperlinkListener() {
			public void hyperlinkUpdate(javax.swing.event.HyperlinkEvent evt) {
				htmlPaneHyperlinkUpdate(evt);
			}
		});

		htmlScroll.setViewportView(htmlPane);

		// The help page sits on the desktop pane behind the internal frames and is sized by the
		// resize listener.
		htmlScroll.setBounds(0, 0, -1, -1);
		desktopPane.add(htmlScroll, javax.swing.JLayeredPane.DEFAULT_LAYER);

		mainPanel.add(desktopPane, java.awt.BorderLayout.CENTER);

		getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

		setupMenu.setText("Setup");
		setupMenu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				setupMenuActionPerformed(evt);
			}
		});

		paytypesMnu.setText("Pay Types / PayPeriod");
		paytypesMnu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				paytypesMnuActionPerformed(evt);
			}
		});

		setupMenu.add(paytypesMnu);

		setPasswordMnu.setText("Set Password");
		setPasswordMnu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				setPasswordMnuActionPerformed(evt);
			}
		});

		setupMenu.add(setPasswordMnu);

		registerMnu.setText("Registration");
		registerMnu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				registerMnuActionPerformed(evt);
			}
		});

		setupMenu.add(registerMnu);

		configurationMnu.setText("Configuration");
		configurationMnu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				configurationMnuActionPerformed(evt);
			}
		});

		setupMenu.add(configurationMnu);

		menu.add(setupMenu);

		tasksMenu.setText("Tasks");
		getEmployeesTask.setText("Get Employees From Accounting");
		getEmployeesTask.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				getEmployeesTaskActionPerformed(evt);
			}
		});

		tasksMenu.add(getEmployeesTask);

		manageEmployeesTask.setText("Add / Edit Employees");
		manageEmployeesTask.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Opens the employee management dialog directly from the menu.
				displayEmployeeManageScreen(evt);
			}
		});

		tasksMenu.add(manageEmployeesTask);

		viewEmployeesTask.setText("View Employees");
		viewEmployeesTask.setMinimumSize(new java.awt.Dimension(20, 20));
		viewEmployeesTask.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				viewEmployeesTaskActionPerformed(evt);
			}
		});

		tasksMenu.add(viewEmployeesTask);

		sendToAccountingTask.setText("Send Time Postings To Payroll");
		sendToAccountingTask.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				sendToAccountingTaskActionPerformed(evt);
			}
		});

		tasksMenu.add(sendToAccountingTask);

		resendToAccountingTask.setText("Resend Time Postings to Payroll");
		resendToAccountingTask.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				resendToAccountingTaskActionPerformed(evt);
			}
		});

		tasksMenu.add(resendToAccountingTask);

		advancePayPeriodEndTask.setText("Advance Pay Period End");
		advancePayPeriodEndTask.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				advancePayPeriodEndTaskActionPerformed(evt);
			}
		});

		tasksMenu.add(advancePayPeriodEndTask);

		menu.add(tasksMenu);

		reportsMenu.setText("Reports");
		reportsMenu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				reportsMenuActionPerformed(evt);
			}
		});

		payPeriodReport.setText("Pay Period Detail");
		payPeriodReport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				payPeriodReportActionPerformed(evt);
			}
		});

		reportsMenu.add(payPeriodReport);

		employeePaySheets.setText("Employee Time Sheets");
		employeePaySheets.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				employeePaySheetsActionPerformed(evt);
			}
		});

		reportsMenu.add(employeePaySheets);

		previousPeriodReport.setText("Exported Times Detail Report");
		previousPeriodReport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				previousPeriodReportActionPerformed(evt);
			}
		});

		reportsMenu.add(previousPeriodReport);

		menu.add(reportsMenu);

		setJMenuBar(menu);

		pack();
	}

	private void configurationMnuActionPerformed(java.awt.event.ActionEvent evt) {
		this.editConfiguration();
	}

	private void closeWindowButtonActionPerformed(java.awt.event.ActionEvent evt) {
		this.employeeView.setVisible(false);
	}

	private void cancelBtnActionPerformed(java.awt.event.ActionEvent evt) {
		this.paytypeView.setVisible(false);
	}

	private void registerMnuActionPerformed(java.awt.event.ActionEvent evt) {
		this.doSetup(false);
	}

	private void previousPeriodReportActionPerformed(java.awt.event.ActionEvent evt) {
		this.exportDetailReport();
	}

	private void reportsMenuActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void employeePaySheetsActionPerformed(java.awt.event.ActionEvent evt) {
		this.makePaySheetsReport();
	}

	private void payPeriodReportActionPerformed(java.awt.event.ActionEvent evt) {
		this.makePayPeriodReport();
	}

	private void setPasswordMnuActionPerformed(java.awt.event.ActionEvent evt) {
		ChangePasswordDialog changeDlg=new ChangePasswordDialog(this,true);
		changeDlg.setVisible(true);
	}
	/**
	 * Opens an activated link outside the program only when its protocol is http, https or mailto.
	 * The command parts go as separate arguments, so the URL is passed as one argument and is not
	 * split on spaces; any failure is ignored.
	 */
	private void htmlPaneHyperlinkUpdate(javax.swing.event.HyperlinkEvent evt) {
		try {
			HyperlinkEvent.EventType type = evt.getEventType();
			if (type == HyperlinkEvent.EventType.ACTIVATED) {
				URL link = evt.getURL();
				if ((link != null) && this.isBrowsableLink(link)) {
					Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", link.toExternalForm()});
				}
			}
		} catch (Exception e) {}
	}
	private boolean isBrowsableLink(URL link) {
		String protocol = link.getProtocol();
		return "http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol) || "mailto".equalsIgnoreCase(protocol);
	}
	/**
	 * Fits the help page scroll pane to the main panel's full size at position 0,0.
	 */
	private void mainPanelComponentResized(java.awt.event.ComponentEvent evt) {
		java.awt.Rectangle bounds=new java.awt.Rectangle();
		bounds.height=this.mainPanel.getHeight();
		bounds.width=this.mainPanel.getWidth();
		this.htmlScroll.setBounds(bounds);
		this.htmlScroll.revalidate();
	}

	/**
	 * Ignores the intermediate events of a drag; an empty selection sets selectedSentOn back to
	 * null.
	 */
	private void resendListValueChanged(javax.swing.event.ListSelectionEvent evt) {
		if (evt.getValueIsAdjusting())
			return;
		if (this.resendList.getSelectedIndex()==-1) {
			this.selectedSentOn=null;
		}
		else {
			this.selectedSentOn=(Timestamp)this.resendList.getSelectedValue();
		}
	}

	/**
	 * The same button resends or reports, depending on which menu item opened the frame.
	 */
	private void resendBtnActionPerformed(java.awt.event.ActionEvent evt) {
		if (this.selectedSentOn==null) return;
		if (this.exportReport) {
			this.makeExportReport();
		}
		else {
			this.resendTimesToAccounting();
		}
	}

	/**
	 * Refreshes the employee list afterwards if its frame is showing.
	 */
	private void resendToAccountingTaskActionPerformed(java.awt.event.ActionEvent evt) {
		this.reexportTimes();
		if (this.employeeView.isVisible()) {
			this.showEmployeeList();
		}
	}

	private void advancePayPeriodEndTaskActionPerformed(java.awt.event.ActionEvent evt) {
		this.advancePeriodEnd();
	}

	/**
	 * Same calendar cut-off as reexportTimes, tested before exportTimes runs its own gates.
	 */
	private void sendToAccountingTaskActionPerformed(java.awt.event.ActionEvent evt) {
			GregorianCalendar now=new GregorianCalendar();
		if ((now.get(Calendar.YEAR)>2014)&&(now.get(Calendar.MONTH)>0))
		{
			JOptionPane.showMessageDialog(this,"This package must be registered to continue exporting to accounting. \n\nPlease contact your dealer.","EXPIRED WARNING",JOptionPane.WARNING_MESSAGE);
			return;
		}
		this.exportTimes();
		if (this.employeeView.isVisible()) {
			this.showEmployeeList();
		}
	}

	/**
	 * Acts only on the final event of a selection change.
	 */
	private void employeeListValueChanged(javax.swing.event.ListSelectionEvent evt) {
		if (!evt.getValueIsAdjusting())
			this.showTimesDetails();
	}

	private void setupMenuActionPerformed(java.awt.event.ActionEvent evt) {

	}

	private void paytypeViewInternalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
		this.loadPayTypes();
	}

	/**
	 * The frame is hidden here as well, so it closes after OK whether or not the save succeeded.
	 */
	private void saveBtnActionPerformed(java.awt.event.ActionEvent evt) {
		this.savePaytypes();
		this.paytypeView.setVisible(false);
	}

	private void paytypesMnuActionPerformed(java.awt.event.ActionEvent evt) {
		this.editPayTypes();
	}

	private void viewEmployeesTaskActionPerformed(java.awt.event.ActionEvent evt) {
		this.showEmployeeList();
	}

	private void getEmployeesTaskActionPerformed(java.awt.event.ActionEvent evt) {
		this.requestEmployees();
	}

	/**
	 * Only sets the importer's abort field; nothing else happens here.
	 */
	private void abortBtnActionPerformed(java.awt.event.ActionEvent evt) {
		if (this.employeeImporter!=null) {
			this.employeeImporter.abort=true;
		}
	}

	/**
	 * The dialog is disposed once setVisible returns.
	 */
	private void displayEmployeeManageScreen(java.awt.event.ActionEvent evt) {
		EmployeeManageScreen manageScreen = new EmployeeManageScreen(this, true);
		manageScreen.setVisible(true);

		// Dispose the dialog
		manageScreen.dispose();
	}


	/**
	 * Reads an image entry from a jar file resolved against the working directory; any failure
	 * prints a stack trace and returns null.
	 */
	public BufferedImage readImageFromJar(String jarName,String source) {
		BufferedImage image=null;
		try {
			JarFile jarFile=new JarFile(jarName);
			JarEntry entry = jarFile.getJarEntry(source);

			InputStream input = jarFile.getInputStream(entry);
			image = javax.imageio.ImageIO.read(input);
			input.close();
			jarFile.close();
		} catch (Exception e) {e.printStackTrace();}
		return image;
	}
	/**
	 * A null image from a failed read is passed on as it is.
	 */
	public void setIcon() {
		BufferedImage image=this.readImageFromJar("TimeClockOffice.jar","AccuPOS.png");

		this.setIconImage(image);
	}

	/**
	 * Loads the help page from a fixed web address and, when that fails, from the local html file
	 * in the working directory; if both fail a note goes to standard output.
	 */
	public void readHtml() {
		this.htmlPane.setEditable(false);
		try {
			URL url = new URL("http://www.vendor.example/manage/AccuShift.html");
			this.htmlPane.setPage(url);
		} catch (Exception e) {
				try {
					File file= new File(this.userDir+"/accuShift.html");
					this.htmlPane.setPage(file.toURL());
				} catch (Exception ex) {System.out.print("both failed");}
		}

	}

	/**
	 * The frame is built on the main thread, so the database check and any configuration or
	 * registration dialogs run before the event thread shows the window; the password prompt comes
	 * only after the window is visible and the help page has been requested.
	 */
	public static void main(String args[]) {
		final TimeClockOfficeFrame tcOffice=new TimeClockOfficeFrame();
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				tcOffice.setIcon();
				tcOffice.setVisible(true);
				tcOffice.readHtml();
				tcOffice.checkPassword();
			}
		});
	}

	// Variables declaration - do not modify
	private javax.swing.JTextField Paytype1;
	private javax.swing.JTextField Paytype10;
	private javax.swing.JTextField Paytype11;
	private javax.swing.JTextField Paytype12;
	private javax.swing.JTextField Paytype13;
	private javax.swing.JTextField Paytype14;
	private javax.swing.JTextField Paytype15;
	private javax.swing.JTextField Paytype16;
	private javax.swing.JTextField Paytype17;
	private javax.swing.JTextField Paytype18;
	private javax.swing.JTextField Paytype19;
	private javax.swing.JTextField Paytype2;
	private javax.swing.JTextField Paytype20;
	private javax.swing.JTextField Paytype3;
	private javax.swing.JTextField Paytype4;
	private javax.swing.JTextField Paytype5;
	private javax.swing.JTextField Paytype6;
	private javax.swing.JTextField Paytype7;
	private javax.swing.JTextField Paytype8;
	private javax.swing.JTextField Paytype9;
	private javax.swing.JButton abortBtn;
	private javax.swing.JMenuItem advancePayPeriodEndTask;
	private CalendarControl.CalendarButtonPanel calendarButton;
	private javax.swing.JButton cancelBtn;
	private javax.swing.JButton closeWindowButton;
	private javax.swing.JMenuItem configurationMnu;
	private javax.swing.JDesktopPane desktopPane;
	private javax.swing.JScrollPane employeeListScroll;
	private javax.swing.JList employeeList;
	private javax.swing.JMenuItem employeePaySheets;
	private javax.swing.JInternalFrame employeeView;
	private javax.swing.JMenuItem getEmployeesTask;
	private javax.swing.JEditorPane htmlPane;
	private javax.swing.JScrollPane htmlScroll;
	private javax.swing.JInternalFrame importProgress;
	private javax.swing.JProgressBar importProgressBar;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel13;
	private javax.swing.JLabel jLabel14;
	private javax.swing.JLabel jLabel15;
	private javax.swing.JLabel jLabel16;
	private javax.swing.JLabel jLabel17;
	private javax.swing.JLabel jLabel18;
	private javax.swing.JLabel jLabel19;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel20;
	private javax.swing.JLabel jLabel21;
	private javax.swing.JLabel jLabel22;
	private javax.swing.JLabel jLabel23;
	private javax.swing.JLabel jLabel24;
	private javax.swing.JLabel jLabel25;
	private javax.swing.JLabel jLabel26;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JMenuItem manageEmployeesTask;
	private javax.swing.JPanel mainPanel;
	private javax.swing.JMenuBar menu;
	private javax.swing.JFormattedTextField payPeriodDurationText;
	private javax.swing.JFormattedTextField payPeriodEndText;
	private javax.swing.JMenuItem payPeriodReport;
	private javax.swing.JInternalFrame paytypeView;
	private javax.swing.JMenuItem paytypesMnu;
	private javax.swing.JMenuItem previousPeriodReport;
	private javax.swing.JMenuItem registerMnu;
	private javax.swing.JMenu reportsMenu;
	private javax.swing.JButton resendBtn;
	private javax.swing.JList resendList;
	private javax.swing.JScrollPane resendScrollPane;
	private javax.swing.JMenuItem resendToAccountingTask;
	private javax.swing.JInternalFrame resendToAccountingView;
	private javax.swing.JCheckBox resetPaytypesCheckbox;
	private javax.swing.JButton saveBtn;
	private javax.swing.JMenuItem sendToAccountingTask;
	private javax.swing.JMenuItem setPasswordMnu;
	private javax.swing.JMenu setupMenu;
	private javax.swing.JMenu tasksMenu;
	private javax.swing.JMenuItem viewEmployeesTask;
	// End of variables declaration

	private class JTextAreaRenderer
			extends javax.swing.JTextArea
			implements javax.swing.ListCellRenderer
	{

		/**
		 * One renderer instance draws every cell: getListCellRendererComponent stores the row's
		 * value and colours, and paint draws that value on top of the text area's own painting.
		 */
		private Color selectionBackground, background;
		private java.lang.Object object=null;
		private java.text.DecimalFormat priceDecimal;
		private java.text.DecimalFormat quantityDecimal;

		/**
		 * Keeps the list's selection colour and base background for use when each row is drawn.
		 */
		public JTextAreaRenderer(JList list) {
			super();
			this.selectionBackground = list.getSelectionBackground();
			this.background = list.getBackground();
			this.setMargin(new java.awt.Insets(0,10,3,0));
			this.priceDecimal=new java.text.DecimalFormat("###,##0.00;(###,##0.00)");
			this.quantityDecimal=new java.text.DecimalFormat("###,##0.##;(###,##0.##)");
		}

		public java.awt.Component getListCellRendererComponent(JList list, java.lang.Object object,
								       int index, boolean isSelected, boolean cellHasFocus) {
			this.object=object;

			if ((object!=null)&&(object.getClass()==Employee.class)) {
			this.setForeground(Color.black);
			}
			else {
				this.setForeground(Color.black);
			}

			// Even rows get a light green background and odd rows white; a selected row uses the
			// list's selection colour instead.
			if (index%2==0) {
				background = new Color(192,255,192);
			}
			else {
				background = Color.WHITE;
			}

			this.setBackground(isSelected ? selectionBackground : background);
			return this;
		}

		// Draw the cell line-by-line
		public void paint(java.awt.Graphics gr) {

			java.text.SimpleDateFormat timeFormat= new java.text.SimpleDateFormat("HHHH:mm");
			timeFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
			// Pads the minutes of the total to two digits.
			java.text.DecimalFormat numberFormat=new java.text.DecimalFormat("##00;-##00");

			super.paint(gr);

			if (this.object!=null) {

				// Lines are 15 pixels apart: the ids and manager mark on the first, the name and
				// total hours on the second.
				int vSpacing=15;

				if (this.object.getClass()==Employee.class) {
					Employee employee=(Employee)object;

					gr.drawString(employee.id,5,vSpacing);
					gr.drawString(employee.accountingId,150,vSpacing);
					gr.drawString(employee.name,10,30);


					String manager="";
					if (employee.manager) {
						manager="MANAGER";
					}

					gr.setColor(Color.ORANGE);
					gr.drawString(manager,280,vSpacing);
					gr.setColor(Color.BLACK);

 					String hours="Invalid time(s)";
					gr.setColor(Color.RED);
					Font thisFont=gr.getFont();
					gr.setFont(new Font("ARIAL",Font.BOLD,14));
					// Negative hours mark invalid postings and print Invalid time(s) in red;
					// otherwise hours and minutes print in blue, so 9,900,000 ms shows 2:45.
					if (employee.currentHours>=0) {
						long totalMinutes=employee.currentHours/60000;
						long minutes=totalMinutes % 60;
						long wholeHours=totalMinutes/60;
						hours=wholeHours+":"+numberFormat.format(minutes);

						gr.setColor(Color.BLUE);
					}

					gr.drawString(hours,200,30);
					gr.setColor(Color.BLACK);
					gr.setFont(thisFont);

					// Pay type names fill columns 100 pixels wide from x 350, five per column:
					// after the fifth name row reaches 90, above 75, so it returns to 15 and the
					// column moves to x 450.
					int col=350;
					int row=vSpacing;
					int colWidth=100;
					if (employee.payLevel1) {
						String level=TimeClockOfficeFrame.this.payLevels[0];
						// A flag set for an unnamed pay type falls back to Pay Level and its
						// number; the load methods already clear such flags, so this shows only
						// when the cached names changed after loading.
						if (level.length()==0) {
							level="Pay Level 1";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
					if (employee.payLevel2) {
						String level=TimeClockOfficeFrame.this.payLevels[1];
						if (level.length()==0) {
							level="Pay Level 2";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
					if (employee.payLevel3) {
						String level=TimeClockOfficeFrame.this.payLevels[2];
						if (level.length()==0) {
							level="Pay Level 3";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
					if (employee.payLevel4) {
						String level=TimeClockOfficeFrame.this.payLevels[3];
						if (level.length()==0) {
							level="Pay Level 4";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
					if (employee.payLevel5) {
						String level=TimeClockOfficeFrame.this.payLevels[4];
						if (level.length()==0) {
							level="Pay Level 5";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
					if (employee.payLevel6) {
						String level=TimeClockOfficeFrame.this.payLevels[5];
						if (level.length()==0) {
							level="Pay Level 6";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
					if (employee.payLevel7) {
						String level=TimeClockOfficeFrame.this.payLevels[6];
						if (level.length()==0) {
							level="Pay Level 7";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
					if (employee.payLevel8) {
						String level=TimeClockOfficeFrame.this.payLevels[7];
						if (level.length()==0) {
							level="Pay Level 8";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
						}

					if (employee.payLevel9) {
						String level=TimeClockOfficeFrame.this.payLevels[8];
						if (level.length()==0) {
							level="Pay Level 9";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
						}
					if (employee.payLevel10) {
						String level=TimeClockOfficeFrame.this.payLevels[9];
						if (level.length()==0) {
							level="Pay Level 10";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
					if (employee.payLevel11) {
						String level=TimeClockOfficeFrame.this.payLevels[10];
						if (level.length()==0) {
							level="Pay Level 11";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
					if (employee.payLevel12) {
						String level=TimeClockOfficeFrame.this.payLevels[11];
						if (level.length()==0) {
							level="Pay Level 12";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
					if (employee.payLevel13) {
						String level=TimeClockOfficeFrame.this.payLevels[12];
						if (level.length()==0) {
							level="Pay Level 13";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
					if (employee.payLevel14) {
						String level=TimeClockOfficeFrame.this.payLevels[13];
						if (level.length()==0) {
							level="Pay Level 14";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
					if (employee.payLevel15) {
						String level=TimeClockOfficeFrame.this.payLevels[14];
						if (level.length()==0) {
							level="Pay Level 15";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
					if (employee.payLevel16) {
						String level=TimeClockOfficeFrame.this.payLevels[15];
						if (level.length()==0) {
							level="Pay Level 16";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
					if (employee.payLevel17) {
						String level=TimeClockOfficeFrame.this.payLevels[16];
						if (level.length()==0) {
							level="Pay Level 17";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
					if (employee.payLevel18) {
						String level=TimeClockOfficeFrame.this.payLevels[17];
						if (level.length()==0) {
							level="Pay Level 18";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
					if (employee.payLevel19) {
						String level=TimeClockOfficeFrame.this.payLevels[18];
						if (level.length()==0) {
							level="Pay Level 19";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
					if (employee.payLevel20) {
						String level=TimeClockOfficeFrame.this.payLevels[19];
						if (level.length()==0) {
							level="Pay Level 20";
						}
						gr.drawString(level,col,row);
						row+=vSpacing;
						if (row>5*vSpacing) {
							row=vSpacing;
							col+=colWidth;
						}
					}
				}
				else {
					// Any other value is drawn with its toString near the top left.
					gr.drawString(this.object.toString(), 0, 10);
				}
			}
		}

		/**
		 * The list's fixed cell height, 80 for employees and 40 for resend entries, is used
		 * instead of this height.
		 */
		public java.awt.Dimension getPreferredSize() {
			return new java.awt.Dimension(200, 50);
		}
	}


	private class ResendRenderer
			extends javax.swing.JTextArea
			implements javax.swing.ListCellRenderer
	{

		/**
		 * Draws the resend list's sent timestamps; row colouring works as in the employee
		 * renderer.
		 */
		private Color selectionBackground, background;
		private java.lang.Object object=null;
		private java.text.DecimalFormat priceDecimal;
		private java.text.DecimalFormat quantityDecimal;
		private SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy HH:mm");


		public ResendRenderer(JList list) {
			super();
			this.selectionBackground = list.getSelectionBackground();
			this.background = list.getBackground();
			this.setMargin(new java.awt.Insets(0,10,3,0));
			this.priceDecimal=new java.text.DecimalFormat("###,##0.00;(###,##0.00)");
			this.quantityDecimal=new java.text.DecimalFormat("###,##0.##;(###,##0.##)");
		}

		public java.awt.Component getListCellRendererComponent(JList list, java.lang.Object object,
								       int index, boolean isSelected, boolean cellHasFocus) {
			this.object=object;

			if ((object!=null)&&(object.getClass()==Employee.class)) {
			this.setForeground(Color.black);
			}
			else {
				this.setForeground(Color.black);
			}

			if (index%2==0) {
				background = new Color(192,255,192);
			}
			else {
				background = Color.WHITE;
			}

			this.setBackground(isSelected ? selectionBackground : background);
			return this;
		}

		// Draw the cell line-by-line
		public void paint(java.awt.Graphics gr) {
			super.paint(gr);

			if (this.object!=null) {
 				// Only an exact Timestamp class is formatted as a date, in 18-point type.
 				if (this.object.getClass()==Timestamp.class) {
					Timestamp value=(Timestamp)object;
					gr.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,18));
					gr.drawString(this.dateFormat.format(value),5,25);
				}
				else {
					gr.drawString(this.object.toString(), 0, 10);
				}
			}
		}

		public java.awt.Dimension getPreferredSize() {
			return new java.awt.Dimension(200, 50);
		}
	}
}
