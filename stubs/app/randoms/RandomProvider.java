// Stand-in for the Kotlin runtime's platform random source.
package app.randoms;

import java.util.Random;

public interface RandomProvider {
    Random getRandom();
}
