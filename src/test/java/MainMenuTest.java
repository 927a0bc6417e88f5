/*
 * Walks the main menu item by item through Phone.choose, waiting after each for the screen it
 * opens and for the menu to return. The settings lists are changed by selecting indexes directly,
 * and the game's flags are read only after the back command fires. Exit ends the MIDlet.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 7: every item of the main menu opens its screen and comes back. */
public class MainMenuTest {
    @Test
    public void everyItemOpensItsScreen() {
        Rally rl = Phone.mainMenu();
        Phone.choose("Help");
        Phone.waitFor("help", () -> Phone.shown() == rl.help);
        Phone.fire(rl.cmdBack, rl.help);
        Phone.waitFor("the main menu", () -> Phone.shown() == rl.menu);

        Phone.choose("Difficult");
        assertTrue("Easy is the default", rl.menu.isSelected(0));
        // The list is left with index 2 chosen, and its effect on slozn and leg is checked only
        // once back has fired.
        rl.menu.setSelectedIndex(2, true);
        Phone.fire(rl.cmdBack, rl.menu);
        assertTrue(rl.gs.slozn);
        assertFalse(rl.gs.leg);
        assertEquals(Rally.MD_MAIN, rl.menuMode);

        Phone.choose("Options");
        // Only index 1 is cleared, so melody off with sound and vibration still on shows that
        // index 1 maps to melody and that the other two start enabled.
        rl.menu.setSelectedIndex(1, false);
        Phone.fire(rl.cmdBack, rl.menu);
        assertTrue(rl.gs.sound);
        assertFalse(rl.gs.melody);
        assertTrue(rl.gs.vibration);

        Phone.choose("Русский");
        assertEquals("Футуристическое Ралли", rl.menu.getTitle());
        assertEquals("Новая Игра", rl.menu.getString(0));
        Phone.choose("English");
        assertEquals("New Game", rl.menu.getString(0));

        Phone.choose("HI-SCORES");
        assertEquals(GameScreen.MD_HISCORES, rl.gs.mode);
        Phone.waitFor("the hi-scores", () -> Phone.shown() == rl.gs);
        Phone.press(Phone.CENTRE);
        Phone.waitFor("the main menu", () -> Phone.shown() == rl.menu);

        Phone.choose("About");
        Phone.waitFor("the logo", () -> rl.gs.mode == GameScreen.MD_LOGO && Phone.shown() == rl.gs);
        Phone.press(Phone.SOFT_LEFT);
        Phone.waitFor("the main menu", () -> Phone.shown() == rl.menu);

        Phone.choose("Exit");
        Phone.waitFor("the game to end", () -> MIDletBridge.getMIDletContext(rl) == null);
    }
}
