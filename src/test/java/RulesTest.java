/*
 * Runs unit checks against one game that the @BeforeClass step parks in the shop. Each test writes
 * fields such as sumLen, laps and x directly and then calls the game's methods on them. State
 * carries between tests, so each test sets what it reads, and finishPaysByPlace clears gameOver
 * afterwards.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on, tried on the running game in its shop. */
public class RulesTest {
    static Rally rl;

    @BeforeClass
    public static void shop() {
        rl = Phone.toShop("rule", 0);
    }

    @Test
    public void distancesWrapAroundTheLap() {
        // On a 1000 lap the signed distance takes the short way round: from 990 to 10 is +20
        // across the line, the reverse is -20, and a half lap gives +500 either way.
        rl.tr.sumLen = 1000;
        assertEquals(20, rl.tr.distance(10, 990));
        assertEquals(-20, rl.tr.distance(990, 10));
        assertEquals(500, rl.tr.distance(0, 500));
        assertEquals(500, rl.tr.distance(500, 0));
        assertEquals(20 << 8, rl.tr.distance8(10 << 8, 990 << 8));
        assertEquals(-20 << 8, rl.tr.distance8(990 << 8, 10 << 8));
        assertEquals(500 << 8, rl.tr.distance8(0, 500 << 8));
    }

    @Test
    public void placesCountLapsAndOnlyCarsStrictlyAhead() {
        // sort turns values into places, highest first; of the two 9s the later index gets place
        // 1, so a tie goes to the car listed later.
        assertArrayEquals(new int[] {3, 2, 1, 4}, rl.gs.sort(new int[] {5, 9, 9, 0}));
        assertArrayEquals(new int[] {1, 4, 2, 3}, rl.gs.sort(new int[] {40, 10, 30, 20}));

        rl.tr.sumLen = 1000;
        Car[] cars = {rl.en[0], rl.en[1], rl.en[2], rl.pl};
        int[][] lapsAndX = {{2, 600}, {2, 512}, {1, 900}, {2, 512}};
        for (int i = 0; i < 4; i++) {
            cars[i].loopcnt = true;
            cars[i].loops = lapsAndX[i][0];
            cars[i].x = lapsAndX[i][1];
        }
        // getX is the laps times the lap length in 8.8, plus x: 2 × (1000 << 8) + 512 = 512512.
        assertEquals(512512, rl.gs.getX(rl.pl));
        // en[0] at 512600 is strictly ahead, en[1] ties at 512512 and en[2] has 256900, so the
        // player comes second.
        assertEquals("a tie leaves the player ahead", 2, rl.gs.position());
        rl.en[0].loopcnt = false;
        assertEquals("before the start line nothing counts", 0, rl.gs.getX(rl.en[0]));
        assertEquals(1, rl.gs.position());
    }

    @Test
    public void collisionsPushApartAndMarkNeighbours() {
        rl.tr.sumLen = 1000;
        Enemy a = rl.en[0], b = rl.en[1];
        // Side by side at z 0 and 400, the cars overlap, are pushed 60 apart each to -60 and 460,
        // and mark each other in row 1 on opposite sides.
        place(a, 0, 0);
        place(b, 0, 400);
        assertTrue(rl.gs.collide(a, b));
        assertEquals(-60, a.z);
        assertEquals(460, b.z);
        assertTrue(a.sosedi[1][2]);
        assertTrue(b.sosedi[1][0]);

        place(a, 0, 0);
        place(b, 512, 0);
        assertTrue(rl.gs.collide(a, b));
        assertEquals(-256, a.x);
        assertEquals(768, b.x);

        // At x 1500, about 5.9 in 8.8, b only gets its row 0, column 1 mark and a is not pushed;
        // at 3000 nothing is marked.
        place(a, 1500, 100);
        place(b, 0, 200);
        assertFalse("close behind is only marked", rl.gs.collide(a, b));
        assertTrue(b.sosedi[0][1]);
        assertEquals(100, a.z);

        place(a, 3000, 0);
        place(b, 0, 0);
        assertFalse(rl.gs.collide(a, b));
        assertFalse(b.sosedi[0][1]);
    }

    @Test
    public void aCarSteeringLeftIsDrawnMirrored() {
        int[] trans = {-1};
        Graphics screen = rl.gs.scrGr;
        // The stub records the transform passed to drawRegion, and the real Graphics is put back
        // before the assertions so that a failing check cannot leave the stub behind.
        rl.gs.scrGr = new Graphics() {
            public void drawRegion(Image img, int xs, int ys, int w, int h, int t, int x, int y, int anchor) {
                trans[0] = t;
            }
        };
        rl.en[0].dBeta = -Car.betaMax;
        rl.en[0].draw(150, false);
        int left = trans[0];
        rl.en[0].dBeta = Car.betaMax;
        rl.en[0].draw(150, false);
        rl.gs.scrGr = screen;
        assertEquals(Sprite.TRANS_MIRROR, left);
        assertEquals(Sprite.TRANS_NONE, trans[0]);
    }

    static void place(Car c, int x, int z) {
        c.x = x;
        c.z = z;
        c.vx = 0;
        c.sosedi = new boolean[2][3];
    }

    @Test
    public void shopKeepsToTheMoneyAndTheEnergyCap() {
        rl.gs.f = 3;
        rl.pl.dengis = 100;
        rl.pl.energy = 500;
        // Row 3 sells energy: at 500 nothing happens, at 499 one UP adds 100 for 25 money, and
        // DOWN at 99 sells nothing.
        Phone.press(Phone.UP);
        assertEquals("energy is bought only at 499 or less", 500, rl.pl.energy);
        rl.pl.energy = 499;
        Phone.press(Phone.UP);
        assertEquals(599, rl.pl.energy);
        assertEquals(75, rl.pl.dengis);
        rl.pl.energy = 99;
        Phone.press(Phone.DOWN);
        assertEquals(99, rl.pl.energy);
        assertEquals(75, rl.pl.dengis);

        rl.gs.f = 2;
        rl.gs.nitr = 0;
        rl.pl.dengis = 39;
        // Row 2 costs 40 a unit: 39 buys nothing, DOWN with none held sells nothing, and 40 buys
        // one and leaves 0.
        Phone.press(Phone.UP);
        assertEquals(0, rl.gs.nitr);
        Phone.press(Phone.DOWN);
        assertEquals(0, rl.gs.nitr);
        rl.pl.dengis = 40;
        Phone.press(Phone.UP);
        assertEquals(1, rl.gs.nitr);
        assertEquals(0, rl.pl.dengis);
    }

    @Test
    public void finishPaysByPlace() {
        rl.tr.sumLen = 1000;
        rl.gs.level = 2;
        Car[] cars = {rl.en[0], rl.en[1], rl.en[2], rl.pl};
        // Counted progress is en[0] 261120, the player 258560, en[1] 230400 and en[2] 0, so the
        // prizes go 100, 60, 40, 20 and the points 4 down to 1.
        int[][] lapsAndX = {{1, 20 << 8}, {0, 900 << 8}, {0, 0}, {1, 10 << 8}};
        for (int i = 0; i < 4; i++) {
            cars[i].loopcnt = i != 2;
            cars[i].loops = lapsAndX[i][0];
            cars[i].x = lapsAndX[i][1];
            cars[i].dengis = 5;
        }
        rl.gs.finish();
        int[][] prizeAndPoint = {{100, 4}, {40, 2}, {20, 1}, {60, 3}};
        for (int i = 0; i < 4; i++) {
            assertEquals(prizeAndPoint[i][0], cars[i].dengi);
            assertEquals(5 + prizeAndPoint[i][0], cars[i].dengis);
            assertEquals(prizeAndPoint[i][1], cars[i].point);
        }
        assertEquals(2, rl.gs.rekord[1]);
        assertTrue(rl.gs.gameOver);
        rl.gs.gameOver = false;
    }

    @Test
    public void hiScoresListLowestFirstAndBlankTheRest() {
        rl.hiScores.addScore(3, "ccc");
        rl.hiScores.addScore(1, "aaa");
        rl.hiScores.addScore(2, "bbb");
        String[] names = {"x", "x", "x", "x", "x", "x"}, scores = new String[6];
        rl.hiScores.printScores(names, scores);
        assertArrayEquals(new String[] {"aaa", "bbb", "ccc", "", "", ""}, names);
        assertArrayEquals(new String[] {"1", "2", "3", "", "", ""}, scores);
    }

    @Test
    public void stringsInBothLanguages() {
        Strings st = new Strings();
        assertEquals("Help", st.get("Help"));
        assertEquals("Traces", st.get("Traces"));
        // Under ru, a key missing from the Russian table, or null, gives ###, while in English a
        // key returns itself.
        st.locale = "ru";
        assertEquals("Помощь", st.get("Help"));
        assertEquals("###", st.get("Traces"));
        assertEquals("###", st.get(null));
    }
}
