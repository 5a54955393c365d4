/*
 * Runs the MIDlet's screen flow. Construction builds the splash screen, which shows itself and,
 * when its animation ends, calls showTime to create the GameScreen, start its thread and make it
 * current. The game screen and Display sit in static fields that pauseApp and shutdownGame read
 * and clear. destroyApp and terminate only switch to the closing LastCanvas, and the application
 * ends when exitGame calls shutdownGame, which stops the game and calls notifyDestroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public final class GameMidlet
    extends MIDlet
{

    public GameMidlet()
    {
        // splashCanvas makes itself current and starts its own thread in its constructor, so the
        // splash may already be running when startApp is called.
        sc = new splashCanvas(this, core);
        lc = new LastCanvas(this);
    }

    public final void startGame()
    {
        System.out.println("invoke startApp_devchanged().");
        display.setCurrent(core);
        GameScreen.hidden = false;
    }

    public final void pauseApp()
    {
        if(core != null)
            core.hideNotify();
        notifyPaused();
        GameScreen.hidden = true;
    }

    public final void shutdownGame(boolean flag)
    {
        System.out.println("invoke destroyApp_devchanged().");
        if(core != null)
            GameScreen.stopGame();
        core = null;
        if(display != null)
            display.setCurrent(null);
        display = null;
        notifyDestroyed();
    }

    public final void terminate()
    {
        try
        {
            destroyApp(false);
        }
        catch(MIDletStateChangeException exception)
        {
            // destroyApp only switches to the last screen and never throws
        }
    }

    public void initGame()
    {
        System.out.println("invoke constructor_devchanged().");
        display = Display.getDisplay(this);
        try
        {
            core = new GameScreen(this);
            GameScreen.gameThread.start();
        }
        catch(Exception exception)
        {
            // If GameScreen construction fails, the error is only printed and core stays null, so
            // a later startApp shows the splash screen again instead of the game.
            exception.printStackTrace();
        }
    }

    protected void startApp()
        throws MIDletStateChangeException
    {
        // After showTime has created the game screen, a resume returns to it; before that the
        // splash screen is shown.
        if(core != null)
            startGame();
        else
            Display.getDisplay(this).setCurrent(sc);
    }

    void showTime()
    {
        System.out.println("Show Time...");
        initGame();
        startGame();
    }

    protected void destroyApp(boolean flag)
        throws MIDletStateChangeException
    {
        Display.getDisplay(this).setCurrent(lc);
    }

    void exitGame()
    {
        System.out.println("Exit Game...");
        shutdownGame(true);
    }

    public static GameScreen core;
    public static Display display;
	private splashCanvas sc;
	private LastCanvas lc;
}
