/*
 * Adds gallery pictures to an existing examination report named by the "title" extra. Picked
 * images are kept as URIs with 200x200 previews. Done, with at least one picture, fetches the
 * report list, finds the report whose name equals title, and keeps its URL and current files
 * array. Upload then handles one picture at a time: it gets an upload token, sends the raw image
 * bytes and appends the reply to files. After the last picture, SaveReport PUTs the combined list
 * and opens NewTestRecord. Every request carries the same Authorization header, and a failed
 * request or upload shows a toast and stops the chain.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给体检档案添加图片："title" 是档案名。从相册选图，点"完成"后每张图取上传凭证传到云存储，
 * 再把档案的文件列表（原有的加上新传的）提交给服务器，然后回到体检记录。
 */
public class AddTestRecord extends Activity implements View.OnClickListener {
    private static final int IMAGE_OPEN = 1;
    /**
     * title is the report name to match. name comes from the "MyValue" entry of the "test"
     * preferences and is sent as the Authorization token. reportUrl is set once the report is
     * found.
     */
    private String title, name, urls, reportUrl;
    /**
     * Picked images in pick order; Upload reads them by index.
     */
    private List<Uri> pics = new ArrayList<Uri>();
    /**
     * The found report's files array; each successful upload appends its reply, and SaveReport
     * sends the whole array.
     */
    private JSONArray files;
    private LinearLayout pics_line;
    private UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(Zone.zone0).build());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rt_add_record);
        title = getIntent().getStringExtra("title");
        SharedPreferences preference = getSharedPreferences("test", MODE_PRIVATE);
        name = preference.getString("MyValue", "");
        urls = new SaveUrl().getUrl();
        ((TextView) findViewById(R.id.rt_add_record_title_tv)).setText(title);
        pics_line = (LinearLayout) findViewById(R.id.rt_add_record_pics_line);
        findViewById(R.id.rt_add_record_back_iv).setOnClickListener(this);
        findViewById(R.id.rt_add_record_pick_tv).setOnClickListener(this);
        findViewById(R.id.rt_add_record_done_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rt_add_record_pick_tv:
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IMAGE_OPEN);
            break;
        case R.id.rt_add_record_done_bt:
            // Nothing to upload means no request at all, just a prompt.
            if (pics.size() == 0) {
                Toast.makeText(this, "请先添加图片", Toast.LENGTH_SHORT).show();
            } else {
                FindReport();
            }
            break;
        // Only three views have listeners, so the default case is the back button.
        default:
            finish();
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_OPEN && resultCode == RESULT_OK) {
            try {
                // The bytes are read first, and only if reading succeeds is a preview shown and
                // the URI kept, so pics never holds an image that could not be read.
                byte[] bytes = ReadPic(data.getData());
                ImageView pic = new ImageView(this);
                pic.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                // Appended after any existing children of the line.
                pics_line.addView(pic, new LinearLayout.LayoutParams(200, 200));
                pics.add(data.getData());
            } catch (IOException e) {
                Toast.makeText(this, "无法读取这张图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 在档案列表里按名称找到这份档案，记下它的地址和原有文件
    private void FindReport() {
        MyApplication.GetHttpQueue().add(new StringRequest(urls + "/api/physical/reports/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only the results of this single response are searched, and the first
                            // report whose name equals title exactly is used.
                            JSONArray results = new JSONObject(response).getJSONArray("results");
                            for (int i = 0; i < results.length(); i++) {
                                JSONObject report = results.getJSONObject(i);
                                if (report.getString("name").equals(title)) {
                                    reportUrl = report.getString("url");
                                    files = report.getJSONArray("files");
                                    // Starts the upload chain with the first picture.
                                    Upload(0);
                                    return;
                                }
                            }
                            // Reached only when no report matched, so nothing is uploaded.
                            Toast.makeText(AddTestRecord.this, "没有找到档案：" + title, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Failed()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return TokenHeader();
            }
        });
    }

    // 逐张上传：先取上传凭证，再把图片传到云存储
    private void Upload(final int index) {
        // Ends the chain: with 2 pictures, Upload(0) leads to Upload(1), then Upload(2), which
        // equals the size and saves the report.
        if (index == pics.size()) {
            SaveReport();
            return;
        }
        MyApplication.GetHttpQueue().add(new StringRequest(urls + "/api/physical/reports/upload_token/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject token = new JSONObject(response);
                            // Full image bytes are read again from the URI, not the preview, and
                            // stored under the key and uptoken from the token reply.
                            uploadManager.put(ReadPic(pics.get(index)), token.getString("key"), token.getString("uptoken"),
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            if (info.isOK()) {
                                                // The storage reply is appended as it came, then the
                                                // next index starts; on a failed upload the chain
                                                // stops and nothing is saved.
                                                files.put(res);
                                                Upload(index + 1);
                                            } else {
                                                Toast.makeText(AddTestRecord.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, null);
                        } catch (JSONException | IOException e) {
                            Toast.makeText(AddTestRecord.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Failed()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return TokenHeader();
            }
        });
    }

    private byte[] ReadPic(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 at end of stream, which ends the loop; each pass writes only the n bytes
        // actually read.
        for (int n = in.read(buf); n > 0; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    // 提交档案的文件列表（按 key 对应已上传的文件）
    private void SaveReport() {
        // The body holds only files: the report's earlier entries followed by the new ones in
        // upload order.
        JSONObject body = new JSONObject();
        try {
            body.put("files", files);
        } catch (JSONException e) {
            return;
        }
        MyApplication.GetHttpQueue().add(new JsonObjectRequest(Request.Method.PUT, reportUrl, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Toast.makeText(AddTestRecord.this, "图片上传成功", Toast.LENGTH_SHORT).show();
                        // Opens NewTestRecord and closes this screen, so back does not return
                        // here.
                        startActivity(new Intent(AddTestRecord.this, NewTestRecord.class));
                        finish();
                    }
                }, new Failed()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return TokenHeader();
            }
        });
    }

    private Map<String, String> TokenHeader() {
        Map<String, String> map = new HashMap<String, String>();
        // Same header on every request: Token, a space and a tab, then name.
        map.put("Authorization", "Token \t" + name);
        return map;
    }

    /**
     * Each request gets its own instance; it only shows a toast, so the chain stops without
     * retrying.
     */
    private class Failed implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(AddTestRecord.this, "上传失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
