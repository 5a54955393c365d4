import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class GameMidletTest {

	static GameMidlet midlet;

	// starts the MIDlet as the emulator does, headless
	static void start() {
		Headless.main(new String[] {"--usesystemclassloader", "GameMidlet"});
		midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	// presses a key and waits until the display has handled it
	static void press(int keyCode) throws InterruptedException {
		display().keyPressed(keyCode);
		settle();
	}

	// waits until the display has handled the events before this call
	static void settle() throws InterruptedException {
		CountDownLatch handled = new CountDownLatch(1);
		// callSerially runs after the events queued before it, so the latch opens only once those
		// are handled.
		display().getDisplay().callSerially(handled::countDown);
		assertTrue(handled.await(5, TimeUnit.SECONDS));
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 1000 checks 10 ms apart, about 10 seconds, then one last assert so a timeout fails
		// the test.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void startsThroughTheLogoToTheGameAndLeaves() throws Exception {
		start();
		waitFor(() -> display().getCurrent() instanceof splashCanvas);
		splashCanvas splash = (splashCanvas) display().getCurrent();
		assertNotNull(splash.gamelogo);
		assertNotNull(splash.soundask);
		assertNotNull(splash.bg);
		assertNotNull(splash.transImg2);
		waitFor(() -> !splashCanvas.showGameLogo);
		press(Canvas.KEY_NUM5);
		assertTrue(splashCanvas.showSoundAsk);
		// -6 answers the sound question with sound on.
		press(-6);
		assertTrue(splashCanvas.enableSoundEffect);
		assertFalse(splashCanvas.showSoundAsk);

		waitFor(() -> GameMidlet.core != null && display().getCurrent() == GameMidlet.core);
		assertTrue(GameScreen.gameThread.isAlive());

		// the host pauses and resumes the MIDlet
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		// Asserted with no settle, so pausing alone must set hidden.
		assertTrue(GameScreen.hidden);
		MIDletBridge.getMIDletAccess(midlet).startApp();
		settle();// the device shows the game,
		settle();// then hides what was shown before
		assertSame(GameMidlet.core, display().getCurrent());
		assertFalse(GameScreen.hidden);

		// another screen is shown over the game, then the game again
		display().getDisplay().setCurrent(new Form("Form"));
		waitFor(() -> GameScreen.hidden);// the device hides the game after it shows the form
		display().getDisplay().setCurrent(GameMidlet.core);
		settle();
		assertFalse(GameScreen.hidden);

		// The right soft key on the game leads to LastCanvas.
		press(-7);
		waitFor(() -> display().getCurrent() instanceof LastCanvas);
		((LastCanvas) display().getCurrent()).paint(Image.createImage(240, 320).getGraphics());
		// Kept before the last key so the wait checks this thread even if the field is replaced.
		Thread gameThread = GameScreen.gameThread;
		display().keyPressed(-7);
		waitFor(() -> !gameThread.isAlive());
		assertNull(GameMidlet.display);
	}
}
