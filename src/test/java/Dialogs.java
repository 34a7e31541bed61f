import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the program's modal dialogs as a user would, and keeps what each message dialog said as
 * "TITLE: message". A JOptionPane takes the next queued answer (an option number, or an action on
 * the pane followed by OK), else OK / Yes; any other modal dialog gets the next queued action.
 */
class Dialogs {

	/**
	 * Iterating this list needs a lock on it, which saw takes.
	 */
	static final List<String> shown = Collections.synchronizedList(new ArrayList<String>());
	static final ConcurrentLinkedDeque<Object> answers = new ConcurrentLinkedDeque<Object>();
	static final ConcurrentLinkedDeque<Consumer<JDialog>> actions = new ConcurrentLinkedDeque<Consumer<JDialog>>();
	/**
	 * Weak sets, so a dialog that has been disposed is not kept alive by being remembered here.
	 */
	static final Set<Window> handled = Collections.newSetFromMap(new java.util.WeakHashMap<Window, Boolean>());
	static final Set<Window> opening = Collections.newSetFromMap(new java.util.WeakHashMap<Window, Boolean>());
	static Thread watcher = null;

	static synchronized void reset() {
		shown.clear();
		answers.clear();
		actions.clear();
		// One watcher thread serves every test in the run, starting with the first reset and
		// checking for windows every 40 ms. It is a daemon so the JVM can still exit.
		if (watcher == null) {
			watcher = new Thread(() -> {
				while (true) {
					try {
						Thread.sleep(40);
						scan();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			watcher.setDaemon(true);
			watcher.start();
		}
	}

	/** Option numbers (JOptionPane.YES_OPTION, NO_OPTION ...) for the next option panes, in order. */
	static void answer(Object... values) {
		Collections.addAll(answers, values);
	}

	/** An action on the next option pane (for example filling its chooser), then OK. */
	static void onPane(Consumer<JOptionPane> action) {
		answers.add(action);
	}

	/** An action on the next modal dialog that is not an option pane; it runs on the event thread. */
	static void then(Consumer<JDialog> action) {
		actions.add(action);
	}

	static boolean saw(String text) {
		synchronized (shown) {
			for (String message : shown) {
				if (message.contains(text)) {
					return true;
				}
			}
		}
		return false;
	}

	static void waitFor(String text) throws InterruptedException {
		// Polls every 50 ms, up to 600 times: about 30 seconds.
		for (int i = 0; i < 600 && !saw(text); i++) {
			Thread.sleep(50);
		}
		if (!saw(text)) {
			throw new AssertionError("no dialog said \"" + text + "\"; shown: " + shown);
		}
	}

	static void scan() {
		for (Window window : Window.getWindows()) {
			// A hidden window is forgotten, so a dialog object shown again is answered again.
			if (!window.isShowing()) {
				handled.remove(window);
				opening.remove(window);
				continue;
			}
			if (!(window instanceof JDialog) || !((JDialog) window).isModal() || handled.contains(window)) {
				continue;
			}
			JDialog dialog = (JDialog) window;
			JOptionPane pane = find(dialog, JOptionPane.class);
			if (pane != null) {
				// The dialog is marked before the answer runs on the event thread, so the next
				// check does not answer it twice.
				handled.add(dialog);
				shown.add(dialog.getTitle() + ": " + pane.getMessage());
				// An empty queue gives null, which falls through to OK.
				Object answer = answers.poll();
				SwingUtilities.invokeLater(() -> {
					if (answer instanceof Consumer) {
						((Consumer<JOptionPane>) answer).accept(pane);
					}
					// Setting the value makes the pane's dialog close and return that option.
					pane.setValue(answer instanceof Integer ? answer : Integer.valueOf(JOptionPane.OK_OPTION));
				});
			} else if (opening.add(dialog)) {
				// acts at the next look, once the dialog's own opening events are queued
			} else if (!actions.isEmpty()) {
				handled.add(dialog);
				Consumer<JDialog> action = actions.poll();
				SwingUtilities.invokeLater(() -> action.accept(dialog));
			}
		}
	}

	static <T> T find(Container container, Class<T> type) {
		List<T> all = findAll(container, type);
		return all.isEmpty() ? null : all.get(0);
	}

	static <T> List<T> findAll(Container container, Class<T> type) {
		List<T> result = new ArrayList<T>();
		// The search is depth first in component order, so find returns the first match in that
		// order.
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				result.add(type.cast(component));
			}
			if (component instanceof Container) {
				result.addAll(findAll((Container) component, type));
			}
		}
		return result;
	}

	/** Clicks the button whose text holds the given words. */
	static void click(Container container, String text) {
		for (AbstractButton button : findAll(container, AbstractButton.class)) {
			if (button.getText() != null && button.getText().contains(text)) {
				// doClick fires the listeners on the calling thread.
				button.doClick();
				return;
			}
		}
		throw new AssertionError("no button \"" + text + "\"");
	}
}
