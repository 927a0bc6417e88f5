/*
 * Renders a pseudo-3D road for a racing screen from a looped track made of 6-byte segments, each
 * giving a length, a curvature and per-segment scenery codes. load reads a track and its horizon
 * image. initTracing builds per-screen-row tables that map rows to distances ahead and back.
 * tracing2 uses those tables each frame to draw sky, ground stripes, road, edge lines, trees,
 * opponents, projectiles and the player's car. Track lookups go through inTrack and inTrackBeta,
 * which share a cached segment position that only inTrackBeta moves; load must run before any
 * drawing.
 */
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Trace {
    /**
     * Number of whole track units visible ahead of the camera; it sizes the land, kust and x2y
     * tables.
     */
    public static final int Xmax=30;
    public static final int Amax=Xmax;
    /**
     * Limit for the accumulated curvature in landshaft, which clamps it to the range -60 to 60.
     */
    public static final int Bmax=60;
    /**
     * Set by inTrackBeta: the curvature summed from track start to the searched position, scaled
     * by 14668/65536; tracing2 uses it to scroll the horizon.
     */
    public int Beta;
    public static final int Bar2=1;
    public static final int Bar=2;
    public static final int bH = 60;
    public static final int Dtree = 550;
    public static final int clGreen=0;
    public static final int clGray=1;
    public static final int clBlue=2;
    public static final int clYellow=3;
    public static final int clBrown=4;
    public static final int clGrunt=5;
    public static final int clMokryj=6;
    public static final int clWhite=7;
    public static final int clDarkGreen=8;
    public static final int clBereg=9;
    public static final int clGreenYellow=10;
    public static final int clSatGreen=11;
    public static final int clHaki=12;
    public static final int clLightGreen=13;
    public static final int clBereg2=14;
    public static final int clChGreen=15;

    public static final int trNothing=0;
    public static final int trElj=1;
    public static final int trBereza=2;
    public static final int trJasen=3;
    public static final int trKust=4;
    public static final int trPalm=5;

    int[] wx = new int[4];
    int[] wy = new int[4];
    public int x0;
    public int x00;
    public int y0;
    public int i0;
    /**
     * One row per unit ahead, filled by landshaft: column 1 height, columns 2, 6 and 7 copied
     * segment bytes, column 3 bit flags 1, 2 and 4 for opponents 0, 1 and 2 at that distance,
     * column 4 the clamped accumulated curvature.
     */
    public int[][] land= new int  [Amax+1][8];
    public int sumLen;
    /**
     * Segments as read from the resource, six signed bytes each: byte 0 is the length in whole
     * units, byte 1 the curvature, byte 3 the roadside tree code (0 for none, otherwise drawTree
     * gets code minus one).
     */
    public byte[][] trace;

    /**
     * Two alternating ground stripe colours per country, indexed by countrynum; the rows cover the
     * values 0 to 4.
     */
    public static final int[][] landCol = new int[][] {
            {0,0},
            {0,13056},
            {5279744,6332432},
            {14729296,16769136},
            {4235328,6340704}
    };

    public static final int[][] landColors = new int[][] {
            {36864,40960,45056},
            {9474192,10526880,11579568},
            {24736,28864,32992},
            {14729296,15781984,16769136},
            {11571280,12623952,13676640},
            {9470032,10522720,11575408},
            {8425632,9478320,10531008},
            {13421772,14540253,15658734},
            {7376960,8429648,9482336},
            {9478160,10530848,11583536},
            {5283840,6336512,7389200},
            {5279744,6332432,7385120},
            {7376944,8429632,9482320},
            {5283952,6336640,7389328},
            {11583488,12636160,13688848},
            {4235328,5288016,6340704}
    };


    /**
     * Per-screen-row table with 220 rows, so scrH must stay below 220: column 0 road centre x, 1
     * perspective scale (Base<<16)/distance, 2 tree code, 4 256/distance, 5 distance, 6 depth band
     * passed to drawTree.
     */
    public int[][] offset=new int[220][7];
    /**
     * Half road width in pixels is H*scale>>17, which works out to 640*Base/distance.
     */
    public static final int  H   =1280;
    public static final int  Hcam=512;
    /**
     * The camera sits Xcam behind the player in 1/256 units, which is 4 whole units.
     */
    public static final int  Xcam=1024;

    public static final int sH = 768;
    public int base7xcam;

    public static final int kustMax=2560,kustMin=1000,kustVer=10000;
    public static final int Drotate=320;

    public int[] kust = new int [Amax+1];

    public byte kustL [] = new byte[Amax+1];

    /**
     * x2y maps a distance in whole units to a screen row; y2x maps a screen row back to a distance
     * in 1/256 units.
     */
    public int[] x2y = new int[Xmax+1];
    public int[] y2x = new int[220];

    public static final int[] pitstop = new int[] {
            2,56,110,163,215,266,316,365,413,461,507,553,598,642,
            686,728,770,810,850,889,928,965,1001,1037,1072,1106,1139,1172,1203,1234,
            1264,1293,1321,1348,1375,1401,1425,1450,1473,1495,1517,1538,1558,1577,1595,1613,
            1629,1645,1660,1674,1688,1701,1712,1723,1733,1743,1751,1759,
            1766,1772,1777,1782,1785,1788,1790,1792,1792,1792,
            1790,1788,1785,1782,1777,1772,1766,1759,
            1751,1743,1733,1723,1712,1701,1688,1674,1660,1645,
            1629,1613,1595,1577,1558,1538,1517,1495,
            1473,1450,1425,1401,1375,1348,1321,1293,
            1264,1234,1203,1172,1139,1106,1072,1037,
            1001,965,928,889,850,810,770,728,686,642,
            598,553,507,461,413,365,316,266,215,163,
            110,56,2
    };

    public static final int pitstopLen=66;

    public int carx0=-10000;
    public long randTrace;
    /**
     * One entry per track, read as trRands[i-1] and trTimes[i-1] by load, so tracks run from 1 to
     * 8.
     */
    public static long trRands[] = new long[] {
            54784387455355L,
            78584356454357L,
            55784387843555L,
            16534376765345L,
            76785447455355L,
            87574547455355L,
            76765487456755L,
            76454387455354L
    };
    public static int trTimes[] = new int[] {
            800,
            1800,
            1250,
            1200,
            1100,
            1300,
            650,
            1000
    };
    public int countrynum;
    public int carx;
    public int cardx;
    public int cari;
    public Rally rl;

    public Random traceRnd;

    /**
     * Wraps a-b into the range above -sumLen/2 up to sumLen/2, giving the shortest signed gap on
     * the loop. Example: sumLen 1000, a 10, b 990 gives -980, which is at most -500, so the result
     * is 20 and a is 20 units ahead.
     */
    public int distance (int a, int b) {
        a-=b;
        if (a<=-(sumLen>>1)) a+=sumLen; else if (a>(sumLen>>1)) a-= sumLen; return a;
    }

    /**
     * Same wrap for positions in 1/256 units, where the loop is sumLen<<8 long and half of it is
     * sumLen<<7.
     */
    public int distance8 (int a, int b) {
        a-=b;
        if (a<=-(sumLen<<7)) a+=(sumLen<<8); else if (a>(sumLen<<7)) a-=(sumLen<<8); return a;
    }

    public int gorY;

    public int x_00;
    public int i_00;

    public int z0;
    public int dx, dx0;

    public int rainY;

    /**
     * Returns the segment holding _x and leaves the offset inside it in dx. If _x mod sumLen is
     * not before the cached start x_00, the scan resumes at cached segment i_00 instead of 0. It
     * never moves the cache. Example from scratch with lengths 10, 20, 30 and _x 25: 25 minus 10
     * leaves 15 at segment 1, and 15 is below 20, so it returns 1 with dx 15.
     */
    public int inTrack(int _x)  {
        int xp = _x%sumLen; int i=0; dx = xp;
        if (xp>=x_00) { // с полученной координаты начать перебор трассы
            dx = xp - x_00; i=i_00;}
        while (dx >= trace[i][0]) {
            dx-= trace[i][0]; i++;}
        return i;
    }

    public int beta_00;

    /**
     * Same scan, also adding length times curvature of every skipped segment into Beta. The cache
     * is then set to the start of the found segment together with that partial sum. The in-segment
     * part dx*curvature is added afterwards, so it never enters the cache.
     */
    public int inTrackBeta (int _x)  {
        int xp = _x%sumLen; int i=0; dx= xp; Beta=0;

        if (xp>=x_00) { // с полученной координаты начать перебор трассы
            dx = xp - x_00; Beta=beta_00; i=i_00;}
        while (dx >= trace[i][0]) {
            dx-= trace[i][0]; Beta+=trace[i][0]*trace[i][1]; i++; }

        // запоминаем позицию для следующего поиска
        x_00 = xp-dx; beta_00=Beta; i_00 = i;

        // Example: a raw sum of 1000 becomes 1000*14668>>16 = 223.
        Beta+=dx*trace[i][1];	Beta = Beta*14668>>16;


        return i;
    }

    public Trace(Rally _rl) {
        kust = new int[Amax+1];
        kustL = new byte[Amax+1];
        carx0 = -10000;
        wx = new int[4];
        wy = new int[4];
        rl=_rl;
        carx = 0; cari = 0; cardx = 0;
        traceRnd = new Random();
        // Horizon row: the row that x2y gives for the farthest distance Xmax.
        gorY = rl.gs.Ycenter + (rl.gs.Base*Hcam/Xmax>>8);
    }


    /**
     * Walks rows from the screen bottom up to the horizon and inverts the projection row = Ycenter
     * + (Base*Hcam/distance>>8), giving each row's distance g in 1/256 units. Rows with g not
     * positive get no offset entries. Example: Base 100 and a row 20 below Ycenter give g =
     * 51200/20 = 2560, which is 10 units, and a scale of 6553600/2560 = 2560.
     */
    public void initTracing () {

        for (int k=rl.gs.scrH; k>=gorY; k--) {
            // The Ycenter row would divide by zero, so it gets a huge distance instead.
            int g = (k == rl.gs.Ycenter) ? 1000000000 : rl.gs.Base*Hcam/(k-rl.gs.Ycenter);
            y2x[k] = g;
            if (g>0) {
                offset[k][1]=(rl.gs.Base<<16)/g; offset[k][5]=g;
                offset[k][4]=256/g;
                // Depth band grows linearly from 0 at the horizon to 7 at the bottom row.
                offset[k][6]=(k-gorY)*7/(rl.gs.scrH-gorY);
            }

        }
        for (int k=Xmax; k>0; k--) x2y[k] = rl.gs.Ycenter + (rl.gs.Base*Hcam/k>>8);
        // Distance 0 is the camera itself, infinitely far below the screen.
        x2y[0] = Integer.MAX_VALUE;
        base7xcam = (rl.gs.Base<<8)/Xcam;
    }

    // массив land заполняется для отрисовки в доль трассы
    public void landshaft() {
        z0 = -rl.pl.z; int _z=z0; int _h=-Hcam;
        int sb=0;
        int _g=0;
        // Camera position in whole units; adding sumLen before the remainder keeps it non-negative
        // when pl.x is just below Xcam.
        carx = (rl.pl.x-Xcam>>8)+sumLen; carx%=sumLen;
        for (int k=0; k<Amax; k++) {

            int aindex=0;
            // The first step goes through inTrackBeta so the cache points at the camera's segment
            // and later steps ahead resume from there.
            if (k==0) {aindex= inTrackBeta(carx);}
            else {aindex= inTrack(carx+k);}

            _g+=(trace[aindex][1]*14668L)>>16;
            if (_g< -Bmax) _g= -Bmax; else if (_g >Bmax) _g= Bmax;
            land[k][1]= _z; land[k][2]=trace[aindex][3]; land[k][3]=0; land[k][4]= _g;
            land[k][6]= trace[aindex][4]; 	land[k][7]= trace[aindex][5];

            _z+=Math.tan(_g);

        } // for

        // Distance ahead in whole units; only opponents 0 to Amax-1 units ahead get their flag.
        int ne = distance(rl.en[0].x>>8,carx);
        if (ne<Amax&&ne>=0)  land[ne][3]|=1;

        ne = distance(rl.en[1].x>>8,carx);
        if (ne<Amax&&ne>=0)  land[ne][3]|=2;
        ne = distance(rl.en[2].x>>8,carx);
        if (ne<Amax&&ne>=0)  land[ne][3]|=4;


    }

    /**
     * Reads at most 500 bytes in one read, so at most 83 records; a trailing partial record is
     * dropped by the integer division. Exceptions while reading or loading the image are ignored.
     */
    public void load(int i) {
        InputStream istr; String name;
        name = "/trace"+i+".dat";
// Считываем дорожку в trace
        istr = getClass().getResourceAsStream(name);
        try {
            byte barr[]=new byte[500];
            int size=istr.read(barr)/6;
            trace=new byte[size][6];
            int k;
            for (k=0; k<size; k++) {
                for (int j=0; j<6; j++) trace[k][j]=barr[k*6+j];
            }

        }
        catch (Exception e) {
        }
        try { istr.close(); } catch (Exception e) {}
        randTrace = trRands[i-1];

        int sz=trace.length; sumLen=0;
        for (int k=0; k<sz; k++) {
            sumLen+=trace[k][0];
        }
        countrynum = i;
        // Releases the previous horizon image reference before the new image is created.
        rl.gs.gorisont = null;
        GameScreen.gc();
        try {
            rl.gs.gorisont=Image.createImage("/images/gorisont"+countrynum+".png");
            gorH = rl.gs.gorisont.getHeight();
        }
        catch (Exception e) {
        }
        // Sky colour is set only for countries 1 to 4; other values keep the previous colour.
        switch (countrynum){
            case 1:rl.gs.clSky=0x000000;break;
            case 2:rl.gs.clSky=0x7CE6F0;break;
            case 3:rl.gs.clSky=0xFFCC66;break;
            case 4:rl.gs.clSky=0xC562E1;break;
        }
        rl.gs.timeRace = trTimes[i-1];
        rl.gs.loadTrees(i);
        // Empties the search cache for the new track: positions stay below this value, so the next
        // search starts at segment 0.
        x_00 = 1000000000;
    }

    /**
     * Draws back to front: sky, horizon, stripes, road, edges and trees, projectiles, opponents,
     * bullets, bomb, boost flame, car. Later draws cover earlier ones, so reordering changes what
     * is hidden.
     */
    public void tracing2 () {

        int j1=0; // был ли сдвинут клип при рисовании деревьев
        carx = (rl.pl.x-Xcam>>8)+sumLen; carx%=sumLen;

        // Refreshes Beta and moves the cache to the camera's segment, which the inTrack calls
        // below rely on.
        inTrackBeta(carx);

        rl.gs.scrGr.setColor(rl.gs.clSky);
        rl.gs.scrGr.fillRect(0,0, rl.gs.scrW, gorY-gorH+1);

        // Horizon offset from lateral position and curvature, taken modulo 132 and drawn at _x and
        // _x-132 so two copies fill the 132-pixel period. Adding 1320 keeps moderate negative
        // shifts from giving a negative remainder. Example: z 0 and Beta 0 give copies at 0 and
        // -132.
        int _x=(1320  - rl.pl.z*rl.gs.Base/8192 - (Beta*375>>8))%132;

        rl.gs.scrGr.drawImage(rl.gs.gorisont, _x, gorY,Graphics.BOTTOM|Graphics.LEFT);
        rl.gs.scrGr.drawImage(rl.gs.gorisont, _x-132, gorY,Graphics.BOTTOM|Graphics.LEFT);

        int y=gorY;

        // Stripes use every second unit from Xmax-2 toward the camera; tekN comes from pl.x, so
        // the stripes move as the player advances.
        int k=Xmax-2;
        int bgi = (rl.pl.x>>8)+k;
        int tekN=(bgi>>1)&1;

        //рисование трассы
        while ((y<rl.gs.scrH)&&(k>0)) {
            int b= x2y[k];
            // Far units can share a row; skipping them avoids zero-height fills and toggles the
            // colour only for drawn bands.
            if (b>y) {
                int cll=landCol[countrynum][tekN];

                rl.gs.scrGr.setColor(cll);
                rl.gs.scrGr.fillRect(0,y,rl.gs.scrW,b-y);
                y=b;
                if (tekN==0) tekN=1; else tekN=0;
            }

            k-=2;
        }
        int ga=0; x0 = y2x[rl.gs.scrH];

        // Road centre at the bottom row, shifted opposite to the player's lateral z.
        int xc=rl.gs.Xcenter-(rl.pl.z*rl.gs.Base*38>>16);
        rl.gs.scrGr.setColor(0xA0A0A0);
        final int il = 2;

        // For each pair of rows, finds the segment at that row's distance, adds its curvature to
        // ga and shifts xc. Centre and tree code go into both rows, since the loop steps by il =
        // 2.
        for (int t2=rl.gs.scrH; t2>=gorY; t2-=il) {	// внешний цикл по y от низа экрана

            int x=y2x[t2];
            int aindex=inTrack(carx+(x>>8));

            ga+=(x-x0)*trace[aindex][1]*14668>>24;

            xc+=offset[t2][1]*(x-x0)*Math.tan(ga)>>24;

            offset[t2][0]=xc;
            offset[t2-1][0]=xc;

            offset[t2][2]=trace[aindex][3];
            offset[t2-1][2]=trace[aindex][3];

            int pw = H*offset[t2][1]>>17;


            int clS=0xA0A0A0;

            // Rows within one unit of track position 0 are painted white instead of grey.
            int eg = rl.tr.distance((y2x[t2]>>8)+carx,0);
            if (eg>=-1&&eg<=1) clS=0xFFFFFF;



            rl.gs.scrGr.setColor(clS);
            rl.gs.scrGr.fillRect(xc-pw,t2,(pw)<<1, il);
            x0=x;

        }

        // Edges join road edges of rows two units apart. Starting at Xmax-(bgi&7) ties the phase
        // to the player's unit position, so edges and trees stay fixed to the track.
        int i28 =0; int jv = gorY;
        int pcx=offset[jv][1]*H>>17;
        int i=Xmax-(bgi&7);



        while (i>0) {

            // Clamp so the offset index stays within the rows initTracing filled.
            int jv2=x2y[i]; if (jv2>rl.gs.scrH) jv2 = rl.gs.scrH;

            rl.gs.scrGr.setColor(0xffffff);
            int pw=offset[jv2][1]*H>>17;			// pw ширина трассы в экранных пикселях

            rl.gs.scrGr.drawLine(offset[jv][0]-pcx,jv,offset[jv2][0]-pw,jv2);
            rl.gs.scrGr.drawLine(offset[jv][0]+pcx,jv,offset[jv2][0]+pw,jv2);

            jv=jv2;
            pcx=pw;




            // i28 grows by 2 per pass, so trees are tried every fourth pass, which is every 8
            // units.
            if ((i28 &7)==0) {
                int h = offset[jv2][2];

                if (h>0) {j1=1;
                    int c = offset[jv2][6];

                    rl.gs.drawTree(rl.gs.scrGr,h-1,c,offset[jv2][0]-pw,jv2);
                    rl.gs.drawTree(rl.gs.scrGr,h-1,c,offset[jv2][0]+pw,jv2);
                }
            }
            if (j1 > 0) {j1=0; rl.gs.scrGr.setClip(0,0, rl.gs.scrW, rl.gs.scrH); }

            i-=2; i28 +=2;
        }

        // Starts shipi when the opponent is 4500 to 5000 ahead and raketa at 6000 to 7000, both
        // placed at its next position. Because of the else chain, the shipi reset is checked only
        // if no raketa started, and the raketa reset only if the shipi one failed.
        for(int ne=0;ne<3;ne++){
            if(rl.en[ne].x>=rl.pl.x+4500&&rl.en[ne].x<=rl.pl.x+5000&&!rl.en[ne].fires){
                rl.en[ne].fires=true;
                rl.en[ne].x_s=rl.en[ne].x+rl.en[ne].vx;
                rl.en[ne].z_s=rl.en[ne].z;
            }
            if(rl.en[ne].x>=rl.pl.x+6000&&rl.en[ne].x<=rl.pl.x+7000&&!rl.en[ne].fireb){
                rl.en[ne].fireb=true;
                rl.en[ne].x_b=rl.en[ne].x+rl.en[ne].vx;
                rl.en[ne].z_b=rl.en[ne].z;
            }
            else if(rl.en[ne].x_s<rl.pl.x-1000) rl.en[ne].fires=false;
            else if(rl.en[ne].x_b<rl.pl.x-2000) rl.en[ne].fireb=false;

            if (rl.en[ne].fires){
                // bd is whole units ahead; projectiles are drawn only for 3<bd<Amax, at that
                // unit's row, at road centre plus lateral z times row scale >>16.
                int bd=(rl.en[ne].x_s-rl.pl.x)>>8;
                if(bd>3&&bd<Amax) {
                    int Y=x2y[bd];
                    int X=offset[Y][0]+(rl.en[ne].z_s*offset[Y][1]>>16);
                    rl.gs.scrGr.setClip(0,0,rl.gs.scrW,rl.gs.scrH);
                    if(rl.en[ne].x_s>=rl.pl.x+4000) rl.gs.scrGr.drawImage(rl.gs.shipi1, X, Y, Graphics.TOP|Graphics.LEFT );
                    if(rl.en[ne].x_s<rl.pl.x+4000) rl.gs.scrGr.drawImage(rl.gs.shipi, X, Y, Graphics.TOP|Graphics.LEFT );
                }
            }
            if (rl.en[ne].fireb){
                int bd=(rl.en[ne].x_b-rl.pl.x)>>8;
                if (bd>3&&bd<Amax) {
                    int Y=x2y[bd];
                    int X=offset[Y][0]+(rl.en[ne].z_b*offset[Y][1]>>16);
                    rl.gs.scrGr.setClip(0, 0, rl.gs.scrW, rl.gs.scrH);
                    if(rl.en[ne].x_b-rl.pl.x<2000) rl.gs.scrGr.drawImage(rl.gs.raketa, X, Y, Graphics.TOP|Graphics.LEFT );
                    else if(rl.en[ne].x_b-rl.pl.x>=2000&&rl.en[ne].x_b-rl.pl.x<4000)rl.gs.scrGr.drawImage(rl.gs.raketa1, X, Y, Graphics.TOP|Graphics.LEFT );
                    else if(rl.en[ne].x_b-rl.pl.x>4000)rl.gs.scrGr.drawImage(rl.gs.raketa2, X, Y, Graphics.TOP|Graphics.LEFT );
                }
            }

        }

        // At distance 0 x2y gives MAX_VALUE, so that opponent fails the scrH+24 test and is not
        // drawn.
        int ne = distance(rl.en[0].x>>8,carx);
        if (ne<Amax&&ne>=0) {
            int Y= x2y[ne]; if (Y<rl.gs.scrH+24) rl.en[0].draw(Y, rl.en[0].dim);
        }
        ne = distance(rl.en[1].x>>8,carx);
        if (ne<Amax&&ne>=0) {
            int Y= x2y[ne]; if (Y<rl.gs.scrH+24) rl.en[1].draw(Y, rl.en[1].dim);
        }
        ne = distance(rl.en[2].x>>8,carx);
        if (ne<Amax&&ne>=0) {
            int Y= x2y[ne]; if (Y<rl.gs.scrH+24) rl.en[2].draw(Y, rl.en[2].dim);
        }

        // Car pose: dBeta/4 clamped to -2..2; a negative value selects layer 2, and d keeps the
        // magnitude.
        int d = rl.pl.dBeta>>2;
        int layer=0;

        if (d>2) d=2; else if (d<-2) d=-2;

        if (d<0)  {d=-d; layer=2;}
        int py=rl.gs.Ycenter+(rl.gs.Base>>1);
        int px=rl.gs.Xcenter;

        for (int ps=0;ps<7;ps++){
            if(rl.pu[ps].fire){
                int bd=(rl.pu[ps].x-rl.pl.x)>>8;
                if (bd>3&&bd<Amax) {
                    int Y=x2y[bd];
                    int X = offset[Y][0] + (rl.pu[ps].z * offset[Y][1] >> 16);
                    rl.gs.scrGr.setClip(0, 0, rl.gs.scrW, rl.gs.scrH);
                    if(rl.pu[ps].x-rl.pl.x>=0&&rl.pu[ps].x-rl.pl.x<=4000) rl.gs.scrGr.drawImage(rl.gs.pulja, X, Y, Graphics.TOP|Graphics.LEFT );
                    else if(rl.pu[ps].x-rl.pl.x>4000&&rl.pu[ps].x-rl.pl.x<=8000) rl.gs.scrGr.drawImage(rl.gs.pulja1, X, Y, Graphics.TOP|Graphics.LEFT );
                    else if(rl.pu[ps].x-rl.pl.x>8000) rl.gs.scrGr.drawImage(rl.gs.pulja2, X, Y, Graphics.TOP|Graphics.LEFT );
                }
            }}

        if (rl.ra.fire){
            int bd=(rl.ra.x-rl.pl.x)>>8;
            if (bd>3&&bd<Amax) {
                int Y=x2y[bd];
                int X = offset[Y][0] + (rl.ra.z * offset[Y][1] >> 16);
                rl.gs.scrGr.setClip(0, 0, rl.gs.scrW, rl.gs.scrH);
                rl.gs.scrGr.drawImage(rl.gs.bomba, X, Y, Graphics.TOP|Graphics.LEFT );
            }}

        // Boost flame at fixed screen positions: a bomba pair when going straight, placed by
        // gt.skor range 0 to 6 or 7 to 12, or an ogonj pair per side when turning with d at least
        // 1.
        if (rl.pl.uskor){
            if(d==0&&!rl.pl.Left&&!rl.pl.Right){
                if(rl.gt.skor>=0&&rl.gt.skor<=6){rl.gs.scrGr.drawImage(rl.gs.bomba, 67 ,165, Graphics.TOP|Graphics.LEFT);
                    rl.gs.scrGr.drawImage(rl.gs.bomba, 61 ,165, Graphics.TOP|Graphics.LEFT);}
                if(rl.gt.skor>6&&rl.gt.skor<=12){rl.gs.scrGr.drawImage(rl.gs.bomba, 63 ,165, Graphics.TOP|Graphics.LEFT);
                    rl.gs.scrGr.drawImage(rl.gs.bomba, 58 ,165, Graphics.TOP|Graphics.LEFT);}
            }
            else if(rl.pl.Left&&d>=1){
                rl.gs.scrGr.drawImage(rl.gs.ogonj, 75 ,165, Graphics.TOP|Graphics.LEFT);
                rl.gs.scrGr.drawImage(rl.gs.ogonj, 70 ,165, Graphics.TOP|Graphics.LEFT);
            }
            else if(rl.pl.Right&&d>=1){
                rl.gs.scrGr.drawImage(rl.gs.ogonj, 55 ,165, Graphics.TOP|Graphics.LEFT);
                rl.gs.scrGr.drawImage(rl.gs.ogonj, 50 ,165, Graphics.TOP|Graphics.LEFT);
            }}
        //машинка
        int size = 7;
        rl.gs.drawCar(rl.gs.scrGr, rl.pl.imageIndex, size, d , px, py+10,layer);
        if (rl.pl.dim)  rl.gs.scrGr.drawImage(rl.gs.dimok1, px-15 ,py-40, Graphics.TOP|Graphics.LEFT);
    }
    public int gorH;

}
