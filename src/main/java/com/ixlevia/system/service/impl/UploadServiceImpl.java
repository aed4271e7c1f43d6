/*
 * Spring service that stores and reads upload records by handing each call to one UploadMapper
 * operation, with no logic of its own. The lookup by reference id and type builds a MyBatis-Plus
 * lambda query. saveOrUpdate converts the DTO to the entity, writes it, then copies the resulting
 * id back onto the caller's DTO.
 */
package com.ixlevia.system.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.ixlevia.common.utils.BeanCopyUtils;
import com.ixlevia.system.domain.Upload;
import com.ixlevia.system.domain.dto.UploadDTO;
import com.ixlevia.system.mapper.UploadMapper;
import com.ixlevia.system.service.IUploadService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UploadServiceImpl implements IUploadService {

    @Autowired
    private UploadMapper uploadMapper;

    @Override
    public UploadDTO selectById(Long id) {
        return uploadMapper.selectVoById(id);
    }

    @Override
    public List<UploadDTO> selectByType(Long refId, String type) {
        // Both equality conditions must hold, so a record is returned only when its reference id
        // and its type both match.
        return uploadMapper.selectVoList(Wrappers.lambdaQuery(Upload.class)
                .eq(Upload::getRefId, refId)
                .eq(Upload::getType, type));
    }

    @Override
    public int insert(Upload upload) {
        return uploadMapper.insert(upload);
    }

    /**
     * The batch runs in one transaction, so an exception partway through rolls back the rows this
     * call already inserted.
     */
    @Transactional
    @Override
    public boolean batchInsert(List<Upload> list) {
        return uploadMapper.insertBatch(list);
    }

    @Override
    public int update(Upload upload) {
        return uploadMapper.updateById(upload);
    }

    @Override
    public void saveOrUpdate(UploadDTO uploadDTO) {
        Upload upload = BeanCopyUtils.copy(uploadDTO, Upload.class);
        uploadMapper.insertOrUpdate(upload);
        // Copying the id back after the write lets a caller holding only the DTO see the id the
        // insert assigned, or the one it already had.
        uploadDTO.setId(upload.getId());
    }

    @Override
    public int deleteById(Long id) {
        return uploadMapper.deleteById(id);
    }


    @Override
    public int deleteByIds(List<Long> ids) {
        return uploadMapper.deleteBatchIds(ids);
    }
}
