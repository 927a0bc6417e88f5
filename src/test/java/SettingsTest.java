/*
 * Turns off two options, switches to Russian, picks car 3 and starts a race, then exits from the
 * race menu. It restarts the MIDlet in the same emulator and checks that the new instance reads
 * those settings back.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 8: level, car, language, sound and vibration are stored at a race start and read back at the next start. */
public class SettingsTest {
    @Test
    public void raceStartStoresWhatTheNextStartReads() {
        Rally rl = Phone.mainMenu();
        Phone.choose("Options");
        rl.menu.setSelectedIndex(0, false);
        rl.menu.setSelectedIndex(2, false);
        Phone.fire(rl.cmdBack, rl.menu);
        Phone.choose("Русский");
        Phone.choose("Новая Игра");
        rl.plName.setString("olga");
        Phone.fire(rl.cmdOk, rl.plName);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.CENTRE);
        Phone.waitFor("the shop", () -> rl.menuMode == Rally.MD_MAGAZ);
        Phone.race();

        Phone.fire(rl.gs.cmdMenu, rl.gs);
        Phone.choose("Выход");
        Rally next = Phone.restart();
        assertNotSame(rl, next);
        assertEquals(1, next.gs.level);
        assertEquals(3, next.pl.carType);
        // assertSame passes only if the locale is the very "ru" literal object, not merely an
        // equal string.
        assertSame("ru", next.st.locale);
        assertFalse(next.gs.sound);
        assertFalse(next.gs.vibration);
    }
}
