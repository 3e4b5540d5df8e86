// Stands in for the ads SDK's client singleton, holding its utilities.
package ads;

public class AdsClient {
    public static final AdsClient instance = new AdsClient();

    public final AdClientUtil util = new AdClientUtil();
}
