/*
 * Downloads a PDF from a URL into external storage and opens it in a PDF viewer. The constructor
 * fixes the target file name, and initdata queues an asynchronous OkHttp request. The callback
 * runs on an OkHttp worker thread: it reuses an existing file or streams the body into a temporary
 * file and renames it into place. On success it posts a message to mHandler, which starts an
 * ACTION_VIEW intent through the stored Activity. pathName is shared state: the callback writes it
 * before sending the message and the handler reads it, so the handler must run only after that
 * message.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A plain helper rather than an Activity subclass; it keeps the caller's Activity only so it can
 * start the viewer.
 */
public class PdfActivity {
    public  String pdf_url2;
    public Activity mactivity;
    private OkHttpClient mOkHttpClient;
    private String sDCard;
    private String pathName;
    private  String my_substring;
    public PdfActivity(Activity mainpage, String pdf_url){
        mactivity=mainpage;
        pdf_url2=pdf_url;
        mOkHttpClient = new OkHttpClient();
        My_substring(pdf_url2);
    }
    private void My_substring(String pdf_url) {
        // The file name is fixed once, here in the constructor, so every call to initdata writes
        // to the same path. The URL's hash goes first, so two documents whose URLs end in the same
        // name are kept apart.
        my_substring=Integer.toHexString(pdf_url.hashCode())+"_"+sqit_string(pdf_url);
    }
    // File name is the last path segment of the URL, without the query string
    private String sqit_string(String pdf_url) {
        String[] str1 = pdf_url.split("[?]");
        String  str2=str1[0];
        Log.d("sssss", str2);
        String[] str3 = str2.split("/");
        String str4 =str3[str3.length-1];
        Log.d("sssss", "---------"+str4);
        return  str4;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object. The
     * worker thread's message is therefore handled on that thread, not inside the network
     * callback.
     */
    Handler mHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    int code = msg.arg1;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // pathName was assigned in onResponse before the message was sent, so it
                    // points at the finished file here.
                    Uri uri = Uri.fromFile(new File(pathName));
                    intent.setDataAndType(uri, "application/pdf");
                    mactivity.startActivity(intent);
                    break;
            }
            super.handleMessage(msg);
        };
    };
    public void initdata(){
        final Request request = new Request.Builder()
                .url(pdf_url2)
                .build();
        final Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once; the callbacks below run later on an OkHttp thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; ok is never set, so no viewer opens.
                Log.d("h_bl", "onFailure");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                boolean ok = false;
                try {
                    String savePath = "file";
                    String saveFileName =my_substring;
                    sDCard = Environment.getExternalStorageDirectory()+"";
                    // Example: a URL ending in "/docs/report.pdf?x=1" gives "<external
                    // storage>/file/<hash of the URL>_report.pdf".
                    pathName=sDCard+"/" +savePath+"/"+saveFileName;
                    is = response.body().byteStream();
                    response.body().contentLength();
                    File file = new File(pathName);
                    // A file already at the target path counts as complete, because downloads only
                    // reach it by rename. It is opened without writing anything, and the body
                    // stream is still closed in finally.
                    if (file.exists()) {
                        System.out.println("exits");
                        ok = true;
                        return ;
                    } else {
                        // A non-2xx response writes nothing and leaves ok false.
                        if (!response.isSuccessful()) {
                            Log.e("h_bl", "文件下载失败 " + response.code());
                            return;
                        }
                        String fileDir = sDCard+"/" +savePath;
                        File destDir = new File(fileDir);
                        // mkdir creates only the last directory, "file", directly under the
                        // storage root.
                        destDir.mkdir();
                        // Writing to ".tmp" first means an interrupted download never sits at
                        // pathName, where the exists() check above would take it for a finished
                        // file.
                        File tmpFile = new File(pathName + ".tmp");
                        fos = new FileOutputStream(tmpFile);
                        // Copies in 2048-byte chunks until read returns -1 at end of stream.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        fos.close();
                        // Cleared after the explicit close so the finally block does not close it
                        // a second time.
                        fos = null;
                        if (!tmpFile.renameTo(file)) {
                            throw new IOException("rename failed");
                        }
                        ok = true;
                        // 下载完成
                        Log.e("h_bl", "文件下载成功");
                    }
                } catch (Exception e) {
                    // Any exception, including a failed rename, leaves ok false, so the viewer is
                    // not started.
                    Log.e("h_bl", "文件下载失败");
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();

                        // The viewer is only started when a complete file is on disk.
                        if (ok) {
                            Message m = mHandler.obtainMessage();
                            m.what = 1;
                            mHandler.sendMessage(m);
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
}
