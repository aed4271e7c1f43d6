package com.zendato.order.mapper;

import com.zendato.order.domain.VasCallback;
import com.zendato.order.domain.dto.VasCallbackDTO;
import com.zendato.order.domain.filter.VasCallbackFilter;
import com.ixlevia.common.core.mapper.BaseMapperPlus;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 增值服务回单Mapper接口
 */
@Repository
public interface VasCallbackMapper extends BaseMapperPlus<VasCallbackMapper, VasCallback, VasCallbackDTO> {

    /**
     * 按筛选条件查询增值服务回单列表
     */
    List<VasCallbackDTO> selectVasCallbackList(VasCallbackFilter filter);
}
