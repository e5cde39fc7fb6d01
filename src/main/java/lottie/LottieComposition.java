/*
 * Holds a parsed animation: frame range and rate, bounds, layers and their models, and maps for
 * precomps, images, fonts and characters. Warnings are logged and kept in a set. getDuration turns
 * the frame span into milliseconds. findLayerModel scans the layer models by name, and toString
 * joins each layer's description.
 */
package lottie;

import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import layer.Layer;

import util.LottieLogger;

import model.LayerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class LottieComposition {
    public final AssetCacheState flags = new AssetCacheState();
    /**
     * A HashSet, so the same warning text is stored once; addWarning does not change warningCount.
     */
    public final HashSet warnings = new HashSet();
    public Rect bounds;
    public float endFrame;
    public float frameRate;
    public SparseArrayCompat characters;
    public boolean hasMasks;
    public LongSparseArray layerMap;
    public ArrayList layerModels;
    public ArrayList layers;
    public float startFrame;
    public HashMap precomps;
    public HashMap images;
    public HashMap fonts;
    public int warningCount = 0;

    public final void addWarning(String str) {
        LottieLogger.warning(str);
        this.warnings.add(str);
    }

    // Duration in whole milliseconds.
    public final float getDuration() {
        // Example: startFrame 0, endFrame 60 and frameRate 30 give 2.0 s, so 2000; the cast to
        // long drops any fraction before the result widens back to float.
        return (long) (((this.endFrame - this.startFrame) / this.frameRate) * 1000.0f);
    }

    // Matches names case-insensitively, also ignoring a trailing carriage return.
    public final LayerModel findLayerModel(String str) {
        // Returns the first match in list order, or null when nothing matches; layerModels must
        // already be set.
        int size = this.layerModels.size();
        for (int i = 0; i < size; i++) {
            LayerModel layerModel = (LayerModel) this.layerModels.get(i);
            String str2 = layerModel.name;
            if (str2.equalsIgnoreCase(str)) {
                return layerModel;
            }
            // Example: a stored name "Title\r" matches the query "title" once the trailing
            // carriage return is cut.
            if (str2.endsWith("\r")) {
                String substring = str2.substring(0, str2.length() - 1);
                if (substring.equalsIgnoreCase(str)) {
                    return layerModel;
                }
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LottieComposition:\n");
        // layers must be non-null; each layer's describe output is built with a tab argument and
        // appended in list order.
        Iterator it = this.layers.iterator();
        while (it.hasNext()) {
            sb.append(((Layer) it.next()).describe("\t"));
        }
        return sb.toString();
    }
}
