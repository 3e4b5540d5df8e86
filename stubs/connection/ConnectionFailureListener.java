// Stands in for play services' connection failure listener.
package connection;

public interface ConnectionFailureListener {
}
