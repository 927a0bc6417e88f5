/**
 * Fixed-point arithmetic of the game: numbers are 8.8 (256 is 1.0), angles are whole degrees.
 */
public class Math {

    public static int Int8(int a) {
        return a << 8;
    }

    public static int Mul(int a, int b) {
        return (int) ((long) a * b >> 8);
    }

    public static int Div(int a, int b) {
        return (int) (((long) a << 8) / b);
    }

    // An 8.8 radian value in whole degrees: 256 (one radian) gives 57.
    public static int rad2deg(int a) {
        return (int) ((long) a * 14668 >> 16);
    }

    // Sine of a in degrees as 8.8, by Bhaskara's approximation 4p/(40500-p), p = a(180-a).
    public static int sin(int a) {
        a %= 360;
        if (a < 0) a += 360;
        if (a > 180) return -sin(a - 180);
        int p = a * (180 - a);
        return (p << 10) / (40500 - p);
    }

    public static int cos(int a) {
        return sin(a + 90);
    }

    public static int tan(int a) {
        return Div(sin(a), cos(a));
    }
}
