// Replacement for the takephoto library (no registry serves it): our own code, written from the app's calls.
// One picture the user took or picked, as the file it was written to.
package com.jph.takephoto.model;

public class TImage {
    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
