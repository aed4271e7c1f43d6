/*
 * Stores files in MinIO and hands back plain object URLs. uploadFile sends one multipart upload to
 * a named bucket, and creates that bucket with an anonymous-read policy when it is missing.
 * createZipFile uses the "innerMinioClient" bean to read objects listed in a comma-separated
 * string, zips them into a local file, uploads that zip and deletes the local copy. It then builds
 * the zip's URL with the "minioClient" bean, the same one uploadFile uses. Both methods cut the
 * query string off a presigned GET URL and URL-decode what remains.
 */
package com.ixlevia.common.utils.file;

import cn.hutool.json.JSONObject;

import com.ixlevia.common.utils.ServletUtils;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.common.utils.spring.SpringUtils;
import com.ixlevia.framework.config.MinioConfig;

import io.minio.BucketExistsArgs;
import io.minio.GetObjectArgs;
import io.minio.GetPresignedObjectUrlArgs;
import io.minio.MakeBucketArgs;
import io.minio.MinioClient;
import io.minio.PutObjectArgs;
import io.minio.SetBucketPolicyArgs;
import io.minio.UploadObjectArgs;
import io.minio.http.Method;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.springframework.web.multipart.MultipartFile;

/**
 * Minio文件上传工具
 *
 */
public class MinioUtil {
    /**
     * 文件上传
     *
     * @param fileName     文件名称
     * @param multipartFile 文件
     * @return 反馈地址
     */
    public static String uploadFile(String bucketName, String fileName, MultipartFile multipartFile) throws IOException {
        MinioClient minioClient = SpringUtils.getBean("minioClient");
        try (InputStream inputStream = multipartFile.getInputStream()) {
            // The existence check runs on every upload, so makeBucket and its policy only apply to
            // buckets this method creates; existing buckets keep their policy.
            boolean isExist = minioClient.bucketExists(BucketExistsArgs.builder().bucket(bucketName).build());
            if (!isExist) {
                makeBucket(minioClient, bucketName);
            }

            // The object size comes from the multipart file, and a part size of -1 lets the client
            // choose the part size itself.
            PutObjectArgs objectArgs = PutObjectArgs.builder().bucket(bucketName).object(fileName)
                    .stream(inputStream, multipartFile.getSize(), -1)
                    .contentType(multipartFile.getContentType()).build();

            minioClient.putObject(objectArgs);
            String url = minioClient.getPresignedObjectUrl(
                    GetPresignedObjectUrlArgs.builder().bucket(bucketName).object(fileName).method(Method.GET).build());
            // Dropping everything from '?' removes the signature, leaving a URL that works only
            // with anonymous read access such as makeBucket grants; a URL with no '?' makes
            // substring throw, which is wrapped below.
            url = url.substring(0, url.indexOf('?'));
            url = ServletUtils.urlDecode(url);
            return url;

        } catch (Exception exception) {
            // Every failure, whether from MinIO, the stream or the substring, reaches the caller
            // as an IOException that keeps the original as its cause.
            throw new IOException(exception.getMessage(), exception);
        }
    }

    /**
     * 构建bucket，并修改权限
     *
     * @param minioClient
     * @param bucketName
     * @throws Exception
     */
    private static void makeBucket(MinioClient minioClient, String bucketName)
            throws Exception {
        minioClient.makeBucket(MakeBucketArgs.builder()
                .bucket(bucketName)
                .build());
        String policy = new JSONObject().put("Version", "2012-10-17").
                put("Statement", new JSONObject[]{new JSONObject()
                        .put("Effect", "Allow")
                        .put("Principal", "*")
                        .put("Action", "s3:GetObject")
                        .put("Resource", "arn:aws:s3:::" + bucketName + "/*")
                }).toString();
        minioClient.setBucketPolicy(
                SetBucketPolicyArgs.
                        builder().
                        bucket(bucketName)
                        .config(policy)
                        .build());
    }

    public static String createZipFile(String fileUrls, String outputPath) throws Exception {

        // A blank list returns null before any local file is created or MinIO is called.
        if (StringUtils.isBlank(fileUrls)) {
            return null;
        }
        MinioClient minioClient = SpringUtils.getBean("innerMinioClient");
        File file = new File(outputPath);
        String bucketName = MinioConfig.getBucketName();
        String urlPrefix = MinioConfig.getUrl() + "/" + bucketName;
        try {
            try (FileOutputStream fos = new FileOutputStream(file);
                 ZipOutputStream zos = new ZipOutputStream(fos)) {
                Set<String> entryNames = new HashSet<>();
                for (String fileUrl : fileUrls.split(",")) {
                    if (fileUrl.contains(urlPrefix)) {
                        fileUrl = fileUrl.replace(urlPrefix, "");
                    }
                    try (InputStream fis = minioClient.getObject(GetObjectArgs.builder().bucket(bucketName).object(fileUrl).build())) {
                        // 获取文件名
                        String fileName = new File(fileUrl).getName();
                        // Entries are named by the last path segment; a name already in the zip,
                        // such as the same file name from another folder, gets a number prefix.
                        String entryName = fileName;
                        // For "a/x.png", "b/x.png" and "c/x.png" the entries become "x.png",
                        // "1_x.png" and "2_x.png"; if a real file already took "1_x.png", the loop
                        // goes on to the next number.
                        for (int i = 1; !entryNames.add(entryName); i++) {
                            entryName = i + "_" + fileName;
                        }
                        zos.putNextEntry(new ZipEntry(entryName));

                        byte[] buffer = new byte[1024];
                        int length;
                        // read returns -1 at end of stream, so the object is copied in chunks of
                        // at most 1024 bytes.
                        while ((length = fis.read(buffer)) > 0) {
                            zos.write(buffer, 0, length);
                        }
                        zos.closeEntry();
                    }
                }
            }
            // The upload runs after the inner try closes the ZipOutputStream, so the finished
            // archive is sent, and outputPath itself becomes the object name.
            minioClient.uploadObject(
                    UploadObjectArgs.builder().bucket(bucketName).object(outputPath).filename(file.getAbsolutePath()).build());
        }finally {
            // The local zip is removed whether zipping or uploading succeeded or threw.
            file.delete();
        }
        // The URL comes from the "minioClient" bean, as in uploadFile, not from the client that
        // did the transfer.
        MinioClient publicMinioClient = SpringUtils.getBean("minioClient");
        String url = publicMinioClient.getPresignedObjectUrl(
                GetPresignedObjectUrlArgs.builder().bucket(bucketName).object(outputPath).method(Method.GET).build());
        url = url.substring(0, url.indexOf('?'));
        url = ServletUtils.urlDecode(url);
        return url;
    }
}
