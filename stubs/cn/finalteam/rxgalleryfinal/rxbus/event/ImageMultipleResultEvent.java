/*
 * Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal), a picker library not served here: it
 * hands on to the system image picker through PickImageActivity and reports the chosen image.
 */
package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import java.util.List;

public class ImageMultipleResultEvent {
    private final List<MediaBean> result;

    public ImageMultipleResultEvent(List<MediaBean> result) {
        this.result = result;
    }

    public List<MediaBean> getResult() {
        return result;
    }
}
