/*
 * Queues and runs spreadsheet exports whose row type T is fixed by each subclass. insertExportMsg
 * first checks how many exports are still pending, then stores a task record holding the
 * JSON-serialized filter and the subclass's bean name. doExport later takes that record and reads
 * up to 100000 rows per page through the subclass's getExportData, fetching any further pages in
 * parallel on the shared thread pool. It then writes every row to one sheet under the download
 * directory. In every outcome, including failure and early return, the status, message, elapsed
 * seconds and row total are written back to the record.
 */
package com.ixlevia.system.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.io.FileUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.builder.ExcelWriterBuilder;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.alibaba.excel.write.style.column.LongestMatchColumnWidthStyleStrategy;
import com.alibaba.fastjson2.JSON;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Maps;
import com.ixlevia.common.annotation.DictType;
import com.ixlevia.common.config.WmsConfig;
import com.ixlevia.common.constant.Constants;
import com.ixlevia.common.core.domain.BaseFilter;
import com.ixlevia.common.core.domain.entity.SysDictData;
import com.ixlevia.common.core.text.Convert;
import com.ixlevia.common.exception.ServiceException;
import com.ixlevia.common.utils.DictUtils;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.StringUtils;
import com.ixlevia.common.utils.poi.EasyExcelUtil;
import com.ixlevia.common.utils.spring.SpringUtils;
import com.ixlevia.system.domain.Export;
import com.ixlevia.system.domain.dto.ExportDTO;
import com.ixlevia.system.domain.filter.ExportFilter;
import com.ixlevia.system.service.BaseExportService;
import com.ixlevia.system.service.IExportService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * Subclasses must name T as a concrete type argument directly in their extends clause, because
 * getEntityClass reads it from the generic superclass.
 */
@Slf4j
public abstract class AbstractExportService<T> implements BaseExportService {

    /** 导出任务线程池 */
    private ThreadPoolTaskExecutor executor = SpringUtils.getBean("threadPoolTaskExecutor");

    /** 导出最大进行中任务数限制 */
    private static final Integer MAX_PROGRESSING_TASK_NUM = 5;

    /** 分隔符 */
    private static final String SEPARATOR = ",";

    /** 导出数据最大条数 */
    private static final int MAX_EXPORT_NUM = 100000;

    /**
     * Task records are inserted here by insertExportMsg and updated by doExport in its finally
     * block.
     */
    @Autowired
    private IExportService exportService;

    /**
     * 新增导出信息
     */
    public Long insertExportMsg(BaseFilter filter) {
        // The limit is checked before anything is stored, so a rejected request leaves no record
        // behind.
        checkMaxTask();

        Export export = new Export();
        export.setName(filter.getFileName());
        export.setStatus(Constants.ExportStatus.INIT.getValue());
        // 赋值serviceBean，首字母小写
        export.setServiceBean(StringUtils.toLowerInitial(this.getClass().getSimpleName()));
        export.setIncludeField(filter.getIncludeField());
        export.setFileType(filter.getFileType());
        // 条件序列化
        export.setConditionJson(JSON.toJSONString(filter));
        export.setOrderBy(filter.getDefaultOrderBy());
        exportService.insert(export);
        // The returned id is only set if the insert writes the generated key back into export.
        return export.getId();
    }

    /**
     * 执行导出
     */
    @Override
    public void doExport(Export export) {
        long start = System.currentTimeMillis();

        int totalNum = 0;
        try {
            // PageHelper applies to the next query on this thread, so page 1 comes from the first
            // query getExportData runs; that query is also counted to get the total.
            PageHelper.startPage(1, MAX_EXPORT_NUM, export.getOrderBy());
            // The paged list itself is kept, so PageInfo reads its total; later pages are
            // appended on this thread once every worker is done.
            List<T> dataList = getExportData(export);
            // An empty first page fails the task through the catch block below, and no file is
            // written.
            if(CollectionUtil.isEmpty(dataList)) {
                throw new ServiceException("导出数据为空！");
            }
            PageInfo pageInfo = new PageInfo(dataList);
            totalNum = Convert.toInt(pageInfo.getTotal());

            // Example: with 250000 rows, pageCount is 250000/100000 + 1 = 3, page 1 is already
            // loaded, and workers fetch pages 2 and 3.
            if (totalNum > MAX_EXPORT_NUM && totalNum > dataList.size()) {
                // 总页数（需要多线程查询导出数据的页数）
                int pageCount = totalNum % MAX_EXPORT_NUM > 0 ? totalNum / MAX_EXPORT_NUM + 1 : totalNum / MAX_EXPORT_NUM;
                // The latch counts only pages 2..pageCount, because page 1 was fetched on this
                // thread.
                CountDownLatch countDownLatch = new CountDownLatch(pageCount - 1);
                // 各页按页码存放，全部完成后按顺序追加，保持排序
                List<T>[] pages = new List[pageCount + 1];

                // All workers share this writer for their stack traces; if it is non-empty after
                // await, at least one page failed.
                StringWriter errorWriter = new StringWriter();
                // 起始页码为第2页
                for (int i = 2; i <= pageCount; i++) {
                    // The loop variable is copied so that each anonymous task captures its own
                    // page number.
                    int pageNum = i;
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // 不查询总记录数
                                PageHelper.startPage(pageNum, MAX_EXPORT_NUM, export.getOrderBy()).setCount(false);
                                pages[pageNum] = getExportData(export);
                            } catch (Exception e) {
                                log.error("Export Fail, exportId:" + export.getId() + ", pageNum:" + pageNum, e);
                                e.printStackTrace(new PrintWriter(errorWriter));
                            } finally {
                                // Counting down in finally releases await even when a page fails;
                                // without it the main thread would block for good.
                                countDownLatch.countDown();
                            }
                        }
                    });
                }
                // Waits with no timeout; an interrupt here is handled by the outer catch as a
                // failure.
                countDownLatch.await();

                // A single failed page fails the whole export and no file is written; the return
                // still runs finally, which saves the cost and the total.
                if (StringUtils.isNotEmpty(errorWriter.toString())) {
                    // 主线程捕获工作线程异常信息
                    export.setFailCount(export.getFailCount() + 1);
                    export.setStatus(Constants.ExportStatus.FAIL.getValue());
                    export.setResultMsg(errorWriter.toString());
                    return;
                }
                for (int i = 2; i <= pageCount; i++) {
                    dataList.addAll(pages[i]);
                }
            }

            // Example: name orders with fileType .xlsx gives orders_<millis>.xlsx. fileType is
            // appended as is, so it must carry its leading dot.
            String fileName = export.getName() + "_" + System.currentTimeMillis() + export.getFileType();
            // The name is validated before any directory or file is created.
            checkFileName(fileName);
            // entity
            Class clazz = getEntityClass();
            // 设置导出数据字典值集合
            setDictMap(clazz);

            // The download directory is created on the first export if it does not exist yet.
            if (!FileUtil.exist(WmsConfig.getDownloadPath())) {
                FileUtil.mkdir(WmsConfig.getDownloadPath());
            }

            // 写excel
            ExcelWriterBuilder writerBuilder = EasyExcel.write(WmsConfig.getDownloadPath() + fileName, clazz);
            // includeField holds comma-separated field names that limit the columns; when it is
            // empty, every field of clazz is written.
            if (StringUtils.isNotEmpty(export.getIncludeField())) {
                writerBuilder.includeColumnFiledNames(Arrays.asList(export.getIncludeField().split(SEPARATOR)));
            }
            writerBuilder.excelType(fileType(export.getFileType()));
            writerBuilder.registerWriteHandler(EasyExcelUtil.defaultHorizontalCellStyle())
                    .registerWriteHandler(EasyExcelUtil.defaultRowHeightStyleStrategy())   // 设置行高
                    .registerWriteHandler(new LongestMatchColumnWidthStyleStrategy());  // 设置自适应宽度

            // Closing the writer through try-with-resources is what finishes the file on disk.
            try (ExcelWriter excelWriter = writerBuilder.build()) {
                // The sheet takes the task name.
                WriteSheet writeSheet = EasyExcel.writerSheet(export.getName()).build();
                excelWriter.write(dataList, writeSheet);
            }

            // 导出成功
            export.setPath(fileName);
            export.setStatus(Constants.ExportStatus.SUCCESS.getValue());
            // Clears any message left from an earlier failed run of the same record.
            export.setResultMsg("");
        } catch (Exception e) {
            // Catches failures from the query, the page wait, name validation and writing alike;
            // each one raises failCount by one.
            log.error("Export Fail, exportId:" + export.getId(), e);
            // 导出失败
            export.setFailCount(export.getFailCount() + 1);
            export.setStatus(Constants.ExportStatus.FAIL.getValue());

            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            // The full stack trace is stored as the task's result message.
            export.setResultMsg(stringWriter.toString());
        } finally {
            // 时间段，单位为秒
            long diff = (long)Math.ceil(Math.abs(System.currentTimeMillis() - start) / 1000.0);
            // Rounded up to whole seconds: 1200 ms gives ceil(1.2) = 2.
            export.setCostTime(String.valueOf(diff));
            // totalNum stays 0 when the failure happens before the count is read.
            export.setTotalNum(totalNum);
            exportService.update(export);
        }
    }

    /**
     * Implementations must run the paged query as the first query on the calling thread, so that
     * the PageHelper setting made by doExport applies to it.
     */
    abstract public List<T> getExportData(Export export);

    /**
     * 校验导出文件位于下载目录内
     */
    private void checkFileName(String fileName) {
        // Both paths are made absolute and normalized, so a name containing ../ that resolves
        // outside the download directory is rejected, as is a name that resolves to the directory
        // itself.
        Path base = Paths.get(WmsConfig.getDownloadPath()).toAbsolutePath().normalize();
        Path target = Paths.get(WmsConfig.getDownloadPath() + fileName).toAbsolutePath().normalize();
        if (!target.startsWith(base) || target.equals(base)) {
            throw new ServiceException("导出文件名不合法！");
        }
    }

    /**
     * 是否超过最大任务数
     */
    private void checkMaxTask() {
        ExportFilter filter = new ExportFilter();
        filter.setStatusList(Arrays.asList(Constants.ExportStatus.INIT.getValue(), Constants.ExportStatus.PROGRESSING.getValue()));
        List<ExportDTO> exportList = exportService.selectList(filter);
        // Only more than five INIT or PROGRESSING tasks blocks a request: with five pending the
        // new one is allowed and makes six, and with six the next one is rejected.
        if (CollectionUtil.isNotEmpty(exportList) && exportList.size() > MAX_PROGRESSING_TASK_NUM) {
            throw new ServiceException("导出任务已超过最大限制【 " + MAX_PROGRESSING_TASK_NUM + " 】，请稍后再试。");
        }
    }

    /**
     * 导出数据T 实体对象
     */
    protected Class getEntityClass()
    {
        // If a subclass's superclass is not parameterized, the cast below throws
        // ClassCastException.
        Type t = getClass().getGenericSuperclass();
        ParameterizedType p = (ParameterizedType) t;
        return (Class) p.getActualTypeArguments()[0];
    }

    /**
     * 设置导出数据字典值集合
     */
    private void setDictMap(Class clazz) {
        // 如果返回字段中包含字典值，需获取所有字典值键值对
        Map<String, String> map = Maps.newHashMap();
        // Only fields declared directly on clazz are scanned, not inherited ones. Each key is
        // dictType plus _ plus the value and maps to the label; for example type t with value 1
        // gives t_1.
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(DictType.class)) {
                DictType dictType = field.getAnnotation(DictType.class);
                List<SysDictData> list = DictUtils.getDictCache(dictType.value());
                list.forEach(item -> {
                    map.put(dictType.value() + "_" + item.getDictValue(), item.getDictLabel());
                });
            }
        }
        // The map is rebuilt on every export and passed to SecurityUtils before any rows are
        // written.
        SecurityUtils.setDictMap(map);
    }

    /**
     * 导出文件类型
     * 默认为xlsx（支持xls, xlsx, csv）
     */
    private ExcelTypeEnum fileType(String fileType) {
        // A null fileType throws NullPointerException in the switch, which doExport records as a
        // failure. Any other unlisted value, including .xlsx, gives XLSX.
        switch (fileType) {
            case ".xls":
                return ExcelTypeEnum.XLS;
            case ".csv":
                return ExcelTypeEnum.CSV;
            default:
                return ExcelTypeEnum.XLSX;
        }
    }
}
