/*
 * Service contract for sync-record tasks: single lookup, filtered listing, capped batch fetch by
 * type, statuses and shard, export, and insert, update, save-or-update and delete operations.
 */
package com.zendato.imp.service;

import com.zendato.imp.domain.RequestDataTask;
import com.zendato.imp.domain.dto.RequestDataTaskDTO;
import com.zendato.imp.domain.filter.RequestDataTaskFilter;

import java.util.List;

/**
 * <p>
 * 同步记录 服务类
 * </p>
 *
 */
public interface IRequestDataTaskService {

	RequestDataTaskDTO selectById(Long id);

	List<RequestDataTaskDTO> selectRequestDataTaskList(RequestDataTaskFilter filter);

	/**
	 * The arguments pass straight through to the mapper query of the same name, which does the
	 * type, status, cap and shard selection.
	 */
	List<RequestDataTaskDTO> findRequestDataTaskList(Integer type, List<Integer> statusList, Integer maxNum, int shardTotal, int shardIndex);

	Long export(RequestDataTaskFilter filter);

	int insert(RequestDataTask requestDataTask);

	int update(RequestDataTask requestDataTask);

	void saveOrUpdate(RequestDataTaskDTO requestDataTask);

	int deleteById(Long id);

    int deleteByIds(List<Long> ids);
}
