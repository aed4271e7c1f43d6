/*
 * Reads and writes ImpCancelMsg records through their mapper, by id or by the pair of document id
 * and merchant id. saveOrUpdate copies the DTO to an entity, then copies the resulting id back
 * into the DTO.
 */
package com.ixlevia.system.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.ixlevia.common.utils.BeanCopyUtils;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.system.domain.ImpCancelMsg;
import com.ixlevia.system.domain.dto.ImpCancelMsgDTO;
import com.ixlevia.system.domain.filter.ImpCancelMsgFilter;
import com.ixlevia.system.mapper.ImpCancelMsgMapper;
import com.ixlevia.system.service.IImpCancelMsgService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ImpCancelMsgServiceImpl implements IImpCancelMsgService {

    @Autowired
    private ImpCancelMsgMapper impCancelMsgMapper;

    @Override
    public ImpCancelMsgDTO selectById(Long id) {
        return impCancelMsgMapper.selectVoById(id);
    }

    @Override
    public ImpCancelMsgDTO selectByDocId(String docId, Long merchantId) {
        // Both conditions are always applied; a null docId or merchantId gives an SQL = NULL
        // comparison, which no row satisfies.
        return impCancelMsgMapper.selectVoOne(
                Wrappers.lambdaQuery(ImpCancelMsg.class)
                        .eq(ImpCancelMsg::getDocId, docId)
                        .eq(ImpCancelMsg::getMerchantId, merchantId)
        );
    }

    @Override
    public boolean isExists(String docId, Long merchantId) {
        // Uses the same docId and merchantId conditions as selectByDocId, but returns only whether
        // a matching row exists.
        return impCancelMsgMapper.exists(
                Wrappers.lambdaQuery(ImpCancelMsg.class)
                        .eq(ImpCancelMsg::getDocId, docId)
                        .eq(ImpCancelMsg::getMerchantId, merchantId)
        );
    }

    @Override
    public List<ImpCancelMsgDTO> selectImpCancelMsgList(ImpCancelMsgFilter filter)
    {
        // Each condition is added only when its filter field is set; an empty filter lists every
        // record.
        return impCancelMsgMapper.selectVoList(Wrappers.lambdaQuery(ImpCancelMsg.class)
                .eq(StringUtils.isNotEmpty(filter.getDocId()), ImpCancelMsg::getDocId, filter.getDocId())
                .eq(StringUtils.isNotEmpty(filter.getDocNo()), ImpCancelMsg::getDocNo, filter.getDocNo())
                .eq(null != filter.getDocType(), ImpCancelMsg::getDocType, filter.getDocType())
                .eq(null != filter.getMerchantId(), ImpCancelMsg::getMerchantId, filter.getMerchantId())

        );
    }

    @Override
    public int insert(ImpCancelMsg impCancelMsg)
    {
        return impCancelMsgMapper.insert(impCancelMsg);
    }

    @Override
    public int update(ImpCancelMsg impCancelMsg) {
        return impCancelMsgMapper.updateById(impCancelMsg);
    }

    @Override
    public void saveOrUpdate(ImpCancelMsgDTO impCancelMsgDTO) {
        // The DTO is copied into an entity because the mapper works on the entity type.
        ImpCancelMsg impCancelMsg = BeanCopyUtils.copy(impCancelMsgDTO, ImpCancelMsg.class);
        impCancelMsgMapper.insertOrUpdate(impCancelMsg);
        // Copying the id back lets the caller read the key of a newly inserted row from its own
        // DTO.
        impCancelMsgDTO.setId(impCancelMsg.getId());
    }

    @Override
    public int deleteById(Long id)
    {
        return impCancelMsgMapper.deleteById(id);
    }

    @Override
    public int deleteByIds(List<Long> ids)
    {
        // Removes every record whose id is in the list, in one batch.
        return impCancelMsgMapper.deleteBatchIds(ids);
    }
}
