/*
 * Builds formatted serial codes from a rule row stored per sequence type, and provides basic CRUD
 * over those rows. The row's JSON rule list holds parts (fixed prefix, warehouse text, date
 * pattern, counter) that generateSequence appends in list order. The counter is a Redis key per
 * warehouse and sequence type; when that key is missing or zero it is seeded from the newest code
 * already stored in the configured table and column, then given an expiry from the row's time unit
 * so it restarts each period.
 */
package com.ixlevia.system.service.impl;

import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.ixlevia.common.constant.Constants;
import com.ixlevia.common.core.redis.RedisCache;
import com.ixlevia.common.exception.ServiceException;
import com.ixlevia.common.utils.DateUtils;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.system.domain.SysSequence;
import com.ixlevia.system.domain.vo.SequenceRule;
import com.ixlevia.system.mapper.SysSequenceMapper;
import com.ixlevia.system.service.ISysSequenceService;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.TimeoutUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 序列生成Service业务层处理
 *
 */
@Service
public class SysSequenceServiceImpl implements ISysSequenceService
{
    @Autowired
    private SysSequenceMapper sysSequenceMapper;
    @Autowired
    public RedisCache redisCache;
    /**
     * 查询序列生成
     *
     * @param id 序列生成ID
     * @return 序列生成
     */
    @Override
    public SysSequence selectSysSequenceById(Long id)
    {
        return sysSequenceMapper.selectSysSequenceById(id);
    }

    /**
     * 查询序列生成列表
     *
     * @param sysSequence 序列生成
     * @return 序列生成
     */
    @Override
    public List<SysSequence> selectSysSequenceList(SysSequence sysSequence)
    {
        return sysSequenceMapper.selectSysSequenceList(sysSequence);
    }

    /**
     * 新增序列生成
     *
     * @param sysSequence 序列生成
     * @return 结果
     */
    @Override
    public int insertSysSequence(SysSequence sysSequence)
    {
        // One row per sequence type: if the type exists nothing is written and 0 is returned;
        // otherwise create and update stamps share one time and the current user.
        SysSequence sequence = sysSequenceMapper.selectSysSequenceByType(sysSequence.getSequenceType());
        if (null == sequence){
            Date nowDate = DateUtils.getNowDate();
            sysSequence.setCreateTime(nowDate);
            sysSequence.setUpdateTime(nowDate);
            sysSequence.setCreateBy(SecurityUtils.getUserName());
            sysSequence.setUpdateBy(SecurityUtils.getUserName());
            return sysSequenceMapper.insertSysSequence(sysSequence);
        }
        return 0;
    }

    /**
     * 修改序列生成
     *
     * @param sysSequence 序列生成
     * @return 结果
     */
    @Override
    public int updateSysSequence(SysSequence sysSequence)
    {
        sysSequence.setUpdateTime(DateUtils.getNowDate());
        sysSequence.setUpdateBy(SecurityUtils.getUserName());
        return sysSequenceMapper.updateSysSequence(sysSequence);
    }

    /**
     * 批量删除序列生成
     *
     * @param ids 需要删除的序列生成ID
     * @return 结果
     */
    @Override
    public int deleteSysSequenceByIds(Long[] ids)
    {
        return sysSequenceMapper.deleteBatchIds(Arrays.asList(ids));
    }

    /**
     * 删除序列生成信息
     *
     * @param id 序列生成ID
     * @return 结果
     */
    @Override
    public int deleteSysSequenceById(Long id)
    {
        return sysSequenceMapper.deleteSysSequenceById(id);
    }

    /**
     * 根据类型获取流水号生成规则
     * @param sequenceType
     * @return
     */
    @Override
    public SysSequence selectSysSequenceByType(Integer sequenceType) {
        return sysSequenceMapper.selectSysSequenceByType(sequenceType);
    }

    /**
     * 从指定表字段获取已存在的最新流水号
     * @param sequenceType
     * @return
     */
    @Override
    public Integer getLastRecord(Integer sequenceType) {
        // Returns the counter of the newest stored code plus one, or null when the rule list has
        // fewer than four parts, the fourth part has no length, or no code is stored.
        SysSequence sysSequence = sysSequenceMapper.selectSysSequenceByType(sequenceType);
        //解析规则
        List<SequenceRule> ruleList = JSONUtil.toList(sysSequence.getGenerateRule(), SequenceRule.class);
        String code = sysSequenceMapper.getLastRecord(sysSequence.getSequenceTable(), sysSequence.getSequenceField());
        Integer sequenceLength = sysSequence.getSequenceLength().intValue();
        Integer result = null;
        if (CollectionUtils.isNotEmpty(ruleList)&&ruleList.size()>=4){
            // The fourth rule part is taken as the counter, read from index sequenceLength minus
            // partLength; e.g. sequenceLength 12, partLength 4 and code "ABCDEFGH0041" give
            // "0041", so the result is 42.
            SequenceRule sequenceRule = ruleList.get(3);
            Integer partLength = sequenceRule.getPartLength();
            if (null!=partLength&& StringUtils.isNotEmpty(code)){
                String substring = code.substring((sequenceLength - partLength));
                try {
                    // A non-numeric slice becomes a ServiceException naming the table and field.
                    result=Integer.parseInt(substring)+1;
                }catch (Exception e){
                    throw new ServiceException("从"+sysSequence.getSequenceTable()+"."+sysSequence.getSequenceField()+"获取最新流水号异常！请联系管理员");
                }
            }
        }
        return result;
    }

    /**
     * 生成序列号
     * @param sequenceType
     * @return
     */
    @Override
    public String generateSequence(Integer sequenceType) {
        // An unknown type fails before any part is built.
        SysSequence sequence = selectSysSequenceByType(sequenceType);
        if (null==sequence){
            throw new ServiceException("不存在的序列类型！");
        }
        StringBuilder sequenceCode = new StringBuilder();
        //解析规则
        List<SequenceRule> ruleList = JSONUtil.toList(sequence.getGenerateRule(), SequenceRule.class);
        //循环规则
        for (SequenceRule rule : ruleList) {
            //固定前缀
            if (rule.getRuleType().equals(Constants.SequenceRuleType.RULE_STRING.getValue())&&rule.getStringType().equals(Constants.StringType.RULE_PRE.getValue())){
                // A fixed prefix is always appended as its stored text.
                sequenceCode.append(rule.getStringPart());
            }
            //自定义（仓库编码）
            if (rule.getRuleType().equals(Constants.SequenceRuleType.RULE_STRING.getValue())&&rule.getStringType().equals(Constants.StringType.RULE_WAREHOUSE.getValue())){
                // Warehouse text is the stored stringPart, added only when isUsing is true.
                if (rule.getIsUsing()) {
                    sequenceCode.append(rule.getStringPart());
                }
            }
            //日期规则
            if (rule.getRuleType().equals(Constants.SequenceRuleType.RULE_DATETIME.getValue())&&rule.getIsUsing().equals(Boolean.TRUE)){
                // 生成时间部分
                String datePart = DateTimeFormatter.ofPattern(rule.getDateFormatPart())
                        .format(LocalDateTime.now());
                // Date parts format the current local time with the rule's pattern and are skipped
                // unless isUsing is true.
                sequenceCode.append(datePart);
            }
            //序列规则
            if (rule.getRuleType().equals(Constants.SequenceRuleType.RULE_SEQUENCE.getValue())){
                // The key joins the current warehouse id with the type's code name, so each
                // warehouse counts separately per type; the row's expireTime and timeUnit govern
                // when the count restarts.
                String sequencePart = getSequenceNum("sys_sequence:"+ SecurityUtils.getCurrentWarehouseId() + "_" +
                        Constants.SequenceType.getCodeByValue(sequence.getSequenceType()),sequence.getExpireTime(),sequence.getTimeUnit(),sequenceType);
                // The raw counter is padded or cut to the rule's partLength.
                sequenceCode.append(formatPart(sequencePart,rule.getPartLength(),rule.getAppendChar()));
            }
        }
        return sequenceCode.toString();
    }

    /**
     * 格式化
     * @param base
     * @param length
     * @param appendString
     * @return
     */
    private String formatPart(String base, int length, String appendString) {
        // Without pad text, zeros are used. A shorter value is left-padded, e.g. "42" with length
        // 5 gives "00042"; a value at or over length keeps its last length characters, e.g.
        // "123456" with length 4 gives "3456".
        if (StringUtils.isEmpty(appendString)){
            appendString="0";
        }
        String formatString = "";
        if (base.length() < length) {
            formatString=StringUtils.leftPad(base, length, appendString);
        }else {
            formatString=base.substring(base.length() - length);
        }
        return formatString;
    }
    /**
     * 流水号重置规则
     * @param key
     * @param expireTime
     * @param timeUnit
     * @param sequenceType
     * @return
     */
    private String getSequenceNum(String key, Long expireTime, Integer timeUnit,Integer sequenceType) {
        // The condition reads (value present and non-zero) or expireTime <= 0: a live counter, or
        // one that never expires, is simply incremented.
        Integer initNum = redisCache.getCacheObjectByKey(key);
        Long sequenceNum = null;
        if (StringUtils.isNotNull(initNum)&&initNum!=0L||expireTime<=0){
            sequenceNum =redisCache.increment(key);
        }else {
            //获取生成规则中的最新数值
            Integer lastNum = getLastRecord(sequenceType);
            // Timeouts are in seconds; millisecond, second, minute and hour units convert
            // expireTime directly, e.g. 2 hours gives 7200.
            Long timeout=null;
            if (Constants.TimeUnit.MILLISECOND.getValue().equals(timeUnit))
                timeout= TimeoutUtils.toSeconds(expireTime, TimeUnit.MILLISECONDS);
            else if (Constants.TimeUnit.SECOND.getValue().equals(timeUnit)) {
                timeout=expireTime;
            }else if (Constants.TimeUnit.MINUTE.getValue().equals(timeUnit)){
                timeout=TimeoutUtils.toSeconds(expireTime, TimeUnit.MINUTES);
            }else if (Constants.TimeUnit.HOUR.getValue().equals(timeUnit)){
                timeout=TimeoutUtils.toSeconds(expireTime, TimeUnit.HOURS);
            }else if (Constants.TimeUnit.DAY.getValue().equals(timeUnit)){
                // Calendar units pick a target date and take seconds from getRemainSecondsOneDay
                // of it: for DAY the date is expireTime-1 days ahead, so 1 means today.
                timeout= DateUtils.getRemainSecondsOneDay(DateUtils.plus(DateUtils.getNowDate(),expireTime.intValue()-1, ChronoUnit.DAYS));
            }else if (Constants.TimeUnit.WEEK.getValue().equals(timeUnit)){
                // WEEK, MONTH and YEAR target now plus expireTime of that unit minus one day, e.g.
                // MONTH with 1 on the 10th targets the 9th of next month.
                timeout= DateUtils.getRemainSecondsOneDay(DateUtils.plus(DateUtils.plus(DateUtils.getNowDate(),expireTime.intValue(), ChronoUnit.WEEKS),-1, ChronoUnit.DAYS));
            }else if (Constants.TimeUnit.MONTH.getValue().equals(timeUnit)){
                timeout= DateUtils.getRemainSecondsOneDay(DateUtils.plus(DateUtils.plus(DateUtils.getNowDate(),expireTime.intValue(), ChronoUnit.MONTHS),-1, ChronoUnit.DAYS));
            }else if (Constants.TimeUnit.YEAR.getValue().equals(timeUnit)){
                timeout= DateUtils.getRemainSecondsOneDay(DateUtils.plus(DateUtils.plus(DateUtils.getNowDate(),expireTime.intValue(), ChronoUnit.YEARS),-1, ChronoUnit.DAYS));
            }
            // getLastRecord already adds one, so a stored code's successor is used directly as
            // this value; without one the fresh key is incremented. The successor is set only if
            // the key is still missing: a request that lost that race increments instead.
            if (null!=lastNum && Boolean.TRUE.equals(redisCache.redisTemplate.opsForValue().setIfAbsent(key, lastNum))) {
                sequenceNum = Long.valueOf(lastNum);
            }else {
                // Either way the key then gets the computed expiry; increments in the first branch
                // leave it as is, so the period counts from when the key was seeded.
                sequenceNum =redisCache.increment(key);
            }
            //设置key过期时间
            redisCache.expireByKey(key, timeout.intValue(), TimeUnit.SECONDS);
        }
        return sequenceNum.toString();
    }
    /**
     * 启用或禁用
     * @param id
     * @param value
     * @return
     */
    @Transactional
    @Override
    public Integer changeEnableStatus(Long id, Integer value) {
        // The null entity means the wrapper alone supplies the SET (status only) and WHERE (id)
        // parts; returns the rows changed.
        return sysSequenceMapper.update(null, new LambdaUpdateWrapper<SysSequence>().set(SysSequence::getStatus,value).eq(SysSequence::getId,id));
    }

}
