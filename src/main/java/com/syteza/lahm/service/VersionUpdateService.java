/*
 * Downloads an APK from a URL into the RetailStore folder, shows progress in an ongoing
 * notification, then opens the package installer. startService passes the URL as an extra;
 * onStartCommand starts a worker thread that does the network and file work. The worker never
 * touches the notification itself: it posts MSG_LOADING, MSG_LOAD_SUCCESS or MSG_LOAD_FAILED to
 * handler, which is created on the main thread and so runs there. The handler updates the
 * notification only when the percentage rises, launches the install on success, and shows a toast
 * and stops the service on failure.
 */
package com.syteza.lahm.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.mitetor.topnews.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionUpdateService extends Service {

    private final String TAG = VersionUpdateService.class.getSimpleName();
    public static final String SERVICE_ACTION = "com.syteza.lahm.service.VersionUpdateService";
    private final String APK_NAME = "zui.cashier.apk";
    public static final String APK_URL = "apk_url";
    private final int MSG_LOADING = 1;
    private final int MSG_LOAD_SUCCESS = 2;
    private final int MSG_LOAD_FAILED = 3;
    private NotificationManager mNotifiManager;
    private String mApkFileLocalPath;
    private String mApkUrl;
    private int mLoadingProcess;
    private int mOldProcess = 0;
    private RemoteViews contentView;
    private Notification notification;
 
    // 开启服务
    public static void startService(Context context, String apkUrl) {
        // The URL travels under the APK_URL key, which onStartCommand reads back.
        Intent service = new Intent(context, VersionUpdateService.class);
        service.setAction(SERVICE_ACTION);
        service.putExtra(APK_URL, apkUrl);
        context.startService(service);
    }
 
    @Override
    public void onCreate() {
        super.onCreate();
    }
 
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Errors raised here, before the thread starts, stop the service at once; errors inside
        // the download thread arrive later as MSG_LOAD_FAILED instead.
        try {
            mApkUrl = intent.getStringExtra(APK_URL);
            downLoadApk();
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }
 
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
 
    private void downLoadApk() {
        // The manager must be set before any message is posted, since the handler uses it for
        // every notify and cancel.
        this.mNotifiManager = (NotificationManager) this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // This first message carries 0, which is not greater than mOldProcess (0), so no
        // notification appears until progress reaches at least 1%.
        sendMsg(MSG_LOADING, 0);
        // 开启一个新的线程下载
        new Thread() {
            @Override
            public void run() {
                downloadApkFile();
            }
        }.start();
    }
 
    /**
     * Builds the notification and its RemoteViews once, on the first call; later calls only update
     * the bar and text and re-post under id 0, replacing the previous one.
     */
    private void displayNotificationMessage(int process) {
 
        if(notification == null){
            // 更新状态栏
            Intent inent = new Intent(this, this.getClass());
            inent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    inent, 0);
            notification = new Notification();
            notification.icon = R.drawable.ic_launcher;
            notification.tickerText = getResources().getString(R.string.update_version_ticker);
            notification.when = System.currentTimeMillis();
            notification.flags |= Notification.FLAG_ONGOING_EVENT; //将此通知放到通知栏的"Ongoing"即"正在运行"组中
            notification.flags |= Notification.FLAG_NO_CLEAR; // 通知不能被清除
 
            contentView = new RemoteViews(getPackageName(), R.layout.notification_version);
            contentView.setTextViewText(R.id.n_title, getResources().getString(R.string.update_version_title));
            notification.contentIntent = contentIntent;
        }
        // 设置任务栏中下载进程显示的views
        contentView.setProgressBar(R.id.n_progress, 100, process, false);
        // For process 42 the bar shows 42 of 100 and the text ends in "42% ".
        contentView.setTextViewText(R.id.n_text, getResources().getString(R.string.update_version_percent) + process + "% ");
        notification.contentView = contentView;
        // 将下载任务添加到任务栏中
        mNotifiManager.notify(0, notification);
    }
 
    /**
     * Runs on the worker thread; it reports its outcome only through handler messages.
     */
    private void downloadApkFile() {
        InputStream is = null;
        FileOutputStream out = null;
        try {
            URL url = new URL(mApkUrl);
            // 创建连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setUseCaches(true);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            // 响应成功时获取内容
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                is = conn.getInputStream();
            } else {
                // Any status other than 200 is treated as a failure.
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
                return;
            }
            // 获取文件大小
            int fileLength = conn.getContentLength();
            if (null != is) {
                // 判断SD卡是否存在
                if (SDCardUtils.isSDCardMounted()) {
                    String currentPath = SDCardStoragePath.DEFAULT_FOLDER_PATH +"/";
                    // The existing APK of the same name is replaced by a new empty file, and its
                    // path is kept for the install intent.
                    File file = SDCardUtils.createNewFile(currentPath, APK_NAME);
                    mApkFileLocalPath = file.getAbsolutePath();
                    out = new FileOutputStream(file, false);
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                    return;
                }
                // 缓冲区
                byte[] buffer = new byte[1024];
                int len = 0;
                // total is a float, so total * 100 cannot overflow int; e.g. 512,000 of 2,048,000
                // bytes gives 25. When the length is unknown it is -1, the result is negative, and
                // the handler never shows progress.
                float total = 0;
                while ((len = is.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    total += len;
                    int progress = (int) (total * 100 / fileLength);
                    // 发送消息给UI主线程
                    sendMsg(MSG_LOADING, progress);
                }
                out.flush();
                sendMsg(MSG_LOAD_SUCCESS, 0);
            }
            conn.disconnect();
        } catch (Exception e) {
            // Covers URL, connection, file and read errors alike; each ends in the failure
            // message.
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
            e.printStackTrace();
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
 
    /**
     * 
     * 发送消息给UI主线程
     * 
     * @param flag 消息类型
     * @param progress 进度条
     */
    private void sendMsg(int flag, int progress) {
        Message msg = new Message();
        msg.what = flag;
        msg.arg1 = progress;
        handler.sendMessage(msg);
    }
 
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            switch (msg.what) {
                case MSG_LOADING:
                    mLoadingProcess = msg.arg1;
                    // Redrawing only on a higher value limits updates to at most about 100 per
                    // download.
                    if(mLoadingProcess > mOldProcess){
                        displayNotificationMessage(mLoadingProcess);
                        mOldProcess = mLoadingProcess;
                    }
                    break;
 
                case MSG_LOAD_SUCCESS:
                	// Clears the progress notification, then opens the saved file with the APK
                	// MIME type; NEW_TASK is needed because the activity is started from a
                	// Service.
                	mNotifiManager.cancel(0);
                    Intent in = new Intent(Intent.ACTION_VIEW);
                    in.setDataAndType(Uri.fromFile(new File(mApkFileLocalPath)),
                            "application/vnd.android.package-archive");
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                    stopSelf();
                    break;
                case MSG_LOAD_FAILED:
                    Toast.makeText(VersionUpdateService.this, getResources().getString(R.string.update_version_failed), Toast.LENGTH_SHORT).show();
                    // Stops the service and clears the notification after showing the failure
                    // toast.
                    stopSelf();
                    mNotifiManager.cancel(0);
                    break;
            }
            super.handleMessage(msg);
        };
    };
}
