// Stands in for the ads SDK's feature flags; each is off (0 or false) here.
package d3;

public class dp {
    public static final Flag<Integer> t5 = new Flag<>(0);
    public static final Flag<Boolean> w5 = new Flag<>(false);
    public static final Flag<Integer> x5 = new Flag<>(0);

    public static class Flag<T> {
        public T value;

        public Flag(T value) {
            this.value = value;
        }
    }
}
