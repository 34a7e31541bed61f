/*
 * Models one employee's identity, twenty pay-level flags and manager flag, and reads and writes
 * that employee's rows in the employees, times and control tables. Every database method gets a
 * fresh connection from the owning frame and closes its statement and connection in finally.
 * Failures go to handleException, which shows a dialog and returns, so callers receive defaults
 * (null, 0, false, or a partly filled list). The load methods first reset the shared times list
 * and currentHours, then fill them from the times table keyed by accountingId. Some of them set
 * currentHours to -1 to flag a postings set that fails validation.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;

public class Employee {

    /**
     * Matched against employees.id by updatePaylevels; setId rewrites it in both the table and
     * this field.
     */
    String id;
    /**
     * Key for times.EmployeeId in every posting query and insert, and the match key setId uses to
     * find the employees row.
     */
    String accountingId;
    String name;
    String employeeClass;	
    /**
     * Each flag records whether the employee may post at that numbered pay level; getOnlyPayType
     * and getTypeCount read all twenty, and updatePaylevels writes all twenty.
     */
    boolean payLevel1;
    boolean payLevel2;
    boolean payLevel3;
    boolean payLevel4;
    boolean payLevel5;
    boolean payLevel6;
    boolean payLevel7;
    boolean payLevel8;
    boolean payLevel9;
    boolean payLevel10;
    boolean payLevel11;
    boolean payLevel12;
    boolean payLevel13;
    boolean payLevel14;
    boolean payLevel15;
    boolean payLevel16;
    boolean payLevel17;
    boolean payLevel18;
    boolean payLevel19;
    boolean payLevel20;    
    boolean manager;
    /**
     * Raw list of TimeDetail built by the load methods; null until one of them runs, and replaced
     * with a new list at the start of each load.
     */
    public ArrayList times = null;
    /**
     * Sum of the stored Total of accepted postings from the last load; -1 means a validating load
     * found a bad posting.
     */
    public long currentHours;
    
    /**
     * Owning frame; supplies every database connection used here.
     */
    TimeClockOfficeFrame program;

    /**
     * Only stores the arguments; nothing is read from the database, and times stays null until a
     * load method is called.
     */
    public Employee(TimeClockOfficeFrame program, String id, String accountingId, String name, boolean payLevel1,
    	boolean payLevel2, boolean payLevel3, boolean payLevel4, boolean payLevel5, boolean payLevel6,
    	boolean payLevel7, boolean payLevel8, boolean payLevel9, boolean payLevel10, boolean payLevel11,
    	boolean payLevel12, boolean payLevel13, boolean payLevel14, boolean payLevel15, boolean payLevel16,
    	boolean payLevel17, boolean payLevel18, boolean payLevel19, boolean payLevel20, boolean manager, String employeeClass) {
    		
    	this.program = program;
    	this.id = id;
    	this.accountingId = accountingId;
    	this.name = name;
    	this.payLevel1 = payLevel1;
    	this.payLevel2 = payLevel2;
    	this.payLevel3 = payLevel3;
    	this.payLevel4 = payLevel4;
    	this.payLevel5 = payLevel5;
    	this.payLevel6 = payLevel6;
    	this.payLevel7 = payLevel7;
    	this.payLevel8 = payLevel8;
    	this.payLevel9 = payLevel9;
    	this.payLevel10 = payLevel10;
    	this.payLevel11 = payLevel11;
    	this.payLevel12 = payLevel12;
    	this.payLevel13 = payLevel13;
    	this.payLevel14 = payLevel14;
    	this.payLevel15 = payLevel15;
    	this.payLevel16 = payLevel16;
    	this.payLevel17 = payLevel17;
    	this.payLevel18 = payLevel18;
    	this.payLevel19 = payLevel19;
    	this.payLevel20 = payLevel20;    	
    	this.manager = manager;
    	this.employeeClass = employeeClass;    	    	
    }
    
    /**
     * Reads PeriodEnd from the control table; returns null when the table has no row or the query
     * fails.
     */
    public Timestamp getPayPeriodEnd() {    			    	    	
    	    	    	    	
		Connection con = null;
		Statement stmt = null;
		String sql = null;
		ResultSet rs = null;
    	Timestamp result = null; 
    	try {
    		con = getDatabaseConnection();
    		stmt = con.createStatement();
    		sql = "Select PeriodEnd from control";
    		rs = stmt.executeQuery(sql);
    		// Only the first row is used; any further control rows are ignored.
    		if (rs.next()) {
    			result = rs.getTimestamp("PeriodEnd");
    		}    		
    	}
    	catch(Exception e) {
    		handleException(e);
    	}
    	finally {
    		try {
    			if (stmt != null)
    				stmt.close();
    			if (con != null)
    				con.close();
    		}
    		catch(Exception e) {
    			handleException(e);
    		}
    	}
    	return(result);		
    }
    
    /**
     * Reads the period length in days from control; returns 0 when there is no row or the query
     * fails, which makes the loaders' period start equal the period end.
     */
    public int getPayPeriodDuration() {    			    	    	
    	    	    	    	
		Connection con = null;
		Statement stmt = null;
		String sql = null;
		ResultSet rs = null;
    	int result = 0; 
    	try {
    		con = getDatabaseConnection();
    		stmt = con.createStatement();
    		sql = "Select PeriodDuration from control";
    		rs = stmt.executeQuery(sql);
    		if (rs.next()) {
    			result = rs.getInt("PeriodDuration");
    		}    		
    	}
    	catch(Exception e) {
    		handleException(e);
    	}
    	finally {
    		try {
    			if (stmt != null)
    				stmt.close();
    			if (con != null)
    				con.close();
    		}
    		catch(Exception e) {
    			handleException(e);
    		}
    	}
    	return(result);		
    }

    /**
     * Each set flag overwrites the previous result, so this returns the highest set level, or -1
     * when none is set. For example, with levels 3 and 7 set it returns 7; when getTypeCount
     * returns 1 the result is that single level.
     */
    public int getOnlyPayType() {    	
    	int payLevel = -1;
    	if (payLevel1) 
    		payLevel = 1;
    	if (payLevel2) 
    		payLevel = 2;
    	if (payLevel3) 
    		payLevel = 3;    	    		
    	if (payLevel4) 
    		payLevel = 4;
    	if (payLevel5) 
    		payLevel = 5;
    	if (payLevel6) 
    		payLevel = 6;
    	if (payLevel7) 
    		payLevel = 7;
    	if (payLevel8) 
    		payLevel = 8;
    	if (payLevel9) 
    		payLevel = 9;
    	if (payLevel10) 
    		payLevel = 10;
    	if (payLevel11) 
    		payLevel = 11;
    	if (payLevel12) 
    		payLevel = 12;
    	if (payLevel13) 
    		payLevel = 13;
    	if (payLevel14) 
    		payLevel = 14;
    	if (payLevel15) 
    		payLevel = 15;
    	if (payLevel16) 
    		payLevel = 16;
    	if (payLevel17) 
    		payLevel = 17;
    	if (payLevel18) 
    		payLevel = 18;
    	if (payLevel19) 
    		payLevel = 19;
    	if (payLevel20) 
    		payLevel = 20;
    	return(payLevel);
    }

    /**
     * Counts the set pay-level flags, giving a value from 0 to 20.
     */
    public int getTypeCount() {    	
    	int count = 0;
    	if (payLevel1) 
    		count++;
    	if (payLevel2) 
    		count++;
    	if (payLevel3) 
    		count++;
    	if (payLevel4) 
    		count++;
    	if (payLevel5) 
    		count++;
    	if (payLevel6) 
    		count++;
    	if (payLevel7) 
    		count++;
    	if (payLevel8) 
    		count++;
    	if (payLevel9) 
    		count++;
    	if (payLevel10) 
    		count++;
    	if (payLevel11) 
    		count++;
    	if (payLevel12) 
    		count++;
    	if (payLevel13) 
    		count++;
    	if (payLevel14) 
    		count++;
    	if (payLevel15) 
    		count++;
    	if (payLevel16) 
    		count++;
    	if (payLevel17) 
    		count++;
    	if (payLevel18) 
    		count++;
    	if (payLevel19) 
    		count++;
    	if (payLevel20) 
    		count++;
    	return(count);
    }

    
	/**
	 * Every caller closes the connection it gets here in its finally block, so each call must hand
	 * out a connection the caller may close.
	 */
	public Connection getDatabaseConnection() {
		return(program.getDatabaseConnection());
	}

	/**
	 * Builds one line per stack frame followed by the message, which appears as the text "null"
	 * when the exception has none. The text is shown in a modal error dialog with no parent.
	 * Nothing is rethrown, so the calling method carries on to its normal return.
	 */
	public void handleException(Exception e) {
    	StackTraceElement traces[] = e.getStackTrace();
    	int len = traces.length;
    	String logText = "";
    	for (int i = 0; i < len; i++) {
    		logText = logText + traces[i] + "\n";
    	}
    	logText = logText + e.getMessage() + "\n";
    	JOptionPane.showMessageDialog(null, 
    			logText,
    			"Exception",
    			JOptionPane.ERROR_MESSAGE);  
	}   
	
	/**
	 * Saves one posting: detail.id 0 means a new row to INSERT, and any other id is the key of the
	 * row to UPDATE. The inserted row's key is not read back into detail, so saving the same new
	 * detail twice inserts two rows.
	 */
	public void updateTime(TimeDetail detail) {
		Connection con = null;
		PreparedStatement stmt = null;
		// February 1, 2000 is the cutoff date; an out time earlier than this is cleared before the
		// save.
		GregorianCalendar calendar = new GregorianCalendar(2000, GregorianCalendar.FEBRUARY, 1);
		// out times before 2000 are placeholders for "not clocked out"
		if (detail.out != null && detail.out.getTime() < calendar.getTime().getTime()) {
			// Clearing it writes the row with no out time.
			detail.out = null;
		}
		try {
			con = getDatabaseConnection();
			if (detail.id == 0) {
				stmt = con.prepareStatement(
						"INSERT into times (\"EmployeeId\",\"PayLevel\",\"In\",\"Out\",\"Total\",\"Sent\",\"Canceled\") Values (?,?,?,?,?,?,?)");
				// The row's EmployeeId is the accountingId, matching how the load methods query
				// times.
				stmt.setString(1, accountingId);
				stmt.setInt(2, detail.payLevel);
				stmt.setTimestamp(3, detail.in);
				stmt.setTimestamp(4, detail.out);
				// Total is stored as an int, so a long value above the int range wraps.
				stmt.setInt(5, (int) detail.total);
				stmt.setTimestamp(6, detail.sent);
				stmt.setBoolean(7, detail.canceled);
				stmt.executeUpdate();				
			}
			else {
				// Same seven columns in the same order as the insert, with the row id as the
				// eighth parameter; the In column is bracketed.
				stmt = con.prepareStatement(
						"UPDATE times set EmployeeId = ?, PayLevel = ?, [In] = ?, Out = ?, Total = ?, Sent = ?, Canceled = ? Where id = ?");
				stmt.setString(1, accountingId);
				stmt.setInt(2, detail.payLevel);
				stmt.setTimestamp(3, detail.in);
				stmt.setTimestamp(4, detail.out);
				stmt.setInt(5, (int) detail.total);
				stmt.setTimestamp(6, detail.sent);
				stmt.setBoolean(7, detail.canceled);
				// The id is narrowed to int to match the integer key column.
				stmt.setInt(8, (int) detail.id);
				stmt.executeUpdate();				
			}
		}
		catch(Exception e) {
			handleException(e);
		}
		finally {
			try {
				if (stmt != null)
					stmt.close();
				if (con != null)
					con.close();
			}
			catch(Exception e) {
				handleException(e);
			}
		}
		return;		
	}
	
	/**
	 * Finds the employees row by accountingId and changes its id column.
	 */
	public void setId(String id) {
		Connection con = null;
		PreparedStatement stmt = null;
		String update;
		try {
			con = getDatabaseConnection();
			update = "Update employees set id = ? where accountingId = ?";
			stmt = con.prepareStatement(update);
			stmt.setString(1, id);
			stmt.setString(2, accountingId);
			stmt.executeUpdate();			
			// The field changes only after executeUpdate returns normally; on failure the object
			// keeps its old id while the dialog is shown.
			this.id = id;
		}
		catch(Exception e) {
			handleException(e);
		}
		finally {
			try {
				if (stmt != null)
					stmt.close();
				if (con != null)
					con.close();
			}
			catch(Exception e) {
				handleException(e);
			}
		}				
	}
	
	/**
	 * Writes all twenty pay-level flags to the employees row whose id equals this object's id.
	 */
	public void updatePaylevels() {
		Connection con = null;
		PreparedStatement stmt = null;		
		try {
			con = getDatabaseConnection();
			stmt = con.prepareStatement(
					"Update employees set " +					
					"payLevel1 = ?, payLevel2 = ?, payLevel3 = ?, payLevel4 = ?, payLevel5 ="
					+" ?, payLevel6 = ?, payLevel7 = ?, payLevel8 = ?, payLevel9 = ?, payLevel10 ="
					+" ?, payLevel11 = ?, payLevel12 = ?, payLevel13 = ?, payLevel14 = ?, payLevel15 ="
					+" ?, payLevel16 = ?, payLevel17 = ?, payLevel18 = ?, payLevel19 = ?, payLevel20 ="
					+" ?"					
					+" where id = ?");			
			// Parameter positions 1 to 20 must follow the placeholder order in the statement;
			// position 21 is the where-clause id.
			stmt.setBoolean(1, payLevel1);
			stmt.setBoolean(2, payLevel2);
			stmt.setBoolean(3, payLevel3);
			stmt.setBoolean(4, payLevel4);
			stmt.setBoolean(5, payLevel5);
			stmt.setBoolean(6, payLevel6);
			stmt.setBoolean(7, payLevel7);
			stmt.setBoolean(8, payLevel8);
			stmt.setBoolean(9, payLevel9);
			stmt.setBoolean(10, payLevel10);
			stmt.setBoolean(11, payLevel11);
			stmt.setBoolean(12, payLevel12);			
			stmt.setBoolean(13, payLevel13);
			stmt.setBoolean(14, payLevel14);
			stmt.setBoolean(15, payLevel15);
			stmt.setBoolean(16, payLevel16);
			stmt.setBoolean(17, payLevel17);
			stmt.setBoolean(18, payLevel18);
			stmt.setBoolean(19, payLevel19);
			stmt.setBoolean(20, payLevel20);
			stmt.setString(21, id);			
			stmt.executeUpdate();			
		}
		catch(Exception e) {
			handleException(e);
		}
		finally {
			try {
				if (stmt != null)
					stmt.close();
				if (con != null)
					con.close();
			}
			catch(Exception e) {
				handleException(e);
			}
		}				
	}

	/**
	 * Loads every posting whose Sent timestamp equals sentOn exactly. currentHours sums Total over
	 * uncanceled rows with no range or pay-level checks, so it never becomes -1 here.
	 */
	public void loadSentOnDetail(Timestamp sentOn) {
		currentHours = 0;
		// The list is replaced before the query runs, so after a failure it holds only the rows
		// read before the error.
		times = new ArrayList();
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;		
		try {
			con = getDatabaseConnection();
			stmt = con.prepareStatement("Select * from times where employeeId = ? and sent = ?");
			stmt.setString(1, accountingId);
			stmt.setTimestamp(2, sentOn);
			rs = stmt.executeQuery();
	    	while(rs.next()) {
	    		long id = rs.getInt("id");
	    		int payLevel = rs.getInt("payLevel"); 
	    		// A null PayLevel is recorded as level 0.
	    		if (rs.wasNull()) {
	    			payLevel = 0;
	    		}
	    		Timestamp in = rs.getTimestamp("in");
	    		Timestamp out = rs.getTimestamp("out");
	    		Timestamp sent = rs.getTimestamp("sent");
	    		long total = rs.getInt("total");
	    		boolean canceled = rs.getBoolean("canceled");
	    		if (!canceled) {
	    			currentHours += total;
	    		}
	    		TimeDetail thisTime = new TimeDetail(id, payLevel, in, out, total, sent);
	    		thisTime.canceled = canceled;
	    		times.add(thisTime);
	    	}	    		
		}		
		catch(Exception e) {
			handleException(e);
		}
		finally {
			try {
				if (stmt != null)
					stmt.close();
				if (con != null)
					con.close();
			}
			catch(Exception e) {
				handleException(e);
			}
		}
		return;
	}

	/**
	 * Loads postings in the current pay period, including open ones, and validates them. Any
	 * uncanceled posting that fails a check sets the final currentHours to -1 in place of the sum.
	 * Canceled postings are always listed but never counted or checked.
	 */
	public void loadCurrentPeriodDetail() {
		currentHours = 0;
		// Both control values are read before the try block, so an exception from the arithmetic
		// below is not passed to handleException.
		Timestamp periodEnd = getPayPeriodEnd();
		int days = getPayPeriodDuration();
		// Starting from long 1 keeps the product in long arithmetic. For example, 14 days gives 14
		// × 86,400,000 = 1,209,600,000 ms before PeriodEnd.
		long miliseconds = 1;
		miliseconds *= days;
		miliseconds *= (24 * 60 * 60 * 1000);
		Timestamp periodStart = new Timestamp(periodEnd.getTime() - miliseconds);
		times = new ArrayList();
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;		
		try {
			con = getDatabaseConnection();
			// Selects rows whose Out falls within the period, plus rows with no Out. The last
			// clause holds for any row with an Out; a row with no Out is kept only if In is on or
			// before PeriodEnd or In is null. Rows are ordered by In.
			stmt = con.prepareStatement("Select * from times where employeeId = ? and "
					+"((out <= ? and out >= ?) OR isNull(out)) and "
					+"(([in] <= ?) OR isNull([in]) OR (not isNull(out))) order by [in]");
			stmt.setString(1, accountingId);
			stmt.setTimestamp(2, periodEnd);
			stmt.setTimestamp(3, periodStart);
			stmt.setTimestamp(4, periodEnd);
			rs = stmt.executeQuery();
			boolean goodTimes = true;
	    	while(rs.next()) {
	    		long id = rs.getInt("id");
	    		boolean canceled = rs.getBoolean("canceled");
	    		int payLevel = rs.getInt("payLevel"); 
	    		// wasNull looks at the last column read, PayLevel. So an uncanceled posting with no
	    		// pay level is zeroed and flags the period.
	    		if (rs.wasNull()) {
	    			payLevel = 0;
	    			if (!canceled) {
	    				goodTimes = false;
	    			}
	    		}
	    		// A negative pay level on an uncanceled row also invalidates the period.
	    		if (!canceled && (payLevel < 0)) {
	    			goodTimes = false;
	    		}
	    		Timestamp in = rs.getTimestamp("in");
	    		Timestamp out = rs.getTimestamp("out");
	    		Timestamp sent = rs.getTimestamp("sent");
	    		// Hours come from the stored Total; the elapsed time is used only to accept or
	    		// reject the row.
	    		long total = rs.getInt("total");	    		
	    		// An uncanceled row with no In or no Out, such as an open clock-in, invalidates
	    		// the period.
	    		if ((in != null) && (out != null)) {
		    		long elapsed = out.getTime() - in.getTime();   	
		    		if (out.getTime() <= periodEnd.getTime()) { 
		    			// Accepted elapsed time is more than 59 seconds and less than 24 hours.
		    			// For example, a 30-second posting (30,000 ms) or an exactly 24-hour
		    			// posting (86,400,000 ms) flags the period.
		    			if (!canceled && ((elapsed > 59000) && (elapsed < 86400000))) {
		    				currentHours += total;
		    			}
		    			else {
		    				if (!canceled) {
		    					goodTimes = false;
		    				}
		    			}
		    		}
	    		}
	    		else {
	    			if (!canceled) {
	    				goodTimes = false;
	    			}
	    		}
	    		TimeDetail thisTime = new TimeDetail(id, payLevel, in, out, total, sent);
	    		thisTime.canceled = canceled;
	    		times.add(thisTime);
	    	}
	    	// The -1 replaces the accumulated sum only after every row has been listed.
	    	if (!goodTimes) {
	    		currentHours = -1;
	    	}
		}		
		catch(Exception e) {
			handleException(e);
		}
		finally {
			try {
				if (stmt != null)
					stmt.close();
				if (con != null)
					con.close();
			}
			catch(Exception e) {
				handleException(e);
			}
		}
		return;
	}

	/**
	 * Same validation as loadCurrentPeriodDetail, but the query requires Out within the period, so
	 * open postings are never loaded. A row with a null In can still be loaded and flag the
	 * period.
	 */
	public void loadCurrentPeriodCompletedDetail() {
		currentHours = 0;
		Timestamp periodEnd = getPayPeriodEnd();
		int days = getPayPeriodDuration();
		long miliseconds = 1;
		miliseconds *= days;
		miliseconds *= (24 * 60 * 60 * 1000);
		Timestamp periodStart = new Timestamp(periodEnd.getTime() - miliseconds);
		times = new ArrayList();
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;		
		try {
			con = getDatabaseConnection();
			stmt = con.prepareStatement("Select * from times where employeeId = ? and "
					+"(out <= ? and out >= ?)");
			stmt.setString(1, accountingId);
			stmt.setTimestamp(2, periodEnd);
			stmt.setTimestamp(3, periodStart);
			rs = stmt.executeQuery();
			boolean goodTimes = true;
	    	while(rs.next()) {
	    		long id = rs.getInt("id");
	    		boolean canceled = rs.getBoolean("canceled");
	    		int payLevel = rs.getInt("payLevel"); 
	    		// As above, wasNull reflects the PayLevel read on the previous line.
	    		if (rs.wasNull()) {
	    			payLevel = 0;
	    			if (!canceled) {
	    				goodTimes = false;
	    			}
	    		}
	    		if (!canceled && (payLevel < 0)) {
	    			goodTimes = false;
	    		}
	    		Timestamp in = rs.getTimestamp("in");
	    		Timestamp out = rs.getTimestamp("out");
	    		Timestamp sent = rs.getTimestamp("sent");
	    		long total = rs.getInt("total");	    		
	    		if ((in != null) && (out != null)) {
		    		long elapsed = out.getTime() - in.getTime();   	
		    		if (out.getTime() <= periodEnd.getTime()) { 
		    			if (!canceled && ((elapsed > 59000) && (elapsed < 86400000))) {
		    				currentHours += total;
		    			}
		    			else {
		    				if (!canceled) {
		    					goodTimes = false;
		    				}
		    			}
		    		}
	    		}
	    		else {
	    			if (!canceled) {
	    				goodTimes = false;
	    			}
	    		}
	    		TimeDetail thisTime = new TimeDetail(id, payLevel, in, out, total, sent);
	    		thisTime.canceled = canceled;
	    		times.add(thisTime);
	    	}
	    	if (!goodTimes) {
	    		currentHours = -1;
	    	}
		}		
		catch(Exception e) {
			handleException(e);
		}
		finally {
			try {
				if (stmt != null)
					stmt.close();
				if (con != null)
					con.close();
			}
			catch(Exception e) {
				handleException(e);
			}
		}
		return;
	}

	/**
	 * Loads the same date window as loadCurrentPeriodCompletedDetail without any validation.
	 * currentHours is the plain Total sum of uncanceled rows and is never -1.
	 */
	public void loadCurrentPeriodDetailOld() {
		currentHours = 0;
		Timestamp periodEnd = getPayPeriodEnd();
		int days = getPayPeriodDuration();
		long miliseconds = 1;
		miliseconds *= days;
		miliseconds *= (24 * 60 * 60 * 1000);
		Timestamp periodStart = new Timestamp(periodEnd.getTime() - miliseconds);
		times = new ArrayList();
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;		
		try {
			con = getDatabaseConnection();
			stmt = con.prepareStatement("Select * from times where employeeId = ? and out <= ? and out >= ?");
			stmt.setString(1, accountingId);
			stmt.setTimestamp(2, periodEnd);
			stmt.setTimestamp(3, periodStart);
			rs = stmt.executeQuery();
	    	while(rs.next()) {
	    		long id = rs.getInt("id");
	    		int payLevel = rs.getInt("payLevel"); 
	    		// wasNull refers to PayLevel, the column read just before it.
	    		if (rs.wasNull()) {
	    			payLevel = 0;
	    		}
	    		Timestamp in = rs.getTimestamp("in");
	    		Timestamp out = rs.getTimestamp("out");
	    		Timestamp sent = rs.getTimestamp("sent");
	    		long total = rs.getInt("total");
	    		boolean canceled = rs.getBoolean("canceled");
	    		if (!canceled) {
	    			currentHours += total;
	    		}
	    		TimeDetail thisTime = new TimeDetail(id, payLevel, in, out, total, sent);
	    		thisTime.canceled = canceled;
	    		times.add(thisTime);
	    	}	    		
		}		
		catch(Exception e) {
			handleException(e);
		}
		finally {
			try {
				if (stmt != null)
					stmt.close();
				if (con != null)
					con.close();
			}
			catch(Exception e) {
				handleException(e);
			}
		}
		return;
	}

	/**
	 * Returns true as soon as one uncanceled posting for this employee has no Sent value or one
	 * before the February 1, 2000 cutoff; only the first matching row is checked.
	 */
	public boolean hasOpenDetail() {
		boolean result = false;		
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
    	
		GregorianCalendar calendar = new GregorianCalendar(2000, GregorianCalendar.FEBRUARY, 1);
		Timestamp noTime = new Timestamp(calendar.getTime().getTime());
		
		try {
			con = getDatabaseConnection();
			stmt = con.prepareStatement(
					"Select * from times where employeeId = ? and not canceled and (isNull(sent) or sent < ?)");
			stmt.setString(1, accountingId);
			stmt.setTimestamp(2, noTime);
			rs = stmt.executeQuery();
			if (rs.next()) {
				result = true;
			}
		}		
		catch(Exception e) {
			handleException(e);
		}
		finally {
			try {
				if (stmt != null)
					stmt.close();
				if (con != null)
					con.close();
			}
			catch(Exception e) {
				handleException(e);
			}
		}
		return(result);
	}
	
	/**
	 * Loads every unsent posting of this employee. Only postings whose Out lies within the current
	 * period go into times. Hours are checked and summed separately, with -1 marking a bad
	 * posting.
	 */
	public void loadOpenDetail() {			
		currentHours = 0;
		Timestamp periodEnd = getPayPeriodEnd();
		// The 24L literal makes the day-to-millisecond product long before it is subtracted from
		// PeriodEnd.
		long periodStart = periodEnd.getTime() - getPayPeriodDuration()*24L*60*60*1000;
		times = new ArrayList();
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
    	
		GregorianCalendar calendar = new GregorianCalendar(2000, GregorianCalendar.FEBRUARY, 1);
		Timestamp noTime = new Timestamp(calendar.getTime().getTime());
		
		try {
			con = getDatabaseConnection();
			stmt = con.prepareStatement(
					"Select * from times where employeeId = ? and (isNull(sent) or sent < ?)");
			stmt.setString(1, accountingId);
			stmt.setTimestamp(2, noTime);
			rs = stmt.executeQuery();
	    	while(rs.next()) {
	    		long id = rs.getInt("id");
	    		int payLevel = rs.getInt("payLevel"); 
	    		// Zeroing a null pay level makes the row fail the payLevel > 0 test below, so it
	    		// is skipped for hours rather than flagged as in loadCurrentPeriodDetail.
	    		if (rs.wasNull()) {
	    			payLevel = 0;
	    		}
	    		Timestamp in = rs.getTimestamp("in");
	    		Timestamp out = rs.getTimestamp("out");
	    		Timestamp sent = rs.getTimestamp("sent");
	    		long total = rs.getInt("total");
	    		boolean canceled = rs.getBoolean("canceled");
	    		// Only uncanceled rows with both times and a positive pay level are counted or
	    		// checked; rows missing a time are neither counted nor flagged.
	    		if (!canceled && (out != null) && (in != null) && (payLevel > 0)) {
		    		long elapsed = out.getTime() - in.getTime();   	
		    		// Rows whose Out is after PeriodEnd are ignored for hours. There is no lower
		    		// bound, so an unsent posting from before periodStart still adds to
		    		// currentHours even though it is left out of times.
		    		if (out.getTime() <= periodEnd.getTime()) { 
		    			if (!canceled && ((elapsed > 59000) && (elapsed < 86400000))) {
		    				// Once a row has set -1, later valid rows leave the flag as it is.
		    				if (currentHours >= 0) {
		    					currentHours += total;
		    				}
		    			}
		    			else {
		    				if (!canceled) {
		    					currentHours = -1;
		    				}
		    			}
		    		}
	    		}	    		
	    		// The list is limited to Out within the period, inclusive at both ends. Canceled
	    		// rows in range are still listed, and open rows with no Out are never listed.
	    		if ((out != null) && 
	    	      (out.getTime() <= periodEnd.getTime()) && (out.getTime() >= periodStart)) {
		    		TimeDetail thisTime = new TimeDetail(id, payLevel, in, out, total, sent);
		    		thisTime.canceled = canceled;
		    		times.add(thisTime);
	    		}
	    	}	    	
		}		
		catch(Exception e) {
			handleException(e);
		}
		finally {
			try {
				if (stmt != null)
					stmt.close();
				if (con != null)
					con.close();
			}
			catch(Exception e) {
				handleException(e);
			}
		}		
	}

}
