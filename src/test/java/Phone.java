import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Main;

/**
 * Test helper: runs the Rally MIDlet in MicroEmulator 2.0.2 inside this JVM, on the 132x176 phone,
 * and presses its keys and fires its commands through the emulator, as the phone's buttons do.
 */
final class Phone {
    static final int SOFT_LEFT = -1, SOFT_RIGHT = -4, UP = -59, DOWN = -60, LEFT = -61, RIGHT = -62, CENTRE = -26;

    static Rally rl;

    static Rally start() {
        if (rl == null) {
            try { // record stores are files in user.home, as in the README's start: a fresh folder each JVM
                System.setProperty("user.home", Files.createTempDirectory("rally").toString());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            Main.main(new String[] {"--device", "org/microemu/device/default/rally.xml", "--usesystemclassloader", "Rally"});
            rl = (Rally) MIDletBridge.getCurrentMIDlet();
        }
        return rl;
    }

    /** Starts the game again in the same emulator, once it has exited, as the phone's menu does. */
    static Rally restart() {
        Rally old = rl;
        waitFor("the game to end", () -> MIDletBridge.getMIDletContext(old) == null);
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        rl = (Rally) MIDletBridge.getCurrentMIDlet();
        return rl;
    }

    /** Starts the game and skips the intro with the right soft key once the logo takes it. */
    static Rally mainMenu() {
        start();
        waitFor("the logo", () -> rl.gs.mode == GameScreen.MD_LOGO);
        press(SOFT_RIGHT);
        waitFor("the main menu", () -> shown() == rl.menu && rl.menuMode == Rally.MD_MAIN);
        return rl;
    }

    /** New Game from the main menu, a name, and car number car: ends in the shop. */
    static Rally toShop(String name, int car) {
        mainMenu();
        choose("New Game");
        rl.plName.setString(name);
        fire(rl.cmdOk, rl.plName);
        for (int i = 0; i < car; i++) press(RIGHT);
        press(CENTRE);
        waitFor("the shop", () -> rl.menuMode == Rally.MD_MAGAZ && rl.gs.mode == GameScreen.MD_SELECT);
        return rl;
    }

    /** The right soft key in the shop, then the countdown until the race runs. */
    static void race() {
        press(SOFT_RIGHT);
        waitFor("the race", () -> rl.gs.mode == GameScreen.MD_GAME);
    }

    /** Puts the player just before the line on its lap, and waits for the results. */
    static void finishLap() {
        long end = System.currentTimeMillis() + 20000;
        while (rl.gs.mode != GameScreen.MD_WAIT) {
            if (System.currentTimeMillis() > end) fail("no results");
            rl.pl.x = (rl.tr.sumLen - 2) << 8;
            rl.pl.dis0 = -2;
            rl.pl.loopcnt = true;
            sleep(1500);
        }
    }

    static Displayable shown() {
        return Display.getDisplay(rl).getCurrent();
    }

    static void press(int key) {
        hold(key, true);
        hold(key, false);
    }

    static void hold(int key, boolean down) {
        DisplayAccess da = MIDletBridge.getMIDletAccess(rl).getDisplayAccess();
        if (down) da.keyPressed(key); else da.keyReleased(key);
        settle();
    }

    static void fire(Command c, Displayable d) {
        MIDletBridge.getMIDletAccess(rl).getDisplayAccess().commandAction(c, d);
        settle();
    }

    /** Selects the main menu's item with this label and fires the list's select command. */
    static void choose(String label) {
        List menu = rl.menu;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getString(i).equals(label)) {
                menu.setSelectedIndex(i, true);
                fire(List.SELECT_COMMAND, menu);
                return;
            }
        }
        fail("no menu item " + label);
    }

    /** Waits until the emulator's event queue has handled what came before. */
    static void settle() {
        if (MIDletBridge.getMIDletContext(rl) == null) return; // the game has ended
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(rl).callSerially(done::countDown);
        try {
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            sleep(20);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
