import static org.junit.Assert.*;

import org.junit.Test;

/** Job 6: the race's Menu command, whose Continue resumes the race, and its Help command. */
public class RaceMenuTest {
    @Test
    public void menuContinueAndHelp() {
        Rally rl = Phone.toShop("mia", 2);
        Phone.race();
        Phone.fire(rl.gs.cmdMenu, rl.gs);
        Phone.waitFor("the main menu", () -> Phone.shown() == rl.menu);
        assertEquals("Continue", rl.menu.getString(0));
        int x = rl.pl.x;
        Phone.sleep(500);
        assertEquals("the race waits", x, rl.pl.x);
        Phone.choose("Continue");
        Phone.waitFor("the race", () -> Phone.shown() == rl.gs && rl.gs.mode == GameScreen.MD_GAME);
        Phone.waitFor("the car to move on", () -> rl.pl.x != x);

        Phone.fire(rl.gs.cmdHelp, rl.gs);
        Phone.waitFor("help", () -> Phone.shown() == rl.help);
        assertEquals("Help", rl.help.getTitle());
        Phone.fire(rl.cmdBack, rl.help);
        Phone.waitFor("the main menu", () -> Phone.shown() == rl.menu);
        Phone.choose("Continue");
        Phone.waitFor("the race", () -> rl.gs.mode == GameScreen.MD_GAME);
    }
}
