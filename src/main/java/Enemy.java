/**
 * Drives a computer car. move() picks a target speed from the difficulty flag (leg, sred or
 * slozn). It then speeds up or slows down relative to the player's x, derives a speed cap Vmax2
 * from the curvature ahead and underfoot, and chooses a lane with a random test against neighbour
 * slots. Finally it lets Car.move integrate. streljba() moves the enemy's bullet back 300 per
 * tick. udarvraga() tests the bullet and shell boxes against the player and applies damage on
 * overlap.
 */
public class Enemy extends Car
{
//sosedi
//[0][0]-vlevo --[0][1]--- [0][2]-vpravo
//[1][0]-vlevo --[1][1]--- [1][2]-vpravo
   public int Vmax2;
   public int x_b,z_b;//koordinaty puli
   public int x_s,z_s;//koordinaty snarjada
   public int visibility;
   public int rysk,Vkrejs,Pgaza,x_p,z_p,vVhoda;
   public boolean fireb=false,fires=false,popad=false;
   public Enemy(Rally rl,int index)
   {
	  super(rl);
	  fireb=false;
   	  popad=false;
   	  Vmax2=0;
	  this.isplayer=false;
	  switch (index) {
		case 0:
		this.name="Johanson";
		this.visibility=30;
		this.rysk=256;
		this.vVhoda=50;
		this.imageIndex=0;
		this.Pgaza=256;
		break;
		case 1:
		this.name="Mavrin";
		this.visibility=30;
		this.rysk=256;
		this.vVhoda=50;
		this.imageIndex=0;
		this.Pgaza=256;
		break;
		case 2:
		this.name="Ticossi";
		this.visibility=30;
		this.rysk=256;
		this.vVhoda=40;
		this.imageIndex=0;
		this.Pgaza=256;
		break;
		default:
		break;
		}
   }

  public void move()
  {
  if(rl.gs.leg){
  	if(rl.gs.dvig){		
  		if(!dim)
  			{
  				vx = 8600;
		// While the player moves at 2000 or more, vVhoda takes the current speed and later scales
		// Vmax2.
		if(rl.pl.vx>=2000) vVhoda=vx;
			}
  		else if(dim){vx = 2000; }
  		
  		// More than 10000 behind the player gives a catch-up speed; more than 4500 ahead gives a
  		// slower one.
  		if((rl.pl.x-10000)>x) 
  			{
  			dim=false;
  			vx=9500;
  			}
  		else if(x>(rl.pl.x+4500)) 
  		{dim=false;vx=5000;}
  	}
  	// A negative speed here is clamped to 0 inside Car.move after integration.
  	if(!rl.gs.dvig){vx=-1000;dim=false;}
  }else if(rl.gs.sred){
  	if(rl.gs.dvig){
  		if(!dim)
  			{
		vx = 8900;
		if(rl.pl.vx>=2000) vVhoda=vx;
			}else if(dim){vx = 2000;}
			if((rl.pl.x-10000)>x) 
				{
					dim=false;
					vx=10500;
				}else if(x>(rl.pl.x+7000)) 
					{
						dim=false;
						vx=7500;
					}
	}
  	if(!rl.gs.dvig){vx=-1000;dim=false;}
  }else if(rl.gs.slozn){
  	if(rl.gs.dvig){
  		if(!dim)
  		{
		vx = 9000;
		if(rl.pl.vx>=2000) vVhoda=vx;
		}
		else if(dim)
		{vx = 2500;
		}
		if((rl.pl.x-10000)>x) 
			{
				dim=false;
				vx=11000;
			}else if(x>(rl.pl.x+7000)) 
				{
					dim=false;
					vx=8000;
				}

		}
  	if(!rl.gs.dvig){vx=-1000;dim=false;}
  }
    if(z < 0) polosa =-1;
    else if(z > 0) polosa =1;
    // Curvature is sampled visibility units ahead first, then at the car itself, which restores
    // the cached segment.
    inTrack(visibility);

    int R1 = java.lang.Math.abs(rl.tr.trace[tracki][1]);
    if(R1==0)Vmax2 = vx;
    inTrack(0);
    int R10 = java.lang.Math.abs(rl.tr.trace[tracki][1]);
                                   
    int VR;
    // The cornering limit is Math.Div of mju times g by the curvature; on a straight the current
    // speed is used.
    if(R10==0)VR = vx;
    else VR = Math.Div(Math.Mul(mju,g),R10);
    
    if(VR<Vmax2)
    	Vmax2=VR;

    Vmax2=Math.Mul(Vmax2,vVhoda);

    // R1 and R10 are absolute values, so a curvature magnitude above 5 sets the target lane to 1.
    if(R1<-5){polosa = -1; }
    	else if (R1>5){polosa = 1;}

    if(R10<-5){polosa = -1;}
    	else if (R10>5){polosa =1;}

    int sv=0;
    if(z < polosa*HCar){
    	// The lateral gap is divided by 1280*rysk>>10, which is 320 for rysk 256. The lane is
    	// changed when a random byte from 0 to 255 falls below that quotient, so a wider gap
    	// steers more often.
    	sv = Math.Div(polosa*HCar - z,1280 *rysk>>10);
    	if((rl.gs.rnd.nextInt()&0xFF) <sv){
    		// Steers right only if the right slot of the second neighbour row is free; otherwise
    		// steering is released.
    		if(!sosedi[1][2])
    		{Left = false;Right = true;polosa = 1;}else{Left = false; Right = false;}
    	}else {Right = false; Left = false;}
    if(z < -640){Up = true;Down=false;}
    	}else{
    sv = Math.Div(z - polosa*HCar,1280 *rysk>>10);
    if((rl.gs.rnd.nextInt()&0xFF) < sv){
    	if(!sosedi[1][0]){Right = false; Left = true;polosa = -1;}else{Right = false; Left = false;}
    	}else {Right = false; Left = false;}
    if(z > 640){Up = true;Down=false;}

    }
    // When the middle slot of the first neighbour row is taken, the car swerves to whichever side
    // has both slots free.
    if(sosedi[0][1]){
    if(polosa < 0){
    if(!sosedi[0][2] && !sosedi[1][2]){
    Right = true; Left = false; polosa = 1;}}else{
    if(!sosedi[0][0] && !sosedi[1][0]){
    Left = true; Right = false; polosa = -1;}}}
super.move();
  }


	public void streljba() {

				try {
					x_b=x_b-300;
				} catch (Exception e) {}   
	}
	public void udarvraga() {
				// The bullet box spans x plus or minus 300 and the shell box x plus or minus 100;
				// both use z plus or minus 50. The player box is x plus or minus 300 and z plus or
				// minus 260.
				int playx1=x_b-300;
				int playx2=x_b+300;
				int playz1=z_b-50;
				int playz2=z_b+50;
				int playxs1=x_s-100;
				int playxs2=x_s+100;
				int playzs1=z_s-50;
				int playzs2=z_s+50;
				int rhep1=rl.pl.x-300;
				int rhep2=rl.pl.x+300;
				int rhepz1=rl.pl.z-260;
				int rhepz2=rl.pl.z+260;

				// A hit needs an edge of the projectile box inside the player box on both axes. It
				// costs DEC_ENERGY, sets the player's speed to 4000 and clears that projectile's
				// flag.
				if(((playx1>=rhep1 && playx1<=rhep2)  || (playx2>=rhep1 && playx2<=rhep2)) &&
						((playz1>=rhepz1 && playz1<=rhepz2) || (playz2>=rhepz1 && playz2<=rhepz2))){
						popad=true;
						try{
				        	if(rl.gs.vibration) rl.gs.vibra();
				      	}catch(Exception e){}

						rl.pl.energy -=(DEC_ENERGY);
						rl.pl.vx=4000;
						fireb=false;
				}
				if(((playxs1>=rhep1 && playxs1<=rhep2)  || (playxs2>=rhep1 && playxs2<=rhep2)) &&
						((playzs1>=rhepz1 && playzs1<=rhepz2) || (playzs2>=rhepz1 && playzs2<=rhepz2))){

					popad=true;
					try{
			        	if(rl.gs.vibration) rl.gs.vibra();
			      	}catch(Exception e){}
			      	rl.pl.vx=4000;
					rl.pl.energy -=(DEC_ENERGY);
					fires=false;
				}
				if(rl.pl.energy<=0) rl.pl.energy=0;
			}
}
