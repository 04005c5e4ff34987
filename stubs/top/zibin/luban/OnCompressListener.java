/*
 * Stand-in for the Luban library (top.zibin.luban): the compression's callbacks, on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
