// Stands in for the ads SDK's ad error: code e, message f, domain g, cause h, response info i.
package d3;

public class mk {
    public final int e;
    public final String f;
    public final String g;
    public mk h;
    public cf0 i;

    public mk(int e, String f, String g, mk h, cf0 i) {
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }
}
