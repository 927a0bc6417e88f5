/*
 * Starts the MIDlet and follows the intro through md_logo1, then MD_LOGO with logoy falling, then
 * MD_COVER. The left soft key then opens the eight-item main menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 1: the cover, the scrolling logo and the title picture, then the main menu. */
public class StartTest {
    @Test
    public void introLeadsToTheMainMenuAndASoftKeySkipsAhead() {
        Rally rl = Phone.start();
        assertEquals("the full-screen Canvas takes the whole phone screen", 132 * 176, rl.gs.scrW * rl.gs.scrH);
        Phone.waitFor("the first cover", () -> rl.gs.mode == GameScreen.md_logo1);
        Phone.waitFor("the logo", () -> rl.gs.mode == GameScreen.MD_LOGO);
        int y = rl.gs.logoy;
        Phone.waitFor("the logo to scroll", () -> rl.gs.logoy < y);
        Phone.waitFor("the title picture", () -> rl.gs.mode == GameScreen.MD_COVER);
        Phone.waitFor("the game screen", () -> Phone.shown() == rl.gs);

        // Here the left soft key on the title picture opens the menu, whereas Phone.mainMenu skips
        // ahead from the logo with the right one.
        Phone.press(Phone.SOFT_LEFT);
        Phone.waitFor("the main menu", () -> Phone.shown() == rl.menu);
        assertEquals(8, rl.menu.size());
        assertEquals("New Game", rl.menu.getString(0));
        assertEquals("Exit", rl.menu.getString(7));
    }
}
