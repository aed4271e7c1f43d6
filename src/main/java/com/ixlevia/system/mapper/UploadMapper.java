package com.ixlevia.system.mapper;

import com.ixlevia.common.core.mapper.BaseMapperPlus;
import com.ixlevia.system.domain.Upload;
import com.ixlevia.system.domain.dto.UploadDTO;

import org.springframework.stereotype.Repository;

/**
 * 上传文件 Mapper 接口
 */
@Repository
public interface UploadMapper extends BaseMapperPlus<UploadMapper, Upload, UploadDTO> {
}
