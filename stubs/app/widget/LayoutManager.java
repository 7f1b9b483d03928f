// Stand-in for the layout manager the orientation helpers measure against.
package app.widget;

public class LayoutManager {
}
