/*
 * Models one race car in fixed point on a looping track. Subclasses first set the Up, Down, Left
 * and Right flags and then call move(). move() turns those flags into gas and steering, finds the
 * current track segment with inTrack, and integrates speed and position with GameTask.dT. It also
 * counts laps and ends the race for the player. draw() maps lateral position z onto a screen row
 * using the track's per-row offsets.
 */
import javax.microedition.lcdui.Graphics;

public class Car 
{
  public static final int D          = 2048;

  public static final int H          = 520;
  public static final int HCar       = 320;
  public static final int L          = 1024;

  /**
   * g and mju are used by Enemy to derive a cornering speed limit from segment curvature.
   */
  public static final int g          = 2509;
  public static final int mju        = 435;

  /**
   * Steering moves by 2 per move() call and is clamped to plus or minus 8, so full lock takes four
   * calls from centre.
   */
  public static final int betaInc    = 2;
  public static final int betaMax    = 8;

  /**
   * Energy taken from the player for each projectile hit in Enemy.udarvraga.
   */
  public static final int DEC_ENERGY = 15;

  public static final int gasInc     = 50;

  public static final int coolswap	  = 5;


  public Rally  rl;
  /**
   * x holds track position scaled by 256; inTrack and move read it as x >> 8.
   */
  public int x, y, z, vx, vy, vz, ax, axs, ay, az, Vmax, Amax, Atr, dx;
  public int dis, dis0, x_00, loops, tracki;
  public int points, N, m, k, T100, i_00, polosa, xi, energy;
  public int dengi, k2, V2, dengis = 0, point;

  public boolean loopcnt;
  boolean stop, firstLanding;
  public boolean onborder, dust, breaker, Up, Down, Left, Right, isplayer;

  public int   gas;           // gas [0 .. 256]
  public int   dBeta, aBeta;  // dBeta + aBeta - car direction
                              // dBeta - steering correction
                              // aBeta - track direction changes dump

  boolean  sosedi[][] = new boolean[2][3];

  public int imageIndex;//Number of image car
  public String name;
  public boolean uskor=false;
  public boolean dim=false;
  public Car(Rally rl)
  {
    this.rl = rl;
    x         = 0;

    z         = 0;

    gas       = 0;
    dBeta     = 0;

    dust      = false;
    breaker   = false;

    Up        = false;
    Down      = false;
    Left      = false;
    Right     = false;

    isplayer  = false;
    firstLanding = true;

    stop  = false;
    loops = 0;
    energy = 500;

    load();
  }


  public void draw(int y2, boolean leps)
  {
    // Steering is quartered and clamped to -2..2; its magnitude reaches drawCar, and a left turn
    // is drawn mirrored. E.g. dBeta 8 gives 2.
    int h2 = dBeta >> 2;
    boolean left = false;
    if (h2 > 2) h2 = 2; else if (h2 < -2) h2 = -2;

    // The row offset gives the road position, and z scaled by offset[1] >> 16 shifts the car
    // sideways; offset[6] is the width passed to drawCar.
    int xx = rl.tr.offset[y2][0] + (z * rl.tr.offset[y2][1] >> 16);
    int w = rl.tr.offset[y2][6];
    if (h2 < 0) {h2 = -h2; left = true;}
    
    rl.gs.drawCar(rl.gs.scrGr,imageIndex,w,h2,xx,y2,(left?2:0));
    // Smoke is never drawn in the shop (MD_MAGAZ), whatever the caller passes.
    if(rl.menuMode==Rally.MD_MAGAZ)
    	leps=false;
  if(leps)
  {
  		
  		for(int i=0;i<3;i++)
  		{
  			// The smoke image is picked from each enemy's gap to the player; a gap of exactly 1000
  			// draws neither image.
  			if((rl.en[i].x-rl.pl.x)<1000)
  				rl.gs.scrGr.drawImage(rl.gs.dimok1, xx, y2-10, Graphics.HCENTER|Graphics.BOTTOM);
  			else if((rl.en[i].x-rl.pl.x)>1000)
  				rl.gs.scrGr.drawImage(rl.gs.dimok2, xx, y2-10, Graphics.HCENTER|Graphics.BOTTOM);
  		}
  }
  	
  }


  
  public void inTrack(int len)
  {

      // Wraps the look-ahead point into 0..sumLen-1; e.g. sumLen 1000, x >> 8 of 990 and len 30
      // give pos 20.
      int pos = ((x >> 8) + len + rl.tr.sumLen) % rl.tr.sumLen;
      dx = pos;
      tracki = 0;
      // At or past the cached segment start, the walk resumes from the cached segment instead of
      // segment 0.
      if (dx >= x_00)
      {
          dx -= x_00;
          tracki = i_00;
      }

      try
      {
          // Subtracts segment lengths until dx lies inside segment tracki, wrapping the index to 0
          // after the last segment.
          while (dx >= rl.tr.trace[tracki][0])
          {
              dx -= rl.tr.trace[tracki][0];
              tracki++;
              if (tracki >= rl.tr.trace.length) tracki = 0;
          }
      }catch(Exception e)
      {
      }

      // cache the start of the current segment for the next lookup
      if (len == 0)
      {
          // Only len 0 updates the cache, so look-ahead calls such as Enemy's inTrack(visibility)
          // leave it untouched.
          x_00 = pos - dx;
          i_00 = tracki;
      }
  }


  public void load()
  {

  }


  public void move()
  {
    if(rl.gs.start){
    x %= (rl.tr.sumLen << 8);
    // A lap counts when the distance goes from negative to non-negative, but only after it has
    // once exceeded 40.
    dis = rl.tr.distance((x >> 8), 0);

    if (dis > 40) loopcnt = true;
    if (dis0 < 0 && dis >= 0 && loopcnt)
    {
      loops++;

      if(isplayer){
      if (loops >= 1)
      {
    	  rl.gs.dvig = false;

    	  rl.gs.finish();
      }
      }
    }
    dis0 = dis;

    // Down drops gas by 100, and Up raises it by 50 up to 256. With neither key, gas falls by 50
    // only while ax exceeds axs.
    if(Down)
    {
      gas-=100; breaker = true;
      if(gas < 0) gas = 0;
    }
    else if(Up)
    {
      if((gas+= gasInc) > 256) gas = 256;
      breaker = false;
    }else
    {
      if(ax > axs) gas-=50; breaker = false;
      if(gas<0) gas = 0;
    }

    // With no steering key, dBeta returns toward 0 by betaInc each call.
    if(Right)
    {
      aBeta=0;
      dBeta+= betaInc;
      if(dBeta == 0) rl.gs.kbdRight = false;
    }
    else if(Left)
    {
      aBeta=0;
      dBeta-= betaInc;
      if(dBeta == 0) rl.gs.kbdLeft = false;
    }
	else if (dBeta > 0) dBeta-= betaInc;
	else if(dBeta < 0) dBeta+= betaInc;
    if(dBeta > betaMax)
      dBeta = betaMax; else if(dBeta < -betaMax)
      dBeta= -betaMax;

    inTrack(0);

    // Acceleration scales with gas out of 256; e.g. gas 128 gives half of Amax. It is cut to zero
    // at or above Vmax.
    ax = gas*Amax >> 8 ;
    if(vx >= Vmax)ax = 0;

    // With az zeroed, the test below takes the else branch, which also zeroes vz.
    az = 0;
    if (java.lang.Math.abs(az) > Atr)// Max perigruzki
    {
    	if (az > 0) az -= Atr; else az += Atr;
    }
    else{az = vz = 0;}

    // The car is offroad when abs(z) is 640 or more. A latched stop suppresses this until the car
    // is back inside 640.
    if (z < 640 && z > -640) stop = false;
    boolean offroad = true;
    if ((z < 640 && z > -640) || stop) offroad = false;
    // The player loses 300 speed and 4 energy (floored at 0) on every offroad move.
    if(offroad && isplayer){vx -= 300;

        try{
            if(rl.gs.vibration) rl.gs.vibra();
          }catch(Exception e){}

    energy-=4;
    if(energy<=0)energy=0;

    }
    if (offroad || breaker)
    {
        gas -= 100; if(gas < 0) gas = 0;

        // Above 1065, braking subtracts the smaller of Atr and vx/dT. At or below it, the car
        // halts and stop is latched.
        if (vx > 1065)
        {
          int A;
          int Az;
          dust = true;
          A = Math.Div(vx, GameTask.dT);
          Az = Math.Div(vz, GameTask.dT);
          if (Atr > A) ax -= A; else ax -= Atr;

          if(vz > 0){
          Atr = Math.Div(Math.Mul(vz,Atr), vx);
          			if (Atr > Az) az -= Az; else az -= Atr;
	}else if(vz < 0)
          {
            Atr = Math.Div(Math.Mul(-vz,Atr), vx);
            if (Atr > Az) az += Az; else az += Atr;
          }

        }else {vx = 0; stop = true;}

      }

    // GameTask.dT is the step for every integration below.
    vx += Math.Mul(ax, GameTask.dT);
    // Speed never goes negative, so a negative vx set by a subclass ends as a stop.
    if(vx<0)vx=0;
    
    // Every car's move caps each enemy's speed at its Vmax2.
    for( int i=0;i<3;i++)
    	{
    		if(rl.en[i].vx>=rl.en[i].Vmax2)
    			rl.en[i].vx=rl.en[i].Vmax2;
    	} 

   vz += Math.Mul(az, GameTask.dT);

    // Forward travel is vx times cos(dBeta) times dT.
    x += Math.Mul(Math.Mul(vx,Math.cos(dBeta)), GameTask.dT);

    // aBeta accumulates the segment curvature in degrees and resets on a straight (curvature 0).
    aBeta-= Math.rad2deg(rl.tr.trace[tracki][1]);
    if(rl.tr.trace[tracki][1] == 0) aBeta = 0;

    // Lateral drift is the heading's sine component, minus the curve's outward push, plus vz.
    z += Math.Mul(Math.Mul(vx,Math.sin(dBeta+aBeta))
      -Math.Mul(vx,rl.tr.trace[tracki][1])+vz, GameTask.dT);

    int lim1 = -800,lim2 = 800;

    // z is clamped to the range -800..800, and lateral velocity and acceleration are cleared at
    // the edge.
    if (z > lim2){az = vz = 0; z = lim2; return;}
    else if(z < lim1){az = vz = 0; z = lim1;}
    }
  }

}
