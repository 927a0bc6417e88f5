/*
 * Checks Math's 8.8 arithmetic and whole-degree trigonometry against values worked by hand.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The game's 8.8 fixed point and whole-degree trigonometry. */
public class MathTest {
    @Test
    public void fixedPoint() {
        assertEquals(7168, Math.Int8(28));
        assertEquals(6 << 8, Math.Mul(3 << 8, 2 << 8));
        assertEquals(-768, Math.Mul(-512, 384));
        assertEquals(128, Math.Div(1 << 8, 2 << 8));
        assertEquals("car acceleration from loadTth", 597, Math.Div(Math.Int8(28), 3072));
        // 1091328 × 8600 = 9385420800 is past 2^31, so Mul must widen to long before the shift.
        assertEquals("Enemy's curve limit times vVhoda passes 2^31 on the way", 36661800, Math.Mul(1091328, 8600));
    }

    @Test
    public void degrees() {
        assertEquals(0, Math.sin(0));
        // Bhaskara at 30 degrees: p = 30·150 = 4500, and (4500 << 10) / 36000 = 128, exactly one
        // half.
        assertEquals(128, Math.sin(30));
        assertEquals(256, Math.sin(90));
        assertEquals(-128, Math.sin(-30));
        assertEquals(-128, Math.sin(210));
        assertEquals(128, Math.sin(390));
        assertEquals(256, Math.cos(0));
        assertEquals(128, Math.cos(60));
        assertEquals(0, Math.cos(90));
        // sin 45 and cos 45 both come out as 180, so Div gives 256; for -45 the sine folds to -sin
        // 135 = -180.
        assertEquals(256, Math.tan(45));
        assertEquals(-256, Math.tan(-45));
        assertEquals(57, Math.rad2deg(256));
        assertEquals("the same scale Trace writes out", 1000 * 14668 >> 16, Math.rad2deg(1000));
    }
}
