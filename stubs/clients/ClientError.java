// Stands in for the ads SDK's ad error: a code and its text.
package clients;

public class ClientError {
    public final int code;
    public final String message;

    public ClientError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
