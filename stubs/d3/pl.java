// Stands in for the ads SDK's flag reader: pl.d.c.a(flag) gives the flag's value.
package d3;

public class pl {
    public static final pl d = new pl();

    public final Reader c = new Reader();

    public static class Reader {
        public <T> T a(dp.Flag<T> flag) {
            return flag.value;
        }
    }
}
