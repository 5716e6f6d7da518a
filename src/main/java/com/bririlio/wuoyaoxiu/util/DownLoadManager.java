/*
 * Downloads a file over HTTP with Apache DefaultHttpClient into the root of external storage and
 * returns it. The progress dialog's maximum is set to the response's content length, and its
 * progress to the bytes written so far. When external storage is not mounted, it returns null
 * without any network request.
 */
package com.bririlio.wuoyaoxiu.util;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Describe:软件下载
 */
public class DownLoadManager {

    /**
     * 从服务器下载文件
     *
     * @param path 下载地址
     * @param pd   进度对话框
     * @return File
     * @throws Exception
     */
     public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        // 如果相等的话表示sdcard可用
        if(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)){
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(path);
            client.execute(get).getEntity().getContentLength();

            // The download uses a fresh client and request object.
            client = new DefaultHttpClient();
            get = new HttpGet(path);
            InputStream is = null;
            FileOutputStream fileOutputStream = null;
            try {
                File file = null;

                HttpEntity entity = client.execute(get).getEntity();
                // getContentLength is -1 when the server sends no length. The cast value becomes
                // the dialog maximum, so progress is counted in bytes.
                float length = entity.getContentLength();
                pd.setMax((int) length);
                is = entity.getContent();
                if (is != null) {

                    File file1 = new File(Environment.getExternalStorageDirectory(),
                            "VKSK3Client.apk");
                     try {
                         // FileOutputStream creates the file or truncates an existing one at this
                         // path.
                         file = new File(Environment.getExternalStorageDirectory(),
                                 "VKSK3Client.zip");
                    } catch (Exception e) {
                         return null;
                     }

                    fileOutputStream = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int ch = -1;
                    float count = 0;
                    // Each read writes exactly the ch bytes returned. After reads of 1024 and 300
                    // bytes, count is 1324 and the dialog shows 1324.
                    while ((ch = is.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, ch);
                        count += ch;
                        pd.setProgress((int) count);
                    }

                }

                fileOutputStream.flush();
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }

                // The finally block still runs after this return and closes both streams.
                return file;
            }catch (Exception e) {
                // 下载或写文件出错时抛给调用者, 让它得知失败的原因
                throw e;
            } finally {
                // 出错时也关闭网络输入流与文件输出流
                if (fileOutputStream != null) {
                    // This can follow the close in the try block; closing a FileOutputStream a
                    // second time has no effect.
                    fileOutputStream.close();
                }
                if (is != null) {
                    is.close();
                }
            }
        } else {
            try {
                return null;
            } catch (Exception e2) {

            }
        }

        return null;
    }

}
