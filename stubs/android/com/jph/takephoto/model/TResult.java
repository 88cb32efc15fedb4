// Replacement for the takephoto library (no registry serves it): our own code, written from the app's calls.
// What a pick or capture gave back.
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
