package androidx.appcompat.widget;

public class d_2 {
    /**
     * The sum of the four noise components of one sample.
     */
    public static int a(int a, int b, int c, int d) {
        return a + b + c + d;
    }
}
