// Stands in for a crypto library's key template.
package d3;

public class rf1 {
}
