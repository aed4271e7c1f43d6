// 物流平台网关 SDK 的替身（stand-in for the platform's gateway SDK）：按调用方用到的成员编写。
package com.taobao.pac.sdk.cp;

import com.alibaba.fastjson.JSON;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * 网关客户端：发送签名报文，登记接收消息的监听器
 */
public class PacClient {

    private static final HttpClient HTTP = HttpClient.newHttpClient();

    private final String appKey;
    private final String secretKey;
    private final String url;
    private final Map<String, ReceiveListener<?, ?>> listeners = new ConcurrentHashMap<>();

    public PacClient(String appKey, String secretKey, String url) {
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.url = url;
    }

    /**
     * 以表单 POST 报文、消息类型（请求类所在包名）和签名到网关，应答解析为 ResponseDataObject
     */
    public ResponseDataObject send(RequestDataObject request, SendSysParams sysParams) {
        String content = JSON.toJSONString(request);
        String pkg = request.getClass().getPackage().getName();
        Map<String, String> form = new LinkedHashMap<>();
        form.put("msg_type", pkg.substring(pkg.lastIndexOf('.') + 1));
        form.put("logistic_provider_id", appKey);
        form.put("to_code", sysParams.getToCode());
        form.put("from_code", sysParams.getFromCode());
        form.put("logistics_interface", content);
        form.put("data_digest", sign(content));
        String body = form.entrySet().stream()
                .map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
        try {
            HttpResponse<String> response = HTTP.send(HttpRequest.newBuilder(URI.create(url))
                    .header("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8")
                    .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
            return JSON.parseObject(response.body(), ResponseDataObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("网关调用失败：" + url, e);
        }
    }

    public void registerReceiveListener(String msgType, ReceiveListener<?, ?> listener) {
        listeners.put(msgType, listener);
    }

    ReceiveListener<?, ?> getReceiveListener(String msgType) {
        return msgType == null ? null : listeners.get(msgType);
    }

    /**
     * 签名：base64(md5(报文 + secretKey))
     */
    String sign(String content) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((content + secretKey).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(md5);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
