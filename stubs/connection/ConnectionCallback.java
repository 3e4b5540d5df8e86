// Stands in for play services' connection callbacks.
package connection;

public interface ConnectionCallback {
}
