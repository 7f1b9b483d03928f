// Stand-in for the layout callback interface that LayoutHelper implements.
package app.media;

public interface LayoutListener {
}
