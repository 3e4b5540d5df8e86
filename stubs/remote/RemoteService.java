// Stands in for play services' remote service accessor.
package remote;

public interface RemoteService {
}
