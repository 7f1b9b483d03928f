// Stand-in for the Kotlin runtime's read-only collection marker.
package app.markers;

public interface ReadOnlyMarker extends kotlin.jvm.internal.markers.KMappedMarker {
}
