/*
 * Integration tests on WebTestBase for object storage through MinioUtil and print template lookup
 * through PrintTemplateUtil. The storage tests use timestamped bucket, directory and file names so
 * repeated runs do not collide with earlier objects. The template test writes temporary .ftl files
 * into stubs/nacos/FTL_GROUP, replaces every print_cfg row, and sets the tenant and warehouse on
 * the current thread; a finally block clears that thread context and deletes both files.
 */
package com.ixlevia.common;

import cn.hutool.http.HttpUtil;
import com.ixlevia.common.exception.ServiceException;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.file.MinioUtil;
import com.ixlevia.common.utils.print.PrintTemplateUtil;
import com.ixlevia.framework.config.MinioConfig;
import com.zendato.WebTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 对象存储（stubs/minio_server.py）与打印模板（stubs/nacos_config.py）
 */
class StorageAndTemplateTest extends WebTestBase {

    private static MockMultipartFile file(String name, String content) {
        // Multipart part named "file", typed text/plain, holding the UTF-8 bytes of the content.
        return new MockMultipartFile("file", name, "text/plain", content.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void uploadFileMakesPublicBucketAndReturnsPlainUrl() throws Exception {
        // The timestamp makes the bucket new, so the first upload has to create it.
        String bucket = "upload-" + System.currentTimeMillis();
        String url = MinioUtil.uploadFile(bucket, "photo/sign-1.txt", file("sign-1.txt", "hello"));
        // The URL is the configured endpoint, bucket and object path joined by slashes, with no
        // signature.
        assertEquals(MinioConfig.getUrl() + "/" + bucket + "/photo/sign-1.txt", url);
        // 未签名的地址可直接下载（桶策略公开读）
        assertEquals("hello", HttpUtil.get(url));
        // 桶已存在时直接上传
        String second = MinioUtil.uploadFile(bucket, "photo/2.txt", file("2.txt", "world"));
        assertEquals("world", HttpUtil.get(second));
    }

    @Test
    void createZipFileZipsNamedObjects() throws Exception {
        String bucket = MinioConfig.getBucketName();
        String dir = "vas/" + System.currentTimeMillis() + "/";
        String first = MinioUtil.uploadFile(bucket, dir + "a.txt", file("a.txt", "A"));
        String second = MinioUtil.uploadFile(bucket, dir + "b.txt", file("b.txt", "B"));
        String name = "SO" + System.currentTimeMillis() + ".zip";

        // Two object URLs joined by a comma; the zip is stored under the given name in the default
        // bucket.
        String url = MinioUtil.createZipFile(first + "," + second, name);
        assertEquals(MinioConfig.getUrl() + "/" + bucket + "/" + name, url);
        // No zip file is left behind in the working directory.
        assertFalse(Files.exists(Path.of(name)));
        // Entries are keyed by bare file name, without the directory prefix.
        assertEquals(Map.of("a.txt", "A", "b.txt", "B"), zipEntries(url));
        // 不同目录下的同名文件都打进包里
        String same = MinioUtil.uploadFile(bucket, dir + "sub/a.txt", file("a.txt", "A2"));
        // Example: both objects are named a.txt, so the second entry is renamed 1_a.txt.
        assertEquals(Map.of("a.txt", "A", "1_a.txt", "A2"), zipEntries(MinioUtil.createZipFile(first + "," + same, "S" + name)));
        // A blank URL list yields null rather than an empty zip.
        assertNull(MinioUtil.createZipFile(" ", "blank.zip"));
    }

    @Test
    void printTemplateByTypeAndMerchant() throws Exception {
        Path dir = Path.of("stubs/nacos/FTL_GROUP");
        String suffix = String.valueOf(System.currentTimeMillis());
        Path merchantTemplate = dir.resolve("m7-" + suffix + ".ftl");
        Path emptyTemplate = dir.resolve("empty-" + suffix + ".ftl");
        Files.writeString(merchantTemplate, "<p>货主7 ${orderNo}</p>");
        Files.writeString(emptyTemplate, "");
        // After this, print_cfg holds only the four rows below, including a default load template
        // whose file is empty and a merchant 8 load row under tenant 2.
        jdbc.update("delete from print_cfg");
        jdbc.update("insert into print_cfg (type, merchant_id, template_name, tenant_id, warehouse_id) values "
                + "('receive', null, 'receive.ftl', 1, 1), ('receive', 7, ?, 1, 1), ('load', null, ?, 1, 1), ('load', 8, 'receive.ftl', 2, 2)",
                merchantTemplate.getFileName().toString(), emptyTemplate.getFileName().toString());
        SecurityUtils.setCurrentWarehouseId(WAREHOUSE_ID);
        SecurityUtils.setCurrentTenantId(1L);
        try {
            assertEquals(Files.readString(dir.resolve("receive.ftl")), PrintTemplateUtil.process("receive"));
            // The merchant's own row wins, and ${orderNo} comes back unfilled, so process returns
            // raw template text.
            assertEquals("<p>货主7 ${orderNo}</p>", PrintTemplateUtil.process("receive", 7L));
            // 无配置行（含其他仓库的行）→ 模板未配置；模板内容为空 → 取模板异常
            assertEquals("模板未配置", assertThrows(ServiceException.class, () -> PrintTemplateUtil.process("container")).getMessage());
            // A default load row exists, yet a lookup for merchant 8 does not fall back to it.
            assertEquals("模板未配置", assertThrows(ServiceException.class, () -> PrintTemplateUtil.process("load", 8L)).getMessage());
            // The default load row names an empty file, and the error message includes that file
            // name.
            assertEquals("获取" + emptyTemplate.getFileName() + "模板异常",
                    assertThrows(ServiceException.class, () -> PrintTemplateUtil.process("load")).getMessage());
        } finally {
            // Clears the thread-bound tenant and warehouse so later tests on this thread do not
            // inherit them.
            SecurityUtils.clearThreadLocal();
            Files.delete(merchantTemplate);
            Files.delete(emptyTemplate);
        }
    }
}
