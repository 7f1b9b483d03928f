// Stand-in for the media engine's immutable set.
package app.immutable;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ReadOnlySet extends AbstractSet<Integer> {

    private final Set<Integer> items;

    public ReadOnlySet(Collection<Integer> items) {
        // Null elements pass here, unlike the real immutable set, which rejects them.
        this.items = Collections.unmodifiableSet(new LinkedHashSet<>(items));
    }

    @Override
    public Iterator<Integer> iterator() {
        return items.iterator();
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean contains(Object o) {
        return items.contains(o);
    }
}
