/*
 * Drives adding photos to a photo list through a dialog that offers the camera or the album. The
 * camera path creates a timestamped file and records it in the shared statics currentPath and
 * captureFileUri, then launches the capture with request code 1. On the result, TaskPhotoResult or
 * TaskPhotoToEditorResult reads those statics, so takePhoto must run first. The captured image is
 * compressed and stamped with the current date, then compressed again by Luban. Each output path
 * is inserted into the list and the adapter refreshed, or the image is opened in the doodle editor
 * instead.
 */
package com.norsavel.health_code.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import cn.hzw.doodle.DoodleActivity;
import cn.hzw.doodle.DoodleParams;

import com.norsavel.health_code.R;
import com.norsavel.health_code.photo.AddPhotoAdapter;
import com.norsavel.health_code.photo.AddPhotoBean;
import com.norsavel.health_code.photo.PhotoSelectionAdapter;
import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PhotoUtils {
    /**
     * The dialog row order matters: both click handlers treat position 0 as camera and position 1
     * as album.
     */
    public static int[] strs = {R.string.use_camera, R.string.choose_image};
    /**
     * Replaced on each call to showPhotoSelectionSingleDialogNoDismiss; dismissDialog closes
     * whichever one was shown last.
     */
    public static AlertDialog PhotoSelectionSingleDialog;
    /**
     * Set by takePhoto: a FileProvider content Uri on API 24 and above, a plain file Uri below.
     */
    public static Uri captureFileUri = null;
    /**
     * Set only by saveFileName, after the capture file is created; on API 24 and above it is the
     * file the camera writes.
     */
    public static String currentPath = null;

    /**
     * Returns captureFileUri even when no file was made or an exception was caught, so the caller
     * gets whatever value it held before; the dialogs null it first, so there the result is null.
     */
    public static Uri takePhoto(Activity context) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = saveFileName(context);
            if (file != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority must match a FileProvider declared in the app manifest, or
                    // getUriForFile throws and the capture never starts.
                    captureFileUri = FileProvider.getUriForFile(context,
                            "com.norsavel.health_code.fileprovider", file);
                    Logger.e("11111111111111");
                } else {
                    // Below API 24 a file Uri is handed to the camera; its path, not currentPath,
                    // is what capturedFilePath later returns.
                    captureFileUri = getDestinationUri(context);
                    Logger.e("222222222222");
                }
                Logger.e("captureFileUri==", captureFileUri.getPath());

                // Lets the camera app write into the content Uri it does not own.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureFileUri);
                // The calling activity's onActivityResult must look for request code 1 to pick up
                // the photo.
                context.startActivityForResult(intent, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return captureFileUri;
    }

    /**
     * Treats uri.getPath() as a file path, so it needs a file Uri. It overwrites the image with a
     * date-stamped copy and recycles both bitmaps only after saving.
     */
    public static void DealTakePhoto(Uri uri) {
        Bitmap bmp = ImageCompreeUtils.compressBmpFromBmp(uri.getPath());
        Bitmap stampedBitmap = Utils.createBitmap(bmp, null,
                DateFormatUtil.CNDateStrTOENDate(new Date(System.currentTimeMillis())));
        Utils.saveBitmap(uri, stampedBitmap);
        bmp.recycle();
        stampedBitmap.recycle();
    }

    /**
     * Requires a prior takePhoto in this process, since the source path comes from the statics and
     * not from uri.
     */
    public static void TaskPhotoResult(Activity context, Uri uri, List<AddPhotoBean> mPhotosList,
                                       AddPhotoAdapter mAddPhotoAdapter) {
        try {
            try {
                String path = null;
                File photoFile = null;
                // On API 30 and above the output goes to the app pictures folder, below that to
                // the public Pictures folder. The source is the camera's file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Logger.e("TaskPhotoResult--if");
                    photoFile = new Compressor(context)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(getDownloadPath(context))
                            .compressToFile(currentPath);
                } else {
                    Logger.e("TaskPhotoResult--else");
                    Logger.e("PhotoUtils.currentPath==" + currentPath);
                    Logger.e("PhotoUtils.captureFileUri==" + captureFileUri);
                    photoFile = new Compressor(context)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                            .compressToFile(capturedFilePath());
                }
                path = photoFile.getAbsolutePath();
                Logger.e("absolutePath==" + path);

                // Passes on the compressed copy, not the camera original, for stamping and Luban
                // compression.
                TaskPhotoStringResult(context, path, mPhotosList, mAddPhotoAdapter);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps the date into the file at path, overwriting it. It then wraps the single path in a
     * list for Luban; the photo list only changes later, in Luban's asynchronous success callback.
     */
    public static void TaskPhotoStringResult(Activity context, String path, List<AddPhotoBean> mPhotosList,
                                             AddPhotoAdapter mAddPhotoAdapter) {
        try {
            Logger.e("拍照选择", "拍照选择");
            Bitmap bmp = ImageCompreeUtils.compressBmpFromBmp(path);
            Bitmap stampedBitmap = Utils.createBitmap(bmp, null,
                    DateFormatUtil.CNDateStrTOENDate(new Date(System.currentTimeMillis())));
            Utils.saveStringBitmap(path, stampedBitmap);
            bmp.recycle();
            stampedBitmap.recycle();

            ArrayList<String> photos = new ArrayList<>();
            photos.add(path);
            ImageLubanCompression(context, photos, mPhotosList, mAddPhotoAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps the captured file in place and opens it in the doodle editor under ImageEditorCode;
     * the caller's onActivityResult handles the edited image.
     */
    public static void TaskPhotoToEditorResult(Activity context) {
        try {
            Logger.e("拍照选择", "拍照选择");
            String capturePath = capturedFilePath();
            Bitmap bmp = ImageCompreeUtils.compressBmpFromBmp(capturePath);
            Bitmap stampedBitmap = Utils.createBitmap(bmp, null,
                    DateFormatUtil.CNDateStrTOENDate(new Date(System.currentTimeMillis())));
            Utils.saveStringBitmap(capturePath, stampedBitmap);
            bmp.recycle();
            stampedBitmap.recycle();
            // 把图片路径传给涂鸦编辑界面
            DoodleParams params = new DoodleParams();
            params.mImagePath = capturePath;
            params.mType = 1;
            DoodleActivity.startActivityForResult(context, params, ConstantValue.ImageEditorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The file that the camera wrote: from API 24 on captureFileUri is a content Uri, whose path
     * is no file, and the file is currentPath; before, captureFileUri's path.
     */
    private static String capturedFilePath() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? currentPath : captureFileUri.getPath();
    }

    /**
     * Single and multiple selection share the request code CopyWeChatImageSelector, so the result
     * handler cannot tell them apart by code.
     */
    public static void SelectSingleFromAlbum(Activity context) {
        ImageSelector.builder()
                .useCamera(false) // 设置是否使用拍照
                .setSingle(true)  //设置是否单选
                .setViewImage(true) //是否点击放大图片查看
                .start(context, ConstantValue.CopyWeChatImageSelector); // 打开相册
    }

    public static void SelectMultipleFromAlbum(Activity context) {
        ImageSelector.builder()
                .useCamera(false) // 设置是否使用拍照
                .setSingle(false)  //设置是否单选
                .setViewImage(true) //是否点击放大图片查看
                .setMaxSelectCount(9)
                .start(context, ConstantValue.CopyWeChatImageSelector); // 打开相册
    }

    public static void ImageLubanCompression(Activity context, ArrayList<String> photos,
                                             List<AddPhotoBean> mPhotosList, AddPhotoAdapter mAddPhotoAdapter) {
        try {
            // ignoreBy(40) leaves files at or below 40 KB uncompressed; outputs are written to
            // Config.PHOTO_SRC.
            Luban.with(context).load(photos).ignoreBy(40)
                    .setTargetDir(new File(Config.PHOTO_SRC).getAbsolutePath())// 设置压缩文件夹
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))//设置压缩条件
                    .setCompressListener(new OnCompressListener() { // 设置回调
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            String path = file.getAbsolutePath();
                            Logger.e("onSuccess", path);
                            Logger.e("图片路径=", path);
                            // Index -1 makes ImageShow insert the image rather than replace an
                            // existing one.
                            ImageShow(path, mPhotosList, mAddPhotoAdapter, -1);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }
                    }).launch();    //启动压缩
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With PHOTO_INDEX -1 the new item goes before the last element, which stays at the end; for
     * example, a list of [A, B, last] becomes [A, B, new, last]. An empty list gives index -1,
     * which the list rejects. Any other index replaces the item in that slot.
     */
    public static void ImageShow(String path, List<AddPhotoBean> mPhotosList,
                                 AddPhotoAdapter mAddPhotoAdapter, int PHOTO_INDEX) {
        AddPhotoBean addPhotoBean = new AddPhotoBean();
        addPhotoBean.setItemType(0);
        addPhotoBean.setPhotoTitle("");
        addPhotoBean.setPic(path);
        if (PHOTO_INDEX == -1) {
            mPhotosList.add(mPhotosList.size() - 1, addPhotoBean);
        } else {
            mPhotosList.set(PHOTO_INDEX, addPhotoBean);
        }
        mAddPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Closes after either choice; the album path here allows multiple selection.
     */
    public static void showPhotoSelectionDialog(AppCompatActivity context) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = context.getLayoutInflater().inflate(R.layout.photo_selection_listview, null);
        final ListView listView = view.findViewById(R.id.lv_photo_selection);
        listView.setAdapter(new PhotoSelectionAdapter(strs));
        dialog.setView(view);
        dialog.show();
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(context, dialog, 0.0);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            if (position != -1) {
                if (position == 0) {
                    // Nulling first means a capture that creates no file leaves null, not the Uri
                    // from an earlier photo.
                    captureFileUri = null;
                    captureFileUri = takePhoto(context);
                    dialog.dismiss();
                } else if (position == 1) {
                    SelectMultipleFromAlbum(context);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * When isDismiss is false the dialog stays open after a tap, and the caller must close it
     * later through dismissDialog. The album path here picks a single image.
     */
    public static void showPhotoSelectionSingleDialogNoDismiss(AppCompatActivity context, boolean isDismiss) {
        PhotoSelectionSingleDialog = new AlertDialog.Builder(context).create();
        View view = context.getLayoutInflater().inflate(R.layout.photo_selection_listview, null);
        final ListView listView = view.findViewById(R.id.lv_photo_selection);
        listView.setAdapter(new PhotoSelectionAdapter(strs));
        PhotoSelectionSingleDialog.setView(view);
        PhotoSelectionSingleDialog.show();
        Utils.setAlertDialogConner(PhotoSelectionSingleDialog);
        Utils.setAlertDialogSize(context, PhotoSelectionSingleDialog, 0.0);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            if (position != -1) {
                if (position == 0) {
                    captureFileUri = null;
                    captureFileUri = takePhoto(context);
                } else if (position == 1) {
                    SelectSingleFromAlbum(context);
                }
                if (isDismiss) {
                    PhotoSelectionSingleDialog.dismiss();
                }
            }
        });
    }

    public static void dismissDialog() {
        if (PhotoSelectionSingleDialog != null) {
            PhotoSelectionSingleDialog.dismiss();
        }
    }

    /**
     * Opens the given image in the doodle editor, with the same request code and type as
     * TaskPhotoToEditorResult.
     */
    public static void ImageEditor(Activity context, String imagePath, int position) {
        // 把图片路径传给涂鸦编辑界面
        DoodleParams params = new DoodleParams();
        params.mImagePath = imagePath;
        params.mPosition = position; // 可存放当前图片位置
        params.mType = 1;
        DoodleActivity.startActivityForResult(context, params, ConstantValue.ImageEditorCode);
    }

    /**
     * Builds a file Uri in the app-specific Pictures folder, named "winetalk_" plus the current
     * milliseconds plus ".jpg".
     */
    public static Uri getDestinationUri(Activity context) {
        String photoFile = "winetalk_" + String.format("%s.jpg", System.currentTimeMillis());
        return Uri.fromFile(new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photoFile));
    }

    /**
     * Builds the name from yyyyMMddHHmmss, a 14-digit timestamp plus ".jpg", so two calls within
     * the same second get the same name. In that case createNewFile returns false without
     * throwing, and the existing file is reused and recorded in currentPath.
     */
    public static File saveFileName(Activity context) {
        String path = String.valueOf(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + ".jpg";
        File file = null;
        try {
            file = new File(path + "/" + fileName);
            file.createNewFile();
            currentPath = file.getAbsolutePath();
            Logger.e("currentPath==" + currentPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * TaskPhotoResult only uses this on API 30 and above, where getDir supplies the app-specific
     * Pictures folder.
     */
    public static String getDownloadPath(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? getDir(context) + File.separator :
                Environment.getExternalStorageDirectory() + "/Pictures/";
    }

    /**
     * Uses the app-specific external Pictures folder on API 29 and above, and the public Pictures
     * folder below. It creates the folder if it is missing, and the returned string always ends
     * with a separator.
     */
    public static String getDir(Context context) {
        String dir = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dir = context.getExternalFilesDir("") + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
            Logger.e("dir--if--" + dir);
        } else {
            dir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
            Logger.e("dir--else--" + dir);
        }

        File destDir = new File(dir);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        return dir;
    }
}
