package tech.zallavex.studyplayer.Ads.utils;

import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Watches paths with FileObserver. On a write event it looks for a thread in this process that
 * seems to be doing file I/O, interrupts it and deletes the file. Both maps are unsynchronized
 * HashMaps.
 */
public class FileOperationMonitor {
    private Context mContext;
    private Handler mHandler;
    private Map<String, FileMonitor> mFileMonitors;
    private Map<String, Thread> mFileOperationThreads;

    public FileOperationMonitor(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        mFileMonitors = new HashMap<>();
        mFileOperationThreads = new HashMap<>();
    }

    /**
     * Climbs to the root thread group so that enumerate sees every thread in the process, not only
     * the caller's group.
     */
    private void findFileOperationThread(String filePath) {
        ThreadGroup rootThreadGroup = Thread.currentThread().getThreadGroup();
        ThreadGroup parentThreadGroup;
        while ((parentThreadGroup = rootThreadGroup.getParent()) != null) {
            rootThreadGroup = parentThreadGroup;
        }
        int numThreads = rootThreadGroup.activeCount();
        Thread[] threads = new Thread[numThreads];
        // activeCount is an estimate, so some slots may stay null, and those are skipped below.
        // Only the first match is stored, replacing any earlier entry for the path.
        rootThreadGroup.enumerate(threads);
        for (int i = 0; i < numThreads; i++) {
            Thread thread = threads[i];
            if (thread != null && isFileOperationThread(thread, filePath)) {
                mFileOperationThreads.put(filePath, thread);
                Log.d("FileMonitor", "找到操作文件的线程: " + thread.getName());
                break;
            }
        }
    }

    /**
     * A name match returns early, before the stack is read. The checks are case-sensitive
     * substring tests.
     */
    private boolean isFileOperationThread(Thread thread, String filePath) {
        // 先按线程名判断，再看调用堆栈里是否有文件读写
        if (thread.getName().contains("FileOperation") || thread.getName().contains("IO")) {
            return true;
        }

        // 尝试获取线程堆栈信息
        StackTraceElement[] stackTraceElements = thread.getStackTrace();
        for (StackTraceElement element : stackTraceElements) {
            if (element.getClassName().contains("FileInputStream") || element.getClassName().contains("FileOutputStream") || element.getMethodName().contains("write") || element.getMethodName().contains("read")) {
                return true;
            }
        }
        return false;
    }

    public class FileMonitor extends FileObserver {
        private String mPath;
        private Handler mHandler;

        public FileMonitor(String path, Handler handler) {
            super(path, FileObserver.MODIFY | FileObserver.CLOSE_WRITE);
            mPath = path;
            mHandler = handler;
        }

        @Override
        public void onEvent(int event, String path) {
            // Compared with ==, so an event value carrying extra flag bits does not match.
            if (event == FileObserver.CLOSE_WRITE || event == FileObserver.MODIFY) {
                mHandler.post(() -> {
                    // 在路径里结束线程
                    FileOperationMonitor.this.findFileOperationThread(path); // 使用外部类的方法
                    FileOperationMonitor.this.terminateFileOperationThread(path); // 使用外部类的方法
                });
            }
        }
    }

    /**
     * A duplicate path is ignored. The map also holds the observer, because a garbage-collected
     * FileObserver stops reporting.
     */
    public void startMonitoring(String filePath) {
        if (!mFileMonitors.containsKey(filePath)) {
            FileMonitor fileMonitor = new FileMonitor(filePath, mHandler);
            fileMonitor.startWatching();
            mFileMonitors.put(filePath, fileMonitor);
            Log.d("FileMonitor", "开始监控文件: " + filePath);
        }
    }

    public void stopMonitoring(String filePath) {
        FileMonitor fileMonitor = mFileMonitors.get(filePath);
        if (fileMonitor != null) {
            fileMonitor.stopWatching();
            mFileMonitors.remove(filePath);
            Log.d("FileMonitor", "停止监控文件: " + filePath);
        }
    }

    /**
     * Interrupt only sets a flag. The file is deleted only when a live recorded thread exists, and
     * the result of the deletion is ignored.
     */
    public void terminateFileOperationThread(String filePath) {
        Thread thread = mFileOperationThreads.get(filePath);
        if (thread != null && thread.isAlive()) {
            // 请注意，线程不一定会响应中断。
            thread.interrupt();
            Log.d("FileMonitor", "已中断操作文件的线程: " + thread.getName() + " file " + filePath);
            // delete file too
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            mFileOperationThreads.remove(filePath);
        }
    }
}
