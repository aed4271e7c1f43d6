<#-- 收货标签示例模板（print_cfg.template_name = receive.ftl） -->
<div class="label">
  <p>订单号：${orderNo}</p>
  <p>货主：${merchantName}</p>
</div>
