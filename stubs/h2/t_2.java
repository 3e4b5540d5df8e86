// Stands in for the ads SDK's public ad exception carrying its own error code e.
package h2;

public class t_2 extends Exception {
    public final int e;

    public t_2(int e, String message) {
        super(message);
        this.e = e;
    }
}
