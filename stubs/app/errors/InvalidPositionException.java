// Stand-in for the media engine's illegal seek position exception.
package app.errors;

public final class InvalidPositionException extends IllegalStateException {
}
