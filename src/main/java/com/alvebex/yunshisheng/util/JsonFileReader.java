/*
 * Reads a whole asset file into a String, copying it in 1024-byte chunks into an in-memory buffer.
 */
package com.alvebex.yunshisheng.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonFileReader {
    public static String getJson(Context context, String fileName){

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        AssetManager assetManager=  context.getAssets();
        try (InputStream inputStream = assetManager.open(fileName);
             BufferedInputStream bs = new BufferedInputStream(inputStream)) {
            byte[] bytes = new byte[1024];
            int length = -1 ;
            while( (length = bs.read(bytes)) != -1 ){
                outputStream.write(bytes,0,length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // toString decodes the bytes with the platform default charset.
        return outputStream.toString();
    }
}
