// Stands in for the ads SDK's load error.
package clients;

public class LoadError extends ClientError {

    public LoadError(int code, String message) {
        super(code, message);
    }
}
