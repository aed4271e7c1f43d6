package com.ixlevia.system.mapper;

import com.ixlevia.common.core.mapper.BaseMapperPlus;
import com.ixlevia.system.domain.ImpCancelMsg;
import com.ixlevia.system.domain.dto.ImpCancelMsgDTO;

import org.springframework.stereotype.Repository;

/**
 * IMP系统取消消息 Mapper 接口
 */
@Repository
public interface ImpCancelMsgMapper extends BaseMapperPlus<ImpCancelMsgMapper, ImpCancelMsg, ImpCancelMsgDTO> {
}
