package com.ixlevia.system.service;

import com.ixlevia.system.domain.dto.SysConfigDTO;
import com.ixlevia.system.domain.filter.SysConfigFilter;

import java.util.List;
import java.util.Map;

/**
 * 参数配置 服务层
 */
public interface ISysConfigService {
    /**
     * 查询参数配置信息
     */
    SysConfigDTO selectConfigById(Long configId);

    /**
     * 根据键名查询参数配置信息
     */
    String selectConfigByKey(String configKey);

    /**
     * This overload is scoped to one warehouse and tenant. The one-argument form takes only the
     * key.
     */
    String selectConfigByKey(String configKey, Long warehouseId,Long tenantId);

    /**
     * 查询参数配置列表
     */
    List<SysConfigDTO> selectConfigList(SysConfigFilter filter);

    /**
     * 新增参数配置
     */
    int insertConfig(SysConfigDTO config);

    /**
     * 修改参数配置
     */
    int updateConfig(SysConfigDTO config);

    /**
     * 批量删除参数信息
     */
    void deleteConfigByIds(Long[] configIds);

    /**
     * 加载参数缓存数据
     */
    void loadingConfigCache();

    /**
     * 清空参数缓存数据
     */
    void resetConfigCache();

    /**
     * 校验参数键名是否唯一
     */
    String checkConfigKeyUnique(SysConfigDTO config);

    void onKeyIntConfig();

    /**
     * Returns every config for that warehouse and tenant as a map from key to value, both
     * strings.
     */
    Map<String, String> selectAllConfigList(Long warehouseId, Long tenantId);
}
