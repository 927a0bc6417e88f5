/**
 * Runs the game loop on its own thread, one tick about every 200 ms, and branches on the screen
 * mode. In a race it moves and draws the scene, then advances the rocket, player bullets and enemy
 * projectiles and checks their collisions. It also runs tick counters for boost and smoke. Other
 * modes run the start countdown, loading, the two logo screens and the cover. secCounter and
 * startCond are advanced on every tick whatever the mode, and each tick sleeps for whatever
 * remains of period.
 */
public class GameTask extends Thread
{

  /**
   * dT is the integration step used by every Car.move calculation.
   */
  public static final int dT       = 52;
  public static final int period   = 200; // millis


  public  Rally  rl;
  public  long time, oldtime, processtime;
  public int  counter,pulja, bomba, secCounter, skor, en, en1;
  public long logotime;
  public int popa,pu,ra;
  public boolean rak=false,pul=false;
  public boolean gruz;
  public GameTask (Rally rl)
  {
    this.rl = rl;
    oldtime = 0;
    counter = 0;
    // The thread starts at once, so rl and its screen must already be set up.
    start();
  }


  public void run()
  {
    while (isAlive())
    {
      time = System.currentTimeMillis();
      // counter cycles 2, 4, 6, 0: 6 plus 2 is 8, which exceeds 7 and wraps to 0.
      counter+=2; if(counter > 7) counter = -8+counter;

      if (rl.gs.mode == GameScreen.MD_GAME) // race
      {
        rl.gs.move();
        rl.gs.draw();
        if(rl.ra.fire){
        rl.ra.streljba();
        rl.ra.stolknovenie1();
    	}
        if((rl.ra.x-rl.pl.x)>=10000){
        	rl.ra.fire=false;
        }
        if(rl.gs.ogonjek){
        
        // Fires from the first idle slot of seven; if all seven are busy, no bullet spawns.
        for(int i=0;i<7;i++){//ogon
        	if(rl.pu[i].fire==false){
        		rl.pu[i].fire=true;
        		rl.pu[i].x=rl.pl.x;
        		rl.pu[i].z=rl.pl.z;
        		
        	break;
        	}
        }
          }
        for(int i=0;i<7;i++){//ogon
           	if(rl.pu[i].fire==true){
           		rl.pu[i].streljba();
           		rl.pu[i].stolknovenie();
           		if(rl.gs.sound){
					try {
				    	rl.gs.intro.deallocate();
				    	rl.gs.pulj.prefetch();
				    	rl.gs.pulj.start();
			        } catch(Exception e) {
				   	
				    }
				}
           		pulja++;
           		if(pulja>=50)
           		{
           			pulja=0;
           		} 
           		}
           	// A slot is freed once its bullet has hit or is 10000 past the player.
           	if(rl.pu[i].popal || (rl.pu[i].x-rl.pl.x)>=10000){
           		rl.pu[i].popal=false;
            	rl.pu[i].fire=false;
           	}
           	}       	 
        for(int i=0;i<3;i++)
        {
        	if(rl.en[i].fireb || rl.en[i].fires)
        	rl.en[i].streljba();
        }
           	for(int i=0;i<3;i++)
        	{
             rl.en[i].udarvraga();
        	}
           	
        	bomba++;

        	if(bomba==4){
        	bomba=0;
        	}
        	
        	if(rl.pl.uskor){
        		skor++;
        		// A boost lasts 18 ticks, about 3.6 s at the 200 ms period. Smoke below lasts 15
        		// ticks.
        		if(skor==18){
        			rl.pl.uskor=false;
        		skor=0;
        		
        		}
        	}
        	if(rl.pl.energy<100){
        		en++;
        		if(en>=10){
        			en=0;
        		}
        	
        	}
        	if(rl.pl.dim){
        		en1++;
        		if(en1>=15){
        			en1=0;
        			rl.pl.dim=false;
        		}
        	
        	}
     }
      else if (rl.gs.mode == GameScreen.MD_START) // start countdown
      {
        rl.gs.draw();
        // The race starts on a tick where secCounter is 0 and startCond has reached 4.
        if(secCounter == 0 && rl.gs.startCond >= 4)
        {
        	rl.gs.mode = GameScreen.MD_GAME;
        	rl.gs.start = true;
        }
      }
      else
      if (rl.gs.mode == GameScreen.MD_LOAD) // loading
      {
        rl.gs.repaint();
        rl.gs.serviceRepaints();
        rl.gs.podmenu();
        if(gruz)
        {
        	rl.gs.zagr();
        	gruz = false;
        }
      }
      else
      if (rl.gs.mode == GameScreen.md_logo1) // first logo
      {
        if (rl.gs.logoy > 0)
        {
          // The logo rises 4 units per tick, and the 1500 ms wait is counted from its last step.
          rl.gs.logoy -= 4;
          logotime = time;
          rl.gs.drawLogo1();
          rl.gs.repaint();
          rl.gs.serviceRepaints();
        }
        if (time - logotime >= 1500)
       {
          logotime = time;
          rl.gs.startLogo();
          rl.gs.repaint();
        }
      }
      else
      if (rl.gs.mode == GameScreen.MD_LOGO) // second logo
      {
        if (rl.gs.logoy > 0)
        {
          rl.gs.logoy -= 4;
          logotime = time;
          rl.gs.drawLogo();
          rl.gs.repaint();
          rl.gs.serviceRepaints();
          logotime = time;
        }
        else
        if (time - logotime >= 2000)
        {
          rl.gs.mode = GameScreen.MD_COVER;
          logotime = time;
          rl.gs.drawCover();
          logotime = time;
        }
      }
      else
      if (rl.gs.mode == GameScreen.MD_COVER) // cover
      {
        if (time - logotime >= 4100)
        {
          rl.gs.mode = GameScreen.md_menu;
          rl.menuMode = Rally.MD_MAIN;
          rl.setMenu();
          rl.gs.repaint();
          logotime = time;
        }
      }
      if(secCounter < 10)
      	secCounter+=2;
      else
      	secCounter = 0;

      // secCounter steps 0, 2, ..., 10 and then 0, so startCond gains 1 every sixth tick until it
      // reaches 8.
      if(secCounter == 0 && rl.gs.startCond < 8) rl.gs.startCond++;

      processtime = System.currentTimeMillis() - time;
      // If a tick overruns the period, the next one starts without sleeping.
      if((period - processtime) > 0)
        try{Thread.sleep(period-processtime);}catch(Exception e){}
      oldtime = time;
    }
  }
}
