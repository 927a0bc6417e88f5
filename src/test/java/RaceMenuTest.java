/*
 * Opens the race's Menu and Help commands during a race. It checks that the race stands still
 * while the menu is up and moves again after Continue, and that the count of open media players
 * does not grow.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.media.Manager;

import org.junit.Test;

/** Job 6: the race's Menu command, whose Continue resumes the race, and its Help command. */
public class RaceMenuTest {
    @Test
    public void menuContinueAndHelp() throws ReflectiveOperationException {
        Rally rl = Phone.toShop("mia", 2);
        Phone.race();
        int players = openPlayers();
        Phone.fire(rl.gs.cmdMenu, rl.gs);
        Phone.waitFor("the main menu", () -> Phone.shown() == rl.menu);
        assertEquals("the menu's tune replaces the one before", players, openPlayers());
        assertEquals("Continue", rl.menu.getString(0));
        // The player's x is sampled and compared after half a second; an unchanged value shows
        // that the race is paused behind the menu.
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

    /** The players that MicroEmulator's Manager holds open; closing one drops it. */
    static int openPlayers() throws ReflectiveOperationException {
        // The static vMedia field is read by reflection, with setAccessible so that get works even
        // if the field is not public, and with null as the instance.
        Field media = Manager.class.getDeclaredField("vMedia");
        media.setAccessible(true);
        return ((Vector<?>) media.get(null)).size();
    }
}
