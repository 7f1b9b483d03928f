// Stand-in for Flutter's texture registry.
package io.flutter.view;

import android.graphics.SurfaceTexture;

/**
 * Flutter's registry has further texture-creating methods.
 */
public interface TextureRegistry {
    SurfaceTextureEntry createSurfaceTexture();

    interface TextureEntry {
        long id();

        void release();
    }

    interface SurfaceTextureEntry extends TextureEntry {
        SurfaceTexture surfaceTexture();
    }
}
