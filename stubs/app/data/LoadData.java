// Stand-in for the media engine's media load data.
package app.data;

public final class LoadData {
}
