/*
 * Drives the running program through its window and checks the player's status and the console
 * output after each button press. The launch method fills the shared static fields stage, bar and
 * player, and every test reads them. The tests must run in their numbered order, because each one
 * starts from the state the previous one left. For example, the player left at eight times speed
 * in the fourth test is the one that reaches end of media in the fifth.
 */
package fennoria.javafxmedia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaPlayer.Status;
import javafx.scene.media.MediaView;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.util.Duration;

import org.junit.jupiter.api.*;

// Starts the program as main does, on the placeholder video, and fires its real buttons.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MediaControlTest {

	/**
	 * Collects all standard output since launch and is cleared only in the last test, so earlier
	 * checks may match text printed by earlier tests.
	 */
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	static Stage stage;
	static HBox bar;
	static MediaPlayer player;

	@BeforeAll
	static void launch() throws Exception {
		// Redirecting before launch captures the program's first prints, and autoflush makes each
		// line visible to polling at once.
		System.setOut(new PrintStream(out, true));
		// Application.launch blocks until the program exits, so it runs on its own thread while
		// this thread polls for the window.
		new Thread(() -> Application.launch(Medientechnik2JavaFXMedia.class, "stubs/ed1024.mp4")).start();
		waitFor(() -> !Window.getWindows().isEmpty());
		stage = (Stage) Window.getWindows().get(0);
		use((MediaControl) stage.getScene().getRoot());
	}

	static void use(MediaControl control) {
		bar = (HBox) control.getBottom();
		player = ((MediaView) ((Pane) control.getCenter()).getChildren().get(0)).getMediaPlayer();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 200 times with 50 ms sleeps, about 10 seconds in all.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		// The final check turns a timeout into a test failure.
		assertTrue(condition.getAsBoolean());
	}

	// Fires the button at this place in the bar on the JavaFX thread, then waits for the status.
	static void press(int button, Status expected) throws Exception {
		CompletableFuture<Void> fired = new CompletableFuture<>();
		Platform.runLater(() -> {
			((Button) bar.getChildren().get(button)).fire();
			fired.complete(null);
		});
		// Blocking here ensures that the status wait starts only after the click has been handled.
		fired.get();
		waitFor(() -> player.getStatus() == expected);
	}

	// Waits for the line printed at end of media and returns its seconds.
	static long elapsedSeconds() throws InterruptedException {
		waitFor(() -> out.toString().contains("Elapsed Time: "));
		// The greedy DOTALL pattern keeps the digits of the last match; if no full match exists,
		// parseLong throws.
		return Long.parseLong(out.toString().replaceAll("(?s).*Elapsed Time: (\\d+) seconds.*", "$1"));
	}

	@Test
	@Order(1)
	void startOpensWindowOnReadyVideo() throws Exception {
		assertEquals("Elephants Dream", stage.getTitle());
		assertEquals(640, stage.getScene().getWidth());
		assertEquals(360, stage.getScene().getHeight());
		assertEquals("slower play Play/Pause faster play", bar.getChildren().stream()
				.map(node -> ((Button) node).getText()).reduce((a, b) -> a + " " + b).get());
		waitFor(() -> player.getStatus() == Status.READY);
	}

	@Test
	@Order(2)
	void playPauseTogglesPlayback() throws Exception {
		press(1, Status.PLAYING);
		press(1, Status.PAUSED);
		press(1, Status.PLAYING);
	}

	@Test
	@Order(3)
	void slowerPlayResumesAtHalfSpeed() throws Exception {
		// The previous test left the player playing, so it is paused first.
		press(1, Status.PAUSED);
		press(0, Status.PLAYING);
		assertEquals(0.5, player.getRate());
		assertTrue(out.toString().contains("0.5"));
	}

	@Test
	@Order(4)
	void fasterPlayPlaysAtEightTimes() throws Exception {
		press(2, Status.PLAYING);
		assertEquals(8, player.getRate());
		assertTrue(out.toString().contains("8.0"));
	}

	@Test
	@Order(5)
	void endOfMediaPrintsSecondsSinceFasterPlay() throws Exception {
		// The eight times rate from the previous test must bring the end of media within five
		// seconds.
		assertTrue(elapsedSeconds() < 5);

		// Without a faster-play click the seconds count from when the control was made.
		CompletableFuture<MediaControl> made = new CompletableFuture<>();
		Platform.runLater(() -> made.complete(new MediaControl(
				new MediaPlayer(new Media(new File("stubs/ed1024.mp4").toURI().toString())))));
		use(made.get());
		waitFor(() -> player.getStatus() == Status.READY);
		// Clearing the output makes elapsedSeconds read only this player's end-of-media line.
		out.reset();
		player.seek(Duration.seconds(9));
		press(1, Status.PLAYING);
		assertTrue(elapsedSeconds() < 10);
	}
}
