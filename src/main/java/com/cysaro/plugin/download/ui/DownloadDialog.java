/*
 * Shows a dialog that starts a file download when shown, displays its progress and then reports
 * the outcome to a MessageListener. Callers set the URL with setUrl2, and optionally a listener,
 * before calling show. DownloadCallback writes the package-private progress fields and sends
 * message numbers through sendMessage, and DownloadHandler applies them to the views and calls the
 * listener.
 */
package com.cysaro.plugin.download.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysaro.host.utils.common.MessageUtils;
import com.cysaro.host.utils.common.SDCardUtil;
import com.cysaro.host.utils.common.http.OkHttpUtil;
import com.cysaro.host.utils.common.http.RequestBuilder;
import com.cysaro.plugin.R;

public class DownloadDialog extends Dialog {

    private final View contentView;
    private final Window window;
    TextView progressText;
    MessageListener listener;
    ProgressBar progressBar;
    int speed;
    int progress;
    int maxProgress;
    private String url;
    /**
     * Created during construction with the no-argument Handler constructor, so it runs on the
     * looper of the thread that builds the dialog, and view updates happen there whichever thread
     * the HTTP layer calls back on.
     */
    private Handler handler = new DownloadHandler(this);

    public DownloadDialog(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.download_dialog, null);
        setContentView(contentView);
        window = getWindow();
        // The dialog fills the screen width, and its height wraps the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bindViews(contentView);
    }

    @Override
    public void show() {
        super.show();
        // Each call to show starts a new download of the current url.
        startDownload();
    }

    public void setUrl2(String url) {
        this.url = url;
    }

    private void bindViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.download_progressbar);
        progressText = (TextView) view.findViewById(R.id.download_textView);
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    private void startDownload() {
        // The file is always saved as jm.apk in the Download folder of external storage, whatever
        // the url.
        OkHttpUtil.getInstance().execute(RequestBuilder.create().setUrl(url).setIsRepeat(true)
                .setRequestMethod(RequestBuilder.Method.GET).setRequestType(RequestBuilder.RequestType.FILE)
                .setFileSavePath(SDCardUtil.getESDString() + "/Download" + "/" + "jm.apk")
                .setFileType(RequestBuilder.FileType.FILE).setHttpCallback(new DownloadCallback(this)));
    }

    void sendMessage(int msg) {
        handler.sendMessage(MessageUtils.getMessage(msg));
    }

    public interface MessageListener {
        void onMessage(Message message);
    }

}
