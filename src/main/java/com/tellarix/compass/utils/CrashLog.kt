/*
 * Sends log messages to logcat and appends them to a single log file in the app's external cache
 * directory, and installs itself as the process-wide handler for uncaught exceptions. The level
 * methods in the companion funnel into output(), which formats each line and hands it to
 * writeIntoFile(). The file stream, file name and previous default handler live in the companion,
 * so they are shared by every instance. initLog() must run first: until it opens the stream,
 * messages still reach logcat but are left out of the file.
 */
package com.tellarix.compass.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.os.Process
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat

class CrashLog : Thread.UncaughtExceptionHandler {
    /**
     * Set by initLog() and read by initfile() for the cache directory and the package info, so
     * initfile() must run after it is assigned.
     */
    private var context: Context? = null

    companion object {

        private const val LOG_TAG = "compass_log"
        private const val Log_Level_Verbose = 0
        private const val Log_Level_Debug = 1
        private const val Log_Level_Info = 2
        private const val Log_Level_Warn = 3
        private const val Log_Level_Error = 4

        private const val Log_IN_FILE = true
        private const val Log_WITH_POSTION = false

        /**
         * Holds the handler that was installed before initLog() replaced it, so
         * uncaughtException() can pass a crash on to it.
         */
        private var defaultHandler: Thread.UncaughtExceptionHandler? = null

        /**
         * Stays null until initfile() opens the file; writeIntoFile() checks it and skips the
         * write while it is null.
         */
        private var mOutputStream: FileOutputStream? = null
        private var logFileName: String? = null

        //返回当前时间
        private fun currentTime(): String {
            // Stays empty if formatting throws or the clock reads zero or less, so the file line
            // then shows "[]" for its time.
            var time = ""
            try {
                // HH is the 24-hour field: 13:05:09 on 3 March prints as "03-03 13:05:09".
                val formatter = SimpleDateFormat("MM-dd HH:mm:ss")
                val currentTimeMillis = System.currentTimeMillis()//获取当前时间
                if (currentTimeMillis > 0) {
                    time = formatter.format(currentTimeMillis)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return time
        }

        fun v(msg: String?) {
            v(LOG_TAG, msg)
        }

        fun v(tag: String, msg: String?) {
            output(tag, msg, Log_Level_Verbose)
        }

        /**
         * Each message goes out twice: once to logcat under the given tag, and once as a longer
         * line with time, thread and level for the log file.
         */
        private fun output(tag: String, msg: String?, level: Int) {
            try {
                val straceStr: String? = null
                // straceStr is null, so the position suffix is always an empty string here.
                val postion = straceStr ?: ""
                val strMsgtag = "$tag : $msg$postion"
                // With Log_WITH_POSTION false, each branch logs under the tag that was passed in.
                when (level) {
                    Log_Level_Verbose -> if (Log_WITH_POSTION) Log.v(straceStr, strMsgtag)
                    else Log.v(tag, strMsgtag)
                    Log_Level_Debug -> if (Log_WITH_POSTION) Log.d(straceStr, strMsgtag)
                    else Log.d(tag, strMsgtag)
                    Log_Level_Info -> if (Log_WITH_POSTION) Log.i(straceStr, strMsgtag)
                    else Log.i(tag, strMsgtag)
                    Log_Level_Warn -> if (Log_WITH_POSTION) Log.w(straceStr, strMsgtag)
                    else Log.w(tag, strMsgtag)
                    Log_Level_Error -> if (Log_WITH_POSTION) Log.e(straceStr, strMsgtag)
                    else Log.e(tag, strMsgtag)
                }
                var levelStr = ""
                when (level) {
                    Log_Level_Verbose -> levelStr = "V: "
                    Log_Level_Debug -> levelStr = "D: "
                    Log_Level_Info -> levelStr = "I: "
                    Log_Level_Warn -> levelStr = "W: "
                    Log_Level_Error -> levelStr = "E: "
                }
                // Example: "[03-03 13:05:09][main] compass_log: I: MyTag : hello". The tag passed
                // in appears after the level, and LOG_TAG always precedes it.
                val fileMsgTag = "[" + currentTime() + "]" + "[" + Thread.currentThread().name + "] " + LOG_TAG + ": " + levelStr + strMsgtag + postion
                if (Log_IN_FILE) {
                    // trimIndent removes the four leading spaces, and the added newline ends the
                    // record, so each call writes one line to the file.
                    val msgs = "    $fileMsgTag        ".trimIndent() + "\n"
                    writeIntoFile(msgs)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        fun d(msg: String?) {
            d(LOG_TAG, msg)
        }

        fun d(tag: String, info: String?) {
            output(tag, info, Log_Level_Debug)
        }

        fun i(info: String?) {
            i(LOG_TAG, info)

        }

        fun i(tag: String, msg: String?) {
            output(tag, msg, Log_Level_Info)
        }

        fun w(msg: String?) {
            w(LOG_TAG, msg)
        }

        fun w(tag: String, msg: String?) {
            output(tag, msg, Log_Level_Warn)
        }


        /**
         * A null throwable is logged as the text "null"; otherwise the full stack trace becomes
         * the message body.
         */
        fun w(title: String, e: Throwable?) {
            var msg = ""
            if (e == null) {
                msg = "null"
            } else {
                msg = getThrowableString(e)
            }
            output(title, msg, Log_Level_Warn)
        }


        fun e(msg: String?) {
            e(LOG_TAG, msg)
        }

        fun e(tag: String, msg: String?) {
            output(tag, msg, Log_Level_Error)
        }

        public fun e(tag: String, e: Throwable?) {
            if (e == null) {
                output(tag, "null", Log_Level_Error)
            } else {
                output(tag, getThrowableString(e), Log_Level_Error)
            }
        }

        /**
         * Prints the stack trace, with its "Caused by" chain, into memory so it can be logged as
         * one string.
         */
        private fun getThrowableString(e: Throwable): String {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            val str = sw.toString()
            try {
                sw.close()
                pw.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
            return str
        }


        /**
         * For example, msg "load failed" plus an exception logs "load failed " followed by the
         * stack trace; with a null exception only msg is logged.
         */
        fun e(tag: String, msg: String, e: Throwable?) {

            output(tag, if (e != null) "$msg " + getThrowableString(e) else msg, Log_Level_Error)
        }

        /**
         * Synchronized on the companion, so lines from several threads never interleave partway
         * through a write.
         */
        @Synchronized
        private fun writeIntoFile(log: String) {
            try {
                if (mOutputStream == null) {
                    Log.i(LOG_TAG, "OutputStream is null")
                    return
                }

                mOutputStream!!.write(log.toByteArray())
                // Flushed after every line, so what has been logged is already in the file if the
                // process is killed right after.
                mOutputStream!!.flush()
            } catch (e: IOException) {
                Log.e(LOG_TAG, e.toString())
            }

        }
    }

    /**
     * 初始化
     *
     * @param context
     */
    fun initLog(context: Context) {
        this.context = context
        // Saves the current default handler before replacing it, so uncaughtException() can still
        // delegate to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)


        // The file name has to be set before initfile() opens it; the header lines written by
        // initfile() then land in the new file.
        initLogFileName(context)
        initfile()
    }


    /**
     * 检查文件
     */
    private fun initfile() {
        try {
            val dir = context!!.externalCacheDir!!.path
            val folder = File(dir)
            if (!folder.exists()) {
                folder.mkdirs()
                Log.d(LOG_TAG, "mkdirs sucess:" + folder.path)
            } else {
                // Old files are only pruned when the directory already existed; a newly created
                // directory has nothing to prune.
                deleteOverdueFiles(folder.path)
            }

            val target = File(logFileName)
            // Opened in append mode, so each launch adds to the same file until
            // deleteOverdueFiles() removes it for age.
            mOutputStream = FileOutputStream(target, true)
        } catch (e: Exception) {
            // If any step fails, mOutputStream stays null, and later file writes are skipped with
            // a logcat note.
            Log.e(LOG_TAG, "Check file path exception:$e")
        }

        // A separator followed by the app version and device details marks the start of each
        // session in the file.
        i(LOG_TAG, "=========================================================")
        try {
            val pi = context!!.packageManager.getPackageInfo(context!!.packageName, PackageManager.GET_ACTIVITIES)
            if (pi != null) {
                i(LOG_TAG, "AppVersionName=" + pi.versionName)
                i(LOG_TAG, "AppVersionCode=" + pi.versionCode)
                d(LOG_TAG, "PhoneVersion  =" + Build.MODEL)
                d(LOG_TAG, "OSVersion     =" + Build.VERSION.RELEASE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun initLogFileName(context: Context) {
        logFileName = context.externalCacheDir.toString() + "/compass-crash-log.log"
        Log.d(LOG_TAG, "log file path:" + logFileName)
    }

    /*
     * 删除所有修改日志时间过长的文件
     */
    private fun deleteOverdueFiles(dirName: String) {
        try {
            val nowTime = System.currentTimeMillis()
            // 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms, which is ten days; the product still fits
            // in an Int before it is converted to Long.
            val tenDayTime = (10 * 24 * 1000 * 60 * 60).toLong()
            val folder = File(dirName)
            val files = folder.listFiles() // 初始化文件数组
            for (i in files.indices) {
                // Only plain files are checked; subdirectories and their contents are left
                // untouched.
                if (files[i].isFile) {
                    val oldTime = files[i].lastModified()
                    // A file is deleted once its last-modified time is more than ten days old, for
                    // example last modified 11 days ago.
                    if (nowTime - oldTime > tenDayTime) {
                        files[i].delete()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // handleException() returns false only for a null throwable, so for a non-null crash the
        // else branch runs.
        var isHanding = handleException(ex)
        if (!isHanding && defaultHandler != null) {
            defaultHandler!!.uncaughtException(thread, ex)
            System.exit(0)
            Process.killProcess(Process.myPid())

        } else {
            try {
                // Keeps the process alive for three seconds before it exits, during which the
                // thread started by handleException() runs.
                Thread.sleep(3000)
            } catch (e: InterruptedException) {
                e("error : ", e)
                e.printStackTrace()
            }

            System.exit(0)
            Process.killProcess(Process.myPid())

        }
    }

    private fun handleException(throwable: Throwable?): Boolean {
        // For any other throwable, the stack trace is written to the log file at error level
        // before true is returned.
        if (throwable == null) return false
        e(LOG_TAG, throwable);
        // This thread prepares a Looper, prints the trace, then blocks in Looper.loop() until the
        // process exits.
        object : Thread() {
            override fun run() {
                Looper.prepare()
                throwable.printStackTrace()
                Looper.loop()
            }
        }.start()

        return true
    }
}
