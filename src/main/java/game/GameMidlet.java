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
    
    protected void destroyApp(boolean arg0) {
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    /**
     * startApp can run again after a pause, and each call builds and shows a new GameCanvas.
     */
    protected void startApp() {
        display = Display.getDisplay(this);
        GameCanvas gameCanvas = new GameCanvas(this);
        display.setCurrent(gameCanvas);
    }
    public void filllist(Vector um){
    
    }
}
