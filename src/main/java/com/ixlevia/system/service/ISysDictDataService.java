package com.ixlevia.system.service;

import com.ixlevia.common.core.domain.entity.SysDictData;

import java.util.List;

/**
 * 数据字典 业务层
 */
public interface ISysDictDataService {
    /**
     * 根据条件分页查询字典数据
     */
    List<SysDictData> selectDictDataList(SysDictData dictData);

    /**
     * 根据字典类型和字典键值查询字典数据信息
     */
    String selectDictLabel(String dictType, String dictValue);

    /**
     * 根据字典数据ID查询信息
     */
    SysDictData selectDictDataById(Long dictCode);

    /**
     * 批量删除字典数据
     */
    void deleteDictDataByIds(Long[] dictCodes);

    /**
     * 新增保存字典数据信息
     */
    int insertDictData(SysDictData data);

    /**
     * 修改保存字典数据信息
     */
    int updateDictData(SysDictData data);

}
