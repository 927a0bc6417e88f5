/*
 * Holds and presses keys in a running race with car 3 and watches the player's fields. Steering
 * pushes z out to 640 and beyond, where energy starts falling from 500. Keys 2, 7, 8, 3 and 9 are
 * checked through uskor and nitr, the rocket's fire and count, shipi, komp and the first bullet.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Job 4: driving, the road's edge, the computer cars, and the keys 2, 3, 7, 8 and 9. */
public class RaceTest {
    @Test
    public void drivingSteeringOffRoadAndWeapons() {
        Rally rl = Phone.toShop("race", 3);
        Phone.race();
        Phone.waitFor("the computer cars to drive", () -> rl.en[0].vx > 0 && rl.en[1].vx > 0 && rl.en[2].vx > 0);

        int z = rl.pl.z;
        // RIGHT is held rather than pressed, so steering keeps acting frame after frame until the
        // release below, which must clear Right.
        Phone.hold(Phone.RIGHT, true);
        Phone.waitFor("the car to steer right", () -> rl.pl.z > z && rl.pl.dBeta == Car.betaMax);
        Phone.waitFor("the car to leave the road", () -> rl.pl.z >= 640);
        Phone.waitFor("energy to drop off the road", () -> rl.pl.energy < 500);
        Phone.hold(Phone.RIGHT, false);
        assertFalse(rl.pl.Right);

        Phone.press(Canvas.KEY_NUM2);
        assertTrue(rl.pl.uskor);
        assertEquals(0, rl.gs.nitr);
        Phone.press(Canvas.KEY_NUM7);
        assertTrue(rl.ra.fire);
        assertEquals(1, rl.ra.raketa);
        Phone.press(Canvas.KEY_NUM8);
        assertEquals(4, rl.pl.shipi);
        Phone.hold(Canvas.KEY_NUM3, true);
        assertTrue("3 shows the stock", rl.gs.komp);
        Phone.hold(Canvas.KEY_NUM3, false);
        assertFalse(rl.gs.komp);
        Phone.hold(Canvas.KEY_NUM9, true);
        Phone.waitFor("a bullet", () -> rl.pu[0].fire);
        Phone.hold(Canvas.KEY_NUM9, false);
        int place = rl.gs.position;
        assertTrue(place >= 1 && place <= 4);
    }
}
