/*
 * Keeps system parameters in the database and copies each one into a cache managed by
 * SysConfigUtil, keyed by config key plus a warehouse/tenant pair. Startup clears that cache and
 * reloads every row. Insert and update write the row first and cache the DTO only when a row
 * changed, while delete removes the row and then the cache entry by key. Unscoped key lookups read
 * the cache, and scoped lookups query the database and refresh the cache on a hit. onKeyIntConfig
 * stores defaults declared by configurable enums for keys not yet present, then reloads the cache.
 */
package com.ixlevia.system.service.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.ixlevia.common.constant.Constants;
import com.ixlevia.common.enums.ConfigKeyEnum;
import com.ixlevia.common.enums.EnumFactory;
import com.ixlevia.common.utils.BeanCopyUtils;
import com.ixlevia.common.utils.DateUtils;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.common.utils.config.ConfigLevel;
import com.ixlevia.system.domain.SysConfig;
import com.ixlevia.system.domain.dto.SysConfigDTO;
import com.ixlevia.system.domain.filter.SysConfigFilter;
import com.ixlevia.system.mapper.SysConfigMapper;
import com.ixlevia.system.service.ISysConfigService;
import com.ixlevia.system.util.SysConfigUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.tuple.MutablePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysConfigServiceImpl  implements ISysConfigService
{
    private static final Logger log = LoggerFactory.getLogger(SysConfigServiceImpl.class);
    @Autowired
    private SysConfigMapper configMapper;

    /**
     * 项目启动时，初始化参数到缓存
     */
    @PostConstruct
    public void init()
    {
        // Runs once after injection, so the cache is rebuilt before the bean serves calls; a row
        // that fails to cache is only logged and does not stop startup.
        resetConfigCache();
    }
    /**
     * 查询参数配置信息
     * 
     * @param configId 参数配置ID
     * @return 参数配置信息
     */
    @Override
    public SysConfigDTO selectConfigById(Long configId)
    {
        return configMapper.selectVoById(configId);
    }
    /**
     * 根据键名查询参数配置信息
     * 
     * @param configKey 参数名称
     * @return 参数键值
     */
    @Override
    public String selectConfigByKey(String configKey)
    {
        // Reads the cache, not the database, so a value appears here only after setRedisCache or a
        // reload has stored it.
        return SysConfigUtil.getCfgCache(configKey);
    }

    @Override
    public String selectConfigByKey(String configKey, Long warehouseId, Long tenantId) {
        // On a database hit the row is also cached so later cache reads see it; a miss returns an
        // empty string, not null.
        SysConfigDTO config = configMapper.selectConfig(configKey, warehouseId,tenantId);
        if (StringUtils.isNotNull(config)){
            setRedisCache(config);
            return config.getConfigValue();
        }
        return "";
    }

    /**
     * 查询参数配置列表
     * 
     * @param filter 参数配置信息
     * @return 参数配置集合
     */
    @Override
    public List<SysConfigDTO> selectConfigList(SysConfigFilter filter)
    {
        return configMapper.selectConfigList(filter);
    }

    /**
     * 新增参数配置
     * 
     * @param dto 参数配置信息
     * @return 结果
     */
    @Override
    public int insertConfig(SysConfigDTO dto)
    {
        SysConfig config = new SysConfig();
        BeanCopyUtils.copy(dto, config);
        int row = configMapper.insert(config);
        // A count of 0 leaves the cache untouched, so the cache only ever holds values that
        // reached the database.
        if (row > 0)
        {
            setRedisCache(dto);
        }
        return row;
    }

    /**
     * 修改参数配置
     * 
     * @param dto 参数配置信息
     * @return 结果
     */
    @Override
    public int updateConfig(SysConfigDTO dto)
    {
        SysConfig config = new SysConfig();
        BeanCopyUtils.copy(dto,config);
        // Updates by primary key, so the DTO must carry configId; only the entry for the DTO's
        // current key is written to the cache.
        int row = configMapper.updateById(config);
        if (row > 0)
        {
            setRedisCache(dto);
        }
        return row;
    }

    /**
     * 批量删除参数配置信息
     * 
     * @param configIds 需要删除的参数ID
     */
    @Override
    public void deleteConfigByIds(Long[] configIds)
    {
        // Each id is looked up first because its key is needed for eviction; ids already deleted
        // return null and are skipped, so repeated ids do no extra work.
        for (Long configId : configIds)
        {
            SysConfigDTO config = selectConfigById(configId);
            // 已被删除的跳过
            if (config == null) {
                continue;
            }
            configMapper.deleteById(configId);
            SysConfigUtil.deleteOne(config.getConfigKey());
        }
    }

    /**
     * 加载参数缓存数据
     */
    @Override
    public void loadingConfigCache()
    {
        // An empty QueryWrapper has no conditions, so every row is loaded; each row is cached in
        // its own try block so one failure is logged and the rest still load.
        List<SysConfigDTO> configsList = configMapper.selectVoList(new QueryWrapper<SysConfig>());
        for (SysConfigDTO config : configsList)
        {
            try {
                setRedisCache(config);
            }catch (Exception e)
            {
                log.error("参数初始化异常"+e.getMessage());
            }

        }
    }

    /**
     * 清空参数缓存数据
     */
    @Override
    public void resetConfigCache()
    {
        // Clearing before reloading keeps entries for rows deleted from the database from
        // surviving.
        SysConfigUtil.deleteAll();
        // 加载缓存
        loadingConfigCache();
    }

    /**
     * 校验参数键名是否唯一
     * 
     * @param config 参数信息
     * @return 结果
     */
    @Override
    public String checkConfigKeyUnique(SysConfigDTO config)
    {
        // A config without an id uses -1, so any stored row with the same key clashes; when
        // editing, a match on its own id does not. Only the first row found is compared: editing
        // id 5 and finding id 5 gives "0" (unique), finding id 7 gives "1".
        Long configId = StringUtils.isNull(config.getConfigId()) ? -1L : config.getConfigId();
        SysConfigFilter filter =new SysConfigFilter();
        filter.setConfigKey(config.getConfigKey());
        List<SysConfigDTO>  dtos = this.selectConfigList(filter);
        if (StringUtils.isNotEmpty(dtos)) {
            if (dtos.get(0).getConfigId().longValue() != configId.longValue()) {
                return "1";
            }

        }
        return "0";
    }
    /**
     * 系统默认参数
     */
    @Override
    public void onKeyIntConfig() {

        // Keys from all three levels go into one list, so a default is inserted only for a code
        // stored at none of them.
        SysConfigFilter filter = new SysConfigFilter();
        filter.setConfigLevel(ConfigLevel.GLOBAL.getLevel());
        List<SysConfigDTO> globalsList = this.selectConfigList(filter);
        filter = new SysConfigFilter();
        filter.setConfigLevel(ConfigLevel.TENANT.getLevel());
        List<SysConfigDTO> tenantList = this.selectConfigList(filter);
        filter = new SysConfigFilter();
        filter.setConfigLevel(ConfigLevel.WAREHOUSE.getLevel());
        List<SysConfigDTO> warehouseList = this.selectConfigList(filter);
        List<String> configCode =new ArrayList<>();
        if (CollUtil.isNotEmpty(globalsList)) {
            configCode.addAll(globalsList.stream().map(SysConfigDTO::getConfigKey).collect(Collectors.toList()));

        }
        if (CollUtil.isNotEmpty(tenantList)) {
            configCode.addAll(tenantList.stream().map(SysConfigDTO::getConfigKey).collect(Collectors.toList()));

        }
        if (CollUtil.isNotEmpty(warehouseList)) {
            configCode.addAll(warehouseList.stream().map(SysConfigDTO::getConfigKey).collect(Collectors.toList()));

        }
        List<SysConfig> sysConfigs = new ArrayList<>();
        // Only EnumFactory constants with configFlag set are walked; the return statements inside
        // the lambdas skip just the current item.
        EnumUtils.getEnumList(EnumFactory.class).forEach(enums -> {
            //如果配置标识为false则跳过
            if (!enums.isConfigFlag()){
                return;
            }
            Map<String, ? extends ConfigKeyEnum> baseEnumMap = EnumUtils.getEnumMap(enums.getEnumClass());
            baseEnumMap.forEach((k,v)->{
                if (configCode.contains(v.configCode())){
                    return;
                }
                SysConfig sysConfig  = new SysConfig();
                sysConfig.setConfigKey(v.configCode());
                sysConfig.setConfigName(v.label());
                sysConfig.setConfigType(Constants.YesNo.YES.getValue());
                sysConfig.setConfigValue(v.defaultValue());
                sysConfig.setCreateTime(DateUtils.getNowDate());
                sysConfig.setCreateBy(SecurityUtils.getUserName());
                // Warehouse-level defaults take the session's warehouse id and tenant-level ones
                // the session's tenant id; global defaults get neither.
                if (ConfigLevel.WAREHOUSE.equals(v.level())){
                    //如果配置为仓库级别的则设置仓库ID
                    sysConfig.setWarehouseId(SecurityUtils.getCurrentWarehouseId());
                }
                if (ConfigLevel.TENANT.equals(v.level())){
                    //如果是租户级别则设置租户ID
                    sysConfig.setTenantId(SecurityUtils.getCurrentTenantId());
                }
                sysConfigs.add(sysConfig);
            });
        });
        // Insert and reload run only when a default was missing; the reload re-caches every row,
        // not just the new ones.
        if (CollUtil.isNotEmpty(sysConfigs)) {
            configMapper.insertBatch(sysConfigs);
            //加载缓存
            this.loadingConfigCache();
        }

    }

    private void setRedisCache(SysConfigDTO sysConfig) {
        // Cache entries pair the key with (warehouseId, tenantId); both are null for a global row
        // created by onKeyIntConfig.
        SysConfigUtil.setCfgCache(sysConfig.getConfigKey(),new MutablePair<>(sysConfig.getWarehouseId(),sysConfig.getTenantId()),sysConfig.getConfigValue());
    }

    @Override
    public Map<String, String> selectAllConfigList(Long warehouseId, Long tenantId) {
        // Served from the cache for that warehouse and tenant, not from the database.
        return SysConfigUtil.getALLConfig(warehouseId, tenantId);
    }

}
