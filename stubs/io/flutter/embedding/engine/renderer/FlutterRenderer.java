// Stand-in for Flutter's renderer: hands out textures, each with the next id and a real SurfaceTexture.
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;

import io.flutter.view.TextureRegistry;

import java.util.HashMap;
import java.util.Map;

public final class FlutterRenderer implements TextureRegistry {
    public final Map<Long, SurfaceTextureEntry> textures = new HashMap<>();
    private long nextTextureId;

    @Override
    public SurfaceTextureEntry createSurfaceTexture() {
        long id = nextTextureId++;
        // Stays attached and unregistered; Flutter's renderer detaches it and registers it with
        // the engine.
        SurfaceTexture texture = new SurfaceTexture(0);
        SurfaceTextureEntry entry = new SurfaceTextureEntry() {
            @Override
            public SurfaceTexture surfaceTexture() {
                return texture;
            }

            @Override
            public long id() {
                return id;
            }

            @Override
            public void release() {
                if (textures.remove(id) != null) {
                    texture.release();
                }
            }
        };
        textures.put(id, entry);
        return entry;
    }
}
