/*
 * Draws text from one horizontal strip image whose glyphs sit side by side in the order of a fixed
 * lookup string. Construction loads the strip, sets charHeight to its height and builds
 * charOffsets, each glyph's x in the strip, as a running sum of characterWidths. drawString finds
 * each character in the same string, using '?' when it is absent. It then clips the canvas to one
 * glyph cell and draws the whole strip shifted left by that glyph's offset, so only that glyph
 * shows.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

    /**
     * Start x of each glyph in the strip, one entry per character of the lookup string, filled by
     * setupFontTables.
     */
    private short[] charOffsets;
    /**
     * The height of this font's strip image.
     */
    private int charHeight;
    
    
    private Image[] fontImages;
    /**
     * Glyph widths in pixels, in lookup-string order; setupFontTables reads one entry per
     * character of that string.
     */
    private final byte characterWidths[] = {
        10, 8, 9, 9, 8, 8, 10, 8, 2, 6, 9, 8, 10, 8, 10, 8, 10, 9, 8, 8, 8, 10, 14, 9, 10, 9, 7, 7, 6, 7, 7, 5, 7, 7, 2, 4, 7, 2,
        10, 7, 7, 7, 7, 5, 6, 5, 7, 8, 10, 7, 8, 7, 7, 4, 7, 7, 8, 7, 7, 7, 7, 7, 8, 3, 2, 14, 9, 8, 11, 6, 9, 6, 4, 4, 9, 8, 5, 7, 4, 4, 2, 3, 3, 2, 2, 2, 7, 7, 7, 2, 2, 5, 11, 11, 8, 8, 5, 3, 4
    };

    public BitmapFont(String fontImageFileName) {
        String[] imageNames = new String[]{fontImageFileName};
        this.fontImages = loadImages(imageNames);
    }

    private Image[] loadImages(String[] fontImageFileName) {
        Image[] fontImages = new Image[fontImageFileName.length];
        for (int count = 0; count < fontImageFileName.length; count++) {
            try {
                setupFontTables("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789~`!@#$%^&*()_+-={}|[]:;'<>?,./©®£¥\\\" ");
                fontImages[count] = Image.createImage("/" + fontImageFileName[count]);
                charHeight = fontImages[count].getHeight();
            } catch (IOException e) {
                System.out.println("Exception at getImage 1st IO  " + e);
                // On a failed load the method returns null, so fontImages is null for this font.
                return null;
            }
        }
        return fontImages;
    }

    public final void drawString(String str, int x, int y, Graphics g, int anchor) {
        try {
            int len = str.length();

            for (int charPos = 0; charPos < len; ++charPos) {
                int charIndex = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789~`!@#$%^&*()_+-={}|[]:;'<>?,./©®£¥\\\" ".indexOf(str.charAt(charPos));
                if (charIndex < 0) {
                    charIndex = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789~`!@#$%^&*()_+-={}|[]:;'<>?,./©®£¥\\\" ".indexOf('?');
                }

                // Example with TOP|LEFT, "AB" at x 50: 'A' (width 10, offset 0) clips 50..60 and
                // draws the strip at 50. x becomes 60, and 'B' (width 8, offset 10) clips 60..68
                // and draws the strip at 50.
                byte charWidth = characterWidths[charIndex];
                short charOffset = charOffsets[charIndex];


                /*
                 * TOP LEFT ANCHOR
                 */
                if (anchor == (Graphics.TOP | Graphics.LEFT)) {
                    g.setClip(x, y, charWidth, charHeight);
                    g.drawImage(fontImages[0], x - charOffset, y, Graphics.TOP | Graphics.LEFT);
                } /*
                 * HCENTER ANCHOR
                 */ else if (anchor == (Graphics.HCENTER | Graphics.TOP)) {
                    // The whole string's width is summed again for each character, and every glyph
                    // is shifted left by half of it. For "AB", 10 + 8 gives halfWidth 9, so the
                    // glyphs start at 41.
                    int strLength = str.length();
                    int totalWidth = 0;

                    int widthIndex;
                    for (int i = 0; i < strLength; ++i) {
                        widthIndex = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789~`!@#$%^&*()_+-={}|[]:;'<>?,./©®£¥\\\" ".indexOf(str.charAt(i));
                        if (widthIndex < 0) {
                            widthIndex = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789~`!@#$%^&*()_+-={}|[]:;'<>?,./©®£¥\\\" ".indexOf('?');
                        }

                        totalWidth += characterWidths[widthIndex];
                    }

                    int halfWidth = totalWidth >> 1;
                    g.setClip(x - halfWidth, y, charWidth, charHeight);
                    g.drawImage(fontImages[0], x - halfWidth - charOffset, y, Graphics.TOP | Graphics.LEFT);
                }
                // x advances for any anchor, but other anchors draw nothing.
                x += charWidth;

                // Resets the clip so later drawing is not confined to this glyph cell.
                g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
            }
        } catch (Exception e) {
            System.out.println("Exception at drawString index() " + 0 + " :: " + e);
            System.out.println("characterWidths length " + characterWidths.length + " xPositions length " + charOffsets.length + " fontIndex " + 0 + " fontImg " + fontImages.length);
        }
    }

    private void setupFontTables(String str) {

        this.charOffsets = new short[str.length()];
        short xpos = 0;
        for (int i = 0; i < this.charOffsets.length; i++) {
            // Example: widths 10, 8 and 9 give offsets 0, 10 and 18.
            this.charOffsets[i] = xpos;
            xpos = (short) (xpos + this.characterWidths[i]);
        }
    }
}
