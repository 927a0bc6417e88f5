/*
 * Runs a four-car race on a full-screen Canvas, with one player car (rl.pl) and three opponents
 * (rl.en[0..2]), plus the logo, cover, car select, shop, results and hi-score screens around it.
 * All drawing goes into the offscreen image scr through scrGr, and paint copies that image to the
 * display. A race begins with start(), which frees and reloads images, gives each car its stats
 * with initCars and its grid slot with toStart. After that, move() resolves collisions before
 * moving the cars, and draw() renders the frame and HUD. finish() ranks the cars and sets
 * gameOver, the next move() sets gameOverCounter, and draw() then shows the results for a number
 * of frames before handing over to the shop or the final menu. The mode field decides how
 * keyPressed, draw and paint treat input and output.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class GameScreen extends Canvas implements CommandListener {
  /**
   * Holds the cars used here: getCar shows pl and each en[i] are Car objects, with index 3 meaning
   * pl.
   */
  public Rally rl;

  public static final int CM_LOOPS = 1;

  public static final int MD_EMPTY = 0;
  public static final int MD_START = 1;
  public static final int MD_GAME = 2;
  public static final int MD_PAUSE = 3;
  public static final int MD_LOGO = 4;
  public static final int MD_COVER = 5;
  public static final int md_logo1=12;
  public static final int md_menu = 6;
  /**
   * Holds one of the MD_ constants, md_menu or md_logo1; paint, keyPressed and draw branch on it.
   */
  public int mode;
  /**
   * Stores the mode that was active when a menu or help screen was opened from commandAction or
   * the select screen.
   */
  public int mode2;
  public static final int MD_GAMEOVER = 7;
  public static final int MD_HISCORES = 8;
  public static final int MD_SELECT = 9;
  public static final int MD_LOAD = 10;
  public static final int MD_WAIT = 11;

  public static final int SM_SWAPSIGN = 0;
  public static final int SM_PITSTOP = 1;
  public static final int SM_SPEED = 2;
  public static final int SM_ABAR = 3;
  public static final int SM_SHADOW = 4;
  public static final int SM_DUST = 5;
  public static final int SM_DUST1 = 6;
  public static final int SM_SVET = 7;
  public static final int SM_LSWAPSIGN = 8;

  public int gameMode;
  public boolean start;
  public int startCond;
  public int scrH;
  public int scrW;
  public int Xcenter;
  public int Ycenter;
  public int Base = 150;
  public boolean clean;
  
    public boolean gameOver;
    public int gameOverCounter;

    public int timeRace;

    public boolean ogonjek = false;
    public boolean shi = false;

    public boolean canwritehiscores;
    public boolean komp = false;

    public int logoy;

    public boolean slozn=false;
    public boolean snoozepos;

    public boolean vibration = true;
    public boolean sound = true;
    public boolean melody = true;
    public boolean dvig = true;
    public boolean leg = true;
    public boolean sred = false;
    public boolean pap = false;

    public int Alpha0;
    /**
     * One byte per level, holding the player's finishing place that finish writes at index
     * level-1; drawSelect2 averages all four.
     */
    public byte[] rekord = new byte[4];

    public int nitr=1;
    public boolean kbdUp;
    public boolean kbdDown;
    public boolean kbdLeft;
    public boolean kbdRight;
    public boolean kbdFire;

    public String plName;
  
    public Random rnd;
    public int f=0;
    public int selecty;
    /**
     * Filled by rl.hiScores.printScores together with scores, then drawn as six rows by
     * drawHiScores.
     */
    public String[] winners = new String[6];
    public String[] scores = new String[6];
    
    public int level = 0;
    public int round;

    public int clSky=0x86bce3;
    public static final int clWay=0xa0a0a0;
    public static final int clGreen=0xa000;
    public static final int clDarkGreen=0x9000;
    public static final int clLightGreen=0xb000;
    public static final int clBorder=0xffffff;
    public static final int clStart=0xffffff;
    public static final int clDarkWay=0x909090;
    public static final int clLightWay=0xb0b0b0;
    public static final int clDarkBorder=0xff0000;
    public static final int cb=33;
    public static final int cc=3;
    public static final int ct=17;
    public static final int lb=36;
    public static final int lt=20;
    public static final int rb=40;
    public static final int rt=24;
    public static final int cbs=cb+32;

    public int position;

    public Font fn;
    public Image scr;
    public Graphics scrGr;
    
    public Image gor1;public Image gor2;public Image gor3;public Image gor4;public Image raketam;public Image kanistra;public Image shipy;
    public Image bar;public Image plFlag;
    public Image magazin;
    public Image cover1;
    public Image logo;
    public Image symbols;
    public Image en;
    public Image sko;
    public Image curh;
    public Image bomba;
    public Image raketa;
    public Image raketa1;
    public Image raketa2;
    public Image pulja;
    public Image pulja1;
    public Image pulja2;
    public Image dimok1;public Image dimok2;public Image dimok3;
    public Image ogonj;
    public Image ogonj1;
    public Image balon;
    public Image shipi;
    public Image shipi1;
    public Image gorisont;
    public Image[] trees=new Image[2];
    public Image[][] cars=new Image[4][2];
    public Player intro;public Player pulj;public Player raket;
    
    public Command cmdMenu;
    public Command cmdHelp;
    
    /**
     * Pixel offsets of the curh cursor for f = 0..3; paint adds selecty to the second value.
     */
    public static final byte[][] cursor={{0,0},{68,0},{0,90},{68,90}};
    public static final byte[][] arrowsoffset={{29,3},{24,5},{18,6},{10,8},{0,10}};
    public static final byte[][] dustdx={{-7,25},{-14,18},{-16,16},{-18,14},{-25,7}};
//                                          ax,ay,w,h
    public static final byte[][] symOffset={{0,0,24,24},{24,0,24,24},{0,24,44,26},{48,0,15,13},{49,27,27,12},
    		         {52,40,8,7},{63,40,8,7},{60,14,16,12},{0,50,24,24}};

//                                          ax,ay,w
    public static final byte[][][] carsoffset={{{0,72,6},{6,72,6}},
                         {{0,60,12},{12,64,14}},
                         {{0,45,20},{20,45,22}},
                         {{0,26,25},{25,26,30}},
                         {{0,0,31},{31,0,37}},
                         {{0,76,36},{36,76,44}},
                         {{0,40,42},{42,40,50}},
                         {{0,0,50},{50,0,60}}
                      	};
    /**
     * Three tree sets with eight size steps each. For sets 0 and 1 a pair is source x and width;
     * for set 2 it is source y and height (see drawTree).
     */
    public static final int[][][] treeoffset={{{149,7},{138,11},{124,14},{106,18},{85,21},{60,25},{32,28},{0,32}},
                         {{153,5},{146,7},{132,12},{114,16},{91,21},{64,25},{34,28},{0,32}},
                         {{850,50},{800,70},{730,80},{650,90},{540,100},{440,110},{330,125},{205,140}}};
//                                     Vmax,mass,T100,image
    public static final int[][] carstth={{200,1450,120,0},{205,1500,98,1},{220,1750,90,2},{210,1250,97,3}};
  
  /**
   * Sizes the offscreen buffer to the full-screen canvas. Race images are loaded later by
   * allocate, not here.
   */
  public GameScreen(Rally r){
    super();
    setFullScreenMode(true);
    rl=r;
    scrW=getWidth();
    scrH=getHeight();
    Ycenter=scrH>>1;
    Xcenter=scrW>>1;
    Base=150;
    try{
      scr=Image.createImage(scrW,scrH);
      scrGr=scr.getGraphics();
    }catch(Exception e){}

    Alpha0=10;

    kbdUp=false;
    kbdDown=false;
    kbdLeft=false;
    kbdRight=false;
    kbdFire=false;

    rnd=new Random(System.currentTimeMillis());    
    start=false;
    mode=MD_LOGO;
    vibration=true;
    sound=true;
    level=0;
    try{
      curh=Image.createImage("/images/curh.png");
    }catch(Exception e){}
    // Overrides the MD_LOGO set above, so a new screen starts in MD_EMPTY until startLogo or
    // another entry point sets a mode.
    mode = MD_EMPTY;
    plName="";
    gameMode=0;
    setCommandListener(this);
  }

  /**
   * Loads the sprites, the car sheets, the level's track data and the symbol sheet, then puts the
   * medium bold font on scrGr. An exception stops the remaining steps without notice, so a failed
   * image load also leaves the font unset.
   */
  public void allocate() {
	    try{
	      rl.tr.initTracing();
	      loadSprait();
	      loadCars();
	      // Takes the current level, so level must already be set when start() calls this.
	      rl.tr.load(level);
	      symbols=Image.createImage("/images/symbols.png");
	      gc();
	      
	      fn=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
	      scrGr.setFont(fn);
	 }catch (Exception ex){}
	}
  
 /**
  * Clears a car's motion and control flags and puts it in grid slot k. Slots 0 and 1 stand at x 0,
  * and slots 2 and 3 stand Car.D behind the line. Even slots sit at z = -Car.HCar with polosa -1,
  * and odd slots are mirrored to +HCar with polosa 1.
  */
 public void carTo(Car car,int k){
 
    car.ax=0;car.ay=0;car.az=0;
    car.vx=0;car.vz=0;
    car.x=0;
 
    car.breaker=false;
    car.Down=false;car.Up=false;car.Left=false;car.Right=false;
 
    car.breaker=false;
    car.dBeta=0;

    // the back row starts just before the finish line
    if(k>1) car.x=(rl.tr.sumLen<<8)-Car.D;
    car.z=-Car.HCar;
    car.polosa=-1;
    if((k&1)!=0) {car.z=-car.z;car.polosa=1;}
    // With loops at 0 and loopcnt false, getX reports 0 for this car until it crosses the start
    // line.
    car.loops=0;
    car.loopcnt=false;
 }
 
 /**
  * Compares two cars once per tick. It marks in each car's sosedi grid where the other one is and,
  * if their boxes overlap, pushes them apart. It returns true only when they overlapped. The reach
  * along the track grows by the speed difference scaled by GameTask.dT, so a fast approach counts
  * as contact earlier.
  */
 public boolean collide(Car c1,Car c2){
  int x1, dx, dz;
  // x1 is signed, and its sign decides which car is moved forward in the push below: for x1 >= 0,
  // c1 goes forward and c2 back.
  x1=rl.tr.distance8(c1.x,c2.x);
  dx=java.lang.Math.abs(x1);
    dz=java.lang.Math.abs(c1.z-c2.z);
    int dvx = java.lang.Math.abs(c1.vx-c2.vx);
    dvx = Math.Mul(dvx,GameTask.dT);
  if(dx<=Car.D+dvx){
      // mark neighbours beside and in front/behind
      if(dx<=Car.L+dvx)
      {
          // Close enough to be side by side: the car with the lower z gets sosedi[1][2] and the
          // other gets sosedi[1][0].
          if(c1.z < c2.z){
              c1.sosedi[1][2]=true;
              c2.sosedi[1][0]=true;
          }else{
              c2.sosedi[1][2]=true;
              c1.sosedi[1][0]=true;          
          }
     }else{
              // Beyond L but within D, only one car is marked: c2 when x1 > 0, c1 otherwise. It is
              // row 0, column 1 when both z have the same sign, otherwise column 0 if the other
              // car's z is negative and column 2 if not.
              if(x1>0)
              {
                  if((c1.z<0&&c2.z<0)||(c1.z>=0&&c2.z>=0))
                      c2.sosedi[0][1]=true;
                  else
                      if(c1.z<0){
                          c2.sosedi[0][0]=true;
                      }else{
                          c2.sosedi[0][2]=true;
                     }
                 }
                 else
                 {
                      if((c1.z<0&&c2.z<0)||(c1.z>=0&&c2.z>=0))
                          c1.sosedi[0][1]=true;
                      else
                          if(c2.z<0){
                              c1.sosedi[0][0]=true;
                          }else{
                              c1.sosedi[0][2]=true;
                         }
             }
    }
      // push overlapping cars apart along the smaller overlap
      if(dx<=Car.L+dvx&& dz<=Car.H){
    if(dz>=dx){
      // Cars take H (520) across. Half the lateral overlap goes to each car: dz=400 leaves 120 of
      // overlap, so each moves 60.
      dz=Car.H-dz;
      dz=dz>>1;
      if(c1.z<c2.z) {c1.z-= dz;c2.z+=dz;}
      else {c1.z+=dz;c2.z-=dz;}
    }
    else{
      // Cars take L (1024) along the track, and the overlap is split the same way.
      dx=Car.L-dx;
      dx=dx>>1;
      // Example: x1 = -300 gives an overlap of 724, so each car moves 362, c1 back and c2 forward,
      // which leaves them exactly L apart.
      if(x1<0) {c1.x-=dx;c2.x+=dx;}
      else {c1.x+= dx;c2.x-=dx;}

    }
	// A pair inside D but not overlapping still gets neighbour marks but reports false, so it
	// causes no vibration or energy loss.
	return(true);
   }  
  }
  return(false);
 }

/**
 * Runs only once start is true. It clears the used sosedi entries of all four cars so the marks
 * describe this tick only, then tests the pairs. Only contact with the player causes vibration and
 * energy loss.
 */
public void collisions(){
  if(start){
      rl.en[0].sosedi[0][0]=false;
      rl.en[0].sosedi[0][1]=false;
      rl.en[0].sosedi[0][2]=false;
      rl.en[0].sosedi[1][0]=false;
      rl.en[0].sosedi[1][2]=false;

      rl.en[1].sosedi[0][0]=false;
      rl.en[1].sosedi[0][1]=false;
      rl.en[1].sosedi[0][2]=false;
      rl.en[1].sosedi[1][0]=false;
      rl.en[1].sosedi[1][2]=false;

      rl.en[2].sosedi[0][0]=false;
      rl.en[2].sosedi[0][1]=false;
      rl.en[2].sosedi[0][2]=false;
      rl.en[2].sosedi[1][0]=false;
      rl.en[2].sosedi[1][2]=false;

      rl.pl.sosedi[0][0]=false;
      rl.pl.sosedi[0][1]=false;
      rl.pl.sosedi[0][2]=false;
      rl.pl.sosedi[1][0]=false;
      rl.pl.sosedi[1][2]=false;

	// The three opponent-only pairs are tested first, and their results are ignored.
	collide(rl.en[0],rl.en[1]);	
	collide(rl.en[0],rl.en[2]);
    collide(rl.en[1],rl.en[2]);
    // The || stops at the first opponent that hits the player, so later player pairs are not
    // tested in that tick and are neither pushed apart nor marked.
    if(collide(rl.en[0],rl.pl) ||(collide(rl.en[1], rl.pl))||(collide(rl.en[2], rl.pl))){
   if(vibration)
    try{
    	vibra();
            
    }
    catch(Exception ex){}
	
		
	// Each tick with a player collision costs 2 energy, clamped at 0.
	rl.pl.energy = rl.pl.energy-2;
	if(rl.pl.energy<=0) rl.pl.energy = 0;
	} 
  }
 }

  
/**
 * Menu restarts the looping intro tune when melody is on, stores the current mode in mode2 and
 * opens the main menu. Help stores the mode and shows help.
 */
public void commandAction(Command c,Displayable d){
  if(c==cmdMenu){
       if(melody) loadSound1();
       else
          if(!melody) intro.deallocate(); 
      mode2=mode;
      rl.menuMode=Rally.MD_MAIN;
      mode=md_menu;
      rl.setMenu();
  }
  else if(c==cmdHelp){
      mode2=mode;
      mode=md_menu;
      rl.help();
  }
 }

  /**
   * While gameOverCounter is 0, renders the race through rl.tr.tracing2 and overlays the start
   * lights, place and HUD icons into scr. Once move has set gameOverCounter, each call instead
   * redraws the results table over the cover image and counts calls until it switches menus. Every
   * call ends by pushing scr to the display.
   */
  public void draw() {
 
    if(gameOverCounter==0) {
     rl.tr.tracing2();

       // The lights stay up while startCond is below 6; drawSvet lights startCond columns.
       if (startCond<6) drawSvet((scrW>>1)-20,(scrH>>2)-4,startCond);
			scrGr.setClip(0,0,scrW,scrH);
		
    String s="";
    // finish sets snoozepos, which freezes the shown place once the race is over.
    if(!snoozepos) position=position();
          s=""+position+"/4";
          scrGr.setColor(0xffffff);
          // Anchor 16|8 is TOP|RIGHT, so the text ends at the right edge of the screen.
          scrGr.drawString(s,scrW-1,0,16|8);
		
    fn=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL);
	// komp is true only while key 3 is held. It shows the counts of nitr, rl.ra.raketa and
	// rl.pl.shipi.
	if(komp==true){
       scrGr.drawImage(balon,55,5,20);
	   scrGr.setColor(0xffffff);
	   scrGr.drawString(""+nitr,58,27,20);	

       scrGr.drawImage(raketam,70,10,20);
	   scrGr.drawString(""+rl.ra.raketa,75,27,20);

       scrGr.drawImage(shipy,90,10,20);
	   scrGr.drawString(""+rl.pl.shipi,93,27,20);
  }
	// The kanistra icon shows at 100 energy or more. Below that it shows only while rl.gt.en is
	// 1..5.
	if(rl.pl.energy>=100){
	scrGr.drawImage(kanistra,15,13,20);
	}
	else{
		if(rl.gt.en>0&&rl.gt.en<=5){
		scrGr.drawImage(kanistra,15,13,20);
		}
	}
	// One en icon per full 100 energy, stacked upward 3 px apart; 500 energy draws five.
	for(int i=0;i<rl.pl.energy/100;i++){
	scrGr.drawImage(en,32,25-i*3,20);
    }
	// One sko icon per 1500 of rl.pl.vx, 4 px apart; vx 4600 draws three.
	for(int j=0;j<rl.pl.vx/1500;j++){
    scrGr.drawImage(sko,42,25-j*4,20);
    }
	}  
	  	else{
        	mode = MD_WAIT;
            pap=true;
            // The points come from finish (4 for the winner), so sort gives place 1 to the winner
            // and each place matches the finishing order.
            int[] finishPlace = {rl.en[0].point,rl.en[1].point,rl.en[2].point,rl.pl.point} ;
            int[] place = sort(finishPlace);
            int placy=32;int dy=14; int cfx=8; int cfy=20; int cfx1=110;
            // Drops the race sprites, including symbols, before the full-screen cover is loaded.
            free();
            try{
            		logo=Image.createImage("/images/cover.png"); 
            }catch(Exception e){}
            scrGr.drawImage(logo,0,0,20);
            logo=null;
            gc();
            drawString(scrGr,rl.st.get("RESULTS"),(scrW>>1), placy,17);                
            for(int i=0;i<4;i++){
                Car car = getCar(i);
                String carName = rl.st.get(car.name);
                // The player's row shows rl.gs.plName instead of a looked-up car name.
                if(i==3) carName = rl.gs.plName;
            	// Rows are placed by finishing place, not by car index. Anchor 0x14 is TOP|LEFT
            	// and 0x18 is TOP|RIGHT, so the money column is right-aligned at cfx1.
            	drawString(scrGr,place[i]+".",cfx, placy+dy*(place[i]+1), 0x14);
                drawString(scrGr,carName,cfy, placy+dy*(place[i]+1), 0x14);
            	drawString(scrGr,""+car.dengi,cfx1, placy+dy*(place[i]+1), 0x18);
            } 
	  		gameOverCounter++;
              
	          // Counted in draw calls. Levels up to 3 go on to the shop (MD_MAGAZ). Level 4 and
	          // above go to the final table (MD_KONEC), sooner. Key -26 skips the wait in keyPressed.
	          if(gameOverCounter>30&&level<=3){                    
	              mode=MD_PAUSE;
	              rl.menuMode=Rally.MD_MAGAZ;
	              rl.setMenu();
	          }
              else if(gameOverCounter>10&&level>=4){
                  rl.newGame = true;
                  rl.menuMode=Rally.MD_KONEC;
                  rl.setMenu();
              }
	      }
          repaint();
          serviceRepaints();    
   }

/**
 * Uses the same clip-and-shift method as drawSymbol, fixed to the SM_ABAR cell.
 */
public void drawABar(Graphics g,int x,int y){
  int ax=symOffset[SM_ABAR][0];
  int ay=symOffset[SM_ABAR][1];
  int w=symOffset[SM_ABAR][2];
  int h=symOffset[SM_ABAR][3];
  g.setClip(x,y,w,h);
  g.drawImage(symbols,x-ax,y-ay,20);
}

/**
 * Draws a frame from sheet cars[n][k] with its bottom centre at (x, y). ci is a size step 0..7
 * that picks a carsoffset row, and il picks the frame, with 2 mapped to 1. k is 1 for ci 0..4 and
 * 0 for ci 5..7. Height is (ci+1)*5, so ci 3 gives 20 px. At ci 7 with il 2, a fixed frame from
 * sheet 1 is used.
 */
public void drawCar(Graphics g,int n,int ci,int il,int x,int y,int trans)
{
    int k=1-ci/5;
    byte ax;
    byte ay;
    byte w;
    int h;
    // the nearest size has a separate frame for view 2
    if(ci==7&&il==2){
        ax=50;ay=35;w=67;h=40;k=1;
    }else{
          if(il==2) il=1;
          ax=carsoffset[ci][il][0];
          ay=carsoffset[ci][il][1];
          w=carsoffset[ci][il][2];
          h=(ci+1)*5;
    }
    g.drawRegion(cars[n][k],ax,ay,w,h,trans,x-(w>>1),y-h,20);
}

     public void drawCover(){

      logo=null;      
          gc();
            try{
            logo=Image.createImage("/images/cover.png");
          }catch(Exception e){}
                  scrGr.drawImage(logo,0,0,20);
                  logo=null;
              repaint();
              serviceRepaints();
              rl.gt.logotime=System.currentTimeMillis();

     }
      
	/**
	 * Paints the cover, fills winners and scores from rl.hiScores and draws six rows under a
	 * centred title (17 = TOP|HCENTER). It only draws into scr; the screen updates on the next
	 * repaint.
	 */
	public void drawHiScores(){
         try
         {
           logo=Image.createImage("/images/cover.png"); 
         }
         catch(Exception e){}
              scrGr.drawImage(logo,0,0,20);     	
              logo=null;
          gc();
          	rl.hiScores.printScores(winners, scores);
	        int placy=8;int dy=14; int cfx=18; int cfx1=110;
	        drawString(scrGr,rl.st.get("HI-SCORES"),(scrW>>1), placy,17);                
	            for(int i=0;i<6;i++)
	            {
	            	drawString(scrGr,winners[i],cfx, placy+dy*(i+2), 0x14);
                        drawString(scrGr,scores[i],cfx1, placy+dy*(i+2), 0x18);
	            }	
            mode = MD_HISCORES;
	}
        

          public void drawLogo() {
    scrGr.setColor(0);
    scrGr.fillRect(0, 0, scrW, scrH);
    // Anchor 3 centres the image on its point. Since startLogo sets logoy to scrH/2, the logo
    // first sits centred on the bottom edge.
    scrGr.drawImage(logo, scrW >> 1, (scrH >> 1) + logoy, 3);
}
          
          public void drawLogo1() {
    scrGr.setColor(0);
    scrGr.fillRect(0, 0, scrW, scrH);
    scrGr.drawImage(cover1, 0, 0, 20);
}  

public void drawSelect(){
    logo=null;
            
         try{
            logo=Image.createImage("/images/select.png");    
         }catch(Exception e){}           
    // Shift binds looser than subtraction, so this is (scrH - height) / 2, which centres the image
    // vertically; paint offsets the cursor by the same selecty.
    selecty=scrH-logo.getHeight()>>1;
    scrGr.setColor(0);
    scrGr.fillRect(0,0,scrW,scrH);
    
    scrGr.drawImage(logo,0,selecty,20);
    logo=null;
    mode=MD_SELECT;
    gc();
}

/**
 * Redraws the shop panel, with the player's current counts at fixed pixel spots. keyPressed calls
 * it after each buy or sell. It also calls free, dropping the race sprites.
 */
public void drawSelect1(){
        	try{
                logo=Image.createImage("/images/magazin.png");    
        	}catch(Exception e){}
            scrGr.drawImage(logo, 0, selecty, 20);
            scrGr.setColor(0xffffff);
            scrGr.drawString(""+rl.pl.dengis,4,161,20);
            scrGr.drawString(""+rl.pl.shipi,114,70,20);
            scrGr.drawString(""+rl.pl.energy,106,146,20); 
            scrGr.drawString(""+nitr,50,147,20);
            scrGr.drawString(""+rl.ra.raketa,47,70,20);	     
	     free();
	     logo=null;
	     mode=MD_SELECT;
	     repaint();
	     serviceRepaints();
            	gc();
		}

/**
 * Shows the four per-level places from rekord and their integer average, then adds that average to
 * rl.hiScores under the player name, so each call records one score. Example: places 1, 2, 3, 2
 * give 8/4 = 2.
 */
public void drawSelect2(){
  try{
      gor1=Image.createImage("/images/gorisont1.png");
      gor2=Image.createImage("/images/gorisont2.png");
      gor3=Image.createImage("/images/gorisont3.png");
      gor4=Image.createImage("/images/gorisont4.png");

	}catch(Exception e){}
      scrGr.setColor(0);
      scrGr.fillRect(0,0,scrW,scrH);        
      scrGr.drawImage(gor1,0,0,20);
      scrGr.drawImage(gor2,0,35,20);
      scrGr.drawImage(gor3,0,74,20);
      scrGr.drawImage(gor4,0,109,20);
    for(int i=0;i<4;i++){
    int vv=36; int sr=(rekord[0]+rekord[1]+rekord[2]+rekord[3])/4;
        drawString(""+rl.gs.plName+" = "+""+rekord[i],50,18+vv*i, 0x14);
	drawString("Total  =  "+sr,35,160, 0x14);
    } 
    int sr = (rekord[0]+rekord[1]+rekord[2]+rekord[3])/4;
    rl.hiScores.addScore(sr, rl.gs.plName);
	gor1=null;gor2=null;gor3=null;gor4=null;
	repaint();
    serviceRepaints();
}

/**
 * Black copies offset by one pixel in five directions sit under white text, giving an outline.
 * Null strings are skipped, and the clip is reset to the full screen first so an earlier symbol
 * clip cannot cut the text.
 */
public void drawString(Graphics g, String str, int x, int y, int anchor) {
    if (str != null) {
      g.setClip(0, 0, scrW, scrH);
      g.setColor(0x000000);
      g.drawString(str, x - 1, y, anchor);
      g.drawString(str, x, y - 1, anchor);
      g.drawString(str, x + 1, y + 1, anchor);
      g.drawString(str, x, y + 1, anchor);
      g.drawString(str, x + 1, y, anchor);
      g.setColor(0xffffff);
      g.drawString(str, x, y, anchor);
    }
 }

/**
 * Yellow copies on the four diagonals sit under black text. This overload always draws into scrGr
 * rather than a given Graphics.
 */
public void drawString(String s,int x,int y,int anchor){
  scrGr.setColor(0xffff00);
  scrGr.drawString(s,x+1,y+1,anchor);
  scrGr.drawString(s,x-1,y+1,anchor);
  scrGr.drawString(s,x+1,y-1,anchor);
  scrGr.drawString(s,x-1,y-1,anchor);
  scrGr.setColor(0x000000);
  scrGr.drawString(s,x,y,anchor);
}
  
/**
 * Draws a 3x2 grid of lamps, each 16 by 12 px, from (x, y). Columns with an index below k are lit:
 * red while k is under 4, green from 4 up, and grey when unlit. Example: k = 2 gives two red
 * columns and one grey; k = 4 gives three green columns. The SM_SVET frame is drawn over each
 * fill.
 */
public void drawSvet(int x,int y, int k){
  int j=0,w=16,h=12,j0=1;
  int[] s={0x888888,0xff5959,0x5eff5e};
  if(k>=4) j0=2;
  for(int i=0;i<3;i++)
    for(int jk=0;jk<2;jk++){
      j=0;if(i<k) j=j0;
      scrGr.setColor(s[j]);
      scrGr.setClip(x+i*w+2,y+jk*h+2,w-4,h-4);
      scrGr.fillRect(x+i*w+2,y+jk*h+2,w-4,h-4);
      drawSymbol(scrGr,SM_SVET,x+i*w,y+jk*h);
    }
  scrGr.setColor(0xffffff);

}

/**
 * symOffset rows give the source x, y, width and height of a cell in the symbols sheet. The clip
 * limits output to that cell while the whole sheet is drawn shifted so the cell lands at (x, y).
 * The clip is left set afterwards.
 */
public void drawSymbol(Graphics g,int n,int x,int y){
  int ax=symOffset[n][0];
  int ay=symOffset[n][1];
  int w=symOffset[n][2];
  int h=symOffset[n][3];
  g.setClip(x,y,w,h);
  g.drawImage(symbols,x-ax,y-ay,20);
}

/**
 * ti is a size step 0..7 whose scaled side is (ti+2)*6, so ti 3 gives 30. Set 2 takes frames from
 * a column at source x 0; the other sets take them from a row whose bottom is at source y 54. The
 * frame's bottom centre lands at (x, y). Any exception is swallowed, so a missing image draws
 * nothing.
 */
public void drawTree(Graphics g,int ci,int ti,int x,int y){
    try{
    int h,w,ax,ay,s=(ti+2)*6;
    if(ci==2){ w=s;
      ax=0;ay=treeoffset[ci][ti][0];h=treeoffset[ci][ti][1];
    }else{
      h=s;w=treeoffset[ci][ti][1];
      ax=treeoffset[ci][ti][0];ay=54-s;
    }
    x=x-(w>>1);y=y-h;
    g.setClip(x,y,w,h);
    g.drawImage(trees[ci],x-ax,y-ay, 20);
    }catch(Exception ex){}
}

/**
 * Ends the race. It restarts the intro tune when melody is on, freezes the place display, ranks
 * the four cars by getX distance and pays each by place. It then sets gameOver for move to pick
 * up. Example: first place gets dengi 100, adds 100 to dengis and gets point 4; fourth place gets
 * 20 and point 1.
 */
public void finish(){
    if(melody){ loadSound1();
    try{
    	intro.start();
    }catch(Exception ex){}
    }
    snoozepos=true;
    int k1 = 100;
    int k2 = 60;
    int k3 = 40;
    int k4 = 20;

    int[] n = {getX(rl.en[0]),getX(rl.en[1]),getX(rl.en[2]),getX(rl.pl)};
    // A car not yet past the start line has distance 0. Equal distances give the better place to
    // the later index, because sort uses >=.
    int[] r = sort(n);

    for(int i=0;i<4;i++) {
    // the player's place is kept as the record of this level
    rekord[level-1] =  (byte)r[3];
    Car car = getCar(i);
        switch(r[i]){
            case 1: car.dengi=100;car.dengis+=k1;car.point=4;
    	                break;
        	case 2: car.dengi=60;car.dengis+=k2;car.point=3;
           	         break;
        	case 3: car.dengi=40;car.dengis+=k3;car.point=2;
           		      break;
                case 4 : car.dengi=20;car.dengis+=k4;car.point =1;
 	                	break;
    	}
   }      
   gameOver=true;
}

/**
 * Releases the race sprites, all car sheets and the trees, clears rl.pl.uskor, then collects
 * garbage. allocate reloads the sprites, cars and symbols; trees come only from loadTrees.
 */
public void free() {
  rl.pl.uskor=false;
  en=null;
  sko=null;
  ogonj=null;
  ogonj1=null;
  gorisont=null;
  symbols=null;
  pulja=null;
  pulja1=null;
  pulja2=null;
  bomba=null; 
  raketa=null;
  raketa1=null;
  raketa2=null;
  dimok1=null;
  dimok2=null;
  balon=null;
  raketam=null;
  kanistra=null;
  shipy=null;
  shipi=null;
  shipi1=null;
  for(int i=0;i<cars.length;i++)
    for(int j=0;j<cars[i].length;j++) cars[i][j]=null;
  for(int i=0;i<trees.length;i++) trees[i]=null;
  gc();
}

public void freeTrees() {  
  for(int i=0;i<2;i++)
    trees[i]=null;
gc();
  
}

/**
 * Requests a collection, then pauses 30 ms before returning to the caller.
 */
public static void gc(){
    System.gc();
    try{
      Thread.sleep(30);
    }catch(Exception ex){}
}

/**
 * Index 3 is the player and 0..2 are the opponents; finish and draw use the same order.
 */
public Car getCar(int i){
	if(i==3) return rl.pl;
        else return rl.en[i];
}

// distance covered, counted only once the car has passed the start line
public int getX(Car pl) {
	int dd=0;
	if(pl.loopcnt)
		dd=(((pl.loops*rl.tr.sumLen)<<8)+pl.x);
		return dd;
}

/**
 * The player gets its chosen carstth row, and the opponents get the other three rows in order.
 * Example: carType 1 gives the opponents rows 0, 2 and 3. carType must already be 0..3.
 */
public void initCars(){
    int k=0;
    loadTth(rl.pl.carType,rl.pl);
    // opponents get the car types the player did not take
    for(int i=0;i<3;i++){
    if(k==rl.pl.carType) k++;  
        loadTth(k,rl.en[i]);
        k++;
    }
  }
          
  /**
   * Branches on mode. Soft keys leave the static screens, key -26 skips the results wait,
   * MD_SELECT drives the car picker and the shop, and any other mode treats keys as race controls
   * that set flags and counts on rl.pl and rl.ra.
   */
  public void keyPressed(int key) 
{
  // soft keys leave the logo, cover and hi-score screens
  if((mode==MD_COVER||mode==MD_LOGO||mode==MD_HISCORES)&&(key==-4||key==-1)) {
      rl.menuMode=Rally.MD_MAIN;
      mode=md_menu;
      rl.setMenu();
  }
  else if(mode==MD_WAIT&&key==-26&&level<=3){
      mode=MD_PAUSE;
      rl.menuMode=Rally.MD_MAGAZ;
      rl.setMenu();
  }
  else if(mode==MD_WAIT&&key==-26&&level>=4){
      rl.newGame = true;
      rl.menuMode=Rally.MD_KONEC;
      rl.setMenu();
  }

	      // Key -1 on the select screen saves the menu state in rl.soh and opens the main menu.
	      // Because mode is now md_menu, the key then goes on to the race-key switch rather than
	      // the select block.
	      if(mode==MD_SELECT&&key == -1){
        		   mode2=mode; 
        		   rl.soh=rl.menuMode;
        		   rl.menuMode=Rally.MD_MAIN;
        		   mode=md_menu;
        		   rl.setMenu();
          	   } 
          	   // f is the cursor index 0..3, wrapping at both ends; paint draws curh at cursor[f].
          	   if(mode==MD_SELECT){	
          		   int gameAction = getGameAction(key);
          		   // car selection
          		   if(rl.menuMode==Rally.MD_CARS) 
          		   { 
          			   switch(gameAction){               
          			   case Canvas.LEFT:
          				   f--;if(f<0) f=3;
          				   break;
          			   case Canvas.RIGHT:
          				   f++;if(f>3) f=0;
          				   break;
          			   case Canvas.FIRE:
          				   // FIRE stores f as rl.pl.carType and resets f to 0 for the shop. The
          				   // shop block below then runs for this same key, but it has no FIRE
          				   // case.
          				   rl.menuMode=Rally.MD_MAGAZ;rl.pl.carType = f; f=0; rl.setMenu();
          				   break;
          			   }
          		   }
          		   // shop: up buys, down sells the selected item
          		   if(rl.menuMode==Rally.MD_MAGAZ){
          			   // Prices: raketa and shipi cost 20 each, nitr costs 40, and 100 energy
          			   // costs 25. Energy can be bought only at 499 or below, so it tops out at
          			   // 599. Selling pays back the same price.
          			   switch (gameAction){
          			   case Canvas.UP:
          				   if(f==0&&rl.pl.dengis>=20){rl.pl.dengis-=20;rl.ra.raketa+=1;}
          				   else
          					   if(f==1&&rl.pl.dengis>=20){rl.pl.dengis-=20;rl.pl.shipi+=1;}
          					   else
          						   if(f==2&&rl.pl.dengis>=40){rl.pl.dengis-=40;nitr+=1;}
          						   else
          							   if(f==3&&rl.pl.dengis>=25&&rl.pl.energy<=499){rl.pl.dengis-=25;rl.pl.energy+=100;}
          				   rl.gs.drawSelect1();
          			   break;
          			   case Canvas.LEFT:
          			   f--;if(f<0) f=3;
          			   break;
          			   case Canvas.RIGHT:
          				   f++;if(f>3) f=0;
          			   break;
          			   case Canvas.DOWN:
          				   if(f==0&&rl.ra.raketa>=1){rl.pl.dengis+=20;rl.ra.raketa-=1;}
          				   else
          					   if(f==1&&rl.pl.shipi>=1){rl.pl.dengis+=20;rl.pl.shipi-=1;}
          					   else
          						   if(f==2&&nitr>=1){rl.pl.dengis+=40;nitr-=1;}
          						   else
          							   if(f==3&&rl.pl.energy>=100){rl.pl.dengis+=25;rl.pl.energy-=100;}
          				   rl.gs.drawSelect1();
          			   break;
          			   }

          			   // This test is still inside the shop, so the key also counts as a shop action
          			   // first.
          			   if(rl.menuMode==Rally.MD_MAGAZ&&key==-4){
          				   // MD_LOAD makes paint write the wait message; rl.gt.gruz is set at the
          				   // same time.
          				   mode=MD_LOAD;
          				   rl.gt.gruz=true;
          			   }   
          		   }	
          	   repaint();
          	   serviceRepaints(); 
      }
      else{
      // Number keys act directly; any other key goes through getGameAction to the four direction
      // flags.
      switch (key)
                    {
                      case KEY_NUM2:
                       // Key 2 spends one nitr and sets rl.pl.uskor; with none left it does
                       // nothing.
                       if(nitr>=1) {
                          rl.pl.uskor=true;
                          nitr--;
                         }
                        break;
                      case KEY_NUM3:
                    	 komp=true;
                        break;
                      case KEY_NUM4:
                        	rl.pl.Left=true;
                        break;
                      case KEY_NUM6:
                        	rl.pl.Right=true;
                        break;
                      case KEY_NUM7:
                        // Needs rl.ra.fire to be false and rl.ra.raketa to be at least 1. Firing
                        // takes one, sets fire, and places rl.ra 500 ahead of rl.pl in x at the
                        // player's z.
                        if(!rl.ra.fire)
                        {
                          if(rl.ra.raketa >= 1)
                          {
                            rl.ra.raketa--;
                            rl.ra.fire=true;
                            rl.ra.x = rl.pl.x + 500;
                            rl.ra.z = rl.pl.z;
                          }
                        }
                        break;
                      case KEY_NUM8:
                        // Sets shi and takes one from rl.pl.shipi, floored at 0, even when the
                        // count is already 0.
                        shi=true;
                        rl.pl.shipi--;
                        if(rl.pl.shipi<=0) rl.pl.shipi=0;
                        break;
                      case KEY_NUM9:
                    	  ogonjek=true;
                    	  break;
                      default:
  switch(getGameAction(key))
  {
	case Canvas.UP:
          rl.pl.Up=true;
	break;
  case Canvas.LEFT:
    	  rl.pl.Left=true;
  break;
  case Canvas.RIGHT:
   	    rl.pl.Right=true;    
  break;
	case Canvas.DOWN:
          rl.pl.Down=true;
	break;
	case Canvas.FIRE:
          // In this branch FIRE acts only on the hi-score screen, returning to the main menu
          // without changing mode.
          if(mode==MD_HISCORES){
              rl.menuMode=Rally.MD_MAIN;
              rl.setMenu();
          }
          break;
	}
                        break;
            }
      }
  }

  /**
   * Clears the held flags that keyPressed set. Key 8 clears rl.pl.Down, and key 2 does nothing on
   * release.
   */
  public void keyReleased(int keyCode) 
  {
    switch (keyCode)
    {
    case KEY_NUM2:
        break;
    case KEY_NUM3:
       	 komp=false;
        break;
    case KEY_NUM4:
      rl.pl.Left=false;
       break;
    case KEY_NUM6:
            rl.pl.Right=false;
            break;
    case KEY_NUM8:
    	 rl.pl.Down=false;
       break;
    case KEY_NUM9:
    	ogonjek=false;
         break;
    default:
      switch(getGameAction(keyCode))
      {
      case Canvas.UP:
        rl.pl.Up=false;
        break;
      case Canvas.LEFT:
        rl.pl.Left=false;
        break;
      case Canvas.RIGHT:
        rl.pl.Right=false;
        break;
      case Canvas.DOWN:
        rl.pl.Down=false;
        break;
      }
      break;
    }
  }
  
  /**
   * Loads eight sheets named car<i><j>.png. Each load has its own try, so a missing file leaves
   * only its own slot null.
   */
  public void loadCars()
  {
	 for(int i=0;i<4;i++)
	 for(int j=0;j<2;j++)
    try
    {
      cars[i][j] = Image.createImage("/images/car"+i+""+j+".png");
    } catch(Exception ex) {}
  }

/**
 * Closes any earlier intro player before making a new one, so at most one is held. A loop count of
 * -1 repeats the MIDI until it is stopped.
 */
public void loadSound1()
            {
              try {
                  if(intro!=null) intro.close();
                  intro=Manager.createPlayer(getClass().getResourceAsStream("/intro.mid"),"audio/midi");
             intro.setLoopCount(-1);
             intro.prefetch();
             intro.start();
              }
            catch(Exception ex){}

            }  
  
/**
 * All sprites share one try block, so a failure stops loading at that image and leaves the later
 * ones unset.
 */
public void loadSprait(){
    try
    {
  	  pulja=Image.createImage("/images/pulja.png");
  	  pulja1=Image.createImage("/images/pulja1.png"); 
  	  pulja2=Image.createImage("/images/pulja2.png");
  	  bomba=Image.createImage("/images/bomba.png");
	  raketa=Image.createImage("/images/raketa.png");
	  raketa1=Image.createImage("/images/raketa1.png");
	  raketa2=Image.createImage("/images/raketa2.png");
  	  en=Image.createImage("/images/en.png");
  	  sko=Image.createImage("/images/sko.png");
  	  dimok1=Image.createImage("/images/dym1.png");
  	  dimok2=Image.createImage("/images/dym2.png");
   	  ogonj=Image.createImage("/images/ogonj.png");
   	  ogonj1=Image.createImage("/images/ogonj1.png");
      balon=Image.createImage("/images/balon.png");
      raketam=Image.createImage("/images/raketam.png");
      kanistra=Image.createImage("/images/kanistra.png");
      shipy=Image.createImage("/images/shipy.png");
      shipi=Image.createImage("/images/shipi.png");
      shipi1=Image.createImage("/images/shipi1.png");
    }catch (Exception ex) {}
}

/**
 * Calls freeTrees first, then uses (k-1)/2 to pick k1 and skips tree index k1-1; k1 5 skips none.
 * Example: k = 3 gives (3-1)/2 = 1, so k1 = 2 and only tree0 is loaded. For k 1 or 2, both trees
 * load.
 */
public void loadTrees(int k)
{
  freeTrees();
  int k1=0;
  switch((k-1)/2)
  {
    case 0: k1 = 5; break;
    case 1: k1 = 2; break;
    case 2: k1 = 1; break;
    case 3: k1 = 2; break;
  }
    for(int i=0;i<2;i++)
        if(i!=k1-1){
            try{
                trees[i]=Image.createImage("/images/tree"+i+".png");                        

    } catch(Exception ex){}
    }
}

/**
 * Copies a carstth row into the car. Mass is shifted left by 8 (1450 becomes 1450<<8), Vmax is
 * multiplied by 71, and T100 120 becomes (120<<8)/10 = 3072. Amax, k2 and k are derived from these
 * through Math.Div and Math.Mul, with V2 fixed at 4970.
 */
public void loadTth(int n,Car car) {
    car.m=carstth[n][1]<<8;
    car.Vmax=carstth[n][0]*71;
    car.T100=(carstth[n][2]<<8)/10;
    car.imageIndex=carstth[n][3];
    car.Amax=Math.Div(Math.Int8(28),car.T100);
    car.V2=4970;
    car.k2=Math.Div(Math.Mul(car.Amax,car.m),Math.Mul(car.V2+car.Vmax,car.Vmax));
    car.k=Math.Mul(car.k2,car.V2);
  }

/**
 * Creates the pulj player, closing any earlier one; nothing here starts it.
 */
public void loadsound()
{
  try {
  if(pulj!=null) pulj.close();
  pulj = Manager.createPlayer(getClass()
			       .getResourceAsStream("/pulj.mid"),"audio/midi");
  } catch (Exception ex){}
}

   /**
    * Per tick, either steps the race or stops it once gameOver is set. The first tick after
    * gameOver moves gameOverCounter from 0 to 1, which switches draw to the results screen.
    * Collisions are resolved before the cars move.
    */
   public void move() {
    if(gameOver)
    {
      dvig=false;
      if(gameOverCounter==0){
          gameOverCounter=1;
      }
    }
    else
    {
        dvig=true;
        collisions();
        rl.pl.move();
        rl.en[0].move();
        rl.en[1].move();
        rl.en[2].move();
    }     
  }

  /**
   * Resets the campaign: money of all four cars to zero, two raketa, five shipi, one nitr, 500
   * energy, rl.gs.level 0 and carType -1. The car screen must set carType to 0..3 before initCars
   * runs.
   */
  public void nolj(){
  rl.pl.dengis=0;
  for(int nol=0;nol<3;nol++){
  rl.en[nol].dengis=0;
  }
  rl.ra.raketa=2;
  rl.pl.shipi=5;
  nitr=1;
  rl.pl.energy=500;
  rl.gs.level=0;
  rl.pl.name = "";
  rl.pl.carType = -1;
  }
  
  /**
   * Copies scr to the display on every call. In MD_SELECT it adds curh at cursor[f] below selecty,
   * resetting f from -1 to 0 first. In MD_LOAD it writes the wait text into scr, which appears on
   * the next paint.
   */
  public void paint(Graphics g){
    g.drawImage(scr, 0, 0, 20);
    if(mode==MD_SELECT){
      if(f==-1) f =0;
      g.drawImage(curh, cursor[f][0], selecty+cursor[f][1], 20);
    }
    else if(mode==md_menu) g.drawImage(scr, 0, 0, 20);
	else if(mode==MD_LOAD){
		scrGr.setColor(0);
		scrGr.fillRect(0, 0, 132,176);
    	scrGr.setColor(0xffffff);
        if(rl.st.locale=="en") drawString("Please  wait...",15,155,20);
        else if(rl.st.locale=="ru") drawString("Ждите...",15,155,20);
	}
        
  }
  
  /**
   * Replaces any earlier Menu and Help commands with new instances and registers the listener
   * again. commandAction compares by reference, so only these instances are recognised.
   */
  public void podmenu()
  {
    removeCommand(cmdMenu);
    removeCommand(cmdHelp);
    cmdMenu=new Command("Menu",Command.SCREEN,1);
    cmdHelp=new Command("Help",Command.SCREEN,2);
    addCommand(cmdMenu);
    addCommand(cmdHelp);
    setCommandListener(this);
  }

   /**
    * One plus the number of opponents with a greater getX; a tie does not push the player down.
    */
   public int position(){
      int ret=1;
      int	x0 = getX(rl.pl);
      for(int i = 0; i < 3; i++)
    	  if(getX(rl.en[i])>x0)
        ret++;
      return ret;
  }

  // returns the place (1..4) of each entry, largest value first
  public int[] sort(int n[]){
  int[] pl={0,0,0,0};
  int[] place={0,0,0,0};
  boolean[] find={false,false,false,false};
  int ii=0;
	// Repeatedly picks the largest entry not yet placed. The >= lets a later index win ties and
	// lets 0 values be picked. Example: {0, 5, 5, 2} gives {4, 2, 1, 3}.
	for(int i = 1; i <= place.length; i++) {
	int max=0;
	for(int j = 0; j < pl.length; j++)
	    if(!find[j]&& n[j]>=max){
	        max=n[j];
	        ii=j;
	    }
		      place[ii]=i;
	      find[ii]=true;
	   }
  return place;
  }
  

    /**
     * Prepares a race. It stops the intro, creates the pulj player, frees and then reloads the
     * race images for the current level, assigns car stats and grid slots, clears the race
     * counters and flags, saves through rl.save, and shows this canvas in MD_START.
     */
    public void start() {
    rl.menu.setCommandListener(null);
    if(melody){
        try{
            rl.gs.intro.stop();
        }catch(Exception ex){}
    }
    loadsound();
    free();
    gc();
    allocate();
    initCars();
    toStart();
    startCond=0;
    rl.gt.secCounter=0;
    gameOver=false;
    pap=false;
    gameOverCounter=0;
    start=false;
    snoozepos=false;
    rl.save();
    mode=MD_START;
    Display.getDisplay(rl).setCurrent(this);
  }

/**
 * Zeroes the money of all four cars and sets canwritehiscores before start; level is left as it
 * is.
 */
public void startChampionship(){
	    round=1;
	    rl.en[0].dengis=0;
	    rl.en[1].dengis=0;
	    rl.en[2].dengis=0;
	    rl.pl.dengis=0;
	    canwritehiscores=true;
  	start();
  }

    public void startLogo(){

         try{
            logo=Image.createImage("/images/logo.png");    
         }catch(Exception e){}                        
    logoy=scrH>>1;
    clean=false;
    mode=MD_LOGO;    

            }    
    
    public void startLogo1(){

         try{
            cover1=Image.createImage("/images/cover1.png");    
         }catch(Exception e){}                        
    logoy=scrH>>1;
    clean=false;
    mode=md_logo1;    

            }        

  /**
   * rc maps slots to cars: slots 0..2 take en[0..2], and slot 3 (marked -1) takes the player. The
   * player therefore starts in the back row on the positive-z side.
   */
  public void toStart(){
      int[] rc={0,1,2,-1};
        for(int i=0;i<4;i++) 
          if(rc[i]<0) carTo(rl.pl,i);
            else carTo(rl.en[rc[i]],i);
          rl.tr.carx0=-10000;
          // collisions does nothing while start is false.
          start=false;
  }
  
  public void vibra(){
      if(vibration){
          try{
            // Vibrates for 500 ms, and only when vibration is on.
            Display.getDisplay(rl).vibrate(500);
          }catch(Exception ex){}   
      }
  }
      
  /**
   * Sets vVhoda 50 on each opponent, advances the level with a wrap from 4 back to 1, and starts
   * the race. After nolj sets level 0, the first call gives level 1.
   */
  public void zagr(){
      for(int i=0;i<3;i++){
          rl.en[i].vVhoda=50;
      }
      rl.gs.level++;
      if(rl.gs.level>4) rl.gs.level = 1;
      start();
  }
}
