/*
 * Runs a full-screen MIDP canvas game in which the player must find a small target dot among
 * moving sprites before a countdown reaches zero. A background thread loads images one step per
 * pass while state is 5, then builds the menu and switches to state 4; from then on each pass just
 * sleeps 20 ms and requests a repaint. keyPressed and pointerPressed change the shared static
 * state field, and paint both draws the current state and advances play: it counts down timeLeft
 * and, in state 3, raises the level and calls spawnDots to build the next layout. spawnDots and
 * most drawing read the preloaded images, so no state other than 5 may be drawn before loading
 * reaches the menu.
 */
package game;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//TODO: -- WHENEVER YOU ADD ANY IMAGES UPDATE RUN() METHOD
//AND ADD IT IN STATE 5


public final class GameCanvas extends Canvas
  		implements Runnable

{
	GameMidlet midlet;
	/**
	 * Screen size shared as statics. The constructor and sizeChanged write it, and spawnDots,
	 * paint and every pointer hit test read it. Both stay 0 until the constructor has run.
	 */
	public static int width = 0;
	public static int height = 0;	
	// 1 running, 2 paused, 3 next level, 4 menu, 5 preload,
	// 6 help, 7 about, 9 won, 10 time expired
	public static int state;
	/**
	 * Current level. Levels 1 to 10 have a layout in spawnDots; 11 or more makes spawnDots switch
	 * to the won state, and paint resets it to 0 when it finds it above 10.
	 */
	public static int level = 1;
	/**
	 * Sprite objects rebuilt by each spawnDots call. paint draws kind 2 first and kind 1 after, so
	 * kind 1 appears on top; the paint branches shown draw no kind 3 sprite. handleTap treats kind
	 * 1 as covering the target.
	 */
	private Vector dots= new Vector();
	/**
	 * Loaded in preload step 0; every text line on the game, help and about screens is drawn with
	 * it.
	 */
	private static BitmapFont font;
	// images assets
	public static Image headerImage=null;
	/**
	 * Button and icon images filled in by the preload steps; all are null until their step has
	 * run.
	 */
	private static Image iconImage = null,
						backButton = null, 
						pauseButton = null, 
						exitButton = null,
						selectButton =null, 
						menuButton = null;
	/**
	 * The level images give spawnDots the sprite sizes for each level, and level10Image also sizes
	 * most kind 2 and kind 3 sprites in every level.
	 */
	public static Image menuBtn = null,
						resumeButton = null,
						level1Image=null,
						level2Image = null,
						level3Image=null,
						level4Image=null,
						level5Image=null,
						level6Image=null,
						level7Image=null,
						level8Image=null,
						level9Image=null,
						level10Image=null,
						stripImage=null;
	/**
	 * Drawn centred on the won and time-expired screens.
	 */
	private static Image youWonImage = null, youLoseImage = null;
	 /**
	  * Four images loaded from /0.png to /3.png. They set the menu's x position and the tap boxes
	  * of its rows, and entries 1 and 2 head the help and about screens.
	  */
	 public static Image menuItemImages [] =null;
	/**
	 * The dot to find. spawnDots makes a new one for each layout, paint sets its size to 13 minus
	 * the level on every running frame, and handleTap tests taps against its position.
	 */
	private Point target ;
	/**
	 * Created by preload step 10 just before state 4 is set, so it is already there whenever the
	 * menu branches of the input methods run.
	 */
	private MenuScreen menuScreen;
	/**
	 * Seconds left in the current level. spawnDots sets it per level and paint takes one off for
	 * each second that passes while running.
	 */
	private int timeLeft = 1;
	/**
	 * Time of the last countdown tick, reset by spawnDots so a new level gets its full first
	 * second.
	 */
	private long lastTickMs = 0;
	/**
	 * A step that throws skips the increment at the end of the try block, so the same step is
	 * tried again on the next pass 20 ms later.
	 */
	private int loadStep; // 0..n for loading chunks

	
	/**
	 * Last rolled target position. The level 8 to 10 chaser loops compare candidate positions
	 * against these values.
	 */
	private int targetX=0;
	private int targetY=0;
	
	//help lines
	private String [] helpLines = 
	{
		"Eagle Eye is addictive game",
		"where your aim is to detect the",
		"dot present somewhere on the",
		"screen. You have to detect the",
		"dot in the given time limit",
		"to proceed to next level."
	}; 
	/**
	 * The game canvas; the constructor starts the loop thread, so loading begins as soon as the
	 * canvas exists.
	 */
	public GameCanvas(GameMidlet parentMidlet)
	{
		this.midlet = parentMidlet;

		// Full-screen mode is set before the size is read, so width and height cover the whole
		// display rather than the area left by a title or soft key bar.
		this.setFullScreenMode(true);  
		
		width = this.getWidth();
		height = this.getHeight();  
		// State 5 is set before the thread starts, so the first pass of run already loads step 0.
		state = 5; // preload

		Thread gameThread = new Thread(this);
		gameThread.start();
 
	    }

	//game utility method to start the game
	public final void startGame()
	{
		// The layout is built before state 1 is set, so no running frame is drawn with the
		// previous level's sprites or target.
		level = 1;
		spawnDots();
		state = 1; // running
	}
	

	/**
	 * Loop for the whole life of the canvas: it loads while state is 5 and requests a repaint
	 * about every 20 ms. The countdown and the level change happen in paint, so they depend on
	 * these repaints.
	 */
	public final void run()
	{
		   
		//Preload cycle
		while(true)
		{
			// The outer catch swallows anything thrown by sleep or repaint without stopping the
			// loop.
			try{
				// Only one load step runs per pass, so paint can show the icon and keep the screen
				// responsive while the rest loads.
				if (state == 5) // preload
				{
					try {

						if (loadStep==0) {
							// The icon is loaded first because the preload screen in paint draws
							// it as soon as it is no longer null.
							iconImage = Image.createImage("/icon.png");
							// loading bitmap font
							font = new BitmapFont("arial11.png");
							// loading back button
							backButton = Image.createImage("/back_button.png");
							//loading new pause buttons
							pauseButton = Image.createImage("/pause_btn.png");
							
						}
						else if (loadStep==1) {
							//loading header after icon
							headerImage = Image.createImage("/header_640.png");
							// loading exit buttonS
							exitButton = Image.createImage("/exit_button.png");
							
						}
						else  if (loadStep==2) {
							// Drawn at the bottom left of the menu screen; its size is also the
							// select tap box in pointerPressed.
							selectButton = Image.createImage("/select_btn.png");
							menuButton = Image.createImage("/menu_button.png");
							
						}
						else if (loadStep==3)
						{
							// The array is allocated before any image in it is loaded, so if one
							// fails part way, some entries stay null until the retry fills them.
							menuItemImages = new Image[4];
							for(int i = 0; i < menuItemImages.length; i++)
							{
								
								// Builds the names /0.png, /1.png, /2.png and /3.png from the
								// index.
								menuItemImages[i] =  Image.createImage("/" + i + ".png");
							}
						}
						else if (loadStep==4)
						{
							// loading resume and menu button
							menuBtn = Image.createImage("/menu_btn.png");
							// Drawn at the bottom left in the paused state; its size also forms a
							// tap box at the bottom left of the menu.
							resumeButton = Image.createImage("/resume_btn.png");
							
						}
						else if (loadStep==5)
						{
							
							// The level images are loaded three per step to keep each pass short.
							level1Image = Image.createImage("/level1_cartoon.png");
							level2Image = Image.createImage("/level2_cartoon.png");
							level3Image = Image.createImage("/level3_cartoon.png");
							
						}
						else if (loadStep==6)
						{
							
							level4Image = Image.createImage("/level4_cartoon.png");
							level5Image = Image.createImage("/level5_cartoon.png");
							level6Image = Image.createImage("/level6_cartoon.png");
							
						}
						else if (loadStep==7)
						{
							
							level7Image = Image.createImage("/level7_cartoon.png");
							level8Image = Image.createImage("/level8_cartoon.png");
							level9Image = Image.createImage("/level9_cartoon.png");
							
						}
						else if (loadStep==8)
						{
						
							// level10Image is needed for every level, not only level 10, because
							// it sizes the kind 2 and kind 3 sprites.
							level10Image = Image.createImage("/level10_cartoon.png");
							stripImage = Image.createImage("/strip_640.png");
							
						}
						else if (loadStep==9)
						{
							// before we get to the MENU
							youWonImage = Image.createImage("/you-won.png");
							// Last images before the menu is built in the next step.
							youLoseImage = Image.createImage("/you-lose.png");
						}
						else if (loadStep==10)
						{
							// The menu is built last because the menu handlers read
							// menuItemImages, headerImage and stripImage. Leaving state 5 ends
							// loading for good.
							menuScreen = new MenuScreen(this);
							// loadStep becomes 11 after this, but since the state is no longer 5
							// the loading branch is never entered again.
							state = 4; // menu
						}
						
						// end of load:
						loadStep ++;
					}
					catch (Exception e){
						// The error is printed and loadStep stays as it was, so this step repeats
						// on the next pass.
						e.printStackTrace();
					}
					
					
					
				}
				// Sleeping first caps the loop at one repaint request per 20 ms, so the game is
				// drawn at most about 50 times a second.
				Thread.sleep(20); 
				this.repaint();
			}catch(Exception e)
			{
			}
		}
	
	}       
	// this method assigns sizes to concrete game elements
	public final void sizeChanged(int width, int height)
	{
		
		// The parameters hide the static fields, so the fields are written through this.
		this.width = width;
		this.height = height;
		// Both branches call spawnDots, so any resize while running rolls a new layout and target
		// and resets the countdown for the current level.
		if (state == 1) // running
		{
			if (this.width < this.height)
			 {
				spawnDots();
			 }
			else
			{
				spawnDots();
			}
		}
		else 
			if (state == 4) // menu
			{
				// Centres the menu column using the width of the first menu item image.
				menuScreen.x = (width - menuItemImages[0].getWidth())/2;
				// Menu rows start below both the header and the strip image.
				menuScreen.startY = headerImage.getHeight() + stripImage.getHeight();
			}
	
	
	}
	//utility method for generating the random numbers	
	public static int randomInRange(int min, int max, Random gen)
	{
	    // The range is worked out in long so max - min + 1 cannot overflow int. Example: min 25,
	    // max 60 gives range 36; nextDouble is below 1, so fraction runs from 0 to 35 and the
	    // result from 25 to 60, both ends included.
	    long range = (long)max - min + 1;
	    long fraction = (long)(range * gen.nextDouble());
	    // Math.abs turns a negative sum positive; for ranges with min at least 0 and max at least
	    // min the sum is never negative, so the call changes nothing.
	    return Math.abs((int)(fraction + min));    
	}
	/**
	 * Needs headerImage, pauseButton and the level images, so it can only run after preload. It
	 * clears the sprites, rolls a new target and resets timeLeft and the tick for the current level.
	 */
	private void spawnDots()
	{
		//to clean dots
		dots.removeAllElements();	
		// Resetting the tick here gives the first second of the new countdown its full length.
		lastTickMs = System.currentTimeMillis();
		
		// A new generator is made on each call, so every layout is rolled afresh.
		Random generator = new Random();
		
		// just some values to get things stated
		targetX = generator.nextInt(width);
		// The target's top edge is rolled between the header height and the screen height minus
		// the pause button height, keeping it off the header and the button row. nextInt(width)
		// before this throws if width is 0.
		targetY = randomInRange(headerImage.getHeight(), height - pauseButton.getHeight(), generator);
		//initializing the target
		target = new Point(targetX,targetY,10,10);
		
		// if the target lies near the screen border
		// its position is rolled once more
		
		if (targetX > width *10/100 && targetX < width - (width*10/100) && targetY > height*10/100 && targetY < height -(height * 10/100))
		{
			// A roll within the middle 80% on both axes is kept. Example: width 240 and height 320
			// accept 24 < x < 216 and 32 < y < 288, using integer division.
			target.setPosition(targetX, targetY);
		}
		else
		{
			//change the positioning of the TARGET
			targetX = generator.nextInt(width);
			targetY = randomInRange(headerImage.getHeight(), height - pauseButton.getHeight(), generator);
			// The second roll is used as it stands, even if it lands near the border again.
			target.setPosition(targetX, targetY);
		}
		
		
		
		// Rolled in each level's branch to set the number of kind 1 sprites, sometimes minus a
		// fixed amount.
		int countLog= 0;
		int speed = 0;
		
		
		
		// Level 1 layout: 7 to 9 kind 1 sprites sized by level1Image, then two kind 2 and two kind
		// 3 sprites sized by level10Image, since each k and j loop from 1 while below 3 runs
		// twice.
		if(level == 1 )// several logs dots
		{
			// Levels 1 to 5 get 10 seconds per level (10 to 50); levels 6 to 10 get 5 per level
			// (30 to 50).
			timeLeft = 10 * level;
			countLog = randomInRange(7, 9, generator);
			
			for (int i = 1; i<= countLog; i++)
			{
				
				// The horizontal limit subtracts the image height, not its width, and the vertical
				// range keeps the whole sprite between the header and the pause button row.
				int trialPosX = randomInRange(1, width- level1Image.getHeight(), generator);
				speed = randomInRange(25, 60, generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level1Image.getHeight() - pauseButton.getHeight(), generator);
				// After the kind and a 1, the constructor gets half the header height, the lowest
				// top edge that keeps the sprite above the pause row, a 1 (2 for the chasers in
				// levels 8 to 10) and the rolled speed.
				Sprite xLog = new Sprite(trialPosX, trialPosY, level1Image.getHeight(), level1Image.getWidth(), /*kind*/1, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level1Image.getHeight(), 1, speed);
				
				dots.addElement(xLog);
			}
			for (int k = 1; k<3; ++k)
			{
				int trialPosX = randomInRange(1, width- level10Image.getHeight(), generator);
				speed = randomInRange(25, 60, generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level10Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xClone = new Sprite(trialPosX, trialPosY, level10Image.getHeight(), level10Image.getWidth(), /*kind*/2, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level10Image.getHeight(), 1, speed);
				
				dots.addElement(xClone);// updating the vector
				
			}
			for (int j = 1; j<3; ++j)
			{
				int trialPosX = randomInRange(1, width - level10Image.getHeight(), generator);
				speed = randomInRange(25, 60, generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level10Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xTarget = new Sprite(trialPosX, trialPosY, level10Image.getHeight(), level10Image.getWidth(), /*kind*/3, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level10Image.getHeight(), 1, speed);
				
				dots.addElement(xTarget);
			}	
			
			
		}
		else if (level == 2 )// several logs dots and some target dot
		{
			repaint();
			dots.removeAllElements();
			timeLeft = 10 * level;
			// Level 2 uses the same counts as level 1: 7 to 9 kind 1 sprites sized by level2Image,
			// then two kind 2 and two kind 3.
			countLog = randomInRange(7, 9, generator);
			
			for (int i = 1; i<=countLog; i++)
			{
				
				int trialPosX = randomInRange(1, width- level2Image.getHeight(), generator);
				speed = randomInRange(25, 60, generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level2Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xLog = new Sprite(trialPosX, trialPosY, level2Image.getHeight(), level2Image.getWidth(), /*kind*/1, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level2Image.getHeight(), 1, speed);
				
				dots.addElement(xLog);
			}
			
			
			for (int j = 1; j<3; ++j)
			{
				int trialPosX = randomInRange(1, width - level10Image.getHeight(), generator);
				speed = randomInRange(25, 60, generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level10Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xTarget = new Sprite(trialPosX, trialPosY, level10Image.getHeight(), level10Image.getWidth(), /*kind*/2, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level10Image.getHeight(), 1, speed);
				
				dots.addElement(xTarget);
			}
			
			for (int k = 1; k<3; ++k)
			{
				int trialPosX = randomInRange(1, width- level10Image.getHeight(), generator);
				speed = randomInRange(25, 60, generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level10Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xClone = new Sprite(trialPosX, trialPosY, level10Image.getHeight(), level10Image.getWidth(), /*kind*/3, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level10Image.getHeight(), 1, speed);
				
				dots.addElement(xClone);// updating the vector
				
			}
		}
		else if (level == 3 )// several logs dots and fixed number of target dot
		{
			repaint();
			dots.removeAllElements();
			timeLeft = 10 * level;
			// From level 3 the kind 1 count is rolled from 8 to 10.
			countLog = randomInRange(8, 10, generator);
			
			for (int i = 1; i<=countLog; i++)
			{
				
				int trialPosX = randomInRange(1, width- level3Image.getHeight(), generator);
				speed = randomInRange(25, 60, generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level3Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xLog = new Sprite(trialPosX, trialPosY, level3Image.getHeight(), level3Image.getWidth(), /*kind*/1, /*mov*/1, headerImage.getHeight()/2, height - pauseButton.getHeight() - level3Image.getHeight(), 1, speed);
				
				dots.addElement(xLog);
			}
			for (int k = 1; k<3; ++k)
			{
				int trialPosX = randomInRange(1, width- level10Image.getHeight(), generator);
				speed = randomInRange(25, 60, generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level10Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xClone = new Sprite(trialPosX, trialPosY, level10Image.getHeight(), level10Image.getWidth(), /*kind*/2, /*mov*/1, headerImage.getHeight()/2, height - pauseButton.getHeight() - level10Image.getHeight(), 1, speed);
				
				dots.addElement(xClone);// updating the vector
				
			}
			for (int j = 1; j<3; ++j)
			{
				
				int trialPosX = randomInRange(1, width - level10Image.getHeight(), generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level10Image.getHeight() - pauseButton.getHeight(), generator);
				// Level 3 kind 3 sprites all get speed 60, the top of the range the other sprites
				// roll from.
				Sprite xTarget = new Sprite(trialPosX, trialPosY, level10Image.getHeight(), level10Image.getWidth(), /*kind*/3, /*mov*/1, headerImage.getHeight()/2, height - pauseButton.getHeight() - level10Image.getHeight(), 1, 60);
				
				dots.addElement(xTarget);
			}
			
			
			
			
			
		}
		else if (level == 4 )// several logs dots and repeating dots and fixed number of target dot
		{
			repaint();
			dots.removeAllElements();
			timeLeft = 10 * level;
			// Level 4 has 8 to 10 kind 1 sprites, then two kind 2 and two kind 3, all with rolled
			// speeds.
			countLog = randomInRange(8, 10, generator);
			
			for (int i = 1; i<=countLog; i++)
			{
				
				speed = randomInRange(25, 60, generator);
				int trialPosX = randomInRange(1, width- level4Image.getHeight(), generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level4Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xLog = new Sprite(trialPosX, trialPosY, level4Image.getHeight(), level4Image.getWidth(), /*kind*/1, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level4Image.getHeight(), 1, speed);
				
				dots.addElement(xLog);
			}
			for (int k = 1; k<3; ++k)
			{
				speed = randomInRange(25, 60, generator);
				int trialPosX = randomInRange(1, width- level10Image.getHeight(), generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level10Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xClone = new Sprite(trialPosX, trialPosY, level10Image.getHeight(), level10Image.getWidth(), /*kind*/2, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level10Image.getHeight(), 1, speed);
				
				dots.addElement(xClone);// updating the vector
				
			}
			for (int j = 1; j<3; ++j)
			{
				
					
					int trialPosX = randomInRange(1, width - level10Image.getHeight(), generator);
					speed = randomInRange(25, 60, generator);
					int trialPosY = randomInRange(headerImage.getHeight(), height - level10Image.getHeight() - pauseButton.getHeight(), generator);
					Sprite xTarget = new Sprite(trialPosX, trialPosY, level10Image.getHeight(), level10Image.getWidth(), /*kind*/3, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level10Image.getHeight(), 1, speed);
					
					dots.addElement(xTarget);
					
			}
			
			
		}
		else if (level == 5 )// several logs dots repeating and fixed number of target dot
		{
			repaint();
			dots.removeAllElements();
			timeLeft = 10 * level;
			// Level 5 rolls 8 to 11 kind 1 sprites, giving up to 15 sprites in all.
			countLog = randomInRange(8, 11, generator);
			
			for (int i = 1; i<=countLog; i++)
			{
				
				speed = randomInRange(25, 60, generator);
				int trialPosX = randomInRange(1, width- level5Image.getHeight(), generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level5Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xLog = new Sprite(trialPosX, trialPosY, level5Image.getHeight(), level5Image.getWidth(), /*kind*/1, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level5Image.getHeight(), 1, speed);
				
				dots.addElement(xLog);
			}
			for (int k = 1; k<3; ++k)
			{
				int trialPosX = randomInRange(1, width- level10Image.getHeight(), generator);
				speed = randomInRange(25, 60, generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level10Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xClone = new Sprite(trialPosX, trialPosY, level10Image.getHeight(), level10Image.getWidth(), /*kind*/2, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level10Image.getHeight(), 1, speed);
				
				dots.addElement(xClone);// updating the vector
				
			}
			for (int j = 1; j<3; ++j)
			{
				
					int trialPosX = randomInRange(1, width - level10Image.getHeight(), generator);
					speed = randomInRange(25, 60, generator);
					int trialPosY = randomInRange(headerImage.getHeight(), height - level10Image.getHeight() - pauseButton.getHeight(), generator);
					Sprite xTarget = new Sprite(trialPosX, trialPosY, level10Image.getHeight(), level10Image.getWidth(), /*kind*/3, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level10Image.getHeight(), 1, speed);
					
					dots.addElement(xTarget);
					
			}
			
			
		}
		else if (level == 6 )// several logs dots 2 repeating and target dots
		{
			repaint();
			dots.removeAllElements();
			// With 5 seconds per level, level 6 gets 30 seconds against the 50 of level 5.
			timeLeft = 5 * level;
			countLog = randomInRange(8, 11, generator);
			
			// Starting at 1 and stopping below countLog - 2 gives countLog - 3 sprites: a roll of
			// 8 gives 5 and a roll of 11 gives 8.
			for (int i = 1; i< countLog -2; i++)
			{
				
				speed = randomInRange(25, 60, generator);
				int trialPosX = randomInRange(1, width- level6Image.getHeight(), generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level6Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xLog = new Sprite(trialPosX, trialPosY, level6Image.getHeight(), level6Image.getWidth(), /*kind*/1, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level6Image.getHeight(), 1, speed);
				
				dots.addElement(xLog);
			}
			// Level 6 sizes its two kind 2 sprites by level6Image instead of level10Image.
			for (int k = 1; k<=2; ++k)
			{
				speed = randomInRange(25, 60, generator);
				int trialPosX = randomInRange(1, width- level6Image.getHeight(), generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level6Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xClone = new Sprite(trialPosX, trialPosY, level6Image.getHeight(), level6Image.getWidth(), /*kind*/2, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level6Image.getHeight(), 1, speed);
				
				dots.addElement(xClone);// updating the vector
				
			}
			for (int j = 1; j<3; ++j)
			{
					
					speed = randomInRange(25, 60, generator);
					int trialPosX = randomInRange(1, width - level10Image.getHeight(), generator);
					int trialPosY = randomInRange(headerImage.getHeight(), height - level10Image.getHeight() - pauseButton.getHeight(), generator);
					
					
					Sprite xTarget = new Sprite(trialPosX, trialPosY, level10Image.getHeight(), level10Image.getWidth(), /*kind*/3, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level10Image.getHeight(), 1, speed);
					
					dots.addElement(xTarget);
			}
			
			
			
			
			
		}
		else if (level == 7 )// several logs dots 3 repeating and target dots
		{
			repaint();
			dots.removeAllElements();
			timeLeft = 5 * level;
			countLog = randomInRange(8, 12, generator);
			
			// countLog from 8 to 12, minus 3, gives 5 to 9 kind 1 sprites.
			for (int i = 1; i<=countLog-3; i++)
			{
				
				speed = randomInRange(25, 60, generator);
				int trialPosX = randomInRange(1, width- level7Image.getHeight(), generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level7Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xLog = new Sprite(trialPosX, trialPosY, level7Image.getHeight(), level7Image.getWidth(), /*kind*/1, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level7Image.getHeight(), 1, speed);
				
				dots.addElement(xLog);
			}
			// Level 7 has three kind 2 sprites sized by level7Image.
			for (int k = 1; k<=3; ++k) // creating 3 repeating dots
			{
				int trialPosX = randomInRange(1, width- level7Image.getHeight(), generator);
				speed = randomInRange(25, 60, generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level7Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xClone = new Sprite(trialPosX, trialPosY, level7Image.getHeight(), level7Image.getWidth(), /*kind*/2, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level7Image.getHeight(), 1, speed);
				
				dots.addElement(xClone);// updating the vector
				
			}
			for (int j = 1; j<3; ++j)
			{
				
					int trialPosX = randomInRange(1, width - level10Image.getHeight(), generator);
					int trialPosY = randomInRange(headerImage.getHeight(), height - level10Image.getHeight() - pauseButton.getHeight(), generator);
					// Level 7 kind 3 sprites get the fixed speed 60.
					Sprite xTarget = new Sprite(trialPosX, trialPosY, level10Image.getHeight(), level10Image.getWidth(), /*kind*/3, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level10Image.getHeight(), 1, 60);
					
					dots.addElement(xTarget);
			}
			
			
		}
		else if (level == 8 )// several logs dots repeating and chasing dots and target dots
		{
			repaint();
			dots.removeAllElements();
			timeLeft = 5 * level;
			countLog = randomInRange(8, 13, generator);
			
			
			// countLog from 8 to 13, minus 5, gives 3 to 8 kind 1 sprites.
			for (int i = 1; i<=countLog-5; i++)
			{
				int trialPosX = randomInRange(1, width- level8Image.getHeight(), generator);
				speed = randomInRange(25, 60, generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level8Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xLog = new Sprite(trialPosX, trialPosY, level8Image.getHeight(), level8Image.getWidth(), /*kind*/1, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level8Image.getHeight(), 1, speed);
				
				dots.addElement(xLog);
				
			}
			// creating chaser
			for (int k = 1; k<=2; ++k)
			{
				int trialPosX = randomInRange(1, width- level8Image.getHeight(), generator);
				
				speed = randomInRange(25, 60, generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level8Image.getHeight() - pauseButton.getHeight(), generator);
				
				// A candidate is dropped when it lies within target.size of the target on both
				// axes, so this loop adds zero, one or two sprites. The level 8 ones are kind 1,
				// so they also block taps in handleTap.
				if ((trialPosY > targetY + target.size) || (trialPosX > targetX + target.size) || (trialPosX < targetX - target.size) || (trialPosY < targetY - target.size))
				{
					Sprite xClone = new Sprite(trialPosX, trialPosY, level8Image.getHeight(), level8Image.getWidth(), /*kind*/1, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level8Image.getHeight(), 2, speed);
					dots.addElement(xClone);// updating the vector
				}
				
			}
			 
			// Three kind 2 sprites sized by level8Image.
			for (int i = 1; i<=3; i++)
			{
				
				speed = randomInRange(25, 60, generator);
				int trialPosX = randomInRange(1, width- level8Image.getHeight(), generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level8Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xLog = new Sprite(trialPosX, trialPosY, level8Image.getHeight(), level8Image.getWidth(), /*kind*/2, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level8Image.getHeight(), 1, speed);
				
				dots.addElement(xLog);
			}
			
			for (int j = 1; j<3; ++j)
			{
				
					speed = randomInRange(25, 60, generator);
					int trialPosX = randomInRange(1, width - level10Image.getHeight(), generator);
					int trialPosY = randomInRange(headerImage.getHeight(), height - level10Image.getHeight() - pauseButton.getHeight(), generator);
					
					Sprite xTarget = new Sprite(trialPosX, trialPosY, level10Image.getHeight(), level10Image.getWidth(), /*kind*/3, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level10Image.getHeight(), 1, speed);
					
					dots.addElement(xTarget);
					
			}
			
			
			
		}
		else if (level ==9 )// several logs dots 2 repeating and all other types
		{
			repaint();
			dots.removeAllElements();
			timeLeft = 5 * level;
			countLog = randomInRange(8, 14, generator);
			
			
			// creating the log dots
			for (int k = 1; k<=countLog-6; ++k)
			{
				// Level 9: countLog from 8 to 14, minus 6, gives 2 to 8 kind 1 sprites.
				speed = randomInRange(25, 60, generator);
				int trialPosX = randomInRange(1, width- level9Image.getHeight(), generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level9Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xClone = new Sprite(trialPosX, trialPosY, level9Image.getHeight(), level9Image.getWidth(), /*kind*/1, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level9Image.getHeight(), 1, speed);
				
				dots.addElement(xClone);// updating the vector
				
			}
			for (int k = 1; k<3; ++k)
			{	
				int trialPosX = randomInRange(1, width- level9Image.getHeight(), generator);
				speed = randomInRange(25, 60, generator);
				
				int trialPosY = randomInRange(headerImage.getHeight(), height - level9Image.getHeight() - pauseButton.getHeight(), generator);
				// Same distance test against the target as level 8, but here the kept sprites are
				// kind 2, so they are drawn beneath kind 1 and do not block taps.
				if ((trialPosY > targetY + target.size) || (trialPosX > targetX + target.size) || (trialPosX < targetX - target.size) || (trialPosY < targetY - target.size))
				{
					Sprite xChaser = new Sprite(trialPosX, trialPosY, level9Image.getHeight(), level9Image.getWidth(), /*kind*/2, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level9Image.getHeight(), 2, speed);
					
					dots.addElement(xChaser);
				}
			}
			// 2 repeating dots
			for (int k = 1; k<3; ++k)
			{
				speed = randomInRange(25, 60, generator);
				int trialPosX = randomInRange(1, width- level9Image.getHeight(), generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level9Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xClone = new Sprite(trialPosX, trialPosY, level9Image.getHeight(), level9Image.getWidth(), /*kind*/2, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level9Image.getHeight(), 1, speed);
				
				dots.addElement(xClone);// updating the vector
				
			}
			// 2 target dots
			for (int k = 1; k<3; ++k)
			{
				// Level 9 sizes its kind 3 sprites by level9Image instead of level10Image.
				speed = randomInRange(25, 60, generator);
				int trialPosX = randomInRange(1, width- level9Image.getHeight(), generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level9Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xClone = new Sprite(trialPosX, trialPosY, level9Image.getHeight(), level9Image.getWidth(), /*kind*/3, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level9Image.getHeight(), 1, speed);
				
				dots.addElement(xClone);// updating the vector
				
			}
			
		}
		else if (level == 10 )// several logs dots 2 repeating and all other types
		{
			repaint();
			dots.removeAllElements();
			timeLeft = 5 * level;
			 // Level 10: countLog from 9 to 14, minus 6, gives 3 to 8 kind 1 sprites.
			 countLog = randomInRange(9, 14, generator);
			
			// creating the log dots
			for (int k = 1; k<=countLog-6; ++k)
			{
				speed = randomInRange(25, 60, generator);
				int trialPosX = randomInRange(1, width- level10Image.getHeight(), generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level10Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xClone = new Sprite(trialPosX, trialPosY, level10Image.getHeight(), level10Image.getWidth(), /*kind*/1, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level10Image.getHeight(), 1, speed);
				
				dots.addElement(xClone);// updating the vector
				
			}
			for (int k = 1; k<3; ++k)
			{	
				int trialPosX = randomInRange(1, width- level10Image.getHeight(), generator);
				speed = randomInRange(25, 60, generator);
				
				int trialPosY = randomInRange(headerImage.getHeight(), height - level10Image.getHeight() - pauseButton.getHeight(), generator);
				
				// Up to two kind 2 sprites passed 2 as the second to last argument, dropped if too
				// close to the target.
				if ((trialPosY > targetY + target.size) || (trialPosX > targetX + target.size) || (trialPosX < targetX - target.size) || (trialPosY < targetY - target.size))
				{
					Sprite xChaser = new Sprite(trialPosX, trialPosY, level10Image.getHeight(), level10Image.getWidth(), /*kind*/2, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level10Image.getHeight(), 2, speed);
					
					dots.addElement(xChaser);
				}
			}
			// 2 repeating dots
			for (int k = 1; k<3; ++k)
			{
				speed = randomInRange(25, 60, generator);
				int trialPosX = randomInRange(1, width- level10Image.getHeight(), generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level10Image.getHeight() - pauseButton.getHeight(), generator);
				Sprite xClone = new Sprite(trialPosX, trialPosY, level10Image.getHeight(), level10Image.getWidth(), /*kind*/2, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level10Image.getHeight(), 1, speed);
				
				dots.addElement(xClone);// updating the vector
				
			}
			// 2 target dots
			for (int k = 1; k<3; ++k)
			{
				int trialPosX = randomInRange(1, width- level10Image.getHeight(), generator);
				int trialPosY = randomInRange(headerImage.getHeight(), height - level10Image.getHeight() - pauseButton.getHeight(), generator);
				// The last level's kind 3 sprites use the fixed speed 60.
				Sprite xClone = new Sprite(trialPosX, trialPosY, level10Image.getHeight(), level10Image.getWidth(), /*kind*/3, /*mov*/1, headerImage.getHeight()/2 , height - pauseButton.getHeight() - level10Image.getHeight(), 1, 60);
				
				dots.addElement(xClone);// updating the vector
				
			}
			
		}
		else if (level >= 11)
		{
			// Past level 10 no layout is built and timeLeft is left as it was; the state change
			// alone ends the game.
			state = 9; // won
		}
		
	}
	
	/**
	 * Clears the screen to black and then draws the current state. Besides drawing, it moves time
	 * and levels along: it counts down timeLeft while running and, in state 3, advances the level.
	 */
	public final void paint(Graphics g)
	{
			g.setColor(0x00000000);
			g.fillRect(0, 0, width, height);

		// Preload screen: the icon is drawn once its step has loaded; before that the frame stays
		// black.
		if (state == 5) { // preload
			if (iconImage!= null)
			{
				// Anchor 17 is HCENTER | TOP. The y value parses as (height - icon height) >> 1
				// because shift binds looser than minus, so the icon is centred vertically: height
				// 320 and icon 64 give 128.
				g.drawImage(iconImage,
						width >> 1,
				   height - iconImage.getHeight() >> 1,
				   17);
			}
			
		}
		else if (state == 1 || state == 2) // running or paused
		{
			// Background colour per level; a level outside 1 to 10 keeps the black set above.
			if(level == 1 )
			{
				g.setColor(0xE0CCCC);
			}
			else if(level == 2 )
				{
					
					g.setColor(0xCCCCCC);
				}
			else if(level == 3 )
			{
				g.setColor(0xF0A8A4);	
			}
			else if(level == 4 )
			{
				
				g.setColor(0xF6A2DD);
			}
			else if(level == 5 )
			{
				g.setColor(0x99D4D7);
			}
			else if(level == 6 )
			{
				g.setColor(0xFBF08D);
			}
			else if(level == 7 )
			{
				
				g.setColor(0xFFDF7F);
			}
			else if(level == 8 )
			{
				
				g.setColor(0x8D90A1);
			}
			else if(level == 9 )
			{
				g.setColor(0xAFFF99);
			}
			else if(level == 10 )
			{
				g.setColor(0xFF7F7F);
			}
			// The level background is filled over the black clear before the target and sprites
			// are drawn.
			g.fillRect(0, 0, width, height);

			// the target dot, shrinking with each level
			if(level == 1 )
			{
				// Target colour for each level, set just before the target is filled.
				g.setColor(0xA38486);
			}
			else if(level == 2 )
			{
				g.setColor(0x575757);
			}
			else if(level == 3 )
			{
				g.setColor(0xBD6F6B);
			}
			else if(level == 4 )
			{
				g.setColor(0xA44380);
			}
			else if(level == 5 )
			{
				g.setColor(0x338A91);
			}
			else if(level == 6 )
			{
				g.setColor(0xD5B213);
			}
			else if(level == 7 )
			{
				g.setColor(0xC2A140);
			}
			else if(level == 8 )
			{
				g.setColor(0x28253B);
			}
			else if(level == 9 )
			{
				g.setColor(0x669E40);
			}
			else if(level == 10 )
			{
				g.setColor(0xA84C4C);
			}
			// The target is a rounded square whose side shrinks as levels rise: 12 px at level 1,
			// 3 px at level 10.
			g.fillRoundRect(target.x, target.y, 13 - level, 13 - level, 13 - level, 13 - level);
			// The size is stored after drawing; the chaser placement in spawnDots reads it on the
			// next layout.
			target.size = 13 - level;
                    
			// Kind 2 sprites are drawn first so kind 1 sprites, drawn in the next loop, appear
			// over them.
			for (int i = 0; i< dots.size(); ++i)
			{
				Sprite obj = (Sprite) dots.elementAt(i); 
				if (obj.kind == 2)
				{
					obj.draw(g);
				}
			}
			for (int i = 0; i< dots.size(); ++i)
			{
				Sprite obj = (Sprite) dots.elementAt(i); 
				if (obj.kind == 1)
				{
					obj.draw(g);
				}
			}
			
			
			g.setColor(0);
			// A black band half the header image's height is drawn over the play area so the level
			// and time text stay readable; the header image itself is not drawn while playing.
			g.fillRect(0, 0, width, headerImage.getHeight()>> 1); // for the header area
			
			// draw some text in it
			if (level <= 10)
			{
				
				// The time text starts 100 px in from the right edge; the level text sits at the
				// left.
				font.drawString("Time: " + timeLeft + " secs", width - 100 , 0 ,g, 20);
				font.drawString("Level: " + level, 0, 0, g, 20);
			}
			else
			{
				// A level above 10 while running or paused ends the game as won and resets the
				// level to 0.
				state = 9; // won
				level = 0;
			}
			
			// The countdown only runs in state 1, so time does not pass while paused.
			if(state == 1) // running
			{	
				g.drawImage(pauseButton,
						0,
						height - pauseButton.getHeight(),
						20);	
				
	            // At most one second is taken off per frame. After a pause the first running frame
	            // sees a gap over 1000 ms but takes off only one second, not the whole pause.
	            if (System.currentTimeMillis() - lastTickMs > 1000) 
	            {
	                lastTickMs = System.currentTimeMillis();
	                timeLeft--;
	            }
	            
	            // The state changes here, but the expired screen is drawn on the next frame.
	            if (timeLeft <=0)
	            	state = 10; // time expired
				
				
			}
			else
			{
				// Paused: resume at the bottom left and the menu button at the bottom right.
				g.drawImage(resumeButton,
						0,
						height - resumeButton.getHeight(),
						20);
								
				// draw the menubtn
				g.drawImage(menuButton,
						width - menuButton.getWidth() ,
						height - menuButton.getHeight(),
						20);
			}
				
		}
		
		else if (state == 3) // next level
		{
			// The level change runs inside paint, once, because the state leaves 3 in this same
			// branch; nothing else is drawn, so that frame stays black.
			++level;
			spawnDots();
			// spawnDots sets state 9 when the level passes 10; only if it did not is play resumed.
			if (state == 3) // not won past level 10
				state = 1; // running
		}
		else if (state == 4) // menu
		{
			// prsenting the menu screen
			menuScreen.drawMenu(g);
			
			// The header is drawn after the menu so it covers anything the menu draws at the top.
			g.drawImage(headerImage,
						0,
						0,
						20);
	
			// drawing the exit button
			g.drawImage(exitButton,
						width - exitButton.getWidth(),
						height- exitButton.getHeight(),
						20);
			// draw the select button
			g.drawImage(selectButton,
						0,
						height - selectButton.getHeight(),
						20);
		}
		else if (state == 6) // help
		{
			g.drawImage(headerImage,
					0,
					0,
					20);

			// Help screen: the help menu item image sits 10 px under the header and the text
			// starts 45 px below that.
			int currentY = headerImage.getHeight() + 10;
			
			g.drawImage(menuItemImages[1],
					width >> 1,
					currentY,
					17);

			currentY = currentY+45;
			// changing tet attributes
			g.setColor(255,255,0);
			// draw string
			for(int i = 0; i<helpLines.length; ++i)
			{
				// Each help line is centred on the screen and placed 15 px below the one before.
				font.drawString(helpLines[i], width >> 1, currentY + (i * 15), g, 17);
			}
			
			//drawing back button
			g.drawImage(backButton,
					width - menuButton.getWidth(),
					height - backButton.getHeight() ,
						20	);
			
		}
		else if (state == 7) // about
		{
			g.drawImage(headerImage,
					0,
					0,
					20);

			// About screen layout matches the help screen: item image first, then text lines every
			// 15 px from 45 px below it.
			int currentY = headerImage.getHeight() + 10; // 10 is the buffer zone from the header
			
			g.drawImage(menuItemImages[2],
					width >> 1,
					currentY,
					17);

			// adding text
			font.drawString("Detect the Dot.", width >> 1, currentY + 45, g, 17);
			font.drawString("Demo version 1.0", width >> 1, currentY + 60, g, 17);
			font.drawString("Freeware. ", width >> 1, currentY + 75, g, 17);
			font.drawString("Develop for Samsung Mobile Innovator. ", width >> 1, currentY + 90, g, 17);

			
			//drawing back button
			g.drawImage(backButton,
					width - menuButton.getWidth(),
					height - backButton.getHeight() ,
						20	);
			
		}
		else if (state == 9) // won
		{
			// draw the won image
			g.drawImage(youWonImage, width >> 1, height - youWonImage.getHeight() >> 1, 17);

			// redirects to the choose level menu after touch
			g.drawImage(menuButton,
					width - menuButton.getWidth(),
					height - menuButton.getHeight() ,
						20	);
			
		 
		}
		else if (state == 10) // time expired
		{
			//dispose off the time and draw a lost screen
			
			g.drawImage(youLoseImage, width >> 1, height - youLoseImage.getHeight() >> 1, 17);
			
			//redirects to choose your level scren, after touch
			g.drawImage(menuButton,
					width - menuButton.getWidth(),
					height - menuButton.getHeight() ,
						20	);
		}
		
	}
	public static void showHelp()
	{
		// Only the state changes; the help screen appears on the next repaint.
		state = 6;
	}
	public static void showAbout()
	{
		// Only the state changes; the about screen appears on the next repaint.
		state = 7;
	}
	/**
	 * In the game states, -6 (left soft key) pauses or resumes and -7 (right soft key) returns to
	 * the menu.
	 */
	protected final void keyPressed(int keyCode)
	{
		
		// getGameAction throws for key codes the device does not map and returns 0 when there is
		// no game action. Either way the raw code is kept, so the raw -6 and -7 checks below still
		// match. The fire key -5 comes as FIRE.
		int code = 0;
		// Mapped game actions, such as FIRE, are tested by value below.
		try {
			code = getGameAction(keyCode);
		}catch(Exception ex){ code = keyCode;};
		if (code==0) code = keyCode;
		// In the menu all keys go to the menu screen.
		if (state == 4) // menu
		{
			// In the menu every key, mapped or raw, goes to the menu screen.
			menuScreen.handleKey(code);
		}
		else if (state == 2) // paused
		{
			if (code == -6) // left soft key
			{
				// Left soft key resumes play; the countdown carries on from the stored timeLeft.
				state = 1;
				
			}
			else if (code == -7) // right soft key
			{
				state = 4;
			}
		}
		else if (state== 1) // running
		{
			// Left soft key pauses; the fire test below cannot also match since -6 is neither -5
			// nor FIRE.
			if (code == -6)
				state = 2;
			
			if (code == -5 || code == FIRE)
			{
				// The keys have no cursor, so fire tests the fixed point (100, 150): it hits only
				// when the target box covers that point and no kind 1 sprite does.
				handleTap(100,150);
			}
			

			
		}
		else if(state == 6)
		{
			// On help, about, won and expired screens only the right soft key acts, returning to
			// the menu.
			if (code== -7)
				state = 4;
		}
		else if(state == 7)
		{
			if (code== -7)
				state = 4;
		}
		else if (state == 9)
		{
			if (code == -7)
				state = 4;
		}
		else if (state == 10)
		{
			if (code == -7)
				state = 4;
		}

	}
	
	/**
	 * Tests a tap first against every kind 1 sprite, then against the target, and moves to state 3
	 * on a hit; paint then starts the next level.
	 */
	private void handleTap(int x,int y)
	{
		// a tap on a covering dot does not count as a hit on the target
		boolean isValid = false;
		for(int i = 0; i<dots.size(); ++i)
		{
			Sprite onDot = (Sprite) dots.elementAt(i);
			if(onDot.kind == 1)
			{
				// The box being tested is shifted 5 px up and left and sized from width and
				// height, each reduced by 5.
				if(isInside(onDot.x - 5, onDot.y - 5, onDot.width -5 , onDot.height - 5, x, y))
				{
					// One covering sprite is enough, so the loop stops at the first match.
					isValid = true;
					break;
				}
			}
		}
		if (! isValid)
		{
			// The target box runs from 6 px before the target's corner to 13 - level px after it
			// on each axis. Example: level 1 with the target at (100, 150) accepts x 94 to 112 and
			// y 144 to 162.
			if (x >= target.x - 6 && x <= target.x + (13 - level) && y >= target.y - 6 && y <= target.y + (13 - level))
			{
				state = 3; // next level
			}
		}
		
	}
	/**
	 * Routes a touch by state. Each button test uses the bottom-left or bottom-right corner sized
	 * by a button image, with the top edge excluded and the bottom edge at height excluded.
	 */
	public final void pointerPressed(int x,int y)
	{
		
		if (state == 4) // menu
		{
			// A touch in the bottom-left area the size of the resume button only selects a menu
			// row it also falls on, without the double-tap test; the select check below still
			// runs.
			if (x>0 && x <= resumeButton.getWidth() && y >  height - resumeButton.getHeight() && y < height)
			{
				MenuScreen m = menuScreen;
				// Menu rows are 30 px apart starting at startY, and each row's box is the size of
				// that row's image.
				for (int i = 0; i <menuItemImages.length; ++i)
				{
					// Menu rows are 30 px apart starting at startY. Each row's box uses the size
					// of that row's menu item image.
					if (isInside(m.x, m.startY + i*30, menuItemImages[i].getWidth(), menuItemImages[i].getHeight(), x, y))
					{
						// select current action
						m.selected = i;						
						break;
					}
				}
				
			}
			else
			{
				// Outside that corner a tap on a row selects it and feeds the double-tap test.
				MenuScreen m = menuScreen;
				for (int i = 0; i <menuItemImages.length; ++i)
				{
					if (isInside(m.x, m.startY + i*30, menuItemImages[i].getWidth(), menuItemImages[i].getHeight(), x, y))
					{
						// select current action
						
						m.previousSelected = m.selected;
						m.selected = i;
						// Example: a tap on row 2 while row 0 was selected sets tapCount to 1 and
						// records the time. A second tap on row 2, 600 ms later, finds
						// previousSelected equal to selected and tapCount 2, so the count returns
						// to 0 and KEY_NUM5 goes to handleKey.
						m.tapCount++;
						// tapCount counts taps on the menu. The first tap of a series records when it
						// happened.
						if (m.tapCount == 1)
						{
							m.lastTime = System.currentTimeMillis();
						}
						// so if both are selected
						if (m.previousSelected == m.selected)
						{
							// Tapping the same item a second time within 1000 ms passes KEY_NUM5 to
							// handleKey and resets the count. A slower second tap restarts the
							// series at tapCount 1.
							if (m.tapCount % 2 == 0)
							{
								// a second tap within a second acts as a confirm
								if (System.currentTimeMillis() - m.lastTime < 1000)
								{
									m.tapCount = 0; 
									m.handleKey(KEY_NUM5);
								}
								else                   
									m.tapCount = 1; 
                          
								// The time is renewed after either outcome, so a slow second tap
								// starts a new one-second window.
								m.lastTime = System.currentTimeMillis();
							}
						}
						else
						{
							// A tap on a different row restarts the series at 1 with a fresh time.
							m.tapCount = 1;
							m.lastTime = System.currentTimeMillis();
						}
						
						
					}
					
				}
				
			}

                  // check select 
			if (x>0 && x <= selectButton.getWidth() && y >  height - selectButton.getHeight() && y < height)
			{
				// The select button acts as the left soft key; returning here keeps the exit check
				// from also running.
				menuScreen.handleKey(-6);
				return;
				
			}
				// check exit
			if (x > width - exitButton.getWidth()  && x <= width && y >  height- exitButton.getHeight() && y < height)
			{
				// The exit button acts as the right soft key in the menu.
				menuScreen.handleKey(-7);
				
			}	
				
			
		}
		else if(state == 2) // paused
		{
			//check touched resume
			
			if (x>0 && x <= resumeButton.getWidth() && y >  height - resumeButton.getHeight() && y < height)
			{
				// Touching resume restarts the countdown from the stored timeLeft.
				state = 1;
				
			}
			// check touched menu
			else
			{
				// The tap box uses menuBtn's size while paint draws menuButton at this corner.
				if (x > width - menuBtn.getWidth()  && x <= width && y >  height- menuBtn.getHeight() && y < height)
				{
					state = 4;
					
				}	
			}
			
			
			
		}
		else if(state == 1) // running
		{
			//check touched pause
			
			if (x>0 && x <= pauseButton.getWidth() && y >  height - pauseButton.getHeight() && y < height)
			{
				// Touching the pause corner pauses; any other touch is tested as a hit by
				// handleTap.
				state = 2;
				
			}
			else
				handleTap(x,y);
			
			
		}
		else if(state == 6)
		{
			// check for back
			if (x > width - menuBtn.getWidth()  && x <= width && y >  height- menuBtn.getHeight() && y < height)
			{
				// The back button is drawn at width minus menuButton's width, while this tap box
				// uses menuBtn's size.
				state = 4;
				
			}	
			
			
		}
		else if(state == 7)
		{
			// check for back
			if (x > width - menuBtn.getWidth()  && x <= width && y >  height- menuBtn.getHeight() && y < height)
			{
				state = 4;
				
			}	
			
			
		}
		else if (state == 9)
		{
			// check menu
			if (x > width - menuBtn.getWidth()  && x <= width && y >  height- menuBtn.getHeight() && y < height)
			{
				// On the won screen the bottom-right menu corner returns to the menu.
				state = 4;
				
			}	
		}
		else if(state == 10)
		{
			// check for menu
			if (x > width - menuBtn.getWidth()  && x <= width && y >  height- menuBtn.getHeight() && y < height)
			{
				// On the expired screen the bottom-right menu corner returns to the menu.
				state = 4;
				
			}
		}
		
	}
	/**
	 * Both edges are included on each axis, so a box of width w matches w + 1 columns. Example:
	 * objX 10 and objW 20 accept x from 10 to 30.
	 */
	public static boolean isInside(int objX, int objY, int objW, int objH, int x, int y)
	{
			if (x >= objX && x <= objX + objW )
			{
				if (y >= objY && y <= objY + objH)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else
				return false;
		
	}
	

}
