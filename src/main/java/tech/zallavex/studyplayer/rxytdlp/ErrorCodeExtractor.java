/*
 * Turns failure text from a download log into something to show. extractErrorMessage pulls the
 * reason out of a generic "Unable to download webpage" error. extractHttpErrorCode finds a
 * three-digit status and returns -1 for null, empty or unmatched logs. handleResponse maps a code
 * through HttpStatus.findByCode to a Chinese description. The methods are static and keep no
 * state.
 */
package tech.zallavex.studyplayer.rxytdlp;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ErrorCodeExtractor {

    // 调试用：逐段检查日志中缺失的正则关键部分
    private static void checkPartialMatch(String log, Pattern pattern) {
        String[] parts = pattern.pattern().split("\\s+");
        for (String part : parts) {
            String literal = part.replaceAll("\\\\\\[", "[").replaceAll("\\\\\\]", "]");
            if (!log.contains(literal)) {
                Log.d("REGEX_DEBUG", "日志缺失关键部分: " + part);
            }
        }
    }

    // 提取错误信息的方法
    public static String extractErrorMessage(String log) {
        // Group 1 is lazy, and DOTALL lets it cross newlines, so it takes the shortest text
        // between "webpage:" plus whitespace and the next whitespace before "(caused by". For
        // "error: ERROR: [generic] Unable to download webpage: <reason> (caused by X)" it yields
        // "<reason>".
        String regex = "error:\\s+ERROR:\\s+\\[generic\\]\\s+Unable\\s+to\\s+download\\s+webpage:\\s+(.*?)\\s+\\(caused\\s+by";
        Pattern pattern = Pattern.compile(regex, Pattern.DOTALL);
        Matcher matcher = pattern.matcher(log);
        // Without a match, the whole log is returned unchanged.
        String errorMessage = log;
        // 查找匹配项
        // 如果匹配成功，返回错误信息，否则返回原始日志
        if (matcher.find()) {
            errorMessage=matcher.group(1);
            // A reason starting with "[SSL" or containing "Errno 7" becomes one fixed message; any
            // other reason is returned as captured.
            if(errorMessage!=null && (errorMessage.startsWith("[SSL")
                    || errorMessage.contains("Errno 7")))errorMessage="请求下载的地址错误";
        }
        return errorMessage;
    }


    // 提取 HTTP 错误码的方法
    public static int extractHttpErrorCode(String log) {
        if (log == null || log.isEmpty()) {
            return -1; // 或者你可以选择抛出异常
        }

        // At each position the "HTTP Error" alternative is tried first, so "HTTP Error 403" fills
        // group 1 and a bare "error 500" fills group 2. CASE_INSENSITIVE also accepts "http error
        // 404". \d{3} takes the first three digits, so "error 4041" gives 404.
        String regex = "HTTP\\s+Error\\s+(\\d{3})|error\\s+(\\d{3})";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(log);

        if (matcher.find()) {
            // 从两个捕获组中获取错误码
            String errorCode = matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
            try {
                return Integer.parseInt(errorCode);
            } catch (NumberFormatException e) {
                // 如果解析失败，返回一个默认值，比如 -1，或者你可以选择抛出异常
                return -1;
            }
        }
        return -1; // 如果没有找到错误码，返回一个默认值
    }


    public static String handleResponse(int errorCode) {
        // A code missing from HttpStatus, such as the -1 that extractHttpErrorCode returns when it
        // finds nothing, gives null here rather than the default text.
        HttpStatus status = HttpStatus.findByCode(errorCode);
        if (status != null) {
            switch (status) {
                case OK:
                    return "成功";
                case BAD_REQUEST:
                    return "请求参数错误、URL 格式错误等";
                case UNAUTHORIZED:
                    return "请求需要身份验证，未提供有效的认证信息或认证失败";
                case FORBIDDEN:
                    return "服务器拒绝请求，通常是因为用户没有权限访问资源";
                case NOT_FOUND:
                    return "请求的资源不存在，可能因为文件被删除、路径拼写错误或资源地址变更";
                case REQUEST_TIMEOUT:
                    return "服务器等待请求超时，可能因为网络延迟过高或客户端未及时发送完整请求";
                case RANGE_NOT_SATISFIABLE:
                    return "客户端请求的字节范围无效，例如超出文件大小";
                case TOO_MANY_REQUESTS:
                    return "客户端发送了过多请求，触发了服务器的速率限制";
                case INTERNAL_SERVER_ERROR:
                    return "服务器内部发生未知错误，可能因为配置错误或代码异常";
                case BAD_GATEWAY:
                    return "服务器作为网关或代理时，从上游服务器收到无效响应";
                case SERVICE_UNAVAILABLE:
                    return "服务器暂时不可用，可能由于过载或维护";
                case GATEWAY_TIMEOUT:
                    return "服务器作为网关或代理时，未能及时从上游服务器收到响应";
                default:
                    return "发生未知错误";
            }
        }
        return null; // 如果没有找到对应的状态码，返回 null
    }
}
