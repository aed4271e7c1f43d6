/*
 * Base for the tests: boots the whole application under the test profile with MockMvc and gives
 * subclasses JdbcTemplate, login and JSON request helpers. Before the context starts, a static
 * block empties the chosen Redis database and starts each stub server that is not already
 * listening, from a Python script under stubs/. The admin token is fetched on first use and kept
 * in a static field, so test classes in the same JVM reuse one login. call, getJson, postJson,
 * putJson and deleteJson all send that token as a bearer token and parse the response as UTF-8
 * JSON.
 */
package com.zendato;

import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.http.HttpUtil;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.ixlevia.common.RSAUtil;
import io.lettuce.core.RedisClient;
import io.lettuce.core.api.StatefulRedisConnection;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/**
 * 测试基类：整个程序按 test 配置启动（建表并写入种子数据），stubs/ 里的替身服务在需要时先起好，
 * 请求带上 admin 经 /login 取得的令牌。
 */
@SpringBootTest(classes = WmsApplication.class)
@AutoConfigureMockMvc
@ActiveProfiles("test")
public abstract class WebTestBase {
    public static final String TENANT_CODE = "T001";
    public static final long WAREHOUSE_ID = 1L;

    static {
        // 与库表一样，每次测试从空的 Redis 库开始（序列号计数器、缓存不沿用上一次的）
        RedisClient redis = RedisClient.create("redis://127.0.0.1:6379/" + System.getenv().getOrDefault("WMS_REDIS_DB", "1"));
        try (StatefulRedisConnection<String, String> connection = redis.connect()) {
            connection.sync().flushdb();
        } finally {
            // shutdown sits in finally so the client is released even when connecting or flushing
            // fails.
            redis.shutdown();
        }
        startStub("cainiao_gateway.py", 18081);
        startStub("xxl_job_admin.py", 18082);
        startStub("minio_server.py", 9000);
        startStub("nacos_config.py", 8848);
    }

    /**
     * Static so it outlives test instances and classes; null until the first token() call.
     */
    private static String token;

    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected JdbcTemplate jdbc;

    /** 端口未被占用时在后台启动 stubs/ 下的替身，并等它应答 */
    protected static void startStub(String script, int port) {
        // Returns without starting anything when the port already answers or the script file is
        // absent.
        if (portOpen(port) || !new File("stubs/" + script).exists()) {
            return;
        }
        try {
            Process process = new ProcessBuilder("python3", "stubs/" + script, "--port", String.valueOf(port))
                    .redirectErrorStream(true).redirectOutput(new File(System.getProperty("java.io.tmpdir"), script + ".log")).start();
            // Ends the Python process when the JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Waits at most 50 times 100 ms, about 5 seconds; if the port is still closed
            // afterwards it returns without an error.
            for (int i = 0; i < 50 && !portOpen(port); i++) {
                Thread.sleep(100);
            }
        } catch (Exception e) {
            throw new IllegalStateException("替身启动失败：" + script, e);
        }
    }

    private static boolean portOpen(int port) {
        // A completed TCP connection counts as open; any failure, refused or otherwise, counts as
        // closed.
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 以公钥加密的密码登录，返回响应 */
    protected JSONObject login(String userName, String password, String tenantCode, Long warehouseId) throws Exception {
        // The password is RSA-encrypted with the public key and sent Base64-encoded.
        Map<String, Object> body = Map.of("userName", userName, "tenantCode", tenantCode,
                "password", RSAUtil.rsa.encryptBase64(password, KeyType.PublicKey),
                "warehouseId", warehouseId == null ? "" : warehouseId);
        String json = mvc.perform(post("/login").contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSON.parseObject(json);
    }

    /** admin 的令牌（一次登录，多处复用） */
    protected String token() throws Exception {
        // The first call logs admin into warehouse 1 of tenant T001; later calls return the cached
        // token.
        if (token == null) {
            token = login("admin", "admin123", TENANT_CODE, WAREHOUSE_ID).getString("token");
        }
        return token;
    }

    protected MockHttpServletRequestBuilder auth(MockHttpServletRequestBuilder builder) throws Exception {
        return builder.header("Authorization", "Bearer " + token());
    }

    /** 带令牌发请求，返回 JSON 结果 */
    protected JSONObject call(MockHttpServletRequestBuilder builder) throws Exception {
        return JSON.parseObject(mvc.perform(auth(builder)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    protected JSONObject getJson(String url) throws Exception {
        return call(get(url));
    }

    protected JSONObject postJson(String url, Object body) throws Exception {
        return call(post(url).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)));
    }

    protected JSONObject putJson(String url, Object body) throws Exception {
        return call(put(url).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)));
    }

    protected JSONObject deleteJson(String url) throws Exception {
        return call(delete(url));
    }

    /** 下载压缩文件，返回各条目：文件名 → 内容 */
    protected static Map<String, String> zipEntries(String url) throws Exception {
        Map<String, String> entries = new HashMap<>();
        // The archive is downloaded over real HTTP, not through MockMvc, so the URL must point at
        // a reachable server.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(HttpUtil.downloadBytes(url)))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // readAllBytes stops at the end of the current entry; if an entry name repeats,
                // only its last content is kept.
                entries.put(entry.getName(), new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return entries;
    }
}
