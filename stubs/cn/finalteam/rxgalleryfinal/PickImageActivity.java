/*
 * Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal), a picker library not served here: it
 * hands on to the system image picker through PickImageActivity and reports the chosen image.
 */
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;

/** Opens the system picker and hands the chosen images to the current pick's subscriber. */
public class PickImageActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, RxGalleryFinal.current != null && RxGalleryFinal.current.multiple);
        startActivityForResult(pick, PICK);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        RxGalleryFinal pick = RxGalleryFinal.current;
        List<MediaBean> result = new ArrayList<MediaBean>();
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount() && i < pick.maxSize; i++) {
                    result.add(new MediaBean(copy(data.getClipData().getItemAt(i).getUri(), i)));
                }
            } else if (data.getData() != null) {
                result.add(new MediaBean(copy(data.getData(), 0)));
            }
        }
        if (pick != null && !result.isEmpty()) {
            if (pick.multiple) {
                ((RxBusResultDisposable<ImageMultipleResultEvent>) pick.subscriber).deliver(new ImageMultipleResultEvent(result));
            } else {
                ((RxBusResultDisposable<ImageRadioResultEvent>) pick.subscriber).deliver(new ImageRadioResultEvent(result.get(0)));
                // RxGalleryFinal opens a crop screen and passes the cropped result to cropAfter;
                // here cropAfter is called at once with the uncropped path.
                if (pick.crop && RxGalleryListener.getInstance().getRadioImageCheckedListener() != null) {
                    RxGalleryListener.getInstance().getRadioImageCheckedListener().cropAfter(result.get(0).getOriginalPath());
                }
            }
        }
        finish();
    }

    /** The picked image as a file of this app's cache. */
    private String copy(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            // Every copy gets a .jpg name, whatever the picked file's real format.
            File file = new File(getCacheDir(), "picked_" + index + "_" + System.currentTimeMillis() + ".jpg");
            InputStream input = getContentResolver().openInputStream(uri);
            FileOutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
            output.close();
            input.close();
            return file.getPath();
        } catch (Exception e) {
            // A pick that can't be copied is reported as its URI string, not as a file path as the
            // library gives.
            return uri.toString();
        }
    }
}
