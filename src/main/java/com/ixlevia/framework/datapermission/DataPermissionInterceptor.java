/*
 * MyBatis plugin on StatementHandler.prepare that counts how often each mapped statement runs. For
 * statements not on the skip lists, it also collects the data permission annotations of the
 * matching mapper method and rewrites the SQL. intercept resolves the statement id by unwrapping
 * plugin proxies and routing handlers, then bumps the shared static counter map and checks the
 * skip rules. Next it stores the annotations through SecurityUtils, and only then parses the SQL
 * with JSqlParser and runs PermissionStatementVisitor over it. The result is written back into the
 * BoundSql before the statement is prepared. A scheduler thread created per instance pushes the
 * counters to Redis until destroy shuts it down.
 */
package com.ixlevia.framework.datapermission;

import cn.hutool.core.collection.CollUtil;

import com.ixlevia.common.annotation.DataPermission;
import com.ixlevia.common.annotation.DataPermissions;
import com.ixlevia.common.core.redis.RedisCache;
import com.ixlevia.common.enums.DataPermissionType;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.spring.SpringUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.PreDestroy;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;

import org.apache.commons.compress.utils.Lists;
import org.apache.ibatis.executor.statement.BaseStatementHandler;
import org.apache.ibatis.executor.statement.RoutingStatementHandler;
import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * mybatis的拦截器，用于注解（权限）的自动注入
 * 1. 把这个类丢spring容器里,由spring管理
 */
@Component // 这里使用添加@Component组件，让spring管理
@Intercepts({@Signature(type = StatementHandler.class, method = "prepare", args = {Connection.class, Integer.class})})
public class DataPermissionInterceptor implements Interceptor {

    private static final Logger logger = LoggerFactory.getLogger(DataPermissionInterceptor.class);

    // Starts a single background thread that flushes the per-statement counters into the Redis
    // hash "wmsSqlCount" right away and then every 5 minutes, taking off each counter what was
    // added, so counts made meanwhile stay for the next flush.
    public DataPermissionInterceptor(){
        // 5分钟写一次
        this.es.scheduleAtFixedRate(()->{
            // 一次写入失败只记日志，定时任务继续
            try {
                for (Map.Entry<String,AtomicLong> entry:sqlCount.entrySet()){
                    // Example: a counter at 7 adds 7 to the Redis field, and addAndGet(-7) then
                    // leaves 2 if two calls were counted while Redis was being written.
                    long count = entry.getValue().get();
                    // If Redis fails for one entry, the catch ends this run before its
                    // subtraction, so that entry and the ones after it keep their counts for the
                    // next run.
                    SpringUtils.getBean(RedisCache.class).redisTemplate.opsForHash().increment("wmsSqlCount",entry.getKey(),count);
                    entry.getValue().addAndGet(-count);
                }
            } catch (Exception e) {
                logger.error("SQL执行次数写入Redis异常", e);
            }
        },0,5, TimeUnit.MINUTES);
    }

    // After shutdown no further periodic runs start, so counts gathered since the last flush are
    // not written to Redis.
    @PreDestroy
    public void destroy() {
        es.shutdown();
    }

    /**
     * 配置中无的表或方法不注入
     */
    @Value("#{'${permissionInterceptor.skipTables}'.replaceAll('\\s*','').split(',')}") // .replaceAll('\\s*','')去除空格换行，split分割
    private List<String> skipTables;

    // Statement ids to skip, in the namespace.method form returned by getSqlId; for example
    // "a.B.c, a.B.d" becomes [a.B.c, a.B.d].
    @Value("#{'${permissionInterceptor.skipSqlIds}'.replaceAll('\\s*','').split(',')}")
    private List<String> skipSqlIds;

    // While false, skipSqlIds entries must equal the id exactly; when true, each entry is a
    // regular expression that must match the whole id.
    private boolean skipSqlIdMatch=false;

    // Static, so the counts are shared by every instance and its flush task; keys are statement
    // ids, and values grow until a flush takes them off.
    static ConcurrentMap<String,AtomicLong> sqlCount=new ConcurrentHashMap<>(1024);
    // One scheduler thread per instance, started in the constructor and stopped in destroy.
    private ScheduledExecutorService es= Executors.newSingleThreadScheduledExecutor();
    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        // 1. 取得拦截的目标，实际就是RoutingStatementHandler的实例，然后取出boundSql属性
        StatementHandler statementHandler = (StatementHandler) invocation.getTarget();
        // MetaObject reads and writes properties by reflection. This is how the SQL is replaced
        // further down, since BoundSql offers no setter for it.
        MetaObject metaStatementHandler = SystemMetaObject.forObject(statementHandler);
        BoundSql boundSql = (BoundSql) metaStatementHandler.getValue("boundSql");
        String originSql = boundSql.getSql();
        String sqlId = getSqlId(statementHandler);
        // Counting happens before the skip check, so skipped statements are counted as well.
        sqlCountDeal(sqlId);
        // 如果是在skip的名单中，则不进行后续注入
        boolean skipIntercept = isSkipIntercept(boundSql.getParameterMappings(), sqlId);
        // Skipped statements return here without handleAnnotations or parsing, so their SQL runs
        // unchanged.
        if (skipIntercept) {
            return invocation.proceed();
        }
        // The annotations are stored before the SQL is parsed and visited below.
        handleAnnotations(sqlId);

        // 2. 这个visitor实现对select的sql进行权限条件添加
        try {
            // A parse failure is rethrown with the original SQL in the message, so the statement
            // is not executed at all rather than run unrewritten.
            Statement statement = CCJSqlParserUtil.parse(originSql);
            // The visitor edits the parsed tree in place, and toString then prints the changed
            // tree as SQL, so spacing and case may differ from the original text.
            statement.accept(PermissionStatementVisitor.INSTANCE);
            String newSql = statement.toString();
            // 修改sql这个
            metaStatementHandler.setValue("boundSql.sql",newSql);
            if (logger.isDebugEnabled()){
                logger.debug("执行sql："+newSql);
            }
        } catch (JSQLParserException e) {
            throw new RuntimeException("解析sql异常："+originSql,e);
        }
        return invocation.proceed();
    }


    // Two threads seeing null at once both try putIfAbsent; the one that loses adds to the
    // counter the other put.
    private void sqlCountDeal(String sqlId) {
        AtomicLong count = sqlCount.get(sqlId);
        if (count == null) {
            // putIfAbsent returns null when the new counter, already at 1, was stored, so nothing
            // more is added in that case.
            count = sqlCount.putIfAbsent(sqlId, new AtomicLong(1));
            if (count != null) {
                count.incrementAndGet();
            }
        } else {
            count.incrementAndGet();
        }
    }

    // Returns the MappedStatement id, e.g. com.example.UserMapper.selectList. It returns an empty
    // string when the innermost handler is not a BaseStatementHandler; reflection failures become
    // RuntimeExceptions.
    private String getSqlId(StatementHandler statementHandler) {
        try {
            StatementHandler realStatementHandler= (StatementHandler) processTarget(statementHandler);
            // RoutingStatementHandler only forwards to its delegate field, so the loop unwraps
            // until the handler that holds the mappedStatement is reached.
            while (realStatementHandler instanceof RoutingStatementHandler){
                MetaObject metaStatementHandler = SystemMetaObject.forObject(realStatementHandler);
                realStatementHandler = (StatementHandler) metaStatementHandler.getValue("delegate");
            }

            if(!(realStatementHandler instanceof BaseStatementHandler)){
                return "";
            }
            MetaObject metaStatementHandler = SystemMetaObject.forObject(realStatementHandler);
            MappedStatement mappedStatement = (MappedStatement) metaStatementHandler.getValue("mappedStatement");
            return mappedStatement.getId();
        } catch (Exception e) {
            throw new  RuntimeException("获取sqlId异常",e);
        }
    }


    /**
     * 判断是否是需要跳过的表或sqlId
     * @param parameterMappings 参数集合
     * @param sqlId sql的id
     * @return 是否跳过
     */
    private boolean isSkipIntercept(List<ParameterMapping> parameterMappings, String sqlId){
        // Each call hands skipTables to the shared PermissionStatementVisitor before any early
        // return.
        if(CollUtil.isNotEmpty(skipTables)){
            if(PermissionStatementVisitor.INSTANCE.skipTableIsEmpty()){
                PermissionStatementVisitor.INSTANCE.addSkipTable(skipTables);
            }
            PermissionStatementVisitor.INSTANCE.addSkipTable(skipTables);
            if (parameterMappings != null && !parameterMappings.isEmpty()) {
                for (ParameterMapping parameterMapping : parameterMappings) {
                    // The check is against the property names of the statement's parameter
                    // mappings: a #{deptId} parameter skips the whole statement when deptId is
                    // listed in skipTables.
                    if (skipTables.contains(parameterMapping.getProperty())) {
                        return true;
                    }
                }
            }
        }
        if(skipSqlIds!=null && !skipSqlIds.isEmpty()){
            if(!skipSqlIdMatch){
                // Returns here whether or not the id is listed, so the regex loop below is reached
                // only when skipSqlIdMatch is true.
                return skipSqlIds.contains(sqlId);
            }
            // 或者使用正则匹配
            for(String skipSqlId:skipSqlIds){
                // String.matches needs the pattern to cover the whole id, so a prefix needs a
                // trailing .*, e.g. com\.example\.UserMapper\..* for every method of one mapper.
                if(sqlId.matches(skipSqlId)){
                    return true;
                }
            }
        }
        return false;
    }

    // Plugin.wrap builds JDK proxies whose handler keeps the wrapped object in its target field.
    // Reading h.target recursively peels one layer per installed plugin until a non-proxy is left.
    private Object processTarget(Object target) {
        if (Proxy.isProxyClass(target.getClass())) {
            MetaObject mo = SystemMetaObject.forObject(target);
            //Dynamic proxy can't cast ProxyPlugin
            return processTarget(mo.getValue("h.target"));
        }
        return target;
    }
    // Plugin.wrap returns a proxy only for types named in @Intercepts, here StatementHandler;
    // other targets come back unchanged.
    @Override
    public Object plugin(Object target) {
        // 3. 参阅Plugin中的
        return Plugin.wrap(target,this);
    }

    // No plugin properties are used; the skip lists come from the @Value fields.
    @Override
    public void setProperties(Properties p) {

    }



    /**
     * 自定义sql注解，解析mybatis的方法上的注解
     */
    private void handleAnnotations(String sqlId){
        List<DataPermission> annotations = Lists.newArrayList();
        try {
            // 一：获取package包名，类名，方法名
            String className = sqlId.substring(0, sqlId.lastIndexOf("."));
            String methodName = sqlId.substring(sqlId.lastIndexOf(".")+1, sqlId.length());
            // 二：通过反射机制，拿到这个类的对象，遍历方法名，找到对应的注解
            Class<?> cls = Class.forName(className);
            final java.lang.reflect.Method[] methods = cls.getMethods();
            for(java.lang.reflect.Method method :methods){
                // A statement id equal to a method name plus _COUNT also takes that method's
                // annotations, e.g. selectList_COUNT matches selectList.
                if (methodName.equals(method.getName()) || methodName.equals(method.getName()+ "_COUNT")){
                    if(method.isAnnotationPresent(DataPermissions.class)){
                        // DataPermissions holds several DataPermission values in its value array,
                        // and each one is checked on its own.
                        List<DataPermission> dataPermissions = Stream.of(method.getAnnotation(DataPermissions.class).value()).collect(Collectors.toList());
                        for (DataPermission dataPermission:dataPermissions){
                            //超级管理员不处理
                            if(DataPermissionType.MERCHANT.equals(dataPermission.type()) && SecurityUtils.isAdmin(SecurityUtils.getCurrentUserName())){
                                continue;
                            }
                            annotations.add(dataPermission);
                        }
                    }
                    if(method.isAnnotationPresent(DataPermission.class)){
                        DataPermission dataPermission = method.getAnnotation(DataPermission.class);
                        if(DataPermissionType.MERCHANT.equals(dataPermission.type()) && SecurityUtils.isAdmin(SecurityUtils.getCurrentUserName())){
                            // This continue only skips adding this method's single annotation; the
                            // loop moves on to the next method.
                            continue;
                        }
                        annotations.add(dataPermission);
                    }
                }
            }
            // The list may be empty when nothing matched or all MERCHANT entries were dropped; it
            // is set either way.
            SecurityUtils.setDataPermission(annotations);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
