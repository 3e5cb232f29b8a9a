/*
 * Converts a file to a Base64 string and writes a decoded Base64 string back to a file, both using
 * the platform's DEFAULT flags.
 */
package com.jaydenxiao.common.commonutils;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Base64Helper {

    /**
     * 将文件转为base64字符串
     * @param recordFile 文件的路径
     * @return base64编码字符串，读取失败时为null
     */
    public static String encodeBase64File(String recordFile) {
        // try-with-resources closes the input stream on every path, including when an exception is
        // caught below.
        try (final BufferedInputStream inputFile = new BufferedInputStream(new FileInputStream(new File(recordFile)))) {
            final ByteArrayOutputStream outputStream=new ByteArrayOutputStream();
            //建立缓冲区，至少1字节，避免空文件时read一直返回0
            final byte[] buffer = new byte[Math.max(inputFile.available(), 1)];
            int length=0;
            while ((length = inputFile.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            //将文件内容写入字节

            final byte[] fileBytes=outputStream.toByteArray();
            return Base64.encodeToString(fileBytes, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e("tag","读取视频出现异常");
        }
        return null;

    }

    /**
     * 将base64字符串解码后写入文件
     * @param base64Code base64字符串
     * @param targetPath 存放的目标文件
     * @throws Exception
     */
    public static void decoderBase64File(String base64Code,String targetPath) throws Exception {
        // The decoded bytes are written in one call. A decode or write exception reaches the
        // caller, and in that case close is never called.
        final byte[] buffer=Base64.decode(base64Code, Base64.DEFAULT);
        FileOutputStream out = new FileOutputStream(targetPath);
        out.write(buffer);
        out.close();
    }

}
