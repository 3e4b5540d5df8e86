// Stands in for a media library's track output, which takes sample data from a ByteSource.
package ads;

public interface SampleOutput {
    int writeSampleData(ByteSource source, int length, boolean allowEndOfInput, int sampleDataPart);
}
