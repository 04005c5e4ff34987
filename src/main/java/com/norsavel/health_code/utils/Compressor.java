/*
 * Decodes a picture scaled down by ImageCompreeUtils and writes it with compressFormat at quality
 * 80 into destinationDirectoryPath, by default the app's cache directory. The setters return this,
 * so they chain before compressToFile.
 */
package com.norsavel.health_code.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a smaller copy of a picture into a directory.
 */
public class Compressor {
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private String destinationDirectoryPath;

    public Compressor(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath();
    }

    public Compressor setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
        return this;
    }

    public Compressor setDestinationDirectoryPath(String destinationDirectoryPath) {
        this.destinationDirectoryPath = destinationDirectoryPath;
        return this;
    }

    public File compressToFile(String path) throws IOException {
        // Null means the file is missing or cannot be decoded; raising an IOException gives
        // callers one failure path.
        Bitmap bitmap = ImageCompreeUtils.compressBmpFromBmp(path);
        if (bitmap == null) {
            throw new IOException("Not a picture: " + path);
        }
        File dir = new File(destinationDirectoryPath);
        // The result of mkdirs is ignored; if the directory cannot be made, the FileOutputStream
        // below throws FileNotFoundException.
        dir.mkdirs();
        // The copy keeps the source's file name even when compressFormat differs from its type,
        // and an existing file of that name is overwritten.
        File out = new File(dir, new File(path).getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(compressFormat, 80, stream);
        }
        return out;
    }
}
