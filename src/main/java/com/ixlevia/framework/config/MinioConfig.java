/*
 * Builds two MinIO clients that share the access and secret keys: one against the external url and
 * one against innerUrl. url and bucketName are static and filled through instance setters, so
 * their static getters serve code that cannot inject this class. They stay null until Spring has
 * created this configuration bean.
 */
package com.ixlevia.framework.config;

import io.minio.MinioClient;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Minio 对象存储配置：外网地址用于生成访问链接，内网地址用于读写文件
 */
@Configuration
public class MinioConfig {

    /** 外网访问地址 */
    private static String url;

    /** 默认存储桶 */
    private static String bucketName;

    /** 内网访问地址 */
    @Value("${minio.innerUrl}")
    private String innerUrl;

    @Value("${minio.accessKey}")
    private String accessKey;

    @Value("${minio.secretKey}")
    private String secretKey;

    public static String getUrl() {
        return url;
    }

    @Value("${minio.url}")
    public void setUrl(String url) {
        MinioConfig.url = url;
    }

    public static String getBucketName() {
        return bucketName;
    }

    @Value("${minio.bucketName}")
    public void setBucketName(String bucketName) {
        MinioConfig.bucketName = bucketName;
    }

    @Bean
    public MinioClient minioClient() {
        return MinioClient.builder().endpoint(url).credentials(accessKey, secretKey).build();
    }

    /**
     * Both beans have the type MinioClient, so injection points must pick one by bean name or
     * qualifier.
     */
    @Bean
    public MinioClient innerMinioClient() {
        return MinioClient.builder().endpoint(innerUrl).credentials(accessKey, secretKey).build();
    }
}
