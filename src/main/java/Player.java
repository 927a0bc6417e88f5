/**
 * Sets the player's controls each move: throttle is always held, and smoke starts when energy is
 * between 50 and 70. Off the border, speed is pinned to 8500 at 8000 or more while energy remains,
 * a boost adds 2000, and energy of 10 or less without a boost forces 6000. Car.move then does the
 * integration.
 */
public class Player extends Car
{
  public static final int visibility = 50;
  public static final int psVisibility = 80;

  public int shipi = 5;

  public static final int SGN_NONE    = 0;
  public static final int SGN_LEFT    = 1;
  public static final int SGN_RIGHT   = 2;
  public static final int SGN_PITSTOP = 3;

  public int mirror;
  public int sgn0, sgn, sgncounter;//left=1, right=2, pitstop=3;
  public int raz, sign;


  public int carType = -1;

  public Player(Rally rl)
  {
    super(rl); isplayer = true;
    sgn0 = SGN_NONE;
  }



  public void move()
  {
	Up=true;
  	if((energy <= 70)&&(energy >= 50))
		rl.pl.dim=true;
    if(!onborder)
    {
      if(vx >= 8000&&rl.pl.energy>0) vx=8500;
      if(uskor) {vx=vx+2000;}
      if(rl.pl.energy<=10 && !uskor){vx=6000;}
    }
    super.move();
  }

  }
