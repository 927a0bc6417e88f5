/*
 * Trades in the shop with car 0, leaves for the main menu and comes back, then starts the first
 * race and follows it through the countdown.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 3: the shop buys and sells against the money, its menu comes back, and the race starts. */
public class ShopTest {
    @Test
    public void sellBuyMenuContinueAndStart() {
        Rally rl = Phone.toShop("ann", 0);
        // The player arrives with 0 money: selling a rocket brings 20, buying it back costs 20,
        // and a second buy at 0 is refused.
        Phone.press(Phone.DOWN);
        assertEquals(1, rl.ra.raketa);
        assertEquals(20, rl.pl.dengis);
        Phone.press(Phone.UP);
        assertEquals(2, rl.ra.raketa);
        assertEquals(0, rl.pl.dengis);
        Phone.press(Phone.UP);
        assertEquals("no money, no rocket", 2, rl.ra.raketa);
        // RIGHT moves to the next row, where one sale takes shipi from 5 to 4 for 20.
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.DOWN);
        assertEquals(4, rl.pl.shipi);
        assertEquals(20, rl.pl.dengis);

        Phone.press(Phone.SOFT_LEFT);
        Phone.waitFor("the main menu", () -> Phone.shown() == rl.menu);
        Phone.choose("Continue");
        Phone.waitFor("the game screen", () -> Phone.shown() == rl.gs);
        assertEquals(Rally.MD_MAGAZ, rl.menuMode);
        Phone.press(Phone.LEFT);
        assertEquals("the shop takes keys again", 0, rl.gs.f);

        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitFor("the countdown", () -> rl.gs.mode == GameScreen.MD_START);
        assertEquals(1, rl.gs.level);
        assertEquals(708, rl.tr.sumLen);
        Phone.waitFor("the race", () -> rl.gs.mode == GameScreen.MD_GAME);
        assertTrue(rl.gs.startCond >= 4);
    }
}
