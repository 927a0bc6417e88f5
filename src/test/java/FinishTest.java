/*
 * Drives one race to its end through Phone.finishLap, with a computer car placed ahead, and checks
 * the prizes and points for second place. It then jumps the level counter to the last race and
 * checks that the end of that race closes the game with a hi-score entry.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 5: a lap ends the race with results and prizes; after race 4 the final table and its hi-score. */
public class FinishTest {
    @Test
    public void resultsShopAndFinalTable() {
        Rally rl = Phone.toShop("bob", 0);
        Phone.race();
        // Car 0 is put on a counted lap at x 300.0 so that it is ahead of the player when
        // finishLap brings the results.
        rl.en[0].loops = 1;
        rl.en[0].loopcnt = true;
        rl.en[0].x = 300 << 8;
        Phone.finishLap();
        assertEquals("second place", 2, rl.gs.rekord[0]);
        assertEquals(60, rl.pl.dengi);
        assertEquals(60, rl.pl.dengis);
        assertEquals(3, rl.pl.point);
        assertEquals(100, rl.en[0].dengi);

        Phone.press(Phone.CENTRE);
        Phone.waitFor("the shop", () -> rl.menuMode == Rally.MD_MAGAZ && rl.gs.mode == GameScreen.MD_SELECT);

        rl.gs.level = 3;
        Phone.race();
        assertEquals(4, rl.gs.level);
        assertEquals(936, rl.tr.sumLen);
        Phone.finishLap();
        Phone.press(Phone.CENTRE);
        assertEquals(Rally.MD_KONEC, rl.menuMode);
        assertTrue(rl.newGame);
        String[] names = new String[6], scores = new String[6];
        rl.hiScores.printScores(names, scores);
        assertEquals("bob", names[0]);
        // Setting level skips races two and three, so the expected score is the two places summed
        // and divided by four with integer division: places 2 and 2 give 4/4 = 1.
        assertEquals("" + (2 + rl.gs.rekord[3]) / 4, scores[0]);
        assertEquals("", names[1]);
    }
}
