/*
 * Shows the installed version code and name, asks UpdateUtils for the latest version, and when one
 * comes back fills in its details and reveals the download button. A click queues a
 * DownloadManager request that writes app.apk into a per-package folder on external storage, and
 * records the folder and request id in fields. A receiver registered in onCreate and unregistered
 * in onDestroy waits for a download to complete and ignores other ids. It then checks that the
 * archive's package name and signatures equal the installed app's before it opens the system
 * installer. apkPath and downloadId are the state that the click handler and the receiver share.
 */
package com.obbelor.charge.activity.user;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.entity.VersionEntity;
import com.obbelor.charge.tools.UpdateUtils;

import java.io.File;
import java.util.Arrays;

public class UpdateActivity extends BaseActivity {

    @BindView(R.id.update_tv_verson_now)
    TextView tv_now;
    @BindView(R.id.update_tv_code)
    TextView tv_code;
    @BindView(R.id.update_tv_msg)
    TextView tv_msg;
    @BindView(R.id.update_tv_verson_new)
    TextView tv_new;
    @BindView(R.id.update_tv_content)
    TextView tv_content;
    @BindView(R.id.update_tv_new_code)
    TextView tv_newCode;
    @BindView(R.id.update_tv_createtime)
    TextView tv_createTime;
    @BindView(R.id.update_btn)
    Button btn;
    @BindView(R.id.update_newlayout)
    LinearLayout newLayout;
    /**
     * Filled only when checkBack gets a non-null entity, which is also the only case where the
     * button that reads it is made visible.
     */
    String downloadUrl;
    /**
     * Directory with a trailing slash, written by viewClick and read by the receiver to rebuild
     * the file path.
     */
    String apkPath = "";
    /**
     * Stays -1 until a download is queued, so completion broadcasts that arrive before any click
     * never match.
     */
    long downloadId = -1;
    DownloadFinishReceiver mReceiver;

    public static void start(Context context) {
        Intent starter = new Intent(context, UpdateActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
        setTileBar(R.drawable.white_back, "版本更新");

        // Registered before any click can queue a download, so no completion can be missed;
        // onDestroy undoes it.
        mReceiver = new DownloadFinishReceiver();
        registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        initView();
        check();
    }

    private void initView() {
        tv_code.setText(UpdateUtils.getInstance().getVersionCode(mContext) + "");
        tv_now.setText(UpdateUtils.getInstance().getVerName(mContext));
    }

    private void check() {
        UpdateUtils.getInstance().checkVersion(mContext, getPackageName(), true, new UpdateUtils.UpdateCallBack() {
            @Override
            public void checkBack(VersionEntity entity) {
                if (entity != null) {
                    downloadUrl = entity.data.apkurl;
                    tv_newCode.setText("" + entity.data.code);
                    tv_new.setText("" + entity.data.version);
                    tv_createTime.setText(entity.data.createTime);
                    tv_content.setText(entity.data.content);
                    newLayout.setVisibility(View.VISIBLE);
                    btn.setVisibility(View.VISIBLE);
                } else {
                    tv_msg.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @OnClick(R.id.update_btn)
    public void viewClick(View view) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

        //设置通知栏标题
        request.setTitle("特安充个电");

        // 设置下载文件保存的路径和文件名
        apkPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/apk/";
        File f = new File(apkPath, "app.apk");
        // A missing file means the folder may be missing too, so it is created; an existing file
        // means the folder exists, and the old APK is removed so the new download can take the
        // same name.
        if (!f.exists()) {
            // 如果文件的目录不存在则创建
            f.getParentFile().mkdirs();
        } else {
            f.delete();
        }
        request.setDestinationUri(Uri.fromFile(f));
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        //将下载请求放入队列, return 下载任务的id
        downloadId = downloadManager.enqueue(request);
    }

    private class DownloadFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts arrive for every download; -1 is what getLongExtra returns
            // when the id extra is absent.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == -1 || id != downloadId) {
                return;
            }
            // apkPath ends with "/", so this joins to the same file set as the request's
            // destination.
            String apkFilePath = apkPath + "app.apk";
            if (!matchesInstalledSignature(mContext, apkFilePath)) {
                return;
            }
            installNormal(mContext, apkFilePath);
        }
    }

    /**
     * Returns false when the archive can't be parsed, carries no signatures, or names another
     * package; otherwise Arrays.equals compares the two signature arrays element by element and in
     * order, so both their count and their order must match.
     */
    private static boolean matchesInstalledSignature(Context context, String apkFilePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 普通安装
     */
    private static void installNormal(Context context, String apkFilePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(apkFilePath);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = FileProvider.getUriForFile(context, "com.obbelor.charge", file);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(new File(apkFilePath)), "application/vnd.android.package-archive");
        }
        context.startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mReceiver);
    }
}
