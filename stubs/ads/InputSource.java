// Stands in for a media library's extractor input; DefaultInputSource is the one kind used.
package ads;

public interface InputSource {
}
