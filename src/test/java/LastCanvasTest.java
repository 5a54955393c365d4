/*
 * Drives the headless MIDlet past the logo with sound off, leaves the game for LastCanvas, presses
 * the left soft key, then expects an emulator message with the portal address, a cleared display
 * and a stopped game thread.
 */
import org.junit.Test;
import org.microemu.app.ui.Message;

public class LastCanvasTest {

	@Test
	public void leftSoftKeyRequestsTheWapAddressAndExits() throws Exception {
		StringBuffer messages = new StringBuffer();
		// Collects each message's text to search for the address.
		Message.addListener((level, title, text, throwable) -> messages.append(text));
		GameMidletTest.start();
		GameMidletTest.waitFor(() -> !splashCanvas.showGameLogo);
		GameMidletTest.press(-7);// sound off
		GameMidletTest.waitFor(() -> GameMidletTest.display().getCurrent() == GameMidlet.core);
		GameMidletTest.press(-7);
		GameMidletTest.waitFor(() -> GameMidletTest.display().getCurrent() instanceof LastCanvas);
		GameMidletTest.display().keyPressed(-6);
		GameMidletTest.waitFor(() -> messages.indexOf("http://wap.portal.example") >= 0);
		GameMidletTest.waitFor(() -> GameMidlet.display == null && !GameScreen.gameThread.isAlive());
	}
}
