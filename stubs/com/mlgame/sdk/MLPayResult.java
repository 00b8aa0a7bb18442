// Stand-in for the MLGame SDK's pay result (not rebuilt): always unpaid.
package com.mlgame.sdk;

public class MLPayResult {
    private final String extension;

    public MLPayResult(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "unpaid " + extension;
    }
}
