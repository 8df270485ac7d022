/*
 * A TextureView that adds nothing but a constructor taking only a context.
 */
package de.dravirix.app.qrscan.view;

import android.content.Context;
import android.view.TextureView;

/**
 * A camera preview surface.
 */
public class AutoFitTextureView extends TextureView {

    public AutoFitTextureView(Context context) {
        super(context);
    }
}
