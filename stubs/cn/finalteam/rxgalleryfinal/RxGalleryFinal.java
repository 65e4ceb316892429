/*
 * Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal), a picker library not served here: it
 * hands on to the system image picker through PickImageActivity and reports the chosen image.
 */
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.content.Intent;

import com.yalantis.ucrop.model.AspectRatio;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;

/** Options for one pick; openGallery() starts PickImageActivity, which reports back here. */
public class RxGalleryFinal {
    static RxGalleryFinal current;
    private final Context context;
    boolean multiple;
    boolean crop;
    int maxSize = 1;
    RxBusResultDisposable<?> subscriber;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal multiple() {
        multiple = true;
        return this;
    }

    public RxGalleryFinal radio() {
        multiple = false;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal crop() {
        crop = true;
        return this;
    }

    /**
     * The size is ignored here; the library uses it to limit the cropped bitmap.
     */
    public RxGalleryFinal cropMaxBitmapSize(int size) {
        return this;
    }

    /**
     * Only turns cropping on; the offered ratios are ignored.
     */
    public RxGalleryFinal cropAspectRatioOptions(int selected, AspectRatio... ratios) {
        crop = true;
        return this;
    }

    /**
     * The loader type is ignored, since the system picker draws its own thumbnails.
     */
    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<?> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public void openGallery() {
        current = this;
        Intent intent = new Intent(context, PickImageActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
