// Stand-in for the media engine's renderer event listener.
package app.engine;

public interface RendererEventListener {
}
