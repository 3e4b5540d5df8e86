// Stands in for a media library's data reader, which a sample output reads from.
package ads;

public interface ByteSource {
}
