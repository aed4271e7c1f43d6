/*
 * Walks a JSqlParser expression tree, and wherever it meets a subquery, replaces that subquery's
 * select body with the one PermissionStatementVisitor.updateSelectBody returns. Binary operators,
 * function arguments, CASE parts, parentheses, select items, IN, EXISTS and ANY/ALL comparisons
 * are descended into. As a result, each subquery found at any nesting within the expression
 * reaches updateSelectBody. The class holds no state of its own, so the single shared instance
 * serves all callers.
 */
package com.ixlevia.framework.datapermission;

import java.util.List;

import net.sf.jsqlparser.expression.AllComparisonExpression;
import net.sf.jsqlparser.expression.AnyComparisonExpression;
import net.sf.jsqlparser.expression.BinaryExpression;
import net.sf.jsqlparser.expression.CaseExpression;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.ExpressionVisitorAdapter;
import net.sf.jsqlparser.expression.Function;
import net.sf.jsqlparser.expression.Parenthesis;
import net.sf.jsqlparser.expression.operators.arithmetic.Multiplication;
import net.sf.jsqlparser.expression.operators.relational.EqualsTo;
import net.sf.jsqlparser.expression.operators.relational.ExistsExpression;
import net.sf.jsqlparser.expression.operators.relational.ExpressionList;
import net.sf.jsqlparser.expression.operators.relational.GreaterThan;
import net.sf.jsqlparser.expression.operators.relational.GreaterThanEquals;
import net.sf.jsqlparser.expression.operators.relational.InExpression;
import net.sf.jsqlparser.expression.operators.relational.ItemsList;
import net.sf.jsqlparser.statement.select.SelectExpressionItem;
import net.sf.jsqlparser.statement.select.SubSelect;

/**
 * 实现-处理where后面的表达式
 */
public class PermissionExpressionVisitor extends ExpressionVisitorAdapter {

    public static final PermissionExpressionVisitor INSTANCE = new PermissionExpressionVisitor();

    //工具类单例
    private PermissionExpressionVisitor(){

    }

    /**
     * Multiplication goes through the two-sided walk, so an operand like (SELECT ...) * 2 is
     * reached.
     */
    @Override
    public void visit(Multiplication multiplication) {
        visitBinaryExpression(multiplication);
    }

    /**
     * The left operand is visited before the right, and a null side is skipped. The =, >, >= and *
     * visits in this class all route here.
     */
    @Override
    public void visitBinaryExpression(BinaryExpression binaryExpression) {
        Expression leftExpression = binaryExpression.getLeftExpression();
        if (leftExpression != null) {
            //递归调用accept方法，final的expression的子类都实现了accept方法
            leftExpression.accept(this);
        }
        Expression rightExpression = binaryExpression.getRightExpression();
        if (rightExpression != null) {
            rightExpression.accept(this);
        }
    }

//    函数处理
    @Override
    public void visit(Function function) {
        ExpressionList parameters = function.getParameters();
        // A function without a parameter list has nothing to walk.
        if (parameters == null) {
            return;
        }
        List<Expression> expressions = parameters.getExpressions();
        for (Expression expression : expressions) {
            expression.accept(this);
        }
    }

    @Override
    public void visit(SelectExpressionItem selectExpressionItem) {
        // Covers subqueries used as columns, e.g. SELECT (SELECT COUNT(*) FROM t) AS c.
        selectExpressionItem.getExpression().accept(this);
    }

    @Override
    public void visit(CaseExpression expr) {
        // The simple CASE x WHEN form has a switch expression; the searched CASE WHEN form leaves
        // it null.
        Expression switchExpression = expr.getSwitchExpression();
        if (switchExpression != null) {
            switchExpression.accept(this);
        }
        for (Expression whenClause : expr.getWhenClauses()) {
            whenClause.accept(this);
        }
        Expression elseExpression = expr.getElseExpression();
        if (elseExpression != null) {
            elseExpression.accept(this);
        }
    }
    @Override
    public void visit(InExpression inExpression) {
        // A subquery on the left of IN is walked too; on the right only the subquery form is
        // rewritten, and literal lists are left alone.
        if (inExpression.getLeftExpression() != null) {
            inExpression.getLeftExpression().accept(this);
        }
        ItemsList rightItemsList = inExpression.getRightItemsList();
        if (rightItemsList instanceof SubSelect) {
            visit((SubSelect)rightItemsList);
        }
    }

    @Override
    public void visit(ExistsExpression existsExpression) {
        // Only EXISTS (SELECT ...) is rewritten; any other right side is ignored.
        Expression rightExpression = existsExpression.getRightExpression();
        if (rightExpression instanceof SubSelect) {
            visit((SubSelect)rightExpression);
        }
    }

    @Override
    public void visit(SubSelect subSelect) {
        if (subSelect != null) {
            // The body is replaced rather than edited, so whatever updateSelectBody returns
            // becomes the subquery. A null subSelect is ignored, which also covers ANY/ALL calls
            // that pass one.
            subSelect.setSelectBody(PermissionStatementVisitor.INSTANCE.updateSelectBody(subSelect.getSelectBody()));
        }
    }

    @Override
    public void visit(AllComparisonExpression allComparisonExpression) {
        // ANY and ALL carry their subquery directly, e.g. x > ALL (SELECT ...).
        visit(allComparisonExpression.getSubSelect());
    }

    @Override
    public void visit(AnyComparisonExpression anyComparisonExpression) {
        visit(anyComparisonExpression.getSubSelect());
    }

    @Override
    public void visit(Parenthesis parenthesis) {
        Expression expression = parenthesis.getExpression();
        // Parentheses around a subquery or condition are unwrapped so the inner expression is
        // still walked.
        if (expression != null) {
            expression.accept(this);
        }
    }

    @Override
    public void visit(EqualsTo equalsTo) {
        // For example, a = (SELECT ...) reaches visit(SubSelect) through the right operand.
        visitBinaryExpression(equalsTo);
    }

    @Override
    public void visit(GreaterThan greaterThan) {
        visitBinaryExpression(greaterThan);
    }

    @Override
    public void visit(GreaterThanEquals greaterThanEquals) {
        visitBinaryExpression(greaterThanEquals);
    }


}
