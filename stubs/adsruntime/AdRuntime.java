// Stands in for the ads SDK's runtime: its error reporter has no server to send to.
package adsruntime;

public class AdRuntime {
    public static final AdRuntime instance = new AdRuntime();

    public ErrorReporter errorReporter = new ErrorReporter();

    public static class ErrorReporter {

        public void report(Throwable t, String message) {
        }
    }
}
