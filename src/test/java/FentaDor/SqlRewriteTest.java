/*
 * Tests the SQL rewrite rules. ColumnNamingRule and TableColumnRule take a query section and a
 * list of expressions and return a rewritten list. HavingRewriter is built from the select-list
 * terms and, when visiting a clause, replaces an unqualified column reference that matches an
 * aggregate's alias. Most checks use assertSame, so they also prove that rules reuse the original
 * expression objects and only wrap or replace where a rule applies.
 */
package FentaDor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class SqlRewriteTest {
    /**
     * Shared literal that the assertions compare by identity to show it passes through unwrapped
     * or unchanged.
     */
    private static final LiteralValue ONE = new LiteralValue(ValueType.NUMBER, "1");

    @Test
    void columnNamingNamesUnaliasedColumnsInOrder() throws Exception {
        FunctionCall call = new FunctionCall("UPPER", new ColumnReference("a"));
        ColumnReference ref = new ColumnReference("b");
        LiteralValue version = new LiteralValue(ValueType.VARIABLE, "@@version");
        List<SqlExpression> out = new ColumnNamingRule().rewrite(QuerySection.COLUMNS, Arrays.asList(
                new LiteralColumn(null, ONE), new FunctionColumn(null, call), new LiteralColumn(null, version),
                new ReferenceColumn(null, ref)));
        // Generated numbers count only columns that receive a ColumnN name. The @@version variable
        // is named "version" from its own text without using a number, so the reference after it
        // gets Column2, not Column3.
        String[] names = {"Column0", "Column1", "version", "Column2"};
        SqlExpression[] expressions = {ONE, call, version, ref};
        // A named column keeps its concrete subclass and wraps the very same expression instance.
        Class<?>[] types = {LiteralColumn.class, FunctionColumn.class, LiteralColumn.class, ReferenceColumn.class};
        for (int i = 0; i < names.length; i++) {
            SelectColumn column = (SelectColumn) out.get(i);
            assertEquals(names[i], column.getAlias());
            assertSame(expressions[i], column.getExpression());
            assertSame(types[i], column.getClass());
        }
    }

    @Test
    void columnNamingKeepsAliasedColumnsAndOtherSections() throws Exception {
        ColumnNamingRule rule = new ColumnNamingRule();
        SelectColumn aliased = new ReferenceColumn("keep", new ColumnReference("a"));
        SelectColumn plain = new LiteralColumn(null, ONE);
        List<SqlExpression> out = rule.rewrite(QuerySection.COLUMNS, Arrays.asList(aliased, plain));
        // An already-aliased column comes back as the same object and uses up no number, so the
        // unaliased one in second position still gets Column0.
        assertSame(aliased, out.get(0));
        assertEquals("Column0", ((SelectColumn) out.get(1)).getAlias());
        // Outside the COLUMNS section the rule returns the input expressions unchanged.
        assertSame(plain, rule.rewrite(QuerySection.WHERE, Arrays.asList(plain)).get(0));
    }

    @Test
    void tableColumnRuleRenamesSelectListReferences() throws Exception {
        ColumnReference ref = new ColumnReference("[First Name]");
        ColumnReference quoted = new ColumnReference("\"Last Name\"");
        // A bare ColumnReference in the select list is wrapped in a ReferenceColumn whose alias
        // has square brackets or double quotes stripped. The literal ONE is returned as is.
        List<SqlExpression> out = new TableColumnRule().rewrite(QuerySection.COLUMNS, Arrays.asList(ref, quoted, ONE));
        ReferenceColumn column = (ReferenceColumn) out.get(0);
        assertEquals("First Name", column.getAlias());
        assertSame(ref, column.getExpression());
        assertEquals("Last Name", ((SelectColumn) out.get(1)).getAlias());
        assertSame(ONE, out.get(2));
    }

    @Test
    void tableColumnRuleLeavesOtherSections() throws Exception {
        ColumnReference ref = new ColumnReference("[First Name]");
        assertSame(ref, new TableColumnRule().rewrite(QuerySection.WHERE, Arrays.asList(ref)).get(0));
    }

    /**
     * Builds the select list that HavingRewriter searches for aliases.
     */
    private static ExpressionList<Expression> terms(Expression... terms) {
        ExpressionList<Expression> list = new ExpressionList<>();
        list.addAll(Arrays.asList(terms));
        return list;
    }

    /**
     * Builds "left > 1", so the operand the rewriter may replace is always child 0 of the result.
     */
    private static Expression greater(Expression left) {
        return new Expression(">", null, false, left, new Expression("1", null, false));
    }

    @Test
    void havingRewriterResolvesAggregateAlias() throws Exception {
        Expression count = new Expression("COUNT", "cnt", true, new Expression("*", null, false));
        HavingRewriter rewriter = new HavingRewriter(terms(new ColumnExpression(null, "a"), count));
        // The reference is "CNT" while the alias is "cnt", so alias matching is expected to ignore
        // case.
        Expression having = rewriter.visit(ClauseType.HAVING, greater(new ColumnExpression(null, "CNT")));
        Expression term = having.getChildren().get(0);
        assertFalse(term instanceof ColumnExpression);
        // The replacement is a new Expression rather than the select-list instance, but it keeps
        // the name COUNT, the aggregate flag and the * child.
        assertNotSame(count, term);
        assertEquals("COUNT", term.getName());
        assertTrue(term.isAggregate());
        assertEquals("*", term.getChildren().get(0).getName());
    }

    @Test
    void havingRewriterLeavesQualifiedOtherClausesAndNonAggregates() throws Exception {
        Expression count = new Expression("COUNT", "cnt", true, new Expression("*", null, false));
        HavingRewriter rewriter = new HavingRewriter(terms(count));
        Expression qualified = new ColumnExpression("t", "cnt");
        // A table-qualified reference such as t.cnt is left alone even though its column name
        // matches the alias.
        assertSame(qualified, rewriter.visit(ClauseType.HAVING, greater(qualified)).getChildren().get(0));
        Expression where = new ColumnExpression(null, "cnt");
        // The same unqualified reference is replaced only in HAVING, not in WHERE.
        assertSame(where, rewriter.visit(ClauseType.WHERE, greater(where)).getChildren().get(0));
        // An alias on a non-aggregate term such as UPPER does not trigger replacement.
        HavingRewriter none = new HavingRewriter(terms(new Expression("UPPER", "cnt", false, new ColumnExpression(null, "a"))));
        Expression column = new ColumnExpression(null, "cnt");
        assertSame(column, none.visit(ClauseType.HAVING, greater(column)).getChildren().get(0));
    }
}
