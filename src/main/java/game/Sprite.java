/*
 * Moves and draws one on-screen object whose image is chosen by the current GameCanvas.level. Each
 * draw call paints the sprite. Then, while GameCanvas.state is 1, it advances a kind 1 sprite by
 * one step of its pattern once delay milliseconds have passed since lastMoveTime, so motion
 * happens only through draw, at most one step per call. Pattern 1 bounces vertically between minY
 * and maxY, and pattern 2 bounces across the canvas width. Pattern 3 runs diagonally between the
 * right edge, the bottom of the header image and the left edge.
 */
package game;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class Sprite {

    public int x;
    public int y;
    /**
     * Movement pattern 1, 2 or 3, read only when kind is 1.
     */
    private int pattern;
    public int height;
    public int width;
    /**
     * Set to 1 by the constructor. draw paints the level image for states 1, 2 and 3 and nothing
     * for other values.
     */
    private int state;
    /**
     * Vertical bounds used only by pattern 1.
     */
    private int minY;
    private int maxY;
    public int kind;
    /**
     * Minimum milliseconds between steps, stored as the constructor argument minus 10.
     */
    private int delay;
    private int speed = 0;
    /**
     * 0 moves toward larger y for pattern 1, larger x for pattern 2, and right and up for pattern
     * 3. 1 moves the opposite way.
     */
    private int direction = 0;
    /**
     * Set at construction, so the first step waits a full delay.
     */
    private long lastMoveTime = 0;
    // One generator for all sprites: generators made in the same millisecond can share a seed.
    private static final Random random = new Random();

    public Sprite(int x, int y, int height, int width, int pattern, int color, int minY, int maxY, int kind, int delay) {
        this.x = x;
        this.y = y;
        this.height = height;
        this.width = width;
        this.pattern = pattern;
        this.state = 1;
        this.kind = kind;
        this.minY = minY;
        this.maxY = maxY;
        this.delay = delay - 10;
        // Pixels per step, chosen once per sprite from the shared generator.
        this.speed = GameCanvas.randomInRange(3, 7, random);
        lastMoveTime = System.currentTimeMillis();
    }

    public final void draw(Graphics g) {
        if (state == 1) {
            if (GameCanvas.level == 1) {

                // Anchor 20 is Graphics.TOP | Graphics.LEFT, so x, y is the image's top-left
                // corner. A level outside 1 to 10 draws nothing.
                g.drawImage(GameCanvas.level1Image, x, y, 20);
            } else if (GameCanvas.level == 2) {
                
                g.drawImage(GameCanvas.level2Image, x, y, 20);

            } else if (GameCanvas.level == 3) {
                
                g.drawImage(GameCanvas.level3Image, x, y, 20);
            } else if (GameCanvas.level == 4) {
                
                g.drawImage(GameCanvas.level4Image, x, y, 20);
            } else if (GameCanvas.level == 5) {
                
                g.drawImage(GameCanvas.level5Image, x, y, 20);
            } else if (GameCanvas.level == 6) {
                
                g.drawImage(GameCanvas.level6Image, x, y, 20);
            } else if (GameCanvas.level == 7) {
                
                g.drawImage(GameCanvas.level7Image, x, y, 20);
            } else if (GameCanvas.level == 8) {
                
                g.drawImage(GameCanvas.level8Image, x, y, 20);
            } else if (GameCanvas.level == 9) {
                
                g.drawImage(GameCanvas.level9Image, x, y, 20);
            } else if (GameCanvas.level == 10) {
                
                g.drawImage(GameCanvas.level10Image, x, y, 20);
            }
        }
        else if (state == 2) {
            // Same per-level image choice as state 1.
            if (GameCanvas.level == 1) {
                
                g.drawImage(GameCanvas.level1Image, x, y, 20);
            } else if (GameCanvas.level == 2) {
                
                g.drawImage(GameCanvas.level2Image, x, y, 20);
            } else if (GameCanvas.level == 3) {
                
                g.drawImage(GameCanvas.level3Image, x, y, 20);
            } else if (GameCanvas.level == 4) {
                
                g.drawImage(GameCanvas.level4Image, x, y, 20);
            } else if (GameCanvas.level == 5) {
                
                g.drawImage(GameCanvas.level5Image, x, y, 20);
            } else if (GameCanvas.level == 6) {
                
                g.drawImage(GameCanvas.level6Image, x, y, 20);
            } else if (GameCanvas.level == 7) {
                
                g.drawImage(GameCanvas.level7Image, x, y, 20);
            } else if (GameCanvas.level == 8) {
                
                g.drawImage(GameCanvas.level8Image, x, y, 20);
            } else if (GameCanvas.level == 9) {
                
                g.drawImage(GameCanvas.level9Image, x, y, 20);
            } else if (GameCanvas.level == 10) {
                
                g.drawImage(GameCanvas.level10Image, x, y, 20);
            }
        }
        else if (state == 3) {
            if (GameCanvas.level == 1) {
                
                g.drawImage(GameCanvas.level1Image, x, y, 20);
            } else if (GameCanvas.level == 2) {
                
                g.drawImage(GameCanvas.level2Image, x, y, 20);
            } else if (GameCanvas.level == 3) {
                
                g.drawImage(GameCanvas.level3Image, x, y, 20);
            } else if (GameCanvas.level == 4) {
                
                g.drawImage(GameCanvas.level4Image, x, y, 20);
            } else if (GameCanvas.level == 5) {
                
                g.drawImage(GameCanvas.level5Image, x, y, 20);
            } else if (GameCanvas.level == 6) {
                
                g.drawImage(GameCanvas.level6Image, x, y, 20);
            } else if (GameCanvas.level == 7) {
                
                g.drawImage(GameCanvas.level7Image, x, y, 20);
            } else if (GameCanvas.level == 8) {
                
                g.drawImage(GameCanvas.level8Image, x, y, 20);
            } else if (GameCanvas.level == 9) {
                
                g.drawImage(GameCanvas.level9Image, x, y, 20);
            } else if (GameCanvas.level == 10) {
                
                g.drawImage(GameCanvas.level10Image, x, y, 20);
            }
        }
       
        // Movement follows the painting, so a step taken here first shows on the next draw call.
        if (GameCanvas.state == 1) {
            if ((kind == 1) && (pattern == 1)) {
                
                if ((System.currentTimeMillis() - lastMoveTime) >= delay) {

                    if (direction == 0) {
                        // The bound is tested before moving, so y can pass maxY by up to speed.
                        // Example: maxY 100, speed 5, y 98 becomes 103. The next step sees 103 >
                        // 100 and only turns, without moving.
                        if (y <= maxY) {
                            y = y + speed;
                        } else {
                            direction = 1;
                        }
                    } else if (direction == 1) {
                        // In the same way, y can fall to minY - speed before turning.
                        if (y < minY) {
                            direction = 0;
                        } else {
                            y = y - speed;
                        }
                    }
                    // The timer resets after every step, including a turning step that moves
                    // nothing.
                    lastMoveTime = System.currentTimeMillis();
                }
            } else if ((kind == 1) && (pattern == 2)) {
                // Pattern 2 bounces horizontally between 0 and GameCanvas.width - width.
                // x can dip as low as -speed before turning.
                if ((System.currentTimeMillis() - lastMoveTime) >= delay) {

                    if (direction == 0) {
                        // x can reach GameCanvas.width - width + speed before the turn.
                        if (x <= GameCanvas.width - width) {
                            x = x + speed;
                        } else {
                            direction = 1;
                        }
                    } else if (direction == 1) {
                        if (x < 0) {
                            direction = 0;
                        } else {
                            x = x - speed;
                        }
                    }
                    lastMoveTime = System.currentTimeMillis();
                }
            } else if ((kind == 1) && (pattern == 3)) {
                if ((System.currentTimeMillis() - lastMoveTime) >= delay) {

                    if (direction == 0) {
                        if (x <= GameCanvas.width - width) {
                            x = x + speed;
                            // Moving right also moves up. Reaching the bottom of the header turns
                            // the sprite after x has already moved this step, and passing the
                            // right edge turns it without moving.
                            if (y > GameCanvas.headerImage.getHeight()) {
                                y = y - speed;
                            } else {
                                direction = 1;
                            }
                        } else {
                            direction = 1;
                        }
                    } else if (direction == 1) {
                        // Moving left also moves down, with no lower y bound; only x going below 0
                        // sends it back.
                        if (x < 0) {
                            direction = 0;
                        } else {
                            x = x - speed;
                            y = y + speed;
                        }
                    }
                    lastMoveTime = System.currentTimeMillis();
                }
            } else if (kind == 2) {
                // Stationary sprites only refresh their timer
                lastMoveTime = System.currentTimeMillis();
            }
        }
    }
}
