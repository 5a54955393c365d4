/*
 * Draws the closing screen: a background image and outlined text laid out for a 240x320 screen.
 * The left soft key opens a web page through platformRequest and the right soft key exits, and
 * both paths end in exitGame.
 */
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LastCanvas extends Canvas {

	private GameMidlet midlet;

	private Image bgImg;
	private Font font;

	public LastCanvas(GameMidlet _midlet) {
		midlet=_midlet;
		try {
			bgImg = Image.createImage("/logo/last.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		setFullScreenMode(true);
	}

	protected void paint(Graphics g) {
		g.setFont(font);
		g.drawImage(bgImg, 0, 0, Graphics.TOP | Graphics.LEFT);
		// The three lines are stacked around baseline 160, one font height plus 2 pixels apart,
		// and centred at x 120.
		drawString(g, "更多精彩游戏", 120, 160 - font.getHeight() - 2, Graphics.BASELINE | Graphics.HCENTER);
		drawString(g, "尽在游戏频道", 120, 160, Graphics.BASELINE | Graphics.HCENTER);
		drawString(g, "wap.games.example", 120, 160 + font.getHeight() + 2, Graphics.BASELINE | Graphics.HCENTER);
		drawString(g, "确认", 8, 312, Graphics.BOTTOM | Graphics.LEFT);
		drawString(g, "退出", 232, 312, Graphics.BOTTOM | Graphics.RIGHT);
	}

	protected void keyPressed(int keyCode) {
		if (keyCode == -6) {//左软键
			openWap();
		} else if (keyCode == -7) {//右软键
			midlet.exitGame();
		}
	}

	private void openWap() {
		String url = "http://wap.portal.example";
		try {
			// The app exits right after the request, whether or not the platform accepted it.
			midlet.platformRequest(url);
			midlet.exitGame();
		} catch (ConnectionNotFoundException e) {
			midlet.exitGame();
		}
	}


	/**
	 * Outlines text by drawing it at the four one-pixel neighbours in dark grey, then in white on
	 * top, and then restores the caller's colour.
	 */
	private void drawString(Graphics g, String text, int x, int y, int anchor) {
		int orgColor = g.getColor();
		g.setColor(0x4A5563);
		g.drawString(text, x - 1, y, anchor);
		g.drawString(text, x, y - 1, anchor);
		g.drawString(text, x + 1, y, anchor);
		g.drawString(text, x, y + 1, anchor);
		g.setColor(0xffffff);
		g.drawString(text, x, y, anchor);
		g.setColor(orgColor);
	}
}
