/*
 * Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal), a picker library not served here: it
 * hands on to the system image picker through PickImageActivity and reports the chosen image.
 */
package cn.finalteam.rxgalleryfinal.rxbus;

public abstract class RxBusResultDisposable<T> {
    protected abstract void onEvent(T event) throws Exception;

    public void deliver(T event) {
        try {
            onEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
