// Stand-in for the media engine's cache of per-format media source factories.
package app.sourceloader;

import app.datasource.SourceFactory;

import java.util.HashMap;

public final class SourceFactoryCache {

    public SourceFactory dataSourceFactory;
    public final HashMap suppliers = new HashMap();
    public final HashMap factories = new HashMap();
}
