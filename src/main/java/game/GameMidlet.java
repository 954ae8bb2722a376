package game;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game canvas on launch. Exit goes through destroyApp, which MenuScreen also calls
 * directly.
 */
public class GameMidlet extends MIDlet{
    
    public Display display;
    private GameCanvas gameCanvas;
    
    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    /**
     * startApp can run again after a pause. The first call builds the GameCanvas, and each call
     * shows it, so a resumed game goes on.
     */
    protected void startApp() {
        display = Display.getDisplay(this);
        if (gameCanvas == null) gameCanvas = new GameCanvas(this);
        display.setCurrent(gameCanvas);
    }
    public void filllist(Vector um){
    
    }
}
