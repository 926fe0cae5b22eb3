/*
 * Lists twelve HTTP status codes, each with a fixed Chinese description, and looks an entry up by
 * its numeric code. findByCode returns the matching constant, for example NOT_FOUND for 404, and
 * null for any unlisted code such as 418.
 */
package tech.zallavex.studyplayer.rxytdlp;

public enum HttpStatus {
    OK(200, "成功"),
    BAD_REQUEST(400, "请求参数错误、URL 格式错误等"),
    UNAUTHORIZED(401, "请求需要身份验证，未提供有效的认证信息或认证失败"),
    FORBIDDEN(403, "服务器拒绝请求，通常是因为用户没有权限访问资源"),
    NOT_FOUND(404, "请求的资源不存在，可能因为文件被删除、路径拼写错误或资源地址变更"),
    REQUEST_TIMEOUT(408, "服务器等待请求超时，可能因为网络延迟过高或客户端未及时发送完整请求"),
    RANGE_NOT_SATISFIABLE(416, "客户端请求的字节范围无效，例如超出文件大小"),
    TOO_MANY_REQUESTS(429, "客户端发送了过多请求，触发了服务器的速率限制"),
    INTERNAL_SERVER_ERROR(500, "服务器内部发生未知错误，可能因为配置错误或代码异常"),
    BAD_GATEWAY(502, "服务器作为网关或代理时，从上游服务器收到无效响应"),
    SERVICE_UNAVAILABLE(503, "服务器暂时不可用，可能由于过载或维护"),
    GATEWAY_TIMEOUT(504, "服务器作为网关或代理时，未能及时从上游服务器收到响应");

    private final int code;
    private final String description;

    HttpStatus(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    // 根据错误码查找对应的枚举值
    public static HttpStatus findByCode(int code) {
        // A linear scan in declaration order; each code appears once, so the first hit is the only
        // one.
        for (HttpStatus status : values()) {
            if (status.getCode() == code) {
                return status;
            }
        }
        return null; // 如果没有找到，返回 null
    }
}
