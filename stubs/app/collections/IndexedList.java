// Stand-in for the Kotlin runtime's indexed read-only list.
package app.collections;

public interface IndexedList {
    int getSize();

    Object get(int index);
}
