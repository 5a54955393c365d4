/*
 * Full-screen black canvas with an exit label, repainted by its own thread every
 * splashCanvas.sleeptime while not hidden; the constructor creates that thread, stopGame ends its
 * loop, and key -7 ends the MIDlet.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameScreen extends Canvas implements Runnable {

	public static Thread gameThread;
	public static boolean hidden = false;
	/**
	 * Volatile so the loop thread sees the write from stopGame.
	 */
	private static volatile boolean running;

	private GameMidlet midlet;

	public GameScreen(GameMidlet _midlet) {
		midlet = _midlet;
		setFullScreenMode(true);
		running = true;
		gameThread = new Thread(this);
	}

	public static void stopGame() {
		running = false;
	}

	protected void showNotify() {
		hidden = false;
	}

	// the device also hides the game right after showing it again: hidden only when another screen is shown
	protected void hideNotify() {
		hidden = !isShown();
	}

	public void run() {
		try {
			while (running) {
				if (!hidden) {
					repaint();
				}
				// Sleeps even while hidden, so stopping takes up to one interval.
				Thread.sleep(splashCanvas.sleeptime);
			}
		} catch (InterruptedException e) {
		}
	}

	protected void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xffffff);
		g.drawString("退出", 232, 312, Graphics.BOTTOM | Graphics.RIGHT);
	}

	protected void keyPressed(int keyCode) {
		if (keyCode == -7) {//右软键
			midlet.terminate();
		}
	}
}
