// Stand-in for the layout context one LayoutHelper constructor takes.
package app.output;

public class LayoutContext {
}
