package game;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen {  
   
    int selected = 0;
    /**
     * Column x centres the entries using the width of the first menu item image only.
     */
    int x = (GameCanvas.width - GameCanvas.menuItemImages[0].getWidth()) / 2;
    int startY = GameCanvas.headerImage.getHeight() + GameCanvas.stripImage.getHeight();
    private GameCanvas gameCanvas;
    int previousSelected = 0;
    int tapCount = 0;
    long lastTime = 0;


    
     public MenuScreen(GameCanvas gameCanvas) {
        this.gameCanvas = gameCanvas;
    }

    /**
     * Each row's strip is indented 10 px and narrowed by 20 px per index. For example, row 2 clips
     * from x 20 at width - 40. Labels and the highlight step 30 px.
     */
    public final void drawMenu(Graphics g) {
        g.drawImage(GameCanvas.menuBtn, GameCanvas.width >> 1, GameCanvas.headerImage.getHeight(), Graphics.HCENTER | Graphics.TOP);

        for (int i = 0; i < GameCanvas.menuItemImages.length; i++) {
            g.setClip(i * 10, startY + 1 + (i * GameCanvas.menuItemImages[i].getHeight()), GameCanvas.width - (i * 20), GameCanvas.stripImage.getHeight());
            g.drawImage(GameCanvas.stripImage, i * 10, startY + (i * GameCanvas.menuItemImages[i].getHeight()), Graphics.LEFT | Graphics.TOP);
            g.drawImage(GameCanvas.menuItemImages[i], x, startY + i * 30, Graphics.LEFT | Graphics.TOP);
            if (i == selected) {
                g.setColor(255, 0, 0);
                g.drawRect(x - 1, startY + i * 30, GameCanvas.menuItemImages[i].getWidth(), GameCanvas.menuItemImages[i].getHeight());
            }
        }
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
    }

    /**
     * Game actions UP, DOWN and FIRE, raw keys 2, 5 and 8, and -6 and -7 for the soft keys.
     * Index 0 starts the game, 1 shows help, 2 shows about, 3 exits, and any other index does
     * nothing.
     */
    public final void handleKey(int keyCode) {
        switch (keyCode) {
            case -6: 
                if (selected == 0) {
                    gameCanvas.startGame();
                } else if (selected == 1) {
                    GameCanvas.showHelp();
                } else if (selected == 2) {
                    GameCanvas.showAbout();
                } else if (selected == 3) {
                    gameCanvas.midlet.destroyApp(false);
                }
                break;
            // Exits at once, whatever is selected.
            case -7: 
                gameCanvas.midlet.destroyApp(false);
                break;
            case GameCanvas.FIRE:
            case GameCanvas.KEY_NUM5:
                if (selected == 0) {
                    gameCanvas.startGame();
                } else if (selected == 1) {
                    GameCanvas.showHelp();
                } else if (selected == 2) {
                    GameCanvas.showAbout();
                } else if (selected == 3) {
                    gameCanvas.midlet.destroyApp(false);
                }
                break;
            case GameCanvas.UP:
            case GameCanvas.KEY_NUM2:   
                // Selection is clamped to the range 0 through menuItemImages.length - 1
                // and does not wrap.
                if (selected <= 0) { 
                    selected = 0;
                } else {
                    selected--;
                }
                break;
            case GameCanvas.DOWN:
            case GameCanvas.KEY_NUM8:
                if (selected >= GameCanvas.menuItemImages.length - 1) {
                    selected = GameCanvas.menuItemImages.length - 1;
                } else {
                    selected++;
                }
                break;
        }
    }
    
   
}
