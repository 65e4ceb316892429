/*
 * Robolectric tests for PatchFileBundleTask. They build a JBDiff-style patch in memory, run the
 * task and pump the main looper until a callback reports. The first test checks that the base
 * bundle is copied from the vendor.bundle asset to the FileUtil new-bundle location and that the
 * patch then produces the new file. The second checks that a patch with a broken magic header
 * fails, both through the task callback and through FilePatchCommon.patchFile directly.
 */
package com.galrovia.patch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.telderix.rn.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PatchFileBundleTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A JBDiff patch: one control entry that adds old to the diff bytes, then the extra bytes. */
    public static byte[] jbdiff(byte[] oldBytes, byte[] newBytes) throws IOException {
        // The first min(old, new) bytes form the diff region and the rest of new is extra. For
        // example, an old length of 3 and a new length of 6 give same=3, a 3-byte diff and 3 extra
        // bytes. When new is the shorter one, the extra length is 0.
        int same = Math.min(oldBytes.length, newBytes.length);
        ByteArrayOutputStream ctrl = new ByteArrayOutputStream();
        DataOutputStream ctrlOut = new DataOutputStream(new GZIPOutputStream(ctrl));
        // The single control entry holds the diff length, the extra length and an old-file seek of
        // 0. They are written as three big-endian ints inside a gzip stream.
        ctrlOut.writeInt(same);
        ctrlOut.writeInt(newBytes.length - same);
        ctrlOut.writeInt(0);
        ctrlOut.close();
        byte[] diff = new byte[same];
        // Each diff byte is new minus old, wrapping modulo 256, so adding old back recovers new.
        // For example, old 'a' (97) with new '/' (47) stores -50.
        for (int i = 0; i < same; i++) {
            diff[i] = (byte) (newBytes[i] - oldBytes[i]);
        }
        byte[] diffBlock = gzip(diff, 0, same);
        byte[] extraBlock = gzip(newBytes, same, newBytes.length - same);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(patch);
        // The header is an 8-byte magic followed by the compressed control size, the compressed
        // diff size and the new file length as 8-byte longs. The control, diff and extra blocks
        // follow in that order.
        out.writeBytes("jbdiff40");
        out.writeLong(ctrl.size());
        out.writeLong(diffBlock.length);
        out.writeLong(newBytes.length);
        out.write(ctrl.toByteArray());
        out.write(diffBlock);
        out.write(extraBlock);
        return patch.toByteArray();
    }

    /**
     * Compresses one slice into a complete gzip stream. close writes the trailer, so the buffer is
     * read only after close.
     */
    private static byte[] gzip(byte[] bytes, int offset, int length) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(buffer);
        out.write(bytes, offset, length);
        out.close();
        return buffer.toByteArray();
    }

    /**
     * Runs the task and records either the success path or the string "fail". Idling the main
     * looper runs the queued main-thread work, which is where the task delivers its callbacks.
     */
    private String run(File newFile, File diffFile) {
        final String[] outcome = new String[1];
        new PatchFileBundleTask(context, new PatchFileBundleTask.PatchCallBack() {
            @Override
            public void success(String newFilePath) {
                outcome[0] = newFilePath;
            }

            @Override
            public void fail() {
                outcome[0] = "fail";
            }
        }).execute(newFile.getPath(), diffFile.getPath());
        while (outcome[0] == null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome[0];
    }

    @Test
    public void seedsTheBaseFromAssetsAndAppliesTheDiff() throws Exception {
        // Only the parent directory is created and the base file is absent. The task therefore has
        // to copy the base from the asset, which the final assertion checks by length.
        File base = new File(FileUtil.getBundleNewFilePath(context, "vendor.bundle"));
        base.getParentFile().mkdirs();
        InputStream asset = context.getAssets().open("vendor.bundle");
        byte[] oldBytes = new byte[asset.available()];
        asset.read(oldBytes);
        asset.close();
        // The new bundle is the old text with a line appended and its first byte changed to '/'.
        // This makes the patch carry both nonzero diff bytes and an extra block.
        byte[] newBytes = (new String(oldBytes, "UTF-8") + "__d('app');\n").getBytes("UTF-8");
        newBytes[0] = '/';
        File diffFile = new File(context.getCacheDir(), "bundle.diff");
        FileOutputStream out = new FileOutputStream(diffFile);
        out.write(jbdiff(oldBytes, newBytes));
        out.close();
        File newFile = new File(context.getCacheDir(), "new.bundle");

        // Success must report the output path, and the output file must hold exactly newBytes.
        assertEquals(newFile.getPath(), run(newFile, diffFile));
        assertEquals(new String(newBytes, "UTF-8"), new String(Files.readAllBytes(newFile.toPath()), "UTF-8"));
        assertEquals(oldBytes.length, base.length());
    }

    @Test
    public void aCorruptDiffFails() throws Exception {
        // Only the directory is prepared here. The corrupt header has to fail before any base
        // content matters.
        new File(FileUtil.getBundleNewFilePath(context, "vendor.bundle")).getParentFile().mkdirs();
        File diffFile = new File(context.getCacheDir(), "bad.diff");
        byte[] patch = jbdiff("abc".getBytes("UTF-8"), "abcdef".getBytes("UTF-8"));
        // Overwriting the first magic byte breaks the header while the length fields and blocks
        // stay well formed.
        patch[0] = 'x';
        FileOutputStream out = new FileOutputStream(diffFile);
        out.write(patch);
        out.close();
        assertEquals("fail", run(new File(context.getCacheDir(), "x.bundle"), diffFile));
        // Called directly with a first file that does not exist, patchFile reports failure as the
        // string "error" instead of throwing.
        assertEquals("error", FilePatchCommon.patchFile(new File(context.getCacheDir(), "none"), diffFile,
                new File(context.getCacheDir(), "y")));
    }
}
