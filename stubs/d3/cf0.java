// Stands in for the ads SDK's response info attached to an ad error.
package d3;

public class cf0 {
    public final String a;
    public final String b;
    public final pu0 c;
    public final String d;

    public cf0(String a, String b, pu0 c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
