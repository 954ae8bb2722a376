package game;

/**
 * size is not assigned here. paint sets it to the target's side.
 */
public final class Point {

    int x;
    int y;
    int size;

    /**
     * The third and fourth arguments are not stored.
     */
    public Point(int xpos, int ypos, int i, int j) {
        x = xpos;
        y = ypos;
    }

    public final void setPosition(int i, int j) {
        x = i;
        y = j;
    }
}
