package game;

/**
 * depth is never assigned here and keeps its default of 0.
 */
public final class Point {

    int x;
    int y;
    int depth;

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
