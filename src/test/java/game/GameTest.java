/*
 * Runs the game's MIDlet in a headless MicroEmulator device of 360 by 640 and checks its screens,
 * keys, taps and timing, and the static rules of GameCanvas, Sprite and BitmapFont. Tests call
 * keyPressed, pointerPressed, sizeChanged and paint on the shared canvas from the test thread.
 * They read private canvas fields by reflection and poll GameCanvas.state with timeouts until the
 * game catches up. The states used are 1 playing, 2 paused, 3 a passing state that is waited out,
 * 4 menu, 6 help, 7 about, 9 won and 10 lost.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The jobs and their rules, through the MIDlet as MicroEmulator starts it. Each test starts from
 * the menu; the exit test ends the MIDlet, so it is named to run last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

	/**
	 * Set once by startPhone and shared by every test.
	 */
	static MIDlet midlet;
	static GameCanvas canvas;

	@BeforeClass
	public static void startPhone() throws Exception {
		// The system class loader loads the game classes, so the GameCanvas statics the tests read
		// are the running game's own.
		Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "360", "640", "game.GameMidlet"});
		long end = System.currentTimeMillis() + 10000;
		// Polls every 10 ms for up to 10 s until the MIDlet shows a GameCanvas; the menu may come
		// later, hence the await below.
		while (canvas == null && System.currentTimeMillis() < end) {
			midlet = MIDletBridge.getCurrentMIDlet();
			if (midlet != null && Display.getDisplay(midlet).getCurrent() instanceof GameCanvas) {
				canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
			}
			Thread.sleep(10);
		}
		await(4, 10000);
	}

	/** Back to the menu from any screen, with the first entry highlighted. */
	@Before
	public void toMenu() throws Exception {
		// Waits out state 3 first, so the checks below see a settled state.
		while (GameCanvas.state == 3) {
			Thread.sleep(5);
		}
		// From play the left soft key pauses; from pause or any other screen but the menu, the
		// right soft key leads back to the menu.
		if (GameCanvas.state == 1) {
			canvas.keyPressed(-6);
		}
		if (GameCanvas.state != 4) {
			canvas.keyPressed(-7);
		}
		await(4, 5000);
		firstEntry();
	}

	@Test
	public void j01StartShowsTheMenuWithFourEntries() throws Exception {
		assertEquals(4, GameCanvas.menuItemImages.length);
		int[] screen = screen();
		for (int i = 0; i < 4; i++) {
			// Rows are 30 px high; the middle of each row in the 120 px wide menu must show that
			// entry image's top-left colour.
			assertEquals(colour(GameCanvas.menuItemImages[i]), pixel(screen, menu().x + 60, menu().startY + i * 30 + 15));
		}
	}

	@Test
	public void j02MenuByKeysMovesWithinTheEntriesAndOpens() throws Exception {
		MenuScreen menu = menu();
		// UP on the first entry keeps 0, so the menu does not wrap; KEY_NUM8 acts as down,
		// KEY_NUM2 as up and KEY_NUM5 as fire.
		key(Canvas.UP);
		assertEquals(0, menu.selected);
		canvas.keyPressed(Canvas.KEY_NUM8);
		assertEquals(1, menu.selected);
		// Four downs from entry 1 stop at 3, the last entry.
		for (int i = 0; i < 4; i++) {
			key(Canvas.DOWN);
		}
		assertEquals(3, menu.selected);
		// the highlight's lower edge, on the last row
		assertEquals(0xFF0000, pixel(screen(), menu.x + 60, menu.startY + 3 * 30 + 30));
		canvas.keyPressed(Canvas.KEY_NUM2);
		key(Canvas.UP);
		assertEquals(1, menu.selected);
		// FIRE on entry 1 opens help; back at the menu the selection is still 1, so one DOWN and
		// the left soft key open about.
		key(Canvas.FIRE);
		await(6, 1000);
		canvas.keyPressed(-7);
		key(Canvas.DOWN);
		canvas.keyPressed(-6);
		await(7, 1000);
		canvas.keyPressed(-7);
		key(Canvas.UP);
		key(Canvas.UP);
		canvas.keyPressed(Canvas.KEY_NUM5);
		await(1, 1000);
	}

	@Test
	public void j03MenuByTouchOpensOnAQuickSecondTap() throws Exception {
		// A first tap on an entry only selects it; a second tap soon after opens it.
		tapEntry(1);
		assertEquals(1, menu().selected);
		assertEquals(4, GameCanvas.state);
		tapEntry(1);
		await(6, 1000);
		tap(GameCanvas.width - 1, GameCanvas.height - 1);
		await(4, 1000);
		tapEntry(2);
		// After 1.1 s the second tap no longer opens the entry, so the menu stays.
		Thread.sleep(1100);
		tapEntry(2);
		assertEquals(4, GameCanvas.state);
		// the select box acts as the left soft key
		tap(1, GameCanvas.height - 1);
		await(7, 1000);
	}

	@Test
	public void j04NewGameStartsLevelOne() throws Exception {
		open(0, 1);
		assertEquals(1, GameCanvas.level);
		int sprites = dots().size();
		// Level 1 builds 11 to 13 sprites and starts with 9 to 10 s on the clock.
		assertTrue(sprites >= 11 && sprites <= 13);
		assertTrue(timeLeft() >= 9 && timeLeft() <= 10);
		Point target = target();
		// a second roll can put the target at the right edge, partly off screen
		int x = Math.min(target.x + 6, GameCanvas.width - 1);
		// Waits until no moving sprite is near, so the pixels read are the target's and not a
		// sprite's.
		awaitClear(x, target.y + 6);
		int[] screen = screen();
		assertEquals(0xA38486, pixel(screen, x, target.y + 6));
		assertEquals(0xE0CCCC, pixel(screen, x, target.y - 2));
		// "Level" and "Time" in the black header band
		assertFalse(pixel(screen, 1, 1) == 0);
		assertFalse(pixel(screen, GameCanvas.width - 99, 1) == 0);
		assertEquals(0, pixel(screen, GameCanvas.width / 2, 1));
	}

	@Test
	public void j05FindTheDotCountsOnlyATapInTheWindowAndUncovered() throws Exception {
		open(0, 1);
		Point target = target();
		// Taps 7 px left, 13 px right and 7 px above the target all miss at level 1.
		tap(target.x - 7, target.y);
		tap(target.x + 13, target.y);
		tap(target.x, target.y - 7);
		// A sprite moved over the target point blocks the tap there: state and level stay
		// unchanged.
		Sprite cover = (Sprite) dots().elementAt(0);
		cover.x = target.x - 10;
		cover.y = target.y - 10;
		tap(target.x, target.y);
		assertEquals(1, GameCanvas.state);
		assertEquals(1, GameCanvas.level);
		// A tap 6 px left counts once no sprite is near; the next level builds new sprites and
		// gives at least 19 s.
		findDot(-6);
		assertEquals(2, GameCanvas.level);
		assertNotSame(cover, dots().elementAt(0));
		assertTrue(timeLeft() >= 19);
		Thread.sleep(100);
		// At level 2 the target is 11 px, and a tap 11 px right of it counts.
		assertEquals(11, target().size);
		findDot(11);
		assertEquals(3, GameCanvas.level);
	}

	@Test
	public void j06PauseStopsTheClockAndSpritesUntilResumed() throws Exception {
		open(0, 1);
		canvas.keyPressed(-6);
		await(2, 1000);
		Thread.sleep(100);
		int time = timeLeft();
		Sprite sprite = (Sprite) dots().elementAt(0);
		int x = sprite.x;
		int y = sprite.y;
		Thread.sleep(1500);
		assertEquals(time, timeLeft());
		assertEquals(x, sprite.x);
		assertEquals(y, sprite.y);
		// While paused, the bottom-right corner shows the menu button, checked by its top-left
		// colour.
		assertEquals(colour((Image) field("menuButton")), pixel(screen(), GameCanvas.width - 1, GameCanvas.height - 1));
		canvas.keyPressed(-6);
		await(1, 1000);
		Thread.sleep(100);
		assertTrue(timeLeft() < time);
		// the host pauses the MIDlet (a call) and resumes it: the same game goes on
		MIDletAccess host = MIDletBridge.getMIDletAccess(midlet);
		// A pause and resume from the host leaves the game in play rather than at the menu.
		host.pauseApp();
		host.startApp();
		assertEquals(1, GameCanvas.state);
		// The bottom-left box toggles between pause and play.
		tap(1, GameCanvas.height - 1);
		await(2, 1000);
		tap(1, GameCanvas.height - 1);
		await(1, 1000);
		canvas.keyPressed(-6);
		canvas.keyPressed(-7);
		await(4, 1000);
		open(0, 1);
		tap(1, GameCanvas.height - 1);
		await(2, 1000);
		// From pause the bottom-right box also leads to the menu.
		tap(GameCanvas.width - 1, GameCanvas.height - 1);
		await(4, 1000);
	}

	@Test
	public void j07TimeRunsOutToTheLoseScreen() throws Exception {
		open(0, 1);
		long start = System.currentTimeMillis();
		// Level 1's 9 to 10 s must run out to state 10 within 15 s, but not in under 8 s.
		await(10, 15000);
		assertTrue(System.currentTimeMillis() - start >= 8000);
		canvas.keyPressed(-7);
		await(4, 1000);
	}

	@Test
	public void j08WinAfterLevelTen() throws Exception {
		open(0, 1);
		for (int level = 1; level <= 10; level++) {
			// levels 8 to 10 add chasers, the only kind 2 sprites
			boolean chaser = false;
			for (int i = 0; i < dots().size(); i++) {
				chaser |= ((Sprite) dots().elementAt(i)).kind == 2;
			}
			assertEquals(level >= 8, chaser);
			// findDot(0) taps the target itself; after the tenth find the game shows state 9.
			findDot(0);
		}
		await(9, 1000);
		tap(GameCanvas.width - 1, GameCanvas.height - 1);
		await(4, 1000);
	}

	@Test
	public void j09HelpShowsSixLines() throws Exception {
		open(1, 6);
		int[] screen = screen();
		// Help lines start 55 + 7 px below the header image, 15 px apart; the sampled column is
		// non-black on six lines and black where a seventh would be.
		int y = GameCanvas.headerImage.getHeight() + 55 + 7;
		for (int i = 0; i < 6; i++) {
			assertFalse(pixel(screen, GameCanvas.width / 2, y + i * 15) == 0);
		}
		assertEquals(0, pixel(screen, GameCanvas.width / 2, y + 6 * 15));
		backByKeyAndBox(1, 6);
	}

	@Test
	public void j10AboutShowsItsText() throws Exception {
		open(2, 7);
		assertFalse(pixel(screen(), GameCanvas.width / 2, GameCanvas.headerImage.getHeight() + 55 + 7) == 0);
		backByKeyAndBox(2, 7);
	}

	@Test
	public void j12ScreenResizeRebuildsTheLevelAndCentresTheMenu() throws Exception {
		open(0, 1);
		Object first = dots().elementAt(0);
		// Turning the screen to 640 by 360 during play builds new sprites and keeps the target at
		// least 40 px above the new bottom.
		canvas.sizeChanged(640, 360);
		try {
			assertNotSame(first, dots().elementAt(0));
			assertTrue(target().y <= 360 - 40);
		} finally {
			// Restores portrait even when an assertion fails, so later tests still see 360 by 640.
			canvas.sizeChanged(360, 640);
		}
		canvas.keyPressed(-6);
		canvas.keyPressed(-7);
		await(4, 1000);
		// The 120 px menu is centred: (480 - 120) / 2 = 180 and (360 - 120) / 2 = 120.
		canvas.sizeChanged(480, 640);
		assertEquals(180, menu().x);
		canvas.sizeChanged(360, 640);
		assertEquals(120, menu().x);
	}

	@Test
	public void ruleRandomInRangeIsInclusiveAndNeverNegative() {
		// With nextDouble fixed, 0.0 gives the low end 25 and 0.9999 the high end 60; the range -5
		// to -5 gives 5, not a negative.
		assertEquals(25, GameCanvas.randomInRange(25, 60, fixed(0.0)));
		assertEquals(60, GameCanvas.randomInRange(25, 60, fixed(0.9999)));
		assertEquals(5, GameCanvas.randomInRange(-5, -5, fixed(0.5)));
	}

	@Test
	public void ruleIsInsideIncludesBothEdges() {
		// For a 20 by 20 box at 10,10, points at x + width and y + height (30) count, while 9 or
		// 31 do not.
		assertTrue(GameCanvas.isInside(10, 10, 20, 20, 10, 30));
		assertTrue(GameCanvas.isInside(10, 10, 20, 20, 30, 10));
		assertFalse(GameCanvas.isInside(10, 10, 20, 20, 9, 10));
		assertFalse(GameCanvas.isInside(10, 10, 20, 20, 30, 31));
	}

	@Test
	public void ruleSpritesMoveByPatternOncePerDelayWhileRunning() throws Exception {
		open(0, 1);
		Graphics g = Image.createImage(GameCanvas.width, GameCanvas.height).getGraphics();
		// The fifth argument picks up and down, across or diagonal; a 2 in the ninth place keeps
		// the last sprite still.
		Sprite upDown = new Sprite(100, 300, 40, 40, 1, 1, 290, 300, 1, 30);
		Sprite across = new Sprite(100, 300, 40, 40, 2, 1, 290, 300, 1, 30);
		Sprite diagonal = new Sprite(100, 300, 40, 40, 3, 1, 290, 300, 1, 30);
		Sprite still = new Sprite(100, 300, 40, 40, 1, 1, 290, 300, 2, 30);
		Sprite[] all = {upDown, across, diagonal, still};
		// draw moves a sprite by one step when one is due while the game is playing.
		Thread.sleep(25);
		for (int i = 0; i < all.length; i++) {
			all[i].draw(g);
		}
		assertTrue(upDown.y > 300 && upDown.x == 100);
		assertTrue(across.x > 100 && across.y == 300);
		// diagonal climbs one px for each px it moves right.
		assertTrue(diagonal.x > 100 && diagonal.y == 300 - (diagonal.x - 100));
		assertTrue(still.x == 100 && still.y == 300);
		int y = upDown.y;
		// A second draw straight after does not move it: at most one step per delay.
		upDown.draw(g);
		assertEquals(y, upDown.y);
		boolean down = false;
		// Over 12 more steps the sprite turns back at least once and stays between 290 and 300,
		// allowing 7 px past each.
		for (int i = 0; i < 12; i++) {
			Thread.sleep(25);
			upDown.draw(g);
			down |= upDown.y < y;
			assertTrue(upDown.y >= 290 - 7 && upDown.y <= 300 + 7);
		}
		assertTrue(down);
		// Once paused, draw leaves the sprite where it is.
		canvas.keyPressed(-6);
		y = upDown.y;
		Thread.sleep(25);
		upDown.draw(g);
		assertEquals(y, upDown.y);
	}

	@Test
	public void ruleBitmapFontCutsEachGlyphAndCentres() {
		BitmapFont font = new BitmapFont("glyphs.png");
		Image image = Image.createImage(100, 40);
		Graphics g = image.getGraphics();
		// The euro sign is drawn with the '?' glyph, so A covers 10 to 19, C 20 to 28 and '?' 29
		// to 35; the samples check each glyph's edges and the white on both sides.
		font.drawString("AC\u20ac", 10, 0, g, Graphics.TOP | Graphics.LEFT);
		font.drawString("AB", 50, 20, g, Graphics.HCENTER | Graphics.TOP);
		int[] rgb = new int[100 * 40];
		image.getRGB(rgb, 0, 100, 0, 0, 100, 40);
		// glyph n of the strip is coloured 0x10nn20; 'A' is 10 wide, 'C' 9, '?' (glyph 88) 7
		int[] row = {0xFFFFFF, 0x100020, 0x100020, 0x100220, 0x100220, 0x105820, 0x105820, 0xFFFFFF};
		int[] xs = {9, 10, 19, 20, 28, 29, 35, 36};
		for (int i = 0; i < xs.length; i++) {
			assertEquals(row[i], rgb[5 * 100 + xs[i]] & 0xFFFFFF);
		}
		// "AB" is 18 wide, so it starts 9 before x
		assertEquals(0xFFFFFF, rgb[25 * 100 + 40] & 0xFFFFFF);
		// From x 50, centring puts A at 41 to 50 and B, 8 wide, at 51 to 58.
		assertEquals(0x100020, rgb[25 * 100 + 41] & 0xFFFFFF);
		assertEquals(0x100120, rgb[25 * 100 + 58] & 0xFFFFFF);
		assertEquals(0xFFFFFF, rgb[25 * 100 + 59] & 0xFFFFFF);
	}

	@Test
	public void zExitEndsTheMidlet() throws Exception {
		// Entry 3 ends the MIDlet; the emulator's current MIDlet must change within 5 s.
		open(3, 4);
		long end = System.currentTimeMillis() + 5000;
		while (MIDletBridge.getCurrentMIDlet() == midlet && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertTrue(MIDletBridge.getCurrentMIDlet() != midlet);
	}

	/**
	 * Polls every 5 ms until the state matches or time runs out; assertEquals then reports the
	 * state actually reached.
	 */
	static void await(int state, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (GameCanvas.state != state && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		assertEquals(state, GameCanvas.state);
	}

	static void key(int gameAction) {
		// Maps a game action to this device's key code.
		canvas.keyPressed(canvas.getKeyCode(gameAction));
	}

	static void tap(int x, int y) {
		// Calls the handler directly on the test thread rather than through the emulator's event
		// queue.
		canvas.pointerPressed(x, y);
	}

	static void tapEntry(int entry) throws Exception {
		// Taps 1 px inside the row's top-left corner.
		tap(menu().x + 1, menu().startY + entry * 30 + 1);
	}

	static void firstEntry() {
		// Three UPs reach entry 0 from any of the four entries, since UP stops at the top.
		for (int i = 0; i < 3; i++) {
			key(Canvas.UP);
		}
	}

	static void open(int entry, int state) throws Exception {
		firstEntry();
		for (int i = 0; i < entry; i++) {
			key(Canvas.DOWN);
		}
		key(Canvas.FIRE);
		await(state, 1000);
	}

	/** The right soft key, then the back box, each return from the open screen to the menu. */
	static void backByKeyAndBox(int entry, int state) throws Exception {
		canvas.keyPressed(-7);
		await(4, 1000);
		open(entry, state);
		tap(GameCanvas.width - 1, GameCanvas.height - 1);
		await(4, 1000);
	}

	/** Taps dx right of the target once no sprite is near, until the level moves on. */
	static void findDot(int dx) throws Exception {
		int level = GameCanvas.level;
		long end = System.currentTimeMillis() + 8000;
		// Polls every 30 ms for up to 8 s, tapping only in play and only when no moving sprite can
		// block the tap.
		while (GameCanvas.level == level && System.currentTimeMillis() < end) {
			Point target = target();
			if (GameCanvas.state == 1 && clear(target.x + dx, target.y)) {
				tap(target.x + dx, target.y);
			}
			Thread.sleep(30);
		}
		assertTrue(GameCanvas.level != level);
		// Then waits out state 3 so that the next level is ready.
		while (GameCanvas.state == 3) {
			Thread.sleep(5);
		}
	}

	static void awaitClear(int x, int y) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!clear(x, y) && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
	}

	/** No moving sprite's image or tap box within 15 px of x, y; kind 2 sprites stay put and block no tap. */
	static boolean clear(int x, int y) throws Exception {
		// Works on a copy, so changes to the Vector on the game thread do not disturb the loop.
		Object[] sprites = dots().toArray();
		for (int i = 0; i < sprites.length; i++) {
			Sprite s = (Sprite) sprites[i];
			// The box runs from 20 px before the sprite to 15 px past its far edge, so a 40 px
			// sprite at x 100 blocks 80 to 155.
			if (s.kind == 1 && GameCanvas.isInside(s.x - 20, s.y - 20, s.width + 35, s.height + 35, x, y)) {
				return false;
			}
		}
		return true;
	}

	static int[] screen() {
		Image image = Image.createImage(GameCanvas.width, GameCanvas.height);
		// Paints the canvas into an off-screen image of the current size and returns its pixels
		// row by row.
		canvas.paint(image.getGraphics());
		int[] rgb = new int[GameCanvas.width * GameCanvas.height];
		image.getRGB(rgb, 0, GameCanvas.width, 0, 0, GameCanvas.width, GameCanvas.height);
		return rgb;
	}

	static int pixel(int[] screen, int x, int y) {
		// Drops alpha, so expected colours are written as 0xRRGGBB.
		return screen[y * GameCanvas.width + x] & 0xFFFFFF;
	}

	static int colour(Image image) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	static Object field(String name) throws Exception {
		// Reads a private GameCanvas field of the running canvas by reflection.
		Field field = GameCanvas.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(canvas);
	}

	static MenuScreen menu() throws Exception {
		return (MenuScreen) field("menuScreen");
	}

	static Point target() throws Exception {
		return (Point) field("target");
	}

	static Vector dots() throws Exception {
		return (Vector) field("dots");
	}

	static int timeLeft() throws Exception {
		return ((Integer) field("timeLeft")).intValue();
	}

	static Random fixed(final double value) {
		// Only nextDouble returns the fixed value; the other Random methods are unchanged.
		return new Random() {
			public double nextDouble() {
				return value;
			}
		};
	}
}
