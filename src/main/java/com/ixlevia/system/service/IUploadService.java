package com.ixlevia.system.service;

import com.ixlevia.system.domain.Upload;
import com.ixlevia.system.domain.dto.UploadDTO;

import java.util.List;

/**
 * 上传文件Service接口
 */
public interface IUploadService {
    /**
     * 保存或更新文件
     */
    public void saveOrUpdate(UploadDTO upload);

    /**
     * 查询上传文件
     */
    public UploadDTO selectById(Long uploadId);

    /**
     * Filters by both refId and bizType and returns a list of matches. selectById returns a
     * single UploadDTO instead.
     */
    public List<UploadDTO> selectByType(Long refId, String bizType);

    /**
     * 增加上传文件
     */
    public int insert(Upload upload);
    /**
     * 批量增加上传文件
     */
    public boolean batchInsert(List<Upload> uploads);

    /**
     * 修改上传文件
     */
    public int update(Upload upload);

    /**
     * 删除上传文件
     */
    public int deleteById(Long uploadId);

    /**
     * 批量删除上传文件
     */
    public int deleteByIds(List<Long> uploadIds);
}
