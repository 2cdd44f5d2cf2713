/*
 * Formats java.util.logging records as their message text alone, with parameters filled in by
 * formatMessage, and adds no timestamp, level or line break.
 */
package app.network.socket;

import java.text.SimpleDateFormat;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LogFormatter extends Formatter {
    public final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 自定义时间格式

    @Override
    public String format(LogRecord record) {
        // 处理多参数格式化
        String message = formatMessage(record);

        return message;
    }
}
