// Stands in for the ads SDK's native ad options, which e_2 takes and does not use.
package ads;

public class AdOptions {
}
