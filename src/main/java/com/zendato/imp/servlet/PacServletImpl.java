package com.zendato.imp.servlet;

import com.zendato.imp.service.impl.CainiaoTmvLastmileVasInfoNotifyImpl;
import com.zendato.imp.service.impl.CainiaoTmwLastmileVasInfoCancleImpl;
import com.zendato.imp.util.PacCommonConfiger;
import com.taobao.pac.sdk.cp.PacClient;
import com.taobao.pac.sdk.cp.PacServlet;
import com.ixlevia.common.core.domain.entity.Warehouse;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.spring.SpringUtils;
import com.ixlevia.system.service.IWarehouseService;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;

/**
 * Receives the callback requests at this path and hands them to one shared PacServlet.
 */
@WebServlet(urlPatterns = "/cainiao/execute")
public class PacServletImpl extends HttpServlet {
    @Autowired
    public static volatile PacServlet pacServlet;
    private PacServlet getPacServlet() {
        // Double-checked lazy creation: the instance is built in a local and published to the
        // volatile field only when fully set up, so no request thread sees it half-built.
        if(pacServlet == null){
            synchronized (PacServlet.class) {
                if(pacServlet == null){
                    PacClient pacClient = PacCommonConfiger.getCaiNiaoClient();
                    // getCaiNiaoClient constructs a new object, so this loop only matters if it
                    // ever returns null; it spins without delay until it gets one.
                    while (pacClient == null){
                        pacClient = PacCommonConfiger.getCaiNiaoClient();
                    }
                    PacServlet servlet = new PacServlet();
                    servlet.setPacClient(pacClient);
                    // Listeners are registered on the client before init so that both message
                    // types are handled from the first request on. The cancel listener is the
                    // Spring bean, so its services are injected and its transaction applies.
                    pacClient.registerReceiveListener("CAINIAO_TMW_LASTMILE_VAS_INFO_NOTIFY",new CainiaoTmvLastmileVasInfoNotifyImpl());
                    pacClient.registerReceiveListener("CAINIAO_TMW_LASTMILE_VAS_INFO_CANCEL",SpringUtils.getBean(CainiaoTmwLastmileVasInfoCancleImpl.class));

                    servlet.init();
                    pacServlet = servlet;
                }
            }
        }
        System.out.println("------------------");
        return pacServlet;
    }

    @Override
    public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // GET requests are passed to the SDK's doPost too, so both methods are handled the same
        // way.
        doPost(req,resp);
    }

    @Override
    public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // 平台报文不带登录和仓库：按 cainiao.warehouseId 指定的仓库及其租户处理
        Warehouse warehouse = SpringUtils.getBean(IWarehouseService.class).getWarehouseById(SpringUtils.getBean(Environment.class).getProperty("cainiao.warehouseId", Long.class));
        SecurityUtils.setCurrentWarehouseId(warehouse.getId());
        SecurityUtils.setCurrentTenantId(warehouse.getTenantId());
        try {
            getPacServlet().doPost(req,resp);
        } finally {
            SecurityUtils.clearThreadLocal();
        }
    }
}
