/*
 * Persists a list of integers in the app's private files, one value per line. saveList overwrites
 * the file, and loadList reads it back in the same order.
 */
package tech.zallavex.studyplayer.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class ListFileUtils {

    // 从文件中读取 List<Integer>
    public static List<Integer> loadList(Context context, String fileName) {
        // A missing or unreadable file yields an empty list. Lines that are not integers are
        // skipped, so " 7 " loads as 7 while "x" is dropped.
        List<Integer> list = new ArrayList<>();
        try (FileInputStream fis = context.openFileInput(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {

            String line;
            while ((line = reader.readLine()) != null) {
                try {
                    list.add(Integer.parseInt(line.trim()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();  // 解析失败时处理异常
                }
            }
        } catch (IOException e) {
            e.printStackTrace(); // 处理读取文件时的异常
        }
        return list;
    }

    // 将 List<Integer> 写入文件
    public static void saveList(Context context, List<Integer> list, String fileName) {
        // MODE_PRIVATE truncates the file, so the list replaces any earlier contents rather than
        // appending to them.
        try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
             BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos))) {

            for (Integer item : list) {
                writer.write(item.toString());
                writer.newLine();  // 每个整数写入新的一行
            }
        } catch (IOException e) {
            e.printStackTrace(); // 处理写入文件时的异常
        }
    }
}
