/*
 * Static helpers that measure, format, delete and create files on external storage.
 * getFormatFileSize sums bytes with the recursive getFileSize, then passes them through
 * formatFileSize to formatSize, which picks a unit and uses CommomUtils.formatNumber for the MB
 * and GB cases. createFile reports its work through the shared static fields updateDir,
 * updateFile, fileSize and isCreateFileSucess, so callers read those only after calling it.
 */
package com.evreto.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    /**
     * Set by each createFile call that finds external storage mounted; otherwise they keep the
     * values from the previous call.
     */
    public static File updateDir = null;
    public static File updateFile = null;
    /**
     * Set to false when storage is not mounted or createNewFile throws; true otherwise, including
     * when the file already existed.
     */
    public static boolean isCreateFileSucess;
    /**
     * Updated only when createFile finds an existing file, so after a fresh creation it still
     * holds 0 or an earlier value.
     */
    public static long fileSize = 0;
    // 音乐
    public static final String MUSIC = ".mp3";

    // 视频
    public static final String VIDEO = ".mp4";

    // 图片
    public static final String PIC = ".png";

    /**
     * 读取
     *
     * @param file
     * @param tailType
     */
    public static void readTypeFile(File file, String tailType) {
        // Hidden files are skipped before any name check.
        if (file.isHidden()) {
            return;
        }
        // 文件
        if (file.isFile() && file.getName().endsWith(tailType)) {

        }
    }

    /**
     * Multipliers for formatFileSize(long, int) and thresholds in formatSize; 1024 * 1024 * 1024 =
     * 1073741824 still fits in an int.
     */
    public static final int UNIT_BIT = 1;
    public static final int UNIT_KB = 1024;
    public static final int UNIT_MB = 1024 * 1024;
    public static final int UNIT_GB = 1024 * 1024 * 1024;

    /**
     * 获取文件大小
     *
     * @param file
     * @return
     */
    public static long getFileSize(File file) {
        long size = 0;
        // A hidden entry counts as 0 bytes, and for a hidden directory none of its contents are
        // counted.
        if (file.isHidden()) {
            return size;
        }
        if (file.isFile()) {
            size = file.length();
        } else {
            // listFiles returns null for a non-directory or on an I/O error, so the size then
            // stays 0.
            File[] ff = file.listFiles();
            if (ff != null && ff.length > 0) {
                for (File f :
                        ff) {
                    size = size + getFileSize(f);
                }
            }
        }
        return size;
    }

    /**
     * 格式化文件大小
     *
     * @param file
     * @return
     */
    public static String getFormatFileSize(File file) {
        long size = getFileSize(file);
        String formatSize = formatFileSize(size);
        return formatSize;
    }

    /**
     * 格式化文件大小
     *
     * @param fileSizeLong 数据大小为字节（默认规则）
     * @return
     */
    public static String formatFileSize(long fileSizeLong) {
        return formatSize(fileSizeLong);
    }

    /**
     * 格式化文件大小
     *
     * @param fileSize     文件大小shu小
     * @param fileSizeUnit 文字大小单位<br/>
     * @return
     * @see #UNIT_BIT
     * @see #UNIT_KB
     * @see #UNIT_MB
     * @see #UNIT_GB
     */
    public static String formatFileSize(long fileSize, int fileSizeUnit) {
        // The product is long arithmetic, e.g. (3, UNIT_MB) gives 3145728 bytes, which falls in
        // the MB branch.
        return formatSize(fileSize * fileSizeUnit);
    }

    /**
     * Example: 1536 bytes is under UNIT_MB, and integer division 1536 / 1024 gives "1kb"; 0 bytes
     * gives "0M".
     */
    public static String formatSize(long fileSize) {
        String fileSizeString = "";
        if (fileSize == 0) {
            fileSizeString = "0M";
        } else if (fileSize < UNIT_KB) {
            // 小于1KB则转化为B
            fileSizeString = fileSize + "b";
        } else if (fileSize < UNIT_MB) {
            // 小于1MB则转化为KB
            fileSizeString = fileSize / UNIT_KB + "kb";
        } else if (fileSize < UNIT_GB) {
            // 小于1GB则转化为MB
            fileSizeString = CommomUtils.formatNumber(fileSize * 1.0 / UNIT_MB, 1) + "M";
        } else {
            // 大于1GB则转化为GB
            fileSizeString = CommomUtils.formatNumber(fileSize * 1.0 / UNIT_GB, 1) + "G";
        }
        return fileSizeString;
    }


    /**
     * Children are deleted first so the directory is empty by the time it is deleted.
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0, len = files == null ? 0 : files.length; i < len; i++) {
                    deleteFile(files[i]);
                }
            }
            // Runs for both files and directories after the branch above.
            file.delete();
        }
    }

    /**
     * Returns true only when storage is mounted and the file already existed; it returns false
     * after creating a new file or when storage is unavailable.
     */
    public static boolean createFile(String downloadFilePath, String fileName) {
        boolean result = true;
        // 判断SD卡是否成功加载
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            isCreateFileSucess = true;
            updateDir = new File(downloadFilePath);
            updateFile = new File(downloadFilePath + File.separator + fileName);
            if (updateFile.exists()) {
                fileSize = updateFile.length();
            } else {
                if (!updateDir.exists()) {
                    // Creates the missing parent directories so createNewFile has a place to
                    // create the file.
                    updateDir.mkdirs();
                }
                try {
                    updateFile.createNewFile();
                } catch (IOException e) {
                    isCreateFileSucess = false;
                    e.printStackTrace();
                }
                // False here means the file did not exist before, even if creating it succeeded.
                result = false;
            }
        } else {
            isCreateFileSucess = false;
            result = false;
        }
        return result;
    }

    /**
     * 在指定的路径下创建apk文件
     *
     * @param downloadFilePath 文件夹目录
     * @param fileName         文件名 eg abc
     * @return 文件是否已经存在
     */
    public static boolean createApkFile(String downloadFilePath, String fileName) {
        // Appends the extension, so "abc" becomes "abc.apk".
        return createFile(downloadFilePath, fileName + ".apk");
    }
}
