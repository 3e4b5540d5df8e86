// Stands in for a media library's Vorbis comment header: the vendor and the comments.
package androidx.appcompat.widget;

public class n_2 {
    public final String vendor;
    public final String[] comments;

    public n_2(String vendor, String[] comments) {
        this.vendor = vendor;
        this.comments = comments;
    }
}
