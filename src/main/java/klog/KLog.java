/*
 * Writes log entries whose tag and prefix identify the calling source location. Each public method
 * calls log, which returns early when logging is disabled. Otherwise getMethodInfo picks the tag,
 * joins the arguments into one message and builds a "[ (File.java:line)#Method ] " head. log then
 * routes the text by type to LogcatPrinter or JsonPrinter.
 */
package klog;

import android.text.TextUtils;

import klog.printer.JsonPrinter;
import klog.printer.LogcatPrinter;
import klog.printer.XmlPrinter;

public class KLog {
    /**
     * When false, log returns before walking the stack or formatting anything.
     */
    private static boolean enabled    = true;
    private static boolean useDefaultTag = true;

    private static String globalTag;

    public static void d(String tag, Object... objects) {
        log(DEBUG, tag, objects);
    }

    public static void e(String tag, Object... objects) {
        log(ERROR, tag, objects);
    }

    public static void w(String tag, Object... objects) {
        log(WARN, tag, objects);
    }

    private static String[] getMethodInfo(String tag, Object... objects) {
        // Index 5 skips the frames of the stack-trace calls, getMethodInfo, log and the public
        // d/e/w/json method. It names the code that called KLog only as long as this call depth
        // stays the same.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
        String callerClazzName  = caller.getClassName();
        String[] temps = callerClazzName.split("\\.");
        if (temps.length > 0) {
            // Example: "com.app.ui.MainActivity$1" becomes "MainActivity$1.java" here and
            // "MainActivity.java" below, so inner and anonymous classes report their source file.
            callerClazzName = temps[temps.length - 1] + ".java";
        }
        if (callerClazzName.contains("$")) {
            callerClazzName = callerClazzName.split("\\$")[0] + ".java";
        }
        String methodName = caller.getMethodName();
        int lineNumber = caller.getLineNumber();
        // StackTraceElement gives a negative number when the line is unknown, which is shown as 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        // Turns "onCreate" into "OnCreate"; the method name must be non-empty for the substring
        // calls.
        String upperFirstMethod = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);

        // An explicit tag wins and a null tag falls back to the file name. An empty result becomes
        // "KLog". When useDefaultTag is off, every entry uses globalTag instead.
        String finalTag = tag != null ? tag : callerClazzName;
        if (useDefaultTag && TextUtils.isEmpty(finalTag)) {
            finalTag = "KLog";
        } else if (!useDefaultTag) {
            finalTag = globalTag;
        }
        // Reached when the varargs array itself is null, as with d(tag, (Object[]) null).
        if(objects==null){
            objects = new Object[]{"Log with null object"};
        }
        String message =  objectsToString(objects);

        String headString = "[ (" + callerClazzName + ":" + lineNumber + ")#" + upperFirstMethod + " ] ";

        return new String[]{finalTag, message, headString};
    }

    public static void json(String tag, String json) {
        log(JSON, tag, json);
    }

    /**
     * VERBOSE through ASSERT all go to LogcatPrinter with the head prepended. JSON passes the head
     * and the message separately, so the message can be parsed on its own.
     */
    private static void log(int type, String tagStr, Object... objects) {
        if(!enabled) return;

        String[] contents = getMethodInfo(tagStr, objects);
        String tag   = contents[0];
        String msg    = contents[1];
        String headString = contents[2];

        switch (type) {
            case VERBOSE:
            case DEBUG:
            case INFO:
            case WARN:
            case ERROR:
            case ASSERT:
                LogcatPrinter.printChunked(type, tag, headString+msg);
                break;
            case JSON:
                JsonPrinter.printJson(tag, msg, headString);
                break;
            case XML:
                XmlPrinter.printXml(tag, msg, headString);
                break;
        }
    }


    private static String objectsToString(Object... objects) {
        // Several arguments give one line each: d("T", "a", null) logs "\nParam[0] = a\nParam[1] =
        // null\n". A single argument is logged as its toString or as "null". At least one argument
        // is expected, since the other branch reads objects[0].
        if (objects.length > 1) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n");
            for (int i = 0, N = objects.length; i < N; i++) {
                Object object = objects[i];
                if (object == null) {
                    stringBuilder.append("Param").append("[").append(i).append("]").append(" = ")
                        .append("null").append("\n");
                } else {
                    stringBuilder.append("Param").append("[").append(i).append("]").append(" = ")
                        .append(object.toString()).append("\n");
                }
            }
            return stringBuilder.toString();
        } else {
            Object object = objects[0];
            return object == null ? "null" : object.toString();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // const
    ///////////////////////////////////////////////////////////////////////////
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * These type codes belong to KLog. LogcatPrinter.printByLevel maps them onto android.util.Log
     * methods, and JSON and XML are used only inside this class.
     */
    public static final int VERBOSE = 0x1;
    public static final int DEBUG   = 0x2;
    public static final int INFO    = 0x3;
    public static final int WARN    = 0x4;
    public static final int ERROR   = 0x5;
    public static final int ASSERT  = 0x6;
    private static final int JSON  = 0x7;
    private static final int XML   = 0x8;

}
