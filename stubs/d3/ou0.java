// Stands in for the ads SDK's internal failure carrying an error number e and a cause f.
package d3;

public class ou0 extends Exception {
    public final int e;
    public final mk f;

    public ou0(int e, mk f) {
        this.e = e;
        this.f = f;
    }
}
