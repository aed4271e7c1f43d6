/*
 * Rewrites parsed jsqlparser statements in place so they carry warehouse and data-permission
 * filters read from SecurityUtils. A SELECT is handled body by body: each plain select collects
 * its tables and aliases, puts the filters for ON-joined tables into their ON clauses and the rest
 * into WHERE, and recurses into subqueries and set operations. DELETE and single-table UPDATE get
 * a warehouse_id condition, and INSERT gets a warehouse_id column and value. The skip and only
 * table sets decide which tables get warehouse_id, and INSTANCE shares them with every caller.
 * Each other statement kind overridden here is rejected with UnsupportedOperationException.
 */
package com.ixlevia.framework.datapermission;

import cn.hutool.core.collection.CollUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.ixlevia.common.annotation.DataPermission;
import com.ixlevia.common.enums.DataPermissionType;
import com.ixlevia.common.utils.SecurityUtils;
import com.ixlevia.common.utils.StringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.expression.Alias;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.LongValue;
import net.sf.jsqlparser.expression.operators.relational.ExpressionList;
import net.sf.jsqlparser.expression.operators.relational.MultiExpressionList;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Block;
import net.sf.jsqlparser.statement.Commit;
import net.sf.jsqlparser.statement.DescribeStatement;
import net.sf.jsqlparser.statement.ExplainStatement;
import net.sf.jsqlparser.statement.SetStatement;
import net.sf.jsqlparser.statement.ShowStatement;
import net.sf.jsqlparser.statement.StatementVisitorAdapter;
import net.sf.jsqlparser.statement.Statements;
import net.sf.jsqlparser.statement.UseStatement;
import net.sf.jsqlparser.statement.alter.Alter;
import net.sf.jsqlparser.statement.comment.Comment;
import net.sf.jsqlparser.statement.create.index.CreateIndex;
import net.sf.jsqlparser.statement.create.table.CreateTable;
import net.sf.jsqlparser.statement.create.view.AlterView;
import net.sf.jsqlparser.statement.create.view.CreateView;
import net.sf.jsqlparser.statement.delete.Delete;
import net.sf.jsqlparser.statement.drop.Drop;
import net.sf.jsqlparser.statement.execute.Execute;
import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.merge.Merge;
import net.sf.jsqlparser.statement.replace.Replace;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectBody;
import net.sf.jsqlparser.statement.select.SelectExpressionItem;
import net.sf.jsqlparser.statement.select.SelectItem;
import net.sf.jsqlparser.statement.select.SetOperationList;
import net.sf.jsqlparser.statement.select.SubSelect;
import net.sf.jsqlparser.statement.truncate.Truncate;
import net.sf.jsqlparser.statement.update.Update;
import net.sf.jsqlparser.statement.upsert.Upsert;
import net.sf.jsqlparser.statement.values.ValuesStatement;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

/**
 * @see: com.ixlevia.framework.datapermission.PermissionExpressionVisitor
 */
public class PermissionStatementVisitor extends StatementVisitorAdapter {

    /**
     * The one shared instance. Its skip and only sets are never cleared here, so a table added by
     * any caller affects every later statement rewritten through it.
     */
    public static final PermissionStatementVisitor INSTANCE = new PermissionStatementVisitor();

    /**
     * 指定设置不需要增加仓库ID的表名
     */
    private final Set<String> skipTableSet = Sets.newHashSet();

    /**
     * 是否设置了只要查找的表名
     */
    private final Set<String> onlyTableSet = Sets.newHashSet();

    /**
     * Private, so INSTANCE is the only holder of the two table sets.
     */
    private PermissionStatementVisitor() {
    }

    /**
     * Names are stored as given, but isSkipTable compares against the lowercased table name, so
     * only lowercase entries can match.
     */
    public void addSkipTable(List<String> tables) {
        skipTableSet.addAll(tables);
    }

    /**
     * Looks only at the skip set. The only set is not consulted.
     */
    public boolean skipTableIsEmpty() {
        return CollUtil.isEmpty(this.skipTableSet);
    }

    /**
     * Once this set has an entry it takes precedence: every table not in it is skipped and the
     * skip set is ignored. The lowercase rule of addSkipTable applies here too.
     */
    public void addOnlyTable(String onlyTable){
        onlyTableSet.add(onlyTable);
    }

    @Override
    public void visit(Select select) {
        SelectBody selectBody = select.getSelectBody();
        // updateSelectBody changes the body in place and returns that same object. An unsupported
        // body type throws, and the statement is left unrewritten.
        select.setSelectBody(updateSelectBody(selectBody));
    }

    @Override
    public void visit(Delete delete) {
        //当前表需要增加where条件
        if (isSkipTable(delete.getTable())) {
            // A skipped table leaves the DELETE unchanged, and no condition is added.
            return;
        }
        Expression where = delete.getWhere();
        // For DELETE FROM orders o, the alias o prefixes the column, giving o.warehouse_id, so the
        // condition binds to the aliased table.
        Alias alias = delete.getTable().getAlias();
        Expression parseExpression = addSimpleExpression(where, alias);
        delete.setWhere(parseExpression);
    }

    @Override
    public void visit(Update update) {
        //多表更新
        List<Table> tables = Collections.singletonList(update.getTable());
        // Joins placed before SET are rejected before the skip check, so even a skipped table
        // cannot use them.
        if (update.getStartJoins() != null && !update.getStartJoins().isEmpty()) {
            throw new RuntimeException("不支持多表更新SQL");
        }
        // Joins after the table are rejected the same way, which leaves only single-table updates
        // to rewrite.
        List<Join> joins = update.getJoins();
        if(joins != null && !joins.isEmpty()){
            throw new RuntimeException("Update语句不支持join");
        }

        //当前表需要增加where条件
        if (isSkipTable(tables.get(0))) {
            return;
        }

        // Example: UPDATE stock SET qty = 0 WHERE id = 9 with warehouse 2 ends with WHERE (id = 9)
        // AND warehouse_id = 2.
        Expression where = update.getWhere();
        Alias alias = tables.get(0).getAlias();
        Expression parseExpression = addSimpleExpression(where, alias);
        update.setWhere(parseExpression);
    }

    /**
     * Appends "warehouse_id = <current id>" to a single-table DELETE or UPDATE, prefixing it with
     * the alias name if there is one. The original where is kept first, in parentheses so that an OR
     * inside it stays grouped, and the two are joined with "and".
     */
    private Expression addSimpleExpression(Expression originWhere, Alias alias) {
        StringBuilder sb = new StringBuilder();
        if (originWhere != null) {
            sb.append("(").append(originWhere).append(")");
            sb.append(" and ");
        }
        if (alias != null) {
            sb.append(alias.getName());
            sb.append(".");
        }
        sb.append("warehouse_id = ");
        sb.append(getWarehouseId());
        // The condition is built as text and parsed again. A parse failure is wrapped in a
        // RuntimeException before the statement's where is replaced.
        try {
            return CCJSqlParserUtil.parseCondExpression(sb.toString());
        } catch (JSQLParserException e) {
            throw new RuntimeException("解析SQL异常", e);
        }
    }

    @Override
    public void visit(Insert insert) {
        // Column names are compared exactly and with case. A column written as WAREHOUSE_ID is not
        // treated as present. Without a column list the values cover every column, warehouse_id too.
        boolean existWarehouseId = insert.getColumns() == null || insert.getColumns()
                .stream().anyMatch(column -> column.getColumnName().equals("warehouse_id"));
        //需要加仓库ID的表且SQL语句没有加仓库ID字段则追加
        if (!isSkipTable(insert.getTable()) && !existWarehouseId) {
            // A null column list counts as present above, so the list is non-null whenever this
            // line runs.
            insert.getColumns().add(new Column("warehouse_id"));
            // The new column goes last, so the value is appended last in each row to keep
            // positions aligned. VALUES (1, 'a') with warehouse 3 becomes (1, 'a', 3).
            if (insert.getItemsList() instanceof ExpressionList) {
                ((ExpressionList) insert.getItemsList()).getExpressions().add(new LongValue(getWarehouseId()));
            } else if (insert.getItemsList() instanceof MultiExpressionList) {
                // A multi-row VALUES gets the same warehouse value appended to every row.
                List<ExpressionList> expressionListList = ((MultiExpressionList) insert.getItemsList()).getExprList();
                for (ExpressionList list : expressionListList) {
                    list.getExpressions().add(new LongValue(getWarehouseId()));
                }
            } else if (insert.getSelect() != null && insert.getSelect().getSelectBody() instanceof PlainSelect) {
                // INSERT ... SELECT：查询列末尾补上仓库ID
                ((PlainSelect) insert.getSelect().getSelectBody()).addSelectItems(new SelectExpressionItem(new LongValue(getWarehouseId())));
            }
        }
    }

    /**
     * Example: with only set {orders}, table ORDERS is kept and users is skipped. With an empty
     * only set, users is skipped only if the skip set holds users.
     */
    private boolean isSkipTable(Table table) {
        String tableName = table.getName().toLowerCase();
        if(CollectionUtils.isNotEmpty(onlyTableSet)){
            return !onlyTableSet.contains(tableName);
        }else{
            return skipTableSet.contains(tableName);
        }
    }

    /**
     * Maps each lowercased table name to its alias, or to the name itself when there is no alias,
     * for the FROM item and for joins without ON. Each join with an ON expression has its own
     * table's filters written into that ON clause instead. For an outer join this keeps the
     * unmatched rows that the same filter in WHERE would remove.
     */
    private Map<String, String> getAllTableAlias(PlainSelect ps) {
        Map<String, String> map = Maps.newHashMap();
        addTableName(map, ps.getFromItem());
        if (ps.getJoins() != null && ps.getJoins().size() > 0) {
            List<Join> joins = ps.getJoins();
            for (Join join : joins) {
                Expression onExpression = join.getOnExpression();
                FromItem rightItem = join.getRightItem();
                if (onExpression == null) {
                    // A join without ON, such as a comma join, has its table filtered in the outer
                    // WHERE together with the FROM table.
                    addTableName(map, rightItem);
                } else {
                    // A separate map, so the right table's filters land in this ON clause and not
                    // in WHERE.
                    Map<String, String> joinMap = Maps.newHashMap();
                    addTableName(joinMap, rightItem);
                    join.setOnExpression(appendCondition(joinMap, onExpression));
                }
            }
        }
        return map;
    }

    /**
     * Keys are lowercased names and values are aliases as written. A table listed twice keeps only
     * the alias seen last.
     */
    private void addTableName(Map<String, String> map, FromItem fromItem) {
        if (null == fromItem) {
            return;
        }
        if (fromItem instanceof Table) {
            Table table = (Table) fromItem;
            String tableName = table.getName().toLowerCase();
            if (table.getAlias() != null) {
                map.put(tableName, table.getAlias().getName());
            } else {
                map.put(tableName, tableName);
            }
        } else if (fromItem instanceof SubSelect) {
            ((SubSelect) fromItem).setSelectBody(
                    updateSelectBody(((SubSelect) fromItem).getSelectBody()));
        } else {
            // A subquery is rewritten recursively above and adds no entry. Any other FROM item
            // kind is rejected.
            throw new RuntimeException("不支持此SQL");
        }
    }

    /**
     * Rewrites the body in place and returns the same object. The recursion through subqueries and
     * set operations gives every nested plain select its own filters.
     */
    public SelectBody updateSelectBody(SelectBody selectBody) {
        if (selectBody instanceof PlainSelect) {
            PlainSelect ps = (PlainSelect) selectBody;

            // Each select item is visited with PermissionExpressionVisitor before the WHERE is
            // rebuilt.
            List<SelectItem> selectItems = ps.getSelectItems();
            for (SelectItem selectItem : selectItems) {
                selectItem.accept(PermissionExpressionVisitor.INSTANCE);
            }

            // getAllTableAlias has to run before appendCondition reads its map, and it has already
            // rewritten the join ON clauses by then.
            ps.setWhere(appendCondition(getAllTableAlias(ps), ps.getWhere()));
        } else if (selectBody instanceof SetOperationList) {
            SetOperationList operationList = (SetOperationList) selectBody;
            List<SelectBody> selects = operationList.getSelects();
            for (SelectBody select : selects) {
                // Each member of a set operation such as UNION is changed in place. The returned
                // object is that same member, so it is not stored back.
                updateSelectBody(select);
            }
        } else {
            // Any other body kind is rejected.
            throw new RuntimeException("不支持此类型sql");
        }
        return selectBody;
    }

    /**
     * 拼接SQL
     */
    private Expression appendCondition(Map<String, String> tableMap, Expression where) {
        // Example: map {orders→o, users→users}, where o.status = 1, no permissions, nothing
        // skipped, warehouse 7 gives (o.status = 1) and o.warehouse_id = 7 and users.warehouse_id
        // = 7. The order of the two tables follows HashMap iteration.
        StringBuilder sb = new StringBuilder();
        if (where != null) {
            where.accept(PermissionExpressionVisitor.INSTANCE);
            // 原条件加括号，其中的 OR 不会越过后面追加的权限与仓库条件
            sb.append("(").append(where).append(")");
        }

        //记录表别名
        List<String> tableList = Lists.newArrayList();
        //记录数据权限条件
        StringBuilder tablePermissionBuilder = new StringBuilder();
        // Permission conditions are built for every table in the map, skipped or not. Only the
        // warehouse_id condition depends on the skip check.
        if (MapUtils.isNotEmpty(tableMap)) {
            for (Map.Entry<String, String> item : tableMap.entrySet()) {
                //需要加仓库ID的表
                if (!isSkipTable(new Table(item.getKey()))) {
                    // This alias or name is what prefixes warehouse_id below.
                    tableList.add(item.getValue());
                }

                //处理数据权限条件
                String condition = handlePermissionCondition(item);
                if (StringUtils.isNotEmpty(condition)) {
                    if (tablePermissionBuilder.length() > 0) {
                        tablePermissionBuilder.append(" and ");
                    }
                    tablePermissionBuilder.append(condition);
                }
            }

            //设置数据权限条件
            if (StringUtils.isNotEmpty(tablePermissionBuilder)) {
                if (where != null) {
                    sb.append(" and ");
                }
                sb.append(tablePermissionBuilder);
            }
        }

        //追加仓库条件
        if (CollectionUtils.isNotEmpty(tableList)) {
            // A connecting "and" is needed only when the original where or a permission condition
            // already precedes the warehouse terms.
            if (where != null || StringUtils.isNotEmpty(tablePermissionBuilder)) {
                sb.append(" and ");
            }
            for (int i = 0; i < tableList.size(); i++) {
                sb.append(tableList.get(i));
                sb.append(".");
                sb.append("warehouse_id = ");
                sb.append(getWarehouseId());
                if (i != tableList.size() - 1) {
                    sb.append(" and ");
                }
            }
        }

        // With no original condition and nothing to add, null is returned so no empty WHERE is
        // produced.
        if (sb.length() == 0) {
            return null;
        }
        try {
            return CCJSqlParserUtil.parseCondExpression(sb.toString());
        } catch (JSQLParserException e) {
            throw new RuntimeException("解析SQL异常", e);
        }
    }

    /**
     * 处理权限条件
     */
    private String handlePermissionCondition(Map.Entry<String, String> item) {
        // Builds the filter for one table-to-alias entry from every DataPermission in the security
        // context, joining multiple matches with "and". It returns an empty string when none
        // applies.
        StringBuilder sb = new StringBuilder();
        // The list is read from SecurityUtils on each call, so once for every table in the map.
        List<DataPermission> permissions = SecurityUtils.getDataPermission();
        if (CollectionUtils.isEmpty(permissions)) {
            return "";
        }

        for (DataPermission permission : permissions) {
            //商户权限
            if (DataPermissionType.MERCHANT.equals(permission.type())) {
                List<Long> merchantIds = SecurityUtils.getMerchantPermission();
                // Merchant ids [3, 4] are joined to the text 3,4.
                String condition = StringUtils.join(merchantIds.toArray(), ",");

                // An empty merchant list adds no condition for this permission.
                if (StringUtils.isNotEmpty(condition)) {
                    //指定作用域
                    if (StringUtils.isNotEmpty(permission.table())) {
                        // The table list is split on commas and matched exactly against the
                        // lowercased table name, so entries need to be lowercase with no spaces
                        // around them.
                        List<String> tables = Stream.of(StringUtils.split(permission.table(), ","))
                                .collect(Collectors.toList());
                        if (tables.contains(item.getKey())) {
                            // Example: field merchant_id, alias o, ids 3,4 give "o.merchant_id in
                            // (3,4) ".
                            sb.append(sb.length() > 0 ? " and " : "").append(item.getValue())
                                    .append(".").append(permission.field()).append(" in (").append(condition).append(") ");
                        }
                    } else {
                        sb.append(sb.length() > 0 ? " and " : "").append(item.getValue())
                                .append(".").append(permission.field()).append(" in (").append(condition).append(") ");
                    }
                }
                //租户权限
            } else {
                // Every type other than MERCHANT takes this branch and compares the field with the
                // current tenant id.
                Long tenantId = getTenantId();

                if (StringUtils.isNotEmpty(permission.table())) {
                    List<String> tables = Stream.of(StringUtils.split(permission.table(), ","))
                            .collect(Collectors.toList());
                    if (tables.contains(item.getKey())) {
                        // Example: field tenant_id, alias o, tenant 10 give "o.tenant_id = 10 ".
                        sb.append(sb.length() > 0 ? " and " : "").append(item.getValue())
                                .append(".").append(permission.field()).append(" = " + tenantId + " ");
                    }
                } else {
                    sb.append(sb.length() > 0 ? " and " : "").append(item.getValue())
                            .append(".").append(permission.field()).append(" = " + tenantId + " ");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Read from SecurityUtils on every call. appendCondition calls it once per table, and INSERT
     * once per appended value.
     */
    private Long getWarehouseId() {
        Long warehouseId = SecurityUtils.getCurrentWarehouseId();
        return warehouseId;
    }

    private Long getTenantId() {
        Long tenantId = SecurityUtils.getCurrentTenantId();
        return tenantId;
    }

    /**
     * Each override from here down rejects a statement kind other than select, insert, update or
     * delete before any rewriting.
     */
    @Override
    public void visit(Replace replace) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    @Override
    public void visit(Drop drop) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    @Override
    public void visit(Truncate truncate) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    @Override
    public void visit(CreateIndex createIndex) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    @Override
    public void visit(CreateTable createTable) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    @Override
    public void visit(CreateView createView) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    @Override
    public void visit(Alter alter) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    /**
     * A multi-statement batch is rejected as a whole rather than visited one statement at a time.
     */
    @Override
    public void visit(Statements stmts) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    @Override
    public void visit(Execute execute) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    @Override
    public void visit(SetStatement setStatement) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    @Override
    public void visit(Merge merge) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    @Override
    public void visit(Comment comment) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    @Override
    public void visit(Commit commit) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    @Override
    public void visit(AlterView alterView) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    @Override
    public void visit(ShowStatement showStatement) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    @Override
    public void visit(Upsert upsert) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    @Override
    public void visit(UseStatement useStatement) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    /**
     * A block of statements is rejected as a whole in the same way.
     */
    @Override
    public void visit(Block block) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    @Override
    public void visit(ValuesStatement valuesStatement) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    @Override
    public void visit(DescribeStatement describeStatement) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

    /**
     * Read-only statements such as EXPLAIN and DESCRIBE are rejected as well.
     */
    @Override
    public void visit(ExplainStatement explainStatement) {
        throw new UnsupportedOperationException("不能执行非增删改查的SQL语句");
    }

}
