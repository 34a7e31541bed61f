import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.Timeout;

/**
 * Runs the program as a user would: a copy of app/ in a temporary folder is its working folder
 * (user.dir), the frame is built there, and its dialogs are answered by Dialogs.
 */
public abstract class ProgramTest {

	/**
	 * A modal dialog that nothing answers would block the test forever; this rule fails it after
	 * 120 seconds instead.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	File folder;
	TimeClockOfficeFrame frame;

	interface Action {
		void run() throws Exception;
	}

	@Before
	public void newFolder() throws Exception {
		Dialogs.reset();
		// Falls back to the current folder when basedir is not set.
		Path app = Paths.get(System.getProperty("basedir", "."), "app");
		Path target = Files.createTempDirectory("timeclock");
		// Files.walk gives a directory before its entries, so each folder is created before any
		// file is copied into it.
		try (Stream<Path> files = Files.walk(app)) {
			for (Path source : (Iterable<Path>) files::iterator) {
				Path copy = target.resolve(app.relativize(source).toString());
				if (Files.isDirectory(source)) {
					Files.createDirectories(copy);
				} else {
					Files.copy(source, copy, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		this.folder = target.toFile();
		// The program takes its working folder from user.dir, so its database and files are the
		// copies made here.
		System.setProperty("user.dir", this.folder.getPath());
	}

	@After
	public void closeFrame() throws Exception {
		if (this.frame != null) {
			if (this.frame.employeeImporter != null) {
				// Asks a running employee import to stop before the frame is disposed.
				this.frame.employeeImporter.abort = true;
			}
			onEdt(() -> this.frame.dispose());
		}
		// This runs after every test, so a test that expects an error dialog must clear
		// Dialogs.shown before it ends.
		org.junit.Assert.assertFalse("an exception was shown: " + Dialogs.shown, Dialogs.saw("Exception:"));
	}

	/** Builds the program's frame in the working folder, as main does. */
	TimeClockOfficeFrame start() throws Exception {
		onEdt(() -> this.frame = new TimeClockOfficeFrame());
		return this.frame;
	}

	static void onEdt(Action action) throws Exception {
		// Checked exceptions come back through this array with their own type. Errors such as
		// AssertionError arrive wrapped in InvocationTargetException from invokeAndWait.
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				action.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	/** Chooses a menu item of the frame by its text, on the event thread. */
	void menu(String text) throws Exception {
		onEdt(() -> {
			// The first item with exactly this text wins, across all menus. getItem gives null for
			// separators, which are skipped.
			for (int m = 0; m < this.frame.getJMenuBar().getMenuCount(); m++) {
				JMenu menu = this.frame.getJMenuBar().getMenu(m);
				for (int i = 0; i < menu.getItemCount(); i++) {
					JMenuItem item = menu.getItem(i);
					if (item != null && item.getText().equals(text)) {
						item.doClick();
						return;
					}
				}
			}
			throw new AssertionError("no menu item " + text);
		});
	}

	/** A field of the program's own, private ones too. */
	static Object field(Object target, String name) throws Exception {
		// Only fields declared on the runtime class itself are found, not inherited ones. Any
		// other name throws NoSuchFieldException.
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	/** The rows of a query on the program's database, each row as its columns' values. */
	List<List<Object>> rows(String sql, Object... values) throws Exception {
		List<List<Object>> result = new ArrayList<List<Object>>();
		// Each call opens its own connection and closes it. Parameters are numbered from 1.
		try (Connection con = this.frame.getDatabaseConnection(); PreparedStatement stmt = con.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				stmt.setObject(i + 1, values[i]);
			}
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				List<Object> row = new ArrayList<Object>();
				for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
					row.add(rs.getObject(c));
				}
				result.add(row);
			}
		}
		return result;
	}

	void update(String sql, Object... values) throws Exception {
		try (Connection con = this.frame.getDatabaseConnection(); PreparedStatement stmt = con.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				stmt.setObject(i + 1, values[i]);
			}
			stmt.executeUpdate();
		}
	}

	/** Adds an employee of class Hourly who may use pay types 1 and 2. */
	void addEmployee(String id, String accountingId, String name) throws Exception {
		update("Insert into employees (id, accountingId, name, payLevel1, payLevel2, manager, employeeClass) values (?, ?, ?, ?, ?, ?, ?)",
				id, accountingId, name, true, true, false, "Hourly");
	}

	Object value(String sql, Object... values) throws Exception {
		// Throws IndexOutOfBoundsException when the query gives no rows.
		return rows(sql, values).get(0).get(0);
	}

	String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(this.folder, name).toPath()));
	}
}
