package ui.review;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Drives Swing from a test: runs code on the event thread, finds components, and waits for the
 * modal dialogs that a click opens (the click runs with invokeLater, so the test thread stays free
 * to press the dialog's buttons).
 */
public final class Gui {

	public interface Task {
		void run() throws Exception;
	}

	public static void edt(Task task) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				task.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** Clicks the button later, then returns the open dialog of the given class. */
	public static <T extends Window> T openBy(AbstractButton button, Class<T> type) throws Exception {
		return openBy(() -> button.doClick(), type);
	}

	public static <T extends Window> T openBy(Runnable action, Class<T> type) throws Exception {
		SwingUtilities.invokeLater(action);
		for (int i = 0; i < 200; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing())
					return type.cast(window);
			}
		}
		throw new AssertionError("No " + type.getSimpleName() + " opened");
	}

	/** Waits until the dialog has closed and the click that opened it has finished. */
	public static void closed(Window dialog) throws Exception {
		for (int i = 0; i < 200 && dialog.isShowing(); i++)
			Thread.sleep(50);
		edt(() -> {});
		edt(() -> {});
	}

	/** Every component of the type under root, depth first, in order. */
	public static <T> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents())
				found.addAll(all(child, type));
		}
		return found;
	}

	public static AbstractButton button(Component root, String text) {
		for (AbstractButton button : all(root, AbstractButton.class)) {
			if (text.equals(button.getText()))
				return button;
		}
		throw new AssertionError("No button " + text);
	}

	public static void click(Component component, int button, int count) {
		component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, count, false,
				button));
	}
}
