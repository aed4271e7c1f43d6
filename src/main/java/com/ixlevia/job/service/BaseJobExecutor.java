/*
 * Single entry point a scheduled job exposes, run once per trigger.
 */
package com.ixlevia.job.service;

public interface BaseJobExecutor {

    void execute() throws Exception;
}
