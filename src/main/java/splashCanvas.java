/*
 * Plays the startup sequence on its own thread: a game logo for two seconds, a sound prompt
 * answered with the soft keys, then a frame-by-frame logo animation with optional sound. After
 * that it frees its resources and calls the MIDlet's showTime. The static flags showGameLogo,
 * showSoundAsk and showLogoEffect are the shared state: run clears them in that order, keyPressed
 * ends the prompt, and paint draws according to the first flag still set. Each frame is described
 * by the logoInfo row at index.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class splashCanvas extends Canvas implements Runnable {

	int screenWidth;   //游戏屏幕宽度
	int screenHeight;  //游戏屏幕高度
	int deviceScreenWidth;
	int deviceScreenHeight;
	GameMidlet theMidlet;
	Displayable backCanvas;
	public static boolean enableSoundEffect = false;
	public static boolean showLogoEffect = true;
	public static boolean showGameLogo = true;
	public static boolean showSoundAsk = true;

	Image gamelogo;
	Image soundask;

	public splashCanvas(GameMidlet midlet, Displayable next) {
		setFullScreenMode(true);
		theMidlet = midlet;
		backCanvas = next;
		deviceScreenWidth = getWidth();
		deviceScreenHeight = getHeight();
		// Layout uses a fixed 240x320 area rather than the measured device size.
		screenWidth = 240;
		screenHeight = 320;
		init();
		initSound();
		Display.getDisplay(theMidlet).setCurrent(this);
		splashThread = new Thread(this);
		splashThread.start();

	}

	/**
	 * These are the same codes LastCanvas treats as the left and right soft keys.
	 */
	int leftKey = -6;
	int rightKey = -7;

	public void keyPressed(int keyCode) {
		// Keys count only while the prompt is up. Left turns sound on and right turns it off, and
		// either one ends the prompt so run moves on to the animation.
		if (showSoundAsk) {
			if (keyCode == leftKey) {
				enableSoundEffect = true;
				showLogoEffect = true;
				showSoundAsk = false;
			} else if (keyCode == rightKey) {
				enableSoundEffect = false;
				showLogoEffect = true;
				showSoundAsk = false;
			}
		}
	}

	public void keyReleased(int keyCode) {
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, screenWidth, screenHeight);
		// The flags are tested in the order run clears them, so each phase shows until its flag
		// drops; once all are false the screen is plain black.
		if (showGameLogo) {
			g.setColor(0x000000);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(gamelogo, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
		} else if (showSoundAsk) {
			g.setColor(0x000000);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(gamelogo, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(soundask, screenWidth / 2, screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
		} else if (showLogoEffect) {
			drawLogo(g);
		} else {
			g.setColor(0x000000);
			g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
		}
	}

	private volatile Thread splashThread;

	public synchronized void StopThread() {
		if (splashThread != null) {
			splashThread = null;
		}
	}

	long lastTime = 0;
	/**
	 * This is read when logoInfo is built during construction. A later change alters the pacing
	 * check in run but not the frame times already stored in the rows.
	 */
	public static int sleeptime = 40;

	public void run() {
		try {
			if (showGameLogo) {
				repaint();
				serviceRepaints();
				Thread.sleep(2000);
				showGameLogo = false;
			}

			// wait until the sound question has been answered
			while (showSoundAsk) {
				repaint();
				serviceRepaints();
				Thread.sleep(200);
			}
			while (showLogoEffect) {
				if (index == 0) {
					// The sound starts with the first frame, or the player is closed if the user
					// declined.
					playSound();
				}
				repaint();
				serviceRepaints();
				// Column 6 of each row is how long that frame stays, for example 500 ms for the
				// first row and 1000 ms for the last.
				Thread.sleep(logoInfo[index][6]);
				index++;
				if (lastTime == 0) {
					lastTime = System.currentTimeMillis();
				} else {
					// Sleeps the rest of sleeptime when less than that has passed since the
					// previous frame ended; the first frame only records the time.
					long waitTime = System.currentTimeMillis() - lastTime;
					if (waitTime < sleeptime) {
						Thread.sleep(sleeptime - waitTime);
					}
					lastTime = System.currentTimeMillis();
				}
				if (index >= logoInfo.length) {
					showLogoEffect = false;
				}
			}

		} catch (Exception e) {
			// The finally block still runs after this return, so a failure during the splash goes
			// straight on to the game.
			return;
		} finally {
			// Frees the splash images and player, then hands over to showTime, which creates and
			// shows the game screen.
			StopThread();
			clear();
			theMidlet.showTime();
		}
	}

	Image transImg1 = null;
	Image transImg2 = null;

	public void init() {
		try {
			gamelogo = Image.createImage("/logo/gameLogo.png");
			soundask = Image.createImage("/logo/soundAsk.png");
			bg = Image.createImage("/logo/bg.png");
			logo = new Image[6];
			for (int i = 0; i < 6; i++) {
				logo[i] = Image.createImage("/logo/logo" + i + ".png");
			}
			transImg1 = Image.createImage("/logo/logo51.png");
			transImg2 = Image.createImage("/logo/logo52.png");
		} catch (Exception e) {
			System.out.println("there is a error when init");
		}
	}
	Player play;

	public void initSound() {
		try {

			// Errors are ignored, so play stays null if creation failed; playSound checks for null
			// before starting.
			play = Manager.createPlayer(theMidlet.getClass().getResourceAsStream("/logo/sound1.mp3"), "audio/mpeg");
			play.realize();
			VolumeControl vc = (VolumeControl) play.getControl("VolumeControl");
			if (vc != null) {
				vc.setLevel(60);
			}
		} catch (Exception e) {
		}
	}

	public void playSound() {
		try {
			if (enableSoundEffect) {
				if (play != null) {
					play.start();
				}
			} else {
				play.close();
				play = null;
			}
		} catch (Exception e) {
		}
	}

	public void clear() {
		// Dropping these references lets the splash resources be garbage collected once the game
		// starts.
		gamelogo = null;
		soundask = null;
		bg = null;
		logo = null;
		transImg1 = null;
		transImg2 = null;
		play = null;
	}
	Image bg = null;
	Image[] logo;
	public static int index = 0;
	/**
	 * These are the horizontal centres of the three logo slots, before the translate(30, 50) in
	 * drawLogo.
	 */
	int[] widoff = {35, 88, 140};
	int[] logoSteps = {16, 14, 5, 1, -3, -2, 2};
	int[] altSteps = {16, 12, 2, -8, -12};
	/**
	 * drawLogo compares against these values for image code 5 to choose a transition image or
	 * logo[5]. The value 0 matches none of them, so that slot draws nothing.
	 */
	int[] logoOffsets = {18, 15, -2, 0};
	int logoHeight = 72;
	/**
	 * Each row is one frame. Columns 0, 2 and 4 give the image code for slots 0 to 2, where -1
	 * draws nothing; columns 1, 3 and 5 give each slot's vertical offset or selector; column 6 is
	 * the frame time. Row 0, {2,2,0,2,1,2,500}, draws logo[2], logo[0] and logo[1] at x 35, 88 and
	 * 140, all at y 102.
	 */
	int[][] logoInfo = new int[][]{
		{2, logoSteps[6], 0, logoSteps[6], 1, logoSteps[6], 500},
		{2, logoSteps[2], 0, logoSteps[2], 1, logoSteps[2], sleeptime},
		{2, logoSteps[1], 0, logoSteps[1], 1, logoSteps[1], sleeptime},
		{2, logoSteps[0], 0, logoSteps[0], 1, logoSteps[0], sleeptime, 2},
		{-1, logoOffsets[0], -1, logoOffsets[0], -1, logoOffsets[0], sleeptime},
		{-1, logoOffsets[0], 5, logoOffsets[0], -1, logoOffsets[0], sleeptime},
		{-1, logoOffsets[0], 5, logoOffsets[1], -1, logoOffsets[0], sleeptime},
		{-1, logoOffsets[0], 5, logoOffsets[2], -1, logoOffsets[0], sleeptime},
		{-1, logoOffsets[0], 5, logoOffsets[3], -1, logoOffsets[0], sleeptime},
		{-1, logoOffsets[0], 5, logoOffsets[0], -1, logoOffsets[0], sleeptime},
		{-1, logoOffsets[0], 5, logoOffsets[1], 5, logoOffsets[0], sleeptime, 1},
		{-1, logoOffsets[0], 5, logoOffsets[2], 5, logoOffsets[1], sleeptime},
		{5, logoOffsets[0], 5, logoOffsets[3], 5, logoOffsets[2], sleeptime},
		{5, logoOffsets[1], 5, logoOffsets[0], 5, logoOffsets[3], sleeptime},
		{5, logoOffsets[2], 5, logoOffsets[1], 5, logoOffsets[0], sleeptime},
		{5, logoOffsets[3], 5, logoOffsets[2], 5, logoOffsets[1], sleeptime},
		{5, logoOffsets[0], 5, logoOffsets[3], 5, logoOffsets[2], sleeptime},
		{5, logoOffsets[1], 5, logoOffsets[0], 5, logoOffsets[3], sleeptime},
		{5, logoOffsets[2], 2, logoSteps[0], 5, logoOffsets[0], sleeptime},
		{5, logoOffsets[3], 2, logoSteps[1], 5, logoOffsets[1], sleeptime},
		{5, logoOffsets[0], 2, logoSteps[2], 5, logoOffsets[2], sleeptime},
		{5, logoOffsets[1], 2, logoSteps[3], 5, logoOffsets[3], sleeptime},
		{5, logoOffsets[2], 2, logoSteps[4], 5, logoOffsets[0], sleeptime},
		{5, logoOffsets[3], 2, logoSteps[5], 5, logoOffsets[1], sleeptime},
		{3, logoSteps[0], 2, logoSteps[6], 5, logoOffsets[2], sleeptime},
		{3, logoSteps[1], 2, logoSteps[6], 5, logoOffsets[3], sleeptime},
		{3, logoSteps[2], 2, logoSteps[6], 5, logoOffsets[0], sleeptime},
		{3, logoSteps[3], 2, logoSteps[6], 5, logoOffsets[1], sleeptime},
		{3, logoSteps[4], 2, logoSteps[6], 5, logoOffsets[2], sleeptime},
		{3, logoSteps[5], 2, logoSteps[6], 5, logoOffsets[3], sleeptime},
		{4, logoSteps[0], 2, logoSteps[6], 3, logoSteps[6], sleeptime},
		{4, logoSteps[1], 2, logoSteps[6], 3, logoSteps[6], sleeptime},
		{4, logoSteps[2], 2, logoSteps[6], 3, logoSteps[6], sleeptime},
		{4, logoSteps[6], 2, logoSteps[6], 3, logoSteps[6], 1000},
	};

	//绘制logo效果
	public void drawLogo(Graphics g) {

		g.setClip(0, 0, g.getClipWidth(), g.getClipHeight());
		g.setColor(0xffffff);
		g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
		g.drawImage(bg, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
		// Slot positions below are relative to (30, 50), so slot 1 at x 88 lands at screen x 118.
		g.translate(30, 50);

		for (int i = 0; i < 3; i++) {
			if (logoInfo[index][i * 2] != -1) {
				int drawX = widoff[i];
				// Codes 3 and 4 draw logo[3] and logo[4] at the first and last slot positions,
				// whatever slot they are in. For example, {3,16,...} puts logo[3] at x 35, y 116.
				if (logoInfo[index][i * 2] == 3) {
					drawX = widoff[0];
				} else if (logoInfo[index][i * 2] == 4) {
					drawX = widoff[2];
				}
				if (logoInfo[index][i * 2] == 5) {
					// Slots 1 and 2 shift the transition images one pixel left, while slot 0 keeps
					// 0.
					int[] adjustX = new int[3];
					adjustX[1] = -1;
					adjustX[2] = -1;

					if (logoInfo[index][i * 2 + 1] == logoOffsets[0]) {
						g.drawImage(transImg1, drawX + adjustX[i], 72 + 1, Graphics.TOP | Graphics.HCENTER);
					} else if (logoInfo[index][i * 2 + 1] == logoOffsets[1]) {
						// logo[5] is drawn at a fixed y of 100, not at offset plus 100.
						g.drawImage(logo[logoInfo[index][i * 2]], drawX, 100, Graphics.VCENTER | Graphics.HCENTER);
					} else if (logoInfo[index][i * 2 + 1] == logoOffsets[2]) {
						g.drawImage(transImg2, drawX + adjustX[i], 72, Graphics.TOP | Graphics.HCENTER);
					}
				} else {
					// Other codes index logo directly and centre the image at y = offset + 100.
					g.drawImage(logo[logoInfo[index][i * 2]], drawX, logoInfo[index][i * 2 + 1] + 100, Graphics.VCENTER | Graphics.HCENTER);
				}
			}
		}
	}
}
