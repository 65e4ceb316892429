/*
 * Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal), a picker library not served here: it
 * hands on to the system image picker through PickImageActivity and reports the chosen image.
 */
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {
    private final String originalPath;

    public MediaBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    @Override
    public String toString() {
        return "MediaBean{" + originalPath + "}";
    }
}
