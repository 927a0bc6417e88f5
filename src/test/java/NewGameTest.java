/*
 * Takes one new game from the menu through the name prompt and the car choice into the shop,
 * checking the modes and the player's values on the way.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;

/** Job 2: a name prompt (an empty name asks again), then the car choice, then the shop. */
public class NewGameTest {
    @Test
    public void nameThenCarThenShop() {
        Rally rl = Phone.mainMenu();
        Phone.choose("New Game");
        TextBox prompt = rl.plName;
        Phone.waitFor("the name prompt", () -> Phone.shown() == prompt);
        assertEquals(4, prompt.getMaxSize());

        // OK on the still-empty box must replace the TextBox, so the later steps read rl.plName
        // afresh instead of using the held prompt.
        Phone.fire(rl.cmdOk, prompt);
        assertNotSame("an empty name asks again", prompt, rl.plName);
        Phone.waitFor("a new name prompt", () -> Phone.shown() == rl.plName);
        assertEquals(Rally.MD_PLNAME, rl.menuMode);

        rl.plName.setString("ivan");
        Phone.fire(rl.cmdOk, rl.plName);
        assertEquals("ivan", rl.gs.plName);
        Phone.waitFor("the game screen", () -> Phone.shown() == rl.gs);
        assertEquals(Rally.MD_CARS, rl.menuMode);

        // Car indexes run 0 to 3 and wrap: left from 0 gives 3, then two rights give 0 and then 1.
        Phone.press(Phone.LEFT);
        assertEquals("left wraps to the last car", 3, rl.gs.f);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        assertEquals(1, rl.gs.f);
        Phone.press(Phone.CENTRE);
        assertEquals(1, rl.pl.carType);
        assertEquals(Rally.MD_MAGAZ, rl.menuMode);
        assertEquals(0, rl.gs.f);
        assertEquals(0, rl.pl.dengis);
        assertEquals(500, rl.pl.energy);
    }
}
