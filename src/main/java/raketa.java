/**
 * Holds one rocket: x along the track, z across it, fire while active. streljba moves x forward
 * 2500 per call; stolknovenie1 steers z 50 toward each opponent and, on box overlap, clears fire
 * and sets that opponent's dim.
 */
public class raketa {
    public int x, z;
    public boolean fire;
    public int raketa=2;
    public Rally rl;

    public raketa(Rally s){
        fire=false; rl=s;
    }

    public void stolknovenie1(){
        for(int i=0;i<3;i++){
            int r1x=x, r1x1=x+10,r2x=rl.en[i].x,r2x1=rl.en[i].x+2000,
                    r1z=z,r1z1=z+4,r2z=rl.en[i].z-100,r2z1=rl.en[i].z+350;

            if (x>rl.pl.x+1000){
                if(r1z>r2z&&r1z!=r2z) z-=50;
                else if(r1z<r2z&&r1z!=r2z) z+=50;}
            if(((r1x>=r2x&&r1x<=r2x1)||(r1x1>=r2x&&r1x1<=r2x1))&&
                    ((r1z>=r2z&&r1z<=r2z1)||(r1z1>=r2z&&r1z1<=r2z1))){
                fire=false;
                rl.en[i].dim=true;
            }

        }
    }

    public void streljba(){
        try{
            x+=2500;}
        catch(Exception e){};
    }
}
