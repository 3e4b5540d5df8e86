// Stands in for the ads SDK's request failure carrying an error number e.
package d3;

public class ir0 extends Exception {
    public final int e;

    public ir0(int e, String message) {
        super(message);
        this.e = e;
    }
}
