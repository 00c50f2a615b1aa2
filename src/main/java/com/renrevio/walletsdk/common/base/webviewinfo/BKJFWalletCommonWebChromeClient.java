/*
 * Web chrome client that forwards page progress and title to a listener. It answers file inputs on
 * the page by launching camera, video or gallery activities. The pending upload callback is handed
 * to the listener first, through uploadMessageAboveL or uploadMessage. Each cancel or refusal path
 * handled here then calls clearOpenFile. Before a camera photo is taken, currentPhotoPath records
 * where the photo will be written. Results return to the activity through startActivityForResult,
 * and the request codes 1 (gallery), 2 (photo) and 120 (video) tell them apart.
 */
package com.renrevio.walletsdk.common.base.webviewinfo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renrevio.walletsdk.R;
import com.renrevio.walletsdk.common.info.BKJFWalletAppInfo;
import com.renrevio.walletsdk.common.utils.BKJFWalletLog;
import com.renrevio.walletsdk.common.utils.BKJFWalletPermissionUtils;
import com.renrevio.walletsdk.common.utils.BKJFWalletStringUtils;
import com.renrevio.walletsdk.common.utils.BKJFWalletToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

/**
 * Description：weview配置
 */
public class BKJFWalletCommonWebChromeClient extends WebChromeClient {
    /**
     * Photos go into this folder under the external storage root. Each file is named with a random
     * UUID followed by NAME_SUFFIX.
     */
    private static final String WALLET_PATH = "/bkjfwallet";
    private static final String NAME_SUFFIX = "_upload.png";
    private static final String IMAGECHOOSER_TITLE = "Image Chooser";
    private static final String INTENT_FILTER_IMAGE = "image/*";
    /**
     * Activity used to build the dialogs, check permissions, resolve the FileProvider URI and
     * start every capture or chooser activity.
     */
    private Activity mActivity;
    private Intent mIntent;

    private BKJFWalletCommonWebChromeClientListener mBKJFWalletCommonWebChromeClientListener;

    /**
     * Only the camera permission is requested, for both photo and video capture.
     */
    String permissionCamera[] = new String[]{Manifest.permission.CAMERA,};

    public BKJFWalletCommonWebChromeClient(Activity activity, Intent intent, BKJFWalletCommonWebChromeClientListener bkjfWalletCommonWebChromeClientListener) {
        this.mActivity = activity;
        this.mIntent = intent;
        this.mBKJFWalletCommonWebChromeClientListener = bkjfWalletCommonWebChromeClientListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        mBKJFWalletCommonWebChromeClientListener.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        mBKJFWalletCommonWebChromeClientListener.onReceivedTitle(view, title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     final ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // The callback goes to the listener before any dialog opens, so a later cancel or result
        // can answer it.
        mBKJFWalletCommonWebChromeClientListener.uploadMessageAboveL(filePathCallback);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            String[] filterTypes = fileChooserParams.getAcceptTypes();
            BKJFWalletLog.e("acceptTypes:" + Arrays.toString(filterTypes));
            if (filterTypes != null && filterTypes.length > 0 && filterTypes[0].contains("video")) {
                recordVideo();
            } else {
                uploadPicture();
            }
        } else {
            // Below Lollipop, getAcceptTypes is not called and the picture dialog is shown.
            uploadPicture();
        }
        // Returning true tells the WebView that this client has taken the callback and will answer
        // it.
        return true;
    }

    // Legacy WebView file chooser callbacks
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        // This variant carries no accept type, so it goes straight to the picture dialog.
        mBKJFWalletCommonWebChromeClientListener.uploadMessage(valueCallback);
        uploadPicture();
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        mBKJFWalletCommonWebChromeClientListener.uploadMessage(valueCallback);
        BKJFWalletLog.e("acceptType:" + acceptType);
        // A null or empty acceptType counts as images. Any type containing "video", such as
        // "video/mp4", records video instead.
        if (!BKJFWalletStringUtils.isEmpty(acceptType) && acceptType.contains("video")) {
            recordVideo();
        } else {
            uploadPicture();
        }
    }

    /**
     * Routes the same way as the two-argument variant; the capture hint is not consulted.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        mBKJFWalletCommonWebChromeClientListener.uploadMessage(valueCallback);
        BKJFWalletLog.e("acceptType:" + acceptType);
        if (!BKJFWalletStringUtils.isEmpty(acceptType) && acceptType.contains("video")) {
            recordVideo();
        } else {
            uploadPicture();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The user answers for this request alone; the answer is not retained for the origin.
        new AlertDialog.Builder(mActivity)
                .setMessage(origin + " 请求获取您的位置")
                .setCancelable(false)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * Shows a two-choice dialog. The positive button checks camera permission and then takes a
     * photo; the negative button opens the gallery chooser. Backing out of the dialog fires the
     * cancel listener, which calls clearOpenFile.
     */
    public void uploadPicture() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.bkjf_wallet_common_get_picture_title);
        /**
         * set dialog cancel listener
         */
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mBKJFWalletCommonWebChromeClientListener.clearOpenFile();
            }
        });
        /**
         * set camera dialog item click listener
         */
        builder.setPositiveButton(R.string.bkjf_wallet_common_camera, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                //Camera permission
                BKJFWalletPermissionUtils.getInstance().checkPermissions(mActivity, permissionCamera,
                        new BKJFWalletPermissionUtils.IPermissionsResult() {
                            @Override
                            public void grantPermissons() {
                                // On grant, takePhoto runs before the dialog is dismissed. On
                                // refusal the pending upload is cleared instead, since no file
                                // will come back.
                                takePhoto();
                                dialog.dismiss();
                            }

                            @Override
                            public void forbitPermissons() {
                                BKJFWalletToast.showToast(mActivity.getString(R.string.bkjf_wallet_common_permission_hint));
                                mBKJFWalletCommonWebChromeClientListener.clearOpenFile();
                                dialog.dismiss();
                            }
                        });
            }
        });
        /**
         * set album dialog item click listener
         */
        builder.setNegativeButton(R.string.bkjf_wallet_common_album, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chooseAlbumPic();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Creates an empty file with a random name in the wallet folder and passes its URI as the
     * camera's output target. It then records the file path on the listener and starts capture
     * with request code 2. The image data itself is written by the camera app, not here.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String imageName = UUID.randomUUID() + NAME_SUFFIX;
        File storageDir = new File(Environment.getExternalStorageDirectory() + WALLET_PATH);
        // The mkdirs result is not checked. If the folder is still missing, createNewFile below
        // throws, and the IOException branch ends the request.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File outputImage = new File(storageDir.getAbsolutePath(), imageName);
        try {
            if (!outputImage.exists()) {
                outputImage.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // No file for the photo: the page's chooser is answered empty and no camera starts.
            mBKJFWalletCommonWebChromeClientListener.clearOpenFile();
            return;
        }
        // From Android N on, passing a file URI in an intent throws FileUriExposedException, so a
        // content URI from FileProvider is used. Its authority is the package name plus
        // ".fileProvider", and it must match the provider declared in the manifest.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri photoURI = FileProvider.getUriForFile(mActivity, BKJFWalletAppInfo.getInstance().packageNames + ".fileProvider", outputImage);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } else {
            Uri uri = Uri.fromFile(outputImage);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // The read-grant flag is added on both branches; on N and above setFlags has already set
        // it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The path is recorded before the camera starts, so the listener holds it when the result
        // arrives. It is set even if the capture is later cancelled.
        mBKJFWalletCommonWebChromeClientListener.currentPhotoPath(outputImage.getAbsolutePath());
        mActivity.startActivityForResult(intent, 2);
    }

    /**
     * Video capture asks only for camera permission and starts with request code 120 when granted.
     * On refusal it shows a hint and clears the pending upload. Unlike the photo path, no output
     * file is prepared here.
     */
    private void recordVideo() {
        BKJFWalletPermissionUtils.getInstance().checkPermissions(mActivity, permissionCamera, new BKJFWalletPermissionUtils.IPermissionsResult() {
            @Override
            public void grantPermissons() {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                mActivity.startActivityForResult(intent, 120);
            }

            @Override
            public void forbitPermissons() {
                BKJFWalletToast.showToast(mActivity.getString(R.string.bkjf_wallet_common_permission_hint));
                mBKJFWalletCommonWebChromeClientListener.clearOpenFile();
            }
        });
    }

    /**
     * Opens a system chooser over apps that return openable image content, with request code 1.
     * The selection result is not handled in this class.
     */
    private void chooseAlbumPic() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(INTENT_FILTER_IMAGE);
        mActivity.startActivityForResult(
                Intent.createChooser(intent, IMAGECHOOSER_TITLE), 1);
    }

    /**
     * webviewchromeclient callback
     */
    public interface BKJFWalletCommonWebChromeClientListener {
        void onProgressChanged(WebView view, int newProgress);

        void onReceivedTitle(WebView view, String title);

        /**
         * Receives the callback that expects an array of URIs, used by the onShowFileChooser path.
         */
        void uploadMessageAboveL(ValueCallback<Uri[]> filePathCallback);

        /**
         * Receives the single-URI callback used by every openFileChooser overload, including the
         * raw-typed one.
         */
        void uploadMessage(ValueCallback<Uri> valueCallback);

        /**
         * Called on every cancel or refusal path in this class: dialog cancel, refused camera
         * permission for photo or video, and a failed file creation.
         */
        void clearOpenFile();

        /**
         * Receives the absolute path of the file created for the next camera photo.
         */
        void currentPhotoPath(String outputImage);

    }

}
