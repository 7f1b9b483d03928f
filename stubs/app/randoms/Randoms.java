// Stand-in for the Kotlin runtime's default random; hands on to kotlin.random.
package app.randoms;

import kotlin.random.PlatformRandomKt;
import kotlin.random.Random;

public final class Randoms {
    public static final RandomProvider DEFAULT = () -> PlatformRandomKt.asJavaRandom(Random.Default);

    private Randoms() {
    }
}
