/*
 * Gives the window tests what they share: one JavaFX toolkit for the whole JVM, sample paths reset
 * before each test, every window closed after it, and helpers that run code on the FX thread and
 * wait for its result. Other helpers poll for windows, dialogs and lines in the stubs log until a
 * timeout, search the scene graph for nodes, and map menu keys back to tree items. A test calls
 * fnStartWindow, or queues fnStarter when a dialog is expected, and then uses the finders.
 */
package com.quanenor.netsim.simulation.metrics.window;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.control.TreeItem;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the JavaFX toolkit once and the metrics window on the sample run in stubs/.
 */
public abstract class MetricsWindowTestBase {
	/**
	 * Sample files for the tests are looked up under the system temp directory.
	 */
	static final String szStubsPath = System.getProperty("java.io.tmpdir");
	static final String szSampleTempPath = szStubsPath + "NetSim" + File.separator + "sample";
	MetricsWindow objWindow;
	Stage stageMain;

	@BeforeAll
	static void fnStartToolkit() throws Exception {
		CompletableFuture<Void> started = new CompletableFuture<>();
		try {
			// Platform.startup throws IllegalStateException when the toolkit is already running,
			// which is what happens for every test class after the first.
			Platform.startup(() -> started.complete(null));
			started.get(30, TimeUnit.SECONDS);
		} catch (IllegalStateException e) {
			// already started by an earlier test class
		}
		// Without this, hiding every window in fnCloseAll would shut the toolkit down for the
		// tests that follow.
		Platform.setImplicitExit(false);
	}

	@BeforeEach
	void fnSetSamplePaths() {
		// Tests overwrite these static paths, so they are reset before each test.
		MetricsWindow.szAppTempPath = szSampleTempPath;
		MetricsWindow.szAppDataPath = szStubsPath + "appdata" + File.separator + "NetSim" + File.separator + "sample";
	}

	@AfterEach
	void fnCloseAll() throws Exception {
		fnRunFx(() -> {
			if (stageMain != null)
				stageMain.fireEvent(new WindowEvent(stageMain, WindowEvent.WINDOW_CLOSE_REQUEST));
			for (Window window : new ArrayList<>(Window.getWindows()))
				window.hide();
		});
	}

	static <T> T fnCallFx(java.util.concurrent.Callable<T> callable) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				// Runs on the FX thread. Any failure, including a failed assertion, is handed
				// back, and get() rethrows it to the test thread wrapped in an ExecutionException.
				result.complete(callable.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		return result.get(60, TimeUnit.SECONDS);
	}

	protected static void fnRunFx(Runnable runnable) throws Exception {
		fnCallFx(() -> {
			runnable.run();
			return null;
		});
	}

	/** Starts the window as launch() would; to be run on the FX thread. */
	Runnable fnStarter() {
		// Builds the window and calls start on a new Stage, as launch() would.
		return () -> {
			try {
				objWindow = new MetricsWindow();
				stageMain = new Stage();
				objWindow.start(stageMain);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		};
	}

	void fnStartWindow() throws Exception {
		fnRunFx(fnStarter());
	}

	/** Waits for the shown stage with that title. */
	static Stage fnWaitForStage(String szTitle) throws Exception {
		// Polls up to 200 times with a 50 ms pause, about ten seconds, checking the open windows
		// on the FX thread each time.
		for (int i = 0; i < 200; i++) {
			Stage stage = fnCallFx(() -> {
				for (Window window : Window.getWindows())
					if (window instanceof Stage && window.isShowing() && szTitle.equals(((Stage) window).getTitle()))
						return (Stage) window;
				return null;
			});
			if (stage != null)
				return stage;
			Thread.sleep(50);
		}
		// fail never returns normally; its generic return only satisfies the method's return type.
		return fail("no window titled " + szTitle);
	}

	/** Waits for the ErrorMsgs dialog with that title, closes it and returns its heading. */
	static String fnCloseDialog(String szTitle) throws Exception {
		Stage dialog = fnWaitForStage(szTitle);
		return fnCallFx(() -> {
			// The first child of the dialog's root is taken to be the Label that holds the
			// heading.
			String szHeading = ((Label) dialog.getScene().getRoot().getChildrenUnmodifiable().get(0)).getText();
			dialog.close();
			return szHeading;
		});
	}

	static long fnCountShown(String szTitle) throws Exception {
		return fnCallFx(() -> Window.getWindows().stream()
				.filter(w -> w instanceof Stage && w.isShowing() && szTitle.equals(((Stage) w).getTitle())).count());
	}

	@SuppressWarnings("unchecked")
	static <T extends Node> T fnFindNode(Node node, Predicate<Node> predicate) {
		AtomicReference<Node> found = new AtomicReference<>();
		fnVisit(node, predicate, found);
		return (T) found.get();
	}

	private static void fnVisit(Node node, Predicate<Node> predicate, AtomicReference<Node> found) {
		if (found.get() != null)
			return;
		if (predicate.test(node)) {
			found.set(node);
			return;
		}
		if (node instanceof Parent)
			for (Node child : ((Parent) node).getChildrenUnmodifiable())
				fnVisit(child, predicate, found);
		// A SplitPane's items are visited as well as its children, so docked nodes are found even
		// when the pane's skin has not yet put them among its children.
		if (node instanceof javafx.scene.control.SplitPane)
			for (Node item : ((javafx.scene.control.SplitPane) node).getItems())
				fnVisit(item, predicate, found);
	}

	/** Waits for a line of $STUBS_LOG that holds szText, where the stand-ins record what they did. */
	static String fnWaitForStubsLog(String szText) throws Exception {
		// STUBS_LOG must be set in the environment. The log is read again on each try because the
		// launched programs append to it while the test runs.
		java.nio.file.Path path = java.nio.file.Path.of(System.getenv("STUBS_LOG"));
		for (int i = 0; i < 300; i++) {
			if (java.nio.file.Files.exists(path))
				for (String szLine : java.nio.file.Files.readAllLines(path))
					if (szLine.contains(szText))
						return szLine;
			Thread.sleep(50);
		}
		return fail("not in the stubs log: " + szText);
	}

	static void fnClearStubsLog() throws Exception {
		java.nio.file.Files.deleteIfExists(java.nio.file.Path.of(System.getenv("STUBS_LOG")));
	}

	@SuppressWarnings("unchecked")
	javafx.scene.control.TableView<String[]> fnTable(String szTableKey) {
		// Table ids have the form "menu@table@TR@".
		return fnFindNode(stageMain.getScene().getRoot(), n -> n instanceof javafx.scene.control.TableView && (szTableKey + "@TR@").equals(n.getId()));
	}

	Label fnFindLabel(String szText) {
		return fnFindNode(stageMain.getScene().getRoot(), n -> n instanceof Label && szText.equals(((Label) n).getText()));
	}

	TreeItem<String> fnMenuItem(String szKey) {
		// This is a reverse lookup from key to TreeItem in lhmMenuKey; get() throws if no item has
		// that key.
		return objWindow.lhmMenuKey.entrySet().stream().filter(e -> e.getValue().equals(szKey)).findFirst().get().getKey();
	}
}
