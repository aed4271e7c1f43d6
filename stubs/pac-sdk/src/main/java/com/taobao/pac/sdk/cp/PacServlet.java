// 物流平台网关 SDK 的替身（stand-in for the platform's gateway SDK）：按调用方用到的成员编写。
package com.taobao.pac.sdk.cp;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 接收平台推送的报文：验签，按消息类型交给登记的监听器，写回应答 JSON
 */
public class PacServlet extends HttpServlet {

    private PacClient pacClient;

    public void setPacClient(PacClient pacClient) {
        this.pacClient = pacClient;
    }

    /** 无需初始化；覆盖以去掉受检异常 */
    @Override
    public void init() {
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        req.setCharacterEncoding("UTF-8");
        String msgType = req.getParameter("msg_type");
        String content = req.getParameter("logistics_interface");
        ReceiveListener listener = pacClient.getReceiveListener(msgType);
        ResponseDataObject result;
        if (content == null || !pacClient.sign(content).equals(req.getParameter("data_digest"))) {
            result = failure("SIGN_ERROR", "签名校验失败");
        } else if (listener == null) {
            result = failure("MSG_TYPE_ERROR", "未知消息类型：" + msgType);
        } else {
            result = listener.execute(new ReceiveSysParams(), JSON.parseObject(content, requestType(listener)));
        }
        resp.setContentType("application/json;charset=UTF-8");
        resp.getWriter().write(JSON.toJSONString(result));
    }

    /** 监听器实现 ReceiveListener 时声明的请求类型（监听器是子类或代理时向上找） */
    private static Type requestType(ReceiveListener<?, ?> listener) {
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ReceiveListener.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        throw new IllegalStateException("监听器未声明请求类型：" + listener.getClass());
    }

    private static ResponseDataObject failure(String errorCode, String errorMsg) {
        ResponseDataObject response = new ResponseDataObject();
        response.setErrorCode(errorCode);
        response.setErrorMsg(errorMsg);
        return response;
    }
}
