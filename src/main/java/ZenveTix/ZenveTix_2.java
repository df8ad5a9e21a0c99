/*
 * MIDlet entry point: startApp builds a GameScreen, shows it and runs it on its own thread, and
 * pauseApp changes GameResources.gameState from 4 to 7.
 */
package ZenveTix;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class ZenveTix_2 extends MIDlet
{
    private GameScreen game;

    public void startApp()
    {
      System.gc();
      game = new GameScreen(this);
      Display.getDisplay(this).setCurrent(game);
      // Passing game here requires GameScreen to implement Runnable.
      Thread t1 = new Thread(game);
      t1.start();
    }

    public void pauseApp()
    {
	try
        {
	   if (GameResources.gameState == 4)
	   {
	     GameResources.gameState = 7;
	   }
	   else
	   {
	     return ;
	   }
	}    
	catch(Exception e)
	{
	  return;
	}
    }

    public void destroyApp(boolean unconditional)
    {
      System.gc();
      notifyDestroyed();
    }

}
