-- WMS 库表与种子数据：mariadb -uroot wms < wms.sql

-- 系统：租户、仓库、字典、参数、序列号、导出、调用日志与消息、打印配置、上传文件

DROP TABLE IF EXISTS sys_tenant;
CREATE TABLE sys_tenant (
  id bigint NOT NULL AUTO_INCREMENT COMMENT '租户ID',
  tenant_code varchar(64) NOT NULL COMMENT '租户编码',
  tenant_name varchar(128) DEFAULT NULL COMMENT '租户名称',
  status char(1) DEFAULT '0' COMMENT '状态（0正常 1停用）',
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id),
  UNIQUE KEY uk_tenant_code (tenant_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='租户';

INSERT INTO sys_tenant (id, tenant_code, tenant_name, status, create_by, create_time) VALUES (1, 'T001', '默认租户', '0', 'admin', now());

DROP TABLE IF EXISTS sys_warehouse;
CREATE TABLE sys_warehouse (
  id bigint NOT NULL AUTO_INCREMENT COMMENT '仓库ID',
  tenant_id bigint DEFAULT NULL COMMENT '租户ID',
  warehouse_code varchar(64) DEFAULT NULL COMMENT '仓库编码',
  warehouse_name varchar(128) DEFAULT NULL COMMENT '仓库名称',
  status char(1) DEFAULT '0' COMMENT '状态（0运行 1停用）',
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='仓库';

INSERT INTO sys_warehouse (id, tenant_id, warehouse_code, warehouse_name, status, create_by, create_time) VALUES (1, 1, 'WH01', '默认仓库', '0', 'admin', now());

DROP TABLE IF EXISTS sys_user_warehouse;
CREATE TABLE sys_user_warehouse (
  id bigint NOT NULL AUTO_INCREMENT,
  user_id bigint NOT NULL COMMENT '用户ID',
  warehouse_id bigint NOT NULL COMMENT '仓库ID',
  warehouse_name varchar(128) DEFAULT NULL COMMENT '仓库名称',
  tenant_id bigint DEFAULT NULL COMMENT '租户ID',
  PRIMARY KEY (id),
  KEY idx_user_warehouse_user (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户和仓库关联';

INSERT INTO sys_user_warehouse (id, user_id, warehouse_id, warehouse_name, tenant_id) VALUES (1, 1, 1, '默认仓库', 1);

DROP TABLE IF EXISTS sys_user_merchant;
CREATE TABLE sys_user_merchant (
  id bigint NOT NULL AUTO_INCREMENT,
  user_id bigint NOT NULL COMMENT '用户ID',
  merchant_id bigint NOT NULL COMMENT '货主ID',
  PRIMARY KEY (id),
  KEY idx_user_merchant_user (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户和货主关联';

DROP TABLE IF EXISTS sys_dict_type;
CREATE TABLE sys_dict_type (
  dict_id bigint NOT NULL AUTO_INCREMENT COMMENT '字典主键',
  dict_name varchar(100) DEFAULT '' COMMENT '字典名称',
  dict_type varchar(100) DEFAULT '' COMMENT '字典类型',
  status char(1) DEFAULT '0' COMMENT '状态（0正常 1停用）',
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (dict_id),
  UNIQUE KEY uk_dict_type (dict_type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='字典类型';

INSERT INTO sys_dict_type (dict_name, dict_type, create_by, create_time) VALUES
  ('系统是否', 'sys_yes_no', 'admin', now()),
  ('服务单状态', 'service_status', 'admin', now()),
  ('服务单是否完结', 'service_is_finish', 'admin', now()),
  ('异常类型', 'exception_type', 'admin', now()),
  ('异常完结类型', 'exception_finish_type', 'admin', now()),
  ('技工分类', 'doc_worker_type', 'admin', now()),
  ('供应商', 'master_supplier', 'admin', now()),
  ('用户性别', 'sys_user_sex', 'admin', now()),
  ('证件类型', 'doc_document_type', 'admin', now());

DROP TABLE IF EXISTS sys_dict_data;
CREATE TABLE sys_dict_data (
  dict_code bigint NOT NULL AUTO_INCREMENT COMMENT '字典编码',
  dict_sort bigint DEFAULT 0 COMMENT '字典排序',
  dict_label varchar(100) DEFAULT '' COMMENT '字典标签',
  dict_value varchar(100) DEFAULT '' COMMENT '字典键值',
  dict_type varchar(100) DEFAULT '' COMMENT '字典类型',
  list_class varchar(100) DEFAULT NULL COMMENT '表格回显样式',
  status char(1) DEFAULT '0' COMMENT '状态（0正常 1停用）',
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (dict_code),
  KEY idx_dict_data_type (dict_type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='字典数据';

INSERT INTO sys_dict_data (dict_sort, dict_label, dict_value, dict_type, create_by, create_time) VALUES
  (1, '是', '1', 'sys_yes_no', 'admin', now()),
  (2, '否', '0', 'sys_yes_no', 'admin', now()),
  (1, '初始', '0', 'service_status', 'admin', now()),
  (2, '已审核', '1', 'service_status', 'admin', now()),
  (3, '已分配', '2', 'service_status', 'admin', now()),
  (4, '服务中', '3', 'service_status', 'admin', now()),
  (5, '异常', '4', 'service_status', 'admin', now()),
  (6, '已完成', '5', 'service_status', 'admin', now()),
  (7, '已取消', '6', 'service_status', 'admin', now()),
  (0, '未完结', '0', 'service_is_finish', 'admin', now()),
  (1, '正常完结', '1', 'service_is_finish', 'admin', now()),
  (2, '异常完结', '2', 'service_is_finish', 'admin', now()),
  (1, '联系不上客户', '301', 'exception_type', 'admin', now()),
  (2, '客户改期', '302', 'exception_type', 'admin', now()),
  (3, '商品问题', '303', 'exception_type', 'admin', now()),
  (4, '地址错误', '305', 'exception_type', 'admin', now()),
  (5, '其他异常', '306', 'exception_type', 'admin', now()),
  (1, '客户取消', '1', 'exception_finish_type', 'admin', now()),
  (2, '无法服务', '2', 'exception_finish_type', 'admin', now()),
  (3, '其他', '3', 'exception_finish_type', 'admin', now()),
  (1, '安装', '1', 'doc_worker_type', 'admin', now()),
  (2, '维修', '2', 'doc_worker_type', 'admin', now()),
  (1, '默认供应商', '1', 'master_supplier', 'admin', now()),
  (1, '男', '0', 'sys_user_sex', 'admin', now()),
  (2, '女', '1', 'sys_user_sex', 'admin', now()),
  (3, '未知', '2', 'sys_user_sex', 'admin', now()),
  (1, '身份证', '1', 'doc_document_type', 'admin', now()),
  (2, '护照', '2', 'doc_document_type', 'admin', now());

DROP TABLE IF EXISTS sys_config;
CREATE TABLE sys_config (
  config_id bigint NOT NULL AUTO_INCREMENT COMMENT '参数主键',
  config_name varchar(100) DEFAULT '' COMMENT '参数名称',
  config_key varchar(100) DEFAULT '' COMMENT '参数键名',
  config_value varchar(500) DEFAULT '' COMMENT '参数键值',
  config_type int DEFAULT 1 COMMENT '系统内置（1是 0否）',
  warehouse_id bigint DEFAULT NULL COMMENT '仓库ID（仓库级别）',
  tenant_id bigint DEFAULT NULL COMMENT '租户ID（租户级别）',
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (config_id),
  KEY idx_config_key (config_key)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='参数配置（仓库、租户为空表示全局）';

INSERT INTO sys_config (config_name, config_key, config_value, config_type, warehouse_id, tenant_id, create_by, create_time) VALUES
  ('用户管理-账号初始密码', 'sys.user.initPassword', 'abc123456', 1, NULL, NULL, 'admin', now()),
  ('验证码开关', 'sys.account.captchaOnOff', 'false', 1, NULL, NULL, 'admin', now()),
  ('定时任务错误调用间隔时间', 'job.invoke.interval.minutes', '1,5,15,30,60', 1, NULL, NULL, 'admin', now()),
  ('app最新版本', 'rf.app.version.code', '1', 1, NULL, NULL, 'admin', now()),
  ('app文件名', 'rf.app.download.url', 'wms-1.2.0-acme.apk', 1, NULL, NULL, 'admin', now()),
  ('质检是否需要审核', 'cross.physics.quality.check', '0', 1, 1, NULL, 'admin', now());

DROP TABLE IF EXISTS sys_sequence;
CREATE TABLE sys_sequence (
  id bigint NOT NULL AUTO_INCREMENT,
  sequence_name varchar(64) DEFAULT NULL COMMENT '序号名称',
  sequence_length bigint DEFAULT NULL COMMENT '序号长度',
  sequence_table varchar(64) DEFAULT NULL COMMENT '序号对应数据库表',
  sequence_field varchar(64) DEFAULT NULL COMMENT '序号对应数据库字段',
  sequence_type int NOT NULL COMMENT '序号类型（Constants.SequenceType）',
  generate_rule text COMMENT '生成规则（SequenceRule 的 JSON 数组：前缀、仓库、日期、流水号）',
  status int DEFAULT 1 COMMENT '状态（1启用 0停用）',
  is_reset int DEFAULT 0 COMMENT '是否需要重置',
  expire_time bigint DEFAULT 0 COMMENT '重置周期，0 不重置',
  time_unit int DEFAULT NULL COMMENT '重置周期单位（Constants.TimeUnit）',
  tenant_id int DEFAULT NULL,
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id),
  UNIQUE KEY uk_sequence_type (sequence_type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='序列号规则';

INSERT INTO sys_sequence (id, sequence_name, sequence_length, sequence_table, sequence_field, sequence_type, generate_rule, status, is_reset, expire_time, time_unit, create_by, create_time) VALUES
  (1, '服务单号', 14, 'ord_order_service_list', 'service_order_no', 1,
   '[{"ruleType":1,"stringType":1,"stringPart":"FW"},{"ruleType":1,"stringType":2,"stringPart":"WH01","isUsing":false},{"ruleType":2,"isUsing":true,"dateFormatPart":"yyyyMMdd"},{"ruleType":3,"partLength":4,"appendChar":"0"}]',
   1, 1, 1, 5, 'admin', now()),
  (2, '订单号', 14, 'ord_order', 'order_code', 2,
   '[{"ruleType":1,"stringType":1,"stringPart":"DD"},{"ruleType":1,"stringType":2,"stringPart":"WH01","isUsing":false},{"ruleType":2,"isUsing":true,"dateFormatPart":"yyyyMMdd"},{"ruleType":3,"partLength":4,"appendChar":"0"}]',
   1, 1, 1, 5, 'admin', now());

DROP TABLE IF EXISTS sys_export;
CREATE TABLE sys_export (
  id bigint NOT NULL AUTO_INCREMENT,
  name varchar(128) DEFAULT NULL COMMENT '文件名称',
  service_bean varchar(128) DEFAULT NULL COMMENT '导出服务bean',
  condition_json text COMMENT '查询条件（JSON）',
  include_field varchar(2000) DEFAULT NULL COMMENT '导出字段',
  file_type varchar(16) DEFAULT NULL COMMENT '文件类型（.xlsx/.xls/.csv）',
  status int DEFAULT 0 COMMENT '状态（Constants.ExportStatus）',
  fail_count int NOT NULL DEFAULT 0 COMMENT '失败次数',
  path varchar(255) DEFAULT NULL COMMENT '文件名（下载目录下）',
  result_msg text COMMENT '结果信息',
  cost_time varchar(32) DEFAULT NULL COMMENT '耗时（秒）',
  total_num int DEFAULT NULL COMMENT '导出条数',
  userdefined varchar(255) DEFAULT NULL,
  order_by varchar(255) DEFAULT NULL COMMENT '排序',
  tenant_id bigint DEFAULT NULL,
  warehouse_id bigint DEFAULT NULL,
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_export_status (warehouse_id, status)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='导出记录';

DROP TABLE IF EXISTS sys_invoke_log;
CREATE TABLE sys_invoke_log (
  id bigint NOT NULL AUTO_INCREMENT,
  msg_type int DEFAULT NULL COMMENT '消息类型',
  exp_name varchar(128) DEFAULT NULL COMMENT '接口名称',
  ref_id bigint DEFAULT NULL COMMENT '单据ID',
  ref_no varchar(64) DEFAULT NULL COMMENT '单据编号',
  exp_args text COMMENT '调用数据参数',
  request_data text COMMENT '调用报文',
  invoke_time datetime DEFAULT NULL COMMENT '调用时间',
  consume_time bigint DEFAULT NULL COMMENT '调用时长（毫秒）',
  invoke_count int NOT NULL DEFAULT 0 COMMENT '调用次数',
  fail_count int NOT NULL DEFAULT 0 COMMENT '失败次数',
  result_msg text COMMENT '调用结果',
  is_error int DEFAULT NULL COMMENT '是否调用异常',
  msg_id bigint DEFAULT NULL COMMENT '消息ID',
  tenant_id bigint DEFAULT NULL,
  warehouse_id bigint DEFAULT NULL,
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_invoke_log_ref (warehouse_id, ref_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='外部接口调用日志';

DROP TABLE IF EXISTS sys_invoke_msg;
CREATE TABLE sys_invoke_msg (
  id bigint NOT NULL AUTO_INCREMENT,
  msg_type int DEFAULT NULL COMMENT '消息类型',
  exp_name varchar(128) DEFAULT NULL COMMENT '接口名称',
  ref_id bigint DEFAULT NULL COMMENT '单据ID',
  ref_no varchar(64) DEFAULT NULL COMMENT '单据编号',
  exp_args text COMMENT '调用数据参数',
  fail_count int NOT NULL DEFAULT 0 COMMENT '失败次数',
  next_invoke_time datetime DEFAULT NULL COMMENT '下次调用时间',
  log_id bigint DEFAULT NULL COMMENT '调用日志ID',
  tenant_id bigint DEFAULT NULL,
  warehouse_id bigint DEFAULT NULL,
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_invoke_msg_due (warehouse_id, msg_type, next_invoke_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='外部接口调用消息';

DROP TABLE IF EXISTS print_cfg;
CREATE TABLE print_cfg (
  id bigint NOT NULL AUTO_INCREMENT,
  type varchar(32) DEFAULT NULL COMMENT '打印类型',
  merchant_id bigint DEFAULT NULL COMMENT '货主ID（空为通用）',
  template_name varchar(128) DEFAULT NULL COMMENT '模板名（配置中心 dataId）',
  tenant_id bigint DEFAULT NULL,
  warehouse_id bigint DEFAULT NULL,
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='打印配置';

DROP TABLE IF EXISTS sys_upload;
CREATE TABLE sys_upload (
  id bigint NOT NULL AUTO_INCREMENT,
  ref_id bigint DEFAULT NULL COMMENT '关联单据ID',
  type varchar(32) DEFAULT NULL COMMENT '业务类型',
  file_name varchar(255) DEFAULT NULL COMMENT '文件名',
  url varchar(512) DEFAULT NULL COMMENT '文件地址',
  tenant_id bigint DEFAULT NULL,
  warehouse_id bigint DEFAULT NULL,
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_upload_ref (ref_id, type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='上传文件';

DROP TABLE IF EXISTS imp_cancel_msg;
CREATE TABLE imp_cancel_msg (
  id bigint NOT NULL AUTO_INCREMENT,
  doc_id varchar(64) DEFAULT NULL COMMENT '单据ID',
  doc_no varchar(64) DEFAULT NULL COMMENT '单据编号',
  doc_type int DEFAULT NULL COMMENT '单据类型',
  merchant_id bigint DEFAULT NULL COMMENT '货主ID',
  tenant_id bigint DEFAULT NULL,
  warehouse_id bigint DEFAULT NULL,
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_cancel_doc (doc_id, merchant_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='IMP系统取消消息';

-- 用户、角色、菜单、登录与操作日志

DROP TABLE IF EXISTS sys_user;
CREATE TABLE sys_user (
  user_id bigint NOT NULL AUTO_INCREMENT COMMENT '用户ID',
  tenant_id bigint DEFAULT NULL COMMENT '租户ID',
  user_name varchar(64) NOT NULL COMMENT '用户账号',
  nick_name varchar(64) DEFAULT NULL COMMENT '用户昵称',
  password varchar(100) DEFAULT NULL COMMENT '密码',
  phonenumber varchar(32) DEFAULT NULL COMMENT '手机号码',
  email varchar(64) DEFAULT NULL COMMENT '邮箱',
  avatar varchar(255) DEFAULT NULL COMMENT '头像地址',
  default_wh_id bigint DEFAULT NULL COMMENT '默认仓库ID',
  status char(1) DEFAULT '0' COMMENT '帐号状态（0正常 1停用）',
  del_flag char(1) DEFAULT '0' COMMENT '删除标志（0存在 2删除）',
  login_ip varchar(128) DEFAULT NULL COMMENT '最后登录IP',
  login_date datetime DEFAULT NULL COMMENT '最后登录时间',
  pwd_time datetime DEFAULT NULL COMMENT '密码修改时间',
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (user_id),
  UNIQUE KEY uk_sys_user_name (tenant_id, user_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户信息';

INSERT INTO sys_user (user_id, tenant_id, user_name, nick_name, password, default_wh_id, status, del_flag, pwd_time, create_by, create_time, update_time)
VALUES (1, 1, 'admin', '管理员', '$2a$10$eDLO9EfuneCgb.3QBBsgp.2gTueFMGZJ8fBGrUG/kzui9xlSmd8Vm', 1, '0', '0', NOW(), 'admin', NOW(), NOW());

DROP TABLE IF EXISTS sys_role;
CREATE TABLE sys_role (
  role_id bigint NOT NULL AUTO_INCREMENT COMMENT '角色ID',
  tenant_id bigint DEFAULT NULL COMMENT '租户ID',
  role_name varchar(64) NOT NULL COMMENT '角色名称',
  role_key varchar(100) NOT NULL COMMENT '角色权限字符',
  role_sort int DEFAULT 0 COMMENT '显示顺序',
  status char(1) DEFAULT '0' COMMENT '角色状态（0正常 1停用）',
  del_flag char(1) DEFAULT '0' COMMENT '删除标志（0存在 2删除）',
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (role_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='角色信息';

INSERT INTO sys_role (role_id, tenant_id, role_name, role_key, role_sort, create_by, create_time) VALUES (1, 1, '超级管理员', 'admin', 1, 'admin', NOW());

DROP TABLE IF EXISTS sys_user_role;
CREATE TABLE sys_user_role (
  user_id bigint NOT NULL COMMENT '用户ID',
  role_id bigint NOT NULL COMMENT '角色ID',
  PRIMARY KEY (user_id, role_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户和角色关联';

INSERT INTO sys_user_role (user_id, role_id) VALUES (1, 1);

DROP TABLE IF EXISTS sys_menu;
CREATE TABLE sys_menu (
  menu_id bigint NOT NULL AUTO_INCREMENT COMMENT '菜单ID',
  menu_name varchar(64) NOT NULL COMMENT '菜单名称',
  parent_id bigint DEFAULT 0 COMMENT '父菜单ID',
  order_num int DEFAULT 0 COMMENT '显示顺序',
  path varchar(200) DEFAULT '' COMMENT '路由地址',
  component varchar(255) DEFAULT NULL COMMENT '组件路径',
  menu_type char(1) DEFAULT '' COMMENT '类型（M目录 C菜单 F按钮）',
  visible char(1) DEFAULT '0' COMMENT '显示状态（0显示 1隐藏）',
  status char(1) DEFAULT '0' COMMENT '菜单状态（0正常 1停用）',
  perms varchar(100) DEFAULT NULL COMMENT '权限标识',
  icon varchar(100) DEFAULT '#' COMMENT '菜单图标',
  source varchar(16) DEFAULT 'PC' COMMENT '菜单来源（终端）',
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (menu_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='菜单权限';

INSERT INTO sys_menu (menu_id, menu_name, parent_id, order_num, path, component, menu_type, perms, icon, source) VALUES
(1, '系统管理', 0, 1, 'system', NULL, 'M', NULL, 'system', 'PC'),
(2, '订单管理', 0, 2, 'order', NULL, 'M', NULL, 'shopping', 'PC'),
(3, '基础资料', 0, 3, 'master', NULL, 'M', NULL, 'list', 'PC'),
(100, '序列号管理', 1, 1, 'sequence', 'system/sequence/index', 'C', 'system:sequence:list', 'number', 'PC'),
(101, '导出记录', 1, 2, 'export', 'system/export/index', 'C', 'system:export:list', 'download', 'PC'),
(102, '接口调用日志', 1, 3, 'invokeLog', 'system/invokeLog/index', 'C', 'system:invokeLog:list', 'log', 'PC'),
(103, '接口消息', 1, 4, 'invokeMsg', 'system/invokeMsg/index', 'C', 'system:invokeMsg:list', 'message', 'PC'),
(200, '订单', 2, 1, 'order', 'order/order/index', 'C', 'order:order:list', 'form', 'PC'),
(201, '服务单', 2, 2, 'serviceList', 'order/serviceList/index', 'C', 'order:serviceList:list', 'job', 'PC'),
(300, '工人信息', 3, 1, 'workerInfo', 'master/workerInfo/index', 'C', 'master:workerInfo:list', 'user', 'PC'),
(301, '增值服务', 3, 2, 'vasInfo', 'master/vasInfo/index', 'C', 'master:vasInfo:list', 'star', 'PC'),
(1000, '序列号查询', 100, 1, '', NULL, 'F', 'system:sequence:query', '#', 'PC'),
(1001, '序列号新增', 100, 2, '', NULL, 'F', 'system:sequence:add', '#', 'PC'),
(1002, '序列号修改', 100, 3, '', NULL, 'F', 'system:sequence:edit', '#', 'PC'),
(1003, '序列号删除', 100, 4, '', NULL, 'F', 'system:sequence:remove', '#', 'PC'),
(1004, '获取序列号', 100, 5, '', NULL, 'F', 'system:sequence:get', '#', 'PC');

DROP TABLE IF EXISTS sys_role_menu;
CREATE TABLE sys_role_menu (
  role_id bigint NOT NULL COMMENT '角色ID',
  menu_id bigint NOT NULL COMMENT '菜单ID',
  PRIMARY KEY (role_id, menu_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='角色和菜单关联';

DROP TABLE IF EXISTS sys_logininfor;
CREATE TABLE sys_logininfor (
  info_id bigint NOT NULL AUTO_INCREMENT COMMENT '访问ID',
  user_name varchar(64) DEFAULT NULL COMMENT '用户账号',
  tenant_id bigint DEFAULT NULL COMMENT '租户ID',
  ipaddr varchar(128) DEFAULT NULL COMMENT '登录IP地址',
  browser varchar(64) DEFAULT NULL COMMENT '浏览器类型',
  os varchar(64) DEFAULT NULL COMMENT '操作系统',
  status char(1) DEFAULT '0' COMMENT '登录状态（0成功 1失败）',
  msg varchar(500) DEFAULT NULL COMMENT '提示消息',
  login_time datetime DEFAULT NULL COMMENT '访问时间',
  PRIMARY KEY (info_id),
  KEY idx_sys_logininfor_time (login_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='系统访问记录';

DROP TABLE IF EXISTS sys_oper_log;
CREATE TABLE sys_oper_log (
  oper_id bigint NOT NULL AUTO_INCREMENT COMMENT '日志主键',
  title varchar(64) DEFAULT NULL COMMENT '模块标题',
  business_type int DEFAULT 0 COMMENT '业务类型',
  method varchar(255) DEFAULT NULL COMMENT '方法名称',
  request_method varchar(16) DEFAULT NULL COMMENT '请求方式',
  oper_name varchar(64) DEFAULT NULL COMMENT '操作人员',
  oper_url varchar(255) DEFAULT NULL COMMENT '请求URL',
  oper_ip varchar(128) DEFAULT NULL COMMENT '主机地址',
  oper_param varchar(2000) DEFAULT NULL COMMENT '请求参数',
  json_result varchar(2000) DEFAULT NULL COMMENT '返回参数',
  status int DEFAULT 0 COMMENT '操作状态（0正常 1异常）',
  error_msg varchar(2000) DEFAULT NULL COMMENT '错误消息',
  oper_time datetime DEFAULT NULL COMMENT '操作时间',
  cost_time bigint DEFAULT 0 COMMENT '消耗时间（毫秒）',
  PRIMARY KEY (oper_id),
  KEY idx_sys_oper_log_time (oper_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='操作日志记录';

-- 订单与基础资料

DROP TABLE IF EXISTS ord_order;
CREATE TABLE ord_order (
  id bigint NOT NULL AUTO_INCREMENT COMMENT '订单ID',
  order_code varchar(64) DEFAULT NULL COMMENT '订单号',
  main_order_code varchar(64) DEFAULT NULL COMMENT '平台单号',
  sub_order_code varchar(64) DEFAULT NULL COMMENT '服务子单号',
  pay_time datetime DEFAULT NULL COMMENT '支付时间',
  consignee varchar(64) DEFAULT NULL COMMENT '收货人',
  phone varchar(32) DEFAULT NULL COMMENT '收货人电话',
  province varchar(64) DEFAULT NULL COMMENT '省',
  city varchar(64) DEFAULT NULL COMMENT '市',
  district varchar(64) DEFAULT NULL COMMENT '区',
  address varchar(255) DEFAULT NULL COMMENT '详细地址',
  service_code varchar(64) DEFAULT NULL COMMENT '服务类型编码',
  service_name varchar(128) DEFAULT NULL COMMENT '服务类型名称',
  service_appointment_time datetime DEFAULT NULL COMMENT '服务预约时间',
  is_cancel varchar(8) DEFAULT '0' COMMENT '是否取消',
  cancel_reason varchar(255) DEFAULT NULL COMMENT '取消原因',
  tenant_id bigint DEFAULT NULL,
  warehouse_id bigint DEFAULT NULL,
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_ord_order_code (main_order_code, sub_order_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='平台订单';

DROP TABLE IF EXISTS ord_order_item;
CREATE TABLE ord_order_item (
  id bigint NOT NULL AUTO_INCREMENT,
  order_id bigint DEFAULT NULL COMMENT '订单ID',
  goods_url varchar(512) DEFAULT NULL COMMENT '商品链接',
  tenant_id bigint DEFAULT NULL,
  warehouse_id bigint DEFAULT NULL,
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_ord_order_item_order (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='订单明细';

DROP TABLE IF EXISTS ord_order_service_list;
CREATE TABLE ord_order_service_list (
  id bigint NOT NULL AUTO_INCREMENT COMMENT '服务单ID',
  service_order_no varchar(64) DEFAULT NULL COMMENT '服务单号',
  order_id bigint DEFAULT NULL COMMENT '订单ID',
  service_code varchar(64) DEFAULT NULL COMMENT '服务类型编码',
  service_name varchar(128) DEFAULT NULL COMMENT '服务类型名称',
  status varchar(8) NOT NULL DEFAULT '0' COMMENT '状态（字典 service_status，0初始）',
  plan_time datetime DEFAULT NULL COMMENT '预约安装时间',
  appointment_time datetime DEFAULT NULL COMMENT '预约确认时间',
  appointment_end_time datetime DEFAULT NULL COMMENT '预约结束时间',
  real_time datetime DEFAULT NULL COMMENT '实际安装时间',
  start_time datetime DEFAULT NULL COMMENT '服务开始时间',
  finish_time datetime DEFAULT NULL COMMENT '服务完成时间',
  worker_id bigint DEFAULT NULL COMMENT '技工ID',
  worker_no varchar(64) DEFAULT NULL COMMENT '技工编号',
  worker_name varchar(64) DEFAULT NULL COMMENT '技工姓名',
  contact_phone varchar(32) DEFAULT NULL COMMENT '技工电话',
  is_cancel int NOT NULL DEFAULT 0 COMMENT '是否取消',
  is_finish int NOT NULL DEFAULT 0 COMMENT '是否完结上传',
  extra_charge varchar(255) DEFAULT NULL COMMENT '增项收费',
  notes varchar(500) DEFAULT NULL COMMENT '备注',
  exception_code varchar(16) DEFAULT NULL COMMENT '异常类型编码',
  exception_finish_type varchar(16) DEFAULT NULL COMMENT '异常处理方式',
  exception_finish_notes varchar(500) DEFAULT NULL COMMENT '异常完结备注',
  tenant_id bigint DEFAULT NULL,
  warehouse_id bigint DEFAULT NULL,
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_ord_service_list_order (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='服务单';

DROP TABLE IF EXISTS ord_order_service_operate_log;
CREATE TABLE ord_order_service_operate_log (
  id bigint NOT NULL AUTO_INCREMENT,
  service_id bigint DEFAULT NULL COMMENT '服务单ID',
  operate_type varchar(32) DEFAULT NULL COMMENT '操作类型',
  operate_log text COMMENT '操作内容',
  tenant_id bigint DEFAULT NULL,
  warehouse_id bigint DEFAULT NULL,
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_ord_service_log_service (service_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='服务单操作日志';

DROP TABLE IF EXISTS ord_order_vas_info;
CREATE TABLE ord_order_vas_info (
  id bigint NOT NULL AUTO_INCREMENT,
  order_id bigint DEFAULT NULL COMMENT '订单ID',
  item_code varchar(64) DEFAULT NULL COMMENT '服务项目编码',
  item_name varchar(128) DEFAULT NULL COMMENT '服务项目名称',
  quantity bigint DEFAULT NULL COMMENT '数量',
  tenant_id bigint DEFAULT NULL,
  warehouse_id bigint DEFAULT NULL,
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_ord_vas_info_order (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='订单增值服务信息';

DROP TABLE IF EXISTS ord_vas_callback;
CREATE TABLE ord_vas_callback (
  id bigint NOT NULL AUTO_INCREMENT,
  order_id bigint DEFAULT NULL COMMENT '订单ID',
  order_code varchar(64) DEFAULT NULL COMMENT '订单号',
  main_order_code varchar(64) DEFAULT NULL COMMENT '主单号',
  sub_order_code varchar(64) DEFAULT NULL COMMENT '子单号',
  file_urls text COMMENT '上传材料（逗号分隔的URL）',
  is_upload varchar(8) NOT NULL DEFAULT '0' COMMENT '是否上传（1已上传）',
  upload_time datetime DEFAULT NULL COMMENT '上传时间',
  upload_url varchar(512) DEFAULT NULL COMMENT '上传压缩文件URL',
  tenant_id bigint DEFAULT NULL,
  warehouse_id bigint DEFAULT NULL,
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_ord_vas_callback_order (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='增值服务回单';

DROP TABLE IF EXISTS doc_vas_info;
CREATE TABLE doc_vas_info (
  id bigint NOT NULL AUTO_INCREMENT,
  item_code varchar(64) DEFAULT NULL COMMENT '服务项目编码',
  item_name varchar(128) DEFAULT NULL COMMENT '服务项目名称',
  service_code varchar(64) DEFAULT NULL COMMENT '服务类型编码',
  service_name varchar(128) DEFAULT NULL COMMENT '服务类型名称',
  tenant_id bigint DEFAULT NULL,
  warehouse_id bigint DEFAULT NULL,
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='增值服务信息';

DROP TABLE IF EXISTS doc_worker_info;
CREATE TABLE doc_worker_info (
  id bigint NOT NULL AUTO_INCREMENT,
  worker_no varchar(64) DEFAULT NULL COMMENT '人员编号',
  worker_name varchar(64) DEFAULT NULL COMMENT '姓名',
  worker_type bigint DEFAULT NULL COMMENT '人员类型',
  contact_phone varchar(32) DEFAULT NULL COMMENT '联系电话',
  secondary_phone_number varchar(32) DEFAULT NULL COMMENT '第二联系电话',
  gender bigint DEFAULT NULL COMMENT '性别',
  hire_date date DEFAULT NULL COMMENT '入职日期',
  email varchar(128) DEFAULT NULL COMMENT 'email',
  document_type bigint DEFAULT NULL COMMENT '证件类型',
  social_account varchar(128) DEFAULT NULL COMMENT '社交账号',
  document_number varchar(64) DEFAULT NULL COMMENT '证件号',
  document_urls varchar(1000) DEFAULT NULL COMMENT '证件图片URL',
  certificate_urls varchar(1000) DEFAULT NULL COMMENT '证照图片URL',
  is_active bigint DEFAULT NULL COMMENT '是否有效',
  supplier_id int DEFAULT NULL COMMENT '供应商id',
  tenant_id bigint DEFAULT NULL,
  warehouse_id bigint DEFAULT NULL,
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_doc_worker_no (worker_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='人员信息';

DROP TABLE IF EXISTS doc_master_operate_log;
CREATE TABLE doc_master_operate_log (
  id bigint NOT NULL AUTO_INCREMENT,
  type varchar(32) DEFAULT NULL COMMENT '日志类型',
  operate_type varchar(32) DEFAULT NULL COMMENT '操作类型',
  row_id bigint DEFAULT NULL COMMENT '数据主键',
  operate_log text COMMENT '日志内容',
  tenant_id bigint DEFAULT NULL,
  warehouse_id bigint DEFAULT NULL,
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_doc_master_log_row (type, row_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='基础资料操作日志';

-- 平台推送报文待处理任务（指定服务信息通知等）
DROP TABLE IF EXISTS imp_request_data_task;
CREATE TABLE imp_request_data_task (
  id bigint NOT NULL AUTO_INCREMENT COMMENT 'ID',
  code varchar(64) DEFAULT NULL COMMENT '单号（服务子单号）',
  type int DEFAULT NULL COMMENT '任务类型',
  request_data longtext COMMENT '请求报文JSON',
  status int NOT NULL DEFAULT 0 COMMENT '状态：0待处理 1成功 2失败',
  error_count int NOT NULL DEFAULT 0 COMMENT '失败次数',
  error_reason text COMMENT '失败原因',
  tenant_id bigint DEFAULT NULL COMMENT '租户ID',
  warehouse_id bigint DEFAULT NULL COMMENT '仓库ID',
  create_by varchar(64) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(64) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_type_status (type, status)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='同步记录';
