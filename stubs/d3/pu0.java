// Stands in for the ads SDK's ad response info: the adapter class c and the response id d.
package d3;

public class pu0 {
    public final String c;
    public final String d;

    public pu0(String c, String d) {
        this.c = c;
        this.d = d;
    }
}
