// Stands in for the ads SDK's web view: it keeps the last script it was asked to run.
package d3;

public class vv {
    public String script;

    public void a(String script) {
        this.script = script;
    }
}
