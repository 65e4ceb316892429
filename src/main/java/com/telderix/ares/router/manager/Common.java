/*
 * Performs a blocking HTTP GET and returns the response body as a string. Any non-200 status
 * yields the literal "fail", and any exception yields "error", so callers tell failure apart from
 * data by comparing against these two strings. Must run off the main thread because connect and
 * read block for up to the timeouts.
 */
package com.telderix.ares.router.manager;

import com.telderix.ares.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Common {
    public static String requestGetJson(String url){
        // Stays "error" when any step below throws, since the catch block leaves it untouched.
        String result="error";
        InputStream inputStream=null;
        try{
            URL mUrl=new URL(url);
            HttpURLConnection mHttpURLConnection=(HttpURLConnection)mUrl.openConnection();
            // Connect and read are each capped at 15000 ms, so a stalled server can hold the
            // thread for about 30 s in total.
            mHttpURLConnection.setConnectTimeout(15000);
            mHttpURLConnection.setReadTimeout(15000);
            mHttpURLConnection.setRequestMethod("GET");
            mHttpURLConnection.setRequestProperty("Connection","Keep-Alive");// 维持长连接
            mHttpURLConnection.setDoInput(true);
            mHttpURLConnection.setUseCaches(false);
            mHttpURLConnection.connect();

            // The content type, encoding and length are only logged; nothing below uses them.
            int respondCode=mHttpURLConnection.getResponseCode();
            L.d("respondCode="+respondCode);
            String type = mHttpURLConnection.getContentType();
            L.d("type="+type);
            String encoding=mHttpURLConnection.getContentEncoding();
            L.d("encoding="+encoding);
            int length=mHttpURLConnection.getContentLength();
            L.d("length="+length);
            if(respondCode== HttpURLConnection.HTTP_OK){
                inputStream=mHttpURLConnection.getInputStream();
                ByteArrayOutputStream message=new ByteArrayOutputStream();
                int len;
                byte[] buffer=new byte[1024];
                while((len=inputStream.read(buffer))!=-1){
                    message.write(buffer,0,len);
                }
                inputStream.close();
                message.close();
                // Decodes with the platform default charset, because no charset is passed,
                // whatever the response's Content-Type says.
                result=new String(message.toByteArray());
            }else{
                result="fail";
            }
        }catch(Exception e){
            // result stays "error"
        }finally{
            // Closes the stream again for the case where reading threw before the close inside the
            // try block was reached.
            if(inputStream!=null){
                try{
                    inputStream.close();
                }catch(Exception e){
                    L.e("error");
                }
            }
        }
        return result;
    }
}
