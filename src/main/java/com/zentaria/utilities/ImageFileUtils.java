/*
 * Keeps JPEG images under one fixed folder on external storage. It can save a bitmap by name,
 * delete a single file, or remove the whole folder tree.
 */
package com.zentaria.utilities;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageFileUtils {

    /**
     * The path ends in a slash, so file names are appended directly, as deleteImage does.
     */
    public static String imageDirectory = Environment
            .getExternalStorageDirectory() + "/zentariaImage/";

    /**
     * Deletes the folder's files and subfolders, then the folder itself. Nothing happens if the
     * path is missing or is not a directory.
     */
    public static void clearImageCache() {
        File file = new File(imageDirectory);
        if ((file.exists()) && (file.isDirectory())) {
            for (File infile : file.listFiles()) {
                if (infile.isFile()) {
                    infile.delete();
                } else if (infile.isDirectory()) {
                    deleteTree(infile);
                }
            }
            file.delete();
        }
    }

    /**
     * Children are deleted before their directory, because File.delete removes only empty
     * directories.
     */
    private static void deleteTree(File dir) {
        for (File child : dir.listFiles()) {
            if (child.isDirectory()) {
                deleteTree(child);
            } else {
                child.delete();
            }
        }
        dir.delete();
    }

    public static void saveImage(Bitmap bmp, String name) {
        try {
            String path = imageDirectory + "";
            File imageDir = new File(path);
            if (!imageDir.exists()) {
                File newImageDir = new File(imageDirectory + "");
                String str = Environment.getExternalStorageState();
                // The folder is created only when the external storage state is "mounted".
                if (str.equals("mounted")) newImageDir.mkdirs();
            }

            // Files are saved as name plus ".JPEG" at quality 90, so deleteImage must be given the
            // name including that extension.
            File f = new File(imageDirectory, name + ".JPEG");
            if (f.exists())
                f.delete();

            FileOutputStream out = new FileOutputStream(f);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteImage(String name) {
        File file = new File(imageDirectory + name);
        if (file.isFile()) {
            file.delete();
        }
        file.exists();
    }
}
