/**
 * Models a player bullet. streljba() moves it 2500 forward per tick. stolknovenie() registers a
 * hit on any enemy the player trails once the bullet is past that enemy's x plus 100 within z plus
 * or minus 360. A hit stops the bullet and sets the enemy smoking when GameTask.pulja exceeds 40.
 */
public class Pulja
{


  public int  x, z;
  public boolean fire,popal=false,popal2=false;
  public Rally rl;


  public Pulja(Rally rl, int indx)
  {
    this.rl = rl;
    fire = false;
    popal2=false;
  }
  public void stolknovenie() {
	for(int i=0;i<3;i++){
	int puljax1=x;
	int puljaz1=z;
	int puljaz2=z+4;

	int enex=rl.en[i].x+100;
	int enez1=rl.en[i].z-360;
	int enez2=rl.en[i].z+360;
	if((puljax1>=enex) && (rl.pl.x<rl.en[i].x) &&
			((puljaz1>=enez1 && puljaz1<=enez2) || (puljaz2>=enez1 && puljaz2<=enez2))){
			popal=true;
			
		fire=false;
			if(popal && rl.gt.pulja>40){rl.en[i].dim=true;}
    	}
	}
}

  public void streljba()
  {

    try
    {
      x+=2500;
    }catch(Exception e){}
  }

}
